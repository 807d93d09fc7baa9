/*
 * Fills the view fields of a TripSummaryAdapter.TripViewHolder from an inflated item view, and
 * later clears them again. The constructor looks up each view in the source view by its resource
 * id and assigns it to the holder. unbind sets every one of those fields back to null. The calls
 * must come in that order, and unbind may run only once, because it throws once the holder
 * reference is gone.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class TripSummaryAdapter$TripViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it becomes null once unbind has run, which is how a second unbind
     * is detected.
     */
    private TripSummaryAdapter.TripViewHolder target;

    @UiThread
    public TripSummaryAdapter$TripViewHolder_ViewBinding(TripSummaryAdapter.TripViewHolder target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted field name in its message if the id is absent
        // from the layout; the AsType variant also checks that the view has the expected class.
        target.containerView = Utils.findRequiredView(source, R.id.trip_map_container, "field 'containerView'");
        target.startAddressTv = Utils.findRequiredViewAsType(source, R.id.start_address_text, "field 'startAddressTv'", TextView.class);
        target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startDateTv'", TextView.class);
        target.endAddressTv = Utils.findRequiredViewAsType(source, R.id.end_address_text, "field 'endAddressTv'", TextView.class);
        target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endDateTv'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.miles_text, "field 'distanceTv'", TextView.class);
        target.fuelTv = Utils.findRequiredViewAsType(source, R.id.fuel_cost_text, "field 'fuelTv'", TextView.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.trip_score_text, "field 'scoreTv'", TextView.class);
        target.alertsTv = Utils.findRequiredViewAsType(source, R.id.alert_text, "field 'alertsTv'", TextView.class);
        target.categoryContainer = Utils.findRequiredView(source, R.id.category_container, "field 'categoryContainer'");
        target.categorySpinner = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'categorySpinner'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TripSummaryAdapter.TripViewHolder target = this.target;
        // A second unbind fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerView = null;
        target.startAddressTv = null;
        target.startDateTv = null;
        target.endAddressTv = null;
        target.endDateTv = null;
        target.distanceTv = null;
        target.fuelTv = null;
        target.scoreTv = null;
        target.alertsTv = null;
        target.categoryContainer = null;
        target.categorySpinner = null;
    }
}
