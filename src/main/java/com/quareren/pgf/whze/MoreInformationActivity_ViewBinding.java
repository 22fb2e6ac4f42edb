/*
 * Connects a MoreInformationActivity to its layout: the constructor looks up each view by id in
 * source and stores it in the activity's fields, and it wires the back image to pageBack().
 * unbind() undoes both. Every lookup is required, so the constructor must run on the UI thread
 * after the layout exists. unbind() may run only once per instance, because it clears target first
 * and throws on a second call.
 */
package com.quareren.pgf.whze;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class MoreInformationActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity; null means the bindings were already cleared.
   */
  public MoreInformationActivity target;

  /**
   * Kept so unbind() can detach the click listener, which captures the activity through the final
   * target parameter.
   */
  public View ivPageBackView;

  @UiThread
  public MoreInformationActivity_ViewBinding(final MoreInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not the requested type. A layout missing any of these twenty views therefore fails
    // here, not at first use; the quoted text only names the field in that message.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.tvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tvPhoneModel, "field 'tvPhoneModel'", TextView.class);
    target.tvSystemVersion = Utils.findRequiredViewAsType(source, R.id.tvSystemVersion, "field 'tvSystemVersion'", TextView.class);
    target.tvLastBoot = Utils.findRequiredViewAsType(source, R.id.tvLastBoot, "field 'tvLastBoot'", TextView.class);
    target.tvRunningTime = Utils.findRequiredViewAsType(source, R.id.tvRunningTime, "field 'tvRunningTime'", TextView.class);
    target.tvNetworkType = Utils.findRequiredViewAsType(source, R.id.tvNetworkType, "field 'tvNetworkType'", TextView.class);
    target.tvIpAddress = Utils.findRequiredViewAsType(source, R.id.tvIpAddress, "field 'tvIpAddress'", TextView.class);
    target.tvImei = Utils.findRequiredViewAsType(source, R.id.tvImei, "field 'tvImei'", TextView.class);
    target.tvCpu = Utils.findRequiredViewAsType(source, R.id.tvCpu, "field 'tvCpu'", TextView.class);
    target.tvMeid = Utils.findRequiredViewAsType(source, R.id.tvMeid, "field 'tvMeid'", TextView.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tvRam, "field 'tvRam'", TextView.class);
    target.tvInternalStorage = Utils.findRequiredViewAsType(source, R.id.tvInternalStorage, "field 'tvInternalStorage'", TextView.class);
    target.tvSubnetMask = Utils.findRequiredViewAsType(source, R.id.tvSubnetMask, "field 'tvSubnetMask'", TextView.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatus, "field 'tvBatteryStatus'", TextView.class);
    target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevel, "field 'tvBatteryLevel'", TextView.class);
    target.tvBluetoothAddress = Utils.findRequiredViewAsType(source, R.id.tvBluetoothAddress, "field 'tvBluetoothAddress'", TextView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tvSerialNumber, "field 'tvSerialNumber'", TextView.class);
    target.tvCores = Utils.findRequiredViewAsType(source, R.id.tvCores, "field 'tvCores'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The back image is looked up as a plain View because the activity keeps no field for it; only
    // its click matters.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'pageBack'");
    ivPageBackView = view;
    // DebouncingOnClickListener drops further taps until the main thread has processed the first,
    // so a fast double tap calls pageBack() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pageBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreInformationActivity target = this.target;
    // A second unbind() throws here instead of dereferencing ivPageBackView, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views, so any later use of
    // them in the activity fails with NullPointerException.
    target.tvPageTitle = null;
    target.tvPhoneModel = null;
    target.tvSystemVersion = null;
    target.tvLastBoot = null;
    target.tvRunningTime = null;
    target.tvNetworkType = null;
    target.tvIpAddress = null;
    target.tvImei = null;
    target.tvCpu = null;
    target.tvMeid = null;
    target.tvRam = null;
    target.tvInternalStorage = null;
    target.tvSubnetMask = null;
    target.tvBatteryStatus = null;
    target.tvBatteryLevel = null;
    target.tvBluetoothAddress = null;
    target.tvSerialNumber = null;
    target.tvCores = null;
    target.appBarLayout = null;
    target.scrollView = null;

    // Removing the listener breaks the reference from the back view to the activity that the
    // anonymous listener holds.
    ivPageBackView.setOnClickListener(null);
    ivPageBackView = null;
  }
}
