/*
 * Shows a sign prompt for the repayment treaty by reusing the activity_sign_contract layout. It
 * sets its own title, styled tips text and an icon above that text. Tapping the sign button opens
 * ConfirmTheLoanStateActivity.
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
import com.jess.arms.utils.DrawableProvider
import kotlinx.android.synthetic.main.activity_sign_contract.*

class RepaymentTreatyActivity: BaseActivity<IPresenter>() {

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sign_contract
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(ArmsUtils.getString(this,R.string.repayment_treaty))
        //设置TextView中字体颜色不同
        TextUtil.setHtmlText(tv_sign_tips, this, R.string.please_sign_repayment_treaty)
        //设置文字上方Icon
        DrawableProvider.setTopDrawable(tv_sign_tips
                , ArmsUtils.getDrawablebyResource(this, R.mipmap.icon_repayment_treaty))

        // This activity is not finished when it starts the next screen, so pressing back from the
        // confirm screen returns here.
        btn_sign_immediately.setOnClickListener{
            startActivity(Intent(this,ConfirmTheLoanStateActivity::class.java))
        }

    }
}
