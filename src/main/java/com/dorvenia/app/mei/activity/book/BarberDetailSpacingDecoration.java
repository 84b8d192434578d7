/*
 * Adds a 5 dp gap to the left of each RecyclerView item. The dp value is converted to pixels
 * against the owning BarberDetailActivity, so the gap scales with screen density.
 */
package com.dorvenia.app.mei.activity.book;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.dorvenia.app.mei.util.DensityUtil;

class BarberDetailSpacingDecoration extends RecyclerView.ItemDecoration {

    final BarberDetailActivity activity;

    BarberDetailSpacingDecoration(BarberDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
        outRect.left = DensityUtil.dp2px(activity, 5.0F);
    }
}
