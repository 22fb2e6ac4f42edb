/*
 * Battery health screen that fills its views from each battery broadcast that BaseActivity's
 * receiver forwards through onBatteryChanged. Temperature, voltage, percent and the health code
 * are shown directly, and the charging label is picked from the largest current in
 * MyApplication.chargingCurrents. While charging, a background thread cycles the progress bar, and
 * updateEstimate derives an estimated capacity and a life-span string from the percent gained
 * since charging began, the sampled currents and the elapsed time, measured against the capacity
 * from PowerStats. Where no estimate can be derived, 95% of that capacity is shown.
 */
package com.quareren.pgf.whze;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quareren.pgf.whze.app.MyApplication;

import com.blankj.utilcode.util.SPUtils;
import app.reward.task.PowerStats;

import java.util.Collections;

public class BatteryHealthActivity extends BaseActivity {


    @BindView(R.id.ivBatteryState)
    public ImageView ivBatteryState;
    @BindView(R.id.tvBatteryState)
    public TextView tvBatteryState;
    @BindView(R.id.batteryView)
    public FrameLayout batteryView;
    @BindView(R.id.tvEstimated)
    public TextView tvEstimated;
    @BindView(R.id.tvTemperature)
    public TextView tvTemperature;
    @BindView(R.id.tvVoltage)
    public TextView tvVoltage;
    @BindView(R.id.tvOldPercent)
    public TextView tvOldPercent;
    @BindView(R.id.tvBatteryHealth)
    public TextView tvBatteryHealth;
    @BindView(R.id.tvNewPercent)
    public TextView tvNewPercent;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.tvHealthTip)
    public TextView tvHealthTip;
    @BindView(R.id.tvBatterySize)
    public TextView tvBatterySize;
    @BindView(R.id.tvChargedState)
    public TextView tvChargedState;

    @BindView(R.id.lnBatteryPercent)
    public LinearLayout lnBatteryPercent;

    /**
     * Progress value cycled from 1 to 99 by progressRunnable on its worker thread and posted to
     * the bar on the UI thread.
     */
    public int progress = 1;
    /**
     * Set true by the worker when it starts and false when its loop ends; startProgressThread
     * skips starting another while it is set.
     */
    public boolean progressRunning;

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressRunning = true;
            // Loops while BaseActivity's charging flag is true; the receiver's non-charging branch
            // sets it false, ending the loop after the current 50 ms sleep.
            while (charging){
                // Wraps to 1 on reaching 99, so the bar sweeps again and again; 98 steps of 50 ms
                // make one sweep about every 4.9 s.
                if (progress >= 99)
                    progress = 1;
                BatteryHealthActivity.this.runOnUiThread(() -> progressBar.setProgress(progress));
                progress++;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            progressRunning = false;
        }
    };
    @SuppressLint("SetTextI18n")
    public final void updateEstimate(int currentPercent, String batteryPercent) {
        long chargingTime = SPUtils.getInstance("battery").getLong("chargingTime", 0L);
        if (TextUtils.isEmpty(batteryPercent) || TextUtils.isEmpty(String.valueOf(chargingTime)))
            return;
        // For example a start of 40 and a current of 60 gives 20 and takes the estimating branch;
        // a current of 59 or 61 does not.
        int chargePercent = currentPercent - Integer.parseInt(batteryPercent);
        if (chargePercent == 20) {
            //当保存的电量差值20时；
            float averageCurrent = 0;
            // Fewer than five samples leaves the average at 0, which traces through to an estimate
            // of 0 and a health of 0%.
            if (MyApplication.chargingCurrents.size() >= 5) {
                float sum = 0;
                for (Integer integer : MyApplication.chargingCurrents)
                    sum += integer;
                // Arithmetic mean of the signed samples; for example 400, 500, 600, 500 and 500
                // give 2500 / 5 = 500.
                averageCurrent = sum / MyApplication.chargingCurrents.size();

            } else {
                averageCurrent = 0;
            }
            long chargingTimeDif = System.currentTimeMillis() - chargingTime;
            // Elapsed time since the start time stored by the receiver, in fractional hours.
            float timeHour = BatteryHealthActivity.this.millisToHours(chargingTimeDif);
            // Current multiplied by hours gives the charge for the 20% span, and multiplying by 5
            // scales it to the full 100%. For example, an average of 500 over 0.8 h gives 400, and
            // 400 × 5 = 2000.
            float spanCharge = averageCurrent * timeHour;
            float estimated = spanCharge * 5;
            float capacity;
            // The estimate is clamped into 0 to the PowerStats capacity before display, so the
            // health figure below stays within 0 to 100%.
            if (estimated > PowerStats.getBatteryCapacity(this)) {
                tvEstimated.setText(String.format("%smAh", (int) PowerStats.getBatteryCapacity(this)));
                capacity = (float) PowerStats.getBatteryCapacity(this);
            } else if (estimated < 0) {
                tvEstimated.setText(String.format("%smAh", 0));
                capacity = 0;
            } else {
                tvEstimated.setText(String.format("%smAh", (int) estimated));
                capacity = estimated;
            }
            // For example an estimate of 2000 against a capacity of 4000 gives 2000 / 4000 × 100 =
            // 50%.
            int batteryHealth = (int) (capacity / PowerStats.getBatteryCapacity(this) * 100.0);
            tvBatteryHealth.setText(String.format("%s%%", batteryHealth));
            tvBatteryState.setVisibility(View.VISIBLE);
            // Once an estimate exists, the life-span text replaces the percent row.
            lnBatteryPercent.setVisibility(View.GONE);
            tvBatteryState.setText(formatLifeSpan(batteryHealth));
        }else{
            // For a capacity of 4000 this shows 3800mAh.
            int capacity = (int) (PowerStats.getBatteryCapacity(this) * 0.95);
            tvEstimated.setText(String.format("%dmAh", capacity));
        }

    }
    /**
     * Scales 1277.5 days by the health fraction, then splits it with 30-day months and 12-month
     * years; for example 80 gives 1022 days, 34 months, so "2 y 10 M".
     */
    public final String formatLifeSpan(int batteryHealth) {
        float percent = (float) batteryHealth / 100.0f;
        float days = percent * 1277.5f;
        // The cast applies to days before the division, so fractional days are dropped first.
        int months = (int) days / 30;
        int year = months / 12;
        int month = months % 12;
        return year + " y " + month + " M";
    }
    /**
     * For example 2,880,000 ms gives 2880 s, 48 min, 0.8 h.
     */
    public final float millisToHours(long millis) {
        float seconds = (float) millis / 1000.0f;
        float minutes = seconds / 60.0f;
        return minutes / 60.0f;
    }


    @OnClick(R.id.ivPageBack)
    public void pageBack() {

        finish();
    }

    public final void startProgressThread() {
        // Skips while a loop is running, so repeated charging broadcasts don't start more threads.
        if (progressRunning) {
            return;
        }
        new Thread(progressRunnable).start();
    }

    @Override
    public boolean isBarVisible() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_battery_health;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Only the capacity is set here; the other views are filled by the first battery
        // broadcast, which the sticky registration in BaseActivity delivers soon after.
        tvBatterySize.setText(String.format("%smAh", (int) PowerStats.getBatteryCapacity(this)));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Temperature arrives in tenths of a degree and voltage in millivolts, so 315 shows
            // 31.5℃ and 4200 shows 4.2V.
            tvTemperature.setText(String.format("%.1f℃", temperature / 10.0));
            tvVoltage.setText(String.format("%.1fV", voltage / 1000.0));

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int percent = level * 100 / scale;
            tvNewPercent.setText(String.format("%s%%", percent));
            String batteryPercent = SPUtils.getInstance("battery").getString("batteryPercent");
            // Start percent recorded by the receiver on the first charging broadcast; before one
            // has been recorded the row starts from 0%.
            tvOldPercent.setText(TextUtils.isEmpty(batteryPercent) ? "0% ~ " : batteryPercent + "% ~ ");
            // Health codes not listed here leave the icon and both texts as they were.
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_unknow);
                    tvBatteryState.setText(R.string.unKnow);
                    tvBatteryHealth.setText(R.string.unKnow);
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_good);
                    tvBatteryState.setText(R.string.good);
                    tvBatteryHealth.setText(R.string.good);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_overheat);
                    tvBatteryState.setText(R.string.overheat);
                    tvBatteryHealth.setText(R.string.overheat);
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_dead);
                    tvBatteryState.setText(R.string.dead);
                    tvBatteryHealth.setText(R.string.dead);
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_over_voltage);
                    tvBatteryState.setText(R.string.over_voltage);
                    tvBatteryHealth.setText(R.string.over_voltage);
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_failure);
                    tvBatteryState.setText(R.string.unspecified_failure);
                    tvBatteryHealth.setText(R.string.unspecified_failure);
                    break;
            }
            float chargingSpeed = 0;
            if (MyApplication.chargingCurrents.size() > 0) {

                // Collections.max picks the largest signed value, so samples -1800 and -1200 give
                // -1200, and the absolute value over 1000 gives 1.2.
                chargingSpeed = Math.abs((float) Collections.max(MyApplication.chargingCurrents) / 1000);
                Log.i("chargingSpeed", "chargingSpeed: " + chargingSpeed);
            }
            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                case BatteryManager.BATTERY_STATUS_DISCHARGING://放电中
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    tvChargedState.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                    tvChargedState.setText(R.string.discharging);
                    ivBatteryState.setVisibility(View.VISIBLE);
                    batteryView.setVisibility(View.GONE);
                    lnBatteryPercent.setVisibility(View.GONE);
                    tvBatteryState.setVisibility(View.VISIBLE);
                    // The fallback is written only while the estimate still shows the unknown
                    // text, so an estimate made while charging is kept after unplugging.
                    if (tvEstimated.getText().toString().equals(getString(R.string.unKnow))){
                        int capacity = (int) (PowerStats.getBatteryCapacity(this) * 0.95);
                        tvEstimated.setText(String.format("%dmAh", capacity));
                    }
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING://充电中
                case BatteryManager.BATTERY_STATUS_FULL:

                    // Thresholds on chargingSpeed: 0 means no samples yet, below 1 slow, 1 up to
                    // 2.5 normal, 2.5 and above fast; 1.2 from the example above is normal.
                    if (chargingSpeed == 0) {
                        tvChargedState.setText(R.string.charging);
                    } else if (chargingSpeed < 1) {
                        tvChargedState.setText(R.string.slow_charging);
                    } else if (chargingSpeed >= 1 && chargingSpeed < 2.5) {
                        tvChargedState.setText(R.string.normal_charging);
                    } else {
                        tvChargedState.setText(R.string.fast_charging);
                    }
                    tvChargedState.setTextColor(ContextCompat.getColor(this, R.color.tv_00ab74));
                    ivBatteryState.setVisibility(View.GONE);
                    batteryView.setVisibility(View.VISIBLE);


                    // An empty sysfs read means no current could be read, and the 95% fallback is
                    // written here.
                    if (TextUtils.isEmpty(BatteryHealthActivity.this.readBatteryCurrent())) {
                        int capacity = (int) (PowerStats.getBatteryCapacity(this) * 0.95);
                        tvEstimated.setText(String.format("%dmAh", capacity));
                    }else{

                        updateEstimate(percent,batteryPercent);
                    }


                    lnBatteryPercent.setVisibility(View.VISIBLE);
                    tvBatteryState.setVisibility(View.GONE);

                    // Starts the bar animation thread, which ends once the receiver clears
                    // charging.
                    startProgressThread();

                    updateEstimate(percent,batteryPercent);

                    break;
            }
        }
    }


}
