/*
 * Shows the Rong conversation list inside the fragment_meyoo layout. The view and the child list
 * fragment are built only on the first onCreateView, and later calls return the cached rootView.
 * onDestroyView detaches that view from its parent so it can be attached again.
 */
package com.ixvirel.meyoo.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirel.meyoo.R;

import io.rong.imkit.fragment.ConversationListFragment;

public class Meyoo extends Fragment {

   private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_meyoo, container, false);
            ConversationListFragment fragment = new ConversationListFragment();
            // The URI addresses the conversation list of this app's package. Each query parameter
            // set to "false" keeps one conversation type listed separately instead of aggregated.
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                    .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                    .build();
            fragment.setUri(uri);
            // commitAllowingStateLoss allows the replace to go through even if the state has
            // already been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.meyoo_fl, fragment)
                    .setAllowOptimization(true)
                    .commitAllowingStateLoss();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // rootView outlives the view hierarchy. Removing it from its old parent lets the next
        // onCreateView return it without it still being attached elsewhere.
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);

    }

}
