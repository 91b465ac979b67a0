/*
 * Wraps one SharedPreferences as an int store. GlobalSetup builds the shared instance, and
 * FontStyleManager and ThemeManager read and write their keys through it.
 */
package androidx.compat.util;

import android.content.SharedPreferences;

/**
 * The app's store of int values by key, over its SharedPreferences (see GlobalSetup).
 */
public final class AppPreferences {
    static AppPreferences instance;

    private final SharedPreferences preferences;

    AppPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static AppPreferences getInstance() {
        // Null until GlobalSetup.init has run.
        return instance;
    }

    /**
     * The value saved under key, 0 when none is.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // commit writes the value before it returns.
        preferences.edit().putInt(key, value).commit();
    }
}
