package com.telveza.okread.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a list: horizontal pixels between items, vertical pixels above and below each.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public SpacingItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item gets no left space, so gaps fall only between items. A view without a
        // position (-1) gets none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = horizontal;
        }
        outRect.top = vertical;
        outRect.bottom = vertical;
    }
}
