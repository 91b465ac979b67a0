/*
 * Holds one static Context that AppInitializer and ServiceSetup read. It stays null until install
 * runs, and ServiceSetup takes that null as its sign that start-up has not happened.
 */
package androidx.compat.util;

import android.content.Context;

/**
 * Start-up, first step (attachBaseContext): keeps the application as the context that the app's
 * helpers read through.
 */
public final class BaseContextSetup {
    private static Context context;

    public static void install(Context application) {
        context = application;
    }

    public static Context context() {
        return context;
    }
}
