/*
 * Shows the loan treaty screen with its sign prompt set as HTML text. The sign button opens the
 * repayment treaty screen without finishing this one, so Back from there returns here.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Intent
import android.os.Bundle

import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.utils.TextUtil
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import kotlinx.android.synthetic.main.activity_sign_contract.*

class LoanTreatyActivity : BaseActivity<IPresenter>() {
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(ArmsUtils.getString(this, R.string.loan_treaty))
        // The prompt goes through TextUtil.setHtmlText rather than setText, so markup in the
        // string resource is rendered.
        TextUtil.setHtmlText(tv_sign_tips,this,R.string.please_sign_loan_treaty)
        btn_sign_immediately.setOnClickListener {
            startActivity(Intent(this,RepaymentTreatyActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sign_contract
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
    }
}
