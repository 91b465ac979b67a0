/*
 * Runs the application's start-up steps from a service when they have not yet run in this process.
 */
package androidx.compat.util;

import android.app.Service;

/**
 * The keyboard service's start-up: the helpers read through the application's context, also when
 * the service is created in a process whose application context was not installed yet.
 */
public final class ServiceSetup {
    public ServiceSetup(Service service) {
        // A null context means start-up has not run, so a later construction skips these steps.
        // The order matters: init reads the installed context, and GlobalSetup wraps the
        // preferences that init opened.
        if (BaseContextSetup.context() == null) {
            BaseContextSetup.install(service.getApplicationContext());
            AppInitializer.getInstance().init(service.getApplication());
            GlobalSetup.init();
        }
    }
}
