/*
 * Forwards a dialog cancel to the callback's onCancelled, casting the dialog to Dialog and passing
 * the tag given at construction; with a null callback the cancel is ignored.
 */
package com.dorvenia.app.mei.view;

import android.app.Dialog;
import android.content.DialogInterface;

class CancelCallbackListener implements DialogInterface.OnCancelListener {
  private final WaitDialogUtil.DialogCallback callback;
  private final Object tag;

  CancelCallbackListener(WaitDialogUtil.DialogCallback callback, Object tag) {
    this.callback = callback;
    this.tag = tag;
  }

  @Override public void onCancel(DialogInterface dialog) {
    if (callback != null) {
      callback.onCancelled((Dialog) dialog, tag);
    }
  }
}
