/*
 * Supplies a pager with two fragments, created in the constructor in a fixed order, and lets
 * callers read or replace that list.
 */
package com.dorvenia.app.mei.adapter.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvenia.app.mei.activity.fragment.BaseFragment;
import com.dorvenia.app.mei.activity.my.hair.MyChooseHairFragment;
import com.dorvenia.app.mei.activity.my.hair.MyDuangHairFragment;

import java.util.ArrayList;
import java.util.List;

public class MyHairTabAdapter extends FragmentStatePagerAdapter{

	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public MyHairTabAdapter(FragmentManager fm) {
		super(fm);
		fragments.add(new MyDuangHairFragment());	//duang发型fragment
		fragments.add(new MyChooseHairFragment());
	}

	public List<BaseFragment> getFragments() {
		return fragments;
	}

	public void setFragments(List<BaseFragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// The page count follows the list size, which is two unless setFragments swaps the list.
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the fragment already held at that position instead of building a new one.
		return fragments.get(position);
	}
}
