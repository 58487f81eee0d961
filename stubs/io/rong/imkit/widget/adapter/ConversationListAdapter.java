// Stand-in for RongCloud IMKit 2.x ConversationListAdapter (not served here): the conversation list's
// rows, built in code: title (with a top mark and the unread count, or a dot for remind-only) over
// the latest message's summary.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * Rows here are a plain vertical LinearLayout of two TextViews, with the top mark and the
     * unread count written into the title text; IMKit instead inflates its own row layout and
     * binds each row through the provider for its conversation type.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        ViewGroup row = (ViewGroup) v;
        int unread = data.getUnReadMessageCount();
        String mark = unread == 0 ? "" : data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY ? " •" : " (" + unread + ")";
        ((TextView) row.getChildAt(0)).setText((data.isTop() ? "[置顶] " : "") + data.getUIConversationTitle() + mark);
        ((TextView) row.getChildAt(1)).setText(data.getConversationContent());
    }
}
