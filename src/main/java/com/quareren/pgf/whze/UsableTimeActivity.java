package com.quareren.pgf.whze;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.reward.task.DeviceUtils;
import app.reward.task.PowerStats;

/**
 * How long the remaining charge lasts for a few common uses, estimated as the home screen does:
 * remaining mAh (capacity times level) over the current the use draws (mA) gives hours.
 */
public class UsableTimeActivity extends BaseActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_usable_time;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        ((TextView) findViewById(R.id.tvBatteryLevel)).setText(level * 100 / scale + "%");
        double battery = PowerStats.getBatteryCapacity(this) * ((float) level / scale);
        // The home screen's draw: screen on plus a third of full brightness, weighted by brightness.
        double screen = PowerStats.getAveragePower(this, "screen.on")
                + PowerStats.getAveragePower(this, "screen.full") / 3 * (Math.min(DeviceUtils.getScreenBrightness(), 255) / 255f);
        showTime(R.id.tvScreenTime, battery / screen);
        showTime(R.id.tvWifiTime, battery / (screen + PowerStats.getAveragePower(this, "wifi.active")));
        showTime(R.id.tvAudioTime, battery / PowerStats.getAveragePower(this, "audio"));
        showTime(R.id.tvVideoTime, battery / (screen + PowerStats.getAveragePower(this, "video")));
        showTime(R.id.tvStandbyTime, battery / (PowerStats.getAveragePower(this, "cpu.idle") + PowerStats.getAveragePower(this, "radio.on")));
    }

    /**
     * Shows hours as whole hours and minutes, e.g. 13.33 h as 13 h 20 min.
     */
    public final void showTime(int viewId, double time) {
        ((TextView) findViewById(viewId)).setText(getString(R.string.screens_hour_minute, (int) time, (int) (time * 60 % 60)));
    }
}
