package com.jess.arms.integration;

import android.app.Activity;

/**
 * Stand-in for MVPArms's AppManager: knows the activity in front (BaseApplication keeps it up to date).
 */
public final class AppManager {
    private static final AppManager sAppManager = new AppManager();
    private Activity mCurrentActivity;

    public static AppManager getAppManager() {
        return sAppManager;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        mCurrentActivity = currentActivity;
    }
}
