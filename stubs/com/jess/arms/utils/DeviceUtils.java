package com.jess.arms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for MVPArms's DeviceUtils: the app's version name.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
