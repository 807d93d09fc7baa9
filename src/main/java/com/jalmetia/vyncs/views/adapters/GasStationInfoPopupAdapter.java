/*
 * Shows a gas station's details in a dialog and swaps in per-fuel price, update and mileage text
 * when the user picks a fuel type. The dialog is built once in the constructor and reused.
 * populateGasStation resets the dialog and computes per-fuel update and prior-mileage strings,
 * setStationEconomy fills per-fuel economy strings, and the gas-type spinner listener copies the
 * chosen fuel's strings into the views. When no vehicle is set, the year, make and model spinners
 * cascade through ActionListener callbacks; setVehicle fixes them instead, and reset then requests
 * station data by vehicle. setVehicle must come before populateGasStation, because reset and the
 * distance label both read the vehicle.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.GasStationEconomy;
import com.jalmetia.vyncs.models.NearbyGasStation;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GasStationInfoPopupAdapter {
    
    /**
     * Callbacks the host implements; the dialog itself fetches nothing and only forwards the
     * user's choices and edits.
     */
    public interface ActionListener {
        /**
         * Fired when a year other than the hint is picked while no vehicle is set; the host is
         * expected to answer through setMakes.
         */
        void onYearSelected(String year);

        /**
         * Fired when a make other than the hint is picked while no vehicle is set; the year may
         * still be the hint text if no year was chosen.
         */
        void onMakeSelected(String year, String make);

        /**
         * Fired for a model other than the hint while no vehicle is set; id is the current
         * station's id, so populateGasStation must have run first.
         */
        void onModelSelected(String year, String make, String model, String id);

        /**
         * Fired from reset only when a vehicle is set, with the station's id and the vehicle's
         * vid.
         */
        void onStationSelected(String id, String vid);

        /**
         * Fired by the update button while the price field is enabled; price is the field's raw
         * text and can be empty.
         */
        void onPriceUpdate(NearbyGasStation gasStation, String gasType, String price);

        /**
         * Fired after the dialog is dismissed; either argument is null if no station was populated
         * or no vehicle was set.
         */
        void onAddFillupLinkClick(NearbyGasStation gasStation, Vehicle vehicle);
    }
    
    /**
     * When non-null, the year, make and model spinners show fixed values and the selection
     * listener sends no cascade callbacks.
     */
    private Vehicle vehicle;
    
    private ActionListener actionListener;
    
    /**
     * Sentinel text; visibility decisions compare displayed text against it with equals, so a real
     * value must never equal this string.
     */
    private static final String NA = "Not Available";
    
    private AlertDialog dialog;
    
    private TextView tvName, tvAddress, tvDistance, tvGasPriceUpdateInfo, tvPriorGasMileage, tvMakeModelEconomy, tvSameMakeModelLabel, tvSimilarVehicleLabel,
        tvSimilarVehicleEconomy, tvCityEconomy, tvHighwayEconomy, tvEpaEstimateLabel;
    
    private LinearLayout cntSimilarEconomy, cntPriceChanged, cntMakeModelYear, cntUpdateInfo;
    
    private TextView linkViewMillage, linkAddFillUp;
    
    private RelativeLayout cntViewMillage;
    
    private Button btnClose;
    
    private Spinner spType, spMake, spModel, spYear;
    
    private EditText etPrice;
    
    private TextView btnUpdate, tvUpdated, tvPriceEditMessage;
    
    private ProgressBar pbPriceUpdateProgress;
    
    private Context context;
    
    private UserPreferences userPref;
    
    private NearbyGasStation gasStation;
    
    /**
     * Per-fuel display strings that the gas-type listener reads. Update info and prior mileage are
     * set in populateGasStation; the similar-vehicle and make-model economy strings are cleared in
     * reset and filled in setStationEconomy.
     */
    private String //
        regularUpdateInfo = NA, mediumUpdateInfo = NA, premiumUpdateInfo = NA, dieselUpdateInfo = NA, //
        regularPriorMileage = NA, mediumPriorMileage = NA, premiumPriorMileage = NA, dieselPriorMileage = NA, //
        regularSimilarEconomy = NA, mediumSimilarEconomy = NA, premiumSimilarEconomy = NA, dieselSimilarEconomy = NA, //
        regularMakeModelEconomy = NA, mediumMakeModelEconomy = NA, premiumMakeModelEconomy = NA, dieselMakeModelEconomy = NA;
    
    /**
     * Root of the inflated layout, shared by the dialog and getView.
     */
    private View view;
    
    /**
     * Chooses whether the distance line ends in the vehicle's name or in "you"; it only has an
     * effect while a vehicle is set.
     */
    private boolean showDistanceWrtVehicle = true;
    
    /**
     * Hint texts; year, make and model adapters take the hint's text as their last item, and the
     * listener compares selections against the same text via toString.
     */
    private SpannableString hintGasType, hintMake, hintModel, hintYear;
    
    /**
     * Reacts only to the mileage link and toggles its container based on its current visibility.
     */
    private View.OnClickListener lickClickListener = clickedView -> {
        if (clickedView == linkViewMillage) {
            if (cntViewMillage.getVisibility() == View.VISIBLE)
                hideMileageContainer();
            else
                showMileageContainer();
        }
    };
    
    private View.OnKeyListener priceKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down half of Enter is acted on, so one press gives one click; returning
            // false lets the field's normal key handling still run.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                btnUpdate.performClick();
            return false;
        }
    };
    
    /**
     * Inflates the layout with no parent because the dialog owns it, looks up every view, wires
     * the listeners and fills the spinners with their hint state.
     */
    public GasStationInfoPopupAdapter(final Context context, UserPreferences userPref, ActionListener actionListener) {
        this.context = context;
        this.userPref = userPref;
        this.actionListener = actionListener;
        
        LayoutInflater inflater = LayoutInflater.from(context);
        View customDialogLayout = inflater.inflate(R.layout.dialog_gas_station_info, null);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_transparent);
        builder.setView(customDialogLayout);
        dialog = builder.create();
        
        tvName = customDialogLayout.findViewById(R.id.gas_station_name);
        tvAddress = customDialogLayout.findViewById(R.id.gas_station_address);
        tvDistance = customDialogLayout.findViewById(R.id.gas_station_distance);
        tvGasPriceUpdateInfo = customDialogLayout.findViewById(R.id.gas_station_price_update_info);
        tvPriorGasMileage = customDialogLayout.findViewById(R.id.gas_station_prior_mileage);
        tvMakeModelEconomy = customDialogLayout.findViewById(R.id.gas_station_make_model_economy);
        tvSameMakeModelLabel = customDialogLayout.findViewById(R.id.level_1);
        tvSimilarVehicleLabel = customDialogLayout.findViewById(R.id.level_2);
        tvSimilarVehicleEconomy = customDialogLayout.findViewById(R.id.gas_station_similar_vehicle_economy);
        tvCityEconomy = customDialogLayout.findViewById(R.id.gas_station_city_economy);
        tvHighwayEconomy = customDialogLayout.findViewById(R.id.gas_station_highway_economy);
        tvEpaEstimateLabel = customDialogLayout.findViewById(R.id.level_3);
        
        cntSimilarEconomy = customDialogLayout.findViewById(R.id.gas_station_economy_container);
        cntPriceChanged = customDialogLayout.findViewById(R.id.gas_station_price_update_container);
        
        linkViewMillage = customDialogLayout.findViewById(R.id.gas_station_view_millage);
        linkAddFillUp = customDialogLayout.findViewById(R.id.gas_station_add_fillup_link);
        cntViewMillage = customDialogLayout.findViewById(R.id.gas_station_millage_container);
        cntMakeModelYear = customDialogLayout.findViewById(R.id.gas_station_make_model_year_container);
        cntUpdateInfo = customDialogLayout.findViewById(R.id.gas_station_update_info_container);
        
        btnClose = customDialogLayout.findViewById(R.id.gas_station_close);
        
        spType = customDialogLayout.findViewById(R.id.gas_station_gas_types);
        etPrice = customDialogLayout.findViewById(R.id.gas_station_current_price);
        btnUpdate = customDialogLayout.findViewById(R.id.gas_station_price_update_button);
        tvUpdated = customDialogLayout.findViewById(R.id.gas_station_price_updated);
        pbPriceUpdateProgress = customDialogLayout.findViewById(R.id.gas_station_price_update_progress);
        tvPriceEditMessage = customDialogLayout.findViewById(R.id.gas_station_price_edit_message);
        
        spMake = customDialogLayout.findViewById(R.id.gas_station_vehicle_make);
        spModel = customDialogLayout.findViewById(R.id.gas_station_vehicle_model);
        spYear = customDialogLayout.findViewById(R.id.gas_station_vehicle_year);
        
        view = customDialogLayout;
        
        linkViewMillage.setOnClickListener(lickClickListener);
        
        // The dialog is closed before the callback so the host can open other screens over a clean
        // state; nothing happens at all when there is no listener.
        linkAddFillUp.setOnClickListener(clickedView -> {
            if (actionListener != null) {
                if (dialog.isShowing())
                    dialog.dismiss();
                actionListener.onAddFillupLinkClick(gasStation, vehicle);
            }
        });
        
        etPrice.setOnKeyListener(priceKeyListener);
        etPrice.setFilters(new InputFilter[]{new TwoDecimalDigitsInputFilter()});
        
        // The button toggles between two modes: while the field is editable a click submits the
        // price and locks the field, otherwise it unlocks the field for typing.
        btnUpdate.setOnClickListener(clickedView -> {
            if (etPrice.isEnabled()) {
                this.actionListener.onPriceUpdate(gasStation, String.valueOf(spType.getSelectedItem()), etPrice.getText().toString());
                denyPriceEditing();
            } else
                allowPriceEditing();
        });
        
        btnClose.setOnClickListener(clickedView -> dialog.dismiss());
        
        // The hints are later added to adapters and compared by their plain text only, through
        // String.valueOf and toString.
        hintGasType = new SpannableString(context.getString(R.string.gas_type_select));
        hintGasType.setSpan(new ForegroundColorSpan(Color.GRAY), 0, hintGasType.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        
        hintMake = new SpannableString(context.getString(R.string.make));
        hintMake.setSpan(new ForegroundColorSpan(Color.GRAY), 0, hintMake.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        
        hintModel = new SpannableString(context.getString(R.string.model));
        hintModel.setSpan(new ForegroundColorSpan(Color.GRAY), 0, hintModel.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        
        hintYear = new SpannableString(context.getString(R.string.year));
        hintYear.setSpan(new ForegroundColorSpan(Color.GRAY), 0, hintYear.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        
        // Starts with the hint selected in each cascade spinner; make and model start with only
        // the hint entry.
        setYears();
        setMakes(null);
        setModels(null);
        
        // A single listener serves all four spinners and tells them apart by the parent argument.
        spType.setOnItemSelectedListener(typeSelectListener);
        spYear.setOnItemSelectedListener(typeSelectListener);
        spMake.setOnItemSelectedListener(typeSelectListener);
        spModel.setOnItemSelectedListener(typeSelectListener);
    }
    
    /**
     * The arrow icon is swapped together with the visibility so the link always shows which way it
     * will toggle.
     */
    private void showMileageContainer() {
        cntViewMillage.setVisibility(View.VISIBLE);
        linkViewMillage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_white, 0);
    }
    
    private void hideMileageContainer() {
        cntViewMillage.setVisibility(View.GONE);
        linkViewMillage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_white, 0);
    }
    
    /**
     * Despite their names, the four flags are true when the text equals NA, meaning the data is
     * missing. Each value is hidden together with its label. The EPA label hides only when both
     * city and highway are missing, and the whole container hides only when all four are missing.
     * Callers run this after setting the texts.
     */
    private void hideContainersWithNoEconomyData() {
        boolean isSEIAvailable = tvSimilarVehicleEconomy.getText().equals(NA), isMMAvailable = tvMakeModelEconomy.getText().equals(NA),
            isCityAvailable = tvCityEconomy.getText().equals(NA), isHighAvailable = tvHighwayEconomy.getText().equals(NA);
        
        if (isSEIAvailable)
            tvSimilarVehicleEconomy.setVisibility(View.GONE);
        else
            tvSimilarVehicleEconomy.setVisibility(View.VISIBLE);
        
        if (isSEIAvailable)
            tvSimilarVehicleLabel.setVisibility(View.GONE);
        else
            tvSimilarVehicleLabel.setVisibility(View.VISIBLE);
        
        if (isMMAvailable)
            tvMakeModelEconomy.setVisibility(View.GONE);
        else
            tvMakeModelEconomy.setVisibility(View.VISIBLE);
        
        if (isMMAvailable)
            tvSameMakeModelLabel.setVisibility(View.GONE);
        else
            tvSameMakeModelLabel.setVisibility(View.VISIBLE);
        
        if (isCityAvailable)
            tvCityEconomy.setVisibility(View.GONE);
        else
            tvCityEconomy.setVisibility(View.VISIBLE);
        
        if (isHighAvailable)
            tvHighwayEconomy.setVisibility(View.GONE);
        else
            tvHighwayEconomy.setVisibility(View.VISIBLE);
        
        if (isCityAvailable && isHighAvailable)
            tvEpaEstimateLabel.setVisibility(View.GONE);
        else
            tvEpaEstimateLabel.setVisibility(View.VISIBLE);
        
        if (isSEIAvailable && isMMAvailable && isCityAvailable && isHighAvailable)
            cntSimilarEconomy.setVisibility(View.GONE);
        else
            cntSimilarEconomy.setVisibility(View.VISIBLE);
    }
    
    /**
     * Non-positive prices count as unknown. A formatted value with no decimal point, such as "3",
     * becomes "3.00", while "3.5" is left unchanged.
     */
    private String formatPrice(double price) {
        if (price <= 0)
            return NA;
        String priceString = Utils.formatDouble(price);
        if (!priceString.contains("."))
            priceString += ".00";
        return priceString;
    }
    
    /**
     * The station is stored before reset because reset, when a vehicle is set, passes the
     * station's id to onStationSelected.
     */
    public void populateGasStation(NearbyGasStation gasStation) {
        this.gasStation = gasStation;
        
        reset();
        
        String refForDistance = "you";
        if (vehicle != null && showDistanceWrtVehicle)
            refForDistance = vehicle.getName();
        
        tvName.setText(Utils.notnull(gasStation.getName()) ? gasStation.getName() : context.getString(R.string.na_slash));
        tvAddress.setText(Utils.notnull(gasStation.getAddress()) ? gasStation.getAddress() : context.getString(R.string.na_slash));
        String distanceExtra = (userPref.isMetric() ? " km" : " miles") + " from " + refForDistance;
        // A distance of exactly zero is shown as not available; otherwise the text is the
        // formatted distance, the unit from the metric preference and the reference, e.g. " miles
        // from you".
        String stationDistance = (gasStation.getDistance(userPref.isMetric()) == 0 ? context.getString(R.string.na_slash) : Utils.formatDouble(gasStation
                .getDistance(userPref.isMetric())) + distanceExtra);
        tvDistance.setText(stationDistance);
        
        // These per-fuel strings are only stored here; nothing is displayed until the gas-type
        // listener runs for a selection.
        regularUpdateInfo = getUpdateInfoString(this.gasStation.getRegularUpdatedBy(), this.gasStation.getRegularUpdatedTime());
        mediumUpdateInfo = getUpdateInfoString(this.gasStation.getMediumUpdatedBy(), this.gasStation.getMediumUpdatedTime());
        premiumUpdateInfo = getUpdateInfoString(this.gasStation.getPremiumUpdatedBy(), this.gasStation.getPremiumUpdatedTime());
        dieselUpdateInfo = getUpdateInfoString(this.gasStation.getDieselUpdatedBy(), this.gasStation.getDieselUpdatedTime());
        
        regularPriorMileage = getEconomyString(this.gasStation.getRegularGasPriorEconomy());
        mediumPriorMileage = getEconomyString(this.gasStation.getMediumGasPriorEconomy());
        premiumPriorMileage = getEconomyString(this.gasStation.getPremiumGasPriorEconomy());
        dieselPriorMileage = getEconomyString(this.gasStation.getDieselGasPriorEconomy());
    }
    
    /**
     * Non-positive economy counts as unknown. In metric mode 30 mpg is multiplied by about
     * 0.42514, which gives roughly 12.75, and " kpl" is appended.
     */
    private String getEconomyString(double economy) {
        if (economy <= 0)
            return NA;
        
        // miles per gallon to kilometres per litre
        return userPref.isMetric() ? Utils.formatDouble(economy * 0.4251437187194824) + " kpl" : Utils.formatDouble(economy) + " mpg";
    }
    
    /**
     * Both a name that passes Utils.notnull and a positive time are needed; otherwise the result
     * is NA, which hides the update-info row.
     */
    private String getUpdateInfoString(String updatedBy, long updatedTime) {
        return Utils.notnull(updatedBy) && updatedTime > 0 ? "Updated by " + getStarredUsername(updatedBy) + " " + Utils.timeSpanIntervalFromCurrentTime(updatedTime)
            : NA;
    }
    
    /**
     * Keeps only the first space-separated token, upper-cased. Tokens of three characters or fewer
     * are returned whole; longer ones keep three characters and get one '*' for each of the rest,
     * so "abcdef" gives "ABC***". Empty input, or input with a leading space, yields an empty
     * string.
     */
    private String getStarredUsername(String username) {
        final String[] tokens = username.split(" ");
        final String realFirstName = tokens[0].toUpperCase();
        if (realFirstName.length() <= 3)
            return realFirstName;
        
        final StringBuilder sb = new StringBuilder(realFirstName.substring(0, 3));
        for (int i = 0; i < realFirstName.length() - 3; i++)
            sb.append('*');
        return sb.toString();
    }
    
    /**
     * Returns the dialog to its per-station starting state: economy text cleared, price field
     * locked, mileage collapsed and fuel types rebuilt. showUpdateButton does nothing unless the
     * dialog is already showing.
     */
    private void reset() {
        tvSimilarVehicleEconomy.setText(NA);
        tvMakeModelEconomy.setText(NA);
        tvCityEconomy.setText(NA);
        tvHighwayEconomy.setText(NA);
        
        regularSimilarEconomy = mediumSimilarEconomy = premiumSimilarEconomy = dieselSimilarEconomy = NA;
        regularMakeModelEconomy = mediumMakeModelEconomy = premiumMakeModelEconomy = dieselMakeModelEconomy = NA;
        
        showUpdateButton();
        denyPriceEditing();
        hideMileageContainer();
        
        setGasTypes();
        
        // Without a vehicle the cascade spinners go back to their hint state; with one, the host
        // is asked for data and actionListener must be non-null.
        if (this.vehicle == null) {
            setYears();
            setMakes(null);
            setModels(null);
        } else
            actionListener.onStationSelected(gasStation.getId(), vehicle.getVid());
    }
    
    /**
     * Lets a trailing hint item be selected without appearing in the drop-down list. For 30 years
     * plus the hint, getCount reports 30, and setSelection(30) picks the hint at index 30.
     */
    private class TypeSpinnerAdapter extends ArrayAdapter<String> {
        public TypeSpinnerAdapter(Context context, int resource) {
            super(context, resource);
        }
        
        // the last item is the hint and is not counted
        @Override
        public int getCount() {
            int count = super.getCount();
            return count > 0 ? count - 1 : 0;
        }
    }
    
    /**
     * A plain adapter with no hint item, so after each rebuild the spinner falls back to its first
     * fuel type.
     */
    private void setGasTypes() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_drop_down_item_gas_station_white);
        adapter.addAll(context.getResources().getStringArray(R.array.gas_types));
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        spType.setAdapter(adapter);
    }
    
    /**
     * Years come first and the hint goes last; selecting at getCount lands on the hint.
     */
    private void setYears() {
        TypeSpinnerAdapter adapter = new TypeSpinnerAdapter(context, android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(getVehicleYears());
        adapter.add(String.valueOf(hintYear));
        spYear.setAdapter(adapter);
        spYear.setSelection(adapter.getCount());
    }
    
    /**
     * A null or empty list gets the hint added as a real item, and then the hint is appended
     * again. The visible list is therefore just the hint, and the selection sits on the trailing
     * copy. A non-null empty list from the caller is modified in place.
     */
    public void setMakes(List<String> list) {
        if (list == null)
            list = new ArrayList<>();
        
        if (list.size() == 0)
            list.add(String.valueOf(hintMake));
        TypeSpinnerAdapter adapter = new TypeSpinnerAdapter(context, android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(list);
        adapter.add(String.valueOf(hintMake));
        spMake.setAdapter(adapter);
        spMake.setSelection(adapter.getCount());
    }
    
    /**
     * Same layout rules as setMakes, for the model spinner with its own row layout.
     */
    public void setModels(List<String> list) {
        if (list == null)
            list = new ArrayList<>();
        
        if (list.size() == 0)
            list.add(String.valueOf(hintModel));
        
        TypeSpinnerAdapter adapter = new TypeSpinnerAdapter(context, android.R.layout.simple_dropdown_item_1line);
        adapter.addAll(list);
        adapter.add(String.valueOf(hintModel));
        spModel.setAdapter(adapter);
        spModel.setSelection(adapter.getCount());
    }
    
    /**
     * Stores the values first, so that a null vehicle still updates the fields without touching
     * the spinners.
     */
    public void setVehicle(Vehicle vehicle, boolean showDistanceWrtVehicle) {
        this.vehicle = vehicle;
        this.showDistanceWrtVehicle = showDistanceWrtVehicle;
        if (vehicle == null)
            return;
        
        // Each spinner gets a single-item adapter showing the vehicle's value, and its listener is
        // removed so this value never triggers a cascade callback.
        spYear.setAdapter(getAdapter(vehicle.getYear()));
        spYear.setOnItemSelectedListener(null);
        
        spMake.setAdapter(getAdapter(vehicle.getMake()));
        spMake.setOnItemSelectedListener(null);
        
        spModel.setAdapter(getAdapter(vehicle.getModel()));
        spModel.setOnItemSelectedListener(null);
        
        cntMakeModelYear.setVisibility(View.GONE);
    }
    
    public void hideSimilarVehicleContainer() {
        cntSimilarEconomy.setVisibility(View.GONE);
    }
    
    /**
     * Uses String.valueOf so that non-string values such as a numeric year can be shown.
     */
    private ArrayAdapter getAdapter(Object o) {
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList(String.valueOf(o)));
    }
    
    /**
     * A null economy changes nothing. City and highway get their suffix only when a value is
     * present, so the NA comparison in hideContainersWithNoEconomyData still works.
     */
    public void setStationEconomy(GasStationEconomy economy) {
        if (economy == null)
            return;
        
        String cityMileage = getEconomyString(economy.getCityMileage());
        cityMileage += (cityMileage.equals(NA) ? "" : " (City)");
        
        String highwayMileage = getEconomyString(economy.getHighwayMileage());
        highwayMileage += (highwayMileage.equals(NA) ? "" : " (Highway)");
        
        tvCityEconomy.setText(cityMileage);
        tvHighwayEconomy.setText(highwayMileage);
        
        // Fuel types are matched lower-cased against four literals and other types are ignored. A
        // later entry of the same type overwrites an earlier one.
        for (GasStationEconomy.TypeEconomy typeEconomy : economy.getSimilarVehicleEconomyList())
            switch (typeEconomy.getGasType().toLowerCase()) {
                case "regular":
                    regularSimilarEconomy = getEconomyString(typeEconomy.getEconomy());
                    regularSimilarEconomy += (regularSimilarEconomy.equals(NA) ? "" : " (Average)");
                    break;
                case "diesel":
                    dieselSimilarEconomy = getEconomyString(typeEconomy.getEconomy());
                    dieselSimilarEconomy += (dieselSimilarEconomy.equals(NA) ? "" : " (Average)");
                    break;
                case "premium":
                    premiumSimilarEconomy = getEconomyString(typeEconomy.getEconomy());
                    premiumSimilarEconomy += (premiumSimilarEconomy.equals(NA) ? "" : " (Average)");
                    break;
                case "midgrade":
                    mediumSimilarEconomy = getEconomyString(typeEconomy.getEconomy());
                    mediumSimilarEconomy += (mediumSimilarEconomy.equals(NA) ? "" : " (Average)");
                    break;
            }
        
        for (GasStationEconomy.TypeEconomy typeEconomy : economy.getMakeModelEconomyList())
            switch (typeEconomy.getGasType().toLowerCase()) {
                case "regular":
                    regularMakeModelEconomy = getEconomyString(typeEconomy.getEconomy());
                    regularMakeModelEconomy += (regularMakeModelEconomy.equals(NA) ? "" : " (Average)");
                    break;
                case "diesel":
                    dieselMakeModelEconomy = getEconomyString(typeEconomy.getEconomy());
                    dieselMakeModelEconomy += (dieselMakeModelEconomy.equals(NA) ? "" : " (Average)");
                    break;
                case "premium":
                    premiumMakeModelEconomy = getEconomyString(typeEconomy.getEconomy());
                    premiumMakeModelEconomy += (premiumMakeModelEconomy.equals(NA) ? "" : " (Average)");
                    break;
                case "midgrade":
                    mediumMakeModelEconomy = getEconomyString(typeEconomy.getEconomy());
                    mediumMakeModelEconomy += (mediumMakeModelEconomy.equals(NA) ? "" : " (Average)");
                    break;
            }
        
        // Shows the economy for the fuel currently selected, so the data is visible without
        // waiting for a new selection. This switch compares fixed literals, while the listener
        // compares resource strings.
        switch (String.valueOf(spType.getSelectedItem()).toLowerCase()) {
            case "regular":
                tvMakeModelEconomy.setText(regularMakeModelEconomy);
                tvSimilarVehicleEconomy.setText(regularSimilarEconomy);
                break;
            case "diesel":
                tvMakeModelEconomy.setText(dieselMakeModelEconomy);
                tvSimilarVehicleEconomy.setText(dieselSimilarEconomy);
                break;
            case "premium":
                tvMakeModelEconomy.setText(premiumMakeModelEconomy);
                tvSimilarVehicleEconomy.setText(premiumSimilarEconomy);
                break;
            case "midgrade":
                tvMakeModelEconomy.setText(mediumMakeModelEconomy);
                tvSimilarVehicleEconomy.setText(mediumSimilarEconomy);
                break;
        }
        
        hideContainersWithNoEconomyData();
    }
    
    /**
     * Collapses the mileage and price-message containers before handing out the same root view the
     * dialog uses.
     */
    public View getView() {
        cntViewMillage.setVisibility(View.GONE);
        cntPriceChanged.setVisibility(View.GONE);
        return view;
    }
    
    /**
     * Collapses the same containers as getView before showing the dialog.
     */
    public void show() {
        cntViewMillage.setVisibility(View.GONE);
        cntPriceChanged.setVisibility(View.GONE);
        dialog.show();
    }
    
    /**
     * Every price-state method below does nothing unless the dialog is showing, so calls made
     * before show are dropped.
     */
    public void togglePriceUpdateProgress(boolean showProgress) {
        if (dialog.isShowing()) {
            if (showProgress) {
                pbPriceUpdateProgress.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.GONE);
            } else {
                btnUpdate.setVisibility(View.VISIBLE);
                pbPriceUpdateProgress.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * The three methods below set up three exclusive states: progress only, the updated text only,
     * or the update button only.
     */
    public void showUpdateProgress() {
        if (dialog.isShowing()) {
            pbPriceUpdateProgress.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.GONE);
            tvUpdated.setVisibility(View.GONE);
        }
    }
    
    public void showUpdatedText() {
        if (dialog.isShowing()) {
            pbPriceUpdateProgress.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            tvUpdated.setVisibility(View.VISIBLE);
            // Once the price is confirmed, the field's icon tint and text switch to black.
            etPrice.setCompoundDrawableTintList(ColorStateList.valueOf(Color.BLACK));
            etPrice.setTextColor(Color.BLACK);
        }
    }
    
    public void showUpdateButton() {
        if (dialog.isShowing()) {
            pbPriceUpdateProgress.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
            tvUpdated.setVisibility(View.GONE);
        }
    }
    
    /**
     * Enables the field and requests focus before asking for the keyboard; SHOW_IMPLICIT lets the
     * system decline to show it.
     */
    public void allowPriceEditing() {
        etPrice.setEnabled(true);
        etPrice.setHintTextColor(Color.GRAY);
        etPrice.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etPrice, InputMethodManager.SHOW_IMPLICIT);
        cntPriceChanged.setVisibility(View.VISIBLE);
    }
    
    /**
     * The black hint colour here marks a locked field that shows the current price, as opposed to
     * the gray hint used when the field is editable.
     */
    public void denyPriceEditing() {
        etPrice.setEnabled(false);
        etPrice.setHintTextColor(Color.BLACK);
        cntPriceChanged.setVisibility(View.GONE);
    }
    
    private AdapterView.OnItemSelectedListener typeSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent == spYear) {
                String year = (String) spYear.getSelectedItem();
                // The hint check stops the initial hint selection from firing a request; vehicle
                // being null keeps a fixed vehicle from cascading.
                if (!year.equals(hintYear.toString()) && vehicle == null)
                    actionListener.onYearSelected(year);
            } else if (parent == spMake) {
                String year = (String) spYear.getSelectedItem(), make = (String) spMake.getSelectedItem();
                if (!make.equals(hintMake.toString()) && vehicle == null)
                    actionListener.onMakeSelected(year, make);
            } else if (parent == spModel) {
                String year = (String) spYear.getSelectedItem(), make = (String) spMake.getSelectedItem(), model = (String) spModel.getSelectedItem();
                if (!model.equals(hintModel.toString()) && vehicle == null)
                    actionListener.onModelSelected(year, make, model, gasStation.getId());
            } else if (parent == spType) {
                String gasType = (String) spType.getSelectedItem();
                String priceString = NA, gasUpdateInfo = NA, priorMileage = NA;
                
                // Any fuel change first cancels an edit in progress and restores the button state.
                showUpdateButton();
                denyPriceEditing();
                
                // Fuel names are matched case-insensitively against string resources. An unmatched
                // or hint selection leaves every value at NA, which hides the rows below.
                if (!gasType.equals(hintGasType.toString())) {
                    if (gasType.equalsIgnoreCase(context.getString(R.string.gas_type_regular))) {
                        priceString = formatPrice(gasStation.getRegularGasPrice());
                        gasUpdateInfo = regularUpdateInfo;
                        priorMileage = regularPriorMileage;
                        tvMakeModelEconomy.setText(regularMakeModelEconomy);
                        tvSimilarVehicleEconomy.setText(regularSimilarEconomy);
                    } else if (gasType.equalsIgnoreCase(context.getString(R.string.gas_type_medium))) {
                        priceString = formatPrice(gasStation.getMediumGasPrice());
                        gasUpdateInfo = mediumUpdateInfo;
                        priorMileage = mediumPriorMileage;
                        tvMakeModelEconomy.setText(mediumMakeModelEconomy);
                        tvSimilarVehicleEconomy.setText(mediumSimilarEconomy);
                    } else if (gasType.equalsIgnoreCase(context.getString(R.string.gas_type_premium))) {
                        priceString = formatPrice(gasStation.getPremiumGasPrice());
                        gasUpdateInfo = premiumUpdateInfo;
                        priorMileage = premiumPriorMileage;
                        tvMakeModelEconomy.setText(premiumMakeModelEconomy);
                        tvSimilarVehicleEconomy.setText(premiumSimilarEconomy);
                    } else if (gasType.equalsIgnoreCase(context.getString(R.string.gas_type_diesel))) {
                        priceString = formatPrice(gasStation.getDieselGasPrice());
                        gasUpdateInfo = dieselUpdateInfo;
                        priorMileage = dieselPriorMileage;
                        tvMakeModelEconomy.setText(dieselMakeModelEconomy);
                        tvSimilarVehicleEconomy.setText(dieselSimilarEconomy);
                    }
                }
                
                tvPriorGasMileage.setText(priorMileage);
                if (priorMileage.equals(NA))
                    tvPriorGasMileage.setVisibility(View.GONE);
                else
                    tvPriorGasMileage.setVisibility(View.VISIBLE);
                
                // The price is never placed as text; it appears as the hint, so the field is empty
                // when editing starts. An unknown price shows "0.0" and opens the note container
                // right away.
                etPrice.setText("");
                if (priceString.equals(NA)) {
                    etPrice.setCompoundDrawableTintList(ColorStateList.valueOf(Color.GRAY));
                    etPrice.setHint("0.0");
                    etPrice.setHintTextColor(Color.GRAY);
                    tvPriceEditMessage.setText(R.string.price_edit_note_not_available);
                    cntPriceChanged.setVisibility(View.VISIBLE);
                } else {
                    etPrice.setHint(priceString);
                    etPrice.setHintTextColor(Color.BLACK);
                    tvPriceEditMessage.setText(R.string.price_edit_note_available);
                }
                
                // The update-info row shows only when a name and time were both present for this
                // fuel.
                if (gasUpdateInfo.equals(NA))
                    cntUpdateInfo.setVisibility(View.GONE);
                else {
                    cntUpdateInfo.setVisibility(View.VISIBLE);
                    tvGasPriceUpdateInfo.setText(gasUpdateInfo);
                }
                
                // Runs last so that the economy texts just set for this fuel decide the
                // visibility.
                hideContainersWithNoEconomyData();
            }
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        
        }
    };
    
    public void dismiss() {
        dialog.dismiss();
    }
    
    public void setFillupLinkText(String text) {
        linkAddFillUp.setText(text);
    }
    
    /**
     * The pattern is matched against dest, the text before the edit, not the result. "2.5"
     * matches, so typing "9" is accepted and gives "2.59". "2.59" does not match, so later
     * insertions are dropped. Deletions still work, because returning "" only empties the inserted
     * text.
     */
    private class TwoDecimalDigitsInputFilter implements InputFilter {
        
        Pattern mPattern = Pattern.compile("[0-9]*+((\\.[0-9]?)?)||(\\.)?");
        
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            
            Matcher matcher = mPattern.matcher(dest);
            
            if (!matcher.matches())
                return "";
            
            return null;
        }
    }
    
    private ArrayList<String> getVehicleYears() {
        ArrayList<String> years = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        
        // Calendar.MONTH counts from zero, so a value above 3 means May or later, and then the
        // list runs one year past the current year.
        int lastYear = calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) > 3 ? 1 : 0);
        
        years.clear();
        for (int i = 1997; i <= lastYear; i++) {
            years.add(String.valueOf(i));
        }
        
        return years;
    }
}
