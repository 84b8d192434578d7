// Stand-in for XG push's XGLocalMessage: a local notification's title, text and the activity
// (class name) it opens.
package com.tencent.android.tpush;

public class XGLocalMessage {
    String title;
    String content;
    String activity;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
