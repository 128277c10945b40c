/*
 * Shows a repayment screen whose three buttons each open their own fade-animated popup: a
 * repayment popup, a balance-not-enough tip and a prepayment popup. Each popup is built on its
 * first click and cached in a nullable field, so later clicks show the same window again. The
 * repayment and balance popups wire their close button to dismiss the cached window through that
 * same field, while the prepayment popup gets an empty listener.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.view.View
import android.widget.ImageButton
import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.widget.CustomPopupWindow
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_repayment.*

class RepaymentActivity : BaseActivity<IPresenter>() {

    // Each field stays null until its button is first clicked, and after that it holds the one
    // window this activity reuses.
    private var repaymentPopupWindow: CustomPopupWindow? = null
    private var balanceNotEnoughPopupWindow: CustomPopupWindow? = null
    private var prepaymentPopupWindow: CustomPopupWindow? = null

    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_repayment
    }

    override fun initData(savedInstanceState: Bundle?) {
        this.setTitle(ArmsUtils.getString(this, R.string.go_repayment))
        btn_repayment.setOnClickListener { showRepaymentPop() }
        btn_recharge.setOnClickListener { showBalanceNotEnoughTipsPop() }
        btn_prepayment.setOnClickListener { showPrepaymentPop() }
    }

    /**
     * 去还款
     */
    private fun showRepaymentPop() {
        // Building only when null keeps one window per activity; a second click calls show on the
        // existing instance, and its inflated view keeps whatever state it had.
        if (repaymentPopupWindow == null) {
            repaymentPopupWindow = CustomPopupWindow.builder()
                    .inflateView(this, R.layout.pop_repayment)
                    .animationStyle(R.style.public_dialog_fade_anim)
                    .customListener { view ->
                        view.findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
                            // The close lambda reads the field when the button is clicked, by
                            // which time build has already assigned it, so it dismisses this same
                            // window.
                            repaymentPopupWindow?.dismiss()
                        }
                    }
                    .build()
        }
        repaymentPopupWindow?.show()
    }

    /**
     * 还款金额不足，请充值
     */
    private fun showBalanceNotEnoughTipsPop() {
        if (balanceNotEnoughPopupWindow == null) {
            balanceNotEnoughPopupWindow = CustomPopupWindow.builder()
                    .inflateView(this, R.layout.pop_balance_not_enough)
                    .animationStyle(R.style.public_dialog_fade_anim)
                    .customListener { view ->
                        view.findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
                            balanceNotEnoughPopupWindow?.dismiss()
                        }
                    }
                    .build()
        }
        balanceNotEnoughPopupWindow?.show()
    }

    /**
     * 提前结清
     */
    private fun showPrepaymentPop() {
        if (prepaymentPopupWindow == null) {
            prepaymentPopupWindow = CustomPopupWindow.builder()
                    .inflateView(this, R.layout.pop_prepayment)
                    .animationStyle(R.style.public_dialog_fade_anim)
                    .customListener (object : CustomPopupWindow.CustomPopupWindowListener{
                        // The listener body is empty, so nothing in the prepayment layout gets a
                        // click handler here, including any close button.
                        override fun initPopupView(view: View?) {
                        }
                    })
                    .build()
        }
        prepaymentPopupWindow?.show()
    }
}
