/*
 * Builds one cropping ImageView per page and loads its picture through the shared Universal Image
 * Loader instance; the bean's urlHeadImage is first passed through ApiUrls.buildImageUrl and the
 * result is used as the image address.
 */
package com.flyco.bannersamples.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dorvenia.app.mei.entity.TopticBannerBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Banner of topics (sns tab) and home banners (hair tab): each page shows the bean's picture,
 * urlHeadImage, a server path.
 */
public class TopticBanner extends BaseBanner<TopticBannerBean, TopticBanner> {

    public TopticBanner(Context context) {
        super(context);
    }

    public TopticBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopticBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each call starts a new load, so a page view built again fetches its picture again
        // through the loader and its display options.
        ImageLoader.getInstance().displayImage(ApiUrls.buildImageUrl(list.get(position).urlHeadImage), image,
                ImageOptions.getDisplayOptions());
        return image;
    }
}
