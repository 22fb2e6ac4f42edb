/*
 * Binds OnlyAboutActivity's iv_screen field and wires three clickable views, iv_back,
 * rl_setting_invited and rl_test_google, to the shared onViewClicked, which tells them apart by
 * view id. unbind clears the field, detaches each listener and can run only once.
 */
package com.quareren.pgf.whze.only_watch;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quareren.pgf.whze.R;

public class OnlyAboutActivity_ViewBinding implements Unbinder {
  public OnlyAboutActivity target;

  /**
   * The three view fields exist so unbind can remove the listeners it attached; each is set in the
   * constructor and nulled in unbind.
   */
  public View viewIvBack;

  public View viewRlSettingInvited;

  public View viewRlTestGoogle;

  @UiThread
  public OnlyAboutActivity_ViewBinding(final OnlyAboutActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    // findRequiredView throws if the layout lacks the id, so the inflated layout must contain all
    // three clickable ids.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    viewRlSettingInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
    viewRlTestGoogle = view;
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
    OnlyAboutActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlSettingInvited.setOnClickListener(null);
    viewRlSettingInvited = null;
    viewRlTestGoogle.setOnClickListener(null);
    viewRlTestGoogle = null;
  }
}
