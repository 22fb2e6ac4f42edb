/*
 * Binds EveryDayLongActivity's iv_screen and iv_src fields and routes back-button clicks to its
 * onViewClicked. unbind reverses this and may be called only once.
 */
package com.quareren.pgf.whze;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EveryDayLongActivity_ViewBinding implements Unbinder {
  public EveryDayLongActivity target;

  public View viewIvBack;

  @UiThread
  public EveryDayLongActivity_ViewBinding(final EveryDayLongActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // the layout must contain iv_screen, iv_src and iv_back.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'iv_src'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EveryDayLongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_src = null;

    // The listener is removed before the reference is dropped, so the back button no longer calls
    // into the released activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
