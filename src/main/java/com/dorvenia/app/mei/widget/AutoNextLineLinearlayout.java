/*
 * Lays children out left to right and starts a new row when the next child would cross the right
 * edge. onMeasure measures each child at its natural size, stores its bounds in childBounds and
 * sets the height to the last child's bottom. onLayout then places children from those stored
 * bounds, so onMeasure must run first.
 */
package com.dorvenia.app.mei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

// 自动换行的LinearLayout
public class AutoNextLineLinearlayout extends LinearLayout {
    /**
     * Maps each child view to the ChildBounds computed for it in the latest onMeasure.
     */
    Hashtable childBounds; // 坐标集合
    int curBottom; // 当前底部
    int curLeft; // 当前左部
    int curRight; // 当前右部
    int curTop; // 当前顶部

    private class ChildBounds {
        int left;
        int top;
        int right;
        int bottom;
    }

    public AutoNextLineLinearlayout(Context context) {
        super(context);
        childBounds = new Hashtable();
    }

    public AutoNextLineLinearlayout(Context context, int width, int height) {
        super(context);
        childBounds = new Hashtable();
    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        childBounds = new Hashtable();
    }

    /**
     * Recursive: the left edge is paddingLeft plus, for each earlier child in the row, its width
     * and an 8 px gap. Example: with padding 10 and widths 50 and 60, the third child in a row
     * gets 10+50+8+60+8 = 136.
     */
    public int computeLeft(int curChildInLine, int curChildInViewId) {
        int lastLeft = 0;
        if (curChildInLine > 0) {   //这一行中添加到第几个了
            // 上一个的左侧 + 上一个的宽度 + 间距
            lastLeft = computeLeft(curChildInLine - 1, curChildInViewId - 1) + getChildAt(curChildInViewId - 1).getMeasuredWidth() + 8;
        } else {
            //在父容器中的左边距
            lastLeft = getPaddingLeft();
        }
        return lastLeft;
    }

    @Override
    protected android.widget.LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    // 根据具体情况遍历子元素，将子元素通过layout()方法确定下正确的位置
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();               //获取到子控件个数
        for (int i = 0; i < childCount; i++) {                         //遍历
            View childView = getChildAt(i);
            // A child with no stored bounds is not laid out.
            ChildBounds ch = (ChildBounds) childBounds.get(childView); //从集合中获得bounds
            if (ch != null) {
                //将子控件添加到正确的位置
                childView.layout(ch.left, ch.top, ch.right, ch.bottom);   //布局
            }
        }
    }

    // 表明所有的子元素，并不一定要精确的调用每一个子元素的measure方法，
    // 对于一些不必显示的子元素，我们就可以忽略它们，否则会增加我们应用的负担
    // 测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);  //获取到父控件宽度
        int childCount = getChildCount(); //
        curLeft = 0;         // 设置左边为0
        curRight = 0;   //右边
        curTop = 5;    //顶部
        curBottom = 0; //底部
        int curChildInLine = 0;
        int curTotalWidth;
        curTotalWidth = 0;

        int lastTop  = 0;
        int childHeight = 0;
        for (int i = 0; i < childCount; i++) {              //便利子控件
            View childView = getChildAt(i);
            // A measure spec of 0 is UNSPECIFIED, so each child takes its own natural size
            // whatever the parent width.
            childView.measure(0, 0);
            childHeight = childView.getMeasuredHeight();

            int totalWidth = curTotalWidth + childView.getMeasuredWidth();
            ChildBounds ch = new ChildBounds();
            // curChildInLine holds the index of the row's first child, so i - curChildInLine is
            // the child's position within the row.
            curLeft = computeLeft(i - curChildInLine, i);
            curRight = curLeft + childView.getMeasuredWidth();
            // The wrap test uses the child's right edge, which counts the 8 px gaps and the left
            // padding, plus the right padding.
            if (curRight + getPaddingRight() >= selfWidth) // 此行将换行的方法
            {
                // 到头换行
                curLeft = 0;
                // The first child of a new row starts at x 0. The new top is the previous top plus
                // this child's height plus 5, for example 5 + 40 + 5 = 50.
                curRight = curLeft + childView.getMeasuredWidth();
                curTop = lastTop + childHeight + 5;
                curChildInLine = i;
                curTotalWidth = childView.getMeasuredWidth();
            } else {
                curTotalWidth = totalWidth;
            }
            curBottom = curTop + childView.getMeasuredHeight();
            lastTop = curTop;
            ch.left = curLeft;
            // The top is pushed down 3 px while the bottom is not, so the laid-out height is 3 px
            // less than the measured height.
            ch.top = curTop + 3;
            ch.right = curRight;
            ch.bottom = curBottom;
            childBounds.put(childView, ch);
        }
        // With no children curBottom stays 0, so the measured height is 0.
        setMeasuredDimension(selfWidth, curBottom);
    }
}
