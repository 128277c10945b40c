/*
 * Shows the loan application failure screen. Its button restarts the application wizard, which
 * opens again at step 1, and finishes this screen so Back does not return to it.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Intent
import android.os.Bundle

import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import kotlinx.android.synthetic.main.activity_apply_loan_fail.*

class LoanApplyFailActivity : BaseActivity<IPresenter>() {
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(ArmsUtils.getString(this,R.string.loan_application))
        btn_apply_loan_again.setOnClickListener {
            startActivity(Intent(this, LoanApplicationAuthActivity::class.java))
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_apply_loan_fail
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
    }
}
