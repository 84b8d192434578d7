/*
 * Pairs a name with an ArrayList of strings.
 */
package com.dorvenia.app.mei.entity;

import java.util.ArrayList;

public class LocationInfo {
	public String name;
	public ArrayList<String> list;
}
