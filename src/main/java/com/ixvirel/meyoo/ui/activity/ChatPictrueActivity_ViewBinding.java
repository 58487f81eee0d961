/*
 * Looks up ChatPictrueActivity's image view and stores it in the activity's field, then nulls that
 * field again in unbind. The one-argument constructor searches from the window's decor view. The
 * two-argument one searches the view it is given.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

/**
 * Binds image of ChatPictrueActivity; unbind() may run only once.
 */
public class ChatPictrueActivity_ViewBinding implements Unbinder {
  private ChatPictrueActivity target;

  @UiThread
  public ChatPictrueActivity_ViewBinding(ChatPictrueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatPictrueActivity_ViewBinding(ChatPictrueActivity target, View source) {
    this.target = target;

    // Throws if no view with id image is found under source or it is not an ImageView. The quoted
    // field name is what that error message shows.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPictrueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
