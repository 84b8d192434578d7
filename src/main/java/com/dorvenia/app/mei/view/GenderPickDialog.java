/*
 * Bottom-anchored dialog that lets the user pick a gender from a three-item wheel and reports it
 * through OnGenderPickListener. The constructor builds everything in order: it inflates the
 * layout, sizes the window, wires the OK button, creates the wheel, attaches its item listener and
 * loads the items. Pressing OK runs GenderConfirmClickListener, which passes selectedGender to
 * pickListener when set and closes the dialog.
 */
package com.dorvenia.app.mei.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.view.loopview.LoopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenderPickDialog extends Dialog {

	/**
	 * These match the code values given to the female, male and undisclosed items.
	 */
	private static final int ITEM_FEMALE = 0;
	private static final int ITEM_MALE = 1;
	private static final int ITEM_SECRET = 2;

	/**
	 * Value reported on OK; it starts as "1", the code of the male item, which sits at the wheel's
	 * initial position 1.
	 */
	String selectedGender = "1";

	LoopView genderLoopView;

	/**
	 * May stay null; the OK handler then only dismisses.
	 */
	OnGenderPickListener pickListener;

	private View pickerView;
	private RelativeLayout pickerContainer;

	private Context hostContext;

	public GenderPickDialog(Context context) {
		super(context, R.style.CustomDialogAnimation);

		hostContext = context;

		initView();
	}

	/**
	 * Builds the three entries in wheel order (female, male, undisclosed) with codes 0, 1 and 2
	 * and labels from string resources.
	 */
	private List<Map<String, Object>> buildGenderItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		Map<String, Object> femaleItem = new HashMap<String, Object>();
		femaleItem.put("name", hostContext.getResources().getString(R.string.femamel));
		femaleItem.put("code", 0);
		Map<String, Object> maleItem = new HashMap<String, Object>();
		maleItem.put("name", hostContext.getResources().getString(R.string.mamel));
		maleItem.put("code", 1);
		Map<String, Object> undisclosedItem = new HashMap<String, Object>();
		undisclosedItem.put("name", hostContext.getResources().getString(R.string.sex));
		undisclosedItem.put("code", 2);

		items.add(femaleItem);
		items.add(maleItem);
		items.add(undisclosedItem);

		return items;
	}

	/**
	 * The null parent passed to inflate is what the InflateParams suppression covers. The window
	 * is stretched to full width, wrapped in height and pinned to the bottom, and back or an
	 * outside tap cancels it.
	 */
	@SuppressLint("InflateParams")
	private void initView() {
		pickerView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_gender_pick, null);
		setContentView(pickerView);

		Window window = getWindow();
		WindowManager.LayoutParams WMLP = window.getAttributes();
		WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
		WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
		WMLP.gravity = Gravity.BOTTOM;
		window.setAttributes(WMLP);

		setCancelable(true);
		setCanceledOnTouchOutside(true);

		// genderLoopView must exist before bindLoopListener runs, so setupGenderLoop comes first.
		bindOkButton();
		setupGenderLoop();
		bindLoopListener();
		loadGenderItems();
	}

	/**
	 * Centres the wheel, stops it looping and starts it at item 1.
	 */
	private void addLoopView(LoopView loopView, RelativeLayout parent) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loopView.setNotLoop();
		loopView.setItemPosition(5);
		loopView.setInitPosition(1);
		loopView.setTextSize(16f);
		parent.addView(loopView, layoutParams);
	}

	private void bindOkButton() {
		TextView okButton = (TextView) pickerView.findViewById(R.id.tv_ok);
		okButton.setOnClickListener(new GenderConfirmClickListener(this));
	}

	private void setupGenderLoop() {

		RelativeLayout rvView = (RelativeLayout) pickerView.findViewById(R.id.rl_view);
		genderLoopView = new LoopView(hostContext);
		genderLoopView.setCenterTextColor(hostContext.getResources().getColor(R.color.blue00b8));
		addLoopView(genderLoopView, rvView);
	}

	private void bindLoopListener() {
		genderLoopView.setListener(new LocationSelectListener(this));
	}

	private void loadGenderItems() {
		List<Map<String, Object>> items = buildGenderItems();
		genderLoopView.setItems(items);
	}

	/**
	 * The listener is read at click time, so it can be set any time before OK is pressed.
	 */
	public void setPickListener(OnGenderPickListener listener) {
		pickListener = listener;
	}

	public interface OnGenderPickListener {
		void onPick(String gender);
	}
}
