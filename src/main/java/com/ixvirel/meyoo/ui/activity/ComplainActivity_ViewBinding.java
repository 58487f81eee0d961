/*
 * Connects ComplainActivity's annotated fields to the views of its layout and routes clicks on the
 * three reason rows and the submit button to onViewClicked. The constructor looks each id up in
 * the source view, casts it to the field's type and keeps the clickable views. That way unbind can
 * later detach their listeners and clear every field. ButterKnife.bind(this) in the activity leads
 * to an instance that uses the window's decor view as the source.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View linearComplain1ClickView;
  private View linearComplain2ClickView;
  private View linearComplain3ClickView;
  private View submitClickView;

  /**
   * Uses the decor view so that lookups cover the whole content of the window.
   */
  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw an exception naming the field when the id
    // is absent from the layout. A renamed or removed id therefore breaks binding at once rather
    // than leaving a null field.
    View view;
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    target.wordCount = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'wordCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Linear_complain1, "field 'LinearComplain1' and method 'onViewClicked'");
    target.LinearComplain1 = Utils.castView(view, R.id.Linear_complain1, "field 'LinearComplain1'", LinearLayout.class);
    linearComplain1ClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_complain2, "field 'LinearComplain2' and method 'onViewClicked'");
    target.LinearComplain2 = Utils.castView(view, R.id.Linear_complain2, "field 'LinearComplain2'", LinearLayout.class);
    linearComplain2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_complain3, "field 'LinearComplain3' and method 'onViewClicked'");
    target.LinearComplain3 = Utils.castView(view, R.id.Linear_complain3, "field 'LinearComplain3'", LinearLayout.class);
    linearComplain3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imComplain1 = Utils.findRequiredViewAsType(source, R.id.im_complain1, "field 'imComplain1'", ImageView.class);
    target.imComplain2 = Utils.findRequiredViewAsType(source, R.id.im_complain2, "field 'imComplain2'", ImageView.class);
    target.imComplain3 = Utils.findRequiredViewAsType(source, R.id.im_complain3, "field 'imComplain3'", ImageView.class);
  }

  /**
   * Clears target first so that a second call throws instead of running twice. It then nulls every
   * bound field and removes each click listener, so the views no longer refer to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdvice = null;
    target.wordCount = null;
    target.LinearComplain1 = null;
    target.LinearComplain2 = null;
    target.LinearComplain3 = null;
    target.submit = null;
    target.imComplain1 = null;
    target.imComplain2 = null;
    target.imComplain3 = null;

    linearComplain1ClickView.setOnClickListener(null);
    linearComplain1ClickView = null;
    linearComplain2ClickView.setOnClickListener(null);
    linearComplain2ClickView = null;
    linearComplain3ClickView.setOnClickListener(null);
    linearComplain3ClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
