/*
 * Shows device details: model, Android version, memory use, storage, screen resolution and size,
 * CPU usage and camera info. It also shows battery voltage, temperature and technology, which it
 * reads in the battery-change callback. The slower reads run on worker threads and post their
 * results back with runOnUiThread. Camera info depends on the CAMERA permission. If the permission
 * is held, the camera info loads at once. If not, a saved flag decides between a toast and an
 * explanation dialog, and the dialog's Allow button asks for the permission. A granted result in
 * onRequestPermissionsResult then loads the camera info.
 */
package com.quareren.pgf.whze;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import app.reward.task.AdRemovalUtils;
import app.power.battery.main.util.CameraUtils;
import app.reward.task.CpuUtils;
import app.reward.task.DeviceUtils;

import n.a.a.g_2;
import n.a.a.i_2;

public class InformationActivity extends BaseActivity {

    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.tvPhoneModel)
    public TextView tvPhoneModel;
    @BindView(R.id.tvSystemVersion)
    public TextView tvSystemVersion;
    @BindView(R.id.tvRemainSize)
    public TextView tvRemainSize;
    @BindView(R.id.tvRemainSizeType)
    public TextView tvRemainSizeType;
    @BindView(R.id.tvUsedSize)
    public TextView tvUsedSize;
    @BindView(R.id.tvSize)
    public TextView tvSize;
    @BindView(R.id.tvResolution)
    public TextView tvResolution;
    @BindView(R.id.tvCpuUtility)
    public TextView tvCpuUtility;
    @BindView(R.id.tvCamera)
    public TextView tvCamera;
    @BindView(R.id.tvVoltage)
    public TextView tvVoltage;
    @BindView(R.id.tvTemperature)
    public TextView tvTemperature;
    @BindView(R.id.tvTechnology)
    public TextView tvTechnology;

    /**
     * Only CAMERA is requested, so index 0 of any permission result refers to it.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_information;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvPageTitle.setText(R.string.information);
        tvPhoneModel.setText(DeviceUtils.getDeviceModel());
        tvSystemVersion.setText(String.format("Android %s", DeviceUtils.getOsVersion()));
        loadDeviceInfo();
        if (AdRemovalUtils.hasPermissions(this, permissions)) {
            loadCameraInfo();
        } else {
            // The flag is written in the dialog's listener below, so once it is set, later visits
            // show a toast instead of the dialog again.
            if (SPUtils.getInstance().getBoolean("isShowInfoPermission", false)) {
                ToastUtils.showShort(R.string.toast_open_permission);
            } else {
                showCameraPermissionDialog();
            }
        }
    }

    public final void loadDeviceInfo() {
        new Thread(() -> {
            // Every value is computed on the worker thread and held in effectively final locals,
            // so the posted runnable only sets text.
            String cpuUsage = CpuUtils.getCpuUsage();
            // Used memory as a percentage of the total. For example, 3 of 8 GB available gives 62.5.
            float percent = 100 - ((float) DeviceUtils.getAvailableMemory(InformationActivity.this) / DeviceUtils.getTotalMemory() * 100);
            String resolution = DeviceUtils.getScreenResolution();
            double screenSize = DeviceUtils.getScreenSizeInches(InformationActivity.this);
            runOnUiThread(() -> {
                tvCpuUtility.setText(cpuUsage);
                // The used-memory percent is shown with one decimal place, so 62.5 shows as 62.5.
                // String.format uses the default locale, so some locales show a comma as the
                // separator.
                tvUsedSize.setText(String.format("%.1f", percent));
                // Unlike the other values, available storage is read here on the UI thread.
                tvRemainSize.setText(DeviceUtils.getAvailableStorage(InformationActivity.this));
                tvResolution.setText(resolution);
                // %s prints the double as Java writes it, so 6.5 becomes "6.5 in" and a long
                // fraction is printed in full.
                tvSize.setText(String.format("%s in", screenSize));
            });
        }).start();
    }

    public final void showCameraPermissionDialog() {
        g_2 dialog = g_2.t(InformationActivity.this);
        dialog.f(R.layout.dialog_permission_tip);
        dialog.d(false);
        dialog.c(false);
        dialog.a(ContextCompat.getColor(this, R.color.bg_90000));
        dialog.q(new i_2.p() {
            @Override
            public void a(g_2 dialog) {
                // This sets the flag that initData checks, so the explanation dialog isn't offered
                // on later visits.
                SPUtils.getInstance().put("isShowInfoPermission", true);
            }

            @Override
            public void b(g_2 dialog) {

            }
        });
        dialog.b(layer -> {
            // The lambda puts the fixed camera-permission explanation into the layout's tvContent
            // view.
            TextView tvContent = (TextView) layer.i(R.id.tvContent);
            tvContent.setText("相机权限：获取摄像头像素参数值。如您拒绝授权，则无法获取到摄像头像素参数值，您的使用体验将显著降低，但这不影响您继续使用。");
        });
        // If the permission is already held, the camera info loads directly; otherwise the request
        // uses code 1, and the result arrives in onRequestPermissionsResult.
        dialog.n(R.id.tvAllow, (layer, view) -> {
            if (!AdRemovalUtils.hasPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                loadCameraInfo();
            }
        });
        dialog.o(R.id.tvDeny);
        dialog.s();
    }

    @OnClick({R.id.ivPageBack, R.id.tvMoreInformation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.tvMoreInformation:
                // This skips opening the screen when MoreInformationActivity is already on top,
                // which stops a quick second tap from stacking another copy.
                if (ActivityUtils.getTopActivity() instanceof MoreInformationActivity)
                    return;
                startActivity(new Intent(this, MoreInformationActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_alpha);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code isn't checked. The length checks cover an empty result, which Android
        // can deliver when a request is interrupted.
        if (permissions.length > 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadCameraInfo();
        }
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        String action = intent.getAction();
        // An intent without an action is ignored before equals is called on it.
        if (action == null) return;
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            // EXTRA_VOLTAGE is in millivolts, so 4200 is shown as "4.2V"; if the extra is missing,
            // the default is -1.
            tvVoltage.setText(String.format("%.1fV", voltage / 1000.0));
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 is shown as "31.5℃".
            tvTemperature.setText(String.format("%.1f℃", (double) temperature / 10));
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            tvTechnology.setText(technology);
        }
    }

    public void loadCameraInfo() {
        new Thread(() -> {
            String frontCameraInfo = CameraUtils.describeCamera(CameraUtils.getFrontCamera());
            String backCameraInfo = CameraUtils.describeCamera(CameraUtils.getBackCamera());
            runOnUiThread(() -> {
                // When both descriptions are present they are joined as "front+back". When only
                // the front one is present it is shown alone. In any other case the existing text
                // stays.
                if (!TextUtils.isEmpty(frontCameraInfo) && !TextUtils.isEmpty(backCameraInfo)) {
                    tvCamera.setText(String.format("%s+%s", frontCameraInfo, backCameraInfo));
                } else if (!TextUtils.isEmpty(frontCameraInfo)) {
                    tvCamera.setText(frontCameraInfo);
                }
            });

        }).start();
    }
}
