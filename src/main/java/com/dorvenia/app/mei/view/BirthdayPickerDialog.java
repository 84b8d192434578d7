/*
 * Shows a bottom sheet with three non-looping wheels for year, month and day, covering a date
 * range from roughly 100 years ago up to the moment the dialog was built. initView sets up the
 * window, computes the range, creates the wheels, attaches the year, month and day listeners and
 * fills the wheels, in that order. The listeners share selectedDate and the three selected strings
 * with this class. A year change rebuilds months and days through onYearChanged, a month change
 * rebuilds days through updateDays, and a day change only stores its string. The OK button hands
 * the three strings to the OnDatePickedListener and closes the dialog.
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BirthdayPickerDialog extends Dialog {
	
	/**
	 * Receives the chosen year, month and day as decimal strings of the wheel items' int codes, so
	 * they carry no zero padding.
	 */
	public interface OnDatePickedListener {
		public void onDatePicked(String year, String month, String day);
	}
	
	
	/**
	 * Upper bound of the range, set from nowMillis. The year wheel ends at its year, and the
	 * current year's months and the current month's days stop at its month and day.
	 */
	private Calendar maxCalendar;
	/**
	 * Lower bound, 36500 days before nowMillis. Its year, month and day cut the months of the
	 * earliest year and the days of the earliest month.
	 */
	private Calendar minCalendar;
	/** 每天的毫秒数 */
	public static final long MILLIS_PER_DAY = 86400000L;

	private Context context;
	private View contentView;
	
	LoopView yearView;
	LoopView monthView;
	LoopView dayView;
	
	/**
	 * Captured once when the dialog is created, so the upper bound does not move while the dialog
	 * object lives.
	 */
	private long nowMillis = System.currentTimeMillis();
	/**
	 * 36500 days is shorter than 100 calendar years by the 24 or 25 leap days in between, so the
	 * lower bound lands that many days after the same calendar date 100 years back.
	 */
	private int maxDays = 365 * 100;// 最大日期跨度，默认100年
	private long minMillis;
	
	/**
	 * Working date shared with the wheel listeners. It tracks the chosen year and month so each
	 * rebuild can read that month's length and compare against the bounds.
	 */
	Calendar selectedDate;
	/**
	 * These strings are what OK reports. They start at the current year, month 1 and day 1, which
	 * match the wheels as fillData first leaves them.
	 */
	String selectedYear;
	String selectedMonth = "1";
	String selectedDay = "1";
	
	public BirthdayPickerDialog(Context context) {
		super(context, R.style.CustomDialogAnimation);
		this.context = context;
		
		initView();
	}
	
	@SuppressLint("InflateParams")
	private void initView() {
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_birthday_pick, null);
		setContentView(contentView);
		// 设置宽度即可以充满全屏
		Window dialogWindow = this.getWindow();
		// Full width with bottom gravity makes the dialog sit along the bottom edge of the screen,
		// with its height following the inflated layout.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
		// 设置点击外围解散
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// Order matters. The bounds must exist before fillData builds items, and the wheels must
		// exist before listeners are attached and items are filled.
		initCalendars();
		bindOkButton();
		initLoopViews();
		setListeners();
		fillData();
	}
	
	private void initCalendars() {
		// 初始化日期
		selectedDate = Calendar.getInstance();
		selectedYear = String.valueOf(selectedDate.get(Calendar.YEAR));
		// 最大时间为当前时间
		maxCalendar = Calendar.getInstance();
		Date maxDate = new Date(nowMillis);
		maxCalendar.setTime(maxDate);
		// 最小时间为最大时间-最大跨度天（默认100年）
		minMillis = nowMillis - (long) maxDays * MILLIS_PER_DAY;
		minCalendar = Calendar.getInstance();
		Date minDate = new Date(minMillis);
		minCalendar.setTime(minDate);
	}
	
	private void bindOkButton() {
		TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);
		okView.setOnClickListener(new ConfirmClickListener(this));

	}
	
	private void initLoopViews() {
		// Each wheel goes into its own container from the inflated layout: rl_1 holds the year,
		// rl_2 the month and rl_3 the day.
		RelativeLayout yearLayout = (RelativeLayout) contentView.findViewById(R.id.rl_1);
		RelativeLayout monthLayout = (RelativeLayout) contentView.findViewById(R.id.rl_2);
		RelativeLayout dayLayout = (RelativeLayout) contentView.findViewById(R.id.rl_3);
		yearView = new LoopView(context);
		monthView = new LoopView(context);
		dayView = new LoopView(context);
		

		yearView.setCenterTextColor(context.getResources().getColor(R.color.blue00b8));
		monthView.setCenterTextColor(context.getResources().getColor(R.color.blue00b8));
		dayView.setCenterTextColor(context.getResources().getColor(R.color.blue00b8));

		setupLoopView(yearView, yearLayout);
		setupLoopView(monthView, monthLayout);
		setupLoopView(dayView, dayLayout);
	}
	
	private void setupLoopView(LoopView loopView, RelativeLayout rl) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centers the wrap-content wheel inside its container.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		loopView.setNotLoop();
		loopView.setItemPosition(7);
		// On the year wheel, fillData moves this to the current year's index (the last item).
		loopView.setInitPosition(100);
		loopView.setTextSize(16);
		rl.addView(loopView, lp);
	}
	
	
	private void setListeners() {
		yearView.setListener(new YearChangedListener(this));
		monthView.setListener(new MonthChangedListener(this));
		dayView.setListener(new DayChangedListener(this));
	}
	
	private void fillData() {
		yearView.setItems(this.yearItems());
		// Index of the current year. The list runs from the min year to the max year, so with a
		// 100-year span this is 100, the last of 101 items.
		yearView.setInitPosition(maxCalendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR));
		// Months come before days because initDays reads the month that initMonths writes into
		// selectedDate.
		initMonths(monthView);
		initDays(dayView);
	}
	
	/**
	 * Rebuilds the month wheel for the chosen year, then the day wheel. The earliest year lists
	 * min month to December, e.g. min month 7 gives 12 - 7 + 1 = 6 items. Other years list all 12.
	 * The month wheel always resets to its first item, and selectedMonth with it.
	 */
	final void onYearChanged(int selectedYear, LoopView monthView, LoopView dayView) {
		// The current year reuses initMonths, which lists January up to the current month and puts
		// selectedDate in January.
		if (selectedYear == maxCalendar.get(Calendar.YEAR)) {// 最大年份
			// 月份显示需要调整
			initMonths(monthView);
		} else if (selectedYear == minCalendar.get(Calendar.YEAR)) {// 最小年份
			// 月份显示需要调整
			int min = minCalendar.get(Calendar.MONTH) + 1;
			int max = 12;
			int count = max - min + 1;
			// The day goes to 1 before the month changes, so a day such as 31 cannot roll over
			// into the next month when the target month is shorter.
			selectedDate.set(Calendar.DAY_OF_MONTH, 1);
			selectedDate.set(Calendar.MONTH, min - 1);
			monthView.setItems(monthItems(min, count));
			monthView.setInitPosition(0);
			monthView.setIsNew(true);
			monthView.invalidate();
		} else {
			// 清除已选信息
			selectedDate.set(Calendar.MONTH, 0);
			monthView.setItems(monthItems(1, 12));
			monthView.setInitPosition(0);
			monthView.setIsNew(true);
			monthView.invalidate();
		}
		selectedMonth = monthView.getItem(0).get("code").toString();
		// Runs after selectedDate holds the new year and month, so the day list uses that month's
		// length and bounds.
		updateDays(selectedDate, dayView);
	}
	
	private void initMonths(LoopView monthView) {
		// update months
		int min = 1, max;
		// max
		if (minCalendar.get(Calendar.YEAR) < maxCalendar.get(Calendar.YEAR)) {
			// 跨年份的，只有一月起始
			max = maxCalendar.get(Calendar.MONTH) + 1;
		} else {
			// 同一年
			min = minCalendar.get(Calendar.MONTH) + 1;
			max = maxCalendar.get(Calendar.MONTH) + 1;
		}
		// For example, a current month of 5 in a range spanning several years gives 5 - 1 + 1 = 5
		// items, months 1 to 5.
		int count = max - min + 1;
		// 因为这种联动效果，可能导致用户已经选择了月份之后，改了年份导致月份越界，所以需要把月份设置为合法值
		selectedDate.set(Calendar.MONTH, 0);
		monthView.setItems(monthItems(min, count));
		monthView.setInitPosition(0);
		monthView.setIsNew(true);
	}
	
	private void initDays(LoopView dayView) {
		// update days
		int max;
		// Only the month is compared. At fillData time selectedDate holds the current year, so a
		// match means the current month and the list ends at today's day; otherwise it ends at the
		// month's length.
		max = selectedDate.get(Calendar.MONTH) == maxCalendar
				.get(Calendar.MONTH) ? maxCalendar.get(Calendar.DAY_OF_MONTH)
				: selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayView.setItems(dayItems(1, max));
		dayView.setInitPosition(0);
	}
	
	/**
	 * Rebuilds the day wheel for date's year and month and moves date's day and selectedDay to
	 * the first item shown.
	 */
	void updateDays(Calendar date, LoopView loopView) {
		final int year = date.get(Calendar.YEAR);
		final int month = date.get(Calendar.MONTH) + 1;
		// The earliest month runs from the min day to the month's end; for example, min day 20 in
		// a 31-day month gives 31 - 20 + 1 = 12 items, days 20 to 31.
		if (year == minCalendar.get(Calendar.YEAR) && month == minCalendar.get(Calendar.MONTH) + 1) {
			// 跟最小年份相等，而且月份也相等的话，则表示日期需要动态控制（不能小于最小日期的日）
			int minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
			int days = minCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int count = days - minDay + 1;
			loopView.setItems(dayItems(minDay, count));
			loopView.setInitPosition(0);
			loopView.setIsNew(true);
			loopView.invalidate();
			date.set(Calendar.DAY_OF_MONTH, minDay);
		} else if (year == maxCalendar.get(Calendar.YEAR) && month == maxCalendar.get(Calendar.MONTH) + 1) {
			// 跟当前年份相等，而且月份也相等的话，则表示日期需要动态控制（不能大于当前月份的日）
			int maxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
			loopView.setItems(dayItems(1, maxDay));
			loopView.setInitPosition(0);
			loopView.setIsNew(true);
			loopView.invalidate();
			date.set(Calendar.DAY_OF_MONTH, 1);
		} else {
			int days = date.getActualMaximum(Calendar.DAY_OF_MONTH);
			loopView.setItems(dayItems(1, days));
			loopView.setInitPosition(0);
			loopView.setIsNew(true);
			loopView.invalidate();
			date.set(Calendar.DAY_OF_MONTH, 1);
		}
		selectedDay = loopView.getItem(0).get("code").toString();
	}
	
	/**
	 * Builds one item per year from min to max inclusive. Each item is a map with a display name
	 * and the int year as code, and the listeners read code back with toString.
	 */
	private List<Map<String, Object>> yearItems() {
		int minYear = minCalendar.get(Calendar.YEAR);
		int maxYear = maxCalendar.get(Calendar.YEAR);
		List<Map<String, Object>> yearItems = new ArrayList<Map<String, Object>>();
		for (int i = minYear; i <= maxYear; i++) {
			Map<String, Object> yearMap = new HashMap<String, Object>();
			yearMap.put("name", String.valueOf(i) + "年");
			yearMap.put("code", i);
			yearItems.add(yearMap);
		}
		return yearItems;
	}
	
	/**
	 * Makes count consecutive months starting at min. Lists of nine or fewer items pad the name
	 * with spaces, so 6 items give " 7 月 " while 12 items give "7月".
	 */
	private List<Map<String, Object>> monthItems(int min, int count) {
		List<Map<String, Object>> monthItems = new ArrayList<Map<String, Object>>();
		// [min, min + count - 1]
		for (int i = 0; i < count; i++) {
			Map<String, Object> monthMap = new HashMap<String, Object>();
			if (count > 9) {
				monthMap.put("name", String.valueOf((min + i)) + "月");
			}else {
				monthMap.put("name", String.valueOf((min + i)) + " 月 ");
			}
			monthMap.put("code", min + i);
			monthItems.add(monthMap);
		}
		return monthItems;
	}
	
	/**
	 * The second parameter is used as the number of items, not the last day, so dayItems(20, 12)
	 * yields days 20 to 31. Lists of nine or fewer items get a space before the suffix.
	 */
	private List<Map<String, Object>> dayItems(int min, int max) {
		List<Map<String, Object>> dayItems = new ArrayList<Map<String, Object>>();
		// [min, min + count - 1]
		for (int i = 0; i < max; i++) {
			Map<String, Object> dayMap = new HashMap<String, Object>();

			if (max > 9) {
				dayMap.put("name", String.valueOf(min + i) + "日");
				dayMap.put("code", min + i);
			}else {
				dayMap.put("name", String.valueOf(min + i) + " 日");
				dayMap.put("code", min + i);
			}
			dayItems.add(dayMap);
		}
		return dayItems;
	}
	
	/**
	 * Set through setListener and read by ConfirmClickListener. When it is null, OK only dismisses
	 * the dialog.
	 */
	OnDatePickedListener listener;

	/**
	 * 设置日期选中监听函数
	 */
	public void setListener(OnDatePickedListener listener) {
		this.listener = listener;
	}

}
