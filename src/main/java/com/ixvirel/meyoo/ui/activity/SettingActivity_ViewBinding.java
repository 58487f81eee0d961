/*
 * Binds the settings screen's four row layouts to fields on the activity and gives each row a
 * click listener. Each listener forwards the tapped view to the activity's onViewClicked(View),
 * which uses the view's id to decide what to do. Each row is also kept in a field so that unbind()
 * can take its listener off. unbind() then clears the activity fields and may run only once per
 * binding.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(); that null is how a repeated unbind() is detected.
   */
  private SettingActivity target;

  /**
   * This field and the three below it each hold one row, so their click listeners can be removed
   * in unbind().
   */
  private View view2131821097;

  private View view2131821098;

  private View view2131820906;

  private View view2131821096;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and the method, if the row id is not in the layout.
    view = Utils.findRequiredView(source, R.id.linear_msg_set, "field 'linearMsgSet' and method 'onViewClicked'");
    // castView checks that the row is a LinearLayout before assigning it to the field.
    target.linearMsgSet = Utils.castView(view, R.id.linear_msg_set, "field 'linearMsgSet'", LinearLayout.class);
    view2131821097 = view;
    // A debouncing listener ignores rapid repeat taps, so a quick double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, because the activity switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_sleepMode, "field 'linearSleepMode' and method 'onViewClicked'");
    target.linearSleepMode = Utils.castView(view, R.id.linear_sleepMode, "field 'linearSleepMode'", LinearLayout.class);
    view2131821098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_out, "field 'linearOut' and method 'onViewClicked'");
    target.linearOut = Utils.castView(view, R.id.linear_out, "field 'linearOut'", LinearLayout.class);
    view2131820906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_msg_send_set, "field 'linear_msg_send_set' and method 'onViewClicked'");
    target.linear_msg_send_set = Utils.castView(view, R.id.linear_msg_send_set, "field 'linear_msg_send_set'", LinearLayout.class);
    view2131821096 = view;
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
    SettingActivity target = this.target;
    // Calling unbind() twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearMsgSet = null;
    target.linearSleepMode = null;
    target.linearOut = null;
    target.linear_msg_send_set = null;

    // Removes every row listener in turn, so that none of the four views keeps the activity
    // reachable through its handler.
    view2131821097.setOnClickListener(null);
    view2131821097 = null;
    view2131821098.setOnClickListener(null);
    view2131821098 = null;
    view2131820906.setOnClickListener(null);
    view2131820906 = null;
    view2131821096.setOnClickListener(null);
    view2131821096 = null;
  }
}
