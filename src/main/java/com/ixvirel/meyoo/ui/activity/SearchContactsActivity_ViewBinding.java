/*
 * Looks up each of SearchContactsActivity's seven bound views by id, requires it to exist and
 * match its field type, and assigns it to that field. No listeners are set here, since the
 * activity wires its own in setView. unbind nulls all seven fields and throws if it is called
 * twice.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class SearchContactsActivity_ViewBinding implements Unbinder {
  private SearchContactsActivity target;

  @UiThread
  public SearchContactsActivity_ViewBinding(SearchContactsActivity target) {
    // Searches the whole activity window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchContactsActivity_ViewBinding(SearchContactsActivity target, View source) {
    this.target = target;

    // Throws when a view is missing or has another type; the description string names the field in
    // that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", EditText.class);
    target.imClear = Utils.findRequiredViewAsType(source, R.id.im_clear, "field 'imClear'", ImageView.class);
    target.RlSearch = Utils.findRequiredViewAsType(source, R.id.Rl_search, "field 'RlSearch'", RelativeLayout.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    // The IndexBar type comes from the indexlib library.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContactsActivity target = this.target;
    // Allows unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the views from being held through the activity after unbinding.
    target.imageView = null;
    target.search = null;
    target.imClear = null;
    target.RlSearch = null;
    target.re = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
  }
}
