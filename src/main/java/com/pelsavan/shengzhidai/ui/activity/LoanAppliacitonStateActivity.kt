/*
 * Hosts the loan-application flow in one container, fl_content, swapping among fragments. It
 * starts on LoanAuthResultFragment and acts as listener for two fragment callbacks: viewing the
 * result switches to LoanAuthSuccessFragment, and the success fragment's callback opens
 * LoanTreatyActivity. mContent tracks the fragment currently shown and must be set by
 * commitFragment before switchContent runs.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.ui.fragment.LoanAuthFailFragment
import com.pelsavan.shengzhidai.ui.fragment.LoanAuthResultFragment
import com.pelsavan.shengzhidai.ui.fragment.LoanAuthSuccessFragment
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils

class LoanAppliacitonStateActivity : BaseActivity<IPresenter>(), LoanAuthResultFragment.WatchAuthResultCallBackListener,LoanAuthSuccessFragment.OpenUpFundsStorageCallBackListener{
    override fun OnOpenUpFundsStorageCallBack() {
        startActivity(Intent(this,LoanTreatyActivity::class.java))
    }

    /**
     * 查看认证结果成功
     */
    override fun onWatchAuthResultCallBack() {
        switchContent(loanAuthSuccessFragment)
    }

    /**
     * 贷款认证结果
     */
    private lateinit var loanAuthResultFragment: LoanAuthResultFragment
    /**
     * 被拒绝
     */
    private lateinit var loanAuthFailFragment: LoanAuthFailFragment
    /**
     * 通过
     */
    private lateinit var loanAuthSuccessFragment: LoanAuthSuccessFragment

    /**
     * Declared lateinit, so it must be assigned via commitFragment in initData before any
     * switchContent call, or reading it throws.
     */
    private lateinit var mContent: Fragment
    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        title=ArmsUtils.getString(this,R.string.loan_application)
        loanAuthResultFragment = LoanAuthResultFragment.newInstance()
        loanAuthFailFragment = LoanAuthFailFragment.newInstance()
        loanAuthSuccessFragment = LoanAuthSuccessFragment.newInstance()
        loanAuthResultFragment.setWatchAuthResultCallBackListener(this)
        loanAuthSuccessFragment.setOpenUpFundsStorageCallBackListener(this)
        commitFragment(R.id.fl_content,loanAuthResultFragment)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_loan_application_state
    }

    /**
     * Hides rather than removes the current fragment, so its state survives; a fragment added once
     * is later only shown again. Calling it with the fragment already shown does nothing.
     */
    fun switchContent(fragment: Fragment) {
        if (mContent !== fragment) {
            val transaction = supportFragmentManager.beginTransaction()
            if (!fragment.isAdded) {
                transaction.hide(mContent).add(R.id.fl_content, fragment).commit()

            } else {
                // The allowing-state-loss commit lets this run even after the activity's state was
                // saved, at the price of losing the change if the activity is restored.
                transaction.hide(mContent).show(fragment).commitAllowingStateLoss()
            }
            mContent = fragment
        }
    }

    fun commitFragment(layoutId: Int, fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(layoutId,fragment)
        transaction.commit()
        mContent = fragment
    }


}
