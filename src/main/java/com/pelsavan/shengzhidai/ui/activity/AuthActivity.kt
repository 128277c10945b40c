/*
 * Runs a three-step information authentication flow inside one activity. All three step fragments
 * are created in initData, and step one is placed with a replace transaction. Each step success
 * call updates the step image and moves to the next fragment through switchContent. After step
 * three it starts AuthStateActivity with the incoming flag and finishes itself.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.ui.fragment.AuthStepOneFragment
import com.pelsavan.shengzhidai.ui.fragment.AuthStepThreeFragment
import com.pelsavan.shengzhidai.ui.fragment.AuthStepTwoFragment
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

import kotlinx.android.synthetic.main.activity_auth.*

class AuthActivity : BaseActivity<IPresenter>() {
    // Holds the fragment currently shown. commitFragment sets it first, so switchContent must not
    // run before initData.
    private lateinit var mContent: Fragment
    private lateinit var mAuthStepOneFragment: AuthStepOneFragment
    private lateinit var mAuthStepTwoFragment: AuthStepTwoFragment
    private lateinit var mAuthStepThreeFragment: AuthStepThreeFragment
    // Read from the launching intent under FLAG and passed unchanged to AuthStateActivity.
    var flag: String? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
    }


    override fun initData(savedInstanceState: Bundle?) {
        flag = intent.getStringExtra(FLAG)
        mAuthStepOneFragment = AuthStepOneFragment.newInstance()
        mAuthStepTwoFragment = AuthStepTwoFragment.newInstance()
        mAuthStepThreeFragment = AuthStepThreeFragment.newInstance()

        title = "信息认证"
        commitFragment(R.id.fl_content, mAuthStepOneFragment)
    }

    fun authStepOneSuccess() {
        iv_step.setImageResource(R.mipmap.iv_auth_step2)
        switchContent(mAuthStepTwoFragment)
    }

    fun authStepTwoSuccess() {
        iv_step.setImageResource(R.mipmap.iv_auth_step3)
        switchContent(mAuthStepThreeFragment)
    }

    fun authStepThreeSuccess() {
        startActivity(Intent(this, AuthStateActivity::class.java).putExtra(AuthActivity.FLAG, flag))
        finish()
    }

    fun switchContent(fragment: Fragment) {
        // Passing the fragment already shown does nothing. A fragment not yet added is added while
        // the current one is hidden, so earlier steps stay in the manager. An added fragment is
        // shown again with commitAllowingStateLoss, which unlike commit does not throw once state
        // has been saved.
        if (mContent !== fragment) {
            val ft = supportFragmentManager.beginTransaction()
            if (!fragment.isAdded) {
                ft.hide(mContent).add(R.id.fl_content, fragment).commit()
            } else {
                ft.hide(mContent).show(fragment).commitAllowingStateLoss()
            }
            mContent = fragment
        }
    }

    fun commitFragment(layoutId: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(layoutId, fragment)
        transaction.commit()
        mContent = fragment
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_auth
    }

    companion object {
        val FLAG = "flag"
    }

}
