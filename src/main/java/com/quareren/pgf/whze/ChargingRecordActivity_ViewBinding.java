/*
 * Binds the charging record screen's calendar, labels, tier image and background view into the
 * activity. It routes clicks on the question and back icons to the activity's single onClick,
 * which tells them apart by view id. It also fills monthArray from resources at bind time. unbind
 * clears the view fields and the two listeners but leaves monthArray as it is.
 */
package com.quareren.pgf.whze;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;

public class ChargingRecordActivity_ViewBinding implements Unbinder {
  public ChargingRecordActivity target;

  public View viewQuestion;

  public View viewPageBack;

  @UiThread
  public ChargingRecordActivity_ViewBinding(final ChargingRecordActivity target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tvCurrentDate, "field 'tvCurrentDate'", TextView.class);
    target.tvLevelState = Utils.findRequiredViewAsType(source, R.id.tvLevelState, "field 'tvLevelState'", TextView.class);
    target.ivChargingLevel = Utils.findRequiredViewAsType(source, R.id.ivChargingLevel, "field 'ivChargingLevel'", ImageView.class);
    // bgView is declared as a plain View, so the lookup needs no type check or cast.
    target.bgView = Utils.findRequiredView(source, R.id.bgView, "field 'bgView'");
    target.tvChargedCount = Utils.findRequiredViewAsType(source, R.id.tvChargedCount, "field 'tvChargedCount'", TextView.class);
    // Both icons call the same onClick with the clicked view, so the activity's switch on getId
    // decides what happens.
    view = Utils.findRequiredView(source, R.id.ivQuestion, "method 'onClick'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The array is read through the layout's context, so it follows that context's locale and
    // resources.
    Context context = source.getContext();
    target.monthArray = context.getResources().getStringArray(R.array.month_array);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.tvCurrentDate = null;
    target.tvLevelState = null;
    target.ivChargingLevel = null;
    target.bgView = null;
    target.tvChargedCount = null;

    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
  }
}
