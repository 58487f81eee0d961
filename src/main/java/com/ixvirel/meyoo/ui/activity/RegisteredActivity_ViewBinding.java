/*
 * Binds RegisteredActivity's annotated view fields to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, so setContentView must
 * already have run. The two-argument constructor searches any given root.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class RegisteredActivity_ViewBinding implements Unbinder {
  private RegisteredActivity target;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing or the view has
    // another type, so the layout ids and the field types must agree with the @BindView
    // declarations.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", EditText.class);
    target.imClear = Utils.findRequiredViewAsType(source, R.id.im_clear, "field 'imClear'", ImageView.class);
    target.RlSearch = Utils.findRequiredViewAsType(source, R.id.Rl_search, "field 'RlSearch'", RelativeLayout.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.tv_contactCount = Utils.findRequiredViewAsType(source, R.id.tv_contactCount, "field 'tv_contactCount'", TextView.class);
    target.re_content = Utils.findRequiredViewAsType(source, R.id.re_content, "field 're_content'", LinearLayout.class);
    target.Linear = Utils.findRequiredViewAsType(source, R.id.Linear, "field 'Linear'", LinearLayout.class);
    target.Linea_more = Utils.findRequiredViewAsType(source, R.id.Linea_more, "field 'Linea_more'", LinearLayout.class);
    target.tv_contactMore = Utils.findRequiredViewAsType(source, R.id.tv_contactMore, "field 'tv_contactMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read as null, so code that runs after unbind cannot
    // use them.
    target.imageView = null;
    target.search = null;
    target.imClear = null;
    target.RlSearch = null;
    target.re = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.tv_contactCount = null;
    target.re_content = null;
    target.Linear = null;
    target.Linea_more = null;
    target.tv_contactMore = null;
  }
}
