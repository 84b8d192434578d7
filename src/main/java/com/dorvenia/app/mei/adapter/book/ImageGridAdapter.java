/*
 * Feeds a comment's thumbnail grid with one square cell per image path. Each cell is sized to the
 * pixel side the caller supplies and loaded through ApiUrls.imageUrl with the shared display
 * options.
 */
package com.dorvenia.app.mei.adapter.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.image.ApiUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论的图片gridview的adapter
 * 
 *
 */
public class ImageGridAdapter extends BaseAdapter
{
    /**
     * Must be non-null, because getCount reads its size directly.
     */
    private List<String> imageUrls;

    private Context context;

    /**
     * Side length in pixels, applied to both the width and the height of each cell's image.
     */
    private int imageSize;

    private DisplayImageOptions options;

    public ImageGridAdapter(Context context, List<String> images, DisplayImageOptions options, int imageSize)
    {
        this.context = context;
        this.imageUrls = images;
        this.imageSize = imageSize;
        this.options = options;
    }

    @Override
    public int getCount()
    {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position)
    {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Each call inflates a fresh cell and ignores convertView, which the ViewHolder lint
        // suppression above permits.
        convertView = View.inflate(context, R.layout.view_sns_gridview_item, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        // The layout's own params are edited in place and set back, which makes the cell imageSize
        // by imageSize.
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        iv.setLayoutParams(params);

        String image = imageUrls.get(position);
        ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(image), iv, this.options, null);
        return convertView;
    }
}
