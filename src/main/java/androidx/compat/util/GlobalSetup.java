package androidx.compat.util;

/**
 * Start-up, last step: makes the app's store of values, ud, over the opened preferences.
 */
public final class GlobalSetup {
    public static void init() {
        ud.store = new ud(AppInitializer.getInstance().preferences());
    }
}
