/*
 * Keyboard view that, after the stock key drawing, draws each key's text again in the current font
 * style. For each key, it asks the shared style manager to transform the key's first code, taking
 * shift state into account. When the style is upside-down, it swaps the codes of some punctuation
 * keys so they send the alternate character. The transformed text is also stored as the key's
 * output text, so drawing changes the keys themselves.
 */
package com.zalreren.keyboard.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import androidx.compat.util.FontStyle;
import androidx.compat.util.FontStyleManager;

import com.keyboard.cool.fun.theme.R;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class FontsKeyboardView extends KeyboardView {
    public FontsKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FontsKeyboardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A new Paint is created on each draw, with text centered horizontally on its x position.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // 22sp converted to pixels, later multiplied by the style's text scale.
        float baseTextSize = resources.getDisplayMetrics().scaledDensity * 22.0f;
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTypeface(Typeface.DEFAULT);
        Keyboard keyboard = getKeyboard();
        Intrinsics.checkNotNullExpressionValue(keyboard, "font_keyboard");
        List<Keyboard.Key> keyList = keyboard.getKeys();
        // The stock drawing runs first, so the text drawn afterwards lands on top of it.
        super.onDraw(canvas);
        for (Keyboard.Key key : keyList) {
            FontStyle style = FontStyleManager.Companion.getCurrentStyle();
            Intrinsics.checkNotNullExpressionValue(key.codes, "key.codes");
            CharSequence keyText = style.transform(ArraysKt.first(key.codes), isShifted());
            boolean upsideDown = FontStyleManager.Companion.getCurrentStyle().isUpsideDown();
            // Each listed label maps to a pair of codes: an upside-down style picks one and other
            // styles the other, so a label and its paired label trade codes.
            if (Intrinsics.areEqual(key.label, "?")) {
                key.codes = upsideDown ? new int[]{191} : new int[]{63};
            } else if (Intrinsics.areEqual(key.label, "¿")) {
                key.codes = upsideDown ? new int[]{63} : new int[]{191};
            } else if (Intrinsics.areEqual(key.label, ".")) {
                key.codes = upsideDown ? new int[]{729} : new int[]{46};
            } else if (Intrinsics.areEqual(key.label, "˙")) {
                key.codes = upsideDown ? new int[]{46} : new int[]{729};
            } else if (Intrinsics.areEqual(key.label, ",")) {
                key.codes = upsideDown ? new int[]{39} : new int[]{44};
            } else if (Intrinsics.areEqual(key.label, "'")) {
                key.codes = upsideDown ? new int[]{44} : new int[]{39};
            } else if (Intrinsics.areEqual(key.label, "!")) {
                key.codes = upsideDown ? new int[]{161} : new int[]{33};
            } else if (Intrinsics.areEqual(key.label, "¡")) {
                key.codes = upsideDown ? new int[]{33} : new int[]{161};
            } else if (Intrinsics.areEqual(key.label, "\"")) {
                key.codes = upsideDown ? new int[]{8222} : new int[]{34};
            }
            // Keys whose transform yields null keep their key.text and get no extra drawing.
            if (keyText != null) {
                key.text = keyText.toString();
                String shownText = keyText.toString();
                // Upside-down styles show the character of the key's possibly swapped first code
                // instead of the transformed text, though key.text still holds the transformed
                // text.
                if (FontStyleManager.Companion.getCurrentStyle().isUpsideDown()) {
                    Intrinsics.checkNotNullExpressionValue(key.codes, "key.codes");
                    shownText = String.valueOf((char) ArraysKt.first(key.codes));
                }
                paint.setTextSize(FontStyleManager.Companion.getCurrentStyle().getTextScale() * baseTextSize);
                if (canvas != null) {
                    // The baseline sits at the key's vertical center, lowered by half of text size
                    // minus descent, to roughly center the glyphs.
                    canvas.drawText(shownText, key.x + (key.width / 2.0f), key.y + (key.height / 2.0f) + ((paint.getTextSize() - paint.descent()) / 2.0f), paint);
                }
            }
        }
    }
}
