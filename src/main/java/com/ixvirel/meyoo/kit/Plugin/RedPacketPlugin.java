/*
 * Adds the 红包 chat-extension button, which opens RedPacketActivity with the current conversation's
 * target id and type. onClick starts the activity from the context stored by obtainDrawable or
 * obtainTitle.
 */
package com.ixvirel.meyoo.kit.Plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.ui.activity.RedPacketActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 描述	      聊天界面红包入口
 */
public class RedPacketPlugin implements IPluginModule{
    Context context;
    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        return context.getResources().getDrawable(R.mipmap.btn_redenvelope);
    }

    @Override
    public String obtainTitle(Context context) {
        this.context = context;
        return "红包";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Intent intent = new Intent(context,RedPacketActivity.class);
        intent.putExtra("TargetId", extension.getTargetId());
        // Concatenating with an empty string passes the conversation type's toString text as a
        // String extra, not the enum itself, so the receiving activity must read it as a string.
        intent.putExtra("ConversationType", "" + extension.getConversationType());
        Log.e("+++++++++++", "" + extension.getConversationType());
        Log.e("+++++++++++", "" + extension.getTargetId());
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
