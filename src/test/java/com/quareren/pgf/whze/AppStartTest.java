package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The first start as a user goes through it: the privacy notice, the permission tip, the splash ad,
 * then the home screen. With -Dstart.show=true (the README's start command) it prints each screen's
 * texts, and saves a PNG of it when Robolectric's native graphics are on.
 * Before the launcher starts, it plays the phone's part: a sticky battery state (-Dstart.level, default 64;
 * -Dstart.plugged, default 0 unplugged, 1 AC, 2 USB: then charging), an ordinary phone's power draws and a
 * screen brightness, so the home screen shows the level and the time that the app computes from them.
 */
public class AppStartTest extends AppTestCase {

    @Test
    public void firstStartReachesHomeScreen() {
        int level = Integer.getInteger("start.level", 64);
        int plugged = Integer.getInteger("start.plugged", 0);
        seedPowerProfile("battery.capacity", 4000, "screen.on", 100, "screen.full", 400);
        sendBattery(plugged == 0 ? BatteryManager.BATTERY_STATUS_DISCHARGING : BatteryManager.BATTERY_STATUS_CHARGING,
                level, plugged);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("privacy notice", splash);
        splash.findViewById(R.id.tvKnow).performClick();
        show("permission tip", splash);
        shadowOf(splash.getApplication()).grantPermissions(splash.permissions);
        splash.findViewById(R.id.tvAllow).performClick();
        show("splash ad", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show("home screen", main);
        assertEquals(String.valueOf(level), text(main, R.id.tvBatteryLevel));
    }

    private static void show(String name, Activity activity) {
        if (!Boolean.getBoolean("start.show")) return;
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")" + texts);
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) return;
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name.replace(' ', '-') + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   saved " + file.getAbsolutePath());
        } catch (Exception e) {
            System.out.println("   no picture: " + e);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
