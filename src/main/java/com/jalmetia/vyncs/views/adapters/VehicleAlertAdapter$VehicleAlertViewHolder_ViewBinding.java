/*
 * Assigns the three text views of a VehicleAlertAdapter.VehicleAlertViewHolder from an inflated
 * item view by resource id, and unbind sets them back to null. unbind may run only once after
 * construction; a second call throws because the stored holder is already null.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class VehicleAlertAdapter$VehicleAlertViewHolder_ViewBinding implements Unbinder {
    private VehicleAlertAdapter.VehicleAlertViewHolder target;

    @UiThread
    public VehicleAlertAdapter$VehicleAlertViewHolder_ViewBinding(VehicleAlertAdapter.VehicleAlertViewHolder target, View source) {
        this.target = target;

        // Each lookup fails, naming the field in its message, if the id is missing or the view is
        // not a TextView.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'nameTv'", TextView.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.alert_detail, "field 'detailTv'", TextView.class);
        target.timestampTv = Utils.findRequiredViewAsType(source, R.id.alert_time, "field 'timestampTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleAlertAdapter.VehicleAlertViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.detailTv = null;
        target.timestampTv = null;
    }
}
