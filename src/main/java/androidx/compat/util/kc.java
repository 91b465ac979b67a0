package androidx.compat.util;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * The letters keyboard, made from its keyboard XML.
 */
public class kc extends Keyboard {
    public kc(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
