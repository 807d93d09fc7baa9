/*
 * Connects GasRewardFragment's annotated fields and click methods to views in its inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id and assigns it
 * straight into the fragment's package-visible fields. It wraps each of the five clickable views
 * in a DebouncingOnClickListener that calls the matching fragment method, and it keeps those views
 * so that unbind can detach their listeners. unbind may run only once: the first call clears
 * target, so a second call throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class GasRewardFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private GasRewardFragment target;

    /**
     * These hold the clickable views only so that unbind can remove their listeners and drop the
     * references.
     */
    private View view2909;
    private View view4200;
    private View view2942;
    private View view3013;
    private View view3113;


    public GasRewardFragment_ViewBinding(final GasRewardFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, and the quoted text names the field or method
        // in that error.
        target.deviceSelector = Utils.findRequiredView(source, R.id.device_selector_container, "field 'deviceSelector'");
        target.tvSelectedDeviceId = Utils.findRequiredViewAsType(source, R.id.selected_device_id, "field 'tvSelectedDeviceId'", TextView.class);
        target.rewardList = Utils.findRequiredViewAsType(source, R.id.reward_list, "field 'rewardList'", RecyclerView.class);
        target.transactionList = Utils.findRequiredViewAsType(source, R.id.coin_transaction_history, "field 'transactionList'", RecyclerView.class);
        target.tvCoinBalance = Utils.findRequiredViewAsType(source, R.id.coin_balance, "field 'tvCoinBalance'", TextView.class);
        target.tvSelectedPeriod = Utils.findRequiredViewAsType(source, R.id.selected_period, "field 'tvSelectedPeriod'", TextView.class);
        target.tvSelectedType = Utils.findRequiredViewAsType(source, R.id.selected_type, "field 'tvSelectedType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.date_selector, "method 'onDateSelectorClicked'");
        view2909 = view;
        // The debouncing listener drops a click that arrives while an earlier click is still
        // pending, so a double tap opens one dialog rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateSelectorClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.type_selector, "method 'onTypeSelectorClicked'");
        view4200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTypeSelectorClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.device_selector, "method 'onDeviceSelectorClicked'");
        view2942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeviceSelectorClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.evaluate_gas_station_card, "method 'evaluateGasStationRewardsClick'");
        view3013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.evaluateGasStationRewardsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fuel_fillup_card, "method 'fillupRewardsClick'");
        view3113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fillupRewardsClick();
            }
        });
    }


    @Override
    public void unbind() {
        GasRewardFragment target = this.target;
        // The check happens before anything is cleared, so a second call fails without touching
        // the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The fragment's view fields are nulled so that it no longer refers to the destroyed view
        // tree.
        target.deviceSelector = null;
        target.tvSelectedDeviceId = null;
        target.rewardList = null;
        target.transactionList = null;
        target.tvCoinBalance = null;
        target.tvSelectedPeriod = null;
        target.tvSelectedType = null;

        // Each listener is removed before its view reference is dropped, so a removed view can no
        // longer call back into the fragment.
        view2909.setOnClickListener(null);
        view2909 = null;
        view4200.setOnClickListener(null);
        view4200 = null;
        view2942.setOnClickListener(null);
        view2942 = null;
        view3013.setOnClickListener(null);
        view3013 = null;
        view3113.setOnClickListener(null);
        view3113 = null;
    }
}
