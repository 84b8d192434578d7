/*
 * Opens the topic page for a tapped banner of SnsContentFragment. It casts the banner at the
 * tapped position to TopticBannerBean and passes its id to IntentNavigator.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.dorvenia.app.mei.entity.TopticBannerBean;
import com.dorvenia.app.mei.util.IntentNavigator;

class BannerItemClickListener implements BaseBanner.OnItemClickL {

    final SnsContentFragment fragment;

    BannerItemClickListener(SnsContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Nothing opens when the fragment holds no banners.
        if (fragment.banners != null && fragment.banners.size() > 0) {
            IntentNavigator.openToptic(fragment.getActivity(), ((TopticBannerBean) fragment.banners.get(position)).id);
        }
    }
}
