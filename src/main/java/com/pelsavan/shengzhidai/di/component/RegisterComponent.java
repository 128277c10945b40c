package com.pelsavan.shengzhidai.di.component;

import com.pelsavan.shengzhidai.contract.RegisterContract;
import com.pelsavan.shengzhidai.di.module.RegisterModule;
import com.pelsavan.shengzhidai.ui.activity.RegisterActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RegisterModule.class,dependencies = AppComponent.class)
public interface RegisterComponent {

    void inject(RegisterActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binding the view instance lets RegisterModule inject the contract view. Dagger's build()
         * throws if appComponent was not supplied.
         */
        @BindsInstance
        Builder view(RegisterContract.View view);

        Builder appComponent(AppComponent appComponent);

        RegisterComponent build();
    }
}
