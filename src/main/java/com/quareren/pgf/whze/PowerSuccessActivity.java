package com.quareren.pgf.whze;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.quareren.pgf.whze.bean.PowerMode;

import app.reward.task.DeviceUtils;
import app.reward.task.ScreenBrightnessUtils;

/**
 * Applies the power mode chosen on PowerModeActivity ("currentMode" 1 fast, 2 long standby,
 * 3 sleep, 4 restore), stores it where that list reads it, and shows that it is on.
 */
public class PowerSuccessActivity extends BaseActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_power_success;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        int currentMode = getIntent().getIntExtra("currentMode", 1);
        int maxBrightness = ScreenBrightnessUtils.getMaxBrightness();
        int modeName;
        switch (currentMode) {
            case 2:
                modeName = R.string.long_mode;
                applyMode(maxBrightness * 30 / 100, 15);
                break;
            case 3:
                modeName = R.string.sleep_mode;
                applyMode(maxBrightness * 5 / 100, 30);
                break;
            case 4:
                // The snapshot the home screen saved on first start; brightness is restored as stored.
                modeName = R.string.reset_mode;
                PowerMode powerMode = new Gson().fromJson(SPUtils.getInstance().getString("resetPowerMode", ""), PowerMode.class);
                // No snapshot yet: nothing was changed, so there is nothing to restore.
                if (powerMode == null) break;
                DeviceUtils.setScreenBrightness(powerMode.brightness);
                DeviceUtils.setScreenOffTimeout(powerMode.dormant / 1000);
                if (powerMode.bluetoothOpen) {
                    DeviceUtils.enableBluetooth();
                } else {
                    DeviceUtils.disableBluetooth();
                }
                DeviceUtils.setHapticFeedbackEnabled(powerMode.touchVibrate);
                DeviceUtils.setSoundEffectsEnabled(powerMode.touchVoice);
                DeviceUtils.setRingerMode(this, !powerMode.isRingerNormal);
                break;
            default:
                modeName = R.string.smart_mode;
                applyMode(maxBrightness * 50 / 100, 30);
                break;
        }
        SPUtils.getInstance("power_mode").put("mode", currentMode);
        ((TextView) findViewById(R.id.tvModeName)).setText(getString(R.string.power_success_on, getString(modeName)));
    }

    /**
     * Modes 1 to 3, as the PowerModeActivity dialog previews them: brightness, screen-off seconds,
     * and bluetooth, touch vibration, touch sounds and the ringer off.
     */
    public final void applyMode(int brightness, int screenOffSeconds) {
        DeviceUtils.setScreenBrightness(brightness);
        DeviceUtils.setScreenOffTimeout(screenOffSeconds);
        DeviceUtils.disableBluetooth();
        DeviceUtils.setHapticFeedbackEnabled(0);
        DeviceUtils.setSoundEffectsEnabled(0);
        DeviceUtils.setRingerMode(this, true);
    }
}
