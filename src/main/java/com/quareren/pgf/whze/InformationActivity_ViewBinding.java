/*
 * Wires an information screen's text views and two click targets to an InformationActivity, and
 * later removes those links. The constructor looks up each required view in the given root view
 * and stores each text view straight into the activity's fields. It sets listeners on the back
 * view and the more-information view, and both listeners forward to the activity's single onClick.
 * Those two views are also kept here, because the activity has no field for them and unbind needs
 * them to drop their listeners. unbind can run once; a second call throws.
 */
package com.quareren.pgf.whze;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InformationActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    public InformationActivity target;
    public View pageBackView;
    public View moreInformationView;

    @UiThread
    public InformationActivity_ViewBinding(final InformationActivity target, View source) {
        this.target = target;
        // Each lookup throws if the layout lacks the id or the view has another type; the quoted
        // string names the field in that error.
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
        target.tvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tvPhoneModel, "field 'tvPhoneModel'", TextView.class);
        target.tvSystemVersion = Utils.findRequiredViewAsType(source, R.id.tvSystemVersion, "field 'tvSystemVersion'", TextView.class);
        target.tvUsedSize = Utils.findRequiredViewAsType(source, R.id.tvUsedSize, "field 'tvUsedSize'", TextView.class);
        target.tvRemainSize = Utils.findRequiredViewAsType(source, R.id.tvRemainSize, "field 'tvRemainSize'", TextView.class);
        target.tvCpuUtility = Utils.findRequiredViewAsType(source, R.id.tvCpuUtility, "field 'tvCpuUtility'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
        target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'tvVoltage'", TextView.class);
        target.tvTechnology = Utils.findRequiredViewAsType(source, R.id.tvTechnology, "field 'tvTechnology'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
        target.tvResolution = Utils.findRequiredViewAsType(source, R.id.tvResolution, "field 'tvResolution'", TextView.class);
        target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tvCamera, "field 'tvCamera'", TextView.class);
        target.tvRemainSizeType = Utils.findRequiredViewAsType(source, R.id.tvRemainSizeType, "field 'tvRemainSizeType'", TextView.class);
        // This view is only a click target, so it is found without a cast and kept in pageBackView
        // rather than on the activity.
        View view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        this.pageBackView = view;
        // The listener captures the activity, so unbind must remove it or the view keeps holding
        // the activity; the debouncing base drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tvMoreInformation, "method 'onClick'");
        this.moreInformationView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and nulled before any other work, so a repeat call fails at the check
        // instead of touching half-cleared fields.
        InformationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvPageTitle = null;
        target.tvPhoneModel = null;
        target.tvSystemVersion = null;
        target.tvUsedSize = null;
        target.tvRemainSize = null;
        target.tvCpuUtility = null;
        target.tvTemperature = null;
        target.tvVoltage = null;
        target.tvTechnology = null;
        target.tvSize = null;
        target.tvResolution = null;
        target.tvCamera = null;
        target.tvRemainSizeType = null;
        // Listeners are removed before the references are dropped, because once these fields are
        // nulled the views can no longer be reached to detach the listeners that capture the
        // activity.
        this.pageBackView.setOnClickListener(null);
        this.pageBackView = null;
        this.moreInformationView.setOnClickListener(null);
        this.moreInformationView = null;
    }
}
