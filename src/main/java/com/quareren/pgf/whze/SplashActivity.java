/*
 * Runs the launch sequence. On a first run or after a version change, it waits one second and
 * shows the privacy dialog and then a permission explanation; otherwise it goes straight to the
 * splash ad step. The permission dialog either requests the three permissions in the permissions
 * array or skips them. Every path past the privacy dialog, including onRequestPermissionsResult,
 * records the phone-state outcome through BFYMethod.setPhoneState and ends in showSplashAd. That
 * step initialises ads and then either shows the ad in splashContainer or starts MainActivity
 * after 1.5 seconds, while the skip view leads to navigateToMain at any time.
 */
package com.quareren.pgf.whze;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import app.splash.SplashAdListener;
import app.reward.task.AdRemovalUtils;
import app.reward.task.PrivacyUtil;

import n.a.a.g_2;

/**
 * splash
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.splashContainer)
    public FrameLayout splashContainer;
    @BindView(R.id.skipView)
    public TextView skipView;
    @BindView(R.id.tvAppName)
    public TextView tvAppName;

    /**
     * Requested together with request code 1 from the tvAllow button; onRequestPermissionsResult
     * counts them as granted only if all are.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Swipe-back is turned off so the splash cannot be dismissed by gesture.
        getSwipeBackLayout().setEnableGesture(false);
        tvAppName.setText(AppUtils.getAppName());
        String oldVersionName = SPUtils.getInstance().getString("app_version", "");
        // Example: stored "1.0" with current "1.1", or nothing stored on a first run, shows the
        // privacy dialog; a stored value equal to the current version goes straight to the ad.
        if (TextUtils.isEmpty(oldVersionName) || !oldVersionName.equals(AppUtils.getAppVersionName())) {
            // notStay true closes the activity and ends the process. Otherwise the version is
            // stored only after acceptance, so a user who leaves sees the dialog again on the next
            // launch.
            splashContainer.postDelayed(() -> PrivacyUtil.showPrivacyDialog(this, notStay -> {
                        if (notStay) {
                            finish();
                            System.exit(0);
                        } else {
                            SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
                            showPermissionTipDialog();
                        }
                    })
                    , 1000);
        } else {
            showSplashAd();
        }
        // Skip works at every stage, because navigateToMain ignores calls once the activity is
        // finishing.
        skipView.setOnClickListener(v -> navigateToMain());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns without showing the ad when either array is empty.
        if (permissions.length <= 0 || grantResults.length <= 0) return;

        boolean isGranted = true;
        // One denied permission is enough to treat the whole request as denied.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        if (!isGranted) {
            BFYMethod.setPhoneState(false);
            showSplashAd();
        } else {
            BFYMethod.setPhoneState(true);
            showSplashAd();
            // UMConfigure.init runs only when all permissions were granted.
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    @Override
    public boolean isBarVisible() {
        return false;
    }

    public final void showPermissionTipDialog() {
        g_2 dialog = g_2.t(this);
        dialog.f(R.layout.dialog_permission_tip);//绑定布局
        // 不可取消
        dialog.d(false);
        dialog.c(false);
        dialog.a(ContextCompat.getColor(this, R.color.bg_90000));//设置背景色
        dialog.b(holder -> {
            TextView tvContent = (TextView) holder.i(R.id.tvContent);
            // The text explains why storage and phone-state access are requested and that refusing
            // does not prevent use.
            tvContent.setText("存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n" +
                    "\n" +
                    "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗监测、存档和备份。如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您继续使用。\n");
        });//绑定上视图
        dialog.n(R.id.tvAllow, (holder, view) -> {
            // When all three are already granted, the system request is skipped and the granted
            // path runs directly, matching what onRequestPermissionsResult does on a grant.
            if (!AdRemovalUtils.hasPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                showSplashAd();
                BFYMethod.setPhoneState(true);
                UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
            }
        });
        // Denying skips the system request entirely and marks phone state as unavailable.
        dialog.n(R.id.tvDeny, (holder, view) -> {
            BFYMethod.setPhoneState(false);
            showSplashAd();
        });
        dialog.s();
    }

    public final void showSplashAd() {
        // 上报启动统计并初始化广告；允许时展示开屏广告，否则延时进入主页
        BFYMethod.splashReportStatistical(this, isSuccess -> {
                    // The isSuccess from the launch report is passed through to
                    // BFYAdMethod.initAd, with the app name plus "_android" as the identifier.
                    BFYAdMethod.initAd(this, AppUtils.getAppName() + "_android", false, isSuccess, false);
                },
                (isClose, spaceCode, splashAdType) -> {
                    // A closed ad slot and a false BFYMethod.isShowAdState() both lead to
                    // MainActivity after 1500 ms without any ad.
                    if (isClose || !BFYMethod.isShowAdState()) {
                        new Handler().postDelayed(this::navigateToMain, 1500);
                    } else {
                        // The VIP flag comes from SPUtils "isVip" (false when absent), and the ad
                        // id comes from config "splashAd" (empty when absent).
                        boolean isVip = SPUtils.getInstance().getBoolean("isVip", false);
                        String appid = BFYConfig.getOtherParamsForKey("splashAd", "");
                        BFYAdMethod.showSplashAd(this, splashContainer, skipView, spaceCode, splashAdType, isVip, appid, new SplashAdListener(this));
                    }
                });
    }

    /**
     * finish() keeps back navigation from returning to the splash; once finishing, later calls
     * (skip, the ad's close, the delayed start) do nothing.
     */
    public final void navigateToMain() {
        if (isFinishing()) return;

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
