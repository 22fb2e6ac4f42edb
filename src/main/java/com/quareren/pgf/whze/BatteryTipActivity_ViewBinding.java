/*
 * Binds the tip screen's title, pager and page indicator into the activity. It forwards page
 * selections to onPageChange and back-icon clicks to pageBack. unbind removes both listeners and
 * clears the fields, and a second call throws.
 */
package com.quareren.pgf.whze;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

public class BatteryTipActivity_ViewBinding implements Unbinder {
  public BatteryTipActivity target;

  /**
   * The pager is also kept as a plain View so that unbind can remove the page listener from it.
   */
  public View viewPagerView;

  /**
   * The same listener instance is stored because removeOnPageChangeListener only removes the exact
   * object that was added.
   */
  public ViewPager.OnPageChangeListener pageChangeListener;

  public View viewPageBack;

  @UiThread
  public BatteryTipActivity_ViewBinding(final BatteryTipActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    // One lookup serves both the field and the listener; castView then checks that the view really
    // is a ViewPager.
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageChange'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only onPageSelected is forwarded; the scroll callbacks are left empty on purpose, so the
    // indicator moves only once a page is settled.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.onPageChange(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'pageBack'");
    viewPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pageBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind call throw at the null check.
    this.target = null;

    target.tvPageTitle = null;
    target.viewPager = null;
    target.pageIndicatorView = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    // The listener is taken off the pager before both references are dropped, since removal needs
    // the stored listener and the pager view.
    pageChangeListener = null;
    viewPagerView = null;
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
  }
}
