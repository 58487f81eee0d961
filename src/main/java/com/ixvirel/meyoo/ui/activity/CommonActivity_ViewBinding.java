/*
 * Binds the three clickable rows of CommonActivity's layout to the activity's fields and sends a
 * click on any of them to the activity's single onViewClicked method, which gets the clicked view
 * so it can tell the rows apart. The constructor looks up each view, assigns the field and
 * installs a listener. unbind undoes both and may run only once per binding.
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

public class CommonActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as already
   * released.
   */
  private CommonActivity target;

  /**
   * These three view references let unbind remove each listener after the activity's own fields
   * have been nulled.
   */
  private View linearAboutView;

  private View linearAgreementView;

  private View linearPolicyView;

  @UiThread
  public CommonActivity_ViewBinding(CommonActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonActivity_ViewBinding(final CommonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.linear_about, "field 'linearAbout' and method 'onViewClicked'");
    target.linearAbout = Utils.castView(view, R.id.linear_about, "field 'linearAbout'", LinearLayout.class);
    linearAboutView = view;
    // All three rows share one handler, so onViewClicked must branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_agreement, "field 'linearAgreement' and method 'onViewClicked'");
    target.linearAgreement = Utils.castView(view, R.id.linear_agreement, "field 'linearAgreement'", LinearLayout.class);
    linearAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_policy, "field 'LinearPolicy' and method 'onViewClicked'");
    target.LinearPolicy = Utils.castView(view, R.id.Linear_policy, "field 'LinearPolicy'", LinearLayout.class);
    linearPolicyView = view;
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
    CommonActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearAbout = null;
    target.linearAgreement = null;
    target.LinearPolicy = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    linearAboutView.setOnClickListener(null);
    linearAboutView = null;
    linearAgreementView.setOnClickListener(null);
    linearAgreementView = null;
    linearPolicyView.setOnClickListener(null);
    linearPolicyView = null;
  }
}
