package androidx.compat.util;

import android.app.Activity;

/**
 * The base activity of the app's screens.
 */
public class gc extends Activity {
}
