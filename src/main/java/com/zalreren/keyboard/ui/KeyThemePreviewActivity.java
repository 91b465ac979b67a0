/*
 * Shows one theme passed in the launching intent and lets the user apply it. The background comes
 * from the theme's color id, and the button label shows whether ThemeManager treats the theme id
 * as applied. apply and back take a View and act on the whole screen.
 */
package com.zalreren.keyboard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.compat.util.ThemeManager;

import com.keyboard.cool.fun.theme.R;
import com.zalreren.keyboard.bean.ThemeBean;

public class KeyThemePreviewActivity extends Activity {

    public ThemeBean theme;
    public Button applyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_preview);

        // The intent must carry a ThemeBean under "theme"; every later step reads its ids.
        theme = getIntent().getParcelableExtra("theme");

        ImageView imageView = findViewById(R.id.background);
        imageView.setImageResource(theme.getColorId());

        applyButton = findViewById(R.id.apply);
        updateApplyButton();
    }

    /**
     * ThemeManager.isApplied decides the label for this theme id. It is recomputed after every apply.
     */
    public final void updateApplyButton() {
        applyButton.setText(ThemeManager.isApplied(theme.getThemeId()) ? getResources().getString(R.string.applying) : getResources().getString(R.string.apply));
    }

    public void apply(View view) {
        ThemeManager.apply(theme.getThemeId());
        // The label is refreshed only after ThemeManager.apply, so it shows the new state.
        updateApplyButton();
        Toast.makeText(this, getResources().getString(R.string.apply_success), Toast.LENGTH_SHORT).show();
    }

    public void back(View view) {
        finish();
    }
}
