// Stand-in for FlycoDialog's alert base (com.flyco.dialog.widget.base): title, content and a row
// of buttons; button i calls listener i, or just dismisses when that listener is null.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    protected CharSequence title;
    protected String content;
    protected String[] btnTexts = {"取消", "确定"};
    protected OnBtnClickL[] listeners = new OnBtnClickL[0];
    protected int titleTextColor = Color.BLACK;
    protected float titleTextSize = 20f;
    protected boolean centered;
    private TextView titleView, contentText;
    private LinearLayout buttonRow;

    public BaseAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        this.content = content;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnText(String... texts) {
        btnTexts = texts;
        return (T) this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public View onCreateView() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setPadding(pad, pad, pad, 0);
        contentText = new TextView(context);
        contentText.setTextColor(Color.DKGRAY);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        contentText.setPadding(pad, pad, pad, pad);
        buttonRow = new LinearLayout(context);
        root.addView(titleView);
        root.addView(contentText);
        root.addView(buttonRow);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        contentText.setText(content);
        int gravity = centered ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        titleView.setGravity(gravity);
        contentText.setGravity(gravity);
        buttonRow.removeAllViews();
        for (int i = 0; i < btnTexts.length; i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setText(btnTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.rgb(0x1e, 0x88, 0xe5));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            button.setPadding(0, dp(12), 0, dp(12));
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.LTGRAY));
            states.addState(new int[0], new ColorDrawable(Color.WHITE));
            button.setBackground(states);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBtnClickL l = index < listeners.length ? listeners[index] : null;
                    if (l != null) l.onBtnClick();
                    else dismiss();
                }
            });
            buttonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    protected int dp(float value) {
        return (int) (value * dm.density + 0.5f);
    }
}
