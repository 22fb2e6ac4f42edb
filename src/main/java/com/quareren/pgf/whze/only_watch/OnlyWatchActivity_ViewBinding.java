/*
 * Binds OnlyWatchActivity's two header layouts, cl_top and cl_top_two, and attaches a click
 * listener to eight views. Each listener forwards to the activity's single onViewClicked, which
 * dispatches on view id. Each listened view is also stored in a field so unbind can detach its
 * listener and drop the reference. The constructor is marked to run on the UI thread with the
 * inflated layout as source, and unbind may run only once.
 */
package com.quareren.pgf.whze.only_watch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quareren.pgf.whze.R;

public class OnlyWatchActivity_ViewBinding implements Unbinder {
  public OnlyWatchActivity target;

  /**
   * Holds the tv_base view; the seven fields after it likewise hold tv_connect, iv_back and the
   * five function rows for unbind.
   */
  public View viewTvBase;

  public View viewTvConnect;

  public View viewIvBack;

  public View viewClFunctionOne;

  public View viewClFunctionTwo;

  public View viewClFunctionThree;

  public View viewClFunctionFour;

  public View viewClFunctionFive;

  @UiThread
  public OnlyWatchActivity_ViewBinding(final OnlyWatchActivity target, View source) {
    this.target = target;

    View view;
    // Both headers are required: a missing id, or a view that is not a ConstraintLayout, makes
    // findRequiredViewAsType throw before any listener is attached.
    target.cl_top_two = Utils.findRequiredViewAsType(source, R.id.cl_top_two, "field 'cl_top_two'", ConstraintLayout.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_base, "method 'onViewClicked'");
    viewTvBase = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, and onViewClicked
    // adds its own isFastClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewTvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_one, "method 'onViewClicked'");
    viewClFunctionOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_two, "method 'onViewClicked'");
    viewClFunctionTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cl_function_three goes to the same handler as the other rows; only onViewClicked's switch
    // sends it to the long-image screen.
    view = Utils.findRequiredView(source, R.id.cl_function_three, "method 'onViewClicked'");
    viewClFunctionThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_four, "method 'onViewClicked'");
    viewClFunctionFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_five, "method 'onViewClicked'");
    viewClFunctionFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlyWatchActivity target = this.target;
    // A second unbind call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_top_two = null;
    target.cl_top = null;

    // Each listener is removed before its field is cleared, so the views stop calling into the
    // released activity.
    viewTvBase.setOnClickListener(null);
    viewTvBase = null;
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewClFunctionOne.setOnClickListener(null);
    viewClFunctionOne = null;
    viewClFunctionTwo.setOnClickListener(null);
    viewClFunctionTwo = null;
    viewClFunctionThree.setOnClickListener(null);
    viewClFunctionThree = null;
    viewClFunctionFour.setOnClickListener(null);
    viewClFunctionFour = null;
    viewClFunctionFive.setOnClickListener(null);
    viewClFunctionFive = null;
  }
}
