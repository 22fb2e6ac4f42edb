/*
 * Checks the device-information screen, its "more" page and the camera-permission paths. The
 * @Before makes the connectivity manager report a connected Wi-Fi network and gives the Wi-Fi
 * manager a DhcpInfo with a netmask, since the "more" page shows both. await() polls in real time,
 * draining the main looper, for rows filled off the main thread. information() starts the screen
 * and waits for the resolution row. Screens opened by a click are started with the intent returned
 * by PowerScreensTest.opened.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Device information and its "more" page, opened from the home screen. */
public class InformationTest extends AppTestCase {

    /** The screens fill some rows from a worker thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms is about five seconds; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** On Wi-Fi, with its DHCP answer (Robolectric has none). */
    @Before
    public void onWifi() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps addresses as ints with the first octet in the low byte, so 0x00FFFFFF is
        // shown as 255.255.255.0.
        dhcp.netmask = 0x00FFFFFF;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
    }

    private static InformationActivity information(Intent intent) throws InterruptedException {
        InformationActivity info = start(InformationActivity.class, intent);
        // The resolution row is the last row waited for before the screen counts as filled.
        await(() -> !text(info, R.id.tvResolution).isEmpty());
        return info;
    }

    @Test
    public void informationShowsTheDeviceAndMoreInformation() throws Exception {
        // 3 GB storage with 0.5 GB free, blocks of 4 KB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 786432, 131072, 131072);
        // Charging at 74% on AC, with the voltage, temperature and technology that sendBattery
        // always sends.
        sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, 74, BatteryManager.BATTERY_PLUGGED_AC);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tvInformation);
        InformationActivity info = information(PowerScreensTest.opened(main, InformationActivity.class));
        assertEquals(Build.MODEL, text(info, R.id.tvPhoneModel));
        assertEquals("Android " + Build.VERSION.RELEASE, text(info, R.id.tvSystemVersion));
        // The base class's w360dp-h640dp-xhdpi configuration gives 720 by 1280 pixels at 320 dpi,
        // which is 2.25 by 4 inches; √21.06 ≈ 4.59 is shown as 4.6.
        assertEquals("720*1280", text(info, R.id.tvResolution));
        // sqrt(2.25² + 4²) inches at 320 dpi, to one decimal.
        assertEquals("4.6 in", text(info, R.id.tvSize));
        // 131072 blocks of 4 KB is 0.5 GB free, shown without a leading zero; the used size is
        // checked only for digits, a dot and one digit.
        assertEquals(".5", text(info, R.id.tvRemainSize));
        assertTrue(text(info, R.id.tvUsedSize).matches("\\d+\\.\\d"));
        assertTrue(text(info, R.id.tvCpuUtility).length() > 0);
        assertEquals("4.2V", text(info, R.id.tvVoltage));
        assertEquals("31.0℃", text(info, R.id.tvTemperature));
        assertEquals("Li-ion", text(info, R.id.tvTechnology));

        click(info, R.id.tvMoreInformation);
        // The "more" page is started with the intent the information screen's link produced.
        MoreInformationActivity more = start(MoreInformationActivity.class, PowerScreensTest.opened(info, MoreInformationActivity.class));
        assertEquals("74%", text(more, R.id.tvBatteryLevel));
        // The level and the charging status come from the broadcast sent before the home screen
        // started.
        assertEquals("充电中", text(more, R.id.tvBatteryStatus));
        assertTrue(text(more, R.id.tvRunningTime).matches("\\d+h \\d+m \\d+s"));
        assertTrue(text(more, R.id.tvLastBoot).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Free and total storage come from the registered StatFs: 0.5 and 786432 × 4 KB = 3.0 GB.
        assertEquals("可用.5GB / 共3.0GB", text(more, R.id.tvInternalStorage));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(more, R.id.tvCores));
        assertEquals(Build.CPU_ABI, text(more, R.id.tvCpu));
        assertTrue(text(more, R.id.tvRam).length() > 0);
        // The netmask set in onWifi and the Wi-Fi network from the @Before.
        assertEquals("255.255.255.0", text(more, R.id.tvSubnetMask));
        assertEquals("WiFi", text(more, R.id.tvNetworkType));
    }

    @Test
    public void moreInformationFormatsUptimeAndBatteryStatus() {
        // 90061500 ms is 1 day + 1 h + 1 min + 1 s + 500 ms; the half second is dropped from "1d
        // 1h 1m 1s".
        ShadowSystemClock.advanceBy(Duration.ofMillis(90061500));
        MoreInformationActivity more = start(MoreInformationActivity.class);
        assertEquals("1d 1h 1m 1s", text(more, R.id.tvRunningTime));
        // 3723000 ms is 1 h 2 min 3 s. Under a day the day part is left out but zero hours are
        // kept, and 59999 ms is truncated to 59 s.
        assertEquals("1h 2m 3s", more.formatUptime(3723000));
        assertEquals("0h 0m 59s", more.formatUptime(59999));
        int[] statuses = {BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_NOT_CHARGING,
                BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_STATUS_UNKNOWN};
        // UNKNOWN is expected to show the same text as FULL.
        String[] shown = {"放电中", "未充电", "已充满", "已充满"};
        for (int i = 0; i < statuses.length; i++) {
            sendBattery(statuses[i], 37, 0);
            assertEquals(shown[i], text(more, R.id.tvBatteryStatus));
        }
    }

    @Test
    public void cameraPermissionBranches() throws Exception {
        // Camera 0 faces front and camera 1 faces back.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo camera = new Camera.CameraInfo();
            camera.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(id, camera);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class);
        // First visit without the permission: the explanation dialog; allow asks the system.
        InformationActivity info = information(intent);
        // First visit without the permission: the explanation dialog appears, and
        // isShowInfoPermission is set so later visits skip it.
        assertNotNull(info.findViewById(R.id.tvAllow));
        assertTrue(SPUtils.getInstance().getBoolean("isShowInfoPermission"));
        click(info, R.id.tvAllow);
        assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(info.findViewById(R.id.tvAllow));
        // No camera read has reached the back camera before the grant.
        assertTrue(ShadowCamera.getLastOpenedCameraId() != 1);
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not deliver permission results, so the grant is passed in by hand with
        // request code 1 and the activity's own permissions array.
        info.onRequestPermissionsResult(1, info.permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Both cameras are read (front, then back).
        await(() -> ShadowCamera.getLastOpenedCameraId() == 1);

        // Granted: read at once, no dialog.
        InformationActivity granted = information(intent);
        // With the permission granted, the cameras are read without any dialog.
        assertNull(granted.findViewById(R.id.tvAllow));

        // Asked before and still not granted: only a toast.
        shadowOf(info.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        InformationActivity refused = information(intent);
        assertNull(refused.findViewById(R.id.tvAllow));
        assertEquals("请到系统设置中开启相关权限", latestToast());
    }
}
