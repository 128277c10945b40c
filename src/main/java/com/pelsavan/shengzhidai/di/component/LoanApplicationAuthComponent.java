package com.pelsavan.shengzhidai.di.component;

import com.pelsavan.shengzhidai.contract.LoanApplicationAuthContract;
import com.pelsavan.shengzhidai.di.module.LoanApplicationAuthModule;
import com.pelsavan.shengzhidai.ui.activity.LoanApplicationAuthActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Activity-scoped component. The view is bound as an instance and app-wide objects come from
 * AppComponent, so both must be set before build().
 */
@ActivityScope
@Component(modules = LoanApplicationAuthModule.class, dependencies = AppComponent.class)
public interface LoanApplicationAuthComponent {

    void inject(LoanApplicationAuthActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LoanApplicationAuthContract.View view);

        Builder appComponent(AppComponent appComponent);

        LoanApplicationAuthComponent build();
    }
}
