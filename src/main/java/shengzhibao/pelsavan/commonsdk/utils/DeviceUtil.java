package shengzhibao.pelsavan.commonsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * 状态栏高度(px), 没有时返回 0
     */
    public static int getTitleBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
