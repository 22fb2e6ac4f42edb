/*
 * Reads and writes device state: system and secure settings (screen timeout, brightness and its
 * mode, rotation, haptic and sound feedback, location mode), ringer mode, Bluetooth, mobile data
 * via reflection, and memory, storage, screen and build details. Every member is static and keeps
 * no state. The settings helpers go through MyApplication.getContext(), so that context must exist
 * before they run. Each setter writes a value and then calls notifyChange on that setting's URI.
 * Most getters swallow a missing setting and return a sentinel instead of throwing, and the
 * storage readers pass raw byte counts through formatSize.
 */
package app.reward.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quareren.pgf.whze.app.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DeviceUtils {

    /**
     * 是否为正常响铃模式
     */
    public static boolean isRingerModeNormal(Context context) {
        // A null service yields false, so callers cannot tell a missing audio service from a
        // ringer mode other than normal.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * 开启蓝牙
     */
    public static void enableBluetooth() {
        // The default adapter is null on devices without Bluetooth, and then nothing happens; the
        // result of enable() is ignored, so callers get no sign whether the request took.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        bluetoothAdapter.enable();
    }

    /**
     * 设置自动息屏
     *
     * @param screenOffTimeout 秒
     */
    public static void setScreenOffTimeout(int screenOffTimeout) {
        // The argument is in seconds but the stored value is in milliseconds, e.g. 30 becomes
        // 30000; getScreenOffTimeout reads it back in milliseconds. There is no try block, so any
        // exception from the write reaches the caller.
        Settings.System.putInt(MyApplication.getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout * 1000);
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
        // Notifying the setting's URI lets registered content observers pick up the new value;
        // every setter in this class uses the same write-then-notify pair.
        MyApplication.getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * 设置定位模式
     */
    public static void setLocationMode(int locationMode) {
        try {
            // Failures are printed and swallowed, so the caller gets no signal that the mode was
            // left unchanged.
            Settings.Secure.putInt(MyApplication.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE, locationMode);
            Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE);
            MyApplication.getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The method is looked up by name at runtime; if it is absent or cannot be invoked,
            // the exception is printed and the call does nothing.
            Method setMobileDataEnabledMethod = connectivityManager.getClass().getMethod(
                    "setMobileDataEnabled", boolean.class);
            setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置亮度
     */
    public static void setScreenBrightness(int brightness){
        // No range check is made, the value is stored as given, and any exception from the write
        // propagates, unlike the try-wrapped setters.
        Settings.System.putInt(MyApplication.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        MyApplication.getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * 设置亮度模式
     */
    public static void setScreenBrightnessMode(int mode) {
        try {
            Settings.System.putInt(MyApplication.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            MyApplication.getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自动旋转
     */
    public static void setAutoRotation(int value) {
        try {
            Settings.System.putInt(MyApplication.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, value);
            Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            MyApplication.getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setHapticFeedbackEnabled(int value) {
        // Like setSoundEffectsEnabled and unlike setAutoRotation, this has no try block, so
        // exceptions from the write reach the caller.
        Settings.System.putInt(MyApplication.getContext().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, value);//震动 0 1
        Uri uri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        MyApplication.getContext().getContentResolver().notifyChange(uri, null);
    }

    public static void setSoundEffectsEnabled(int value) {
        Settings.System.putInt(MyApplication.getContext().getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, value);// 操作音 0 1
        Uri uri = Settings.System.getUriFor(Settings.System.SOUND_EFFECTS_ENABLED);
        MyApplication.getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * 设置静音模式
     */
    public static void setRingerMode(Context context, boolean isSilent) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android N on, changing the ringer mode needs notification-policy access; without it
        // the access settings screen is opened and the method returns with the mode unchanged, so
        // the caller must call again once access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            context.startActivity(intent);
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // Silent maps to vibrate, not to RINGER_MODE_SILENT; false restores normal ringing.
        audioManager.setRingerMode(isSilent ? AudioManager.RINGER_MODE_VIBRATE :
                AudioManager.RINGER_MODE_NORMAL);
    }

    /**
     * 关闭蓝牙
     */
    public static void disableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        // Only an enabled adapter is told to disable, so calling this while Bluetooth is already
        // off does nothing.
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }

    /**
     * 四舍五入 保留一位小数
     *
     * @param value double
     * @return 保留一位小数
     */
    public static double roundToOneDecimal(double value) {
        // BigDecimal.valueOf rounds the double's shortest decimal form, so 2.25 gives 2.3 and 0.15
        // gives 0.2.
        BigDecimal bd = BigDecimal.valueOf(value);
        return bd.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 字节数转换为GB字符串
     */
    public static String formatSize(long size) {
        // The pattern keeps one fraction digit with DecimalFormat's default half-even rounding,
        // e.g. 1610612736 bytes is 1.5 GB and formats as "1.5". The float cast comes before the
        // divisions, so they are not integer divisions.
        DecimalFormat format = new DecimalFormat("######.0");
        return format.format((float) size / 1024 / 1024 / 1024);
    }

    /**
     * 获取可用内存
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object; availMem is in bytes.
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * 当前蓝牙是否开启
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 获取CPU核心数
     */
    public static int getCpuCoreCount() {
        // Counts the processors currently available to the runtime.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 获取当前CPU架构
     */
    public static String getCpuAbi() {
        // Only the primary ABI is returned.
        return Build.CPU_ABI;
    }

    /**
     * 自动息屏时间
     */
    public static float getScreenOffTimeout() {
        float timeout = 0;
        try {
            // The stored value is in milliseconds and is widened to float; 0 is returned when the
            // setting is missing.
            timeout = Settings.System.getInt(MyApplication.getContext().getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return timeout;
    }

    public static String getIpAddress() {
        return NetworkUtils.getIPAddress(true);
    }

    public static int getLocationMode() {
        // -1 marks a missing setting, which keeps it apart from the real location modes, which
        // start at 0.
        int mode = -1;
        try {
            mode = Settings.Secure.getInt(MyApplication.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * 移动数据状态
     */
    public static boolean isMobileDataEnabled(Context context, Object[] value) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With value null, the no-argument getMobileDataEnabled is looked up and invoked with
            // no arguments; otherwise the lookup uses the array's own class as the single
            // parameter type. Any lookup, access or cast failure is printed and false is returned.
            Method getMobileDataEnabledMethod = connectivityManager.getClass().getMethod("getMobileDataEnabled", value == null ? null : new Class[]{value.getClass()});
            return (boolean) getMobileDataEnabledMethod.invoke(connectivityManager, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getNetworkAddress() {
        return NetworkUtils.getNetMaskByWifi();
    }

    public static NetworkUtils.NetworkType getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    public static String getAvailableStorage(Context context) {
        // Both storage readers measure the data partition and ignore the context parameter;
        // available bytes are block size times available blocks, formatted as GB by formatSize.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong());
    }

    public static String getTotalStorage(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Total bytes are block size times the full block count.
        return formatSize(statFs.getBlockSizeLong() * statFs.getBlockCountLong());
    }

    public static int getScreenBrightness() {
        // -1 is returned when the brightness setting is missing.
        int value = -1;
        try {
            value = Settings.System.getInt(MyApplication.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static double getScreenSizeInches(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // 可能有虚拟按键的情况
        display.getRealSize(outPoint);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Dividing the pixel count by the physical dpi gives inches, and int divided by float is
        // float division. Example: 1080 by 2340 pixels at 400 dpi on both axes gives 2.7 and 5.85
        // inches, squares 7.29 and 34.2225, a diagonal of about 6.44, rounded to 6.4.
        double x = Math.pow(outPoint.x / displayMetrics.xdpi, 2);
        double y = Math.pow(outPoint.y / displayMetrics.ydpi, 2);
        return roundToOneDecimal(Math.sqrt(x + y));
    }

    public static int getScreenBrightnessMode() {
        // -1 is returned when the mode setting is missing.
        int mode = -1;
        try {
            mode = Settings.System.getInt(MyApplication.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return mode;
    }

    public static String getScreenResolution() {
        // Width and height are joined with an asterisk, e.g. "1080*2340".
        return ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
    }

    public static int getAutoRotation() {
        int autoRotationOn = -1;
        try {
            autoRotationOn = Settings.System.getInt(MyApplication.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);//开启 1  关闭 0
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoRotationOn;
    }

    public static int getHapticFeedbackEnabled() {
        // Unlike the other setting readers, a missing haptic or sound-effects setting reads as 0,
        // the same as disabled.
        int value = 0;
        try {
            value = Settings.System.getInt(MyApplication.getContext().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED);//震动 0 1
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getSoundEffectsEnabled() {
        int value = 0;
        try {
            value = Settings.System.getInt(MyApplication.getContext().getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED);// 操作音 0 1
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统总内存
     */
    public static long getTotalMemory() {
        long totalKilobytes = 0;
        try {
            FileInputStream fileStream = new FileInputStream(new File("/proc/meminfo"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileStream));
            // Only the first line is read, and every digit in it is kept, so a line such as
            // "MemTotal: 3876544 kB" yields 3876544.
            String line = reader.readLine();
            // The reader is closed right after the first line because nothing else is needed.
            reader.close();
            StringBuilder sb = new StringBuilder();
            for (char c : line.toCharArray()) {
                if (c >= '0' && c <= '9') {
                    sb.append(c);
                }
            }
            // A null line from an empty file or a line with no digits throws here; the catch below
            // then returns 0.
            totalKilobytes = Long.parseLong(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        // Converts kilobytes to bytes, e.g. 3876544 becomes 3969581056.
        return totalKilobytes * 1024;
    }

    public static String getEmptyString() {
        return "";
    }

}
