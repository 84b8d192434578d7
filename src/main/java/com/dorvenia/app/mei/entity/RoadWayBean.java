/*
 * Holds direction, distance and des for one entry, all as strings.
 */
package com.dorvenia.app.mei.entity;

/**
 * 
 *         类名说明 路线信息
 */
public class RoadWayBean {
	public String direction;
	public String distance;
	public String des;
}
