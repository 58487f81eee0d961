package com.ixvirel.meyoo.ui.fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * Conversation fragment that ConversationActivity puts in place for system conversations; it
 * shows them with the stock conversation screen.
 */
public class SystemConversation extends ConversationFragment {
}
