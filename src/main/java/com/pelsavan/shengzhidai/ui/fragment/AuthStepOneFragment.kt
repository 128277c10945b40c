/*
 * Collects a user's name and ID card number, then three ID card photos, as one step of the flow
 * hosted by AuthActivity. initData fills both fields from PreferenceUtil, locks any field that
 * already has a value, and wires three image views and one button. Tapping an image stores that
 * view in mClickView and opens a popup through PicChooseHelper. The Uri that comes back reaches
 * setImageUri, which sets the matching flag. The button moves from an input stage to a photo
 * stage, and calls authStepOneSuccess only once all three flags are set.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.pelsavan.shengzhidai.ui.activity.AuthActivity
import com.pelsavan.shengzhidai.utils.PicChooseHelper
import com.pelsavan.shengzhidai.utils.showTakePhotoPop
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.widget.CustomPopupWindow

import kotlinx.android.synthetic.main.fragment_auth_step1.*

import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

class AuthStepOneFragment : BaseFragment<IPresenter>() {

    private lateinit var picChooseHelper: PicChooseHelper
    /**
     * Holds the image view that opened the popup, so setImageUri knows where the result belongs;
     * it keeps its value until another image is tapped.
     */
    private var mClickView: ImageView? = null
    /**
     * Set only in setImageUri and never cleared in this class, so a photo once chosen stays
     * counted.
     */
    private var ivFontUploaded: Boolean = false
    private var ivBackUploaded: Boolean = false
    private var ivUserUploaded: Boolean = false

    override fun setupFragmentComponent(appComponent: AppComponent) {
    }

    override fun setData(data: Any?) {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_auth_step1, null, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts in the input stage, which the button's visibility check uses to pick its branch.
        ll_pic_contaner.visibility=View.GONE
        et_user_id.setText(PreferenceUtil.getInstance().getString(GlobalConstant.IDCARD))
        // A stored ID number makes the field read-only, so a later save writes back the same
        // value.
        if(!TextUtils.isEmpty(et_user_id.text)){
            et_user_id.isEnabled=false
        }
        et_user_name.setText(PreferenceUtil.getInstance().getString(GlobalConstant.USER_NAME))
        if(!TextUtils.isEmpty(et_user_name.text)){
            et_user_name.isEnabled=false
        }
        picChooseHelper= PicChooseHelper(this)
        iv_idcard_font.setOnClickListener {
            mClickView=iv_idcard_font
            showTakePhotoPop(ArmsUtils.getString(activity,R.string.idcard_font_tips),R.mipmap.iv_idcard_font)
        }
        iv_idcard_back.setOnClickListener {
            mClickView=iv_idcard_back
            showTakePhotoPop(ArmsUtils.getString(activity,R.string.idcard_back_tips),R.mipmap.iv_idcard_back)
        }
        iv_idcard_with_user.setOnClickListener {
            mClickView=iv_idcard_with_user
            showTakePhotoPop(ArmsUtils.getString(activity,R.string.idcard_user_tips),R.mipmap.icon_idcard_with_user)
        }
        // First press validates and saves the inputs, second press checks the uploaded photos
        btn_auth.setOnClickListener {
            // Checks the front, back and handheld photos in that order, and stops with a message
            // at the first one missing.
            if(ll_pic_contaner.visibility==View.VISIBLE){
                if(!ivFontUploaded) {
                    showMsg("请上传身份证正面照片")
                    return@setOnClickListener
                }
                if(!ivBackUploaded) {
                    showMsg("请上传身份证背面照片")
                    return@setOnClickListener
                }
                if(!ivUserUploaded) {
                    showMsg("请上传手持身份证照片")
                    return@setOnClickListener
                }
                (activity as AuthActivity).authStepOneSuccess()

            }else {
                // Both values are saved and the photo stage shown only when checkNotNull passes;
                // nothing in this class switches back to the input stage.
                if(checkNotNull()){
                    PreferenceUtil.getInstance().putString(GlobalConstant.USER_NAME,et_user_name.text.toString())
                    PreferenceUtil.getInstance().putString(GlobalConstant.IDCARD,et_user_id.text.toString())
                    ll_pic_contaner.visibility=View.VISIBLE
                    ll_input_contaner.visibility=View.GONE
                }
            }

        }
    }

    private fun showMsg(msg: String) {
        ArmsUtils.makeText(activity,msg)
    }

    /**
     * Checks the name, then whether an ID is present, then its length, and toasts at the first
     * failure. For example, a 15-character number passes the empty check but fails the length
     * check, which needs exactly 18. The check counts characters only, so any 18 characters pass.
     */
    private fun checkNotNull(): Boolean {
        if(TextUtils.isEmpty(et_user_name.text)){
            ArmsUtils.makeText(activity,"请填写姓名")
            return false
        }
        if(TextUtils.isEmpty(et_user_id.text)){
            ArmsUtils.makeText(activity,"请填写身份证号码")
            return false
        }
        if(et_user_id.text.length!=18){
            ArmsUtils.makeText(activity,"请填写正确的身份证号码")
            return false
        }
        return true
    }

    private lateinit var takePhotoPopupWindow: CustomPopupWindow
    fun showTakePhotoPop(title:String,ivEg:Int) {
        // The callback sends the chosen Uri to setImageUri, and the returned window is stored in
        // takePhotoPopupWindow.
        takePhotoPopupWindow = picChooseHelper.showTakePhotoPop(activity, title, ivEg) { uri -> setImageUri(uri) }
    }

    /**
     * Compares mClickView by reference against the three views; if it matches none, including when
     * it is null, nothing changes.
     */
    fun setImageUri(uri: Uri?) {
        if(mClickView==iv_idcard_font){
            iv_idcard_font.setImageURI(uri)
            ivFontUploaded=true
        }else if(mClickView==iv_idcard_back){
            iv_idcard_back.setImageURI(uri)
            ivBackUploaded=true
        }else if(mClickView==iv_idcard_with_user){
            iv_idcard_with_user.setImageURI(uri)
            ivUserUploaded=true
        }
    }

    /**
     * Passes every result to picChooseHelper without checking requestCode here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        picChooseHelper.onActivityResult(requestCode,resultCode,data)
    }

    companion object {
        /**
         * Attaches an empty Bundle; the fragment reads no arguments.
         */
        fun newInstance(): AuthStepOneFragment {
            val fragment =AuthStepOneFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
