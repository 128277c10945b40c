/*
 * Shows the second authentication step as a form whose name and phone come from stored preferences
 * and are locked against editing, while the remaining credential fields are typed by the user.
 * Tapping the auth button runs checkNotNull, and only when every check passes does it call
 * authStepTwoSuccess on the host activity. The host must therefore be an AuthActivity. Validation
 * failures surface as a short message through showMsg.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.pelsavan.shengzhidai.ui.activity.AuthActivity
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

class AuthStepTwoFragment : BaseFragment<IPresenter>() {
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_auth_step2, null, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both values are read from PreferenceUtil under the USER_NAME and PHONE keys. Because the
        // fields are then disabled, checkNotNull can still fail on them only when the stored value
        // is empty or, for the phone, not 11 characters.
        getView()!!.findViewById<EditText>(R.id.et_user_name).setText(PreferenceUtil.getInstance().getString(GlobalConstant.USER_NAME))
        getView()!!.findViewById<EditText>(R.id.et_phone).setText(PreferenceUtil.getInstance().getString(GlobalConstant.PHONE))

        getView()!!.findViewById<EditText>(R.id.et_user_name).isEnabled = false
        getView()!!.findViewById<EditText>(R.id.et_phone).isEnabled = false
        // The cast requires the hosting activity to be an AuthActivity, otherwise the click throws
        // a ClassCastException.
        getView()!!.findViewById<Button>(R.id.btn_auth).setOnClickListener { if (checkNotNull()) (activity as AuthActivity).authStepTwoSuccess() }
    }

    // Validates every input field, showing a message for the first one that fails
    private fun checkNotNull(): Boolean {
        // Checks run top to bottom and return at the first failure, so only one message is shown
        // per tap, for the earliest failing field.
        if (TextUtils.isEmpty(getView()!!.findViewById<EditText>(R.id.et_user_name).text)) {
            showMsg("请输入姓名")
            return false
        }
        if (TextUtils.isEmpty(getView()!!.findViewById<EditText>(R.id.et_phone).text)) {
            showMsg("请输入手机号码")
            return false
        }
        // Only the character count is compared: "1380013800" (10 chars) fails here, while any
        // 11-character text passes.
        if (getView()!!.findViewById<EditText>(R.id.et_phone).text.length != 11) {
            showMsg("请输入正确的手机号码")
            return false
        }
        if (TextUtils.isEmpty(getView()!!.findViewById<EditText>(R.id.et_phone_pwd).text)) {
            showMsg("请输入运营商服务密码")
            return false
        }
        if (TextUtils.isEmpty(getView()!!.findViewById<EditText>(R.id.et_gongjijin).text)) {
            showMsg("请输入公积金账户")
            return false
        }
        if (TextUtils.isEmpty(getView()!!.findViewById<EditText>(R.id.et_gongjijin_pwd).text)) {
            showMsg("请输入公积金账户密码")
            return false
        }
        if (TextUtils.isEmpty(getView()!!.findViewById<EditText>(R.id.et_taobao).text)) {
            showMsg("请输入淘宝账户")
            return false
        }
        if (TextUtils.isEmpty(getView()!!.findViewById<EditText>(R.id.et_taobao_pwd).text)) {
            showMsg("请输入淘宝账户密码")
            return false
        }
        return true
    }

    /**
     * Messages go to ArmsUtils.makeText with the hosting activity as context.
     */
    fun showMsg(string: String) {
        ArmsUtils.makeText(activity, string)
    }

    override fun setData(data: Any?) {

    }

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    companion object {
        /**
         * Attaches an empty argument bundle, so the fragment reads no arguments.
         */
        fun newInstance(): AuthStepTwoFragment {
            val fragment = AuthStepTwoFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
