/*
 * Binds AdviceFeedbackActivity's advice input, word counter and submit button to its fields, and
 * sends submit clicks to onViewClicked(). The constructor fills the fields and sets the listener,
 * and unbind() later clears both, so the binding is used once and must not be unbound twice.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class AdviceFeedbackActivity_ViewBinding implements Unbinder {
  private AdviceFeedbackActivity target;

  private View submitView;

  @UiThread
  public AdviceFeedbackActivity_ViewBinding(AdviceFeedbackActivity target) {
    // With only the activity given, its window's decor view is the root that the ids are searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceFeedbackActivity_ViewBinding(final AdviceFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails at once if no view has this id or if the view is of another type, so a changed
    // layout fails here rather than on first use.
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    target.wordCount = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'wordCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    // Keeping the clicked view lets unbind() remove its listener after the activity field has been
    // set to null.
    submitView = view;
    // The debouncing listener folds rapid repeated taps into one call, so one tap cannot submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceFeedbackActivity target = this.target;
    // Clearing target right after this check makes a second unbind() throw instead of failing
    // later on submitView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdvice = null;
    target.wordCount = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
