/*
 * Hosts two swipeable tabs, female at index 0 and male at index 1, under a title bar with a back
 * button. The sliding indicator under the tabs is half the screen wide and moves in half-width
 * steps. Clicking a tab label only sets the pager item, and the page-change listener then animates
 * the indicator and recolors the labels. Taps and swipes therefore share one path.
 */
package com.dorvenia.app.mei.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.adapter.home.MoreHairTabAdapter;
import com.dorvenia.app.mei.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodHairMoreActivity extends BaseActivity {
    private Button backButton;// 返回按钮
    private TextView titleView;
    private TextView femaleTab;
    private TextView maleTab;
    private ImageView indicator;
    private ViewPager viewPager;
    private MoreHairTabAdapter tabAdapter;

    private List<View> pages = new ArrayList<View>();
    /**
     * Index of the page the indicator sits under; it starts at 0, matching the pager's first page.
     */
    private int currentIndex;
    /**
     * Must be set before initViews runs, because the indicator is sized from it.
     */
    private int screenWidth;

    private void initScreenWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("更多分类");
        backButton.setOnClickListener(this);
        femaleTab = (TextView) findViewById(R.id.tv_female);
        maleTab = (TextView) findViewById(R.id.tv_male);
        femaleTab.setOnClickListener(this);
        maleTab.setOnClickListener(this);
        indicator = (ImageView) findViewById(R.id.indicator);

        // Half the screen wide and 1 dp tall, pinned to the parent's bottom; on a 1080-pixel
        // screen it is 540 pixels wide.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(screenWidth / 2,
                DensityUtil.dpToPx(this, 1f));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        indicator.setLayoutParams(indicatorParams);

        viewPager = (ViewPager) findViewById(R.id.vp_more);
        tabAdapter = new MoreHairTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(new TabPageListener());
    }

    class TabPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            int currentStartIndex = position;
            int offset = screenWidth / 2;
            // Slides from the old tab's slot to the new one: on a 1080-pixel screen, going from
            // page 0 to page 1 moves x from 0 to 540. currentIndex has to be read before the next
            // line overwrites it.
            Animation animation = new TranslateAnimation(currentIndex * offset, currentStartIndex * offset, 0, 0);
            currentIndex = position;
            animation.setFillAfter(true);// true表示图片停在动画结束位置
            animation.setDuration(300);
            indicator.startAnimation(animation);
            // The selected tab's label takes the enabled red color and the other label turns gray.
            if (0 == position) {
                femaleTab.setTextColor(getResources().getColor(R.color.red_login_btn_enable));
                maleTab.setTextColor(getResources().getColor(R.color.gray999));
            } else {
                femaleTab.setTextColor(getResources().getColor(R.color.gray999));
                maleTab.setTextColor(getResources().getColor(R.color.red_login_btn_enable));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_female:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_male:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_hair_more);
        // Order matters: the width must be known before initViews builds the indicator's layout
        // params.
        initScreenWidth();
        initViews();
    }
}
