package androidx.compat.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * The keyboard's state in the system: I(context) it is enabled, II(context) it is the selected one.
 */
public final class hd {
    public static final hd I = new hd();

    public boolean I(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public boolean II(Context context) {
        String selected = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName component = selected == null ? null : ComponentName.unflattenFromString(selected);
        return component != null && component.getPackageName().equals(context.getPackageName());
    }
}
