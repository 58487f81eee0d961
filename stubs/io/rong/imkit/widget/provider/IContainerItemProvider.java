// Stand-in for RongCloud IMKit 2.x IContainerItemProvider (not served here): a message template,
// registered with RongIM.registerMessageTemplate, that the conversation screen shows rows through.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {
    View newView(Context context, ViewGroup group);

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {
        public abstract void bindView(View view, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T content);

        /** The summary in the conversation list; by default getContentSummary(content). */
        public Spannable getContentSummary(Context context, T content) {
            return getContentSummary(content);
        }

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        public void onItemLongClick(View view, int position, T content, UIMessage message) {
        }
    }
}
