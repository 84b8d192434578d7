/*
 * Opens the image viewer at the tapped banner position over the shop's photos; a null photos list
 * opens nothing, and it must be an ArrayList at runtime for the cast.
 */
package com.dorvenia.app.mei.activity.book;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.dorvenia.app.mei.util.IntentNavigator;

import java.util.ArrayList;

class ShopBannerItemClickListener implements BaseBanner.OnItemClickL {

    final BussinessInfoActivity activity;

    ShopBannerItemClickListener(BussinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (activity.photos == null) return;
        IntentNavigator.openImageShow(activity, position, (ArrayList) activity.photos, null, false);
    }

}
