/*
 * Binds PowerModeActivity's title, four mode icons and banner container by id. It routes clicks
 * from the four icons, the four mode rows and the back image to the one onClick(View), which
 * branches on the clicked view's id. Each clickable view is kept in its own field so unbind() can
 * detach its listener. unbind() also nulls the activity's bound fields and may run only once,
 * since it clears target first and throws on a repeat.
 */
package com.quareren.pgf.whze;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PowerModeActivity_ViewBinding implements Unbinder {
  public PowerModeActivity target;

  /**
   * Views that hold click listeners. The four icon views are the same objects stored in the
   * activity's iv fields; the other five have no field in the activity.
   */
  public View ivSmartModeView;

  public View ivLongModeView;

  public View ivSleepModeView;

  public View ivResetModeView;

  public View ivPageBackView;

  public View lnSmartModeView;

  public View lnLongModeView;

  public View lnSleepModeView;

  public View lnResetModeView;

  @UiThread
  public PowerModeActivity_ViewBinding(final PowerModeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    // Each icon is looked up once as a plain View for the listener and then cast, so castView
    // throws IllegalStateException if the view under that id is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivSmartMode, "field 'ivSmartMode' and method 'onClick'");
    target.ivSmartMode = Utils.castView(view, R.id.ivSmartMode, "field 'ivSmartMode'", ImageView.class);
    ivSmartModeView = view;
    // Each listener passes the clicked view through, since onClick(View) tells the nine sources
    // apart only by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLongMode, "field 'ivLongMode' and method 'onClick'");
    target.ivLongMode = Utils.castView(view, R.id.ivLongMode, "field 'ivLongMode'", ImageView.class);
    ivLongModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSleepMode, "field 'ivSleepMode' and method 'onClick'");
    target.ivSleepMode = Utils.castView(view, R.id.ivSleepMode, "field 'ivSleepMode'", ImageView.class);
    ivSleepModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivResetMode, "field 'ivResetMode' and method 'onClick'");
    target.ivResetMode = Utils.castView(view, R.id.ivResetMode, "field 'ivResetMode'", ImageView.class);
    ivResetModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    ivPageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The row containers are only clickable, but their ids must still exist in the layout or
    // findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.lnSmartMode, "method 'onClick'");
    lnSmartModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnLongMode, "method 'onClick'");
    lnLongModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnSleepMode, "method 'onClick'");
    lnSleepModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnResetMode, "method 'onClick'");
    lnResetModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerModeActivity target = this.target;
    // A second call throws here, before any of the already-null listener fields below could be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its bound views.
    target.tvPageTitle = null;
    target.ivSmartMode = null;
    target.ivLongMode = null;
    target.ivSleepMode = null;
    target.ivResetMode = null;
    target.flBannerAd = null;

    // Each listener captures the activity, so clearing all nine removes the views' references back
    // to it.
    ivSmartModeView.setOnClickListener(null);
    ivSmartModeView = null;
    ivLongModeView.setOnClickListener(null);
    ivLongModeView = null;
    ivSleepModeView.setOnClickListener(null);
    ivSleepModeView = null;
    ivResetModeView.setOnClickListener(null);
    ivResetModeView = null;
    ivPageBackView.setOnClickListener(null);
    ivPageBackView = null;
    lnSmartModeView.setOnClickListener(null);
    lnSmartModeView = null;
    lnLongModeView.setOnClickListener(null);
    lnLongModeView = null;
    lnSleepModeView.setOnClickListener(null);
    lnSleepModeView = null;
    lnResetModeView.setOnClickListener(null);
    lnResetModeView = null;
  }
}
