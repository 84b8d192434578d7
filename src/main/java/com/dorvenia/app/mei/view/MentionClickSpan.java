/*
 * Opens the barber detail screen from the owner's activity, using the mention link's URL, which
 * SnsContentFormatter fills with the mentioned user's id; the + "" turns a null URL into "null".
 */
package com.dorvenia.app.mei.view;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.dorvenia.app.mei.util.IntentNavigator;

class MentionClickSpan extends ClickableSpan {
  final SnsContentFormatter owner;
  private final URLSpan span;

  MentionClickSpan(SnsContentFormatter owner, URLSpan span) {
    this.owner = owner;
    this.span = span;
  }

  @Override public void onClick(View widget) {
    String url = span.getURL();
    IntentNavigator.openBarberDetail(owner.activity, url+"");
  }
}
