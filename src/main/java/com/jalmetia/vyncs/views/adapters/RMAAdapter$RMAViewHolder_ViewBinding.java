/*
 * Finds the four text views of a return-request row (id, status, device and time), stores them in
 * the holder and sets them back to null on unbind. The fields are set in the constructor, and
 * unbind may run only once.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class RMAAdapter$RMAViewHolder_ViewBinding implements Unbinder {
    private RMAAdapter.RMAViewHolder target;

    public RMAAdapter$RMAViewHolder_ViewBinding(RMAAdapter.RMAViewHolder target, View source) {
        this.target = target;
        // Fails with an error that names the field if the inflated row has no view with this id.
        target.rmaId = Utils.findRequiredViewAsType(source, R.id.rma_id, "field 'rmaId'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.deviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'deviceId'", TextView.class);
        target.creationTime = Utils.findRequiredViewAsType(source, R.id.creation_time, "field 'creationTime'", TextView.class);
    }

    public void unbind() {
        RMAAdapter.RMAViewHolder target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rmaId = null;
        target.status = null;
        target.deviceId = null;
        target.creationTime = null;
    }
}
