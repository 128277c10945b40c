/*
 * Shows the withdrawal notice screen. The title comes from a string resource, and tv_withdraw_tips
 * shows the withdraw_tips resource through TextUtil.setHtmlText.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.os.Bundle
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.utils.TextUtil
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import kotlinx.android.synthetic.main.activity_withdraw.*

/**
 * @description: 提现须知
 */
class WithdrawActivity : BaseActivity<IPresenter>() {

    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_withdraw
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(ArmsUtils.getString(this,R.string.go_withdraw))
        // The text is a resource ID, not a literal, so the notice content is changed in the string
        // resources.
        TextUtil.setHtmlText(tv_withdraw_tips,this, R.string.withdraw_tips)
    }
}
