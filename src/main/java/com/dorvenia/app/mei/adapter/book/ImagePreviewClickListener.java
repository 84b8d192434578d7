/*
 * Opens the image viewer on a comment's full-size image list at the tapped grid index, using the
 * adapter's context as the Activity.
 */
package com.dorvenia.app.mei.adapter.book;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.util.IntentNavigator;

import java.util.ArrayList;

final class ImagePreviewClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Full-size URLs; the grid index is used as an index into this list, so it must follow the
     * thumbnail order.
     */
    private final ArrayList imageUrls;

    final CommentAdapter adapter;

    ImagePreviewClickListener(CommentAdapter adapter, ArrayList imageUrls)
    {
        super();
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        IntentNavigator.openImageShow((Activity) adapter.context,
                position,
                this.imageUrls,
                null,
                false);
    }
}
