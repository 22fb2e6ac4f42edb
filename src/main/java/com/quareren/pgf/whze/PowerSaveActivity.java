/*
 * Power-save screen. It shows the remaining time passed in from the caller and whether five
 * power-using settings are on. The Save button turns all of them off through DeviceUtils and
 * reports how many it actually changed. showStates both refreshes the labels and counts the
 * settings that are on, so it must run only after the text view fields are assigned.
 */
package com.quareren.pgf.whze;

import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.reward.task.DeviceUtils;

/**
 * Smart power save: the time left that the home screen computed ("timeValue", minutes) and the
 * settings that draw power; one tap turns them all off.
 */
public class PowerSaveActivity extends BaseActivity {

    public TextView tvRotation;
    public TextView tvLocation;
    public TextView tvAutoBrightness;
    public TextView tvBluetooth;
    public TextView tvMobileData;
    public TextView tvSave;

    @Override
    public int getContentLayout() {
        return R.layout.activity_power_save;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        // The extra is in minutes and defaults to 0; for example 135 shows as 2 and 15.
        long timeValue = getIntent().getLongExtra("timeValue", 0);
        ((TextView) findViewById(R.id.tvTimeLeft)).setText(getString(R.string.screens_hour_minute, timeValue / 60, timeValue % 60));
        tvRotation = findViewById(R.id.tvRotation);
        tvLocation = findViewById(R.id.tvLocation);
        tvAutoBrightness = findViewById(R.id.tvAutoBrightness);
        tvBluetooth = findViewById(R.id.tvBluetooth);
        tvMobileData = findViewById(R.id.tvMobileData);
        tvSave = findViewById(R.id.tvSave);
        tvSave.setOnClickListener(v -> {
            // Counts before and after switching off. For example, 4 on before and 1 still on
            // afterwards, because it could not be changed, reports 3.
            int before = showStates();
            DeviceUtils.setAutoRotation(0);
            DeviceUtils.setLocationMode(Settings.Secure.LOCATION_MODE_OFF);
            DeviceUtils.setScreenBrightnessMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            DeviceUtils.disableBluetooth();
            DeviceUtils.setMobileDataEnabled(this, false);
            tvSave.setText(getString(R.string.power_save_done, before - showStates()));
        });
        // Runs only after the text view fields above are assigned, because showStates writes to
        // them.
        showStates();
    }

    /**
     * Shows each setting as on or off and returns how many are on.
     */
    public final int showStates() {
        // The order must match the views array index by index. Location counts as on for any mode
        // above off.
        boolean[] on = {DeviceUtils.getAutoRotation() == 1, DeviceUtils.getLocationMode() > Settings.Secure.LOCATION_MODE_OFF,
                DeviceUtils.getScreenBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                DeviceUtils.isBluetoothEnabled(), DeviceUtils.isMobileDataEnabled(this, null)};
        TextView[] views = {tvRotation, tvLocation, tvAutoBrightness, tvBluetooth, tvMobileData};
        int count = 0;
        for (int i = 0; i < on.length; i++) {
            views[i].setText(on[i] ? R.string.on : R.string.off);
            if (on[i]) count++;
        }
        return count;
    }
}
