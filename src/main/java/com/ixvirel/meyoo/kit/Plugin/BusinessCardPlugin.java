/*
 * Adds a chat-extension button with the btn_namecard icon and the 名片 title that, when tapped,
 * opens StartGroupChatActivity with the extra Type set to BusinessCard. onClick starts the
 * activity from the context stored by obtainDrawable or obtainTitle, so one of them must run
 * before it.
 */
package com.ixvirel.meyoo.kit.Plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.ui.activity.StartGroupChatActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class BusinessCardPlugin implements IPluginModule{
    Context context;
    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        return context.getResources().getDrawable(R.mipmap.btn_namecard);
    }

    @Override
    public String obtainTitle(Context context) {
        this.context = context;
        return "名片";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Intent intent  = new Intent(context, StartGroupChatActivity.class);
        intent.putExtra("Type","BusinessCard");
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
