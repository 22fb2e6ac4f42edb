/*
 * Reads power figures from the platform's internal com.android.internal.os.PowerProfile through
 * reflection, building a fresh instance from the Context on every call. Both methods print the
 * stack trace and return -1 if any lookup, construction or call throws.
 */
package app.reward.task;

import android.content.Context;

public class PowerStats {
    /**
     * 获取耗电类别耗电量
     *
     * @param context 上下文
     * @param name    耗电类别，to see: com.android.internal.os.PowerProfile
     * @return 对应耗电类别的耗电量
     */
    public static double getAveragePower(Context context, String name) {
        // -1 is the failure result and is only replaced when the reflective call succeeds.
        double power = -1;
        try {
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context);

            // The cast unboxes the returned Object, so a null or non-Double result also throws and
            // is caught, leaving -1.
            power = (double) powerProfileClass.getDeclaredMethod("getAveragePower", String.class)
                    .invoke(powerProfile, name);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return power;
    }

    /**
     * 获取电池容量，失败时返回-1
     */
    public static double getBatteryCapacity(Context context) {
        double batCap = -1;
        try {
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context);

            // Same path as getAveragePower, but calls the no-argument getBatteryCapacity.
            batCap = (double) powerProfileClass.getDeclaredMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batCap;
    }
}
