package androidx.compat.util;

import android.content.Context;
import android.widget.Toast;

public final class zd {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
