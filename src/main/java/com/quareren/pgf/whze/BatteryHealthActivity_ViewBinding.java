/*
 * Looks up the battery health screen's views in an inflated layout and stores them in the
 * activity's fields. It also sends debounced clicks on the back icon to the activity's pageBack
 * method. The constructor does every lookup at once, and a missing view or a view of the wrong
 * type makes the lookup throw. unbind undoes all of this and may run only once per binding.
 */
package com.quareren.pgf.whze;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BatteryHealthActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null; a null value means the bindings are
   * already cleared.
   */
  public BatteryHealthActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the back icon.
   */
  public View viewPageBack;

  @UiThread
  public BatteryHealthActivity_ViewBinding(final BatteryHealthActivity target, View source) {
    this.target = target;

    View view;
    target.ivBatteryState = Utils.findRequiredViewAsType(source, R.id.ivBatteryState, "field 'ivBatteryState'", ImageView.class);
    target.tvBatteryState = Utils.findRequiredViewAsType(source, R.id.tvBatteryState, "field 'tvBatteryState'", TextView.class);
    target.tvBatteryHealth = Utils.findRequiredViewAsType(source, R.id.tvBatteryHealth, "field 'tvBatteryHealth'", TextView.class);
    target.tvEstimated = Utils.findRequiredViewAsType(source, R.id.tvEstimated, "field 'tvEstimated'", TextView.class);
    target.tvChargedState = Utils.findRequiredViewAsType(source, R.id.tvChargedState, "field 'tvChargedState'", TextView.class);
    target.tvBatterySize = Utils.findRequiredViewAsType(source, R.id.tvBatterySize, "field 'tvBatterySize'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'tvVoltage'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", FrameLayout.class);
    target.lnBatteryPercent = Utils.findRequiredViewAsType(source, R.id.lnBatteryPercent, "field 'lnBatteryPercent'", LinearLayout.class);
    target.tvOldPercent = Utils.findRequiredViewAsType(source, R.id.tvOldPercent, "field 'tvOldPercent'", TextView.class);
    target.tvNewPercent = Utils.findRequiredViewAsType(source, R.id.tvNewPercent, "field 'tvNewPercent'", TextView.class);
    target.tvHealthTip = Utils.findRequiredViewAsType(source, R.id.tvHealthTip, "field 'tvHealthTip'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The quoted description is used only in the error text if the view is missing.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'pageBack'");
    viewPageBack = view;
    // Butter Knife's debouncing listener ignores further clicks until the next frame, so a double
    // tap calls pageBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pageBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then cleared before any other work, so a second call hits
    // the null check and throws instead of running again.
    BatteryHealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBatteryState = null;
    target.tvBatteryState = null;
    target.tvBatteryHealth = null;
    target.tvEstimated = null;
    target.tvChargedState = null;
    target.tvBatterySize = null;
    target.tvVoltage = null;
    target.tvTemperature = null;
    target.batteryView = null;
    target.lnBatteryPercent = null;
    target.tvOldPercent = null;
    target.tvNewPercent = null;
    target.tvHealthTip = null;
    target.progressBar = null;

    // The listener is detached so the back view no longer holds a reference to the activity
    // through it.
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
  }
}
