/*
 * Covers the home screen driven by sticky battery broadcasts and a power profile of 1000 mAh with
 * screen draws of 100 and 300 mA, which the @Before seeds for every test. The time estimates
 * checked here follow from those numbers, as the inline comments trace. settle() steps the sliding
 * panel's scroller by hand so that expanded and collapsed states can be asserted. icon() reports
 * which resource an ImageView's drawable was loaded from.
 */
package com.quareren.pgf.whze;

import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static android.os.BatteryManager.BATTERY_PLUGGED_USB;
import static android.os.BatteryManager.BATTERY_PLUGGED_WIRELESS;
import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.quareren.pgf.whze.app.MyApplication;
import com.quareren.pgf.whze.bean.PowerMode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The home screen: level, estimate, level bands, the charging panel, the warning card, back, the update prompt. */
public class HomeTest extends AppTestCase {

    /**
     * Used only to write the screen timeout in the snapshot test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /** Robolectric's power profile has a 1000 mAh battery but no screen draws; they are seeded here. */
    @Before
    public void seedScreenDraw() {
        seedPowerProfile("battery.capacity", 1000, "screen.on", 100, "screen.full", 300);
    }

    /** Lets the panel's drag helper run its settle animation to the end. */
    private static void settle(MainActivity main) {
        // Runs 60 steps of 16 ms, about one second of looper time; computeScroll is called after
        // each step because nothing else here drives the scroller.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            main.slidingLayout.computeScroll();
        }
    }

    private static int icon(ImageView view) {
        // The shadow records the resource id the drawable was created from, so icons can be
        // compared with mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsLevelEstimateAndHealthTip() {
        sendBattery(BATTERY_STATUS_DISCHARGING, 50, 0);
        MainActivity main = start(MainActivity.class);
        assertEquals("50", text(main, R.id.tvBatteryLevel));
        // 500 mAh left / (100 + 300 / 3 at full brightness) mA = 2.5 h
        assertEquals(main.getString(R.string.available_time_1, "2", "30"), text(main, R.id.tvContinueTime));
        // Discharging leaves the charging panel collapsed.
        assertEquals(COLLAPSED, main.slidingLayout.getPanelState());
        assertTrue(shown(main, R.id.lnWarning) && shown(main, R.id.tvEarlyAccess) && shown(main, R.id.lnAd));
        assertEquals(main.getString(R.string.battery_warning_1), text(main, R.id.tvWarningTitle));
        assertTrue(Arrays.asList(main.getResources().getStringArray(R.array.health_tip)).contains(text(main, R.id.tvWarningContent)));
        // No update prompt appears while stub.update is unset.
        assertNull(main.findViewById(R.id.tvUpdate));
        // no remote link: more apps opens the built-in one
        click(main, R.id.lnAd);
        // The link is passed to the started activity as the web_url extra.
        assertEquals(main.configUrl, shadowOf(main).getNextStartedActivity().getStringExtra("web_url"));
        assertTrue(main.configUrl.startsWith("https://"));
    }

    @Test
    public void levelBandsPickIcons() {
        MainActivity main = start(MainActivity.class);
        // Each pair of levels straddles a band edge: 30 and below is empty, 31 to 70 is middle,
        // and above 70 is full.
        int[] levels = {10, 30, 31, 70, 71};
        int[] battery = {R.mipmap.ic_battery_empty, R.mipmap.ic_battery_empty, R.mipmap.ic_battery_middle,
                R.mipmap.ic_battery_middle, R.mipmap.ic_battery_full};
        int[] charging = {R.mipmap.ic_charging_empty, R.mipmap.ic_charging_empty, R.mipmap.ic_charging_middle,
                R.mipmap.ic_charging_middle, R.mipmap.ic_charging_full};
        for (int i = 0; i < levels.length; i++) {
            sendBattery(BATTERY_STATUS_DISCHARGING, levels[i], 0);
            assertEquals(battery[i], icon(main.ivBatteryState));
            // At 10%, 100 mAh over 200 mA is 0.5 h, shown with the minutes-only string as "30".
            if (i == 0) assertEquals(main.getString(R.string.available_time, "30"), text(main, R.id.tvContinueTime));
            // The same level while charging checks the charging icon for that band.
            sendBattery(BATTERY_STATUS_CHARGING, levels[i], BATTERY_PLUGGED_AC);
            assertEquals(charging[i], icon(main.ivChargingStatus));
        }
    }

    @Test
    public void chargingPanelSpeedClassesAndTimeToFull() {
        sendBattery(BATTERY_STATUS_CHARGING, 40, BATTERY_PLUGGED_AC);
        MainActivity main = start(MainActivity.class);
        // Charging at start opens the panel; settle lets it reach EXPANDED.
        settle(main);
        assertEquals(EXPANDED, main.slidingLayout.getPanelState());
        // The expanded panel covers the discharging layer, which holds the charging-status button.
        assertEquals(View.VISIBLE, main.flChargingStatus.getVisibility());
        assertEquals(View.GONE, main.ivBatteryTip.getVisibility());
        assertEquals("40", text(main, R.id.tvBatteryLevelCharging));
        // No current sample: plain "charging"; 60% of 1000 mAh at 1500 mA (AC) is 24 minutes.
        assertEquals(main.getString(R.string.charging), text(main, R.id.tvElectricStatus));
        assertEquals(main.getString(R.string.charging_time, "24"), text(main, R.id.tvChargingTime));
        // The highest sample (mA) sets the class; AC at 2 A or more is taken as 2000 mA, USB as 500 mA.
        int[] currents = {999, 1000, 1999, 2000, 2500, -2600, 500};
        int[] plugs = {BATTERY_PLUGGED_AC, BATTERY_PLUGGED_AC, BATTERY_PLUGGED_AC, BATTERY_PLUGGED_AC,
                BATTERY_PLUGGED_AC, BATTERY_PLUGGED_USB, BATTERY_PLUGGED_WIRELESS};
        int[] classes = {R.string.slow_charging, R.string.normal_charging, R.string.normal_charging,
                R.string.normal_charging, R.string.fast_charging, R.string.fast_charging, R.string.slow_charging};
        // Each time is 600 mAh over a rate: 1500 mA gives 24 minutes, 2000 mA gives 18, and USB's
        // 500 mA gives 1.2 h, written "1:12" for the hours-and-minutes string.
        String[] times = {"24", "24", "24", "18", "18", "1:12", "24"};
        for (int i = 0; i < currents.length; i++) {
            // Clearing first leaves one sample per case, so that sample is the highest.
            MyApplication.chargingCurrents.clear();
            MyApplication.chargingCurrents.add(currents[i]);
            sendBattery(BATTERY_STATUS_CHARGING, 40, plugs[i]);
            assertEquals(main.getString(classes[i]), text(main, R.id.tvElectricStatus));
            String[] time = times[i].split(":");
            assertEquals(time.length == 1 ? main.getString(R.string.charging_time, time[0])
                    : main.getString(R.string.charging_time_1, time[0], time[1]), text(main, R.id.tvChargingTime));
        }
        // Unplugging collapses the panel, clears the samples and shows the battery tip again.
        sendBattery(BATTERY_STATUS_DISCHARGING, 40, 0);
        settle(main);
        assertEquals(COLLAPSED, main.slidingLayout.getPanelState());
        assertTrue(MyApplication.chargingCurrents.isEmpty());
        assertTrue(shown(main, R.id.ivBatteryTip));
    }

    @Test
    public void backCollapsesPanelThenTwiceWithinASecondExits() throws Exception {
        sendBattery(BATTERY_STATUS_CHARGING, 80, BATTERY_PLUGGED_USB);
        MainActivity main = start(MainActivity.class);
        settle(main);
        // The first back press only collapses the expanded panel; it does not count toward
        // exiting, so there is no toast.
        main.onBackPressed();
        settle(main);
        assertEquals(COLLAPSED, main.slidingLayout.getPanelState());
        assertNull(latestToast());
        main.onBackPressed();
        // The first press with the panel collapsed shows the exit hint.
        assertEquals(main.getString(R.string.toast_exist_app), latestToast());
        Thread.sleep(1100); // the app reads the wall clock
        // More than a second after the hint, this press only starts a new round; the next press,
        // within a second, finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updatePromptNormalCancelsForceDoesNot() {
        System.setProperty("stub.update", "normal");
        MainActivity main = start(MainActivity.class);
        // A normal update shows a cancel button, and cancel removes the prompt.
        assertTrue(shown(main, R.id.tvCancel));
        click(main, R.id.tvCancel);
        assertNull(main.findViewById(R.id.tvUpdate));
        System.setProperty("stub.update", "force");
        // Under force there is no cancel button; tapping update starts an ACTION_VIEW intent while
        // the prompt stays.
        main = start(MainActivity.class);
        assertFalse(shown(main, R.id.tvCancel));
        click(main, R.id.tvUpdate);
        assertTrue(shown(main, R.id.tvUpdate));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void firstStartSnapshotCapsTheScreenTimeout() {
        // With a one-hour timeout set, the first resetPowerMode snapshot (JSON) is expected to
        // hold 30 minutes.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 3_600_000);
        start(MainActivity.class);
        String first = SPUtils.getInstance().getString("resetPowerMode");
        PowerMode mode = new Gson().fromJson(first, PowerMode.class);
        assertEquals(1_800_000, mode.dormant); // capped at 30 minutes
        // 255 is the brightness that seedPowerProfile writes to the system settings.
        assertEquals(255, mode.brightness);
    }
}
