/*
 * Abstract base screen that gives each subclass shared setup and teardown. initBaseView applies
 * the status-bar style, opens the default Realm instance, registers a battery broadcast receiver
 * and only then calls the subclass's initData. onDestroy unregisters the receiver, closes Realm
 * and calls BFYAdMethod.onDestroy. The nested receiver keeps charging state in the "battery"
 * SPUtils store and in MyApplication.chargingCurrents, records today's date while charging, and
 * forwards each broadcast that has an action to the overridable onBatteryChanged hook. Reward
 * videos go through showRewardVideo, which calls back into the subclass through onRewardVideoShown
 * and onRewardGranted.
 */
package com.quareren.pgf.whze;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.quareren.pgf.whze.app.MyApplication;
import com.umeng.analytics.MobclickAgent;

import app.reward.task.CacheEntry;
import app.reward.task.AdRemovalUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import n.a.a.g_2;

public abstract class BaseActivity extends BFYBaseActivity  {

    /**
     * Set false when a reward video is requested and true once it shows; onCloseRewardVideo reads
     * it to choose between onRewardGranted and the error toast.
     */
    public boolean rewarded;
    /**
     * Inner class, so it reaches the activity's realm, charging flag and readBatteryCurrent
     * directly; registerBatteryReceiver registers it only for ACTION_BATTERY_CHANGED.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action returns here, before onBatteryChanged, so subclasses
            // only see broadcasts that carry one.
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // Integer percentage of the reported scale; for example level 45 on scale 90 gives
                // 4500 / 90 = 50.
                int percent = level * 100 / scale;
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    case BatteryManager.BATTERY_STATUS_DISCHARGING://放电中
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        // Leaving the charging states wipes the whole "battery" store and the
                        // sampled currents, so the next charging broadcast records a fresh start
                        // percent, start time and sample set.
                        SPUtils.getInstance("battery").clear();
                        MyApplication.chargingCurrents.clear();
                        setCharging(false);
                        break;

                    case BatteryManager.BATTERY_STATUS_CHARGING://充电中
                    case BatteryManager.BATTERY_STATUS_FULL:
                        // Only the first charging broadcast after a reset stores the start percent
                        // and start time; later ones keep them, so BatteryHealthActivity can
                        // measure the gain since charging began.
                        if (TextUtils.isEmpty(SPUtils.getInstance("battery").getString("batteryPercent"))) {
                            SPUtils.getInstance("battery").put("batteryPercent", String.valueOf(percent));
                            SPUtils.getInstance("battery").put("chargingTime", System.currentTimeMillis());
                        }
                        setCharging(true);

                        // Runs on every charging broadcast, but saveTodayChargeDate adds a
                        // CacheEntry only when none exists yet for today's key.
                        saveChargeDate(BaseActivity.this);
                        if (!TextUtils.isEmpty(BaseActivity.this.readBatteryCurrent())) {
                            // At most five samples are collected per charging session; only the
                            // non-charging branch above empties the list.
                            if (MyApplication.chargingCurrents.size() < 5) {
                                // The file is read a second time here; quotes and newlines are
                                // stripped so Integer.valueOf sees only the digits and an optional
                                // sign.
                                String current = BaseActivity.this.readBatteryCurrent().replace("\"", "").replace("\n", "");
                                char sign = current.charAt(0);
                                // A leading minus is split off, the rest parsed and then negated,
                                // so "-350" is stored as -350.
                                if (sign == '-') {
                                    int magnitude = Integer.valueOf(current.substring(1));
                                    MyApplication.chargingCurrents.add(-magnitude);
                                } else {
                                    MyApplication.chargingCurrents.add(Integer.valueOf(current));
                                }
                            }
                        }
                        break;
                }
            }
            // Runs after the shared state above is updated, whatever the status, so overrides see
            // the current charging flag and samples.
            onBatteryChanged(intent);

        }
    }

    public BatteryReceiver batteryReceiver;

    public void onBatteryChanged(Intent intent) {
    }

    public String vipTag = "Battery_Life_vip";
    public Realm realm;

    public boolean charging;
    /**
     * Replaced in initBaseView by the app name plus "_VIP"; this literal holds only until then.
     */
    public String vipTitle = "电池寿命专家_VIP";

    public static void saveChargeDate(BaseActivity activity) {
        activity.saveTodayChargeDate();
    }

    public static boolean isRewarded(BaseActivity activity) {
        return activity.rewarded;
    }

    /**
     * Static, so it is shared by all BaseActivity subclasses: a tap on one screen counts against a
     * tap on the next within 500 ms.
     */
    private static long lastClickTime;

