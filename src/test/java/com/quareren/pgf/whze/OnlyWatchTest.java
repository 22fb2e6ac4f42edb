/*
 * Drives the browse-only screens through Robolectric. OnlyWatchActivity's items open content
 * pages, its base entry opens the about screen, which opens the privacy web page, and its connect
 * entry opens the splash. Navigation goes through tap, which waits out the shared repeat-tap
 * window before clicking, so those clicks count. The second test clicks without waiting to show
 * that taps inside the window start nothing.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.quareren.pgf.whze.app.MyApplication;
import com.quareren.pgf.whze.only_watch.OnlyAboutActivity;
import com.quareren.pgf.whze.only_watch.OnlyWatchActivity;

import org.junit.Before;
import org.junit.Test;

/** The browse-only screens: nothing in the app opens OnlyWatchActivity, an intent does. */
public class OnlyWatchTest extends AppTestCase {

    /** Repeat taps are timed on one clock shared by the screens: start it from this test's now. */
    @Before
    public void startTapClock() {
        // Calling it records the current time as the last tap, so a timestamp left by an earlier
        // test cannot drop the first click here.
        BaseActivity.isFastClick();
    }

    /** A tap well after the previous one. */
    private static void tap(Activity activity, int id) {
        // Idling 500 ms first puts the click outside the drop window that
        // tapsWithin500msOfTheLastAreDropped checks.
        idleFor(500);
        click(activity, id);
    }

    /**
     * Taps, then takes the next started intent and fails unless it targets the given class.
     * Returning the intent lets the caller start that screen with the extras the app put in.
     */
    private static Intent opened(Activity from, int id, Class<?> type) {
        tap(from, id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void itemsOpenTheirPagesAboutAndConnect() {
        OnlyWatchActivity watch = start(OnlyWatchActivity.class);
        // Exactly one of the two top bars shows, chosen by the application's showTop flag.
        assertEquals(MyApplication.getInstance().showTop, shown(watch, R.id.cl_top));
        assertEquals(!MyApplication.getInstance().showTop, shown(watch, R.id.cl_top_two));

        // The four arrays line up by index: item i must open a page showing title i, text i and
        // picture i. cl_function_three is left out because it opens the long page.
        int[] items = {R.id.cl_function_one, R.id.cl_function_two, R.id.cl_function_four, R.id.cl_function_five};
        int[] texts = {R.string.tab_three_one, R.string.tab_three_two, R.string.tab_three_four, R.string.tab_three_five};
        int[] pictures = {R.mipmap.icon_tab_three_one_content, R.mipmap.icon_tab_three_two_content,
                R.mipmap.icon_tab_three_four_content, R.mipmap.icon_tab_three_five_content};
        String[] titles = {"中国体坛5大旗帜性人物，至今没有找到他们的接班人", "世界十大地质奇迹", "适合一岁宝宝的亲子绘本",
                "全球十大正规投资理财APP软件平台排名"};
        for (int i = 0; i < items.length; i++) {
            EveryDayImageContentActivity page = start(EveryDayImageContentActivity.class,
                    opened(watch, items[i], EveryDayImageContentActivity.class));
            assertEquals(titles[i], text(page, R.id.tv_title));
            assertEquals(page.getString(texts[i]), text(page, R.id.tv_text));
            assertEquals(pictures[i], shadowOf(page.iv_src.getDrawable()).getCreatedFromResId());
            // Back must finish each page before the next item is tried.
            tap(page, R.id.iv_back);
            assertTrue(page.isFinishing());
        }

        EveryDayLongActivity longPage = start(EveryDayLongActivity.class,
                opened(watch, R.id.cl_function_three, EveryDayLongActivity.class));
        // The long page's image is held to a 375:1405 width to height ratio.
        assertEquals("375:1405", ((ConstraintLayout.LayoutParams) longPage.iv_src.getLayoutParams()).dimensionRatio);
        assertEquals(R.mipmap.icon_tab_three_three_content, shadowOf(longPage.iv_src.getDrawable()).getCreatedFromResId());

        OnlyAboutActivity about = start(OnlyAboutActivity.class, opened(watch, R.id.tv_base, OnlyAboutActivity.class));
        Intent privacy = opened(about, R.id.rl_test_google, WebActivity.class);
        assertEquals("UrlTypePrivacy", privacy.getStringExtra(WebActivity.EXTRA_URL_TYPE));

        // Connect leaves the browse-only flow: it opens the splash and finishes this screen.
        opened(watch, R.id.tv_connect, SplashActivity.class);
        assertTrue(watch.isFinishing());
    }

    @Test
    public void tapsWithin500msOfTheLastAreDropped() {
        OnlyWatchActivity watch = start(OnlyWatchActivity.class);
        // The tap inside opened sets the last-tap time that the clicks below are measured from.
        OnlyAboutActivity about = start(OnlyAboutActivity.class, opened(watch, R.id.tv_base, OnlyAboutActivity.class));
        // The clock is shared: a tap on the next screen 100 ms later is dropped too.
        idleFor(100);
        click(about, R.id.iv_back);
        assertFalse(about.isFinishing());
        // A dropped tap also restarts the 500 ms.
        idleFor(400);
        // This click is 500 ms after the accepted tap but only 400 ms after the dropped back
        // click, so nothing starts.
        click(watch, R.id.tv_base);
        assertNull(nextStarted(watch));
        // tap waits a full 500 ms after the dropped click, so this back click is accepted.
        tap(about, R.id.iv_back);
        assertTrue(about.isFinishing());
    }
}
