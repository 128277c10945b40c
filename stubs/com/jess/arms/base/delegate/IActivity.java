package com.jess.arms.base.delegate;

import android.os.Bundle;

import com.jess.arms.di.component.AppComponent;

/**
 * Stand-in for MVPArms's IActivity: the steps BaseActivity runs in onCreate, in this order.
 */
public interface IActivity {
    void setupActivityComponent(AppComponent appComponent);

    /** Returns the layout to show, or 0 for none. */
    int initView(Bundle savedInstanceState);

    void initData(Bundle savedInstanceState);
}
