/*
 * Connects NewMessageNoticeActivity's three switch fields and the Linear_content layout to the
 * views found under a root view, and undoes that in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each of the three switches gets a
 * DebouncingOnClickListener that forwards to onViewClicked, and its view is kept in a field so
 * unbind can remove that listener. unbind clears the target first, so a second call throws
 * IllegalStateException instead of touching null fields.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.ixvirel.meyoo.R;

public class NewMessageNoticeActivity_ViewBinding implements Unbinder {
    private NewMessageNoticeActivity target;

    /**
     * The sv_newMessage view, kept for listener removal in unbind.
     */
    private View view2131821023;
    /**
     * The sv_sound view, kept for the same purpose.
     */
    private View view2131821024;
    /**
     * The sv_vibrate view, kept for the same purpose.
     */
    private View view2131821025;

    @UiThread
    public NewMessageNoticeActivity_ViewBinding(NewMessageNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMessageNoticeActivity_ViewBinding(final NewMessageNoticeActivity target, View source) {
        this.target = target;

        View view;
        // Looking up and casting in two steps lets the same View get both the field assignment and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.sv_newMessage, "field 'svNewMessage' and method 'onViewClicked'");
        target.svNewMessage = Utils.castView(view, R.id.sv_newMessage, "field 'svNewMessage'", SwitchView.class);
        view2131821023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_sound, "field 'svSound' and method 'onViewClicked'");
        target.svSound = Utils.castView(view, R.id.sv_sound, "field 'svSound'", SwitchView.class);
        view2131821024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_vibrate, "field 'svVibrate' and method 'onViewClicked'");
        target.svVibrate = Utils.castView(view, R.id.sv_vibrate, "field 'svVibrate'", SwitchView.class);
        view2131821025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Linear_content is bound without a click handler, so no view field is kept for it.
        target.Linear_content = Utils.findRequiredViewAsType(source, R.id.Linear_content, "field 'Linear_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and then nulled, which is what makes a second unbind
        // throw.
        NewMessageNoticeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.svNewMessage = null;
        target.svSound = null;
        target.svVibrate = null;
        target.Linear_content = null;

        // The listeners are removed so the switches no longer forward clicks to the activity.
        view2131821023.setOnClickListener(null);
        view2131821023 = null;
        view2131821024.setOnClickListener(null);
        view2131821024 = null;
        view2131821025.setOnClickListener(null);
        view2131821025 = null;
    }
}
