// Stand-in for RongCloud IMKit's InputProvider: ExtendProvider is one entry (plugin) of the chat
// input's extension panel, shown as a button in the conversation view; an entry starts what it
// opens from the chat's fragment, which hands the result back to onActivityResult.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {

    public abstract static class ExtendProvider {
        private final RongContext context;
        private Fragment fragment;
        private Conversation conversation;

        public ExtendProvider(RongContext context) {
            this.context = context;
        }

        public RongContext getContext() {
            return context;
        }

        /** Set by the conversation view before a tap on the entry reaches onPluginClick. */
        public void setCurrentConversation(Fragment fragment, Conversation conversation) {
            this.fragment = fragment;
            this.conversation = conversation;
        }

        public Conversation getCurrentConversation() {
            return conversation;
        }

        public void startActivityForResult(Intent intent, int requestCode) {
            fragment.startActivityForResult(intent, requestCode);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
