/*
 * Wires the activity's views and click handlers. The constructor finds each required view in the
 * source view, casts it into the matching activity field, and routes clicks on participation and
 * linear_AA to onViewClicked through debouncing listeners. unbind reverses this by nulling the
 * fields and removing the listeners, and can succeed only once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class GroupAlgebraicAverageActivity_ViewBinding implements Unbinder {
  private GroupAlgebraicAverageActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View participationClick;
  private View linearAAClick;

  @UiThread
  public GroupAlgebraicAverageActivity_ViewBinding(GroupAlgebraicAverageActivity target) {
    // With no explicit source, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAlgebraicAverageActivity_ViewBinding(final GroupAlgebraicAverageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.participation, "field 'participation' and method 'onViewClicked'");
    target.participation = Utils.castView(view, R.id.participation, "field 'participation'", LinearLayout.class);
    participationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_AA, "field 'linearAA' and method 'onViewClicked'");
    target.linearAA = Utils.castView(view, R.id.linear_AA, "field 'linearAA'", LinearLayout.class);
    linearAAClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAa = Utils.findRequiredViewAsType(source, R.id.rv_aa, "field 'rvAa'", RecyclerView.class);
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
    target.ed_AA_message = Utils.findRequiredViewAsType(source, R.id.ed_AA_message, "field 'ed_AA_message'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAlgebraicAverageActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participation = null;
    target.linearAA = null;
    target.rvAa = null;
    target.tv_choose = null;
    target.ed_AA_message = null;

    participationClick.setOnClickListener(null);
    participationClick = null;
    linearAAClick.setOnClickListener(null);
    linearAAClick = null;
  }
}
