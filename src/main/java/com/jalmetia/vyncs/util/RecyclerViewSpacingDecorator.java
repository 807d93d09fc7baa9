/*
 * Adds a fixed gap after each RecyclerView item, to its right in horizontal lists or below it in
 * vertical ones. It can also add the same gap before the first item, so that item is spaced off
 * the leading edge.
 */
package com.jalmetia.vyncs.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Purpose: RecyclerViewSpacingDecorator will allow us to add space between the items in the RecyclerView.
 */
@SuppressWarnings("unused")
public class RecyclerViewSpacingDecorator extends RecyclerView.ItemDecoration {

    @SuppressWarnings("WeakerAccess")
    int spaceHeight;
    @SuppressWarnings("WeakerAccess")
    boolean includeEdges;
    @SuppressWarnings("WeakerAccess")
    boolean isHorizontal;

    public RecyclerViewSpacingDecorator(int spaceHeight, boolean isHorizontal) {
        this.spaceHeight = spaceHeight;
        this.isHorizontal = isHorizontal;
        includeEdges = false;
    }

    public RecyclerViewSpacingDecorator(int spaceHeight, boolean isHorizontal, boolean includeEdges) {
        this.spaceHeight = spaceHeight;
        this.isHorizontal = isHorizontal;
        this.includeEdges = includeEdges;
    }

    /**
     * Example: with spaceHeight 16, vertical, and includeEdges true, item 0 gets a top and bottom
     * of 16 and every later item only a bottom of 16, so every gap is 16.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // An item with no adapter position gets -1 here, so it never receives the leading gap.
        int itemPosition = parent.getChildAdapterPosition(view);

        if (isHorizontal) {
            if (includeEdges && itemPosition == 0) {
                outRect.left = spaceHeight;
            }
            outRect.right = spaceHeight;
        } else {
            if (includeEdges && itemPosition == 0) {
                outRect.top = spaceHeight;
            }
            outRect.bottom = spaceHeight;
        }
    }

}
