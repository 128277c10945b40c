/*
 * Runs a loan application as a four-step wizard inside one container, swapping six fragments in a
 * fixed order as each one reports success through a callback. The activity registers itself as the
 * listener on every fragment. Each callback picks the next fragment and, when the wizard reaches a
 * new step, redraws the step bar. Step 3 covers three account fragments (fund, then taobao, then
 * educational), so those callbacks swap content without changing the step. The final submit
 * callback opens the state screen and closes this one.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.presenter.LoanApplicationAuthPresenter
import com.pelsavan.shengzhidai.ui.fragment.AccountAuthFragment
import com.pelsavan.shengzhidai.ui.fragment.IdCardAuthFragment
import com.pelsavan.shengzhidai.ui.fragment.MoreInfoFragment
import com.pelsavan.shengzhidai.ui.fragment.TelePhoneAuthFragment
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import kotlinx.android.synthetic.main.activity_loan_application.*

@Route(path = "/app/LoanApplicationAuthActivity")
class LoanApplicationAuthActivity : BaseActivity<LoanApplicationAuthPresenter>(),
    AccountAuthFragment.EduAuthCallBackListener, AccountAuthFragment.FundAuthCallBackListener,
    AccountAuthFragment.TaobaoAuthCallBackListener, TelePhoneAuthFragment.TelephoneAuthSuccenssCallBackListener,
    MoreInfoFragment.AuthSubmitCallBackListener, IdCardAuthFragment.IdCardAuthSuccessCallBackListener {

    // Fragment now shown in fl_content. commitFragment sets it first in initData, and
    // switchContent reads it to know what to hide, so switchContent must not run before that.
    lateinit var mContent: Fragment
    lateinit var idCardAuthFragment: IdCardAuthFragment
    lateinit var telePhoneAuthFragment: TelePhoneAuthFragment
    // The three account fragments share one class and are created with different keys. In
    // initEvent each one gets only the listener that matches its key.
    lateinit var fundAuthFragment: AccountAuthFragment
    lateinit var taobaoAuthFragment: AccountAuthFragment
    lateinit var eduAuthFragment: AccountAuthFragment
    lateinit var moreInfoFragment: MoreInfoFragment


    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_loan_application
    }

    // Order matters here. Every fragment is created before initEvent registers listeners on them,
    // and the first fragment is committed so that mContent is set before any callback can call
    // switchContent.
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.loan_application)
        setCurrentStep(1)
        idCardAuthFragment = IdCardAuthFragment.newInstance()
        telePhoneAuthFragment = TelePhoneAuthFragment.newInstance()
        fundAuthFragment = AccountAuthFragment.newInstance("fund_auth")
        taobaoAuthFragment = AccountAuthFragment.newInstance("taobao_auth")
        eduAuthFragment = AccountAuthFragment.newInstance("educational_auth")
        moreInfoFragment = MoreInfoFragment.newInstance()
        commitFragment(R.id.fl_content, idCardAuthFragment)
        initEvent()
    }

    // Makes this activity the listener of each fragment, so each fragment's success reaches the
    // callback that picks the next fragment.
    private fun initEvent() {
        idCardAuthFragment.setIdCardAuthSuccessCallBackListener(this)
        telePhoneAuthFragment.setTelephoneAuthSuccessCallBackListener(this)
        fundAuthFragment.setFundAuthCallBackListener(this)
        taobaoAuthFragment.setTaobaoAuthCallBackListener(this)
        eduAuthFragment.setEduAuthCallBackListener(this)
        moreInfoFragment.setAuthSubmitCallBackListener(this)
    }


    // The callbacks move forward one fragment at a time: id card to phone (step 2), phone to fund
    // (step 3), fund to taobao, taobao to educational, and educational to more info (step 4).
    override fun OnIdCardAuthSuccessCallBack() {
        switchContent(telePhoneAuthFragment)
        setCurrentStep(2)
    }

    override fun onTelePhoneAuthSuccessCallBack() {
        switchContent(fundAuthFragment)
        setCurrentStep(3)
    }

    // Taobao and fund both sit inside step 3, so these two callbacks only swap the fragment and
    // leave the step bar as it is.
    override fun onTaobaoAuthSuccessCallBack() {
        switchContent(eduAuthFragment)
    }

    override fun onFundAuthSuccessCallBack() {
        switchContent(taobaoAuthFragment)
    }

    // This runs on success and also, through onEduAuthSkipedCallBack, on skip, so the more-info
    // step does not need the educational check to pass.
    override fun onEduAuthSuccessCallBack() {
        setCurrentStep(4)
        switchContent(moreInfoFragment)
    }

    // Shows a toast, then goes on to the last step as a success does.
    override fun onEduAuthSkipedCallBack() {
        ArmsUtils.makeText(this, "跳过认证")
        onEduAuthSuccessCallBack()
    }

    // Last step: opens the application state screen and finishes this activity, so Back from that
    // screen does not return into the wizard.
    override fun OnAuthSubmitCallBack() {
        startActivity(Intent(this, LoanAppliacitonStateActivity::class.java))
        finish()
    }

    // Hides the current fragment instead of removing it, so a fragment shown earlier keeps its
    // view and state. Passing the fragment already shown does nothing. On the first visit the
    // fragment is added; on a later visit it is only shown again.
    fun switchContent(fragment: Fragment) {
        if (mContent !== fragment) {
            val transaction = supportFragmentManager.beginTransaction()
            if (!fragment.isAdded) { // 先判断是否被add过
                transaction.hide(mContent).add(R.id.fl_content, fragment).commit() // 隐藏当前的fragment，add下一个到Activity中
            } else {
                // commitAllowingStateLoss does not throw if the activity's state has already been
                // saved, whereas the commit in the add branch does.
                transaction.hide(mContent).show(fragment).commitAllowingStateLoss() // 隐藏当前的fragment，显示下一个
            }
            // Updated in both branches, so the next call hides this fragment.
            mContent = fragment
        }
    }

    // Uses replace, so anything already in the container is removed. initData calls this once for
    // the first fragment, and it sets mContent so later switchContent calls have a fragment to
    // hide.
    fun commitFragment(layoutId: Int, fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(layoutId, fragment)
        fragmentTransaction.commit()
        mContent = fragment
    }

    /**
     * 当前的步骤数
     */
    private fun setCurrentStep(currentStep: Int) {
        // Redraws the four-step bar for step n. Buttons up to n are disabled and the rest enabled.
        // Buttons before n get the done icon, n gets the current icon, and later ones get the next
        // icon. Links into steps up to n show done. Labels up to n turn white and the rest
        // public_color_fff0a2. For example, n = 3 disables buttons one to three, marks the links
        // to steps 2 and 3 done, and leaves only tv_add_info coloured. Values outside 1 to 4 leave
        // the bar unchanged.
        when (currentStep) {
            1 -> {
                btn_step_one.isEnabled = false
                btn_step_two.isEnabled = true
                btn_step_three.isEnabled = true
                btn_step_four.isEnabled = true
                btn_step_one.setBackgroundResource(R.mipmap.icon_step_current)
                btn_step_two.setBackgroundResource(R.mipmap.icon_step_next)
                btn_step_three.setBackgroundResource(R.mipmap.icon_step_next)
                btn_step_four.setBackgroundResource(R.mipmap.icon_step_next)

                iv_next_to_step2.setImageResource(R.mipmap.icon_link_to_next)
                iv_next_to_step3.setImageResource(R.mipmap.icon_link_to_next)
                iv_next_to_step4.setImageResource(R.mipmap.icon_link_to_next)

                tv_idcard_auth.setTextColor(ArmsUtils.getColor(this, R.color.white))
                tv_phone_auth.setTextColor(ArmsUtils.getColor(this, R.color.public_color_fff0a2))
                tv_account_auth.setTextColor(ArmsUtils.getColor(this, R.color.public_color_fff0a2))
                tv_add_info.setTextColor(ArmsUtils.getColor(this, R.color.public_color_fff0a2))
            }
            2 -> {
                btn_step_one.isEnabled = false
                btn_step_two.isEnabled = false
                btn_step_three.isEnabled = true
                btn_step_four.isEnabled = true
                btn_step_one.setBackgroundResource(R.mipmap.icon_step_done)
                btn_step_two.setBackgroundResource(R.mipmap.icon_step_current)
                btn_step_three.setBackgroundResource(R.mipmap.icon_step_next)
                btn_step_four.setBackgroundResource(R.mipmap.icon_step_next)

                iv_next_to_step2.setImageResource(R.mipmap.icon_link_done_step)
                iv_next_to_step3.setImageResource(R.mipmap.icon_link_to_next)
                iv_next_to_step4.setImageResource(R.mipmap.icon_link_to_next)

                tv_idcard_auth.setTextColor(ArmsUtils.getColor(this, R.color.white))
                tv_phone_auth.setTextColor(ArmsUtils.getColor(this, R.color.white))
                tv_account_auth.setTextColor(ArmsUtils.getColor(this, R.color.public_color_fff0a2))
                tv_add_info.setTextColor(ArmsUtils.getColor(this, R.color.public_color_fff0a2))
            }
            3 -> {
                btn_step_one.isEnabled = false
                btn_step_two.isEnabled = false
                btn_step_three.isEnabled = false
                btn_step_four.isEnabled = true
                btn_step_one.setBackgroundResource(R.mipmap.icon_step_done)
                btn_step_two.setBackgroundResource(R.mipmap.icon_step_done)
                btn_step_three.setBackgroundResource(R.mipmap.icon_step_current)
                btn_step_four.setBackgroundResource(R.mipmap.icon_step_next)

                iv_next_to_step2.setImageResource(R.mipmap.icon_link_done_step)
                iv_next_to_step3.setImageResource(R.mipmap.icon_link_done_step)
                iv_next_to_step4.setImageResource(R.mipmap.icon_link_to_next)
                tv_idcard_auth.setTextColor(ArmsUtils.getColor(this, R.color.white))
                tv_phone_auth.setTextColor(ArmsUtils.getColor(this, R.color.white))
                tv_account_auth.setTextColor(ArmsUtils.getColor(this, R.color.white))
                tv_add_info.setTextColor(ArmsUtils.getColor(this, R.color.public_color_fff0a2))
            }
            4 -> {
                btn_step_one.isEnabled = false
                btn_step_two.isEnabled = false
                btn_step_three.isEnabled = false
                btn_step_four.isEnabled = false
                btn_step_one.setBackgroundResource(R.mipmap.icon_step_done)
                btn_step_two.setBackgroundResource(R.mipmap.icon_step_done)
                btn_step_three.setBackgroundResource(R.mipmap.icon_step_done)
                btn_step_four.setBackgroundResource(R.mipmap.icon_step_current)

                iv_next_to_step2.setImageResource(R.mipmap.icon_link_done_step)
                iv_next_to_step3.setImageResource(R.mipmap.icon_link_done_step)
                iv_next_to_step4.setImageResource(R.mipmap.icon_link_done_step)
                tv_idcard_auth.setTextColor(ArmsUtils.getColor(this, R.color.white))
                tv_phone_auth.setTextColor(ArmsUtils.getColor(this, R.color.white))
                tv_account_auth.setTextColor(ArmsUtils.getColor(this, R.color.white))
                tv_add_info.setTextColor(ArmsUtils.getColor(this, R.color.white))
            }
        }
    }

}
