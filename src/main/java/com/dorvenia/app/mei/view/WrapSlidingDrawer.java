/*
 * A SlidingDrawer that measures to its content instead of taking all the space it is offered. It
 * reads the orientation and topOffset attributes itself in both constructors. Along the sliding
 * axis it sizes the drawer as handle + topOffset + content; across it, it uses the larger of
 * handle and content.
 */
package com.dorvenia.app.mei.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrapSlidingDrawer extends SlidingDrawer {

    /**
     * True for the vertical orientation, which is also the default when the attribute is absent.
     */
    private boolean vertical;

    private int topOffset;

    public WrapSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default 1 equals ORIENTATION_VERTICAL. topOffset is a dimension, read in pixels as
        // SlidingDrawer reads it, default 0.
        int orientation = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "orientation", 1);
        // The attribute array has one entry, so index 0 in the TypedArray is topOffset; the array
        // is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.topOffset});
        topOffset = (int) a.getDimension(0, 0f);
        a.recycle();
        this.vertical = orientation == SlidingDrawer.ORIENTATION_VERTICAL;
    }

    /**
     * Reads the same attributes in the same way as the two-argument constructor.
     */
    public WrapSlidingDrawer(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        int orientation = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "orientation", 1);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.topOffset});
        topOffset = (int) a.getDimension(0, 0f);
        a.recycle();
        this.vertical = orientation == SlidingDrawer.ORIENTATION_VERTICAL;
    }

    /**
     * Example, vertical with a 1000 px height limit, a handle 60 px high and topOffset 20: the
     * content may use up to 920 px in the parent's mode. If it measures 300, the height is 60 + 20
     * + 300 = 380, and the width is the wider of content and handle.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int w = 0;
        int h = 0;
        View handle = getHandle();
        View content = getContent();
        // The handle is measured first because its size is taken out of the content's budget.
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        if (vertical) {
            int height = heightSpecSize - handle.getMeasuredHeight() - topOffset;
            // The width spec passes through unchanged; only the height budget shrinks by the
            // handle and topOffset.
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightSpecMode));
            w += content.getMeasuredWidth();
            h += handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
            w = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > w) {
                w = handle.getMeasuredWidth();
            }
        } else {
            // Horizontal mirror of the vertical case: the width budget shrinks by the handle width
            // and topOffset, and the height is the larger of content and handle.
            int width = widthSpecSize - handle.getMeasuredWidth() - topOffset;
            getContent().measure(MeasureSpec.makeMeasureSpec(width, widthSpecMode), heightMeasureSpec);
            w += handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth();
            h = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > h) {
                h = handle.getMeasuredHeight();
            }
        }

        // The sum is set directly, without resolving it against the specs, so even an EXACTLY spec
        // larger than the content still yields the wrapped size.
        setMeasuredDimension(w, h);
    }

}
