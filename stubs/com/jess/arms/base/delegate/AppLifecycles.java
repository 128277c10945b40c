package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for MVPArms's AppLifecycles: what a ConfigModule adds to the Application's own life.
 */
public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
