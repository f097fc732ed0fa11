/*
 * Adds bottom spacing, in pixels, below only the last RecyclerView item; every other item gets no
 * offset.
 */
package com.welvonex.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;


    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int entries= state.getItemCount();

        int itemPosition = parent.getChildAdapterPosition(view);
        // With 5 items, position 4 gets the spacing; a view being removed has position -1, and the
        // entries check keeps an empty list from matching it.
        if (entries>0 && itemPosition == entries-1) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
