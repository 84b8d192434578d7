/*
 * RecyclerView decoration for the shop screen that gives each item a 5dp left inset, converted to
 * pixels for the activity's display density.
 */
package com.dorvenia.app.mei.activity.book;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.dorvenia.app.mei.util.DensityUtil;

class ShopItemDecoration extends RecyclerView.ItemDecoration {

    final BussinessInfoActivity activity;

    ShopItemDecoration(BussinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
        // Only the left side is overwritten; the other sides keep the values super set.
        outRect.left = DensityUtil.dip2px(activity, 5.0F);
    }

}
