/*
 * Screen that shows the my-center layout; its loadData takes no action.
 */
package com.dorvenia.app.mei.activity.my;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;

public class MyCenterActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_center;
    }

    @Override
    protected void loadData() {

    }

}
