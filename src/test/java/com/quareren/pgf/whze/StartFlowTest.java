/*
 * Tests SplashActivity's first-start notice and what follows it. The cases are its links, refusing
 * and coming back, agreeing, denying or answering the permission request, and later starts that
 * skip the notice. Agreement is recorded by storing the app version under app_version. A start
 * whose stored version differs from the current one shows the notice again. firstStart idles 1000
 * ms before the notice is checked.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The start branches that AppStartTest's plain first start does not take. */
public class StartFlowTest extends AppTestCase {

    private static SplashActivity firstStart() {
        SplashActivity splash = start(SplashActivity.class);
        idleFor(1000);
        return splash;
    }

    @Test
    public void noticeLinksOpenTermsAndPrivacyPages() {
        SplashActivity splash = firstStart();
        TextView content = splash.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        // There are exactly two clickable spans, in text order: terms, then privacy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] names = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(NetWebActivity.class.getName(), page.getComponent().getClassName());
            // The span's index plus one is the pageValue: 1 for terms, 2 for privacy.
            assertEquals(i + 1, page.getIntExtra("pageValue", 0));
        }
        // reading a page neither agrees nor closes the notice
        assertTrue(shown(splash, R.id.tvKnow));
        // An empty app_version means the notice has not been agreed to.
        assertEquals("", SPUtils.getInstance().getString("app_version"));
    }

    @Test
    public void refusingShowsStayNoticeWhichReturnsToNotice_thenDenyGoesHome() {
        SplashActivity splash = firstStart();
        click(splash, R.id.tvRefuse);
        // Refusing swaps the notice for the stay notice, whose button reads dlg_stay_back and
        // leads back to the notice.
        assertNull(splash.findViewById(R.id.tvContent));
        assertEquals(splash.getString(R.string.dlg_stay_back), text(splash, R.id.tvKnow));
        click(splash, R.id.tvKnow);
        assertTrue(shown(splash, R.id.tvContent));
        assertEquals(splash.getString(R.string.dlg_notice_agree), text(splash, R.id.tvKnow));
        assertEquals("", SPUtils.getInstance().getString("app_version"));

        click(splash, R.id.tvKnow);
        // Agreeing stores the current version, so the next start skips the notice, and it opens
        // the permission explanation.
        assertEquals(AppUtils.getAppVersionName(), SPUtils.getInstance().getString("app_version"));
        assertTrue(shown(splash, R.id.tvDeny));
        click(splash, R.id.tvDeny);
        assertNull(splash.findViewById(R.id.tvDeny));
        // Deny closes the explanation. Home starts after a 2000 ms wait, and the splash finishes.
        idleFor(2000);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void allowAsksTheSystem_anyAnswerGoesOn_cancelStops() {
        SplashActivity splash = firstStart();
        click(splash, R.id.tvKnow);
        click(splash, R.id.tvAllow);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Allow asks the system for three permissions with request code 1.
        assertEquals(1, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);

        // a cancelled request (empty answer) leaves the splash waiting
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        idleFor(2000);
        assertNull(nextStarted(splash));

        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        // An answer with one denial still goes home after 2000 ms; only the empty answer leaves
        // the splash waiting.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{g, g, d});
        idleFor(2000);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void laterStartGoesToAd_skipGoesHome_upgradeShowsNoticeAgain() {
        SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
        // The stored version matches, so no notice shows, and stub.showAd set to false takes the
        // path without an ad.
        System.setProperty("stub.showAd", "false");
        SplashActivity splash = start(SplashActivity.class);
        idleFor(1000);
        assertNull(splash.findViewById(R.id.tvKnow));
        // ads off: home after 1500 ms
        assertNull(nextStarted(splash));
        // Nothing has started at 1000 ms; home starts at 1500 ms.
        idleFor(500);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));

        splash = start(SplashActivity.class);
        // Skip goes home at once, without any idle time.
        click(splash, R.id.skipView);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));

        System.clearProperty("stub.showAd");
        splash = start(SplashActivity.class);
        // With the property cleared, home has already started by the time start returns.
        assertEquals(MainActivity.class.getName(), nextStarted(splash));

        // An older stored version counts as not agreed: the notice returns and nothing starts.
        SPUtils.getInstance().put("app_version", "0.0.1");
        splash = firstStart();
        assertTrue(shown(splash, R.id.tvContent));
        assertNull(nextStarted(splash));
    }
}
