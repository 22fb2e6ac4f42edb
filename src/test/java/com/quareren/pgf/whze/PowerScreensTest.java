/*
 * Tests the three power screens reached from MainActivity: power save, usable time and power
 * modes. Power save switches rotation, location, auto brightness and Bluetooth off. Usable time
 * turns the battery level and the seeded power profile into hours and minutes per use. Power modes
 * previews a mode, applies it through PowerSuccessActivity and stores it. Each test seeds a 4100
 * mAh profile, sends a 50% discharging battery before opening home, and may grant or refuse the
 * write-settings app op. Screens are reached by clicking home, pulling the started intent with
 * opened and starting it, so the extras pass through as the app set them.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;


/** Smart power save, usable time and power modes, opened from the home screen. */
public class PowerScreensTest extends AppTestCase {

    /**
     * Robolectric's settings store. Writes here are what the screens read, and reads here show
     * what they wrote.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** The intent of the given screen among those the activity started. */
    static Intent opened(Activity from, Class<?> type) {
        // Drains the started-activity queue in order, so intents before the match are discarded
        // and a later call cannot see them. Intents without a component, such as implicit ones,
        // are skipped.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        // Reaching the end of the queue means the screen was never started, which fails the test.
        throw new AssertionError(type.getSimpleName() + " not opened");
    }

    private int system(String name) {
        // Returns -1 when the setting was never written, so an assertion can tell an unset value
        // from 0.
        return Settings.System.getInt(resolver, name, -1);
    }

    /** What Settings.System.canWrite answers: the write-settings app op. */
    static void allowWriteSettings(boolean allowed) {
        // A refusal uses MODE_ERRORED, so canWrite answers false and the screens take their
        // permission branch.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The framework's power profile, seeded with a 4100 mAh battery and the draws the screens read. */
    @Before
    public void seedDraws() {
        // With 4100 mAh at 50% charge, the usable times divide 2050 mAh by these draws in mA.
        seedPowerProfile("battery.capacity", 4100, "screen.on", 100, "screen.full", 300, "wifi.active", 55, "audio", 41,
                "video", 105, "cpu.idle", 10, "radio.on", 10);
    }

    private MainActivity home() {
        // The 50% discharging broadcast is sent before MainActivity starts, so the screens opened
        // from it read that level.
        sendBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50, 0);
        return start(MainActivity.class);
    }

