/*
 * Computes item offsets from two dimension resources and the list's current width. The values are
 * worked out again for every item on each call.
 */
package com.daltatia.brachaquiz.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltatia.brachaquiz.R;

// centers the level buttons horizontally and puts vertical padding between them
public final class LevelSpacingDecoration extends RecyclerView.h {

    private Context context;

    public LevelSpacingDecoration(Context context) {
        this.context = context;
    }

    @Override
    public final void a(Rect outRect, View view, RecyclerView parent, RecyclerView.t state) {
        super.a(outRect, view, parent, state);
        int padding = (int) context.getResources().getDimension(R.dimen.levelButtonPadding);
        int widthOfScreen = parent.getWidth();
        int widthOfButton = (int) context.getResources().getDimension(R.dimen.levelButtonWidth);
        // Each side gets half of the leftover width. For example, a 1080 px list with a 600 px
        // button gives 240 on both sides, and a button wider than the list clamps the margin to 0.
        int sideMargin = Math.max(0, (widthOfScreen - widthOfButton) / 2);
        outRect.set(sideMargin, 0, sideMargin, 0);

        int position = RecyclerView.d(view);
        // An item with no position keeps only the side margins.
        if (position == -1) {
            return;
        }

        // Only the first item gets top padding, so between any two items there is exactly one
        // padding gap, taken from the bottom of the upper item.
        if (position == 0) {
            outRect.set(sideMargin, padding, sideMargin, padding);
        }
        else {
            outRect.set(sideMargin, 0, sideMargin, padding);
        }
    }

}
