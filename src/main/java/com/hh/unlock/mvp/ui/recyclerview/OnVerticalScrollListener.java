package com.hh.unlock.mvp.ui.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Tells which way a list was scrolled: onScrolledUp when it moves back towards its top,
 * onScrolledDown when it moves on towards its end.
 */
public class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy of 0, as in a layout pass or a horizontal-only scroll, calls neither.
        if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }
}
