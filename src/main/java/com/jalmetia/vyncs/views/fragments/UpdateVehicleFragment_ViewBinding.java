/*
 * Connects an UpdateVehicleFragment to its inflated layout. The constructor looks up each view by
 * id in source, stores it in the matching fragment field, and sends clicks on the submit view to
 * submitForm. unbind undoes all of this by nulling every field and detaching the click listener,
 * and it may be called only once per binding.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdateVehicleFragment_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private UpdateVehicleFragment target;

    /**
     * Kept only so that unbind can remove the listener set on the submit view.
     */
    private View view7F0b01af;

    public UpdateVehicleFragment_ViewBinding(final UpdateVehicleFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so the layout must contain every bound view.
        target.updateTypeHeader = Utils.findRequiredView(source, R.id.update_type_header, "field 'updateTypeHeader'");
        target.addEdiTypeHeader = Utils.findRequiredView(source, R.id.add_edit_type_header, "field 'addEdiTypeHeader'");
        // findRequiredViewAsType also casts the found view to the given class.
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userimage, "field 'userImage'", CircleImageView.class);
        target.tvVehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'tvVehicleName'", TextView.class);
        target.etVehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name_input, "field 'etVehicleName'", EditText.class);
        target.etCurrentOdometer = Utils.findRequiredViewAsType(source, R.id.vehicle_odometer_input, "field 'etCurrentOdometer'", EditText.class);

        target.vehicleYearInput = Utils.findRequiredViewAsType(source, R.id.vehicle_year_input, "field 'vehicleYearInput'", TextView.class);
        target.vehicleMakeInput = Utils.findRequiredViewAsType(source, R.id.vehicle_make_input, "field 'vehicleMakeInput'", TextView.class);
        target.vehicleModelInput = Utils.findRequiredViewAsType(source, R.id.vehicle_model_input, "field 'vehicleModelInput'", TextView.class);
        target.vehicleEngineSizeInput = Utils.findRequiredViewAsType(source, R.id.vehicle_engine_size_input, "field 'vehicleEngineSizeInput'", TextView.class);
        target.vehicleTransmissionInput = Utils.findRequiredViewAsType(source, R.id.vehicle_transmission_input, "field 'vehicleTransmissionInput'", TextView.class);
        target.vehicleDrivetrainInput = Utils.findRequiredViewAsType(source, R.id.vehicle_drivetrain_input, "field 'vehicleDrivetrainInput'", TextView.class);

        view = Utils.findRequiredView(source, R.id.submit_update_vehicle, "method 'submitForm'");
        view7F0b01af = view;
        // DebouncingOnClickListener drops clicks that follow in quick succession, which limits
        // repeated submitForm calls from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0) {
                target.submitForm();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateVehicleFragment target = this.target;
        // A second unbind throws instead of silently succeeding.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.updateTypeHeader = null;
            target.addEdiTypeHeader = null;
            target.userImage = null;
            target.tvVehicleName = null;
            target.etVehicleName = null;
            target.etCurrentOdometer = null;

            target.vehicleYearInput = null;
            target.vehicleMakeInput = null;
            target.vehicleModelInput = null;
            target.vehicleEngineSizeInput = null;
            target.vehicleTransmissionInput = null;
            target.vehicleDrivetrainInput = null;

            // Detaching the listener keeps the submit view from calling into the fragment after
            // unbinding.
            this.view7F0b01af.setOnClickListener(null);
            this.view7F0b01af = null;
            return;
        }
    }
}
