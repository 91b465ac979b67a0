/*
 * Answers two separate questions from system state. isEnabled compares each enabled input method's
 * package with this app's, and isSelected parses the default input method setting. A keyboard can
 * be enabled without being selected.
 */
package androidx.compat.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * The keyboard's state in the system: whether it is enabled, and whether it is the selected one.
 */
public final class InputMethodStatus {
    public static final InputMethodStatus INSTANCE = new InputMethodStatus();

    public boolean isEnabled(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any enabled input method from this package counts, whatever its service class.
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelected(Context context) {
        // The setting holds a flattened component name, a package and then a class, which
        // unflattenFromString splits. It yields null when unset or unparsable, and either case
        // gives false.
        String selected = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName component = selected == null ? null : ComponentName.unflattenFromString(selected);
        return component != null && component.getPackageName().equals(context.getPackageName());
    }
}
