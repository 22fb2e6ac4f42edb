/*
 * Shows a battery dashboard that turns each battery broadcast into a level, a remaining-use
 * estimate and, while charging, a charge-time estimate. These are laid out on a discharging view
 * and on a sliding charging panel. onBatteryChanged keeps the last intent in pendingIntent so that
 * onResume can redraw from it, and it opens or closes the panel as the charge status flips,
 * guarded by chargingPanelAutoOpened. The VIP flag from AdRemovalUtils and date strings kept in
 * SPUtils decide whether the health warning, the ad-removal entries and the pop-up ads appear.
 * Reward, task and pay callbacks set those values and then call refreshWarningState.
 */
package com.quareren.pgf.whze;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.util.BFYAdUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.google.gson.Gson;
import com.scwang.wave.MultiWaveHeader;
import com.quareren.pgf.whze.app.MyApplication;
import com.quareren.pgf.whze.bean.PowerMode;
import com.quareren.pgf.whze.view.LightningView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import app.splash.SkipCountdownTimer;
import app.splash.DialogDismissTask;
import app.reward.task.AdRemovalUtils;
import app.reward.task.DeviceUtils;
import app.reward.task.PowerStats;
import app.reward.task.TaskDialogHelper;
import app.reward.task.TaskDialogController;

import java.util.Collections;
import java.util.Random;

import me.itangqi.waveloadingview.WaveLoadingView;

