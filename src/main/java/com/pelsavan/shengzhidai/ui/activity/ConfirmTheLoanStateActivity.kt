/*
 * Shows the fixed activity_confirm_loan_state layout titled from R.string.apply_make_loan; it has
 * no presenter logic or input handling.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.os.Bundle

import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils

class ConfirmTheLoanStateActivity : BaseActivity<IPresenter>() {
    /**
     * Left empty, so nothing is injected into this activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        title=ArmsUtils.getString(this,R.string.apply_make_loan)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_confirm_loan_state
    }
}
