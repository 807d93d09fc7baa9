/*
 * Shows the selected vehicle's trip summaries in a list that loads more pages on scroll, above a
 * card asking whether all trips were recorded. setupUI first selects the driver assigned to the
 * selected vehicle, then sets up the adapter and the endless-scroll listener, registers the trip
 * observer, and starts a load. Loads run through a Timer: trips are requested after 1000 ms and
 * the driver summary after 1500 ms. The optional startValue and endValue fields are shared by
 * setupUI, paging, fetchTripData and refreshData; when both are set, every request uses that
 * range. The observers are removed while the fragment is hidden and added again when it is shown.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.TripSummary;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.views.adapters.TripSummaryAdapter;
import com.jalmetia.vyncs.views.interfaces.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TripPageFragment extends VyncsFragment
{
    //region variables
    public static final String TAG = "TripPageFragment";
    @BindView(R.id.tripRecyclerView)
    RecyclerView tripRecyclerView;
    @BindView(R.id.all_trip_record_btn)
    View allTripRecordView;

    /**
     * Holds the latest list delivered by the observer; each delivery replaces it.
     */
    List<TripSummary> tripSummaryList = new ArrayList<>();
    private TripSummaryAdapter tripSummaryAdapter;
    /**
     * Calls onLoadMore as the user scrolls near the end of the list; refreshData resets it so
     * paging starts over for a new range.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    //endregion

    Long startValue;
    /**
     * Range bounds together with startValue; both stay null until refreshData stores them.
     */
    Long endValue;

    //region base methods
    public static TripPageFragment newInstance()
    {
        TripPageFragment fragment = new TripPageFragment();
        return fragment;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_trip_page, container, false);
    }

    @Override
    public void setupUI()
    {
        AndroidLogger.v(getActivity(), TAG, "setupUI()");
        Toast.makeText(getActivity(), "Please wait while the page loads", Toast.LENGTH_SHORT).show();
        //region init proper UI with proper driver and vehicle
        viewModel.setSelectedDriver(viewModel.getDriverAssignedToVehicle(viewModel.getSelectedVehicle()));
        //endregion

        //region setup recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        tripRecyclerView.setLayoutManager(layoutManager);
        tripSummaryAdapter = new TripSummaryAdapter(getActivity(), viewModel, listener);
        tripRecyclerView.setAdapter(tripSummaryAdapter);
        // Asks for page + 1 with the stored range when both bounds exist, and for the unranged
        // page otherwise.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager)
        {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
            {
                if (startValue != null && endValue != null)
                {
                    viewModel.fetchTrips(startValue, endValue, page + 1);
                }
                else
                {
                    viewModel.fetchTrips(page + 1);
                }
            }
        };
        tripRecyclerView.addOnScrollListener(scrollListener);
        //endregion

        addObservers();

        // The fields outlive the view, so a recreated view reloads a range chosen earlier instead
        // of the full list.
        if (startValue != null && this.endValue != null)
        {
            refreshData(startValue, endValue);
        }
        else
        {
            refresh();
        }
    }

    @Override
    public void toolbarAndOptions()
    {
        if (listener != null)
        {
            listener.showNavToolbarAndHideOptions();
            listener.toggleOptionMenuItem(R.id.menu_refresh, true);
            listener.toggleChatSupport(false);
        }
    }

    @Override
    public String tag()
    {
        return TAG;
    }

    /**
     * While the fragment is hidden, the trip results have no observer, so the list is not touched;
     * showing it registers the observer again.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        AndroidLogger.v(getActivity(), TAG, "onHiddenChanged hidden - " + hidden);

        if (hidden)
        {
            removeObservers();
        }
        else
        {
            addObservers();
        }
    }
    //endregion

    //region private methods
    private void addObservers()
    {
        // getViewLifecycleOwner throws when no view exists, hence the getView check in both
        // methods.
        if (getView() != null)
        {
            AndroidLogger.v(getActivity(), TAG, "addObservers()");

            viewModel.getTripSummaries().observe(getViewLifecycleOwner(), result -> {

                if (result.isSuccess() && result.getData() != null)
                {
                    tripSummaryList = result.consumeData();
                    if (tripSummaryList.size() > 0)
                    {
                        // The layout-manager state is saved before the adapter is set again and
                        // restored afterwards, so the scroll position survives each new page.
                        Parcelable recyclerViewState = tripRecyclerView.getLayoutManager().onSaveInstanceState();
                        tripRecyclerView.setAdapter(tripSummaryAdapter);
                        tripSummaryAdapter.setTrips(tripSummaryList);
                        tripRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                        tripRecyclerView.setVisibility(View.VISIBLE);
                        doneLoading();
                    }
                    else
                    {
                        // An empty list or an error swaps in a placeholder adapter with the
                        // no-trips message; the next non-empty result puts the trip adapter back.
                        doneLoading();
                        tripRecyclerView.setAdapter(new PlaceholderAdapter(getString(R.string.no_trips_message)));
                    }
                }
                else if (result.isError()) {
                    doneLoading();
                    tripRecyclerView.setAdapter(new PlaceholderAdapter(getString(R.string.no_trips_message)));
                }
            });
        }
    }

    private void removeObservers()
    {
        if (getView() != null)
        {
            AndroidLogger.v(getActivity(), TAG, "removeObservers()");
            viewModel.getTripSummaries().removeObservers(getViewLifecycleOwner());
            viewModel.getVehicleDriverSummary().removeObservers(getViewLifecycleOwner());
        }
    }
    //endregion

    //region data loading
    public void refresh()
    {
        AndroidLogger.v(getActivity(), TAG, "refresh()");
        loading();

        // trips are requested first, the driver summary shortly after; the timer stops after the last task
        Timer timer = new Timer();
        // TimerTask bodies run on the timer's background thread, so these view-model calls are
        // made off the main thread.
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                viewModel.fetchVehicleDriverSummary();
                timer.cancel();
            }
        }, 1500);

        timer.schedule(new TimerTask()
        {
            public void run()
            {
                viewModel.fetchTrips(1);
            }
        }, 1000);

        // Each unranged refresh shows the all-trips-recorded card again.
        allTripRecordView.setVisibility(View.VISIBLE);
    }

    /**
     * With no stored range this reloads everything; otherwise it reloads the stored range.
     */
    public void fetchTripData() {
        if(startValue == null && endValue == null) {
            refresh();
        } else {
            refreshData(startValue, endValue);
        }
    }

    public void refreshData(long startValue, long endValue)
    {
        // Clearing the adapter and resetting the scroll listener makes paging for the new range
        // begin from its first page.
        tripSummaryAdapter.clearTrips();
        scrollListener.resetState();
        loading();

        Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                viewModel.fetchVehicleDriverSummary(startValue, endValue);
                timer.cancel();
            }
        }, 1500);

        timer.schedule(new TimerTask()
        {
            public void run()
            {
                viewModel.fetchTrips(startValue, endValue, 1);
            }
        }, 1000);

        // The range is stored after the requests are scheduled; the tasks use the parameters, and
        // later paging and reloads use these fields.
        this.startValue = startValue;
        this.endValue = endValue;
    }
    //endregion

    //region OnClick
    @OnClick(R.id.trip_yes)
    public void onTripYesClicked()
    {
        fadeOutTripCard();
    }

    /**
     * Hides the card and offers to open tech support; "Cancel" only closes the dialog.
     */
    @OnClick(R.id.trip_no)
    public void onTripNoClicked()
    {
        allTripRecordView.setVisibility(View.GONE);
        showDialog("Submit Ticket", "Please submit a ticket and let us know about your trip in details.", "Submit Now",
                (dialog, which) -> {
                    if(listener != null) {
                        listener.showTechSupport();
                    }
                }, "Cancel", (dialog, which) -> {});
    }
    //endregion

    //region animations
    private void fadeOutTripCard() {
        // The card fades to INVISIBLE over 600 ms and is set to GONE at 700 ms, just after the
        // fade, so the layout collapses only once the animation has ended.
        Transition fadeTransition = new Fade();
        fadeTransition.setDuration(600);
        fadeTransition.addTarget(allTripRecordView);

        TransitionManager.beginDelayedTransition((ViewGroup) allTripRecordView.getParent(), fadeTransition);
        allTripRecordView.setVisibility(View.INVISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            allTripRecordView.setVisibility(View.GONE);
        }, 700);
    }
    //endregion
}
