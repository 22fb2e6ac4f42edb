package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bfy.adlibrary.util.BFYAdUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import app.reward.task.AdRemovalUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The home screen's ads (insert ad, the power-mode banner) and the ad-free channel's reward tasks. */
public class AdFreeChannelTest extends AppTestCase {

    /** A later start: the splash initialises the ads, then opens the home screen. */
    private static MainActivity fromSplash() {
        SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        return start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adFreeChannelTasksUnlockVip() {
        MainActivity main = start(MainActivity.class);
        // Idling runs animations to their end, so the success layer comes and goes in one idle: keep the layers.
        List<View> layers = new ArrayList<>();
        ((ViewGroup) main.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                layers.add(child);
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        click(main, R.id.tvEarlyAccess);
        click(main, R.id.tvUseNoAd); // reward video 1, then the first task
        idleFor(600);
        assertNull(main.findViewById(R.id.tvUseNoAd));
        assertTrue(shown(main, R.id.tvStartTask));
        click(main, R.id.ivClose); // give up (the icon is invisible to non-VIP users); its countdown runs the video itself
        String continueTask = main.getString(R.string.continue_task);
        assertEquals(continueTask + "(5s)", text(main, R.id.tvContinueTask));
        idleFor(1000);
        assertEquals(continueTask + "(4s)", text(main, R.id.tvContinueTask));
        idleFor(4600);
        assertNull(main.findViewById(R.id.tvContinueTask));
        String lastTask = main.getString(R.string.done_last_task);
        assertEquals(lastTask + "(5s)", text(main, R.id.tvStartTask));
        idleFor(2500);
        assertEquals(lastTask + "(2s)", text(main, R.id.tvStartTask));
        assertFalse(AdRemovalUtils.isVip());
        idleFor(3100); // the second task's countdown runs the last video, then unlock success
        assertNotNull(layers.get(layers.size() - 1).findViewById(R.id.lightView));
        assertTrue(SPUtils.getInstance().getBoolean("isWatchTaskAd") && SPUtils.getInstance().getBoolean("isVip"));
        assertFalse(shown(main, R.id.tvEarlyAccess) || shown(main, R.id.ivBrush) || shown(main, R.id.lnWarning));
        assertNull(main.findViewById(R.id.lightView));
    }

    @Test
    public void insertAdCountdownRewardOnceADay() {
        MainActivity main = fromSplash();
        assertTrue(shown(main, R.id.ivInsertAd) && shown(main, R.id.tvCountDown));
        assertFalse(shown(main, R.id.ivClose));
        idleFor(4000);
        assertFalse(shown(main, R.id.tvCountDown));
        assertTrue(shown(main, R.id.ivClose));
        click(main, R.id.ivInsertAd); // reward video 10, then the unlock dialog
        assertNull(main.findViewById(R.id.ivInsertAd));
        assertTrue(shown(main, R.id.tvUseNoAd));
        idleFor(1000);
        assertEquals(BFYAdUtil.getCurrentTime(), BFYAdUtil.getValue(main, "bfy_current_date"));
        main = fromSplash(); // the same day: the unlock dialog without the insert ad
        assertNull(main.findViewById(R.id.ivInsertAd));
        assertTrue(shown(main, R.id.tvUseNoAd));
    }

    @Test
    public void insertAdCloseAndRemoteOff() {
        MainActivity main = fromSplash();
        idleFor(4000);
        System.setProperty("stub.rewardVideo", "close"); // closed before it showed: a toast, the ad stays
        click(main, R.id.ivInsertAd);
        idleFor(1000);
        assertEquals(main.getString(R.string.toast_ad_error), latestToast());
        assertTrue(shown(main, R.id.ivInsertAd));
        click(main, R.id.ivClose);
        assertNull(main.findViewById(R.id.ivInsertAd));
        assertTrue(shown(main, R.id.tvUseNoAd));
        assertEquals("", BFYAdUtil.getValue(main, "bfy_current_date"));
        System.setProperty("stub.params.popAd", "off");
        main = fromSplash();
        assertNull(main.findViewById(R.id.ivInsertAd));
        assertTrue(shown(main, R.id.tvUseNoAd));
    }

    @Test
    public void vipReviewAndAdsOffOnHome() {
        SPUtils.getInstance().put("isVip", true);
        MainActivity main = fromSplash();
        assertFalse(shown(main, R.id.tvEarlyAccess) || shown(main, R.id.ivBrush) || shown(main, R.id.lnWarning));
        assertFalse(shown(main, R.id.ivInsertAd) || shown(main, R.id.tvUseNoAd));
        assertTrue(shown(main, R.id.lnAd));
        SPUtils.getInstance().put("isVip", false);
        System.setProperty("stub.review", "true"); // review state counts as VIP and hides more apps
        main = fromSplash();
        assertFalse(shown(main, R.id.tvEarlyAccess) || shown(main, R.id.lnWarning) || shown(main, R.id.lnAd));
        assertFalse(shown(main, R.id.ivInsertAd) || shown(main, R.id.tvUseNoAd));
        System.clearProperty("stub.review");
        System.setProperty("stub.showAd", "false");
        main = fromSplash();
        assertFalse(shown(main, R.id.tvEarlyAccess) || shown(main, R.id.ivBrush));
        assertTrue(shown(main, R.id.lnWarning));
        assertFalse(shown(main, R.id.ivInsertAd) || shown(main, R.id.tvUseNoAd));
    }

    @Test
    public void powerModeBannerContainer() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tvPowerMode);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PowerModeActivity.class.getName(), open.getComponent().getClassName());
        // The stand-in banner shows nothing, but the container stays for it.
        assertTrue(shown(start(PowerModeActivity.class, open), R.id.flBannerAd));
        SPUtils.getInstance().put("isVip", true);
        assertFalse(shown(start(PowerModeActivity.class, open), R.id.flBannerAd));
        SPUtils.getInstance().put("isVip", false);
        System.setProperty("stub.showAd", "false");
        assertFalse(shown(start(PowerModeActivity.class, open), R.id.flBannerAd));
    }
}
