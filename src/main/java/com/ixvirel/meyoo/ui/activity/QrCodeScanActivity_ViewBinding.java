/*
 * Wires QrCodeScanActivity's bound view fields and its flashlight click handler to views in the
 * activity, and clears them again in unbind. The constructor finds each view by ID and throws if a
 * view is missing or has the wrong type. Both the light label and the light icon forward clicks to
 * onViewClicked. The two clickable views are kept so that unbind can remove their listeners.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class QrCodeScanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private QrCodeScanActivity target;

  private View tvLightView;
  private View imLightView;

  @UiThread
  public QrCodeScanActivity_ViewBinding(QrCodeScanActivity target) {
    // Uses the window's decor view as the root for every ID lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeScanActivity_ViewBinding(final QrCodeScanActivity target, View source) {
    this.target = target;

    View view;
    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
    target.imQrcode = Utils.findRequiredViewAsType(source, R.id.im_Qrcode, "field 'imQrcode'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_Bar, "field 'titleBar'", MeyooTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_light, "field 'tvLight' and method 'onViewClicked'");
    target.tvLight = Utils.castView(view, R.id.tv_light, "field 'tvLight'", TextView.class);
    tvLightView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not toggle the flash twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_light, "field 'imLight' and method 'onViewClicked'");
    target.imLight = Utils.castView(view, R.id.im_light, "field 'imLight'", ImageView.class);
    imLightView = view;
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
    QrCodeScanActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zxingview = null;
    target.imQrcode = null;
    target.titleBar = null;
    target.tvLight = null;
    target.imLight = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    tvLightView.setOnClickListener(null);
    tvLightView = null;
    imLightView.setOnClickListener(null);
    imLightView = null;
  }
}
