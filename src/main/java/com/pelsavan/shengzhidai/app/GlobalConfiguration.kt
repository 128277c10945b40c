/*
 * Framework configuration module that adds this app's lifecycle hooks. It registers
 * AppLifecyclesImpl for Application events and a fragment callback that passes each destroyed
 * fragment to the RefWatcher kept in the app component's extras. Activity callbacks and framework
 * options are left unchanged.
 */
package com.pelsavan.shengzhidai.app

import android.app.Application
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.integration.ConfigModule
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

class GlobalConfiguration : ConfigModule {
    override fun injectActivityLifecycle(context: Context, lifecycles: List<Application.ActivityLifecycleCallbacks>) {

    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
        lifecycles.add(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Looks up the watcher by the same class-name key that AppLifecyclesImpl.onCreate
            // stores, so it depends on that entry being present; f is asserted non-null with !!.
            override fun onFragmentDestroyed(fm: FragmentManager?, f: Fragment?) {
                (ArmsUtils.obtainAppComponentFromContext(f!!.activity).extras()
                        .get(RefWatcher::class.java.getName()) as RefWatcher)
                        .watch(f)
            }
        })

    }

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        // AppLifecycles 的所有方法都会在基类Application的对应的生命周期中被调用,所以在对应的方法中可以扩展一些自己需要的逻辑
        lifecycles.add(AppLifecyclesImpl())
    }

    /**
     * 这里可以给框架配置一些参数
     */
    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {

    }
}
