package app.reward.task;

import android.content.Context;
import android.os.PowerManager;

import com.quareren.pgf.whze.app.MyApplication;

/**
 * The device's maximum screen brightness.
 */
public class ScreenBrightnessUtils {

    /**
     * PowerManager's hidden getMaximumScreenBrightnessSetting() (some devices go above 255), or
     * 255 where it can't be read.
     */
    public static int getMaxBrightness() {
        try {
            PowerManager powerManager = (PowerManager) MyApplication.getContext().getSystemService(Context.POWER_SERVICE);
            return (int) powerManager.getClass().getMethod("getMaximumScreenBrightnessSetting").invoke(powerManager);
        } catch (Exception e) {
            return 255;
        }
    }
}