    @Test
    public void powerSaveTurnsPowerDrawingSettingsOff() {
        allowWriteSettings(true);
        // All four power-drawing settings start on, so the save has four to switch off. Write
        // access is granted first so the writes go through.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.Secure.putInt(resolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        BluetoothAdapter.getDefaultAdapter().enable();
        MainActivity main = home();
        click(main, R.id.tvPowerSave);
        PowerSaveActivity save = start(PowerSaveActivity.class, opened(main, PowerSaveActivity.class));

        // This is the same figure as the usable-time screen's screen time: 2050 mAh over 200 mA is
        // 10.25 h.
        assertEquals("10小时15分钟", text(save, R.id.tvTimeLeft));
        assertEquals("开启", text(save, R.id.tvRotation));
        assertEquals("开启", text(save, R.id.tvBluetooth));

        click(save, R.id.tvSave);
        assertEquals(0, system(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(Settings.Secure.LOCATION_MODE_OFF, Settings.Secure.getInt(resolver, Settings.Secure.LOCATION_MODE, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // The button label counts the settings switched off, here 4.
        assertEquals("已关闭4项耗电设置", text(save, R.id.tvSave));
        for (int id : new int[]{R.id.tvRotation, R.id.tvLocation, R.id.tvAutoBrightness, R.id.tvBluetooth}) {
            assertEquals("关闭", text(save, id));
        }
    }

    @Test
    public void usableTimeFollowsTheBattery() {
        MainActivity main = home();
        click(main, R.id.tvUsableTime);
        UsableTimeActivity usable = start(UsableTimeActivity.class, opened(main, UsableTimeActivity.class));
        assertEquals("50%", text(usable, R.id.tvBatteryLevel));
        // 2050 mAh left over the use's draw in mA, e.g. the screen at full brightness 100 + 300 / 3.
        assertEquals("10小时15分钟", text(usable, R.id.tvScreenTime));
        // Screen plus wifi: 2050 / (200 + 55) = 8.04 h, shown as 8 hours 2 minutes.
        assertEquals("8小时2分钟", text(usable, R.id.tvWifiTime));
        // 2050 / 41 = 50 h exactly.
        assertEquals("50小时0分钟", text(usable, R.id.tvAudioTime));
        // Screen plus video: 2050 / (200 + 105) = 6.72 h, or 6 hours 43 minutes.
        assertEquals("6小时43分钟", text(usable, R.id.tvVideoTime));
        // Standby uses the idle CPU and radio draws: 2050 / (10 + 10) = 102.5 h.
        assertEquals("102小时30分钟", text(usable, R.id.tvStandbyTime));

        // A new broadcast updates the open screen without restarting it. 1025 mAh over 200 mA is
        // 5.125 h, or 5 h 7.5 min, shown as 7 minutes, so minutes are truncated, not rounded.
        sendBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 25, 0);
        assertEquals("25%", text(usable, R.id.tvBatteryLevel));
        assertEquals("5小时7分钟", text(usable, R.id.tvScreenTime));
    }

    @Test
    public void powerModeIsPreviewedAppliedStoredAndMarked() {
        allowWriteSettings(true);
        MainActivity main = home();
        click(main, R.id.tvPowerMode);
        PowerModeActivity modes = start(PowerModeActivity.class, opened(main, PowerModeActivity.class));
        // Selecting the long mode only previews it; nothing is written until apply.
        click(modes, R.id.lnLongMode);
        assertEquals("超长待机模式", text(modes, R.id.tvModeTitle));
        assertEquals("30%", text(modes, R.id.tvBrightness));
        assertEquals("15s", text(modes, R.id.tvSleepMode));
        click(modes, R.id.tvApplyMode);
        // Apply passes the mode in the currentMode extra, 2 for the long mode, and finishes the
        // preview.
        Intent intent = opened(modes, PowerSuccessActivity.class);
        assertEquals(2, intent.getIntExtra("currentMode", 0));
        assertTrue(modes.isFinishing());

        // Starting PowerSuccessActivity with that intent does the writing. Brightness becomes 30%
        // of 255, which is 76, the off timeout 15000 ms, haptics and sound effects are turned off,
        // and the mode is saved under power_mode.
        PowerSuccessActivity success = start(PowerSuccessActivity.class, intent);
        assertEquals("超长待机模式已开启", text(success, R.id.tvModeName));
        assertEquals(255 * 30 / 100, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(0, system(Settings.System.HAPTIC_FEEDBACK_ENABLED));
        assertEquals(0, system(Settings.System.SOUND_EFFECTS_ENABLED));
        assertEquals(2, SPUtils.getInstance("power_mode").getInt("mode"));

        // A fresh preview marks the stored mode as selected and the others as not selected.
        PowerModeActivity again = start(PowerModeActivity.class);
        assertEquals(R.mipmap.ic_selected, imageRes(again.ivLongMode));
        assertEquals(R.mipmap.ic_not_select, imageRes(again.ivSmartMode));
    }

    private static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void restoreUsesTheSnapshotOfTheFirstStart() {
        allowWriteSettings(true);
        // These are the values the first home start should snapshot for restore.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        // No snapshot yet: restore previews and applies without changing anything.
        PowerModeActivity fresh = start(PowerModeActivity.class);
        click(fresh, R.id.lnResetMode);
        assertEquals(fresh.getString(R.string.reset_mode), text(fresh, R.id.tvModeTitle));
        // Mode 4 is restore. With no snapshot yet, brightness stays at 200.
        start(PowerSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(), PowerSuccessActivity.class)
                .putExtra("currentMode", 4));
        assertEquals(200, system(Settings.System.SCREEN_BRIGHTNESS));
        // This first home start takes the snapshot: brightness 200, timeout 60000.
        home();
        // Later starts keep the first snapshot.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 10);
        home();
        start(PowerSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(), PowerSuccessActivity.class)
                .putExtra("currentMode", 3));
        // Mode 3 sets brightness to 5% of 255, which is 12, so a later restore can be told apart
        // from leaving the value alone.
        assertEquals(255 * 5 / 100, system(Settings.System.SCREEN_BRIGHTNESS));

        PowerModeActivity modes = start(PowerModeActivity.class);
        click(modes, R.id.lnResetMode);
        // The restore preview shows the snapshot, not the current 12: 200 of 255 is 78%, and 60000
        // ms is 60s.
        assertEquals("78%", text(modes, R.id.tvBrightness));
        assertEquals("60s", text(modes, R.id.tvSleepMode));
        click(modes, R.id.tvApplyMode);
        Intent intent = opened(modes, PowerSuccessActivity.class);
        assertEquals(4, intent.getIntExtra("currentMode", 0));
        start(PowerSuccessActivity.class, intent);
        // Restore writes back the first snapshot's 200, not the 10 set before the second home
        // start.
        assertEquals(200, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(60000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(4, SPUtils.getInstance("power_mode").getInt("mode"));
    }

    @Test
    public void writeSettingsPermissionBranches() {
        allowWriteSettings(false);
        MainActivity main = home();
        // Not granted: the permission dialog; "open" leads to the system's write-settings page.
        click(main, R.id.tvPowerMode);
        // The dialog's views join the home screen's view tree, so finding its button means it is
        // showing.
        assertNotNull(main.findViewById(R.id.tvOpenPermission));
        click(main, R.id.tvOpenPermission);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        // Opening the settings page also dismisses the dialog.
        assertNull(main.findViewById(R.id.tvOpenPermission));
        // Refused before: only a toast, nothing opens.
        click(main, R.id.tvPowerSave);
        assertEquals("请到系统设置中开启相关权限", latestToast());
        assertNull(main.findViewById(R.id.tvOpenPermission));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Closing the dialog counts as a refusal too.
        SPUtils.getInstance().clear();
        click(main, R.id.tvPowerSave);
        click(main, R.id.tvClose);
        // The refusal is stored under isRefusePermission in the default preferences.
        assertTrue(SPUtils.getInstance().getBoolean("isRefusePermission"));

        // Applying a mode asks again and keeps the preview open.
        PowerModeActivity modes = start(PowerModeActivity.class);
        click(modes, R.id.lnSmartMode);
        click(modes, R.id.tvApplyMode);
        // The permission dialog is showing, the preview's apply button is still present, and no
        // success screen was started.
        assertNotNull(modes.findViewById(R.id.tvOpenPermission));
        assertNotNull(modes.findViewById(R.id.tvApplyMode));
        assertNull(shadowOf(modes).getNextStartedActivity());

        // A Meizu phone without its security screen: "open" still closes the dialog.
        ShadowBuild.setBrand("meizu");
        ShadowBuild.setManufacturer("meizu");
        // RomUtils keeps the detected ROM in its static bean. Clearing it makes the next lookup
        // read the meizu brand set above.
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        try {
            // Robolectric now throws ActivityNotFoundException for an intent that no activity
            // matches.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            click(modes, R.id.tvOpenPermission);
            assertNull(modes.findViewById(R.id.tvOpenPermission));
        } finally {
            // Clearing the cache again keeps the meizu result out of later tests.
            ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        }
    }
}
