/*
 * A two-layer frame in which the front child can be dragged right by up to 15% of the width to
 * reveal the back child, snapping open or closed on release. ViewDragHelper drives the drag:
 * DragCallback clamps positions and stores the front's left edge in offset, and onLayout places
 * the front at that offset. A gesture detector limits interception to moves at least as horizontal
 * as vertical. Listener callbacks report the slide fraction, opening and closing. Exactly two
 * RelativeLayout children are expected, back first and front second.
 */
package com.dorvenia.app.mei.view;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SwipeBackLayout extends FrameLayout {

    private static final String TAG = SwipeBackLayout.class.getSimpleName();
    private ViewDragHelper dragHelper;
    private ViewGroup backLayout, frontLayout;
    /**
     * width and height come from the back child's measured size in onSizeChanged; maxOffset is 15%
     * of width, so 1080 gives 162.
     */
    private int width, height, maxOffset;
    /**
     * Left edge of the front child, kept within [0, maxOffset] and read by onLayout.
     */
    private int offset;
    /**
     * Cached result of getStatus(); onOffsetChanged compares the old value with a fresh
     * getStatus() to detect a change.
     */
    private SwipeBackStatusEnum status = SwipeBackStatusEnum.Close;
    OnSwipeBackListener swipeListener;

    public enum SwipeBackStatusEnum {
        swipe, Open, Close
    }

    public SwipeBackLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    /**
     * Reports offset / maxOffset as the slide fraction, e.g. 81 / 162 = 0.5. It then saves the old
     * status, recomputes it, and acts only on a change: reaching Close disables the back child and
     * fires onClose, and reaching Open enables it. onOpen comes from open(), not from here.
     * Without a listener, none of this runs and status is not refreshed.
     */
    private void onOffsetChanged(int offset) {

        if (swipeListener != null) {
            float distance = (float) offset / maxOffset;
            swipeListener.onSlide(distance);

            SwipeBackStatusEnum temp = status;
            // open status change
            if (temp != getStatus() && status == SwipeBackStatusEnum.Close) {
                backLayout.setEnabled(false);
                swipeListener.onClose();
            } else if (temp != getStatus()
                    && status == SwipeBackStatusEnum.Open) {
                backLayout.setEnabled(true);
            }
        }

    }

    /**
     * Called from every constructor, before any child exists. A sensitivity of 1.0 keeps the
     * helper's normal touch slop.
     */
    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        gestureDetector = new GestureDetectorCompat(getContext(),
                new ScrollGestureListener());
    }

    /**
     * Maps the front child's left edge to a state: 0 gives Close, maxOffset gives Open, and
     * anything between gives swipe. It also overwrites the cached status field, and it needs
     * onFinishInflate to have set frontLayout.
     */
    public SwipeBackStatusEnum getStatus() {
        int left = frontLayout.getLeft();
        if (left == 0) {
            status = SwipeBackStatusEnum.Close;
        } else if (left == maxOffset) {
            status = SwipeBackStatusEnum.Open;
        } else {
            status = SwipeBackStatusEnum.swipe;
        }
        return status;
    }

    /**
     * Starts a settle to maxOffset, which computeScroll then advances frame by frame. onOpen fires
     * at once, before the slide finishes.
     */
    public void open() {

        if (dragHelper.smoothSlideViewTo(frontLayout, maxOffset, 0)) {
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }

        if (swipeListener != null) {
            swipeListener.onOpen();
        }
    }

    public void close() {

        // Settles the front child back to 0. The close callback comes later, from onOffsetChanged,
        // once the left edge reaches 0.
        if (dragHelper.smoothSlideViewTo(frontLayout, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }

    @Override
    public void computeScroll() {
        // Advances the helper's settle by one step and asks for another frame while movement
        // remains.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Both children are cast to RelativeLayout and made clickable, so they take touches
        // themselves and a drag begins only through onInterceptTouchEvent.
        backLayout = (RelativeLayout) getChildAt(0);
        frontLayout = (RelativeLayout) getChildAt(1);
        backLayout.setClickable(true);
        frontLayout.setClickable(true);
        super.onFinishInflate();
    }

    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper is asked first, so it sees every event, including the down. Interception
        // needs both the helper's consent and a detector onScroll with movement at least as
        // horizontal as vertical; a down alone returns false from the detector.
        boolean b = dragHelper.shouldInterceptTouchEvent(event);
        return b && gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places both children directly from width, height and offset, ignoring the given bounds:
        // the back fills the layout and the front is shifted right by offset.
        backLayout.layout(0, 0, width, height);
        frontLayout.layout(offset, 0, offset + width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both children are laid out at the back child's measured size.
        width = backLayout.getMeasuredWidth();
        height = backLayout.getMeasuredHeight();
        maxOffset = (int) (width * 0.15);// sliding distance*0.15;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Exceptions thrown by the helper are printed and dropped, and the method always
            // returns false.
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    class ScrollGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // True when the step is at least as horizontal as vertical: dx 10, dy 4 gives true,
            // and dx 3, dy 9 gives false.
            return Math.abs(distanceY) <= Math.abs(distanceX);
        }
    }

    class DragCallback extends ViewDragHelper.Callback {

        final SwipeBackLayout layout = SwipeBackLayout.this;

        private DragCallback() {
        }

        @Override
        public boolean tryCaptureView(View view, int i) {
            // Either child can be captured; onViewPositionChanged converts a drag of the back
            // child into movement of the front child.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {

            // The bound is tested on offset + dx, not on the proposed left. If the move would
            // cross 0 or maxOffset, that edge is returned; otherwise the helper's left is
            // returned. With maxOffset 162 and offset 150, dx 20 gives 170 > 162, so 162.
            if (offset + dx < 0) {
                left = 0;
            } else if (offset + dx > maxOffset) {
                left = maxOffset;
            }

            return left;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper start horizontal drags over the clickable children.
            return width;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top,
                                          int dx, int dy) {

            Log.i(TAG, "onViewPositionChanged");

            // For the front child, offset takes its left directly. For the back child, its
            // proposed left is added to offset, and then the back is reset to 0 and the front
            // moved to the new offset, so dragging the back child moves the front one.
            if (changedView == frontLayout) {
                offset = left;
            } else {
                offset += left;
            }

            // Keeps offset within [0, maxOffset] after either branch.
            if (offset < 0) {
                offset = 0;
            } else if (offset > maxOffset) {
                offset = maxOffset;
            }

            onOffsetChanged(offset);

            if (changedView == backLayout) {
                backLayout.layout(0, 0, width, height);
                frontLayout.layout(offset, 0, offset + width, height);
            }
            invalidate();
        }

        /**
         * Same slide as open() but without onOpen; 200 ms later a ScrollFinishRunnable holding
         * this callback is run.
         */
        public void scrollToOpen() {

            if (dragHelper.smoothSlideViewTo(frontLayout, maxOffset, 0)) {
                ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
            }

            SwipeBackLayout.this.postDelayed(new ScrollFinishRunnable(this),
                    200);

        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {

            Log.i(TAG, "onViewReleased");

            // A rightward fling opens and a leftward fling closes. With no horizontal speed, the
            // position decides: the front past 40% of maxOffset, or the back past 60%, opens. With
            // maxOffset 162, the front released at 70 (> 64.8) opens, and at 60 it closes.
            if (xvel > 0) {
                scrollToOpen();
            } else if (xvel < 0) {
                close();
            } else if (releasedChild == frontLayout
                    && offset > (maxOffset * 0.4)) {
                scrollToOpen();
            } else if (releasedChild == backLayout
                    && offset > (maxOffset * 0.6)) {
                scrollToOpen();
            } else {
                close();
            }

        }

    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        this.swipeListener = listener;
    }

    public interface OnSwipeBackListener {
        public void onSlide(float percent);

        public void onOpen();

        public void onClose();

        public void onSwipeFinished();
    }

}
