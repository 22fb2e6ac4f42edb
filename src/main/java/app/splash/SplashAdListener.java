/*
 * Splash ad callback tied to SplashActivity. It logs an event when the ad shows and calls
 * navigateToMain when the ad asks to skip to the next page. The click and error callbacks have
 * empty bodies.
 */
package app.splash;

import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.quareren.pgf.whze.SplashActivity;

/**
 * <p>
 * 开屏广告监听
 */
public class SplashAdListener implements SplashAdCallBack {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnShow() {
        activity.logEvent("020_.2.1.0_ad17");
    }

    @Override
    public void OnClick() {

    }

    @Override
    public void skipNextPager() {
        activity.navigateToMain();
    }

    @Override
    public void OnError(boolean b, String s, int i) {

    }
}
