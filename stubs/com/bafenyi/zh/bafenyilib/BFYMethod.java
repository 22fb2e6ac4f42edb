// Stand-in for the maker's app SDK (not served here): update check, ad and review state, pages,
// share and score; the answers come from the settings listed in BFYConfig.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BFYMethod {

    public interface UpdateTypeCallback {
        void onResult(ShowUpdateType type);
    }

    public interface ReportCallback {
        void onResult(boolean isSuccess);
    }

    public interface SplashAdStateCallback {
        void onResult(boolean isClose, String spaceCode, int splashAdType);
    }

    public static boolean isShowAdState() {
        return Boolean.parseBoolean(System.getProperty("stub.showAd", "true"));
    }

    public static boolean isReviewState() {
        return Boolean.parseBoolean(System.getProperty("stub.review", "false"));
    }

    /** Whether the phone state may be read; this stand-in reads and reports none. */
    public static void setPhoneState(boolean state) {
    }

    /** Answers on the main thread from stub.update; the two flags change nothing here. */
    public static void getUpdateType(boolean first, boolean second, UpdateTypeCallback callback) {
        String update = System.getProperty("stub.update", "none");
        ShowUpdateType type = update.equals("force") ? ShowUpdateType.ShowUpdateTypeForceUpdate
                : update.equals("normal") ? ShowUpdateType.ShowUpdateTypeNormalUpdate : ShowUpdateType.ShowUpdateTypeNone;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(type));
    }

    /** Nothing is downloaded: the store page of the app is handed to the system. */
    public static void updateApk(Activity activity) {
        score(activity);
    }

    public static void score(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Log.d("BFYMethod", "no store app", e);
        }
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + " market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void openUrl(Activity activity, UrlType type) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra(WebActivity.EXTRA_URL_TYPE, type.name()));
    }

    /** The more-app entry is hidden in review state. */
    public static void setShowMoreApp(View view) {
        view.setVisibility(isReviewState() ? View.GONE : View.VISIBLE);
    }

    /**
     * The versions of the quoted 'group:artifact:version' dependency lines of the group that
     * most lines share, joined by "_".
     */
    public static String getRelyVersion(String[] lines) {
        Pattern pattern = Pattern.compile("'([^':]+):[^':]+:([^':@]+)(@\\w+)?'");
        Map<String, List<String>> versions = new LinkedHashMap<>();
        List<String> relyVersions = new ArrayList<>();
        for (String line : lines) {
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                List<String> group = versions.computeIfAbsent(matcher.group(1), k -> new ArrayList<>());
                group.add(matcher.group(2));
                if (group.size() > relyVersions.size()) relyVersions = group;
            }
        }
        return TextUtils.join("_", relyVersions);
    }

    /** Nothing is reported from here: the report answers success, then the splash ad is allowed while ads are on. */
    public static void splashReportStatistical(Activity activity, ReportCallback reportCallback, SplashAdStateCallback splashCallback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> reportCallback.onResult(true));
        handler.post(() -> splashCallback.onResult(!isShowAdState(), "", 0));
    }
}
