/*
 * Dialog shown after a booking succeeds, with a close icon and a link to the user's orders.
 * onCreateView inflates the layout and binds the three views, and onClick decides what each tap
 * does.
 */
package com.dorvenia.app.mei.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.my.MyOrderActivity;

public class BookSuccessDialog extends BaseDialog<BookSuccessDialog> implements View.OnClickListener {

	private RelativeLayout contentLayout;
	private ImageView closeIcon;
	private TextView lookOrderText;

	private View rootView;

	/**
	 * Used to start MyOrderActivity; inflation uses the base dialog's context field instead.
	 */
	private Context hostContext;

	public BookSuccessDialog(Context context) {
		super(context);
		hostContext = context;
	}

	@Override
	public View onCreateView() {
		rootView = View.inflate(context, R.layout.view_fast_book_success, null);
		bindViews();

		return rootView;
	}

	private void bindViews() {
		contentLayout = (RelativeLayout) ViewFindUtils.find(rootView, R.id.rl_content);
		closeIcon = (ImageView) ViewFindUtils.find(rootView, R.id.iv_close);
		lookOrderText = (TextView) ViewFindUtils.find(rootView, R.id.tv_look_order);

		contentLayout.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		lookOrderText.setOnClickListener(this);
	}

	@Override
	public void setUiBeforShow() {

	}

	/**
	 * The order link closes this dialog and opens MyOrderActivity from hostContext. The close icon
	 * only closes it. Taps on the content layout match no case and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_look_order:
			this.dismiss();
			Intent intent = new Intent(hostContext, MyOrderActivity.class);
			hostContext.startActivity(intent);
			break;
		case R.id.iv_close:
			this.dismiss();
			break;
		}
	}
}
