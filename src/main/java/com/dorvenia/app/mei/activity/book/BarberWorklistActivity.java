/*
 * Shows a grid of a barber's work images whose strings arrive in the "workDisplay" intent extra,
 * with a back button that closes the screen and item taps handled by a separate listener.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.book.BarberWorkListAdapter;
import com.dorvenia.app.mei.config.ApiUrls;

import java.util.List;

/**
 *
 * 发型师作品列表Activity
 *
 */
public class BarberWorklistActivity extends BaseActivity {

    @ViewInject(R.id.iv_back)
    private ImageView backButton;

    @ViewInject(R.id.gv_worklist)
    private GridView worklistGrid;

    private BarberWorkListAdapter adapter;

    /**
     * Shared with the grid adapter; it is null if the launching intent lacks the extra.
     */
    List<String> workDisplays;


    private void initViews() {

        workDisplays = getIntent().getStringArrayListExtra("workDisplay");

        adapter = new BarberWorkListAdapter(this, workDisplays);
        worklistGrid.setAdapter(adapter);
        worklistGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 关闭页面
        backButton.setOnClickListener(new BarberWorklistCloseListener(this));
        // The viewer opens at the tapped index over the whole list.
        worklistGrid.setOnItemClickListener(new BarberWorklistItemListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baber_worklist;
    }

    @Override
    protected void loadData() {

        // All setup happens in `initViews`, because the injected views are only available once the
        // base class calls this.
        initViews();
    }
}
