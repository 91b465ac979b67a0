package androidx.compat.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.keyboard.cool.fun.theme.R;
import com.zalreren.keyboard.bean.ThemeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's themes: theme id i has picture i of R.array.theme_pictures. The applied theme's id
 * is kept in ud; none saved means theme 0.
 */
public final class ic {
    static final String KEY = "theme_id";

    public static List<ThemeBean> II(Context context) {
        TypedArray pictures = context.getResources().obtainTypedArray(R.array.theme_pictures);
        List<ThemeBean> themes = new ArrayList<>();
        for (int i = 0; i < pictures.length(); i++) {
            themes.add(new ThemeBean(i, pictures.getResourceId(i, 0)));
        }
        pictures.recycle();
        return themes;
    }

    public static boolean I(int themeId) {
        return ud.I().I(KEY) == themeId;
    }

    public static void II(int themeId) {
        ud.I().I(KEY, themeId);
    }

    /**
     * The applied theme's picture.
     */
    public static int I(Context context) {
        return II(context).get(ud.I().I(KEY)).getColorId();
    }
}
