/*
 * Shows a device information screen. initData fills every static row once through populateInfo,
 * then watches the collapsing app bar to switch the title and the scroll area's background between
 * the expanded and collapsed looks. Battery level and charge status arrive separately through
 * onBatteryChanged, so those two rows change as intents come in. Both the on-screen back view and
 * the system back key leave through pageBack with a slide-out animation.
 */
package com.quareren.pgf.whze;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import com.blankj.utilcode.util.TimeUtils;
import app.reward.task.DeviceUtils;

import java.text.SimpleDateFormat;

public class MoreInformationActivity extends BaseActivity {
    /**
     * These fields are filled from the layout ids by view binding, so they are null until binding
     * has run.
     */
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.tvBatteryLevel)
    public TextView tvBatteryLevel;
    @BindView(R.id.tvBatteryStatus)
    public TextView tvBatteryStatus;
    @BindView(R.id.tvBluetoothAddress)
    public TextView tvBluetoothAddress;
    @BindView(R.id.tvCores)
    public TextView tvCores;
    @BindView(R.id.tvCpu)
    public TextView tvCpu;
    @BindView(R.id.tvImei)
    public TextView tvImei;
    @BindView(R.id.tvInternalStorage)
    public TextView tvInternalStorage;
    @BindView(R.id.tvIpAddress)
    public TextView tvIpAddress;
    @BindView(R.id.tvLastBoot)
    public TextView tvLastBoot;
    @BindView(R.id.tvMeid)
    public TextView tvMeid;
    @BindView(R.id.tvNetworkType)
    public TextView tvNetworkType;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.tvPhoneModel)
    public TextView tvPhoneModel;
    @BindView(R.id.tvRam)
    public TextView tvRam;
    @BindView(R.id.tvRunningTime)
    public TextView tvRunningTime;
    @BindView(R.id.tvSerialNumber)
    public TextView tvSerialNumber;
    @BindView(R.id.tvSubnetMask)
    public TextView tvSubnetMask;
    @BindView(R.id.tvSystemVersion)
    public TextView tvSystemVersion;

    @Override
    public int getContentLayout() {
        return R.layout.activity_more_information;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        populateInfo();
        // Show the device model as title once the app bar is fully collapsed
        this.appBarLayout.addOnOffsetChangedListener((layout, offset) -> {
            // An offset of 0 means fully expanded; offsets between the two ends match neither
            // branch, so the last title and background stay in place while scrolling.
            if (offset == 0) {
                this.tvPageTitle.setText(R.string.information);
                this.scrollView.setBackgroundResource(R.drawable.shape_bg_white_top_corner);
            } else if (Math.abs(offset) >= layout.getTotalScrollRange()) {
                this.tvPageTitle.setText(DeviceUtils.getDeviceModel());
                this.scrollView.setBackgroundColor(Color.WHITE);
            }
        });
    }

    public final void populateInfo() {
        this.tvPageTitle.setText(R.string.information);
        this.tvSystemVersion.setText(String.format("Android %s", DeviceUtils.getOsVersion()));
        this.tvPhoneModel.setText(DeviceUtils.getDeviceModel());
        // Boot time is the wall clock minus the time since boot: if the device has been up
        // 3,600,000 ms, this shows one hour before now, formatted in the default time zone.
        this.tvLastBoot.setText(TimeUtils.millis2String(System.currentTimeMillis() - SystemClock.elapsedRealtime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        this.tvRunningTime.setText(formatUptime(SystemClock.elapsedRealtime()));
        this.tvIpAddress.setText(DeviceUtils.getIpAddress());
        this.tvCores.setText(String.valueOf(DeviceUtils.getCpuCoreCount()));
        // A network type outside these six cases leaves the row's text unchanged.
        switch (DeviceUtils.getNetworkType()) {
            case NETWORK_2G:
                this.tvNetworkType.setText(R.string.network_two);
                break;
            case NETWORK_3G:
                this.tvNetworkType.setText(R.string.network_three);
                break;
            case NETWORK_4G:
                this.tvNetworkType.setText(R.string.network_four);
                break;
            case NETWORK_NO:
                this.tvNetworkType.setText(R.string.network_no);
                break;
            case NETWORK_WIFI:
                this.tvNetworkType.setText(R.string.network_wifi);
                break;
            case NETWORK_UNKNOWN:
                this.tvNetworkType.setText(R.string.network_unKnow);
                break;
        }
        this.tvCpu.setText(DeviceUtils.getCpuAbi());
        this.tvMeid.setText(DeviceUtils.getEmptyString());
        this.tvRam.setText(Formatter.formatFileSize(this, DeviceUtils.getTotalMemory()));
        // The format string receives available storage first and total storage second, so its
        // placeholders must follow that order.
        this.tvInternalStorage.setText(String.format(getString(R.string.phone_size), DeviceUtils.getAvailableStorage(this), DeviceUtils.getTotalStorage(this)));
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows a blank row.
        this.tvSubnetMask.setText(TextUtils.isEmpty(DeviceUtils.getNetworkAddress()) ? "" : DeviceUtils.getNetworkAddress());
    }

    @Override
    public boolean isBarVisible() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same exit as the on-screen back view, so both get
        // the slide-out animation.
        pageBack();
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        String action = intent.getAction();
        // An intent with no action is ignored entirely, including its status extra.
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            // The level becomes a percentage through integer division: level 45 of scale 100 gives
            // "45%", and level 1 of scale 3 floors to "33%"; %% prints a literal percent sign.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            this.tvBatteryLevel.setText(String.format("%d%%", level * 100 / scale));
        }
        // Status is read even when the action is not a battery change; a missing extra gives -1,
        // which, like any unlisted status, leaves the text as it was.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            this.tvBatteryStatus.setText(R.string.charging);
        } else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            this.tvBatteryStatus.setText(R.string.discharging);
        } else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            this.tvBatteryStatus.setText(R.string.not_charging);
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            this.tvBatteryStatus.setText(R.string.full);
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by repeated division and
     * remainder. For example, 90,061,000 gives 1 day with 3,661,000 left, then 1 hour with 61,000
     * left, then 1 minute and 1 second, so the result is "1d 1h 1m 1s". Days appear only when
     * there is at least one, but hours and minutes always appear, so 5,000 gives "0h 0m 5s".
     * Leftover milliseconds are dropped.
     */
    public final String formatUptime(long ms) {
        long days = ms / 86400000;
        long rem = ms - (86400000 * days);
        long hours = rem / 3600000;
        long rem2 = rem - (3600000 * hours);
        long minutes = rem2 / 60000;
        long seconds = (rem2 - (60000 * minutes)) / 1000;
        StringBuilder sb = new StringBuilder();
        if (days >= 1) {
            sb.append(days);
            sb.append("d ");
        }
        sb.append(hours);
        sb.append("h ");
        sb.append(minutes);
        sb.append("m ");
        sb.append(seconds);
        sb.append("s");
        return sb.toString();
    }

    @OnClick({R.id.ivPageBack})
    public void pageBack() {
        finish();
        // Must follow finish: the screen underneath gets no animation (0), and this one slides out
        // downward.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
