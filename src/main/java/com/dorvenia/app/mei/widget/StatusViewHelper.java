/*
 * Drives three status panels found by id in a layout: loading (two icons rocking in opposite
 * directions), no-data, and failure (with a tappable icon). Each show method shows its panel and
 * hides the other two, stopping the loading animation for the non-loading ones. The constructors
 * look up the views, build the animations and start with every panel hidden. The short methods at
 * the end only forward to these.
 */
package com.dorvenia.app.mei.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;

public class StatusViewHelper {

    private LinearLayout loadingLayout;

    private ImageView loadingIcon1;

    private ImageView loadingIcon2;

    private ImageView failIcon;

    private TextView loadingText;

    private TextView noDataText;
    private TextView failText;

    private LinearLayout noDataLayout;


    private LinearLayout failLayout;

    private RotateAnimation leftRotateAnim;

    private RotateAnimation rightRotateAnim;

    /**
     * An id missing from the activity's layout leaves a null field, and the first method that uses
     * that field throws a NullPointerException.
     */
    public StatusViewHelper(Activity activity) {
        loadingLayout = (LinearLayout) activity.findViewById(R.id.ll_loading);
        loadingIcon1 = (ImageView) activity.findViewById(R.id.iv1);
        loadingIcon2 = (ImageView) activity.findViewById(R.id.iv2);
        failIcon = (ImageView) activity.findViewById(R.id.iv_fail);
        loadingText = (TextView) activity.findViewById(R.id.tv_loding);
        failText = (TextView) activity.findViewById(R.id.tv_fail_info);
        noDataText = (TextView) activity.findViewById(R.id.tv_no_data_info);
        noDataLayout = (LinearLayout) activity.findViewById(R.id.ll_no_data);
        failLayout = (LinearLayout) activity.findViewById(R.id.ll_loading_fail);
        initAnimations();
        hideAll();
    }

   /**
    * Same lookups, searched within the given view and its descendants.
    */
   public StatusViewHelper(View view) {
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
        loadingIcon1 = (ImageView) view.findViewById(R.id.iv1);
        loadingIcon2 = (ImageView) view.findViewById(R.id.iv2);
        failIcon = (ImageView) view.findViewById(R.id.iv_fail);
        loadingText = (TextView) view.findViewById(R.id.tv_loding);
        failText = (TextView) view.findViewById(R.id.tv_fail_info);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data_info);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        failLayout = (LinearLayout) view.findViewById(R.id.ll_loading_fail);
        initAnimations();
        hideAll();
    }

    private void setLoadingVisibility(int visibility) {
        loadingLayout.setVisibility(visibility);
    }

    private void setNoDataVisibility(int visibility) {
        noDataLayout.setVisibility(visibility);

    }

    private void setFailVisibility(int visibility) {
        failLayout.setVisibility(visibility);

    }

    private void initAnimations() {
        // Rotates from 0 to -15 degrees about the icon's centre in 200 ms, repeating forever and
        // reversing each time, so the icon swings back and forth; fillAfter false leaves no
        // rotation once the animation is cleared.
        leftRotateAnim = new RotateAnimation(0, -15, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        leftRotateAnim.setDuration(200);
        leftRotateAnim.setRepeatCount(Animation.INFINITE);
        leftRotateAnim.setRepeatMode(Animation.REVERSE);
        leftRotateAnim.setFillAfter(false);

        // Mirror of leftRotateAnim that swings to +15 degrees, so the two icons move in opposite
        // directions.
        rightRotateAnim = new RotateAnimation(0, 15,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rightRotateAnim.setDuration(200);
        rightRotateAnim.setRepeatCount(Animation.INFINITE);
        rightRotateAnim.setFillAfter(false);
        rightRotateAnim.setRepeatMode(Animation.REVERSE);
    }

    /**
     * stopLoading clears both animations before hiding the loading panel.
     */
    public void hideAll() {
        stopLoading();
        hideFail();
        hideNoData();
    }

    public void showFailDefault(View.OnClickListener listener) {
        showFail("获取失败，点击重新加载", listener);
    }

    public void showLoading(String hintString) {
        // Restarts both animations on every call; the other two panels are hidden after the
        // loading panel is shown.
        loadingIcon1.startAnimation(leftRotateAnim);
        loadingIcon2.startAnimation(rightRotateAnim);
        loadingText.setText(hintString);
        setLoadingVisibility(View.VISIBLE);
        setFailVisibility(View.GONE);
        setNoDataVisibility(View.GONE);
    }

    public void showFail(String hintString, View.OnClickListener listener) {
        stopLoading();
        setFailVisibility(View.VISIBLE);
        setNoDataVisibility(View.GONE);
        failText.setText(hintString);
        failIcon.setImageResource(R.drawable.icon_nointernet);
        // A null listener leaves in place any listener set on the icon by an earlier call.
        if (listener != null) {
            failIcon.setOnClickListener(listener);
        }
    }

    public void stopLoading() {
        loadingIcon1.clearAnimation();
        loadingIcon2.clearAnimation();
        setLoadingVisibility(View.GONE);
    }

    public void showNoData(String hintString) {
        stopLoading();
        setFailVisibility(View.GONE);
        setNoDataVisibility(View.VISIBLE);
        noDataText.setText(hintString);
    }

    public void hideFail() {
        setFailVisibility(View.GONE);
    }

    public void hideNoData() {
        setNoDataVisibility(View.GONE);
    }

    /**
     * Shows the loading panel with an empty hint.
     */
    public void showLoadingDefault() {
        showLoading("");
    }

    public void showNoDataDefault() {
        showNoData("");
    }

    /** The names the screens call, each the method above that does it. */
    public void hide() {
        hideAll();
    }

    /**
     * Same effect as hide: all three panels hidden.
     */
    public void showContent() {
        hideAll();
    }

    /**
     * Both showEmpty and showMessage use the no-data panel.
     */
    public void showEmpty(String hint) {
        showNoData(hint);
    }

    public void showMessage(String hint) {
        showNoData(hint);
    }

    /**
     * Uses the built-in failure text with the given listener.
     */
    public void showError(View.OnClickListener listener) {
        showFailDefault(listener);
    }

    public void showError(String hint, View.OnClickListener listener) {
        showFail(hint, listener);
    }

    public void showRetry(String hint, View.OnClickListener listener) {
        showFail(hint, listener);
    }

    public void showLoading() {
        showLoadingDefault();
    }

    public void startLoading() {
        showLoadingDefault();
    }

    public void hideLoading() {
        stopLoading();
    }
}
