/*
 * Checks runtime permissions and keeps the VIP state in SPUtils preferences under two keys: a
 * boolean isVip flag and a lock_date string. isVip grants VIP through three routes, tried in
 * order: the stored flag, the SDK review state, and a saved lock date equal to today. So a date
 * stored with saveLockDate unlocks only for that calendar day, and only if it uses the same
 * yyyy.MM.dd pattern.
 */
package app.reward.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

public class AdRemovalUtils {
    /**
     * Returns true for an empty array. It stops at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            boolean isGranted = (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
            if (!isGranted) {
                return false;
            }
        }
        return true;
    }

    public static boolean isVip() {
        if (SPUtils.getInstance().getBoolean("isVip", false)) {
            return true;
        }
        if (BFYMethod.isReviewState()) return true;
        // Today's date is formatted with the same pattern the saved date must use. Any other
        // format never matches, and the default "" is rejected by the isEmpty check.
        String nowDate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
        String lDate = SPUtils.getInstance().getString("lock_date", "");
        if (!TextUtils.isEmpty(lDate) && nowDate.equals(lDate)) {
            return true;
        }
        return false;
    }

    public static boolean isAdVersionA() {
        // Compares the remote parameter adVersion to "A", case-sensitively; a missing key falls
        // back to "" and gives false.
        return BFYConfig.getOtherParamsForKey("adVersion", "").equals("A");
    }

    public static void saveLockDate(String lDate) {
        SPUtils.getInstance().put("lock_date", lDate);
    }

    public static void setVip(boolean vip) {
        SPUtils.getInstance().put("isVip", vip);
    }
}
