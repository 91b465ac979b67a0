package androidx.compat.util;

import android.content.Context;

public final class vd {
    /**
     * dp in pixels of this screen, rounded.
     */
    public static int I(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
