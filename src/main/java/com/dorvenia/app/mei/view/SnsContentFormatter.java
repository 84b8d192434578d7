/*
 * Turns a post's text and its mentioned users into a CharSequence with clickable @name links
 * placed before the text. buildMentionHtml writes one HTML anchor per mention, with the id as
 * href, and sets hasMention as a side effect. formatContent reads that flag right after the call,
 * so the two calls must stay paired. formatContent then parses the HTML and swaps each resulting
 * URLSpan for a styled MentionClickSpan that passes the id to the barber detail screen.
 */
package com.dorvenia.app.mei.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import com.dorvenia.app.mei.entity.HairDresserBean;
import com.dorvenia.app.mei.entity.SnsBean;

import java.util.List;

/**
 * 帖子@用户格式化（包括链接跳转）
 */
public class SnsContentFormatter {
	Activity activity;
	/**
	 * Reset and set on each buildMentionHtml call; it tells formatContent whether the returned
	 * string is HTML.
	 */
	private boolean hasMention = false;

	public SnsContentFormatter(Activity activity) {
		this.activity = activity;
	}

	private String buildMentionHtml(SnsBean snsBean) {
		hasMention = false;
		// The + "" turns a null content into the text "null", and the same holds for mention ids
		// and names below.
		String content = snsBean.content + "";
		List<HairDresserBean> pushUser = snsBean.pushUser;
		if (pushUser != null && pushUser.size() > 0) {
			String mentionHtml = "";
			for (HairDresserBean mention : pushUser) {
				// The id and name are HTML-escaped so characters like < or & stay literal after
				// Html.fromHtml; id 12 with name abc gives <a href="12">@abc</a>.
				String mentionId = TextUtils.htmlEncode(mention.id + "");
				String mentionName = TextUtils.htmlEncode(mention.name + "");
				mentionHtml += "<a href=\"" + mentionId + "\">" + "@"+mentionName
						+ "</a>";
			}
			// The plain content is escaped too, because the whole string is parsed as HTML when
			// mentions exist.
			content = mentionHtml + TextUtils.htmlEncode(content);
			hasMention = true;
		}
		return content;
	}

	/**
	 * Lays a click handler, no underline, normal style and a fixed color over one link's range.
	 * The original URLSpan is removed so the click handler is the one that runs.
	 */
	private void applyMentionSpan(SpannableStringBuilder linkedContent,
			URLSpan url) {
		int start = linkedContent.getSpanStart(url);
		int end = linkedContent.getSpanEnd(url);
		int flags = linkedContent.getSpanFlags(url);
		ClickableSpan clickHandler = new MentionClickSpan(this, url);
		// The click span copies the URLSpan's range and flags before the URLSpan is removed.
		linkedContent.setSpan(clickHandler, start, end, flags);
		linkedContent.removeSpan(url);
		ForegroundColorSpan fcolor = new ForegroundColorSpan(
				Color.parseColor("#963b42"));
		StyleSpan bspan = new StyleSpan(Typeface.NORMAL);

		linkedContent.setSpan(new NoUnderlineSpan(), start, end,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		linkedContent.setSpan(bspan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		linkedContent.setSpan(fcolor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public CharSequence formatContent(SnsBean snsBean) {
		String contentHtml = buildMentionHtml(snsBean);
		if (hasMention) {
			Spanned contentSpan = Html.fromHtml(contentHtml);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					contentSpan);
			URLSpan[] mentionSpans = builder.getSpans(0, contentSpan.length(),
					URLSpan.class);

			for (URLSpan url : mentionSpans) {
				applyMentionSpan(builder, url);
			}
			return builder;
		}
		// Without mentions, the raw content string is returned unescaped and unparsed.
		return contentHtml;
	}
}
