package shengzhibao.pelsavan.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装, 使用前先在 Application 中 initInstance
 */
public class PreferenceUtil {
    private static final String NAME = "shengzhibao_config";
    private static PreferenceUtil sInstance;
    private final SharedPreferences mPreferences;

    private PreferenceUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void initInstance(Context context) {
        sInstance = new PreferenceUtil(context);
    }

    public static PreferenceUtil getInstance() {
        return sInstance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return mPreferences.getString(key, def);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long def) {
        return mPreferences.getLong(key, def);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    // 清除全部数据
    public void clearDate() {
        mPreferences.edit().clear().apply();
    }
}
