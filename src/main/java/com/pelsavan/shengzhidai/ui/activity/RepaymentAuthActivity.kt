/*
 * Inflates activity_repayment_auth as the whole screen and does nothing more: the injection hook
 * and data setup are empty, so no presenter, title or listeners are attached.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.os.Bundle
import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

class RepaymentAuthActivity : BaseActivity<IPresenter>() {

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_repayment_auth
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

}
