/*
 * Response whose data is a list of GoodHairBean, alongside the inherited msg and error.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

public class GoodHairResponse extends BaseResponse {
	public List<GoodHairBean> data;
}
