// Stand-in for the maker's ad library (not served here): small values kept on the device and
// today's date.
package com.bfy.adlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BFYAdUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ad_values", Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void saveValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