import n.a.a.g_2;
import n.a.a.i_2;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lnAd)
    public LinearLayout lnAd;

    @BindView(R.id.tvContinueTime)
    public TextView tvContinueTime;

    @BindView(R.id.viewTag)
    public View viewTag;

    @BindView(R.id.tvChargingTime)
    public TextView tvChargingTime;

    @BindView(R.id.tvElectricStatus)
    public TextView tvElectricStatus;

    /**
     * Main header on the discharging layout; onResume and onStop call b() and c() on it, and the
     * panel listener in initData calls them too.
     */
    @BindView(R.id.waveHeader)
    public MultiWaveHeader waveHeader;

    @BindView(R.id.tvBatteryLevel)
    public TextView tvBatteryLevel;

    @BindView(R.id.ivBatteryState)
    public ImageView ivBatteryState;

    /**
     * Its wave color follows the same three battery bands as waveHeader, and k() is called on it
     * when the charging panel is opened automatically.
     */
    @BindView(R.id.waveLoadingView)
    public WaveLoadingView waveLoadingView;

    @BindView(R.id.clCharging)
    public ConstraintLayout clCharging;

    @BindView(R.id.clDischarging)
    public ConstraintLayout clDischarging;

    /**
     * The collapsed state shows clDischarging and the expanded state shows clCharging, cross-faded
     * by the slide listener set in initData.
     */
    @BindView(R.id.slidingLayout)
    public SlidingUpPanelLayout slidingLayout;

    /**
     * Header on the charging layout; the panel listener and onBatteryChanged call b() and c() on
     * it in the opposite pattern to waveHeader.
     */
    @BindView(R.id.waveHeaderCharging)
    public MultiWaveHeader waveHeaderCharging;

    @BindView(R.id.tvBatteryLevelCharging)
    public TextView tvBatteryLevelCharging;

    @BindView(R.id.ivChargingStatus)
    public ImageView ivChargingStatus;

    /**
     * Target of the repeating alpha animation started by startChargingBlink.
     */
    @BindView(R.id.ivCharging)
    public ImageView ivCharging;

    /**
     * Visible only while charging, in place of ivBatteryTip; tapping it expands the charging
     * panel.
     */
    @BindView(R.id.flChargingStatus)
    public FrameLayout flChargingStatus;

    @BindView(R.id.ivBatteryTip)
    public ImageView ivBatteryTip;

    /**
     * Holds the most recent blink animation; stopChargingBlink cancels only this one, and the
     * field is null until charging is first seen.
     */
    public AlphaAnimation alphaAnimation;

    /**
     * Source of the random text in the health warning; initData picks one entry with
     * Random.nextInt(length), so the array must not be empty.
     */
    @BindArray(R.array.health_tip)
    public String[] health_tip;

    @BindView(R.id.ivBrush)
    public ImageView ivBrush;

    @BindView(R.id.tvEarlyAccess)
    public TextView tvEarlyAccess;

    @BindView(R.id.ivSetting)
    public ImageView ivSetting;

    // 配置的广告、更多文案
    public String configText;
    @BindView(R.id.ivBatteryWarning)
    public ImageView ivBatteryWarning;

    @BindView(R.id.tvWarningTitle)
    public TextView tvWarningTitle;

    @BindView(R.id.tvWarningContent)
    public TextView tvWarningContent;

    @BindView(R.id.tvWarningDetail)
    public TextView tvWarningDetail;

    /**
     * Health warning block; it is shown or hidden by initData, refreshWarningState,
     * openBatteryHealth and reward 2, and each time it is hidden the header ratio becomes 1:1.2.
     */
    @BindView(R.id.lnWarning)
    public LinearLayout lnWarning;

    /**
     * Set in onStop and read in the update-check callback of initAnylayerShow, which shows no ad
     * or unlock pop-up once it is true.
     */
    public boolean isStopped;

    // 充电状态面板是否自动展开
    public boolean chargingPanelAutoOpened;

    @BindView(R.id.ivConfigIcon)
    public ImageView ivConfigIcon;

    @BindView(R.id.tvConfigTxt)
    public TextView tvConfigTxt;

    /**
     * Last intent passed to onBatteryChanged, kept so onResume can redraw the views from it; null
     * until the first broadcast.
     */
    public Intent pendingIntent;

    /**
     * The insert-ad dialog most recently built by showInsertAd; both reward handlers check and
     * close it for index 10. Null until an insert ad has been shown.
     */
    public g_2 insertAdDialog;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is zero before
     * any press, so the first press never exits.
     */
    public long lastBackPressTime;

    /**
     * Remaining-use estimate in whole minutes from the latest battery broadcast, passed to
     * PowerSaveActivity; it stays 0 until onBatteryChanged has run.
     */
    public long availableMinutes;

    /**
     * Store returned by getCacheStore, so anonymous callbacks can write to it through the static
     * accessor.
     */
    public SPUtils cacheStore = SPUtils.getInstance();

    /**
     * Images for the pop-up ad in initAnylayerShow; one is chosen uniformly at random and passed
     * to showInsertAd as a drawable id.
     */
    public int[] adPopImages = {R.mipmap.ic_ad_pop_1, R.mipmap.ic_ad_pop_2, R.mipmap.ic_ad_pop_3, R.mipmap.ic_ad_pop_4,
            R.mipmap.ic_ad_pop_5, R.mipmap.ic_ad_pop_6, R.mipmap.ic_ad_pop_7};

    // 运营的更多APP链接
    public String configUrl = "https://m.apps.example/detail.html?operateAppId=77";

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isBarVisible() {
        return false;
    }

    /**
     * After the base pop-ups, asks BFYMethod for the update type and, in the same callback, picks
     * the ad pop-up. A force update shows the update dialog without a cancel button. For non-VIP
     * users with ads on, the unlock dialog is shown in two cases: bfy_current_date already matches
     * BFYAdUtil.getCurrentTime(), or the remote popAd value is off. In every other case a random
     * pop-up image goes to showInsertAd.
     */
    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        // 应用升级自定义弹窗
        BFYMethod.getUpdateType(true, false, showUpdateType -> {
            if (showUpdateType != com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                showUpdateDialog(showUpdateType == com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
            if (!AdRemovalUtils.isVip() && BFYMethod.isShowAdState()) {
                // This return leaves only the callback: a stopped activity gets no ad pop-up,
                // while the update dialog above may already have been shown.
                if (isStopped) return;
                if (BFYAdUtil.getValue(MainActivity.this, "bfy_current_date").equals(BFYAdUtil.getCurrentTime())) {
                    showUnlockDialog();
                } else {
                    // Any value other than off leads to the insert ad.
                    String configPopAd = BFYConfig.getOtherParamsForKey("popAd", "");
                    if (configPopAd.equals("off")) {
                        showUnlockDialog();
                    } else {
                        Random random = new Random();
                        int position = random.nextInt(adPopImages.length);
                        showInsertAd(adPopImages[position]);
                    }
                }
            }
        });
    }

    /**
     * Index 10 is the reward video started from the insert ad. The insert dialog is closed when
     * k() returns true. One second later the current BFYAdUtil.getCurrentTime() value is saved
     * under bfy_current_date. While it still matches, showInsertAd returns early and
     * initAnylayerShow goes straight to the unlock dialog.
     */
    @Override
    public void onRewardVideoShown(int index) {
        super.onRewardVideoShown(index);
        if (index == 10) {
            if (insertAdDialog != null && insertAdDialog.k()) {
                insertAdDialog.h();
            }
            new Handler().postDelayed(() -> BFYAdUtil.saveValue(MainActivity.this, "bfy_current_date", BFYAdUtil.getCurrentTime()), 1000);
        }
    }

    /**
     * One-time setup on creation: the panel cross-fade, the wave shapes, the first settings
     * snapshot, the brush animation, a check for pending pay orders, the daily health warning and
     * the remote texts. The swipe-back gesture is turned off for this screen.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // slideOffset runs from 0 (collapsed) to 1 (expanded), so the layouts cross-fade:
                // at 0.25 the charging layout has alpha 0.25 and the discharging one 0.75.
                clCharging.setAlpha(slideOffset);
                clDischarging.setAlpha(1 - slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only the settled EXPANDED and COLLAPSED states touch the wave headers, with
                // mirrored calls on the two; dragging and other states leave them as they are.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    Log.i("onPanelStateChanged", "onPanelStateChanged: EXPANDED");
                    if (waveHeader.a()) {
                        waveHeader.c();
                    }
                    if (!waveHeaderCharging.a()) {
                        waveHeaderCharging.b();
                    }
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    Log.i("onPanelStateChanged", "onPanelStateChanged: COLLAPSED");
                    if (!waveHeader.a()) {
                        waveHeader.b();
                    }
                    if (waveHeaderCharging.a()) {
                        waveHeaderCharging.c();
                    }
                }
            }
        });

        // Each header gets its own wave description string, one line per wave; the two strings
        // swap the last field of each line between the headers.
        waveHeader.setWaves("0,0,1.5,0.5,45\n0,0,2,0.5,90");
        waveHeaderCharging.setWaves("0,0,1.5,0.5,90\n0,0,2,0.5,45");

        // The snapshot is saved only while resetPowerMode is still empty, so it keeps the values
        // from the first launch and later launches never overwrite it.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("resetPowerMode", ""))) {
            savePowerMode();
        }

        BFYMethod.setShowMoreApp(lnAd);

        startBrushAnimation();
        checkPayOrder();

        // The health warning is tied to the calendar day. It shows for non-VIP users unless
        // watch_health_ad_date equals today's yyyy.MM.dd string. openBatteryHealth and reward 2
        // write that key when the health page is unlocked, and a value written on an earlier day
        // no longer matches, so the warning returns.
        String date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
        String cacheDate = SPUtils.getInstance().getString("watch_health_ad_date", "");
        if (!AdRemovalUtils.isVip() && (TextUtils.isEmpty(cacheDate) || !date.equals(cacheDate))) {
            lnWarning.setVisibility(View.VISIBLE);
            tvWarningTitle.setText(R.string.battery_warning_1);
            tvWarningContent.setText(health_tip[new Random().nextInt(health_tip.length)]);
        } else {
            // With the warning hidden, the header gets a 1:1.2 width-to-height ratio; the same
            // three lines recur wherever the warning is hidden.
            lnWarning.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) waveHeader.getLayoutParams();
            lp.dimensionRatio = "1:1.2";
            waveHeader.setLayoutParams(lp);
        }

        loadRemoteConfig();
    }

    /**
     * Only request 16 (the settings screen started from onClick) returning RESULT_OK is handled:
     * the VIP views are refreshed and the pro dialog follows 300 ms later. Any other code or
     * result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 16) {
            refreshWarningState();
            new Handler().postDelayed(() -> showProDialog(), 300);
        }
    }

    /**
     * Back first collapses an expanded charging panel. Otherwise two presses within 1000 ms close
     * the activity, and a slower second press only restarts the window and shows the toast again.
     * For example, presses at 0 and 800 ms exit, while presses at 0 and 1500 ms do not.
     */
    @Override
    public void onBackPressed() {
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.toast_exist_app);
        }
    }

    /**
     * 检查链接订单
     */
    public final void checkPayOrder() {
        // Asks PayUtil about orders for this app, passing the money value from remote config with
        // 2 as the fallback. When the callback runs, the user becomes VIP, the VIP views are
        // refreshed and the pro dialog shows. initData calls this on every creation of the
        // activity.
        PayUtil.checkOrderForHome(MyApplication.getInstance(), MainActivity.this, BFYConfig.getStaticticalAppid(),
                BFYConfig.getStatisticalAppSecret(), vipTitle, vipTag, BFYConfig.getOtherParamsForKey("money", "2"), true, () -> {
                    AdRemovalUtils.setVip(true);
                    refreshWarningState();
                    showProDialog();
                });
    }

    /**
     * Ids that are listed here but have no case in the switch fall to default and do nothing.
     */
    @OnClick({R.id.tvPowerSave, R.id.tvUsableTime, R.id.tvPowerMode, R.id.ivSetting, R.id.tvBatteryHealth, R.id.tvInformation,
            R.id.flChargingStatus, R.id.ivBatteryTip, R.id.tvWarningDetail, R.id.ivChargingRecord, R.id.ivBrush, R.id.tvEarlyAccess, R.id.lnAd})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPowerSave: // 智能省电
                logEvent("008_.2.0.0_function1");
                // On Android 6.0 (M) and later, power saving needs permission to write system
                // settings. If isRefusePermission is stored as true, only a toast appears;
                // otherwise showPermissionDialog is offered. Below M no check is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(MainActivity.this)) {
                    if (SPUtils.getInstance().getBoolean("isRefusePermission", false)) {
                        ToastUtils.showShort(R.string.toast_open_permission);
                    } else {
                        showPermissionDialog();
                    }
                } else {
                    // When ActivityUtils.getTopActivity() is already a PowerSaveActivity the tap does
                    // nothing, so repeated taps open no second copy. The same guard is used before the
                    // other launches.
                    if (ActivityUtils.getTopActivity() instanceof PowerSaveActivity) return;
                    Intent intent = new Intent(MainActivity.this, PowerSaveActivity.class);
                    // Comes from the last onBatteryChanged and is 0 if no broadcast has arrived
                    // yet.
                    intent.putExtra("timeValue", availableMinutes);
                    startActivity(intent);
                }
                break;
            case R.id.tvUsableTime: // 续航时间
                if (ActivityUtils.getTopActivity() instanceof UsableTimeActivity) return;
                startActivity(new Intent(MainActivity.this, UsableTimeActivity.class));
                break;
            case R.id.tvPowerMode: // 开启模式
                logEvent("011_.2.0.0_function4");
                // Same write-settings gate as the power saving case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(MainActivity.this)) {
                    if (SPUtils.getInstance().getBoolean("isRefusePermission", false)) {
                        ToastUtils.showShort(R.string.toast_open_permission);
                    } else {
                        showPermissionDialog();
                    }
                } else {
                    if (ActivityUtils.getTopActivity() instanceof PowerModeActivity) return;
                    startActivity(new Intent(MainActivity.this, PowerModeActivity.class));
                }
                break;
            case R.id.tvBatteryHealth: // 电池健康
                openBatteryHealth();
                break;
            case R.id.tvInformation: // 电池资讯
                logEvent("010_.2.0.0_function3");
                if (ActivityUtils.getTopActivity() instanceof InformationActivity) return;
                startActivity(new Intent(MainActivity.this, InformationActivity.class));
                break;
            case R.id.ivSetting: // 设置
                if (ActivityUtils.getTopActivity() instanceof SettingActivity) return;
                // Started for a result with request code 16, which onActivityResult matches when
                // the screen returns.
                startActivityForResult(new Intent(MainActivity.this, SettingActivity.class), 16);
                break;
            case R.id.flChargingStatus:
                // 点击打开充电面板
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            case R.id.ivBatteryTip: // 健康推荐
                if (ActivityUtils.getTopActivity() instanceof BatteryTipActivity) return;
                startActivity(new Intent(MainActivity.this, BatteryTipActivity.class));
                break;
            case R.id.tvWarningDetail: // 电池管家详情
                logEvent("004_.2.0.0_ad4");
                openBatteryHealth();
                break;
            case R.id.ivChargingRecord: // 充电记录
                logEvent("009_.2.0.0_function2");
                if (ActivityUtils.getTopActivity() instanceof ChargingRecordActivity) return;
                startActivity(new Intent(MainActivity.this, ChargingRecordActivity.class));
                break;
            // Both the brush icon and the early-access text open the ad-removal task. Completing
            // it sets VIP and refreshes the views, as showUnlockDialog does, but this path has no
            // VIP check of its own.
            case R.id.ivBrush:
            case R.id.tvEarlyAccess: // 免广告通道
                logEvent("001_.2.0.0_ad1");
                // 免广告通道
                TaskDialogController controller = new TaskDialogController(this, new TaskDialogController.TaskCallback() {
                    @Override
                    public void onTaskCompleted() {
                        //  标记已经免广告
                        AdRemovalUtils.setVip(true);
                        refreshAfterUnlock(MainActivity.this);
                    }
                });
                controller.showGuideAdDialog();
                break;
            case R.id.lnAd:
                // more
                if (ActivityUtils.getTopActivity() instanceof NetWebActivity) return;
                // Title and URL come from loadRemoteConfig; an empty configText falls back to the
                // more string, the same label set on tvConfigTxt.
                Intent intent = new Intent(this, NetWebActivity.class);
                intent.putExtra("pageValue", 3);
                intent.putExtra("web_title", TextUtils.isEmpty(configText) ? getString(R.string.more) : configText);
                intent.putExtra("web_url", configUrl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Re-applies the last battery intent so the views match it after the screen returns, then
     * refreshes the VIP views and passes viewTag to privacyPolicyShowState. The b() call here
     * pairs with c() in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        waveHeader.b();
        if (pendingIntent != null) {
            onBatteryChanged(pendingIntent);
        }

        refreshWarningState();
        privacyPolicyShowState(viewTag);
    }

    /**
     * Calls c() on the main header to pair with b() in onResume, and sets isStopped for the pop-up
     * check in initAnylayerShow.
     */
    @Override
    public void onStop() {
        super.onStop();
        waveHeader.c();
        isStopped = true;
    }

    /**
     * Opens the health page directly in three cases: the user is VIP, ads are off, or
     * watch_health_ad_date already equals today. Otherwise it shows the task dialog.
     * onTaskUnlocked records today and hides the warning, so the next call takes the direct path;
     * onStartDetect opens the page without the top-activity check.
     */
    public final void openBatteryHealth() {
        String date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
        String cacheDate = SPUtils.getInstance().getString("watch_health_ad_date", "");
        if (AdRemovalUtils.isVip() || date.equals(cacheDate) || !BFYMethod.isShowAdState()) {
            if (ActivityUtils.getTopActivity() instanceof BatteryHealthActivity) return;
            startActivity(new Intent(MainActivity.this, BatteryHealthActivity.class));
        } else {
            TaskDialogHelper helper = new TaskDialogHelper(this, new TaskDialogHelper.UnlockCallback() {

                @Override
                public void onTaskUnlocked() {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) waveHeader.getLayoutParams();
                    lp.dimensionRatio = "1:1.2";
                    waveHeader.setLayoutParams(lp);
                    lnWarning.setVisibility(View.GONE);
                    // getCacheStore returns this activity's cacheStore field, reached through the
                    // static accessor from inside the anonymous callback.
                    getCacheStore(MainActivity.this).put("watch_health_ad_date", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
                }

                @Override
                public void onStartDetect() {
                    startActivity(new Intent(MainActivity.this, BatteryHealthActivity.class));
                }
            });
            helper.showTaskDialog();
        }
    }

    /**
     * Static entry to refreshWarningState, used by the ad-removal task callbacks.
     */
    public static void refreshAfterUnlock(MainActivity activity) {
        activity.refreshWarningState();
    }

    public static SPUtils getCacheStore(MainActivity activity) {
        return activity.cacheStore;
    }

    /**
     * Acts only for VIP users: it hides the health warning, gives the header the 1:1.2 ratio and
     * hides both ad-removal entries. Inside this branch every visibility expression resolves to
     * GONE. For non-VIP users nothing changes, so the views set in initData stay as they were.
     */
    public final void refreshWarningState() {
        if (AdRemovalUtils.isVip()) {
            lnWarning.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) waveHeader.getLayoutParams();
            lp.dimensionRatio = "1:1.2";
            waveHeader.setLayoutParams(lp);

            tvEarlyAccess.setVisibility(AdRemovalUtils.isVip() || !BFYMethod.isShowAdState() ? View.GONE : View.VISIBLE);
            ivBrush.setVisibility(AdRemovalUtils.isVip() || !BFYMethod.isShowAdState() ? View.GONE : View.VISIBLE);
            lnWarning.setVisibility(AdRemovalUtils.isVip() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Rewards by index: 1 is the ad-removal unlock, 2 the health page unlock and 10 the insert-ad
     * video. Any other index only reaches the base class.
     */
    @Override
    public void onRewardGranted(int index) {
        super.onRewardGranted(index);
        switch (index) {
            case 1:
                logEvent("003_.2.0.0_ad3");
                refreshWarningState();
                // saveLockDate receives today in yyyy.MM.dd form, the same format used for
                // watch_health_ad_date.
                AdRemovalUtils.saveLockDate(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
                showUnlockSuccess();
                break;
            case 2:
                // Reward 2 hides the warning and records today exactly as onTaskUnlocked does in
                // openBatteryHealth, then opens the health page.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) waveHeader.getLayoutParams();
                lp.dimensionRatio = "1:1.2";
                waveHeader.setLayoutParams(lp);
                lnWarning.setVisibility(View.GONE);
                // Reward 2 uses the same daily unlock as onTaskUnlocked, then opens the health
                // page.
                cacheStore.put("watch_health_ad_date", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
                startActivity(new Intent(MainActivity.this, BatteryHealthActivity.class));
                break;
            case 10:
                // Closes the insert dialog if k() is true, then opens the unlock dialog, which
                // returns at once for VIP users.
                if (insertAdDialog != null && insertAdDialog.k()) {
                    insertAdDialog.h();
                }
                showUnlockDialog();
                logEvent("019_.2.0.0_ad16");
                break;
        }
    }


    /**
     * Stores each intent first, even one with no action, so onResume can replay it; only
     * ACTION_BATTERY_CHANGED is handled. From that intent it derives the percent, the
     * remaining-use text and the color band, and it uses the charge status to choose the panel
     * state.
     */
    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        pendingIntent = intent;
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // Integer percent: level 45 at scale 100 gives 45, and level 90 at scale 200 also
                // gives 45. Assumes the intent carries a nonzero scale.
                int batteryPercent = level * 100 / scale;
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                tvBatteryLevel.setText(String.valueOf(batteryPercent)); // 当前电量

                // 预计还能用
                double levelRatio = (float) level / scale;

                // 剩余的可用电池容量
                double battery = PowerStats.getBatteryCapacity(this) * levelRatio;
                // 屏幕打开时的电流
                double screenOn = PowerStats.getAveragePower(MainActivity.this, "screen.on");
                // 屏幕全亮时的电流
                double screenFullOn = PowerStats.getAveragePower(MainActivity.this, "screen.full");
                // 系统最高亮度是255
                float brightness = Math.min(DeviceUtils.getScreenBrightness(), 255) / 255f;

                // Hours of use are the remaining capacity divided by the screen-on draw plus a
                // third of the full-brightness draw scaled by brightness. Example: capacity 4000
                // at ratio 0.5 gives 2000. With screenOn 100, screenFull 300 and brightness
                // 127/255 ≈ 0.498, the divisor is 100 + 100 × 0.498 ≈ 149.8, so time ≈ 13.35.
                double time = battery / (screenOn + screenFullOn / 3 * brightness);
                // Whole hours plus leftover minutes: 13.35 gives h = 13 and m = 801.07 % 60 → 21,
                // so availableMinutes becomes 13 × 60 + 21 = 801.
                int h = (int) time;
                int m = (int) (time * 60 % 60);

                Log.i("discharging_status", "battery: " + battery + "   screenOn: " + screenOn + "    screenFull: " + screenFullOn + "   brightness: " + brightness + "    level: " + level + "    scale: " + scale + "    batteryPercent: " + batteryPercent + "   sysBrightness: " + DeviceUtils.getScreenBrightness());

                // Under one hour only the minutes go into available_time; otherwise hours and
                // minutes go into available_time_1.
                if (time < 1) {
                    tvContinueTime.setText(String.format(getString(R.string.available_time), String.valueOf(m)));
                } else {
                    tvContinueTime.setText(String.format(getString(R.string.available_time_1), String.valueOf(h), String.valueOf(m)));
                }
                availableMinutes = h * 60 + m;

                // Three bands pick the header colors, the battery icon and the wave color: 0–30,
                // 31–70 and above 70.
                if (batteryPercent >= 0 && batteryPercent <= 30) {
                    waveHeader.setStartColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FF7F48));
                    waveHeader.setCloseColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FF3636));
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_empty);
                    waveLoadingView.setWaveColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FF3636));
                } else if (batteryPercent > 30 && batteryPercent <= 70) {
                    waveHeader.setStartColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FFCB00));
                    waveHeader.setCloseColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FFAC00));
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_middle);
                    waveLoadingView.setWaveColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FFAC00));
                } else {
                    waveHeader.setStartColor(ContextCompat.getColor(MainActivity.this, R.color.bg_00F185));
                    waveHeader.setCloseColor(ContextCompat.getColor(MainActivity.this, R.color.bg_00d692));
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_full);
                    waveLoadingView.setWaveColor(ContextCompat.getColor(MainActivity.this, R.color.bg_00d692));
                }

                // Status defaults to -1 when missing, which reaches default and changes nothing;
                // UNKNOWN is treated like charging.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                    case BatteryManager.BATTERY_STATUS_FULL:
                        // 更新充电状态
                        updateChargingStatus(batteryPercent, plugged);
                        // Opens the panel once per charging period. The flag is set only after the
                        // delayed open runs with this activity on top, and it is cleared when
                        // discharging is seen, so the next plug-in opens the panel again. Until
                        // the flag is set, every charging broadcast schedules another open and
                        // restarts the blink.
                        if (!chargingPanelAutoOpened) {
                            // 延迟打开充电面板
                            new Handler().postDelayed(() -> {
                                startChargingBlink();
                                // The blink starts before this check, so it runs even when another
                                // screen covers this one; only the panel opening waits for this
                                // activity to be on top.
                                if (!(ActivityUtils.getTopActivity() instanceof MainActivity)) return;
                                chargingPanelAutoOpened = true;
                                // If the user has already expanded the panel, the icon swap and
                                // the wave calls are skipped.
                                if (slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                                    ivBatteryTip.setVisibility(View.GONE);
                                    flChargingStatus.setVisibility(View.VISIBLE);

                                    waveLoadingView.k();
                                    waveHeaderCharging.b();
                                }
                            }, 100L);
                        }
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        // 关闭充电面板
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        chargingPanelAutoOpened = false;
                        ivBatteryTip.setVisibility(View.VISIBLE);
                        flChargingStatus.setVisibility(View.GONE);

                        stopChargingBlink();
                        waveHeaderCharging.c();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示电源管家解锁成功弹窗
     */
    private void showUnlockSuccess() {
        // Builds the success layer from view_unlock_success with entry and exit animators from
        // f_2. In the layer listener, a() starts the lightning effect and b() does nothing.
        g_2 dialog = g_2.t(MainActivity.this);
        dialog.f(R.layout.view_unlock_success);
        dialog.e(new i_2.m_2() {
            @Override
            public Animator inAnim(View root) {
                return n.a.a.f_2.a(root);
            }

            @Override
            public Animator outAnim(View root) {
                return n.a.a.f_2.b(root);
            }
        });
        dialog.r(new i_2.r() {
            @Override
            public void a(g_2 layer) {
                LightningView lightView = (LightningView) layer.i(R.id.lightView);
                lightView.startLightning();
            }

            @Override
            public void b(g_2 layer) {

            }
        });

        dialog.b(holder -> {
            ConstraintLayout clContent = (ConstraintLayout) holder.i(R.id.clContent);
            FrameLayout clRootView = (FrameLayout) holder.i(R.id.clRootView);
            // Runs 800 ms after binding: the root background turns transparent, then clContent
            // goes to ParticleSmasher with a DialogDismissTask for this holder.
            clContent.postDelayed(() -> {
                clRootView.setBackgroundColor(Color.TRANSPARENT);
                f.f.a.a particles = new ParticleSmasher(MainActivity.this).f(clContent);
                particles.j(2);
                particles.c(new DialogDismissTask(MainActivity.this, holder));
                particles.l();
            }, 800);
        });

        dialog.c(false);
        dialog.d(false);
        dialog.s();
    }

    /**
     * Returns without a dialog when the ad SDK is not initialized, or when bfy_current_date
     * already equals BFYAdUtil.getCurrentTime(). The parameter is a drawable id from adPopImages.
     * Close leads to the unlock dialog and the image to reward video 10, and the dialog is kept in
     * insertAdDialog for the reward handlers.
     */
    public final void showInsertAd(int index) {
        if (BFYAdMethod.isNotInitAd()) {
            Log.i("init_ad_error", "广告没有初始化");
            return;
        }
        String myDate = BFYAdUtil.getValue(this, "bfy_current_date");
        if (myDate.equals(BFYAdUtil.getCurrentTime())) {
            return;
        }
        logEvent("017_.2.0.0_ad14");
        g_2 dialog = g_2.t(MainActivity.this);
        dialog.f(R.layout.dialog_insert_ad_new);
        dialog.d(false);
        dialog.c(false);
        dialog.a(ContextCompat.getColor(MainActivity.this, R.color.bg_90000));
        dialog.b(holder -> {
            ImageView ivInsertAd = (ImageView) holder.i(R.id.ivInsertAd);
            ImageView ivClose = (ImageView) holder.i(R.id.ivClose);
            ivInsertAd.setImageResource(index);
            TextView tvCountDown = (TextView) holder.i(R.id.tvCountDown);
            // A new SkipCountdownTimer of 4000 ms with 500 ms ticks is made each time the layout
            // binds; it receives tvCountDown and ivClose.
            SkipCountdownTimer countDown = new SkipCountdownTimer(MainActivity.this, 4000L, 500L, tvCountDown, ivClose);
            countDown.start();
        });
        dialog.n(R.id.ivClose, (holder, view) -> showUnlockDialog());
        dialog.l(R.id.ivInsertAd, (holder, view) -> showRewardVideo(10));
        insertAdDialog = dialog;
        dialog.s();
    }

    /**
     * 免广告通道
     */
    public final void showUnlockDialog() {
        // Nothing happens for VIP users; otherwise completing the task sets VIP and refreshes the
        // views.
        if (AdRemovalUtils.isVip()) return;
        TaskDialogController controller = new TaskDialogController(this, new TaskDialogController.TaskCallback() {
            @Override
            public void onTaskCompleted() {
                //  标记已经免广告
                AdRemovalUtils.setVip(true);
                refreshAfterUnlock(MainActivity.this);
            }
        });
        controller.showGuideAdDialog();
    }

    public final void showProDialog() {
        // Called after the pay callback and after a successful result from settings.
        g_2 dialog = g_2.t(MainActivity.this);
        dialog.f(R.layout.dialog_pro_vip);
        dialog.a(ContextCompat.getColor(MainActivity.this, R.color.bg_90000));
        dialog.c(false);
        dialog.d(false);
        dialog.o(R.id.tvBeginUse);
        dialog.s();
    }

    /**
     * Speed is the largest value in MyApplication.chargingCurrents divided by 1000 and made
     * positive; an empty list leaves it at 0 and shows the plain charging text. Example: a maximum
     * of 2200 gives 2.2, which is normal charging. A maximum of 2500 or more is fast, and anything
     * under 1000 is slow.
     */
    public final void updateChargingStatus(int batteryPercent, int plugged) {
        float speed = 0;
        if (MyApplication.chargingCurrents.size() > 0) {
            Integer maxCurrent = Collections.max(MyApplication.chargingCurrents);
            speed = maxCurrent / 1000f;
            speed = Math.abs(speed);
            Log.i("chargingSpeed", "chargingSpeed: " + speed);
        }
        if (speed == 0) {
            tvElectricStatus.setText(R.string.charging);
        } else if (speed < 1) {
            tvElectricStatus.setText(R.string.slow_charging);
        } else if (speed >= 1 && speed < 2.5) {
            tvElectricStatus.setText(R.string.normal_charging);
        } else {
            tvElectricStatus.setText(R.string.fast_charging);
        }

        tvBatteryLevelCharging.setText(String.valueOf(batteryPercent)); // 当前电量
        // The charging header takes the percent as a 0–1 fraction, so 45 becomes 0.45; its colors
        // and icon use the same three bands as the discharging view.
        waveHeaderCharging.setProgress(batteryPercent / 100f);
        if (batteryPercent >= 0 && batteryPercent <= 30) {
            waveHeaderCharging.setStartColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FF7F48));
            waveHeaderCharging.setCloseColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FF3636));
            ivChargingStatus.setImageResource(R.mipmap.ic_charging_empty);
        } else if (batteryPercent > 30 && batteryPercent <= 70) {
            waveHeaderCharging.setStartColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FFCB00));
            waveHeaderCharging.setCloseColor(ContextCompat.getColor(MainActivity.this, R.color.bg_FFAC00));
            ivChargingStatus.setImageResource(R.mipmap.ic_charging_middle);
        } else {
            waveHeaderCharging.setStartColor(ContextCompat.getColor(MainActivity.this, R.color.bg_00F185));
            waveHeaderCharging.setCloseColor(ContextCompat.getColor(MainActivity.this, R.color.bg_00d692));
            ivChargingStatus.setImageResource(R.mipmap.ic_charging_full);
        }

        // The charge-time estimate assumes a fixed current: 1500 by default, 2000 on AC when speed
        // is at least 2, and 500 on USB. An unknown plug type leaves both values at 0, so the
        // minutes text shows 0.
        double totalTime = 0; // 预计还需要充电时间 ，单位是h
        double min = 0;
        double chargingCurrent = 1500; // 充电电流，单位 mA
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC: // 充电插头接入方式：AC
                waveHeaderCharging.setVelocity(2.5f);
                if (speed >= 2) {
                    chargingCurrent = 2000;
                }
                // Example on AC with capacity 4000, current 1500 and 40 percent: 4000/1500 × 60 =
                // 160 minutes for a full charge. Then × 60/100 gives 96 minutes for the missing 60
                // percent, so totalTime = 1.6 and min = 96 % 60 = 36.
                totalTime = PowerStats.getBatteryCapacity(MainActivity.this) / chargingCurrent * 60 / 100 * (100 - batteryPercent) / 60;
                min = PowerStats.getBatteryCapacity(MainActivity.this) / chargingCurrent * 60 / 100 * (100 - batteryPercent) % 60;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB: // 充电插头接入方式：USB
                waveHeaderCharging.setVelocity(1.5f);
                // USB divides by a fixed 500 and ignores the measured speed; wireless uses the
                // default 1500 because the 2000 case applies only to AC.
                totalTime = PowerStats.getBatteryCapacity(MainActivity.this) / 500 * 60 / 100 * (100 - batteryPercent) / 60;
                min = PowerStats.getBatteryCapacity(MainActivity.this) / 500 * 60 / 100 * (100 - batteryPercent) % 60;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS: // 充电插头接入方式：WIRELESS
                waveHeaderCharging.setVelocity(1.5f);
                totalTime = PowerStats.getBatteryCapacity(MainActivity.this) / chargingCurrent * 60 / 100 * (100 - batteryPercent) / 60;
                min = PowerStats.getBatteryCapacity(MainActivity.this) / chargingCurrent * 60 / 100 * (100 - batteryPercent) % 60;
                break;
        }
        // Below one hour only the minutes go into charging_time; from one hour on, whole hours and
        // minutes go into charging_time_1, so 1.6 shows 1 and 36.
        if (totalTime < 1) {
            tvChargingTime.setText(String.format(getString(R.string.charging_time), String.valueOf((int) min)));
        } else {
            tvChargingTime.setText(String.format(getString(R.string.charging_time_1), String.valueOf((int) totalTime), String.valueOf((int) min)));
        }
    }

    /**
     * Makes ivCharging pulse from alpha 0.1 to 1 every second, restarting without end; each call
     * creates a new animation and replaces the field.
     */
    public final void startChargingBlink() {
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        ivCharging.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    public final void stopChargingBlink() {
        // Cancels only the animation held in the field; before the first blink this does nothing.
        if (alphaAnimation != null) alphaAnimation.cancel();
    }

    /**
     * Captures touch vibration, touch sound, screen-off timeout, ringer mode, Bluetooth state and
     * brightness, and stores them as PowerMode JSON under resetPowerMode.
     */
    public final void savePowerMode() {
        PowerMode powerMode = new PowerMode();
        powerMode.touchVibrate = DeviceUtils.getHapticFeedbackEnabled();
        powerMode.touchVoice = DeviceUtils.getSoundEffectsEnabled();
        // Timeouts above 1.8e6 ms (30 minutes) are stored as exactly 1,800,000: a one-hour timeout
        // of 3,600,000 becomes 1,800,000, while 60,000 is kept.
        if (DeviceUtils.getScreenOffTimeout() > 1.8e6f) {
            powerMode.dormant = 30 * 60 * 1000; // 半小时休眠
        } else {
            powerMode.dormant = (int) DeviceUtils.getScreenOffTimeout();
        }
        powerMode.isRingerNormal = DeviceUtils.isRingerModeNormal(MainActivity.this);
        powerMode.bluetoothOpen = DeviceUtils.isBluetoothEnabled();
        powerMode.brightness = BrightnessUtils.getBrightness();
        SPUtils.getInstance().put("resetPowerMode", new Gson().toJson(powerMode));
    }

    /**
     * 广告文案、更多文案需要远程配置
     */
    public final void loadRemoteConfig() {
        // Passing the current configUrl as the default keeps the built-in link when config_url is
        // missing. An empty config_text falls back to the more string, and ic_ad_more shows while
        // the icon loads and if loading fails.
        configUrl = BFYConfig.getOtherParamsForKey("config_url", configUrl);
        configText = BFYConfig.getOtherParamsForKey("config_text", "");
        String icon = BFYConfig.getOtherParamsForKey("config_icon", "");
        Glide.with(this)
                .load(icon) // 图片地址
                .error(R.mipmap.ic_ad_more)
                .placeholder(R.mipmap.ic_ad_more)
                .into(ivConfigIcon); // 此处仍然是指定 ImageView
        tvConfigTxt.setText(TextUtils.isEmpty(configText) ? getString(R.string.more) : configText);
    }

    /**
     * 展示更新弹窗
     *
     * @param isForceUpdate 是否强制更新
     */
    public final void showUpdateDialog(boolean isForceUpdate) {
        // For a force update, the cancel button is hidden and tapping update leaves the dialog in
        // place. Otherwise tapping update starts BFYMethod.updateApk and then calls h() on the
        // holder.
        g_2 dialog = g_2.t(MainActivity.this);
        dialog.f(R.layout.dialog_update);
        dialog.d(false);
        dialog.c(false);
        dialog.a(ContextCompat.getColor(MainActivity.this, R.color.bg_90000));
        dialog.b(holder -> {
            TextView tvCancel = (TextView) holder.i(R.id.tvCancel);
            tvCancel.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        });
        dialog.o(R.id.tvCancel);
        dialog.l(R.id.tvUpdate, (holder, view) -> {
            BFYMethod.updateApk(MainActivity.this);
            if (!isForceUpdate) {
                holder.h();
            }
        });
        dialog.s();
    }

    public final void startBrushAnimation() {
        // For VIP users, or when ads are off, both ad-removal entries are hidden and no animation
        // starts.
        if (AdRemovalUtils.isVip() || !BFYMethod.isShowAdState()) {
            tvEarlyAccess.setVisibility(View.GONE);
            ivBrush.setVisibility(View.GONE);
            return;
        }
        // ivBrush slides 15 dp to the right over one second and back with an ease-in-out curve,
        // repeating without end.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(ivBrush, "translationX", 0f, SizeUtils.dp2px(15.0F));
        translationX.setDuration(1000);
        translationX.setInterpolator(new AccelerateDecelerateInterpolator());
        translationX.setRepeatCount(ObjectAnimator.INFINITE);
        translationX.setRepeatMode(ObjectAnimator.REVERSE);
        translationX.start();
    }
}
