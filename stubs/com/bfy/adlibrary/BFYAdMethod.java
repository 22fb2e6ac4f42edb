// Stand-in for the maker's ad library (not served here): no ad is fetched; reward videos and the
// splash ad report as if shown and closed, or a reward video errs (stub.rewardVideo=error)
// or closes unshown (stub.rewardVideo=close).
package com.bfy.adlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {

    private static boolean initAd;

    public static void initAd(Activity activity, String channel, boolean first, boolean isSuccess, boolean second) {
        initAd = true;
    }

    public static boolean isNotInitAd() {
        return !initAd;
    }

    public static void onDestroy() {
    }

    /** Shows nothing. */
    public static void showBannerAd(Activity activity, boolean first, String adServer, String adJson, ViewGroup container) {
    }

    public static void showRewardVideoAd(Activity activity, boolean first, String adServer, String adJson, RewardVideoAdCallBack callBack) {
        Handler handler = new Handler(Looper.getMainLooper());
        String outcome = System.getProperty("stub.rewardVideo", "show");
        if (outcome.equals("error")) {
            handler.post(() -> callBack.onErrorRewardVideo(true, "none", -1, false));
            return;
        }
        // "close": the video is closed before it was shown.
        if (outcome.equals("show")) handler.post(callBack::onShowRewardVideo);
        handler.post(() -> callBack.onCloseRewardVideo(outcome.equals("show")));
    }

    public static void showTaskRewardVideoAd(Activity activity, boolean first, String adServer, String adJson, RewardVideoAdCallBack callBack) {
        showRewardVideoAd(activity, first, adServer, adJson, callBack);
    }

    /** Shows nothing in the container; reports the ad shown, then moves on unless the screen is closing. */
    public static void showSplashAd(Activity activity, ViewGroup container, View skipView, String spaceCode, int splashAdType,
                                    boolean isVip, String appId, SplashAdCallBack callBack) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(callBack::OnShow);
        handler.post(() -> {
            if (!activity.isFinishing()) callBack.skipNextPager();
        });
    }
}
