/*
 * Lists all themes from ThemeManager in a two-column grid. A tap on a theme opens
 * KeyThemePreviewActivity with that ThemeBean, for a result. When the preview returns, the adapter
 * refreshes, so any theme applied there shows its new state in the list.
 */
package com.zalreren.keyboard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.compat.util.DisplayUtils;
import androidx.compat.util.GridSpacingItemDecoration;
import androidx.compat.util.ThemeAdapter;
import androidx.compat.util.ThemeManager;
import androidx.recyclerview.widget.RecyclerView;

import com.keyboard.cool.fun.theme.R;
import com.zalreren.keyboard.bean.ThemeBean;
import com.zalreren.keyboard.widget.FixGirdLayoutManager;

public class KeyThemesActivity extends Activity implements ThemeAdapter.OnThemeClickListener {

    public ThemeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);
        initRecyclerView();
        // Runs after initRecyclerView, which creates the adapter this call fills.
        loadThemes();
    }

    public final void loadThemes() {
        adapter.setThemes(ThemeManager.getThemes(this));
    }

    public final void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rl_theme);
        // Two columns, vertical, not reversed.
        FixGirdLayoutManager layoutManager = new FixGirdLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // 18.67 dp converted to pixels for the current screen density is the gap between cells.
        int spacing = DisplayUtils.dpToPx(this, 18.67f);
        // The span count here must match the layout manager's two columns, or the spacing would be
        // worked out for the wrong grid.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, spacing, true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);

        adapter = new ThemeAdapter(this);
        // Tapped themes come back through onThemeClick.
        adapter.setOnThemeClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the request code nor the result code is checked, and the preview only calls
        // finish, so the list refreshes on every return.
        adapter.refresh();
    }

    @Override
    public void onThemeClick(ThemeBean theme) {
        Intent intent = new Intent(this, KeyThemePreviewActivity.class);
        intent.putExtra("theme", theme);
        // 0x101 is passed on but never compared when the result comes back.
        startActivityForResult(intent, 0x101);
    }
}
