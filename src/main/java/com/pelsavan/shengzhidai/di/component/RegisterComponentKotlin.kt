/*
 * Activity-scoped Dagger component that injects RegisterActivity using RegisterModule and the
 * bindings AppComponent exposes. Its builder binds the view instance directly and takes the
 * AppComponent dependency, and Dagger requires both before build().
 */
package com.pelsavan.shengzhidai.di.component

import com.pelsavan.shengzhidai.contract.RegisterContract
import com.pelsavan.shengzhidai.di.module.RegisterModule
import com.pelsavan.shengzhidai.ui.activity.RegisterActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope

import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(modules = [RegisterModule::class], dependencies = [AppComponent::class])
interface RegisterComponentKotlin {
    fun inject(activity: RegisterActivity)

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun view(view: RegisterContract.View): Builder

        fun appComponent(appComponent: AppComponent): Builder

        fun build(): RegisterComponentKotlin
    }
}
