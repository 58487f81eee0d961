/*
 * Binds SetMessageSendTypeActivity's three option rows and their three icons from the given root
 * view. A click on any row goes to the activity's single onViewClicked(View), which receives the
 * clicked row so it can tell the rows apart. The constructor looks up each view by id and fails if
 * one is absent or of the wrong type. Each clickable row is also kept in a field here so unbind()
 * can detach its listener later; unbind() may run once, clearing the activity's fields and the
 * listeners, and a second call throws.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class SetMessageSendTypeActivity_ViewBinding implements Unbinder {
  private SetMessageSendTypeActivity target;

  private View view2131821089;

  private View view2131821091;

  private View view2131821093;

  @UiThread
  public SetMessageSendTypeActivity_ViewBinding(SetMessageSendTypeActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMessageSendTypeActivity_ViewBinding(final SetMessageSendTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.imVoiceText = Utils.findRequiredViewAsType(source, R.id.im_voice_Text, "field 'imVoiceText'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Linear_voice_Text, "field 'LinearVoiceText' and method 'onViewClicked'");
    target.LinearVoiceText = Utils.castView(view, R.id.Linear_voice_Text, "field 'LinearVoiceText'", LinearLayout.class);
    view2131821089 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imText = Utils.findRequiredViewAsType(source, R.id.im_Text, "field 'imText'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Linear_Text, "field 'LinearText' and method 'onViewClicked'");
    target.LinearText = Utils.castView(view, R.id.Linear_Text, "field 'LinearText'", LinearLayout.class);
    view2131821091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imVoice = Utils.findRequiredViewAsType(source, R.id.im_voice, "field 'imVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Linear_voice, "field 'LinearVoice' and method 'onViewClicked'");
    target.LinearVoice = Utils.castView(view, R.id.Linear_voice, "field 'LinearVoice'", LinearLayout.class);
    view2131821093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first so its fields can still be cleared after this.target is
    // set to null.
    SetMessageSendTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imVoiceText = null;
    target.LinearVoiceText = null;
    target.imText = null;
    target.LinearText = null;
    target.imVoice = null;
    target.LinearVoice = null;

    // Listeners are removed before the references are dropped, so the rows no longer hold a
    // callback into the activity.
    view2131821089.setOnClickListener(null);
    view2131821089 = null;
    view2131821091.setOnClickListener(null);
    view2131821091 = null;
    view2131821093.setOnClickListener(null);
    view2131821093 = null;
  }
}
