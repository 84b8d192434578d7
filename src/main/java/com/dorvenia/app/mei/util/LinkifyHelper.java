/*
 * Turns @mentions and #hashtag# runs in a string into clickable spans: a mention opens the barber
 * detail screen for the given id, and a hashtag does nothing when clicked. The TextView is
 * switched to link movement only when at least one match exists.
 */
package com.dorvenia.app.mei.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyHelper {

	private static final String LINK_PATTERN = "(@[\u4e00-\u9fa5\\w]+)|(#[\u4e00-\u9fa5\\w]+#)"; //mention, hashtag
	
	/**
	 * 将 #@ 变成 mention & hash tag
	 * 
	 * @param context
	 * @param text
	 * @param textView
	 * @param hairstylistId 当前美发师的pid
	 * @return
	 */
	public static SpannableString linkify(Context context, String text, TextView textView, String hairstylistId) {
		SpannableString spannable = new SpannableString(text);
		
		Pattern pattern = Pattern.compile(LINK_PATTERN);
		Matcher matcher = pattern.matcher(spannable);
		
		if (matcher.find()) {
			
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			
			// Rewinds the matcher; without it the loop below would skip the first match found
			// here.
			matcher.reset();
		}
		
		while (matcher.find()) {
			String textMention = matcher.group(1);
			String textHashTag = matcher.group(2);
			
			if (textMention != null) {
				int start = matcher.start(1);
				int end = start + textMention.length();
				
				// Every mention gets the same hairstylistId, whatever name follows the @.
				spannable.setSpan(new MentionClickSpan(context, hairstylistId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			if (textHashTag != null) {
				int start = matcher.start(2);
				int end = start + textHashTag.length();
				
				// Hashtag spans are clickable but have an empty onClick.
				spannable.setSpan(new HashTagSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		return spannable; //返回新的SpannableString
	}
	
}
