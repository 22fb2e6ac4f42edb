/*
 * Connects SettingActivity to its inflated layout. The constructor looks up each view by id, casts
 * it to the field's type and assigns it. For each of the eleven clickable ids, it installs a
 * DebouncingOnClickListener that forwards to target.onClick. Each clickable view is also kept in a
 * field of its own, which unbind needs in order to detach listeners after the activity's fields
 * are cleared. The string array comes from resources rather than from a view, and unbind may run
 * at most once.
 */
package com.quareren.pgf.whze;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; null marks the bindings as released.
     */
    public SettingActivity target;

    /**
     * Kept only so unbind can remove the listener. Three of these views also back activity fields;
     * the other eight exist only to be clicked.
     */
    public View flInvitedView;
    public View flVipView;
    public View lnMoreAppView;
    public View ivPageBackView;
    public View flFeedbackView;
    public View flScoreView;
    public View flUpdateView;
    public View tvUseTermsView;
    public View tvPrivacyPolicyView;
    public View ivCloseView;
    public View flMoreAppView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the field description in the message when the id is
        // absent or the view has another type, so a layout mismatch surfaces at bind time rather
        // than as a later null.
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        // Reused for each clickable lookup. findRequiredView followed by castView lets one
        // looked-up view serve both as the typed field and as the listener holder.
        View view;
        view = Utils.findRequiredView(source, R.id.flInvited, "field 'flInvited' and method 'onClick'");
        target.flInvited = Utils.castView(view, R.id.flInvited, "field 'flInvited'", FrameLayout.class);
        flInvitedView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flVip, "field 'flVip' and method 'onClick'");
        target.flVip = Utils.castView(view, R.id.flVip, "field 'flVip'", FrameLayout.class);
        flVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // viewTag is declared as a plain View, so no cast is needed.
        target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
        view = Utils.findRequiredView(source, R.id.lnMoreApp, "field 'lnMoreApp' and method 'onClick'");
        target.lnMoreApp = Utils.castView(view, R.id.lnMoreApp, "field 'lnMoreApp'", ConstraintLayout.class);
        lnMoreAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bannerMore = Utils.findRequiredViewAsType(source, R.id.bannerMore, "field 'bannerMore'", Banner.class);
        target.groupMore = Utils.findRequiredViewAsType(source, R.id.groupMore, "field 'groupMore'", Group.class);
        // No field is assigned here, only a listener; the "method 'onClick'" text is used in the
        // error message if the id is missing.
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        ivPageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flFeedback, "method 'onClick'");
        flFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flScore, "method 'onClick'");
        flScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flUpdate, "method 'onClick'");
        flUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUseTerms, "method 'onClick'");
        tvUseTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'onClick'");
        tvPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flMoreApp, "method 'onClick'");
        flMoreAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Resources come from the source view's context; languages is the only binding that is not
        // a view.
        Resources resources = source.getContext().getResources();
        target.languages = resources.getStringArray(R.array.languages);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // touching released views.
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.tvPageTitle = null;
        target.tvVersion = null;
        target.flInvited = null;
        target.tvPayMoney = null;
        target.flVip = null;
        target.viewTag = null;
        target.lnMoreApp = null;
        target.bannerMore = null;
        target.groupMore = null;

        // Each listener is removed before its holder field is nulled; reversing the order would
        // dereference null.
        flInvitedView.setOnClickListener(null);
        flInvitedView = null;

        flVipView.setOnClickListener(null);
        flVipView = null;

        lnMoreAppView.setOnClickListener(null);
        lnMoreAppView = null;

        ivPageBackView.setOnClickListener(null);
        ivPageBackView = null;

        flFeedbackView.setOnClickListener(null);
        flFeedbackView = null;

        flScoreView.setOnClickListener(null);
        flScoreView = null;

        flUpdateView.setOnClickListener(null);
        flUpdateView = null;

        tvUseTermsView.setOnClickListener(null);
        tvUseTermsView = null;

        tvPrivacyPolicyView.setOnClickListener(null);
        tvPrivacyPolicyView = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        flMoreAppView.setOnClickListener(null);
        flMoreAppView = null;

    }
}
