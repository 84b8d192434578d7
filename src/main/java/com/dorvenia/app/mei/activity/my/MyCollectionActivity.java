/*
 * Menu of the user's collections with five rows and a back button. Each is routed through one
 * onClick on the activity. Topic and circle-post rows open their own list screens. The diary, shop
 * and barber rows all open MyCollectionDetailActivity and pass a type string to choose the list.
 */
package com.dorvenia.app.mei.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.activity.my.collect.MyCollectionDetailActivity;

/**
 * 我的收藏页
 */
public class MyCollectionActivity extends BaseActivity {
    @ViewInject(R.id.btn_back)
    private Button backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleView;

    private RelativeLayout topticLayout;
    private RelativeLayout dairyLayout;
    private RelativeLayout shopLayout;
    private RelativeLayout barberLayout;
    private RelativeLayout snsLayout;

    private void initViews() {
        backButton.setText("返回");
        titleView.setText("我的收藏");

        topticLayout = (RelativeLayout) findViewById(R.id.rl_toptic);
        dairyLayout = (RelativeLayout) findViewById(R.id.rl_dairy);
        shopLayout = (RelativeLayout) findViewById(R.id.rl_shop);
        barberLayout = (RelativeLayout) findViewById(R.id.rl_barber);
        snsLayout = (RelativeLayout) findViewById(R.id.rl_sns);

        // The activity itself is the listener, so every row tap lands in onClick below.
        backButton.setOnClickListener(this);
        dairyLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        barberLayout.setOnClickListener(this);
        snsLayout.setOnClickListener(this);
        topticLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void onLoginRequired() {
        super.onLoginRequired();
    }

    @Override
    protected void loadData() {
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.rl_toptic:
            launchActivity(MyCollectionsTopticActivity.class);
            break;
        // The detail screen is shared, and launch's first argument selects its list: "2" for this
        // row, "0" for shop and "1" for barber.
        case R.id.rl_dairy:
            MyCollectionDetailActivity.launch("2", this);
            // Called right after the launch so the slide animation applies to that transition.
            overridePendingTransition(R.anim.next_enter_in,
                    R.anim.next_exit_out);
            break;
        case R.id.rl_shop:
            MyCollectionDetailActivity.launch("0", this);
            overridePendingTransition(R.anim.next_enter_in,
                    R.anim.next_exit_out);
            break;
        case R.id.rl_barber:
            MyCollectionDetailActivity.launch("1", this);
            overridePendingTransition(R.anim.next_enter_in,
                    R.anim.next_exit_out);
            break;
        case R.id.rl_sns:
            launchActivity(MyCollectionsSnsActivity.class);
            break;
        }
    }
}
