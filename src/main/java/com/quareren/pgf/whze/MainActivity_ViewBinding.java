/*
 * Connects a battery dashboard layout to a MainActivity. The constructor finds each required view,
 * assigns the display views to the activity's fields, and attaches listeners to thirteen click
 * targets. All thirteen listeners call the activity's single onClick, which must tell the targets
 * apart by the view it receives. Seven targets are also activity fields and are cast from the same
 * lookup; six exist only as click targets and are held here. The constructor also loads a string
 * array resource into the activity, and unbind, which may run once, nulls the activity's view
 * fields and detaches every listener.
 */
package com.quareren.pgf.whze;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.wave.MultiWaveHeader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import me.itangqi.waveloadingview.WaveLoadingView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses the null state to reject a second
     * call.
     */
    public MainActivity target;
    /**
     * Each of these thirteen fields keeps one clickable view so unbind can remove its listener;
     * the constructor sets them in declaration order.
     */
    public View batteryTipView;
    public View chargingStatusView;
    public View adView;
    public View warningDetailView;
    public View earlyAccessView;
    public View brushView;
    public View settingView;
    public View informationView;
    public View powerSaveView;
    public View powerModeView;
    public View usableTimeView;
    public View batteryHealthView;
    public View chargingRecordView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // Throws if the id is absent or the view is not a MultiWaveHeader; the quoted text names
        // the field in that error.
        target.waveHeader = Utils.findRequiredViewAsType(source, R.id.waveHeader, "field 'waveHeader'", MultiWaveHeader.class);
        target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevel, "field 'tvBatteryLevel'", TextView.class);
        target.tvContinueTime = Utils.findRequiredViewAsType(source, R.id.tvContinueTime, "field 'tvContinueTime'", TextView.class);
        target.ivBatteryState = Utils.findRequiredViewAsType(source, R.id.ivBatteryState, "field 'ivBatteryState'", ImageView.class);
        target.ivCharging = Utils.findRequiredViewAsType(source, R.id.ivCharging, "field 'ivCharging'", ImageView.class);
        // One lookup serves both roles: the view is found once, cast for the activity's field, and
        // reused as the click source, so the field and the listener always refer to the same view.
        View view = Utils.findRequiredView(source, R.id.ivBatteryTip, "field 'ivBatteryTip' and method 'onClick'");
        // castView throws if the view at this id is not an ImageView, so changing the layout to
        // another widget type fails here when binding runs.
        target.ivBatteryTip = Utils.castView(view, R.id.ivBatteryTip, "field 'ivBatteryTip'", ImageView.class);
        this.batteryTipView = view;
        // Every listener passes on the clicked view, not an id, so the activity's onClick must
        // branch on that view's id; the debouncing base drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Same pattern as above, with the shared lookup cast to FrameLayout for the activity's
        // field.
        View view2 = Utils.findRequiredView(source, R.id.flChargingStatus, "field 'flChargingStatus' and method 'onClick'");
        target.flChargingStatus = Utils.castView(view2, R.id.flChargingStatus, "field 'flChargingStatus'", FrameLayout.class);
        this.chargingStatusView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views from third-party libraries are bound the same way, and their class must match the
        // layout exactly or the type check throws.
        target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
        target.ivConfigIcon = Utils.findRequiredViewAsType(source, R.id.ivConfigIcon, "field 'ivConfigIcon'", ImageView.class);
        target.tvConfigTxt = Utils.findRequiredViewAsType(source, R.id.tvConfigTxt, "field 'tvConfigTxt'", TextView.class);
        // The ad container is cast to LinearLayout for the field and also serves as a click
        // target.
        View view3 = Utils.findRequiredView(source, R.id.lnAd, "field 'lnAd' and method 'onClick'");
        target.lnAd = Utils.castView(view3, R.id.lnAd, "field 'lnAd'", LinearLayout.class);
        this.adView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The sliding panel and both constraint layouts are plain fields with no listener, so
        // unbind only nulls them.
        target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.slidingLayout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
        target.clDischarging = Utils.findRequiredViewAsType(source, R.id.clDischarging, "field 'clDischarging'", ConstraintLayout.class);
        target.clCharging = Utils.findRequiredViewAsType(source, R.id.clCharging, "field 'clCharging'", ConstraintLayout.class);
        target.waveHeaderCharging = Utils.findRequiredViewAsType(source, R.id.waveHeaderCharging, "field 'waveHeaderCharging'", MultiWaveHeader.class);
        target.tvElectricStatus = Utils.findRequiredViewAsType(source, R.id.tvElectricStatus, "field 'tvElectricStatus'", TextView.class);
        target.ivChargingStatus = Utils.findRequiredViewAsType(source, R.id.ivChargingStatus, "field 'ivChargingStatus'", ImageView.class);
        target.tvBatteryLevelCharging = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevelCharging, "field 'tvBatteryLevelCharging'", TextView.class);
        target.tvChargingTime = Utils.findRequiredViewAsType(source, R.id.tvChargingTime, "field 'tvChargingTime'", TextView.class);
        target.tvWarningTitle = Utils.findRequiredViewAsType(source, R.id.tvWarningTitle, "field 'tvWarningTitle'", TextView.class);
        target.tvWarningContent = Utils.findRequiredViewAsType(source, R.id.tvWarningContent, "field 'tvWarningContent'", TextView.class);
        target.ivBatteryWarning = Utils.findRequiredViewAsType(source, R.id.ivBatteryWarning, "field 'ivBatteryWarning'", ImageView.class);
        // The warning detail text is both a field and a click target, while the warning title,
        // content and icon above it are display-only.
        View view4 = Utils.findRequiredView(source, R.id.tvWarningDetail, "field 'tvWarningDetail' and method 'onClick'");
        target.tvWarningDetail = Utils.castView(view4, R.id.tvWarningDetail, "field 'tvWarningDetail'", TextView.class);
        this.warningDetailView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.lnWarning = Utils.findRequiredViewAsType(source, R.id.lnWarning, "field 'lnWarning'", LinearLayout.class);
        View view5 = Utils.findRequiredView(source, R.id.tvEarlyAccess, "field 'tvEarlyAccess' and method 'onClick'");
        target.tvEarlyAccess = Utils.castView(view5, R.id.tvEarlyAccess, "field 'tvEarlyAccess'", TextView.class);
        this.earlyAccessView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.ivBrush, "field 'ivBrush' and method 'onClick'");
        target.ivBrush = Utils.castView(view6, R.id.ivBrush, "field 'ivBrush'", ImageView.class);
        this.brushView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClick'");
        target.ivSetting = Utils.castView(view7, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
        this.settingView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Bound as a plain View with no type check, so any widget with this id is accepted.
        target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
        // From here on the clickable views have no activity field; the binding's own field is the
        // only reference to each one, and unbind relies on it.
        View view8 = Utils.findRequiredView(source, R.id.tvInformation, "method 'onClick'");
        this.informationView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.tvPowerSave, "method 'onClick'");
        this.powerSaveView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.tvPowerMode, "method 'onClick'");
        this.powerModeView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.tvUsableTime, "method 'onClick'");
        this.usableTimeView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.tvBatteryHealth, "method 'onClick'");
        this.batteryHealthView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.ivChargingRecord, "method 'onClick'");
        this.chargingRecordView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Read once, at bind time, from the context of the root view; it is not a view, and unbind
        // leaves it in place.
        target.health_tip = source.getContext().getResources().getStringArray(R.array.health_tip);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and nulling the field first makes a second unbind throw
        // instead of running again against cleared fields.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling these fields lets the old layout be collected even while the activity object
        // lives on; after this, any activity code that touches them sees null.
        target.waveHeader = null;
        target.tvBatteryLevel = null;
        target.tvContinueTime = null;
        target.ivBatteryState = null;
        target.ivCharging = null;
        target.ivBatteryTip = null;
        target.flChargingStatus = null;
        target.waveLoadingView = null;
        target.ivConfigIcon = null;
        target.tvConfigTxt = null;
        target.lnAd = null;
        target.slidingLayout = null;
        target.clDischarging = null;
        target.clCharging = null;
        target.waveHeaderCharging = null;
        target.tvElectricStatus = null;
        target.ivChargingStatus = null;
        target.tvBatteryLevelCharging = null;
        target.tvChargingTime = null;
        target.tvWarningTitle = null;
        target.tvWarningContent = null;
        target.ivBatteryWarning = null;
        target.tvWarningDetail = null;
        target.lnWarning = null;
        target.tvEarlyAccess = null;
        target.ivBrush = null;
        target.ivSetting = null;
        target.viewTag = null;
        // Each listener captures the activity, so it is removed before the view reference is
        // dropped; in the other order the only handle to that view would already be gone.
        this.batteryTipView.setOnClickListener(null);
        this.batteryTipView = null;
        this.chargingStatusView.setOnClickListener(null);
        this.chargingStatusView = null;
        this.adView.setOnClickListener(null);
        this.adView = null;
        this.warningDetailView.setOnClickListener(null);
        this.warningDetailView = null;
        this.earlyAccessView.setOnClickListener(null);
        this.earlyAccessView = null;
        this.brushView.setOnClickListener(null);
        this.brushView = null;
        this.settingView.setOnClickListener(null);
        this.settingView = null;
        this.informationView.setOnClickListener(null);
        this.informationView = null;
        this.powerSaveView.setOnClickListener(null);
        this.powerSaveView = null;
        this.powerModeView.setOnClickListener(null);
        this.powerModeView = null;
        this.usableTimeView.setOnClickListener(null);
        this.usableTimeView = null;
        this.batteryHealthView.setOnClickListener(null);
        this.batteryHealthView = null;
        this.chargingRecordView.setOnClickListener(null);
        this.chargingRecordView = null;
    }
}
