/*
 * Shows the user's charging history on a month calendar, together with a rank tier worked out from
 * how many records exist. initData sizes the calendar rows once layout has happened, shows the
 * current month and year, tracks month changes, and then starts loadRecords. loadRecords reads
 * every CacheEntry from Realm on a worker thread and refills the shared static list
 * MyApplication.chargeDates with their keys. It then goes back to the UI thread to set the tier
 * and to pass the first record's year and month to the calendar. The question icon opens a help
 * dialog, and the back icon closes the screen.
 */
package com.quareren.pgf.whze;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.quareren.pgf.whze.app.MyApplication;

import app.reward.task.CacheEntry;

import io.realm.Realm;
import io.realm.RealmResults;

import n.a.a.g_2;

public class ChargingRecordActivity extends BaseActivity {

    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.tvCurrentDate)
    public TextView tvCurrentDate;
    @BindView(R.id.tvLevelState)
    public TextView tvLevelState;
    @BindView(R.id.ivChargingLevel)
    public ImageView ivChargingLevel;
    @BindView(R.id.bgView)
    public View bgView;
    @BindView(R.id.tvChargedCount)
    public TextView tvChargedCount;

    @BindArray(R.array.month_array)
    public String[] monthArray;

    @Override
    public int getContentLayout() {
        return R.layout.activity_charging_record;
    }

    @Override
    public boolean isBarVisible() {
        return false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ViewTreeObserver observer = calendarView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so row height is set once from
                // the first measured height rather than on every later layout pass.
                calendarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int measuredHeight = calendarView.getHeight();
                // The measured height is split into seven equal rows by integer division; a 700 px
                // calendar gives 100 px rows.
                calendarView.setCalendarItemHeight(measuredHeight / 7);
            }
        });
        calendarView.setSelected(false);
        // getCurMonth is 1-based but the array is 0-based, so month 3 reads monthArray[2];
        // month_array needs twelve entries.
        tvCurrentDate.setText(String.format("%s %s", monthArray[calendarView.getCurMonth() - 1], calendarView.getCurYear()));

        // The listener's month is also 1-based and gets the same minus-one mapping as the initial
        // header.
        calendarView.setOnMonthChangeListener((year, month) -> tvCurrentDate.setText(String.format("%s %s", monthArray[month - 1], year)));
        loadRecords();
    }

    public final void loadRecords() {
        new Thread(() -> {
            // A Realm instance must be closed on the thread that opened it, so every path in this
            // thread closes it before handing work to the UI thread.
            Realm realm = Realm.getDefaultInstance();
            RealmResults<CacheEntry> items = realm.where(CacheEntry.class).findAll();
            if (items == null) {
                realm.close();
                runOnUiThread(() -> updateLevelView(0));
                return;
            }
            // The keys are copied out of the results before realm.close, because Realm results
            // can't be read after their instance is closed.
            MyApplication.chargeDates.clear();
            for (CacheEntry item : items) {
                MyApplication.chargeDates.add(item.getKey());
            }
            realm.close();
            runOnUiThread(() -> {
                updateLevelView(MyApplication.chargeDates.size());
                if (MyApplication.chargeDates.size() > 0) {
                    // The key is expected to begin with four year digits and then two month
                    // digits; a shorter or non-numeric key would throw from substring or
                    // Integer.valueOf.
                    String firstDate = MyApplication.chargeDates.get(0);
                    calendarView.l(Integer.valueOf(firstDate.substring(0, 4)), Integer.valueOf(firstDate.substring(4, 6)), 1, 2029, 12, 31);
                    calendarView.n();
                }
            });
        }).start();
    }

    /**
     * Chooses a tier from the record count using half-open ranges: 0–9 bronze, 10–29 silver, 30–49
     * gold, 50–99 platinum, 100–299 diamond, and 300 or more reaches the final challenger branch;
     * for example, 45 records gives gold.
     */
    public final void updateLevelView(int size) {
        // The count is given to the record_times format string as text, so the resource must use a
        // %s placeholder.
        tvChargedCount.setText(String.format(getString(R.string.record_times), String.valueOf(size)));
        if (size >= 0 && size < 10) {
            bgView.setBackgroundResource(R.drawable.shape_bg_bronze);
            tvLevelState.setText(R.string.bronze);
            ivChargingLevel.setImageResource(R.mipmap.ic_bronze);
            return;
        }
        if (size >= 10 && size < 30) {
            bgView.setBackgroundResource(R.drawable.shape_bg_silver);
            tvLevelState.setText(R.string.silver);
            ivChargingLevel.setImageResource(R.mipmap.ic_silver);
            return;
        }
        if (size >= 30 && size < 50) {
            bgView.setBackgroundResource(R.drawable.shape_bg_gold);
            tvLevelState.setText(R.string.gold);
            ivChargingLevel.setImageResource(R.mipmap.ic_gold);
            return;
        }
        if (size >= 50 && size < 100) {
            bgView.setBackgroundResource(R.drawable.shape_bg_platinum);
            tvLevelState.setText(R.string.platinum);
            ivChargingLevel.setImageResource(R.mipmap.ic_platinum);
            return;
        }
        if (size >= 100 && size < 300) {
            bgView.setBackgroundResource(R.drawable.shape_bg_diamond);
            tvLevelState.setText(R.string.diamond);
            ivChargingLevel.setImageResource(R.mipmap.ic_diamond);
            return;
        }
        bgView.setBackgroundResource(R.drawable.shape_bg_challenger);
        tvLevelState.setText(R.string.challenger);
        ivChargingLevel.setImageResource(R.mipmap.ic_challenger);
    }

    @OnClick({R.id.ivQuestion, R.id.ivPageBack})
    public void onClick(View view) {
        // Both icons share this handler, and any other id does nothing.
        switch (view.getId()) {
            case R.id.ivQuestion:
                showQuestionDialog();
                break;
            case R.id.ivPageBack:
                finish();
                break;
        }
    }

    /**
     * Passes this activity, the dialog_question layout and the resolved bg_90000 color to the
     * dialog helper before the final call.
     */
    public final void showQuestionDialog() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            g_2 dialog = g_2.t(this);
            dialog.f(R.layout.dialog_question);
            dialog.a(ContextCompat.getColor(this, R.color.bg_90000));
            dialog.s();
        } else {
            g_2 dialog = g_2.t(this);
            dialog.f(R.layout.dialog_question);
            dialog.a(ContextCompat.getColor(this, R.color.bg_90000));
            dialog.s();
        }
    }
}
