// Stand-in for RongCloud IMKit 2.x ConversationListFragment (not served here): the host's list of the
// connected user's stored conversations (top first, then newest), built in code through a
// ConversationListAdapter. setUri's query names the types shown (all when no uri is set). A tap goes
// to the RongIM ConversationListBehaviorListener and, unless it returns true, opens the conversation
// as RongIM.startConversation does; a long tap only asks the listener. Refreshed on each change of the store.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ConversationListAdapter adapter;
    private final Runnable watcher = this::refresh;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        ListView list = new ListView(context);
        adapter = new ConversationListAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation item = adapter.getItem(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(context, view, item)) {
                RongIM.getInstance().startConversation(context, item.getConversationType(), item.getConversationTargetId(),
                        item.getUIConversationTitle(), null);
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            return listener != null && listener.onConversationLongClick(context, view, adapter.getItem(position));
        });
        RongIMClient.getInstance().watch(watcher);
        refresh();
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.getInstance().unwatch(watcher);
    }

    private void refresh() {
        if (adapter == null || getActivity() == null) return;
        List<UIConversation> list = new ArrayList<>();
        if (RongIMClient.getInstance().getCurrentUserId() != null) {
            for (Conversation c : RongIMClient.getInstance().getConversationList()) {
                if (uri == null || uri.getQueryParameter(c.getConversationType().getName()) != null) list.add(new UIConversation(getActivity(), c));
            }
        }
        adapter.setConversations(list);
    }
}
