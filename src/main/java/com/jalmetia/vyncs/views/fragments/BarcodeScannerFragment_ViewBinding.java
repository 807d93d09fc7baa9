/*
 * Looks up the four views of BarcodeScannerFragment by id in the inflated layout, writes them into
 * its fields, and clears them again on unbind.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class BarcodeScannerFragment_ViewBinding implements Unbinder {
    private BarcodeScannerFragment target;

    public BarcodeScannerFragment_ViewBinding(BarcodeScannerFragment target, View source) {
        this.target = target;

        // findRequiredView throws when an id is missing from the layout, and the message names the
        // field.
        target.scannerLayout = Utils.findRequiredView(source, R.id.scanner_layout, "field 'scannerLayout'");
        target.scannerBar = Utils.findRequiredView(source, R.id.scanner_bar, "field 'scannerBar'");
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        target.barcodeText = Utils.findRequiredViewAsType(source, R.id.barcode_text, "field 'barcodeText'", TextView.class);
    }

    @Override
    public void unbind() {
        BarcodeScannerFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scannerLayout = null;
        target.scannerBar = null;
        target.surfaceView = null;
        target.barcodeText = null;
    }
}
