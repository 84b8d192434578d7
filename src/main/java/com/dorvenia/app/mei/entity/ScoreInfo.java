/*
 * Pairs an id with a name, both set by its only constructor.
 */
package com.dorvenia.app.mei.entity;

/**
 * 
 *         类名说明 星级的Bean
 */
public class ScoreInfo {
	public String id;
	public String name;

	public ScoreInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
