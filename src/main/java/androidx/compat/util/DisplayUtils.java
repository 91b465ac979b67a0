/*
 * Converts dp to pixels by the screen's density: 10 dp at density 2.75 gives 27.5, which rounds to
 * 28.
 */
package androidx.compat.util;

import android.content.Context;

public final class DisplayUtils {
    /**
     * dp in pixels of this screen, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
