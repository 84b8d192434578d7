// Stand-in for RongCloud IMKit's ConversationListFragment: a plain view listing the conversations
// of the types setUri names (rong://<package>/conversationlist?private=false&...; no type named:
// all), one line each with the user's name (asked of the app's provider), last text and unread
// count; a tap goes to the app's list listener, then opens the chat.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConversationListFragment extends Fragment implements Runnable {
    private final List<ConversationType> types = new ArrayList<ConversationType>();
    private LinearLayout root;

    public void setUri(Uri uri) {
        types.clear();
        for (ConversationType type : ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        if (types.isEmpty()) {
            types.addAll(Arrays.asList(ConversationType.values()));
        }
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
        root = null;
    }

    /** Redraws the list from the kit's state. */
    @Override
    public void run() {
        if (root == null) {
            return;
        }
        root.removeAllViews();
        for (final UIConversation conversation : RongIM.getInstance().getConversationList(types)) {
            final String targetId = conversation.getConversationTargetId();
            UserInfo user = RongIM.getInstance().getUserInfo(targetId);
            final String name = user == null ? targetId : user.getName();
            int unread = RongIM.getInstance().getUnreadCount(conversation.getConversationType(), targetId);
            TextView line = new TextView(root.getContext());
            line.setText(name + ": " + conversation.getMessageContent() + (unread > 0 ? " (" + unread + ")" : ""));
            // Only onConversationClick is raised here. The SDK also reports portrait clicks and
            // long presses on a row.
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                    if (listener == null || !listener.onConversationClick(context, view, conversation)) {
                        RongIM.getInstance().startConversation(context, conversation.getConversationType(),
                                targetId, name);
                    }
                }
            });
            root.addView(line);
        }
    }
}
