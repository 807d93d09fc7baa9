/*
 * Connects DistanceDrivenGraphFragment to its inflated layout. The constructor looks up the chart,
 * the placeholder and both range buttons by id, stores them in the fragment's fields, and wires
 * the two buttons to tenDaysClicked and thirtyDaysClicked. unbind reverses this by clearing the
 * fragment fields and detaching the click listeners, and it may be called only once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;
import com.github.mikephil.charting.charts.LineChart;

public class DistanceDrivenGraphFragment_ViewBinding implements Unbinder {
    private DistanceDrivenGraphFragment target;

    /**
     * Button views are kept here so unbind can still remove their click listeners after the
     * fragment's own fields are cleared.
     */
    private View thirtyDaysView;
    private View tenDaysView;

    public DistanceDrivenGraphFragment_ViewBinding(DistanceDrivenGraphFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has the wrong type, and the
        // message names the field concerned.
        target.milesGraph = Utils.findRequiredViewAsType(source, R.id.plotTest, "field 'milesGraph'", LineChart.class);
        target.graphPlaceholder = Utils.findRequiredViewAsType(source, R.id.graph_placeholder, "field 'graphPlaceholder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.thirty_days_btn, "field 'thirtyDaysButton' and method 'thirtyDaysClicked'");
        target.thirtyDaysButton = Utils.castView(view, R.id.thirty_days_btn, "field 'thirtyDaysButton'", TextView.class);
        thirtyDaysView = view;
        // The debouncing listener ignores rapid repeat taps, so one quick double tap does not
        // start two fetches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.thirtyDaysClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ten_days_btn, "field 'tenDaysButton' and method 'tenDaysClicked'");
        target.tenDaysButton = Utils.castView(view, R.id.ten_days_btn, "field 'tenDaysButton'", TextView.class);
        tenDaysView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tenDaysClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DistanceDrivenGraphFragment target = this.target;
        // A second call finds target already null and throws, so unbind works only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.milesGraph = null;
        target.graphPlaceholder = null;
        target.thirtyDaysButton = null;
        target.tenDaysButton = null;

        thirtyDaysView.setOnClickListener(null);
        thirtyDaysView = null;
        tenDaysView.setOnClickListener(null);
        tenDaysView = null;
    }
}
