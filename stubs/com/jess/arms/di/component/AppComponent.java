package com.jess.arms.di.component;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Stand-in for MVPArms's AppComponent: the app-wide objects, built by BaseApplication (no Dagger here).
 */
public interface AppComponent {
    IRepositoryManager repositoryManager();

    ImageLoader imageLoader();

    RxErrorHandler rxErrorHandler();

    /** Free-form app-wide values, such as the RefWatcher that AppLifecyclesImpl stores. */
    Map<String, Object> extras();
}
