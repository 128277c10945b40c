/*
 * Runs app-wide setup from the framework's Application lifecycle; only onCreate does any work, and
 * it skips that work in LeakCanary's analyzer process.
 */
package com.pelsavan.shengzhidai.app

import android.app.Application
import android.content.Context

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

class AppLifecyclesImpl : AppLifecycles {
    override fun attachBaseContext(base: Context) {

    }

    override fun onCreate(application: Application) {
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return
        }
        // Registers RefWatcher.DISABLED under the RefWatcher class name, the key
        // GlobalConfiguration reads when a fragment is destroyed; that watcher ignores watch
        // calls.
        ArmsUtils.obtainAppComponentFromContext(application).extras()
                .put(RefWatcher::class.java.name, RefWatcher.DISABLED)

        //初始化sharedpreference
        PreferenceUtil.initInstance(application)
    }

    override fun onTerminate(application: Application) {

    }

}
