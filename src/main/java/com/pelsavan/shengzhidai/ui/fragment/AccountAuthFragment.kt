/*
 * Shows one step of a chain of authorization screens, chosen by a type string passed in the
 * arguments Bundle. newInstance stores the type, initView reads it back before inflating the
 * shared layout, and initData fills the same views with the icon, text and buttons for that type.
 * Button taps are handed to whichever listener was registered through the matching setter, and the
 * fragment does no authorization work itself.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DrawableProvider

class AccountAuthFragment : BaseFragment<IPresenter>() {
    /**
     * Expected to be FUND_AUTH, TAOBAO_AUTH or EDU_AUTH; any other value, including null, matches
     * no branch in initData, so the layout stays as inflated with no click handlers attached.
     */
    private var currentType: String? = null
    /**
     * The three listeners are optional and only read when a button is tapped, so a setter may be
     * called before or after initData; with no listener set, a tap does nothing.
     */
    private var fundAuthCallBackListener: FundAuthCallBackListener? = null
    private var taobaoAuthCallBackListener: TaobaoAuthCallBackListener? = null
    private var eduAuthCallBackListener: EduAuthCallBackListener? = null

    override fun setupFragmentComponent(appComponent: AppComponent) {
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! means the fragment must carry an arguments Bundle, as newInstance provides;
        // created any other way, it throws NullPointerException here.
        currentType = arguments!!.getString(CURRENT_TYPE)
        return inflater.inflate(R.layout.fragment_account_fund_auth, container, false)
    }

    override fun setData(data: Any?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Each branch shows the success icon and text of one step plus an HTML-formatted prompt
        // for another: FUND_AUTH shows the telephone success pair and asks for fund auth,
        // TAOBAO_AUTH shows the fund success pair, and EDU_AUTH shows the icon_taobao_auth_success
        // pair.
        when (currentType) {
            FUND_AUTH -> {
                DrawableProvider.setTopDrawable(view!!.findViewById(R.id.tv_success_image), ArmsUtils.getDrawablebyResource(activity, R.mipmap.icon_telephone_auth_success))
                view!!.findViewById<TextView>(R.id.tv_success_image).text = ArmsUtils.getString(activity, R.string.telephone_auth_success)
                view!!.findViewById<TextView>(R.id.tv_keep_auth).text = Html.fromHtml(context?.getString(R.string.please_do_fund_auth))
                view!!.findViewById<Button>(R.id.btn_auth).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        fundAuthCallBackListener?.onFundAuthSuccessCallBack()
                    }
                })
            }
            TAOBAO_AUTH -> {
                DrawableProvider.setTopDrawable(view!!.findViewById(R.id.tv_success_image), ArmsUtils.getDrawablebyResource(activity, R.mipmap.icon_fund_auth_success))
                view!!.findViewById<TextView>(R.id.tv_success_image).text = ArmsUtils.getString(activity, R.string.fund_auth_success)
                view!!.findViewById<TextView>(R.id.tv_keep_auth).text = Html.fromHtml(context?.getString(R.string.please_do_taobao_auth))
                view!!.findViewById<Button>(R.id.btn_auth).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        taobaoAuthCallBackListener?.onTaobaoAuthSuccessCallBack()
                    }
                })
            }
            EDU_AUTH -> {
                DrawableProvider.setTopDrawable(view!!.findViewById(R.id.tv_success_image), ArmsUtils.getDrawablebyResource(activity, R.mipmap.icon_taobao_auth_success))
                view!!.findViewById<TextView>(R.id.tv_success_image).text = ArmsUtils.getString(activity, R.string.taobao_auth_success)
                view!!.findViewById<TextView>(R.id.tv_keep_auth).text = Html.fromHtml(context?.getString(R.string.please_do_edu_auth))
                // Only the EDU_AUTH step reveals the note text and the skip button; the other
                // types leave their visibility untouched.
                view!!.findViewById<TextView>(R.id.tv_note).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_note).text = ArmsUtils.getString(activity, R.string.edu_auth_note)
                view!!.findViewById<Button>(R.id.btn_auth).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        eduAuthCallBackListener?.onEduAuthSuccessCallBack()
                    }
                })
                // Skipping reports through onEduAuthSkipedCallBack, a callback separate from
                // success, so the host can tell a skipped step from a completed one.
                view!!.findViewById<Button>(R.id.btn_skip).visibility = View.VISIBLE
                view!!.findViewById<Button>(R.id.btn_skip).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        eduAuthCallBackListener?.onEduAuthSkipedCallBack()
                    }
                })
            }
        }
    }

    fun setFundAuthCallBackListener(fundAuthCallBackListener: FundAuthCallBackListener) {
        this.fundAuthCallBackListener = fundAuthCallBackListener
    }

    fun setTaobaoAuthCallBackListener(taobaoAuthCallBackListener: TaobaoAuthCallBackListener) {
        this.taobaoAuthCallBackListener = taobaoAuthCallBackListener
    }

    fun setEduAuthCallBackListener(eduAuthCallBackListener: EduAuthCallBackListener) {
        this.eduAuthCallBackListener = eduAuthCallBackListener
    }

    interface FundAuthCallBackListener {
        fun onFundAuthSuccessCallBack()
    }

    interface TaobaoAuthCallBackListener {
        fun onTaobaoAuthSuccessCallBack()
    }

    /**
     * Unlike the other two listeners, this one has two callbacks because its step alone offers a
     * skip button.
     */
    interface EduAuthCallBackListener {
        fun onEduAuthSkipedCallBack()
        fun onEduAuthSuccessCallBack()
    }

    companion object {
        const val CURRENT_TYPE = "current_type"
        const val FUND_AUTH = "fund_auth"
        const val TAOBAO_AUTH = "taobao_auth"
        const val EDU_AUTH = "educational_auth"
        /**
         * 工厂方法创建Fragment
         */
        fun newInstance(type: String): AccountAuthFragment {
            // Stores the type under CURRENT_TYPE in the fragment's arguments, which Android
            // restores when it recreates the fragment, so initView can always read it back.
            val args = Bundle()
            val fragment = AccountAuthFragment()
            args.putString(CURRENT_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
