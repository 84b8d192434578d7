// Stand-in for FlycoDialog's BottomBaseDialog (com.flyco.dialog.widget.base): a BaseDialog at the
// screen bottom, full width; while it shows, getWindowInAs()/getWindowOutAs() animate animateView.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    private final View animateView;

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        this.animateView = animateView;
    }

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    protected BaseAnimatorSet getWindowInAs() {
        return null;
    }

    protected BaseAnimatorSet getWindowOutAs() {
        return null;
    }

    @Override
    protected void placeWindow(Window window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A null bundle gives an empty token here, where the Weibo SDK returns null.
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BaseAnimatorSet in = getWindowInAs();
        if (animateView != null && in != null) in.playOn(animateView, null);
    }

    @Override
    protected void onStop() {
        BaseAnimatorSet out = getWindowOutAs();
        if (animateView != null && out != null) out.playOn(animateView, null);
        super.onStop();
    }
}
