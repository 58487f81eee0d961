/*
 * Adds the 定向红包 chat-extension button, which opens RedPacketActivity in its redirect mode, using
 * the context stored by obtainDrawable or obtainTitle.
 */
package com.ixvirel.meyoo.kit.Plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.ui.activity.RedPacketActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 描述	      定向红包入口
 */
public class RedPacketRedirectPlugin implements IPluginModule {
    Context context;

    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        return context.getResources().getDrawable(R.mipmap.btn_red_envelope3);
    }

    @Override
    public String obtainTitle(Context context) {
        this.context = context;
        return "定向红包";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Intent intent = new Intent(context,RedPacketActivity.class);
        // Unlike RedPacketPlugin, the ConversationType extra carries the marker RedPacketRedirect
        // instead of a real conversation type, and no target id is passed.
        intent.putExtra("ConversationType", "RedPacketRedirect");
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
