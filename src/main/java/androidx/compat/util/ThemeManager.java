/*
 * Builds the theme list from a typed array and keeps the applied id under KEY in AppPreferences.
 * isApplied and apply read and write that id, and getAppliedPicture uses it as an index into a
 * freshly built list.
 */
package androidx.compat.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.keyboard.cool.fun.theme.R;
import com.zalreren.keyboard.bean.ThemeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's themes: theme id i has picture i of R.array.theme_pictures. The applied theme's id
 * is kept in AppPreferences; none saved means theme 0.
 */
public final class ThemeManager {
    static final String KEY = "theme_id";

    public static List<ThemeBean> getThemes(Context context) {
        TypedArray pictures = context.getResources().obtainTypedArray(R.array.theme_pictures);
        List<ThemeBean> themes = new ArrayList<>();
        // Each call builds a new list with one theme per array entry, whose id equals its index; a
        // missing resource id reads as 0.
        for (int i = 0; i < pictures.length(); i++) {
            themes.add(new ThemeBean(i, pictures.getResourceId(i, 0)));
        }
        // The TypedArray is recycled only after all ids have been read out of it.
        pictures.recycle();
        return themes;
    }

    public static boolean isApplied(int themeId) {
        return AppPreferences.getInstance().getInt(KEY) == themeId;
    }

    public static void apply(int themeId) {
        AppPreferences.getInstance().putInt(KEY, themeId);
    }

    /**
     * The applied theme's picture.
     */
    public static int getAppliedPicture(Context context) {
        // The saved id must be a valid index into the list, or get throws
        // IndexOutOfBoundsException. When nothing is saved the id reads as 0, the first theme.
        return getThemes(context).get(AppPreferences.getInstance().getInt(KEY)).getColorId();
    }
}
