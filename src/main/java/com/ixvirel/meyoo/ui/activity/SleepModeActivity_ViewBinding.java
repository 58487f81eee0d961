/*
 * Binds the views of SleepModeActivity's layout to its fields and routes clicks on the two time
 * rows to its onViewClicked method. The constructor finds every view by id and fails at once if a
 * required one is missing. It keeps the two clickable views in fields so that unbind can later
 * detach their listeners. unbind clears the target's fields and listeners and may run only once: a
 * second call throws.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.ixvirel.meyoo.R;

public class SleepModeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  private SleepModeActivity target;

  /**
   * The end-time row, kept only so that unbind can remove its click listener.
   */
  private View view2131821105;

  /**
   * The start-time row, kept for the same reason as the end-time row.
   */
  private View view2131821101;

  @UiThread
  public SleepModeActivity_ViewBinding(SleepModeActivity target) {
    // Searches the window's decor view, so this constructor only works after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepModeActivity_ViewBinding(final SleepModeActivity target, View source) {
    this.target = target;

    View view;
    target.btSv = Utils.findRequiredViewAsType(source, R.id.bt_sv, "field 'btSv'", SwitchView.class);
    target.endLine = Utils.findRequiredView(source, R.id.end_line, "field 'endLine'");
    // Found first as a plain View so the same reference can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.Linear_time_start, "field 'LinearTimeStart' and method 'onViewClicked'");
    target.LinearTimeStart = Utils.castView(view, R.id.Linear_time_start, "field 'LinearTimeStart'", LinearLayout.class);
    view2131821101 = view;
    // Both time rows call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startLine = Utils.findRequiredViewAsType(source, R.id.start_line, "field 'startLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.Linear_time_end, "field 'LinearTimeEnd' and method 'onViewClicked'");
    target.LinearTimeEnd = Utils.castView(view, R.id.Linear_time_end, "field 'LinearTimeEnd'", LinearLayout.class);
    view2131821105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Linear = Utils.findRequiredViewAsType(source, R.id.Linear, "field 'Linear'", LinearLayout.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.tv_startType = Utils.findRequiredViewAsType(source, R.id.tv_startType, "field 'tv_startType'", TextView.class);
    target.tv_endType = Utils.findRequiredViewAsType(source, R.id.tv_endType, "field 'tv_endType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepModeActivity target = this.target;
    // The target is copied to a local and the field nulled first, so a repeated unbind fails here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSv = null;
    target.endLine = null;
    target.LinearTimeStart = null;
    target.startLine = null;
    target.LinearTimeEnd = null;
    target.Linear = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_startType = null;
    target.tv_endType = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view2131821101.setOnClickListener(null);
    view2131821101 = null;
    view2131821105.setOnClickListener(null);
    view2131821105 = null;
  }
}
