package androidx.compat.util;

import android.content.SharedPreferences;

/**
 * The app's store of int values by key, over its SharedPreferences (see GlobalSetup).
 */
public final class ud {
    static ud store;

    private final SharedPreferences preferences;

    ud(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static ud I() {
        return store;
    }

    /**
     * The value saved under key, 0 when none is.
     */
    public int I(String key) {
        return preferences.getInt(key, 0);
    }

    public void I(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
