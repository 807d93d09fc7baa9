/*
 * Drives a six-entry menu of summary, health, trips, emissions, fuel and location buttons. Each
 * click records the choice, asks the listener to show that screen and swaps icons so only the
 * chosen one uses its selected drawable. The first highlight comes from the selection argument
 * given to newInstance. setupUI also gathers the buttons, images and texts into index-aligned
 * arrays, which updateBtnViewsOld reads to recolor backgrounds, tints and labels.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;

public class SummaryMenuFragment extends VyncsFragment {
    public static final String TAG = "SummaryMenu";
    /**
     * Argument key for the first highlight. The SELECTION_ values are compared with equals, so
     * callers must pass one of these exact strings.
     */
    public static final String SELECTION = "selection";
    public static final String SELECTION_SUMMARY = "summary";
    public static final String SELECTION_LOCATION = "location";
    public static final String SELECTION_TRIPS = "trips";
    public static final String SELECTION_HEALTH = "health";
    public static final String SELECTION_FUEL = "fuel";
    public static final String SELECTION_EMISSIONS = "emissions";

    @BindView(R.id.summary_btn) View summaryBtn;
    @BindView(R.id.health_btn) View healthBtn;
    @BindView(R.id.trips_btn) View tripsBtn;
    @BindView(R.id.emission_btn) View emissionBtn;
    @BindView(R.id.fuel_btn) View fuelBtn;
    @BindView(R.id.location_btn) View locationBtn;

    @BindView(R.id.summary_text) TextView summaryTv;
    @BindView(R.id.health_text) TextView healthTv;
    @BindView(R.id.trips_text) TextView tripsTv;
    @BindView(R.id.emission_text) TextView emissionTv;
    @BindView(R.id.fuel_text) TextView fuelTv;
    @BindView(R.id.location_text) TextView locationTv;


    @BindView(R.id.summary_img) ImageView summaryImg;
    @BindView(R.id.health_img) ImageView healthImg;
    @BindView(R.id.trips_img) ImageView tripsImg;
    @BindView(R.id.emission_img) ImageView emissionImg;
    @BindView(R.id.fuel_img) ImageView fuelImg;
    @BindView(R.id.location_img) ImageView locationImg;

    /**
     * Index-aligned in the order summary, health, trips, emissions, fuel, location; built in
     * setupUI, so they are null before it runs.
     */
    private View[] buttons;
    private ImageView[] btnImages;
    private TextView[] btnTexts;

    /**
     * Set only by the click handlers, not from the arguments, so it stays null until the first
     * click.
     */
    private String selection;

    public SummaryMenuFragment() {
        // Required empty public constructor
    }

    /**
     * A null selection is stored as null, and setupUI's getString with a default then yields
     * summary, because Bundle returns the default for a null value as well as a missing key.
     */
    public static SummaryMenuFragment newInstance(String selection) {
        SummaryMenuFragment fragment = new SummaryMenuFragment();
        Bundle args = new Bundle();
        args.putString(SELECTION, selection);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_summary_menu, container, false);
    }

    @Override
    public void setupUI() {
        buttons = new View[]{summaryBtn, healthBtn, tripsBtn, emissionBtn, fuelBtn, locationBtn};

        btnImages = new ImageView[]{summaryImg, healthImg, tripsImg, emissionImg, fuelImg, locationImg};

        btnTexts = new TextView[]{summaryTv, healthTv, tripsTv, emissionTv, fuelTv, locationTv};

        final Bundle bundle = getArguments();
        // Without arguments, such as after using the empty constructor, no icon is updated and the
        // layout's own drawables remain.
        if (bundle != null) {
            updateBtnViews(bundle.getString(SELECTION, SELECTION_SUMMARY));
        }
    }

    @OnClick(R.id.summary_btn)
    public void onSmmaryButtonClicked() {
        selection = SELECTION_SUMMARY;

        // The highlight below is updated whether or not a listener is attached.
        if (listener != null) {
            listener.showSummary();
        }

        updateBtnViews(selection);
    }

    @OnClick(R.id.health_btn)
    public void onHealthButtonClicked() {
        selection = SELECTION_HEALTH;

        if (listener != null) {
            listener.showHealth();
        }

        updateBtnViews(selection);
    }

    @OnClick(R.id.trips_btn)
    public void onTripsButtonClicked() {
        selection = SELECTION_TRIPS;

        if (listener != null) {
            listener.showTrips();
        }

        updateBtnViews(selection);
    }

    @OnClick(R.id.emission_btn)
    public void onEmmisionButtonClicked() {
        selection = SELECTION_EMISSIONS;

        if (listener != null) {
            listener.showEmissions();
        }

        updateBtnViews(selection);
    }

    @OnClick(R.id.fuel_btn)
    public void onFuelButtonClicked() {
        selection = SELECTION_FUEL;

        if (listener != null) {
            listener.showFuel();
        }

        updateBtnViews(selection);
    }

    @OnClick(R.id.location_btn)
    public void onLocationButtonClicked() {
        selection = SELECTION_LOCATION;

        if (listener != null) {
            listener.showLocation();
        }

        updateBtnViews(selection);
    }

    /**
     * Picks each icon on its own test, so an unknown string leaves all six unselected. For
     * example, "fuel" gives only fuelImg its selected drawable. selection must be non-null, since
     * equals is called on it.
     */
    private void updateBtnViews(String selection) {
        summaryImg.setImageResource(selection.equals(SELECTION_SUMMARY) ? R.drawable.summary_selected : R.drawable.summary_unselected);
        locationImg.setImageResource(selection.equals(SELECTION_LOCATION) ? R.drawable.location_selected : R.drawable.location_unselected);
        tripsImg.setImageResource(selection.equals(SELECTION_TRIPS) ? R.drawable.trip_selected : R.drawable.trip_unselected);
        healthImg.setImageResource(selection.equals(SELECTION_HEALTH) ? R.drawable.health_selected : R.drawable.health_unselected);
        fuelImg.setImageResource(selection.equals(SELECTION_FUEL) ? R.drawable.fuel_selected : R.drawable.fuel_unselected);
        emissionImg.setImageResource(selection.equals(SELECTION_EMISSIONS) ? R.drawable.emission_selected : R.drawable.emission_unselected);
    }

    /**
     * Recolors views instead of swapping drawables. The chosen button gets a white background with
     * blue icon tint and text, and the others get blue backgrounds with white tint and text. Null
     * or empty input returns early, and an unrecognised value falls through to summary.
     */
    private void updateBtnViewsOld(String selection) {
        final int btnBackgroundWhite = R.color.white;
        final int btnBackgroundBlue = R.color.update_blue;

        // setColorFilter and setTextColor need resolved color ints, while setBackgroundResource
        // below takes the resource ids directly.
        final int colorWhite = ResourcesCompat.getColor(getResources(), btnBackgroundWhite, null);
        final int colorBlue = ResourcesCompat.getColor(getResources(), btnBackgroundBlue, null);

        if (selection == null || selection.isEmpty()) {
            return;
        }

        final View selectedBtn;
        final ImageView selectedBtnImg;
        final TextView selectedBtnTv;

        switch (selection) {
            case SELECTION_HEALTH:
                selectedBtn = healthBtn;
                selectedBtnImg = healthImg;
                selectedBtnTv = healthTv;
                break;
            case SELECTION_TRIPS:
                selectedBtn = tripsBtn;
                selectedBtnImg = tripsImg;
                selectedBtnTv = tripsTv;
                break;
            case SELECTION_EMISSIONS:
                selectedBtn = emissionBtn;
                selectedBtnImg = emissionImg;
                selectedBtnTv = emissionTv;
                break;
            case SELECTION_FUEL:
                selectedBtn = fuelBtn;
                selectedBtnImg = fuelImg;
                selectedBtnTv = fuelTv;
                break;
            case SELECTION_LOCATION:
                selectedBtn = locationBtn;
                selectedBtnImg = locationImg;
                selectedBtnTv = locationTv;
                break;
            case SELECTION_SUMMARY:
            default:
                selectedBtn = summaryBtn;
                selectedBtnImg = summaryImg;
                selectedBtnTv = summaryTv;
                break;
        }

        for (View button : buttons) {
            // Matches by view id, so exactly one entry is highlighted only if the six views have
            // distinct ids.
            button.setBackgroundResource(button.getId() == selectedBtn.getId() ? btnBackgroundWhite : btnBackgroundBlue);
        }

        for (ImageView btnImage : btnImages) {
            btnImage.setColorFilter(btnImage.getId() == selectedBtnImg.getId() ? colorBlue : colorWhite);
        }

        for (TextView btnText : btnTexts) {
            btnText.setTextColor(btnText.getId() == selectedBtnTv.getId() ? colorBlue : colorWhite);
        }
    }

    /**
     * Left empty, so showing this menu changes neither the toolbar nor its options.
     */
    @Override
    public void toolbarAndOptions() {

    }

    @Override
    public String tag() {
        return TAG;
    }
}
