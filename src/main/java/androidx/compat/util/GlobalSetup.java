/*
 * Must run after AppInitializer.init, whose preferences it wraps; before init they are null.
 */
package androidx.compat.util;

/**
 * Start-up, last step: makes AppPreferences, the app's store of values, over its preferences.
 */
public final class GlobalSetup {
    public static void init() {
        AppPreferences.instance = new AppPreferences(AppInitializer.getInstance().preferences());
    }
}
