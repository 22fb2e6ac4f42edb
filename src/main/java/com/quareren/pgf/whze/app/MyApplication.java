package com.quareren.pgf.whze.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: holds the app-wide charge record dates and the current samples of the
 * running charge session.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    /** Dates (yyyyMMdd) of the charge records, filled by the charging record screen. */
    public static List<String> chargeDates = new ArrayList<>();
    /** Current samples of this charge session, at most five, filled by BaseActivity's receiver. */
    public static List<Integer> chargingCurrents = new ArrayList<>();
    /** Which header the browse-only screen shows. */
    public boolean showTop;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