    /** True for a tap within 500 ms of the previous one (the browse-only screens drop it). */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        // Updated even when the tap is reported as fast, so taps that keep coming less than 500 ms
        // apart keep being reported as fast.
        lastClickTime = now;
        return fast;
    }
    @SuppressLint("SimpleDateFormat")
    public final void saveTodayChargeDate() {
        // Key is the local date formatted yyyyMMdd, so one entry stands for one calendar day.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyyMMdd"));
        // Uses the realm field, so this must not run before initBaseView opens it or after
        // onDestroy closes it; the receiver is registered only after realm is assigned.
        RealmQuery<CacheEntry> query = realm.where(CacheEntry.class);
        query.equalTo("key", today);
        RealmResults<CacheEntry> realmResults = query.findAll();
        // An existing entry for today leaves this branch empty, so repeated charging broadcasts
        // add no duplicate.
        if (realmResults != null && realmResults.size() > 0) {
        } else {
            // The create and the field sets happen inside one transaction.
            realm.beginTransaction();
            CacheEntry cacheEntry = realm.createObject(CacheEntry.class);
            cacheEntry.setKey(today);
            realm.commitTransaction();
        }
    }

    /**
     * Returns the value it stores, so a caller can use it inline in a condition.
     */
    public static boolean setRewarded(BaseActivity activity, boolean rewarded) {
        activity.rewarded = rewarded;
        return rewarded;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    @Override
    public int getBaseLayout() {
        // Forwards to the abstract getContentLayout, so each subclass names its layout in one
        // place.
        return getContentLayout();
    }


    /**
     * Runs cat on the sysfs average-current file and returns the raw text, quotes or trailing
     * newline included; only standard output is read, and an I/O failure or interruption returns
     * an empty string, which callers treat as no reading.
     */
    public String readBatteryCurrent() {
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/power_supply/battery/BatteryAverageCurrent");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            char[] buffer = new char[4096];
            StringBuilder output = new StringBuilder();
            int read = 0;
            // Reads to end of stream in 4096-character chunks before waitFor, so the process
            // cannot stall on a full output pipe.
            while ((read = input.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }
            input.close();
            process.waitFor();
            return output.toString();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        vipTitle = AppUtils.getAppName() + "_VIP";
        ImmersionBar statusBar = ImmersionBar.with(this);
        // Subclasses pick window fitting and dark status-bar text through the isBarVisible and
        // isLightStatusBar hooks.
        statusBar.fitsSystemWindows(isBarVisible());
        statusBar.keyboardEnable(true);
        statusBar.statusBarDarkFont(isLightStatusBar());
        statusBar.init();
        // Realm is opened before the receiver is registered because the first battery broadcast
        // can arrive right after registration and saveTodayChargeDate queries realm.
        realm = Realm.getDefaultInstance();
        registerBatteryReceiver();


        // Called last, after realm and the receiver exist, so subclass setup can use both.
        initData(savedInstanceState);
    }

    public final void registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state soon after registering, not only on the next change.
        registerReceiver(batteryReceiver, filter);
    }
    public g_2 loadingDialog;
    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before realm is closed, so no later broadcast reaches
        // saveTodayChargeDate with a closed realm.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        if (realm != null) {
            realm.close();
        }
        BFYAdMethod.onDestroy();
    }
    @Override
    public void initAnylayerShow() {

    }
    @Override
    public void onPrepareCreate() {
    }
    /**
     * Default hook values; subclasses override them to change the status bar set up in
     * initBaseView.
     */
    public boolean isLightStatusBar() {
        return false;
    }
    public boolean isBarVisible() {
        return true;
    }
    /**
     * Hides the view when the "PrivacyPolicy" value from BFYConfig equals the one saved in the
     * default SPUtils store; with nothing saved, "default_value" is compared instead, so the view
     * shows unless the config value is that same string.
     */
    public void privacyPolicyShowState(View rlPrivacyPolicy) {
        String cloudVal = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
        String localVal = SPUtils.getInstance().getString("PrivacyPolicy", "default_value");
        if (cloudVal.equals(localVal)) {
            rlPrivacyPolicy.setVisibility(View.GONE);
        } else {
            rlPrivacyPolicy.setVisibility(View.VISIBLE);
        }
    }
    @LayoutRes
    public abstract int getContentLayout();
    public void showBanner(ViewGroup  adContainer) {
        // Users for whom AdRemovalUtils.isVip returns true never get a banner; otherwise
        // BFYMethod.isShowAdState decides, and the container is hidden when it returns false.
        if (AdRemovalUtils.isVip()) {
            adContainer.setVisibility(View.GONE);
        } else {
            if (BFYMethod.isShowAdState()) {
                BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(),
                        BFYConfig.getOtherParamsForKey("adJson", ""), adContainer);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }
    /**
     * type is passed unchanged to onRewardVideoShown and onRewardGranted and adds one extra
     * analytics event for 1 or 2; any other value logs only the common events.
     */
    public void showRewardVideo(final int type) {
        setRewarded(BaseActivity.this, false);
        showLoading();
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override

            public void onShowRewardVideo() {
                onRewardVideoShown(type);
                logEvent("021_.2.1.0_ad18");
                // The loading layer is dismissed with a 300 ms delay in each of the callbacks
                // below that closes it, not at once.
                new Handler().postDelayed(() -> dismissLoading(), 300);
                // Set only after the subclass hook and the events have run; onCloseRewardVideo
                // reads it later.
                setRewarded(BaseActivity.this, true);
                switch (type) {
                    case 1:
                        logEvent("002_.2.0.0_ad2");
                        break;
                    case 2:
                        logEvent("005_.2.0.0_ad5");
                        break;
                }

            }

            /**
             * 关闭等待框；isErrorEvent 为 true 时按广告源上报错误码
             */
            @Override
            public void onErrorRewardVideo(boolean isErrorEvent, String platform, int errCode, boolean requestAd) {
                new Handler().postDelayed(() -> dismissLoading(), 300);
                if (isErrorEvent) {
                    Map<String, Object> adEventObject = new HashMap<String, Object>();
                    // The error code is filed under one of two keys, chosen by whether platform
                    // equals "tt"; platform must not be null here.
                    adEventObject.put(platform.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(errCode));
                    MobclickAgent.onEventObject(BaseActivity.this, "ad_error", adEventObject);

                }

            }
            @Override
            public void onCloseRewardVideo(boolean isFinish) {
                logEvent("022_.2.1.0_ad19");
                new Handler().postDelayed(() -> dismissLoading(), 300);
                // The rewarded flag is reset when each video is requested, so only a video that
                // showed grants the reward.
                if (isRewarded(BaseActivity.this)) {
                    onRewardGranted(type);
                } else {
                    ToastUtils.showShort(R.string.toast_ad_error);
                }
            }
            // Left empty; whether the reward is granted is decided in onCloseRewardVideo.
            @Override
            public void onGetReward(boolean adClose, int requestId, String name, int times, String adSdk) {

            }
        });
    }
    /**
     * 显示等待框
     */
    public void showLoading() {

        g_2 dialog = g_2.t(this);
        dialog.f(R.layout.dialog_loading);
        dialog.d(false);
        dialog.c(false);
        dialog.a(getResources().getColor(R.color.bg_90000));
        dialog.b(layer -> {
            ImageView ivLoading = (ImageView) layer.i(R.id.ivLoading);
            // Rotates 0 to 360 degrees about the image's own centre (0.5, 0.5 relative), once per
            // second at constant speed, repeating without end.
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            ivLoading.startAnimation(animation);
        });
        // Kept in loadingDialog so dismissLoading can reach it; each call builds a new layer and
        // replaces the reference.
        loadingDialog = dialog;
        loadingDialog.s();
    }
    /**
     * Subclass hooks, empty here: the first runs when the video starts to show, the second from
     * onCloseRewardVideo only when it had shown.
     */
    public void onRewardVideoShown(int type) {
    }

    public void onRewardGranted(int type) {
    }
    public void dismissLoading() {
        // Does nothing when showLoading has never run.
        if (loadingDialog != null) {
            if (loadingDialog.k())
                loadingDialog.h();
        }
    }
    /**
     * @param eventID 埋点，在友盟后台查询
     *                事件ID，值不能为空
     */
    public void logEvent(String eventID) {
        // A null ID is ignored; the ID is also passed as the event's label.
        if (eventID != null) {
            MobclickAgent.onEvent(this, eventID, eventID);
        }

    }
    /**
     * 显示申请权限dialog
     */
    public void showPermissionDialog() {
        g_2 dialog = g_2.t(this);
        dialog.f(R.layout.dialog_permission);
        dialog.a(ContextCompat.getColor(BaseActivity.this, R.color.bg_90000));
        dialog.c(false);
        dialog.d(false);
        dialog.l(R.id.tvOpenPermission, (c, v) -> {
            // Opening settings marks the refusal flag as true in the default SPUtils store before
            // any screen is launched.
            SPUtils.getInstance().put("isRefusePermission", true);
            // When RomUtils.isMeizu() is true, this opens the vendor security screen through its
            // intent action. Otherwise it opens the system write-settings screen for this package.
            // Any failure there is caught and the dialog still closes.
            if (RomUtils.isMeizu()) {
                try {
                    Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("packageName", getPackageName());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.h();
            } else {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.h();
            }
        });
        // Closing records the same refusal flag as opening settings does.
        dialog.n(R.id.tvClose, (c, v) -> {
            SPUtils.getInstance().put("isRefusePermission", true);
        });
        dialog.s();
    }

}
