/*
 * Opens the news detail for the clicked banner item, found by position in the fragment's
 * bannerList, which HairBannerCallback fills before starting the scroll.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.flyco.banner.widget.Banner.base.BaseBanner;

class HairBannerClickListener implements BaseBanner.OnItemClickL {
    final HairFragment fragment;

    HairBannerClickListener(HairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.openNewsDetail(fragment.bannerList.get(position).id);
    }
}
