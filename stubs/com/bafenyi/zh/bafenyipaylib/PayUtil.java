// Stand-in for the maker's pay library (not served here): billing can't be had, so no order is
// ever paid; only a test can set paid.
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class PayUtil {

    public interface PaySuccessCallback {
        void onSuccess();
    }

    /** Set by tests only. */
    static boolean paid;

    public static void pay(Activity activity, String money, PaySuccessCallback callback) {
        if (paid) {
            callback.onSuccess();
        } else {
            Toast.makeText(activity, "Payment is not available", Toast.LENGTH_SHORT).show();
        }
    }

    public static void checkOrderForHome(Context context, Activity activity, String appId, String appSecret, String title,
                                         String description, String money, boolean home, PaySuccessCallback callback) {
        if (paid) {
            callback.onSuccess();
        }
    }
}
