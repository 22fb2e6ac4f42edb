/*
 * Drives the battery-health entry on the home screen and the health screen itself. The helpers
 * layer, onTop and tap look only at the last child of the activity's content view, so each check
 * sees just the dialog added most recently. After its click, tap advances the main looper by 600
 * ms so that delayed work posted by the click runs before the next lookup. The tests seed and read
 * the SPUtils keys watch_health_ad_date, lock_date and isVip, and the stub.* system properties,
 * all of which the base class clears between tests. The last test feeds sticky battery broadcasts
 * and checks the health screen's values as they change.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quareren.pgf.whze.app.MyApplication;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class BatteryHealthTest extends AppTestCase {

    /**
     * Compared with nextStarted's result to tell whether the health screen was started.
     */
    private static final String HEALTH = BatteryHealthActivity.class.getName();
    /**
     * One day in milliseconds, used to build yesterday's date string.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static String day(long millis) {
        // Gives the same yyyy.MM.dd text that the tests compare with the lock_date and
        // watch_health_ad_date values.
        return TimeUtils.millis2String(millis, "yyyy.MM.dd");
    }

    /** The topmost dialog layer (the dialog layer adds its layouts to android.R.id.content). */
    private static View layer(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // With no children the index is -1, and getChildAt then returns null.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static boolean onTop(Activity a, int textId) {
        ArrayList<View> found = new ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT a view counts when its text contains the resource's text,
        // ignoring case, so partial matches also pass.
        layer(a).findViewsWithText(found, a.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void tap(Activity a, int id) {
        layer(a).findViewById(id).performClick();
        idleFor(600);
    }

    @Test
    public void healthOpensAfterThreeRewardVideos() {
        MainActivity main = start(MainActivity.class);
        // With nothing unlocked, the health entry shows the first of three task dialogs instead of
        // starting the health screen.
        click(main, R.id.tvBatteryHealth);
        assertTrue(onTop(main, R.string.dlg_health_task_1));
        // Tapping the dialog's root requests the reward video; with stub.rewardVideo unset, the
        // test expects this to advance to task 2.
        tap(main, R.id.clRootView);
        assertTrue(onTop(main, R.string.dlg_health_task_2));
        // leaving the second task offers the give-up dialog; its retry goes on to the third task
        tap(main, R.id.ivDismiss);
        assertTrue(onTop(main, R.string.continue_second_task));
        tap(main, R.id.flRootView);
        assertTrue(onTop(main, R.string.dlg_health_task_3));
        tap(main, R.id.flRootView);
        assertTrue(onTop(main, R.string.dlg_unlock_title));
        // After the third task both the isWatchTaskAd flag and today's date are expected;
        // directOpeningRules treats that date as today's unlock.
        assertTrue(SPUtils.getInstance().getBoolean("isWatchTaskAd"));
        assertEquals(day(System.currentTimeMillis()), SPUtils.getInstance().getString("watch_health_ad_date"));
        // No warning card yet, and nothing is started until the unlock dialog's start button is
        // tapped.
        assertFalse(shown(main, R.id.lnWarning));
        assertNull(nextStarted(main));
        tap(main, R.id.tvStartDetect);
        assertEquals(HEALTH, nextStarted(main));
        // unlocked for today: the warning card's link opens the screen directly
        click(main, R.id.tvWarningDetail);
        assertEquals(HEALTH, nextStarted(main));
        // Because the second opening went straight to the screen, no task dialog is on top.
        assertFalse(onTop(main, R.string.dlg_health_task_1));
    }

    /** A failed or unshown video leaves the task open (the loading layer is gone) and advances nothing. */
    @Test
    public void rewardVideoErrorOrUnshownCloseKeepsTheTask() {
        // The test switches stub.rewardVideo between taps and expects each tap to follow the value
        // set at that moment.
        System.setProperty("stub.rewardVideo", "error");
        MainActivity main = start(MainActivity.class);
        // With nothing unlocked, the warning link leads to the first task dialog, just as the
        // health entry does.
        click(main, R.id.tvWarningDetail);
        tap(main, R.id.clRootView);
        assertTrue(onTop(main, R.string.dlg_health_task_1));
        // A failed video must not write the unlock date.
        assertFalse(SPUtils.getInstance().contains("watch_health_ad_date"));
        assertNull(nextStarted(main));
        System.setProperty("stub.rewardVideo", "close");
        tap(main, R.id.clRootView);
        // A close without a shown video gives the ad-error toast and leaves task 1 on top.
        assertEquals(main.getString(R.string.toast_ad_error), latestToast());
        assertTrue(onTop(main, R.string.dlg_health_task_1));
    }

    /** Direct opening: VIP, review state, unlocked today (lock date or task date), ads off. */
    @Test
    public void directOpeningRules() {
        MainActivity main = start(MainActivity.class);
        String today = day(System.currentTimeMillis()), yesterday = day(System.currentTimeMillis() - DAY);
        SPUtils sp = SPUtils.getInstance();
        // Each case sets one condition on a cleared state, and direct[i] is its expected outcome.
        // A lock or task date from yesterday does not unlock. VIP, either date set to today,
        // stub.review=true or stub.showAd=false all open the screen without a task.
        Runnable[] cases = {
                () -> {},
                () -> sp.put("lock_date", yesterday),
                () -> sp.put("watch_health_ad_date", yesterday),
                () -> sp.put("isVip", true),
                () -> sp.put("lock_date", today),
                () -> sp.put("watch_health_ad_date", today),
                () -> System.setProperty("stub.review", "true"),
                () -> System.setProperty("stub.showAd", "false")};
        boolean[] direct = {false, false, false, true, true, true, true, true};
        for (int i = 0; i < cases.length; i++) {
            // Clearing every condition before each case means an outcome depends only on the
            // condition that case sets, including any date an earlier case wrote.
            sp.clear();
            System.clearProperty("stub.review");
            System.clearProperty("stub.showAd");
            cases[i].run();
            click(main, R.id.tvBatteryHealth);
            // A direct case must start the health screen and show no task dialog; any other case
            // must start nothing and show task 1.
            assertEquals("case " + i, direct[i] ? HEALTH : null, nextStarted(main));
            assertEquals("case " + i, !direct[i], onTop(main, R.string.dlg_health_task_1));
            // Closes the task dialog so that the next case's top-layer check does not see this
            // one.
            if (!direct[i]) tap(main, R.id.ivDismiss);
        }
    }

    @Test
    public void healthScreenWhileChargingThenDischarging() throws Exception {
        // Only the capacity is seeded; the 4000 mAh is the denominator of the health percentage
        // checked below.
        seedPowerProfile("battery.capacity", 4000);
        sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, 70, BatteryManager.BATTERY_PLUGGED_AC);
        BatteryHealthActivity health = start(BatteryHealthActivity.class);
        // sendBattery sends temperature 310 (tenths of a degree) and voltage 4200 mV, which show
        // as 31.0℃ and 4.2V.
        assertEquals("31.0℃", text(health, R.id.tvTemperature));
        assertEquals("4.2V", text(health, R.id.tvVoltage));
        assertEquals(health.getString(R.string.good), text(health, R.id.tvBatteryHealth));
        assertEquals(health.getString(R.string.charging), text(health, R.id.tvChargedState));
        // tvOldPercent holds the level at which this charging session began, and tvNewPercent
        // holds the current level.
        assertEquals("70% ~ ", text(health, R.id.tvOldPercent));
        assertEquals("70%", text(health, R.id.tvNewPercent));
        assertTrue(shown(health, R.id.batteryView) && shown(health, R.id.lnBatteryPercent));
        String design = text(health, R.id.tvBatterySize);
        int capacity = Integer.parseInt(design.replace("mAh", ""));
        // The first estimate is 95% of the design capacity, truncated; for example 4000 gives
        // (int) 3800.0 = 3800mAh.
        assertEquals((int) (capacity * 0.95) + "mAh", text(health, R.id.tvEstimated));
        // Waits up to about two seconds of real time, sleeping 20 ms and draining the main looper
        // each round, until the progress bar passes 1.
        for (int i = 0; i < 100 && health.progressBar.getProgress() <= 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(health.progressBar.getProgress() > 1);

        // the start percent is kept for the session; a 20-point gain with five samples (mA)
        // estimates the capacity: average current x hours x 5, 600 x 1 x 5 of 4000 mAh
        SPUtils.getInstance("battery").put("chargingTime", System.currentTimeMillis() - 3600_000L);
        // The average of these samples is (1000 + 4 × 500) / 5 = 600 mA, which gives the 3000mAh
        // below; 3000 of 4000 is the expected 75% health.
        MyApplication.chargingCurrents.addAll(Arrays.asList(1000, 500, 500, 500, 500));
        sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, 90, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("70% ~ ", text(health, R.id.tvOldPercent));
        assertEquals("90%", text(health, R.id.tvNewPercent));
        // The highest sample, 1000 mA on AC, is in the normal class, matching the thresholds
        // HomeTest checks.
        assertEquals(health.getString(R.string.normal_charging), text(health, R.id.tvChargedState));
        assertEquals("3000mAh", text(health, R.id.tvEstimated));
        assertEquals("75%", text(health, R.id.tvBatteryHealth));
        assertEquals("2 y 7 M", text(health, R.id.tvBatteryState));

        // Unplugging ends the session: the saved start percent and the current samples are
        // cleared, and the battery icon replaces the charging view.
        sendBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 89, 0);
        assertNull(SPUtils.getInstance("battery").getString("batteryPercent", null));
        assertTrue(MyApplication.chargingCurrents.isEmpty());
        assertEquals(health.getString(R.string.discharging), text(health, R.id.tvChargedState));
        assertTrue(shown(health, R.id.ivBatteryState) && !shown(health, R.id.batteryView));

        // The back arrow finishes the health screen.
        click(health, R.id.ivPageBack);
        assertTrue(health.isFinishing());
    }
}
