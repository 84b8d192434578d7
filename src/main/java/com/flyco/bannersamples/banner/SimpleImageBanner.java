/*
 * For each page the banner base class asks for, a fresh ImageView is built and an asynchronous
 * load of that item's imgUrl is started through the shared Universal Image Loader instance with
 * the app's display options.
 */
package com.flyco.bannersamples.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dorvenia.app.mei.util.ImageOptions;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.bannersamples.entity.BannerItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Banner of pictures: each page shows its item's imgUrl (a full URL).
 */
public class SimpleImageBanner extends BaseBanner<BannerItem, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView image = new ImageView(context);
        // CENTER_CROP fills the page and cuts off whatever overflows, keeping the aspect ratio.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL is used as given, while TopticBanner first builds one from a path.
        ImageLoader.getInstance().displayImage(list.get(position).imgUrl, image, ImageOptions.getDisplayOptions());
        return image;
    }
}
