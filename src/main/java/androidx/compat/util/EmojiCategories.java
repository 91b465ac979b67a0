/*
 * Maps a category number to its emoji: the number indexes ARRAYS, and that string-array resource
 * is read as a list.
 */
package androidx.compat.util;

import android.content.Context;

import com.keyboard.cool.fun.theme.R;

import java.util.Arrays;
import java.util.List;

/**
 * The emoji categories: ARRAYS holds one string-array a category.
 */
public final class EmojiCategories {
    public static final int[] ARRAYS = {R.array.emoji_smileys, R.array.emoji_animals, R.array.emoji_food};

    public static List<String> getEmoji(Context context, int category) {
        // category must be 0 to ARRAYS.length - 1, or this throws ArrayIndexOutOfBoundsException.
        // The returned list is fixed-size and backed by the resource's array.
        return Arrays.asList(context.getResources().getStringArray(ARRAYS[category]));
    }
}
