/*
 * Pager adapter that builds one page for each entry in the activity's imageUrls list. Each page is
 * an inflated photo layout whose PhotoView is filled through the activity's loadImage and closes
 * the activity on tap. Pages are added to and removed from the container directly, and the
 * inflated root view itself is the key for its page.
 */
package com.dorvenia.app.mei.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.widget.photoview.PhotoView;

/**
 * PagerAdapter for ImageShowActivity.
 */
class ImagePagerAdapter extends PagerAdapter {
    final ImageShowActivity activity;

    ImagePagerAdapter(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, and attached by the addView call below.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_show_photo, null);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_photo);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_loading);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.refresh();
        activity.loadImage(position, photoView, layout);
        container.addView(view);
        photoView.setOnClickListener(new ImageClickFinisher(this));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the same root view it adds to the container.
        return view == object;
    }
}
