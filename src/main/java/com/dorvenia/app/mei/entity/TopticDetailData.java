/*
 * Topic detail: main post, participant count, follow flag, head image list and joined posts.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

public class TopticDetailData {
	
	public SnsBean  msgInfo;
	public String   partInNum;
	public String   isFocus  ;

	public List<String>  headImages;

	public List<SnsBean>  partInDetails;

}
