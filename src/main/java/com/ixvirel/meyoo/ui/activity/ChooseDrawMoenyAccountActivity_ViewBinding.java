/*
 * Binds the activity's view fields from its layout and routes clicks on eight of those views to
 * onViewClicked. ButterKnife.bind in the activity's setContent builds an instance against the
 * decor view. The constructor looks up each view, casts it into the matching field and attaches a
 * DebouncingOnClickListener, keeping each clickable view in a private field. unbind clears the ten
 * activity fields and removes the eight listeners, and it may run only once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class ChooseDrawMoenyAccountActivity_ViewBinding implements Unbinder {
  private ChooseDrawMoenyAccountActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach those listeners again.
   */
  private View view2131820897;

  private View view2131820893;

  private View view2131820902;

  private View view2131820898;

  private View view2131820895;

  private View view2131820900;

  private View view2131820901;

  private View view2131820896;

  /**
   * Uses the window's decor view as the lookup root, so every id must already exist in the content
   * set by setContentView before binding.
   */
  @UiThread
  public ChooseDrawMoenyAccountActivity_ViewBinding(ChooseDrawMoenyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDrawMoenyAccountActivity_ViewBinding(final ChooseDrawMoenyAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // The label is bound without a listener; a required lookup fails when the id is missing, and
    // the quoted description names the field in that error.
    target.tv_ali_account = Utils.findRequiredViewAsType(source, R.id.tv_ali_account, "field 'tv_ali_account'", TextView.class);
    // Lookup and cast are separate steps so the same view can be stored for its listener and also
    // cast into the field.
    view = Utils.findRequiredView(source, R.id.tv_ali_account_status, "field 'tv_ali_account_status' and method 'onViewClicked'");
    target.tv_ali_account_status = Utils.castView(view, R.id.tv_ali_account_status, "field 'tv_ali_account_status'", TextView.class);
    view2131820895 = view;
    // The debouncing listener may ignore a rapid second tap; every listener forwards the tapped
    // view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_check, "field 'ali_check' and method 'onViewClicked'");
    target.ali_check = Utils.castView(view, R.id.ali_check, "field 'ali_check'", CheckBox.class);
    view2131820897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_ali, "field 'LinearAli' and method 'onViewClicked'");
    target.LinearAli = Utils.castView(view, R.id.Linear_ali, "field 'LinearAli'", LinearLayout.class);
    view2131820893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like tv_ali_account, the WeChat label gets no click handler.
    target.tv_we_account = Utils.findRequiredViewAsType(source, R.id.tv_we_account, "field 'tv_we_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_we_account_status, "field 'tv_we_account_status' and method 'onViewClicked'");
    target.tv_we_account_status = Utils.castView(view, R.id.tv_we_account_status, "field 'tv_we_account_status'", TextView.class);
    view2131820900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_check, "field 'we_check' and method 'onViewClicked'");
    target.we_check = Utils.castView(view, R.id.we_check, "field 'we_check'", CheckBox.class);
    view2131820902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_wechat, "field 'LinearWechat' and method 'onViewClicked'");
    target.LinearWechat = Utils.castView(view, R.id.Linear_wechat, "field 'LinearWechat'", LinearLayout.class);
    view2131820898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check-row layouts are bound last, and their clicks reach the same onViewClicked cases as
    // the check boxes.
    view = Utils.findRequiredView(source, R.id.Linear_ali_check, "field 'Linear_ali_check' and method 'onViewClicked'");
    target.Linear_ali_check = Utils.castView(view, R.id.Linear_ali_check, "field 'Linear_ali_check'", LinearLayout.class);
    view2131820896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_we_check, "field 'Linear_we_check' and method 'onViewClicked'");
    target.Linear_we_check = Utils.castView(view, R.id.Linear_we_check, "field 'Linear_we_check'", LinearLayout.class);
    view2131820901 = view;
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
    ChooseDrawMoenyAccountActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.tv_ali_account = null;
    target.tv_ali_account_status = null;
    target.ali_check = null;
    target.LinearAli = null;
    target.tv_we_account = null;
    target.tv_we_account_status = null;
    target.we_check = null;
    target.LinearWechat = null;
    target.Linear_ali_check = null;
    target.Linear_we_check = null;

    // Removing each listener also drops the view's reference back to the activity, which the
    // anonymous listener holds.
    view2131820897.setOnClickListener(null);
    view2131820897 = null;
    view2131820893.setOnClickListener(null);
    view2131820893 = null;
    view2131820902.setOnClickListener(null);
    view2131820902 = null;
    view2131820898.setOnClickListener(null);
    view2131820898 = null;
    view2131820895.setOnClickListener(null);
    view2131820895 = null;
    view2131820900.setOnClickListener(null);
    view2131820900 = null;
    view2131820901.setOnClickListener(null);
    view2131820901 = null;
    view2131820896.setOnClickListener(null);
    view2131820896 = null;
  }
}
