/*
 * Adds the 群AA chat-extension button, which opens GroupAlgebraicAverageActivity for the current
 * conversation by passing the extension's target id as the GroupId extra.
 */
package com.ixvirel.meyoo.kit.Plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.ui.activity.GroupAlgebraicAverageActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 描述	      群AA活动入口按钮
 */
public class GroupAlgebraicAveragePlugin implements IPluginModule {
    /**
     * Only obtainDrawable sets this, not obtainTitle, so onClick depends on obtainDrawable having
     * run first to have a context to start the activity from.
     */
    Context context;
    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        return context.getResources().getDrawable(R.mipmap.btn_godutch);
    }

    @Override
    public String obtainTitle(Context context) {
        return "群AA";
    }

    @Override
    public void onClick(Fragment fragment, final RongExtension extension) {
        Intent intent = new Intent(context,GroupAlgebraicAverageActivity.class);
        intent.putExtra("GroupId",extension.getTargetId());
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
