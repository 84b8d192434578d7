/*
 * A response whose data field carries a list of shop records on top of BaseResponse.
 */
package com.dorvenia.app.mei.entity;

import java.util.ArrayList;

public class ShopListResponse extends BaseResponse {
	public ArrayList<ShopInfo> data;
}
