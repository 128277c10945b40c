/*
 * Keeps the splash visible for at least two seconds, then routes to registration or the main
 * screen depending on whether a token is stored. onCreate records the start time, initData
 * measures how long setup took and starts a timer for the rest of the two seconds, and the timer
 * callback picks the destination and finishes the splash.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.RxLifecycleUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import shengzhibao.pelsavan.commonsdk.annotation.AlphaStatusBar
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil
import timber.log.Timber

@AlphaStatusBar
class SplashActivity : BaseActivity<IPresenter>() {

    /**
     * Minimum splash display time, in milliseconds.
     */
    private val MIN_SPALSH_TIME = 2000L
    private var startTime: Long = 0;
    private var endTime: Long = 0;
    private var delayTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before super.onCreate so the base class's setup counts toward elapsed time.
        startTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)

    }

    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_splash
    }

    override fun initData(savedInstanceState: Bundle?) {
        endTime = System.currentTimeMillis()
        // If setup took 300 ms, delayTime becomes 1700; if it took 2000 ms or more, delayTime
        // stays 0 and the timer fires at once.
        if((endTime - startTime) < MIN_SPALSH_TIME){
            delayTime = MIN_SPALSH_TIME - (endTime - startTime)
        }
        Timber.w("delayTime = $delayTime")
        Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe{
                    // TextUtils.isEmpty is true for a null or empty token, which sends the user to
                    // RegisterActivity; any other stored token goes to MainActivity.
                    if(TextUtils.isEmpty(PreferenceUtil.getInstance().getString(GlobalConstant.TOKEN))){
                        startActivity(Intent(this@SplashActivity, RegisterActivity::class.java))
                    }else{
                        startActivity(Intent(this@SplashActivity,MainActivity::class.java))
                    }
                    // Finishing removes the splash from the back stack, so back from the next
                    // screen does not return to it.
                    finish()

                }

    }
}
