/*
 * Checks that the main screen's battery tip icon opens BatteryTipActivity, whose seven pages keep
 * indicator and tip title in step with the pager, and whose back icon finishes it.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class TipsTest extends AppTestCase {

    @Test
    public void sevenTipPagesWithIndicator() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ivBatteryTip);
        assertEquals(BatteryTipActivity.class.getName(), nextStarted(main));

        BatteryTipActivity tips = start(BatteryTipActivity.class);
        assertEquals(tips.getString(R.string.battery_life_tips), text(tips, R.id.tvPageTitle));
        assertEquals(7, tips.pageIndicatorView.count);
        String[] titles = tips.getResources().getStringArray(R.array.battery_tip_titles);
        // Walking down from the last page makes each step a real page change.
        for (int i = 6; i >= 0; i--) {
            tips.viewPager.setCurrentItem(i, false);
            idle();
            assertEquals(i, tips.pageIndicatorView.selection);
            // FragmentPagerAdapter tags each page's fragment with the pager id and position, so
            // this finds page i's fragment.
            TextView title = tips.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView().findViewById(R.id.tvTipTitle);
            assertEquals(titles[i], title.getText().toString());
        }
        click(tips, R.id.ivPageBack);
        assertTrue(tips.isFinishing());
    }
}
