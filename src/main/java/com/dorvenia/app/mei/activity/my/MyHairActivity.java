/*
 * Shows the user's hairstyles in a two-tab pager with a sliding underline under the active tab.
 * loadData always sets up the views. When the session is not logged in, it asks for login and
 * leaves the pager unbuilt until onLoginStateChanged reports a login; a login-required callback
 * closes the page. A tab-label tap or a swipe changes the page, and PageChangeListener then moves
 * the half-screen-wide indicator and recolors both labels. initIndicator sets screenWidth and the
 * listener keeps currentIndex; the listener reads both.
 */
package com.dorvenia.app.mei.activity.my;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.my.MyHairTabAdapter;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.UpdateDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;

public class MyHairActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.btn_back)
    private Button backButton;

    @ViewInject(R.id.root_view)
    private FrameLayout rootView;

    @ViewInject(R.id.tv_title)
    private TextView titleView;
    
    @ViewInject(R.id.indicator)
    private ImageView indicator;
    
    @ViewInject(R.id.tv_duang_hair)
    private TextView duangTextView;
    
    @ViewInject(R.id.tv_selected_hair)
    private TextView selectedTextView;
    
    @ViewInject(R.id.vp_my_hair)
    private ViewPager viewPager;
    
    private MyHairTabAdapter tabAdapter;
    private StatusViewHelper loadingLayout;
    
    /**
     * Index of the page the indicator sits under, and the start slot of the next slide. It starts
     * at 0 to match the pager's first page.
     */
    private int currentIndex;
    /**
     * Set once by initIndicator. The listener halves it for the tab width, so initIndicator must
     * run before any page is selected.
     */
    private int screenWidth;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_hair;
	}

	@Override
	public void onLoginRequired() {
		super.onLoginRequired();
		finish();
	}

	@Override
	public void onLoginStateChanged(boolean isLoggedIn) {
		super.onLoginStateChanged(isLoggedIn);
		if(isLoggedIn){
			// Builds the pager only now, because loadData returned early while the user was logged
			// out.
			initViewPager();
		}
	}
	
	@Override
	protected void loadData() {
		// Views are set up before the login check, so the title and tabs show even while login is
		// pending.
		initViews();
		if (!sessionLoggedIn) {
		    UserSession.getInstance().requireLogin(this);
		    return;
		}
		initViewPager();
	}

	private void initViews() {
	    backButton.setText("返回");
	    titleView.setText("我的发型");
	    loadingLayout = new StatusViewHelper(rootView);
	    
	    backButton.setOnClickListener(this);
	    duangTextView.setOnClickListener(this);
	    selectedTextView.setOnClickListener(this);
	    
	    initIndicator();
	}
	
	private void initIndicator(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// One tab's width, half the screen, with a 1dp height converted to pixels. On a
		// 1080px-wide screen the indicator is 540px wide.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2,
				UpdateDialogUtil.dpToPx(this, 1.0F));
		// -1 is the value of RelativeLayout.TRUE, so this pins the indicator to the parent's
		// bottom edge.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		indicator.setLayoutParams(params);
	}
	
	private void initViewPager(){
		// A new adapter on the activity's fragment manager. This is called from loadData or after
		// a login.
		tabAdapter = new MyHairTabAdapter(getSupportFragmentManager());
	    viewPager.setAdapter(tabAdapter);
	    viewPager.addOnPageChangeListener(new PageChangeListener());
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_duang_hair:
            	// When the page actually changes, setCurrentItem leads to onPageSelected, which
            	// moves the indicator.
            	viewPager.setCurrentItem(0);
            	break;
            case R.id.tv_selected_hair:
            	viewPager.setCurrentItem(1);
            	break;
            default:
                break;
        }
    }
    
    class PageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override
		public void onPageSelected(int position) {
			// The slide runs from the old slot to the new one. With screenWidth 1080, going from
			// page 0 to page 1 animates X from 0 to 540.
			int tabWidth = screenWidth / 2;
			Animation animation = new TranslateAnimation(currentIndex * tabWidth, position * tabWidth,
					0.0F, 0.0F);
			// Updated only after the animation is built, because the animation needs the old index
			// as its start.
			currentIndex = position;
			// The translate animation does not move the view's layout position. Without fillAfter
			// the indicator would snap back to slot 0 when the animation ends.
			animation.setFillAfter(true);
			animation.setDuration(300L);
			indicator.startAnimation(animation);
			// The selected tab's label gets the red color and the other label gets gray.
			if (position == 0) {
				duangTextView.setTextColor(getResources().getColor(R.color.red_login_btn_enable));
				selectedTextView.setTextColor(getResources().getColor(R.color.gray999));
			} else{
			    duangTextView.setTextColor(getResources().getColor(R.color.gray999));
				selectedTextView.setTextColor(getResources().getColor(R.color.red_login_btn_enable));
			}
		}
    }
}
