// Stand-in for Umeng update's UmengUpdateListener: the answer to an update check.
package com.umeng.update;

public interface UmengUpdateListener {
    /** status 0: a newer version (response describes it); 1: no update (response null). */
    void onUpdateReturned(int status, UpdateResponse response);
}
