/*
 * Robolectric tests for the theme list and the theme preview. The list shows every theme from
 * ThemeManager and marks the applied one. Tapping a tile opens the preview for a result, and the
 * marks refresh when that result comes back. The preview shows the theme's picture and applies it
 * on a tap, while staying open until back is called. ThemeManager's applied theme is the state
 * both screens share.
 */
package com.zalreren.keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.compat.util.ThemeManager;
import androidx.recyclerview.widget.RecyclerView;

import com.keyboard.cool.fun.theme.R;
import com.zalreren.keyboard.bean.ThemeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The position of each tile whose applied mark shows.
     */
    String marked(RecyclerView list) {
        // Runs pending main-thread work first, so tiles are bound and laid out before their marks
        // are read. Positions are joined without separators, so "1" means only the tile at
        // position 1 shows its mark.
        ShadowLooper.idleMainLooper();
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            if (tile.findViewById(R.id.tv_applied).getVisibility() == View.VISIBLE) {
                marked.append(list.getChildAdapterPosition(tile));
            }
        }
        return marked.toString();
    }

    @Test
    public void listShowsEveryThemeMarksTheAppliedOneAndOpensItsPreview() {
        ThemeManager.apply(1);
        KeyThemesActivity themes = Robolectric.buildActivity(KeyThemesActivity.class).setup().get();
        RecyclerView list = themes.findViewById(R.id.rl_theme);
        assertEquals("1", marked(list));
        // Every theme must be laid out as a child at once, so child indexes and adapter positions
        // line up in the steps below.
        assertEquals(ThemeManager.getThemes(app).size(), list.getChildCount());
        // Equal tops for the first two tiles mean they share a row, so the list lays out at least
        // two tiles per row.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());

        list.getChildAt(3).performClick();
        // The preview is started for a result and receives the tapped theme as a parcelable
        // "theme" extra; tile 3 carries theme id 3.
        Intent preview = shadowOf(themes).getNextStartedActivityForResult().intent;
        assertEquals(KeyThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, ((ThemeBean) preview.getParcelableExtra("theme")).getThemeId());

        ThemeManager.apply(3);
        // Even a cancelled result must refresh the marks, so the mark moves from 1 to 3.
        shadowOf(themes).receiveResult(preview, Activity.RESULT_CANCELED, null);
        assertEquals("3", marked(list));
    }

    @Test
    public void previewAppliesItsTheme() {
        ThemeBean theme = ThemeManager.getThemes(app).get(2);
        Intent intent = new Intent(app, KeyThemePreviewActivity.class).putExtra("theme", theme);
        KeyThemePreviewActivity preview = Robolectric.buildActivity(KeyThemePreviewActivity.class, intent).setup().get();
        ImageView picture = preview.findViewById(R.id.background);
        // The picture must be created from the theme's colorId resource.
        assertEquals(theme.getColorId(), shadowOf(picture.getDrawable()).getCreatedFromResId());
        Button apply = preview.findViewById(R.id.apply);
        assertEquals(app.getString(R.string.apply), apply.getText().toString());

        // Applying takes effect at once: theme 2 becomes applied, the label changes to the
        // applying text and a success toast shows. The preview still stays open until back is
        // called.
        apply.performClick();
        assertTrue(ThemeManager.isApplied(2));
        assertEquals(app.getString(R.string.applying), apply.getText().toString());
        assertEquals(app.getString(R.string.apply_success), ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        preview.back(null);
        assertTrue(preview.isFinishing());
    }
}
