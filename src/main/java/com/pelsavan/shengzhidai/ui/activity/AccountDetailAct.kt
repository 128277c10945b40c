/*
 * Builds the account detail screen: it shows the phone number saved in preferences, lets a header
 * expand or collapse the personal info block, opens the bundled service agreement page in
 * WebViewActivity, and answers the version update row with a fixed "already latest" dialog.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View

import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

import kotlinx.android.synthetic.main.activity_account_detail.*

import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

class AccountDetailAct : BaseActivity<IPresenter>() {
    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "账户详情"
        // The icon is chosen from the visibility before it is flipped, so a visible block gets
        // icon_add as it collapses and a hidden one gets icon_minus as it expands; swapping these
        // two lines would invert the icon.
        ll_personal_msg.setOnClickListener {
            iv_state.setImageResource(if (ll_personal_info.visibility == View.VISIBLE) R.mipmap.icon_add else R.mipmap.icon_minus)
            ll_personal_info.visibility = if (ll_personal_info.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        val phone = PreferenceUtil.getInstance().getString(GlobalConstant.PHONE)
        tv_user_phone.text = phone
        ll_protocol.setOnClickListener { WebViewActivity.startActivity(this, "服务协议", "file:///android_asset/agree.html") }
        ll_version_update.setOnClickListener { showVersionUpdatePop() }
    }

    private var alertDialog: AlertDialog? = null

    //显示已是最新版本的提示框
    private fun showVersionUpdatePop () {
        // The dialog is built on the first tap only, and later taps show the same instance again.
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(this)
                    .setMessage("当前已是最新版本")
                    .setNegativeButton("确定", null).create()
        }
        alertDialog!!.show()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_account_detail
    }
}
