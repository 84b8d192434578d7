/*
 * Pairs a list of share posts with a BaseAdapter; the no-argument constructor leaves both fields
 * null.
 */
package com.dorvenia.app.mei.entity;

import android.widget.BaseAdapter;

import java.util.List;

public class SnsUnionBean {
	public List<SnsBean> list;
	public BaseAdapter adapter;
	
	public SnsUnionBean(){
		
	}
	public  SnsUnionBean(List<SnsBean> list,BaseAdapter adapter){
		this.list=list;
		this.adapter=adapter;
	}
}
