/*
 * When clicked, opens the personal center screen from the owner's activity, passing the wrapped
 * link's URL as a string; the + "" turns a null URL into "null".
 */
package com.dorvenia.app.mei.view;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.dorvenia.app.mei.util.IntentNavigator;

class SnsLinkSpan extends ClickableSpan {
  final CommentTextFormatter owner;
  private final URLSpan span;
  SnsLinkSpan(CommentTextFormatter owner, URLSpan span) {
    this.owner = owner;
    this.span = span;
  }

  @Override public void onClick(View widget) {
    IntentNavigator.openPersonalCenter(owner.activity, span.getURL() + "");
  }
}
