/*
 * Feeds a list of SnsBean posts to a ListView using three row layouts, chosen by how many small
 * images a post has. Image sizes are worked out once from the screen width when the adapter is
 * built. getView first gets a holder, either from a newly built layout or from a recycled view's
 * tag. It then passes that holder and the post to a binder of the matching kind, creating a new
 * binder on every call and passing on the clickable and showFollowButton flags unchanged.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.util.DensityUtil;

import java.util.List;

public class SnsAdapter extends BaseAdapter {

    private List<SnsBean> items;
    private Activity activity;
    private boolean clickable = true;
    private boolean showFollowButton = true;
    /**
     * Pixel sizes handed to the row layouts and binders; initSizes sets them, and it runs only
     * from the first constructor.
     */
    private int imageWidth, imageHeight, contentWidth;

    public SnsAdapter(Activity activity, List<SnsBean> items) {
        this.activity = activity;
        this.items = items;
        initSizes();
    }

    private void initSizes() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The three grid columns share the width left after 41 dp of margins. If 41 dp comes to
        // 123 px on a 1080 px screen, each cell is (1080 - 123) / 3 = 319 px.
        imageWidth = (dm.widthPixels - DensityUtil.dpToPx(activity, 41)) / 3;
        contentWidth = dm.widthPixels - DensityUtil.dpToPx(activity, 18);
        // The single-image height is 0.691 of the content width. With 18 dp as 54 px on that
        // screen, contentWidth is 1026 and imageHeight is (int) 708.966 = 708.
        imageHeight = (int) (contentWidth * 0.691);
    }

    /**
     * The longer constructors chain to the first one, so the sizes are always computed before the
     * flags are set.
     */
    public SnsAdapter(Activity activity, List<SnsBean> items, boolean clickable) {
        this(activity, items);
        this.clickable = clickable;
    }

    public SnsAdapter(Activity activity, List<SnsBean> items, boolean clickable, boolean showFollowButton) {
        this(activity, items, clickable);
        this.showFollowButton = showFollowButton;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // 0: no images, 1: a single image, 2: an image grid
    @Override
    public int getItemViewType(int position) {
        // A null list counts the same as an empty one, so such posts use the plain layout.
        List<?> smallImg = items.get(position).smallImg;
        if (smallImg != null && smallImg.size() != 0) {
            return smallImg.size() == 1 ? 1 : 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        SnsViewHolder commonHolder = null;
        GridHolder imageHolder = null;
        SingleImageHolder singleImageHolder = null;
        // Each branch casts the tag to the holder type that its builder stored. This only works
        // because ListView hands back a recycled view solely to a row of the same type, which
        // getItemViewType and getViewTypeCount together keep consistent.
        switch (viewType) {
            case 1:
                if (convertView == null) {
                    SingleImageLayout singleImageLayout = new SingleImageLayout(activity, contentWidth, imageHeight);
                    convertView = singleImageLayout.getRootView();
                    singleImageHolder = (SingleImageHolder) singleImageLayout.getHolder();
                } else {
                    singleImageHolder = (SingleImageHolder) convertView.getTag();
                }
                break;
            case 2:
                if (convertView == null) {
                    SnsImageItemBuilder itemBuilder = new SnsImageItemBuilder(activity);
                    convertView = itemBuilder.getRootView();
                    imageHolder = (GridHolder) itemBuilder.getHolder();
                } else {
                    imageHolder = (GridHolder) convertView.getTag();
                }
                break;
            case 0:
                if (convertView == null) {
                    SnsItemBuilder itemBuilder = new SnsItemBuilder(activity);
                    convertView = itemBuilder.getRootView();
                    commonHolder = itemBuilder.getHolder();
                } else {
                    commonHolder = (SnsViewHolder) convertView.getTag();
                }
                break;
        }

        SnsBean bean = items.get(position);
        // The same viewType selects the binder, so the holder variable used here is the one filled
        // by the first switch.
        switch (viewType) {
            case 0:
                new SnsBinder(activity, commonHolder, bean,
                        clickable, showFollowButton).bind();
                break;
            case 1:
                new SingleImageBinder(activity, singleImageHolder, bean, clickable, showFollowButton).bind();
                break;
            case 2:
                new SnsGridBinder(activity, imageHolder, bean, imageWidth,
                        clickable, showFollowButton).bind();
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns (0, 1, 2); otherwise a row could
        // receive a recycled view of another layout and the tag cast would fail.
        return 3;
    }
}
