/*
 * Turns a comment bean into display text. buildComment writes an HTML string with @-mention
 * anchors and an optional reply anchor, and formatComment parses that string and restyles each
 * anchor as a clickable span. The two methods share the hasLink field: buildComment sets it and
 * formatComment reads it right after, so the pair must run together and in that order on one
 * instance.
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
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import com.dorvenia.app.mei.entity.CommentAccounts;
import com.dorvenia.app.mei.entity.SnsCommentBean;

import java.util.List;

public class CommentTextFormatter {

    /**
     * Set by buildComment on each call and read by formatComment straight afterwards; it holds no
     * meaning between calls.
     */
    private boolean hasLink = false;

    Activity activity;

    public CommentTextFormatter(Activity activity) {
        this.activity = activity;
    }

    private String buildComment(SnsCommentBean comment) {

        String buildComment = "";

        hasLink = false;
        // Text, ids and names are HTML-escaped, so characters such as < or & in user text appear
        // as written once Html.fromHtml parses the result, and a quote cannot end the href
        // attribute early.
        String content = escape(comment.comment);

        List<CommentAccounts> users = comment.toAccounts;

        if (users != null && users.size() > 0) {
            for (CommentAccounts user : users) {
                String id = escape(user.toAnswerId);
                String name = escape(user.toName);
                buildComment += "<a href=\"" + id + "\">" + "@" + name + "</a>";
            }

            buildComment += content;
            content = buildComment;
            hasLink = true;
        }

        String answerId = comment.answeredId;
        String answerName = comment.answeredName;

        // The reply prefix is added only when both answeredId and answeredName are non-empty; if
        // either is missing, the mention result, or an empty string, is kept.
        if (!TextUtils.isEmpty(answerId) && !TextUtils.isEmpty(answerName)) {
            buildComment = "回复" + "<a href=\"" + escape(answerId) + "\">" + escape(answerName)
                    + "</a>" + ":" + content;
            hasLink = true;
        }

        // With no anchor, the raw unescaped comment is returned. formatComment then shows it as
        // plain text without HTML parsing, so no escaping is needed in this case.
        if (!hasLink) {
            buildComment = comment.comment;
        }

        return buildComment;
    }

    /**
     * Null passes through unchanged; otherwise TextUtils.htmlEncode replaces <, >, &, ' and " with
     * entities.
     */
    private static String escape(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }

    /**
     * Places an SnsLinkSpan over the link's range with the original flags, then a fixed color,
     * normal style and no underline. The URLSpan is removed so the click handler is the one that
     * runs.
     */
    private void applyLinkStyle(SpannableStringBuilder ssb, URLSpan spans) {
        // Start, end and flags are read before removeSpan, because a removed span no longer
        // reports a position.
        int start = ssb.getSpanStart(spans);
        int end = ssb.getSpanEnd(spans);
        int flags = ssb.getSpanFlags(spans);
        ssb.setSpan(new SnsLinkSpan(this, spans), start, end, flags);
        ssb.removeSpan(spans);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                Color.parseColor("#963b42"));
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        ssb.setSpan(new NoUnderlineSpan(), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns the plain String when buildComment produced no anchor. Otherwise it returns a
     * SpannableStringBuilder in which each URLSpan has been swapped for an SnsLinkSpan plus
     * styling spans.
     */
    public CharSequence formatComment(SnsCommentBean comment) {

        CharSequence commentChars = null;
        String buildComment = buildComment(comment);
        commentChars = buildComment;
        if (hasLink) {
            Spanned spannable = Html.fromHtml(buildComment);
            SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
            // Span positions refer to the parsed text, where tags are already stripped, so the
            // search range is the spannable's length, not the length of the HTML string.
            URLSpan[] spans = ssb.getSpans(0, spannable.length(), URLSpan.class);
            for (URLSpan span : spans) {
                applyLinkStyle(ssb, span);
            }
            commentChars = ssb;
        }

        return commentChars;
    }

}
