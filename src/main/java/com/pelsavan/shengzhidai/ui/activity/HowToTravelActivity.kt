/*
 * Shows the fixed activity_how_to_travel layout under a hard-coded title; it injects nothing and
 * handles no input, so all content comes from the layout file.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.os.Bundle

import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

class HowToTravelActivity : BaseActivity<IPresenter>() {
    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("如何出行")
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_how_to_travel
    }
}
