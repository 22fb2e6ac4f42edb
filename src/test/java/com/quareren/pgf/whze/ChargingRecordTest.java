/*
 * Checks the charging-record screen: one record per charging day, the month pager built from the
 * earliest record, and the count tiers. Records are seeded through Realm and
 * MyApplication.chargeDates, both emptied by the base class before each test. open() waits for the
 * count text that the screen fills in after reading the records. swipe() sends a bare down/up pair
 * to the calendar view to change the month.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quareren.pgf.whze.app.MyApplication;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import app.reward.task.CacheEntry;
import io.realm.Realm;

public class ChargingRecordTest extends AppTestCase {

    /** The records are read on a worker thread; waits for the count it posts back. */
    private static ChargingRecordActivity open() throws InterruptedException {
        ChargingRecordActivity record = start(ChargingRecordActivity.class);
        // Polls for up to 100 rounds of a 20 ms real sleep plus a looper drain. open() returns
        // even if the count never appears, and the caller's assertions then fail.
        for (int i = 0; i < 100 && text(record, R.id.tvChargedCount).isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        return record;
    }

    private static String title(ChargingRecordActivity a, Calendar month) {
        // monthArray is indexed by Calendar.MONTH, which is 0 for January; the title is the month
        // name followed by the four-digit year.
        return a.monthArray[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR);
    }

    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // The down event is at fromX and the up event at toX 100 ms later, both at y 50 with no
        // move events. Dragging right (100 to 600) goes to the previous month and dragging left
        // goes to the next, as monthRangeFromFirstRecord shows.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 50, 0));
        idle();
    }

    @Test
    public void oneRecordADayWhileCharging() throws Exception {
        sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, 50, BatteryManager.BATTERY_PLUGGED_USB);
        MainActivity main = start(MainActivity.class);
        // One broadcast arrives before the home screen starts and a level change arrives after it;
        // the test expects a single entry for today, not one per broadcast.
        sendBattery(BatteryManager.BATTERY_STATUS_CHARGING, 51, BatteryManager.BATTERY_PLUGGED_USB);
        click(main, R.id.ivChargingRecord);
        assertEquals(ChargingRecordActivity.class.getName(), nextStarted(main));

        ChargingRecordActivity record = open();
        // chargeDates entries are yyyyMMdd strings.
        String today = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
        assertEquals(Collections.singletonList(today), MyApplication.chargeDates);
        assertEquals(String.format(record.getString(R.string.record_times), "1"), text(record, R.id.tvChargedCount));
        // One record is in the bronze tier, which covers 0 to 9 per tierBoundaries.
        assertEquals(record.getString(R.string.bronze), text(record, R.id.tvLevelState));
        assertEquals(title(record, Calendar.getInstance()), text(record, R.id.tvCurrentDate));

        ViewGroup content = record.findViewById(android.R.id.content);
        click(record, R.id.ivQuestion);
        ArrayList<View> found = new ArrayList<>();
        // The rule dialog is the last child of the content view, and exactly one view on it
        // carries the rule title.
        content.getChildAt(content.getChildCount() - 1).findViewsWithText(found,
                record.getString(R.string.record_rule_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    /** The months shown run from the first record's month; ten records make silver. */
    @Test
    public void monthRangeFromFirstRecord() throws Exception {
        Calendar first = Calendar.getInstance();
        // Starting two months back, the pager covers that month, the next one and the current one.
        first.add(Calendar.MONTH, -2);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (int i = 0; i < 10; i++) {
            // The key is the year and month of first followed by day i+1 as two digits (01 to 10),
            // so all ten records fall in one month.
            realm.createObject(CacheEntry.class).setKey(String.format("%1$tY%1$tm%2$02d", first, i + 1));
        }
        realm.commitTransaction();
        ChargingRecordActivity record = open();
        assertEquals(String.format(record.getString(R.string.record_times), "10"), text(record, R.id.tvChargedCount));
        assertEquals(record.getString(R.string.silver), text(record, R.id.tvLevelState));

        Calendar month = Calendar.getInstance();
        assertEquals(title(record, month), text(record, R.id.tvCurrentDate));
        // From the current month, two rightward swipes reach the first month; the third is
        // expected to stay there because no earlier month is shown.
        for (int i = 0; i < 3; i++) swipe(record.calendarView, 100, 600);
        assertEquals(title(record, first), text(record, R.id.tvCurrentDate));
        // One leftward swipe moves forward by one month.
        swipe(record.calendarView, 600, 100);
        first.add(Calendar.MONTH, 1);
        assertEquals(title(record, first), text(record, R.id.tvCurrentDate));
    }

    @Test
    public void tierBoundaries() throws Exception {
        ChargingRecordActivity record = open();
        // Each pair is the last count of one tier and the first of the next: bronze 0–9, silver
        // 10–29, gold 30–49, platinum 50–99, diamond 100–299, challenger from 300.
        int[] counts = {0, 9, 10, 29, 30, 49, 50, 99, 100, 299, 300};
        int[] tiers = {R.string.bronze, R.string.bronze, R.string.silver, R.string.silver, R.string.gold, R.string.gold,
                R.string.platinum, R.string.platinum, R.string.diamond, R.string.diamond, R.string.challenger};
        for (int i = 0; i < counts.length; i++) {
            // Calling updateLevelView directly reaches the high tiers without seeding hundreds of
            // records.
            record.updateLevelView(counts[i]);
            assertEquals(String.valueOf(counts[i]), record.getString(tiers[i]), text(record, R.id.tvLevelState));
        }
        click(record, R.id.ivPageBack);
        assertTrue(record.isFinishing());
    }
}
