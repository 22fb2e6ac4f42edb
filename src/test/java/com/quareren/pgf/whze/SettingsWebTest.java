/*
 * Covers NetWebActivity and SettingActivity. NetWebActivity chooses its title and URL from the
 * pageValue, web_url and web_title extras and hosts a WebView inside lnWeb. It tracks loading in a
 * progress bar and hands .apk links to the system. SettingActivity's rows open web pages, a share
 * chooser, the store page and an update dialog. Its VIP row starts a paid upgrade whose result
 * returns to MainActivity. Values set through stub.* system properties before a start appear on
 * these screens, for example the app id in the privacy URL and the price text.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ms.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

public class SettingsWebTest extends AppTestCase {

    /**
     * Builds the intent NetWebActivity reads. pageValue selects the page; web_url and web_title
     * make a difference for pageValue 3 in the table below.
     */
    private static NetWebActivity page(int pageValue, String url, String title) {
        return start(NetWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), NetWebActivity.class)
                .putExtra("pageValue", pageValue).putExtra("web_url", url).putExtra("web_title", title));
    }

    private static WebResourceRequest request(String url) {
        // A dynamic proxy stands in for the request: getUrl returns the parsed URL and every other
        // method returns null. Calling a method with a primitive return type would throw
        // NullPointerException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    @Test
    public void webPagesByType_progress_apkLinks() {
        System.setProperty("stub.appId", "42");
        // Columns are pageValue, web_url, web_title, expected title and expected loaded URL. For
        // pageValue 3, a given URL and title are shown as they are, while an empty URL falls back
        // to another page titled with the app name. Page 2 carries the stub.appId value 42.
        String[][] pages = {
                {"1", null, null, "用户协议", "https://h5.appvendor.example/privacy/service-protocol.html"},
                {"2", null, null, "隐私政策", "https://h5-cn.appvendor.example/privacy/index-cn.html?appId=42"},
                {"3", "https://apps.example/list", "More", "More", "https://apps.example/list"},
                {"3", "", null, AppUtils.getAppName(), "https://m.appvendor.example/detail.html?operateAppId=YOUR_APP_ID"},
                {"4", null, null, AppUtils.getAppName(), "https://game.hdbaichuan.cn/show.htm?app_key=YOUR_APP_KEY"}};
        for (String[] p : pages) {
            NetWebActivity web = page(Integer.parseInt(p[0]), p[1], p[2]);
            assertEquals(p[3], text(web, R.id.tvPageTitle));
            // The page's WebView is the first child of lnWeb.
            WebView view = (WebView) web.lnWeb.getChildAt(0);
            assertEquals(p[4], shadowOf(view).getLastLoadedUrl());
        }

        NetWebActivity web = page(1, null, null);
        WebView view = (WebView) web.lnWeb.getChildAt(0);
        ShadowWebView shadow = shadowOf(view);
        // The callbacks are invoked directly on the clients the page registered.
        shadow.getWebChromeClient().onProgressChanged(view, 60);
        assertEquals(60, web.progressBar.getProgress());
        // Finishing a load hides the bar and the next start shows it again, so the bar follows
        // each load.
        shadow.getWebViewClient().onPageFinished(view, "https://a.example/");
        assertEquals(View.GONE, web.progressBar.getVisibility());
        shadow.getWebViewClient().onPageStarted(view, "https://a.example/b", null);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());

        // .apk links go to the system; web links stay in the page
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, request("https://a.example/app.apk")));
        // Returning true keeps the WebView from loading the link; an ACTION_VIEW intent carries it
        // to the system instead.
        Intent apk = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("https://a.example/app.apk", apk.getDataString());
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, request("https://a.example/b.html")));
        assertNull(shadowOf(web).getNextStartedActivity());

        click(web, R.id.ivPageBack);
        assertTrue(web.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheirPages_andMoreAppBannerCloses() {
        System.setProperty("stub.moreAppPics", "a.png,b.png");
        System.setProperty("stub.params.money", "6");
        SettingActivity s = start(SettingActivity.class);
        // Only the first 11 characters are compared; the text goes on after the slash.
        assertEquals("版本 1.0.0 / ", text(s, R.id.tvVersion).substring(0, 11));
        assertEquals("6" + s.getString(R.string.pay_money), text(s, R.id.tvPayMoney));
        assertEquals(View.VISIBLE, s.groupMore.getVisibility());
        // There are two banner pages, one per picture listed in stub.moreAppPics.
        assertEquals(2, ((Banner) s.findViewById(R.id.bannerMore)).getAdapter().getCount());

        // Rows and URL types line up by index, and both more-app entries open the same type.
        int[] rows = {R.id.flFeedback, R.id.flMoreApp, R.id.lnMoreApp};
        String[] types = {"UrlTypeFeedBack", "UrlTypeMoreApp", "UrlTypeMoreApp"};
        for (int i = 0; i < rows.length; i++) {
            click(s, rows[i]);
            Intent next = shadowOf(s).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra(WebActivity.EXTRA_URL_TYPE));
        }
        click(s, R.id.flInvited);
        // Invite opens a share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(s).getNextStartedActivity().getAction());
        click(s, R.id.flScore);
        // Score opens the store's details page for this package.
        assertEquals("market://details?id=" + s.getPackageName(), shadowOf(s).getNextStartedActivity().getDataString());
        click(s, R.id.tvUseTerms);
        assertEquals(1, shadowOf(s).getNextStartedActivity().getIntExtra("pageValue", 0));

        click(s, R.id.ivClose);
        assertEquals(View.GONE, s.groupMore.getVisibility());
        // Closing is remembered: a new SettingActivity starts with the group hidden.
        assertEquals(View.GONE, start(SettingActivity.class).groupMore.getVisibility());
    }

    @Test
    public void privacyPolicyDotUntilTheNewPolicyIsOpened_reviewHidesMoreApps() {
        System.setProperty("stub.params.PrivacyPolicy", "v2");
        System.setProperty("stub.review", "true");
        SettingActivity s = start(SettingActivity.class);
        // The privacy-policy dot shows while policy v2 is unopened, and review mode hides the
        // more-app row.
        assertEquals(View.VISIBLE, s.viewTag.getVisibility());
        assertEquals(View.GONE, s.lnMoreApp.getVisibility());
        click(s, R.id.tvPrivacyPolicy);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(NetWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("pageValue", 0));
        // Opening the policy is recorded, so the next start drops the dot.
        assertEquals(View.GONE, start(SettingActivity.class).viewTag.getVisibility());
    }

    @Test
    public void updateCheck_noneToasts_normalCancels_forceHasNoCancel() {
        SettingActivity s = start(SettingActivity.class);
        // With no update available, no dialog shows at start, and tapping the update row only
        // toasts.
        assertNull(s.findViewById(R.id.tvUpdate));
        click(s, R.id.flUpdate);
        assertEquals(s.getString(R.string.toast_latest_version), latestToast());

        System.setProperty("stub.update", "normal");
        // A normal update shows its dialog on start. After cancel, the update row brings the
        // dialog back.
        s = start(SettingActivity.class);
        click(s, R.id.tvCancel);
        assertNull(s.findViewById(R.id.tvUpdate));
        click(s, R.id.flUpdate);
        assertTrue(shown(s, R.id.tvUpdate));

        System.setProperty("stub.update", "force");
        s = start(SettingActivity.class);
        // A forced update hides cancel. Its update button opens a view intent and closes the
        // dialog.
        assertFalse(shown(s, R.id.tvCancel));
        click(s, R.id.tvUpdate);
        assertEquals(Intent.ACTION_VIEW, shadowOf(s).getNextStartedActivity().getAction());
        assertNull(s.findViewById(R.id.tvUpdate));
    }

    @Test
    public void vipPurchase_unpaidStays_permissionFirst_paidReturnsHomeWithProDialog() throws Exception {
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.flVip);
        // The first tap asks for READ_PHONE_STATE; a denial only shows a toast.
        ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(s.getString(R.string.toast_permission_tip), latestToast());

        shadowOf(s.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(s, R.id.flVip);
        // With the permission granted but nothing paid, the screen stays open and isVip stays
        // false.
        assertFalse(s.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isVip"));

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ivSetting);
        // Settings is opened for a result from home, so the paid result can be handed back.
        Intent forResult = shadowOf(main).getNextStartedActivityForResult().intent;
        s = start(SettingActivity.class, forResult);
        setPaid(true);
        click(s, R.id.flVip);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertTrue(SPUtils.getInstance().getBoolean("isVip"));
        // The result is delivered by hand. 300 ms later home shows the dialog with tvBeginUse, and
        // later settings screens hide the VIP row.
        shadowOf(main).receiveResult(forResult, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        idleFor(300);
        assertTrue(shown(main, R.id.tvBeginUse));
        assertEquals(View.GONE, start(SettingActivity.class).flVip.getVisibility());
    }
}
