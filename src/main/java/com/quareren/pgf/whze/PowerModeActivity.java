/*
 * Lets the user pick one of four power modes (1 smart, 2 long, 3 sleep, 4 reset) and passes the
 * choice to PowerSuccessActivity. initData marks the mode saved under key mode in the power_mode
 * preferences. Tapping a mode's row stores it in selectedMode and shows the dialog_power_mode
 * preview through showModeDialog(). Tapping a mode's icon applies it at once. Both paths open the
 * success page only when the app may write system settings, and otherwise call
 * showPermissionDialog(). selectedMode is the state that the click handler and the dialog lambdas
 * share, and the lambdas read it when they run.
 */
package com.quareren.pgf.whze;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quareren.pgf.whze.bean.PowerMode;

import com.blankj.utilcode.util.SPUtils;
import app.reward.task.ScreenBrightnessUtils;

import n.a.a.g_2;

public class PowerModeActivity extends BaseActivity {
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;

    @BindView(R.id.ivSmartMode)
    public ImageView ivSmartMode;

    @BindView(R.id.ivLongMode)
    public ImageView ivLongMode;

    @BindView(R.id.ivSleepMode)
    public ImageView ivSleepMode;

    @BindView(R.id.ivResetMode)
    public ImageView ivResetMode;

    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;

    /**
     * Read from ScreenBrightnessUtils.getMaxBrightness() in initData; above 255 the restore-mode
     * brightness is scaled against 4000 instead of 255.
     */
    public int maxBrightness;

    @Override
    public boolean isBarVisible() {
        return false;
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_power_mode;
    }

    /**
     * Resets all four mode icons to ic_not_select; each caller then marks one with ic_selected, so
     * at most one icon shows as selected.
     */
    public final void clearModeSelection() {
        ivSmartMode.setImageResource(R.mipmap.ic_not_select);
        ivLongMode.setImageResource(R.mipmap.ic_not_select);
        ivSleepMode.setImageResource(R.mipmap.ic_not_select);
        ivResetMode.setImageResource(R.mipmap.ic_not_select);
    }

    /**
     * Reads selectedMode rather than taking a parameter, so callers must set it first; both the
     * preview text and the apply action follow that value.
     */
    public final void showModeDialog() {
        g_2 customDialog = g_2.t(this);
        customDialog.f(R.layout.dialog_power_mode);
        customDialog.a(ContextCompat.getColor(this, R.color.bg_90000));
        customDialog.o(R.id.ivDismiss);
        // The lambda passed with R.id.tvApplyMode repeats the icon path's permission check and,
        // when it passes, opens the success page for selectedMode. A value outside 1 to 4 opens
        // nothing.
        customDialog.l(R.id.tvApplyMode, (dialog, v) -> {
            // Below API 23 (M) writing system settings needs no runtime grant, so the check
            // passes. From 23 on, Settings.System.canWrite must report the grant. The same test
            // guards each icon click in onClick.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this))) {

                switch (selectedMode) {
                    case 1:
                        //极速模式
                        openSuccessPage(1);
                        break;
                    case 2:
                        //超长待机模式
                        openSuccessPage(2);
                        break;
                    case 3:
                        //睡眠模式
                        openSuccessPage(3);
                        break;
                    case 4:
                        //恢复模式
                        openSuccessPage(4);
                        break;
                    default:
                        break;
                }
                dialog.h();
            } else {
                showPermissionDialog();
            }
        });

