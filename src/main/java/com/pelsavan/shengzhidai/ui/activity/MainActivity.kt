/*
 * Hosts two fragments, home and account, in the fl_main_content container and switches between
 * them from two tab views. initData creates both fragments, wires the tab clicks and places the
 * home fragment through commitFragment, which also sets mContent. switchContent then hides
 * mContent and adds or shows the target, so both fragments keep their state. The back key only
 * exits on a second press within two seconds.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.presenter.MainPresenter
import com.pelsavan.shengzhidai.ui.fragment.AccountFragment
import com.pelsavan.shengzhidai.ui.fragment.HomeFragment
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import kotlinx.android.synthetic.main.activity_main.*
import shengzhibao.pelsavan.commonsdk.annotation.AlphaStatusBar

/**
 * desc 主页面
 */
@AlphaStatusBar
class MainActivity : BaseActivity<MainPresenter>() {

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private var mPressedTime: Long = 0

    private lateinit var homeFragment: HomeFragment
    private lateinit var accountFragment: AccountFragment

    /**
     * The fragment currently shown; commitFragment must assign it before switchContent reads it,
     * or the lateinit access throws.
     */
    private lateinit var mContent: Fragment
    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        homeFragment = HomeFragment.newInstance()
        accountFragment = AccountFragment.newInstance()

        // Each click unchecks the other tab by hand, so exactly one tab is checked.
        rb_loan_application.setOnClickListener {
            rb_account.isChecked = false
            rb_loan_application.isChecked = true
            switchContent(homeFragment)
        }

        rb_account.setOnClickListener {
            rb_loan_application.isChecked = false
            rb_account.isChecked = true
            switchContent(accountFragment)
        }
        commitFragment(R.id.fl_main_content,homeFragment)
    }

    fun switchContent(fragment: Fragment){
        // Clicking the tab that is already shown does nothing.
        if(mContent != fragment){
            val transaction = supportFragmentManager.beginTransaction()
            // A fragment is added the first time it is shown; afterwards it stays attached but
            // hidden, so it is only shown again.
            if(!fragment.isAdded){
                transaction
                        .hide(mContent)
                        .add(R.id.fl_main_content,fragment)
                        .commit()
            }else{
                // This branch commits with commitAllowingStateLoss, so it does not throw if state
                // is already saved; the add branch uses commit.
                transaction
                        .hide(mContent)
                        .show(fragment)
                        .commitAllowingStateLoss()
            }
            // hide and show do not change userVisibleHint, so it is set here to mark which
            // fragment is visible.
            mContent.userVisibleHint = false
            fragment.userVisibleHint = true
            mContent = fragment
        }
    }

    fun commitFragment(layoutId: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes anything already in the container; initData uses it once for the home
        // fragment.
        transaction.replace(layoutId, fragment)
        transaction.commit()
        mContent = fragment
    }

    override fun onBackPressed() {
        val nowTime = System.currentTimeMillis()
        // a second press within two seconds exits
        if (nowTime - mPressedTime > 2000) {
            // Example: with mPressedTime 0, a press at 10000 ms gives 10000 > 2000, so the toast
            // shows and 10000 is stored; a press at 11500 gives 1500 and exits.
            ArmsUtils.makeText(this,"再按一次退出" + ArmsUtils.getString(this,R.string.app_name))
            mPressedTime = nowTime
        } else {
            super.onBackPressed()
        }
    }
}
