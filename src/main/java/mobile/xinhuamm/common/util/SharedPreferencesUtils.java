/*
 * Wraps one private SharedPreferences file chosen by name; each add writes with apply(), which
 * updates memory at once and saves to disk in the background.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称读写一个SharedPreferences文件
 */
public class SharedPreferencesUtils {

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtils(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        // Returns null when the key has never been stored.
        return mPreferences.getString(key, null);
    }

    public void add(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Reading a key stored under another type throws ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void addInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void addLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void deleteAll() {
        // Clears only this named file.
        mPreferences.edit().clear().apply();
    }
}
