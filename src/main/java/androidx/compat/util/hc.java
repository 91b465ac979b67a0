package androidx.compat.util;

import android.content.Context;

import com.keyboard.cool.fun.theme.R;

import java.util.Arrays;
import java.util.List;

/**
 * The emoji categories: I holds one string-array a category.
 */
public final class hc {
    public static final int[] I = {R.array.emoji_smileys, R.array.emoji_animals, R.array.emoji_food};

    public static List<String> I(Context context, int category) {
        return Arrays.asList(context.getResources().getStringArray(I[category]));
    }
}
