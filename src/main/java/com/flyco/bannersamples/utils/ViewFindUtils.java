package com.flyco.bannersamples.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds child views: find looks up each time, hold keeps what it found in a SparseArray stored as
 * the view's tag, so a recycled list row looks each child up once.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T hold(View view, int id) {
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            view.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = view.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
