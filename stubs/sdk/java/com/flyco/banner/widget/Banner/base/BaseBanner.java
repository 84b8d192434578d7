// Stand-in for FlycoBanner's BaseBanner (com.flyco.banner.widget.Banner.base): a ViewPager over a
// source list whose pages come from onCreateItemView, turned by a timer (without a slide, so a host
// that does not draw still shows the new page), with a row of dots and an item-click listener.
// Reads the layout attributes bb_scale, bb_delay, bb_period (seconds), bb_isAutoScrollEnable and
// bb_isIndicatorShow when a layout sets them.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    protected Context context;
    protected List<E> list = new ArrayList<E>();
    protected ViewPager viewPager;
    private final LinearLayout indicatorBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float scale;
    private final long delay, period;
    private final boolean autoScroll;
    private OnItemClickL onItemClickL;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = list.size();
            if (count > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, false);
            handler.postDelayed(this, period);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        int i = attr(attrs, "bb_scale");
        scale = i < 0 ? -1f : attrs.getAttributeFloatValue(i, -1f);
        i = attr(attrs, "bb_delay");
        delay = 1000L * (i < 0 ? 5 : attrs.getAttributeIntValue(i, 5));
        i = attr(attrs, "bb_period");
        period = 1000L * (i < 0 ? 5 : attrs.getAttributeIntValue(i, 5));
        i = attr(attrs, "bb_isAutoScrollEnable");
        autoScroll = i < 0 || attrs.getAttributeBooleanValue(i, true);
        i = attr(attrs, "bb_isIndicatorShow");

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorBar = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorBar, lp);
        setIndicatorShow(i < 0 || attrs.getAttributeBooleanValue(i, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
            }
        });
    }

    private static int attr(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return i;
        }
        return -1;
    }

    /** The page shown for list item position. */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        this.list = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorShow(boolean show) {
        indicatorBar.setVisibility(show ? VISIBLE : GONE);
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /** Shows the source from its first page and starts turning pages. */
    public void startScroll() {
        pauseScroll();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = onCreateItemView(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) onItemClickL.onItemClick(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicatorBar.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicatorBar.addView(new View(context), lp);
        }
        indicatorBar.setGravity(Gravity.CENTER);
        setCurrentIndicator(0);
        if (autoScroll && list.size() > 1) handler.postDelayed(turn, delay);
    }

    public void pauseScroll() {
        handler.removeCallbacks(turn);
    }

    public void goOnScroll() {
        pauseScroll();
        if (autoScroll && list.size() > 1 && viewPager.getAdapter() != null) handler.postDelayed(turn, period);
    }

    /** Dot position white, the others grey. */
    protected void setCurrentIndicator(int position) {
        for (int i = 0; i < indicatorBar.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            indicatorBar.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scale > 0) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * scale);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
