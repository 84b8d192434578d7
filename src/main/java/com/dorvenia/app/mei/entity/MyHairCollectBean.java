/*
 * Holds one collected item's id, url and name; Serializable with a fixed version id.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;

public class MyHairCollectBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String url;
	public String name;
}
