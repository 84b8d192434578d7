/*
 * Comparator that sorts the hair type whose hairStyleId matches the target ahead of the others,
 * used by HairTypeManager.moveToFront.
 */
package com.dorvenia.app.mei.follow;

import com.dorvenia.app.mei.entity.HairTypeBean;

import java.util.Comparator;

class HairTypeComparator implements Comparator {
    final HairTypeManager owner;
    private final HairTypeBean target;

    HairTypeComparator(HairTypeManager manager, HairTypeBean param) {
        owner = manager;
        target = param;
    }

    public int compareWithTarget(HairTypeBean left, HairTypeBean right) {
        // Looks only at left: returns -1 when left matches the target and 1 otherwise, never 0, so
        // right plays no part in the result.
        return target.hairStyleId.equals(left.hairStyleId) ? -1 : 1;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareWithTarget((HairTypeBean) left, (HairTypeBean) right);
    }
}
