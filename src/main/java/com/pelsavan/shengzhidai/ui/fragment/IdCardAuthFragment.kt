/*
 * Lets the user fill three ID-card photo slots (front, back, and holding the card) and then
 * confirm the submission. Tapping a slot records that ImageView in mClickView and opens a
 * photo-chooser popup built by PicChooseHelper. The helper's URI callback then sets the picture on
 * whichever slot was tapped last. Activity results must be forwarded to the helper for a picked
 * picture to arrive. The submit button opens a confirmation popup that is built once and reused.
 * Confirming dismisses it and notifies the listener, which must be set through
 * setIdCardAuthSuccessCallBackListener beforehand.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.presenter.LoanApplicationAuthPresenter
import com.pelsavan.shengzhidai.utils.PicChooseHelper
import com.pelsavan.shengzhidai.utils.showTakePhotoPop
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.widget.CustomPopupWindow

class IdCardAuthFragment : BaseFragment<LoanApplicationAuthPresenter>() {
    /**
     * Replaced by a fresh popup from the helper on every slot tap; it is assigned only in
     * showTakePhotoPop, so reading it before the first tap throws.
     */
    lateinit var takePhotoPopupWindow: CustomPopupWindow
    private lateinit var picChooseHelper: PicChooseHelper
    // The photo slot last tapped; the picture from the photo popup goes there.
    private var mClickView: ImageView? = null
    /**
     * Null until the first submit tap, then kept so later taps show the same popup instead of
     * building a new one.
     */
    private var warmTipsPopupWindow: CustomPopupWindow? = null
    /**
     * This is lateinit, so tapping the confirm button before the setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var idCardAuthSuccessCallBackListener: IdCardAuthSuccessCallBackListener

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    companion object {
        fun newInstance(): IdCardAuthFragment {
            val args = Bundle()
            val fragment = IdCardAuthFragment()
            fragment.setArguments(args)
            return fragment
        }
    }


    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_idcard_auth, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Created before any listener can fire, because both showTakePhotoPop and onActivityResult
        // rely on it.
        picChooseHelper = PicChooseHelper(this)
        requireView().findViewById<ImageView>(R.id.iv_idcard_font).setOnClickListener {
            // This is recorded before the popup opens, because the later URI callback fills
            // whatever slot is stored here. Tapping another slot before a result arrives sends the
            // picture to that slot instead.
            mClickView = it as ImageView
            showTakePhotoPop(ArmsUtils.getString(activity, R.string.idcard_font_tips), R.mipmap.icon_idcard_eg_font)
        }
        requireView().findViewById<ImageView>(R.id.iv_idcard_back).setOnClickListener {
            mClickView = it as ImageView
            showTakePhotoPop(ArmsUtils.getString(activity, R.string.idcard_back_tips), R.mipmap.icon_idcard_eg_back)
        }
        requireView().findViewById<ImageView>(R.id.iv_idcard_with_user).setOnClickListener {
            mClickView = it as ImageView
            showTakePhotoPop(ArmsUtils.getString(activity, R.string.idcard_user_tips), R.mipmap.icon_idcard_with_user)
        }
        requireView().findViewById<Button>(R.id.btn_auth).setOnClickListener {
            showWarmTipsPop()
        }
    }

    fun showTakePhotoPop(title: String, ivEg: Int) {
        // The lambda reads mClickView when the picture arrives, not when the popup opens. If no
        // slot is recorded, the safe call skips it.
        takePhotoPopupWindow = picChooseHelper.showTakePhotoPop(activity, title, ivEg) { uri -> mClickView?.setImageURI(uri) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed to the helper, and the helper decides which request codes belong
        // to its chooser.
        picChooseHelper.onActivityResult(requestCode, resultCode, data)
    }


    fun showWarmTipsPop() {
        // The popup is built only on the first call. Its click listeners are wired once in
        // initPopupView and then stay bound for every later show.
        if (warmTipsPopupWindow == null) {
            warmTipsPopupWindow = CustomPopupWindow.builder()
                    .inflateView(activity, R.layout.pop_warm_tips_updata_idcard)
                    .layoutGravity(Gravity.CENTER)
                    .animationStyle(R.style.public_dialog_fade_anim)
                    .customListener(object : CustomPopupWindow.CustomPopupWindowListener {
                        override fun initPopupView(view: View) {
                            view.findViewById<Button>(R.id.btn_makesure_submit).setOnClickListener {
                                // The `!!` holds because these click handlers run only after
                                // build() has returned and the field has been assigned.
                                warmTipsPopupWindow!!.dismiss()
                                // The popup is dismissed before the host is notified, so it is
                                // already closed when the host moves on.
                                idCardAuthSuccessCallBackListener.OnIdCardAuthSuccessCallBack()
                            }
                            view.findViewById<Button>(R.id.btn_update_info).setOnClickListener {
                                warmTipsPopupWindow!!.dismiss()
                            }

                            view.findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener {
                                warmTipsPopupWindow!!.dismiss()
                            }
                        }

                    })
                    .build()
        }
        warmTipsPopupWindow!!.show()

    }

    fun setIdCardAuthSuccessCallBackListener(idCardAuthSuccessCallBackListener: IdCardAuthSuccessCallBackListener) {
        this.idCardAuthSuccessCallBackListener = idCardAuthSuccessCallBackListener
    }

    override fun setData(data: Any?) {

    }

    /**
     * The host implements this to continue after the user confirms the photos.
     */
    interface IdCardAuthSuccessCallBackListener {
        fun OnIdCardAuthSuccessCallBack()
    }


}
