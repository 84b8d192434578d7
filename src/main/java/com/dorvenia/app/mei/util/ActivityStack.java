/*
 * Keeps one process-wide stack of activities that callers push and remove explicitly, so code can
 * look up an activity, finish one class, finish everything above a class, or finish all. Lookups
 * scan from the bottom (index 0) by exact class name, while finishActivitiesAbove walks down from
 * the top. finishAll pops entries, but finishActivity and finishActivitiesAbove only call finish
 * and leave the entries in place for removeActivity.
 */
package com.dorvenia.app.mei.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity堆栈
 *
 */
public class ActivityStack {

	/**
	 * Created by getInstance on its first call and reused after that.
	 */
	private static ActivityStack instance;

	private Stack<Activity> activities;

	private ActivityStack() {
		activities = new Stack<Activity>();
	}

	/**
	 * 获取堆栈单例
	 */
	public static ActivityStack getInstance() {

		if (instance == null) {

			instance = new ActivityStack();
		}

		return instance;
	}

	/**
	 * 从栈底开始查找第一个类名与clazz相同且未结束的Activity
	 */
	public Activity findActivity(Class<? extends Activity> clazz) {

		Iterator<Activity> iterator = activities.iterator();

		while (iterator.hasNext()) {

			Activity activity = iterator.next();

			// Matches by exact class name, so a subclass of clazz does not match; null and
			// finishing entries are skipped.
			if (activity != null && activity.getClass().getName().equals(clazz.getName()) && !activity.isFinishing()) {

				return activity;
			}
		}

		return null;
	}

	/**
	 * 获取Activity堆栈
	 */
	public Stack<Activity> getActivities() {

		// Returns the live stack, so changes made through it change this object's state.
		return activities;
	}

	/**
	 * 关闭所有Activities
	 */
	public void finishAll() {

		while (!activities.empty()) {

			// Popping before finishing empties the stack, since finish() itself removes nothing
			// from it.
			Activity act = activities.pop();

			if (act != null) {

				act.finish();
			}
		}
	}

	/**
	 * 入栈
	 */
	public void pushActivity(Activity activity) {

		// No duplicate check: the same activity pushed twice takes two slots.
		activities.push(activity);
	}

	/**
	 * 结束从栈底开始第一个类名与clazz相同且未结束的Activity
	 */
	public boolean finishActivity(Class<? extends Activity> clazz) {

		Activity act = findActivity(clazz);

		if (act != null && !act.isFinishing()) {

			act.finish();

			return true;
		}

		return false;
	}

	/**
	 * 结束栈中位于指定activity上方的activity
	 * 
	 * @param clazz
	 *            指定的Activity，如果不存在，则不finish任何Activity
	 * @param inclusive
	 *            true：包括栈顶的Activity; false：不包括栈顶的Activity
	 */
	public boolean finishActivitiesAbove(Class<? extends Activity> clazz,
			boolean inclusive) {

		List<Activity> actToFinish = new ArrayList<Activity>();

		int i = 0;

		for (int size = activities.size(); i < size; i++) {

			int positionFromBottom = i;
			// Walks from the top down: with [A,B,C,D] listed bottom-up and clazz B, i=0 is D, i=1
			// is C, and i=2 stops at B.
			int positionFromTop = size - 1 - positionFromBottom;

			Activity act = activities.get(positionFromTop);

			// Stops at the first entry whose class equals clazz or is a supertype of it.
			if (act.getClass().isAssignableFrom(clazz)) {

				break;
			}

			// The top entry is collected only when inclusive; in the example, false finishes only
			// C, true finishes D and C.
			if (positionFromTop == size - 1 && inclusive) {

				actToFinish.add(act);

			} else if (positionFromTop != size - 1) {

				actToFinish.add(act);
			}
		}

		// A loop that ran to the end without a break leaves i equal to size, so nothing is
		// finished and false is returned.
		boolean clazzExists = i != activities.size();

		if (clazzExists) {

			for (Activity act : actToFinish) {

				act.finish();
			}
		}

		return clazzExists;
	}

	/**
	 * 清除指定Activity
	 */
	public void removeActivity(Activity activity) {

		// Removes the first matching entry; an activity not in the stack is ignored.
		activities.remove(activity);
	}

}
