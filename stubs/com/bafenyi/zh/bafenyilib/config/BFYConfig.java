// Stand-in for the maker's app SDK (not served here): its configuration, read from Java system
// properties so that a run or a test can set the remote answers.
package com.bafenyi.zh.bafenyilib.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings (system properties) of the stand-ins, with their defaults:
 * stub.params.KEY   remote parameter KEY; absent: the caller's default
 * stub.update       update check answer: none, normal or force (none)
 * stub.showAd       ads on (true)
 * stub.review       review state (false)
 * stub.rewardVideo  reward video outcome: show, error or close (closed unshown) (show)
 * stub.moreAppPics  more-app pictures, comma-separated URLs or paths (none)
 * stub.appId, stub.appSecret   statistics app id and secret (empty)
 * stub.url.TYPE     page that WebActivity loads for UrlType TYPE, e.g. stub.url.UrlTypeFeedBack (none)
 */
public class BFYConfig {

    /** Filled by BFYRequest.getMoreAppPic. */
    private static final List<String> moreAppPics = new ArrayList<>();

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return System.getProperty("stub.params." + key, defaultValue);
    }

    /** No ad server is used here. */
    public static String getAdServer() {
        return "";
    }

    public static String getStaticticalAppid() {
        return System.getProperty("stub.appId", "");
    }

    public static String getStatisticalAppSecret() {
        return System.getProperty("stub.appSecret", "");
    }

    public static List<String> getMoreAppPics() {
        return moreAppPics;
    }
}
