package com.quareren.pgf.whze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.SPUtils;
import com.quareren.pgf.whze.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's tests: runs each test under Robolectric on a clean state. The app's stores
 * (SPUtils, the realm stand-in) and the stand-ins' switches are singletons that outlive a test, so
 * they are cleared here, and the stand-ins' settings (system properties "stub.*") are removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    private Map<String, Double> powerProfile;
    private final Map<String, Double> savedPowerProfile = new HashMap<>();

    @Before
    @SuppressWarnings("unchecked")
    public void resetState() throws Exception {
        powerProfile = (Map<String, Double>) field(Class.forName("com.android.internal.os.PowerProfile"), "sPowerItemMap").get(null);
        savedPowerProfile.putAll(powerProfile);
        SPUtils.getInstance().clear();
        SPUtils.getInstance("battery").clear();
        SPUtils.getInstance("power_mode").clear();
        ((Map<?, ?>) field(Class.forName("io.realm.Realm"), "STORE").get(null)).clear();
        field(Class.forName("com.bfy.adlibrary.BFYAdMethod"), "initAd").set(null, false);
        setPaid(false);
        BFYConfig.getMoreAppPics().clear();
        MyApplication.chargeDates.clear();
        MyApplication.chargingCurrents.clear();
    }

    @After
    public void clearSettings() {
        powerProfile.clear();
        powerProfile.putAll(savedPowerProfile);
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith("stub."));
    }

    /**
     * Puts draws (mA) into the framework's power profile, which Robolectric gives no screen draw, so the
     * estimates are finite; name, value pairs. The profile is restored after each test.
     */
    protected void seedPowerProfile(Object... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            powerProfile.put((String) namesAndValues[i], ((Number) namesAndValues[i + 1]).doubleValue());
        }
        android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** The billing stand-in answers unpaid; only a test may make it report a paid order. */
    protected static void setPaid(boolean paid) throws Exception {
        field(Class.forName("com.bafenyi.zh.bafenyipaylib.PayUtil"), "paid").set(null, paid);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The activity that the given one started last, or null. */
    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The system's sticky battery state, as the receivers of the screens get it. */
    protected static void sendBattery(int status, int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        idle();
    }

    /** utilcode's toast draws its own view, so its text is read from there. */
    protected static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        TextView view = toast.getView().findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }
}
