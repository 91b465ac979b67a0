package androidx.compat.util;

/**
 * Start-up, last step: makes the app's store of values, AppPreferences, over the opened preferences.
 */
public final class GlobalSetup {
    public static void init() {
        AppPreferences.instance = new AppPreferences(AppInitializer.getInstance().preferences());
    }
}
