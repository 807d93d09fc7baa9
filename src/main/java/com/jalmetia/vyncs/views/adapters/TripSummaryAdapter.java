/*
 * Shows trip summaries as rows in a RecyclerView, one TripViewHolder per row. onBindViewHolder
 * fills each row from its TripSummary and converts distance to kilometres when the user prefers
 * metric units. It also asks the view model to reverse geocode any address still set to the
 * loading placeholder; the answer is stored on the trip and written to the row only if the row
 * still shows that trip. For users in certain categories, a spinner lets the trip be
 * recategorised, and categorySpinnerStates tells the first programmatic selection apart from later
 * user choices. Tapping a row stores the trip as selected in the view model and asks the listener
 * to show trip details.
 */
package com.jalmetia.vyncs.views.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.TripSummary;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TripSummaryAdapter extends RecyclerView.Adapter<TripSummaryAdapter.TripViewHolder> {
    private static final String TAG = "TripAdapter";

    private List<TripSummary> tripSummaries;
    /**
     * Per-trip flag that is false right after binding and true once the first selection callback
     * has been seen; clearTrips empties it.
     */
    private HashMap<TripSummary,Boolean> categorySpinnerStates;

    private MainViewModel viewModel;
    private MainControllerListener listener;
    private FragmentActivity activity;
    private LayoutInflater inflater;
    private UserPreferences userPreferences;

    public TripSummaryAdapter(FragmentActivity activity, MainViewModel viewModel, MainControllerListener listener) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.listener = listener;
        tripSummaries = new ArrayList<>();
        categorySpinnerStates = new HashMap<>();
        inflater = LayoutInflater.from(activity);
        // Read once here; distance units and gas price in onBindViewHolder come from this
        // instance.
        userPreferences = UserPreferences.getInstance(activity);
    }

    @NonNull
    @Override
    public TripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_trip_summary, parent, false);
        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TripViewHolder holder, int position) {
        TripSummary trip = tripSummaries.get(position);
        DecimalFormat df2 = new DecimalFormat( "0.00" );
        DecimalFormat format1 = new DecimalFormat( "0" );
        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm a");

        // Checked after the formatters are made but before any view is touched, so a null entry
        // leaves the recycled row showing whatever it held before.
        if (trip == null) return;

        // The listener captures this trip, so rebinding the holder replaces it with a listener for
        // the new trip.
        holder.containerView.setOnClickListener(v -> {
            viewModel.setSelectedTrip(trip);
            System.out.println("TRIP-->"+trip.getId());
            if (listener != null) listener.showTripDetails();
        });

        double distance = trip.getDistance();
        String units ;

        if(userPreferences.isMetric()){
        // Converts miles to kilometres; 10 miles shows as 16.09 km after the two-decimal format
        // below.
        distance = distance * 1.6093440055847168;
        units= " km";
        }else{
            units= " miles";
        }

        holder.distanceTv.setText(df2.format(distance)+units);
        // The model computes trip cost from the gas price in US dollars and the unit flag; it is
        // shown with two decimals after a dollar sign.
        holder.fuelTv.setText("$" + df2.format(trip.getTripCost(userPreferences.getGasPriceUSD(),userPreferences.isMetric())));

        // The score is a fraction scaled to 0–100 and rounded to a whole number, so 0.874 shows as
        // 87/100.
        holder.scoreTv.setText(format1.format(trip.getTripScore()*100) + "/100");

        holder.alertsTv.setText(""+trip.getNumAlerts());
        // Each date shows as month and day followed by 12-hour time, for example "Mar 05 3:07 PM",
        // formatted in the device's default locale.
        String startDate = sdf1.format(trip.getStartDate()) +" "+ sdf2.format(trip.getStartDate());
        String endDate = sdf1.format(trip.getEndDate()) +" "+ sdf2.format(trip.getEndDate());
        holder.startDateTv.setText(startDate);
        holder.endDateTv.setText(endDate);

        // Address fetching ...
        if (!trip.getStartAddressStr().equalsIgnoreCase(TripSummary.LOADING_PLACEHOLDER)) {
            holder.startAddressTv.setText(trip.getStartAddressStr());
        } else {
            holder.startAddressTv.setText(trip.getStartAddressStr());
            // The placeholder stays visible until the callback runs. The callback saves the
            // address on the trip, so the next bind shows it without another lookup. It writes to
            // the row only if isShowing confirms the holder still holds this trip, because the
            // holder may have been recycled for another position.
            viewModel.performReverseGeocode(trip.getStartLatLng().latitude, trip.getStartLatLng().longitude, address -> {
                if (isShowing(holder, trip)) holder.startAddressTv.setText(address);
                trip.setStartAddressStr(address);
            });
        }

        if (!trip.getEndAddressStr().equalsIgnoreCase(TripSummary.LOADING_PLACEHOLDER)) {
            holder.endAddressTv.setText(trip.getEndAddressStr());
        } else {
            holder.endAddressTv.setText(trip.getEndAddressStr());
            // Same lookup and guard for the end point.
            viewModel.performReverseGeocode(trip.getEndLatLng().latitude, trip.getEndLatLng().longitude, address -> {
                if (isShowing(holder, trip)) holder.endAddressTv.setText(address);
                trip.setEndAddressStr(address);
            });
        }

        // Trip category
        User user = viewModel.getUser();
        if (user != null) {
            // Only category values 6 and 18 show the spinner; any other value, or a missing user,
            // hides it.
            if (user.getCategory() == 6 || user.getCategory() == 18) {
                holder.categoryContainer.setVisibility(View.VISIBLE);

                // A new spinner adapter over the trip_categories array is built on every bind, so
                // a spinner position equals an index into that array; trip.getCategory() and
                // updateTripCategory use the same index.
                List<String> spinnerItems = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.trip_categories)));
                ArrayAdapter<String> spinnerAdapter = new CustomTypefaceSpinnerAdapter(activity, R.layout.spinner_item_trip_category, spinnerItems);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_trip_category);
                holder.categorySpinner.setAdapter(spinnerAdapter);

                //initialize spinner state as false
                categorySpinnerStates.put(trip,false);

                // The flag was just reset to false, so the callback caused by this setSelection
                // only flips it to true and sends no update.
                holder.categorySpinner.setSelection(trip.getCategory());
                holder.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The first selection comes from setSelection; only later ones are user changes
                            Boolean isCategorySpinnerInitialized= categorySpinnerStates.get(trip);
                            if(isCategorySpinnerInitialized==null){
                                isCategorySpinnerInitialized = false;
                            }

                            // An update is sent only when the flag is already true and the
                            // position differs from the trip's stored category. For a trip in
                            // category 2, the first callback at 2 sets the flag, and a later pick
                            // of 4 calls updateTripCategory with 4. A missing map entry counts as
                            // false. The trip's own category is left as it was, and only the view
                            // model is told.
                            if(position!=trip.getCategory() && isCategorySpinnerInitialized){
                                viewModel.updateTripCategory(trip.getDid(), (int) trip.getId(),position);
                            }else{
                                categorySpinnerStates.put(trip,true);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> a) {
                        }
                    });
            } else {
                // Hidden explicitly because the holder may have shown the spinner for an earlier
                // trip.
                holder.categoryContainer.setVisibility(View.GONE);
            }
        } else {
            holder.categoryContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return tripSummaries.size();
    }

    /**
     * The holder still shows the trip only if its adapter position is valid and in range, and the
     * list holds the very same object at that position, compared by reference rather than equals.
     */
    private boolean isShowing(TripViewHolder holder, TripSummary trip) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < tripSummaries.size() && tripSummaries.get(pos) == trip;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so clearTrips later empties that same
     * list for the caller too.
     */
    public void setTrips(List<TripSummary> trips) {
        tripSummaries = trips;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearTrips() {
        tripSummaries.clear();
        categorySpinnerStates.clear();
        notifyDataSetChanged();
    }

    public static class TripViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.trip_map_container) View containerView;
        @BindView(R.id.start_address_text) TextView startAddressTv;
        @BindView(R.id.start_time) TextView startDateTv;
        @BindView(R.id.end_address_text) TextView endAddressTv;
        @BindView(R.id.end_time) TextView endDateTv;
        @BindView(R.id.miles_text) TextView distanceTv;
        @BindView(R.id.fuel_cost_text) TextView fuelTv;
        @BindView(R.id.trip_score_text) TextView scoreTv;
        @BindView(R.id.alert_text) TextView alertsTv;
        @BindView(R.id.category_container) View categoryContainer;
        @BindView(R.id.category_spinner) Spinner categorySpinner;

        public TripViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields here; this must run before the tags are set,
            // because those fields are null until then.
            ButterKnife.bind(this, itemView);
            startAddressTv.setTag("start");
            endAddressTv.setTag("end");
        }
    }
}
