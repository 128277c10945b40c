/*
 * Shows the spread loan plan screen and attaches two fade-animated popups to it. Tapping the
 * toolbar title, which gets a question-mark icon on its right, opens a warm-tips popup. Tapping
 * the cost text opens a cost explanation popup. Each popup is built on first tap, cached in its
 * field and shown again on later taps, and only the cost popup wires a close button.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DrawableProvider
import com.jess.arms.widget.CustomPopupWindow
import android.widget.ImageButton
import kotlinx.android.synthetic.main.activity_spread_loan_plan.*

class SpreadLoanPlanActivity : BaseActivity<IPresenter>() {
    private var warmPop: CustomPopupWindow? = null
    private var costTipsPop: CustomPopupWindow? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_spread_loan_plan
    }

    override fun initData(savedInstanceState: Bundle?) {
        this.setTitle(ArmsUtils.getString(this, R.string.spread_loan_plan))
        //处理标题右边问号图标
        DrawableProvider.setRightDrawable(findViewById<TextView>(R.id.public_toolbar_title)
                , ArmsUtils.getDrawablebyResource(this, R.mipmap.icon_question_mark_white))
        //设置点击事件
        findViewById<TextView>(R.id.public_toolbar_title).setOnClickListener {
            // The whole title view is the click target, including the question-mark icon drawn on
            // its right side.
            showWarmTipPop()
        }
        tv_cost.setOnClickListener {
            showCostPop()
        }
    }

    /***
     * 展示温馨提示选项
     */
    private fun showWarmTipPop() {
        if (warmPop == null) {
            // The customListener block is empty, so no view in the warm-tips layout gets a
            // listener here.
            warmPop = CustomPopupWindow.builder()
                    .inflateView(this, R.layout.pop_warm_tips_spread_loan)
                    .animationStyle(R.style.public_dialog_fade_anim)
                    .customListener {

                    }.build()
        }

        warmPop?.show()
    }

    /**
     * 费用说明
     */
    private fun showCostPop() {
        // The popup is built only while the field is null, so repeated taps reuse one window.
        if (costTipsPop == null) {
            costTipsPop = CustomPopupWindow.builder()
                    .inflateView(this, R.layout.pop_cost_tips)
                    .animationStyle(R.style.public_dialog_fade_anim)
                    .customListener { view ->
                        view.findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
                            // The field is read when the close button is clicked, after build has
                            // assigned it, so the dismiss acts on this cached window.
                            costTipsPop?.dismiss()
                        }
                    }.build()
        }
        costTipsPop?.show()
    }
}
