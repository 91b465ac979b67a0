/*
 * Holds one shared AppInitializer whose init opens the app's private preferences file through the
 * context that BaseContextSetup installed. The file is named after the package. preferences() then
 * hands that same object to GlobalSetup.
 */
package androidx.compat.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Start-up, second step (onCreate): opens the app's preferences through the installed context.
 */
public final class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    private SharedPreferences preferences;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // BaseContextSetup.install must have run first; before that, context() returns null and
        // this call throws NullPointerException.
        preferences = BaseContextSetup.context()
                .getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
    }

    public SharedPreferences preferences() {
        return preferences;
    }
}
