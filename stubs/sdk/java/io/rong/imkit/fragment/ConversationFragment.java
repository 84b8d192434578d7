// Stand-in for RongCloud IMKit's ConversationFragment: a plain view of the chat that setUri names
// (rong://<package>/conversation/<type>?targetId=...): the other user's name (asked of the app's
// user info provider), the messages, a text box with a send button and the input plugins
// (their results come back to them).
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Locale;

public class ConversationFragment extends Fragment implements Runnable {
    private Uri uri;
    private ConversationType type;
    private String targetId;
    private LinearLayout root;

    public void setUri(Uri uri) {
        this.uri = uri;
        type = ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        RongIM.getInstance().setShownConversation(type, targetId);
        run();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RongIM.getInstance().addViewRefresher(this);
        run();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().removeViewRefresher(this);
        RongIM.getInstance().setShownConversation(null, null);
        root = null;
    }

    /** Hands what an input entry started back to the entries. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (InputProvider.ExtendProvider provider : RongIM.getInstance().getExtendProviders(type)) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Redraws the view from the kit's state. */
    @Override
    public void run() {
        if (root == null || uri == null) {
            return;
        }
        root.removeAllViews();
        UserInfo user = RongIM.getInstance().getUserInfo(targetId);
        addText(user == null ? targetId : user.getName());
        for (final Message message : RongIM.getInstance().getMessages(type, targetId)) {
            String who = targetId.equals(message.getSenderUserId()) ? "" : "> ";
            TextView line = addText(who + message.getContent());
            // Only taps on a message reach the behavior listener, and its return value is ignored.
            // Portrait clicks, long clicks and link clicks, which the SDK reports, are never
            // raised here.
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onMessageClick(view.getContext(), view, message);
                    }
                }
            });
        }
        final EditText input = new EditText(root.getContext());
        input.setId(android.R.id.edit); // the text box, as the start's "type edit TEXT" names it
        root.addView(input);
        Button send = new Button(root.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (input.getText().length() > 0) {
                    RongIM.getInstance().sendMessage(type, targetId, new TextMessage(input.getText().toString()));
                }
            }
        });
        root.addView(send);
        for (final InputProvider.ExtendProvider provider : RongIM.getInstance().getExtendProviders(type)) {
            Button plugin = new Button(root.getContext());
            plugin.setText(provider.obtainPluginTitle(root.getContext()));
            plugin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    provider.setCurrentConversation(ConversationFragment.this, Conversation.obtain(type, targetId));
                    provider.onPluginClick(view);
                }
            });
            root.addView(plugin);
        }
    }

    private TextView addText(CharSequence text) {
        TextView view = new TextView(root.getContext());
        view.setText(text);
        root.addView(view);
        return view;
    }
}
