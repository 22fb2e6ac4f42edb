// Stand-in for the maker's app SDK (not served here): the more-app pictures come from the
// stub.moreAppPics setting instead of a server.
package com.bafenyi.zh.bafenyilib.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import java.util.Arrays;
import java.util.List;

public class BFYRequest {

    public interface MoreAppPicCallback {
        void onResult(boolean success, List<String> picUrls);
    }

    /**
     * Fills BFYConfig.getMoreAppPics() and answers on the main thread; no pictures is a failure.
     */
    public static void getMoreAppPic(MoreAppPicCallback callback) {
        String setting = System.getProperty("stub.moreAppPics", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(setting)) {
                callback.onResult(false, null);
                return;
            }
            List<String> pics = Arrays.asList(setting.split(","));
            BFYConfig.getMoreAppPics().clear();
            BFYConfig.getMoreAppPics().addAll(pics);
            callback.onResult(true, pics);
        });
    }
}
