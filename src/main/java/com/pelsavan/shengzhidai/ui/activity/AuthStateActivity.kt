/*
 * Shows the risk-review status screen, whose single button acts by its current text. On start,
 * once DateUtils.getGapCount between the saved application time and now reaches 1, the button is
 * relabelled to view the result. Tapping then either opens ProductDescAct with the incoming
 * AuthActivity.FLAG extra, or reveals tv_dont_pass and closes the screen on the next tap.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

import java.util.Date

import kotlinx.android.synthetic.main.activity_auth_state.*

import shengzhibao.pelsavan.commonsdk.utils.DateUtils
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

class AuthStateActivity : BaseActivity<IPresenter>() {
    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("风险审核")
        val flag = intent.getStringExtra(AuthActivity.FLAG)
        val time = System.currentTimeMillis()
        // The -1 default means no application time was saved; only a positive value enables the
        // gap check, otherwise the button keeps its layout text.
        val applyTime = PreferenceUtil.getInstance().getLong(GlobalConstant.APPLY_TIME, -1)
        if (applyTime > 0) {
            val countDown = DateUtils.getGapCount(Date(applyTime), Date(time))
            if (countDown >= 1) {
                btn_watch_state.text = "点击查看结果"
            }
        }
        btn_watch_state.setOnClickListener {
            if ("产品说明" == btn_watch_state.text) {
                startActivity(Intent(this, ProductDescAct::class.java).putExtra(AuthActivity.FLAG, flag))
            } else {
                // The second tap lands here, after the first one made tv_dont_pass visible, so
                // that tap closes the screen.
                if (tv_dont_pass.visibility == View.VISIBLE) {
                    finish()
                }
                tv_dont_pass.visibility = View.VISIBLE
                ll_watch_state.visibility = View.INVISIBLE
                btn_watch_state.text = "知道了"
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_auth_state
    }
}
