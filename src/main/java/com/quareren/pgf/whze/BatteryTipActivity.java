/*
 * Shows battery life tips as swipeable pages, with a page indicator that follows the pager.
 * initData attaches the tips adapter and sizes the indicator from it, and onPageChange keeps the
 * indicator's selection on the current page.
 */
package com.quareren.pgf.whze;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.rd.PageIndicatorView;

import app.splash.pager.TipsPagerAdapter;

public class BatteryTipActivity extends BaseActivity {

    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.pageIndicatorView)
    public PageIndicatorView pageIndicatorView;

    @Override
    public int getContentLayout() {
        return R.layout.activity_battery_tip;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvPageTitle.setText(R.string.battery_life_tips);
        viewPager.setAdapter(new TipsPagerAdapter(getSupportFragmentManager()));
        // This must run after setAdapter, because getAdapter returns null before an adapter is
        // set; with three tip pages the indicator gets three dots.
        pageIndicatorView.setCount(viewPager.getAdapter().getCount());
    }

    @OnPageChange(R.id.viewPager)
    public void onPageChange(int position) {
        // Pager positions start at 0, and the indicator selection uses the same index.
        pageIndicatorView.setSelection(position);
    }

    @OnClick(R.id.ivPageBack)
    public void pageBack() {
        finish();
    }
}