        // This lambda fills the preview rows for selectedMode: modes 1 to 3 show fixed values,
        // while mode 4 shows values read from preferences as JSON.
        customDialog.b((dialog) -> {
            TextView tvBrightness = ((TextView) dialog.i(R.id.tvBrightness));
            TextView tvSleepMode = ((TextView) dialog.i(R.id.tvSleepMode));
            TextView tvWifiMode = ((TextView) dialog.i(R.id.tvWifiMode));
            TextView tvBluetoothMode = ((TextView) dialog.i(R.id.tvBluetoothMode));
            TextView tvSilentMode = ((TextView) dialog.i(R.id.tvSilentMode));
            TextView tvScreenTouch = ((TextView) dialog.i(R.id.tvScreenTouch));
            TextView tvVibrateOnTouch = ((TextView) dialog.i(R.id.tvVibrateOnTouch));
            TextView tvModeTitle = ((TextView) dialog.i(R.id.tvModeTitle));
            LinearLayout lnWifiMode = ((LinearLayout) dialog.i(R.id.lnWifiMode));
            switch (selectedMode) {
                case 1:
                    //极速模式
                    tvModeTitle.setText(R.string.smart_mode);
                    tvBrightness.setText("50%");
                    tvSleepMode.setText("30s");
                    lnWifiMode.setVisibility(View.GONE);
                    tvBluetoothMode.setText(R.string.off);
                    tvSilentMode.setText(R.string.off);
                    tvVibrateOnTouch.setText(R.string.off);
                    tvScreenTouch.setText(R.string.off);
                    break;
                case 2:
                    //超长待机模式
                    tvModeTitle.setText(R.string.long_mode);
                    tvBrightness.setText("30%");
                    tvSleepMode.setText("15s");
                    lnWifiMode.setVisibility(View.GONE);
                    tvWifiMode.setText(R.string.off);
                    tvBluetoothMode.setText(R.string.off);
                    tvSilentMode.setText(R.string.off);
                    tvVibrateOnTouch.setText(R.string.off);
                    tvScreenTouch.setText(R.string.off);
                    break;
                case 3:
                    //睡眠模式
                    tvModeTitle.setText(R.string.sleep_mode);
                    tvBrightness.setText("5%");
                    tvSleepMode.setText("30s");
                    lnWifiMode.setVisibility(View.GONE);
                    tvWifiMode.setText(R.string.off);
                    tvBluetoothMode.setText(R.string.off);
                    tvSilentMode.setText(R.string.off);
                    tvVibrateOnTouch.setText(R.string.off);
                    tvScreenTouch.setText(R.string.off);
                    break;
                case 4:
                    //恢复模式
                    String resetPowerMode = SPUtils.getInstance().getString("resetPowerMode", "");
                    Gson gson = new Gson();
                    PowerMode powerMode = gson.fromJson(resetPowerMode, PowerMode.class);
                    if (powerMode == null) {
                        powerMode = new PowerMode();
                    }
                    int brightness = powerMode.brightness;
                    tvModeTitle.setText(R.string.reset_mode);
                    // The int cast truncates the percentage. With maxBrightness 255, a stored 128
                    // gives 128/255*100 = 50.2, shown as 50%, and 127 gives 49%. With a larger
                    // maxBrightness the divisor is 4000, so 2000 gives 50%.
                    if (maxBrightness > 255) {
                        tvBrightness.setText((int) ((brightness / 4000F) * 100) + "%");
                    } else {
                        tvBrightness.setText((int) ((brightness / 255F) * 100) + "%");
                    }
                    // dormant is divided by 1000 before formatting; for example, 30000 is shown as
                    // 30s.
                    tvSleepMode.setText(String.format("%ds", (powerMode.dormant / 1000)));
                    lnWifiMode.setVisibility(View.GONE);
                    tvWifiMode.setText(getString(R.string.on));
                    tvBluetoothMode.setText(powerMode.bluetoothOpen ? R.string.on : R.string.off);
                    tvSilentMode.setText(powerMode.isRingerNormal ? R.string.on : R.string.off);
                    // touchVibrate and touchVoice show on only when they equal 1; any other number
                    // shows off.
                    tvVibrateOnTouch.setText(powerMode.touchVibrate == 1 ? R.string.on : R.string.off);
                    tvScreenTouch.setText(powerMode.touchVoice == 1 ? R.string.on : R.string.off);
                    break;
                default:
                    break;
            }

        });
        customDialog.s();
    }

    /**
     * Mode number 1 to 4 shared by onClick and both dialog lambdas; it stays 1 until a row or icon
     * is tapped.
     */
    public int selectedMode = 1;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvPageTitle.setText(R.string.power_mode);
        maxBrightness = ScreenBrightnessUtils.getMaxBrightness();
        // Reads the last applied mode from the power_mode preferences; the default 0, or any value
        // outside 1 to 4, leaves every icon unchanged.
        int mode = SPUtils.getInstance("power_mode").getInt("mode", 0);
        switch (mode) {
            case 1:
                //极速模式
                clearModeSelection();
                ivSmartMode.setImageResource(R.mipmap.ic_selected);
                break;
            case 2:
                //超长待机模式
                clearModeSelection();
                ivLongMode.setImageResource(R.mipmap.ic_selected);
                break;
            case 3:
                //睡眠模式
                clearModeSelection();
                ivSleepMode.setImageResource(R.mipmap.ic_selected);
                break;
            case 4:
                //恢复模式
                clearModeSelection();
                ivResetMode.setImageResource(R.mipmap.ic_selected);
                break;
        }
        showBanner(flBannerAd);
    }


    @OnClick({R.id.lnSmartMode, R.id.lnLongMode, R.id.lnSleepMode, R.id.lnResetMode, R.id.ivPageBack,
            R.id.ivSmartMode, R.id.ivLongMode, R.id.ivSleepMode, R.id.ivResetMode})
    public void onClick(View view) {
        // Row ids (ln…) only choose a mode and open the preview, which applies it when confirmed.
        // Icon ids (iv…Mode) check permission, mark the icon and apply at once. ivPageBack closes
        // the screen.
        switch (view.getId()) {
            case R.id.lnSmartMode:
                selectedMode = 1;
                showModeDialog();
                break;
            case R.id.lnLongMode:
                selectedMode = 2;
                showModeDialog();
                break;
            case R.id.lnSleepMode:
                selectedMode = 3;
                showModeDialog();
                break;
            case R.id.lnResetMode:
                selectedMode = 4;
                showModeDialog();
                break;
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivSmartMode:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this))) {
                    // On success the icon is marked before openSuccessPage finishes this activity;
                    // without permission, selectedMode and the icons stay unchanged.
                    selectedMode = 1;
                    clearModeSelection();
                    ivSmartMode.setImageResource(R.mipmap.ic_selected);
                    openSuccessPage(1);
                } else {
                    showPermissionDialog();
                }
                break;
            case R.id.ivLongMode:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this))) {
                    selectedMode = 2;
                    clearModeSelection();
                    ivLongMode.setImageResource(R.mipmap.ic_selected);
                    openSuccessPage(2);
                } else {
                    showPermissionDialog();
                }
                break;
            case R.id.ivSleepMode:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this))) {
                    selectedMode = 3;
                    clearModeSelection();
                    ivSleepMode.setImageResource(R.mipmap.ic_selected);
                    openSuccessPage(3);
                } else {
                    showPermissionDialog();
                }
                break;
            case R.id.ivResetMode:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this))) {
                    selectedMode = 4;
                    clearModeSelection();
                    ivResetMode.setImageResource(R.mipmap.ic_selected);
                    openSuccessPage(4);
                } else {
                    showPermissionDialog();
                }
                break;
        }
    }

    /**
     * Passes the mode as the currentMode extra and finishes this activity, so it is removed from
     * the back stack and returning from PowerSuccessActivity does not come back to it.
     */
    public final void openSuccessPage(int currentMode) {
        Intent intent = new Intent(this, PowerSuccessActivity.class);
        intent.putExtra("currentMode", currentMode);
        startActivity(intent);
        finish();
    }


}
