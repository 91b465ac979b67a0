/*
 * A GridLayoutManager that lets a layout pass fail quietly rather than crash the app. One
 * constructor serves code and the other serves inflation from XML attributes, and both only pass
 * their arguments on.
 */
package com.zalreren.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixGirdLayoutManager extends GridLayoutManager {

    public FixGirdLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public FixGirdLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Exceptions thrown while laying out children are logged instead of crashing.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // On a caught exception, the pass ends where super stopped and the stack trace is printed;
        // Errors are not caught.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
