/*
 * Binds the activity's view fields for ButterKnife. The constructor looks up each id under a root
 * view (by default the activity's decor view) and assigns the result to the matching
 * package-private field. unbind clears those fields, and clearing them twice is an error.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class WalletDetailMessageActivity_ViewBinding implements Unbinder {
  private WalletDetailMessageActivity target;

  @UiThread
  public WalletDetailMessageActivity_ViewBinding(WalletDetailMessageActivity target) {
    // The window's decor view is used as the root, so the lookups only work after setContentView
    // has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailMessageActivity_ViewBinding(WalletDetailMessageActivity target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if an id is missing or the view is not of the given
    // class. The quoted field name is used in that error message.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.LinearOne = Utils.findRequiredViewAsType(source, R.id.Linear_One, "field 'LinearOne'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    target.LinearTwo = Utils.findRequiredViewAsType(source, R.id.Linear_Two, "field 'LinearTwo'", LinearLayout.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
    target.Three = Utils.findRequiredViewAsType(source, R.id.Three, "field 'Three'", LinearLayout.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tvContent4 = Utils.findRequiredViewAsType(source, R.id.tv_content4, "field 'tvContent4'", TextView.class);
    target.Four = Utils.findRequiredViewAsType(source, R.id.Four, "field 'Four'", LinearLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tvContent5 = Utils.findRequiredViewAsType(source, R.id.tv_content5, "field 'tvContent5'", TextView.class);
    target.Five = Utils.findRequiredViewAsType(source, R.id.Five, "field 'Five'", LinearLayout.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tvContent6 = Utils.findRequiredViewAsType(source, R.id.tv_content6, "field 'tvContent6'", TextView.class);
    target.Six = Utils.findRequiredViewAsType(source, R.id.Six, "field 'Six'", LinearLayout.class);
    // The separators are plain Views, so no cast is checked for them.
    target.V5 = Utils.findRequiredView(source, R.id.V5, "field 'V5'");
    target.V6 = Utils.findRequiredView(source, R.id.V6, "field 'V6'");
    target.V7 = Utils.findRequiredView(source, R.id.V7, "field 'V7'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailMessageActivity target = this.target;
    // A second unbind fails fast here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the activity
    // once unbind returns.
    this.target = null;

    target.tv1 = null;
    target.tvContent1 = null;
    target.LinearOne = null;
    target.tv2 = null;
    target.tvContent2 = null;
    target.LinearTwo = null;
    target.tv3 = null;
    target.tvContent3 = null;
    target.Three = null;
    target.tv4 = null;
    target.tvContent4 = null;
    target.Four = null;
    target.tv5 = null;
    target.tvContent5 = null;
    target.Five = null;
    target.tv6 = null;
    target.tvContent6 = null;
    target.Six = null;
    target.V5 = null;
    target.V6 = null;
    target.V7 = null;
  }
}
