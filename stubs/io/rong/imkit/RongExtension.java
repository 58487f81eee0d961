// Stand-in for RongCloud IMKit 2.x RongExtension (not served here): the conversation screen's input
// area, built in code: an input box (id rc_edit_text), a "+" toggle opening the plugin board and a
// send button whose tap sends the box's text as a TextMessage. The board offers the plugins of the
// registered extension modules, gathered each time it opens; a tap calls the plugin's onClick.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private ConversationFragment fragment;
    private Conversation.ConversationType type;
    private String targetId;
    private final EditText input;
    private final GridLayout board;
    private final List<IPluginModule> plugins = new ArrayList<>();

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        int id = getResources().getIdentifier("rc_edit_text", "id", context.getPackageName());
        if (id != 0) input.setId(id);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button plus = new Button(context);
        plus.setText("+");
        bar.addView(plus);
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(send);
        addView(bar);
        board = new GridLayout(context);
        board.setColumnCount(4);
        board.setVisibility(GONE);
        addView(board);
        plus.setOnClickListener(v -> {
            if (fragment != null) fragment.onPluginToggleClick(v, board);
            if (isExtensionExpanded()) collapseExtension();
            else openPluginBoard();
        });
        send.setOnClickListener(v -> send());
        input.setOnClickListener(v -> {
            if (fragment != null) fragment.onEditTextClick(input);
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RongMentionManager.getInstance().onTextChanged(type, targetId, input, s, start, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (fragment != null) fragment.afterTextChanged(s);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        input.requestFocus();
    }

    /** Binds the area to its screen and conversation. */
    public void setConversation(ConversationFragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.type = type;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isExtensionExpanded() {
        return board.getVisibility() == VISIBLE;
    }

    public void collapseExtension() {
        board.setVisibility(GONE);
    }

    private void openPluginBoard() {
        plugins.clear();
        board.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(type);
            if (list != null) plugins.addAll(list);
        }
        for (final IPluginModule plugin : plugins) {
            TextView item = new TextView(getContext());
            Drawable icon = plugin.obtainDrawable(getContext());
            item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            item.setText(plugin.obtainTitle(getContext()));
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> plugin.onClick(fragment, this));
            board.addView(item);
        }
        board.setVisibility(VISIBLE);
    }

    /** Starts intent for plugin; the result comes back to its onActivityResult with requestCode (0-255). */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // This stub does not check requestCode: values of 256 and above are cut to their low 8
        // bits, whereas IMKit's RongExtension throws IllegalArgumentException for them. Example:
        // the first plugin (index 0) with requestCode 1 starts with (1 << 8) + 1 = 257, and
        // onActivityPluginResult turns that back into index 0 and code 1. A requestCode of 257
        // would also come back as 1.
        fragment.startActivityForResult(intent, ((plugins.indexOf(plugin) + 1) << 8) + (requestCode & 0xff));
    }

    /** Hands an activity result started by startActivityForPluginResult to its plugin. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size()) plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
    }

    private void send() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        TextMessage message = TextMessage.obtain(text);
        message.setMentionedInfo(RongMentionManager.getInstance().takeMentionedInfo());
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, message), null, null, null);
        input.setText("");
    }
}
