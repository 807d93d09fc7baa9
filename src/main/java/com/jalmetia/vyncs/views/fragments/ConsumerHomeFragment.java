/*
 * Drives the consumer home screen: setupUI starts view-model fetches for vehicles, drivers,
 * scores, account data, reward coins, device activations and the notification count, and registers
 * the LiveData observers that fill the bound views. Score buttons and vehicle-list callbacks set
 * the shared menuSelection field. They then either go straight to a page when only one vehicle or
 * driver exists, or open a context menu whose item ids are hash codes of vehicle or driver ids.
 * goToSelection turns menuSelection into a listener navigation call. Gallery images come back
 * through onActivityResult and are scaled, Base64-encoded and uploaded for the profile or for
 * selectedVehicle, while a rate-the-app bottom sheet is gated by review state kept in a separate
 * preferences file.
 */
package com.jalmetia.vyncs.views.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.DeviceActivationStatus;
import com.jalmetia.vyncs.models.DeviceRoadsideStatus;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.RewardData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserScores;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.Webtip;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.adapters.VehicleAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.mapbox.mapboxsdk.Mapbox;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home fragment for consumer users; most navigation goes through the inherited listener, which is
 * null-checked before most uses, and data comes from the inherited viewModel.
 */
public class ConsumerHomeFragment extends VyncsFragment {

    public static final String TAG = "ConsumerHomeFragment";

    /**
     * Request codes passed to startActivityForResult; onActivityResult only acts on the profile
     * and vehicle image codes.
     */
    private static final int DEVICE_ACTIVATION_REQUEST = 413;
    private static final int ADD_EDIT_VEHICLE_REQUEST = 342;
    private static final int VEHICLE_IMAGE_REQUEST = 312;
    private static final int PROFILE_IMAGE_REQUEST = 132;
    /**
     * Longer "first last" names are shortened to the first name plus the last initial by the
     * account observers.
     */
    private static final int MAX_USER_FULLNAME = 18; // Number of characters the user's full name can contain.

    /**
     * Which page a vehicle or driver choice leads to; it is read by onCreateContextMenu,
     * onContextItemSelected and goToSelection, so it must be set before a context menu is shown.
     */
    private enum Selection {
        SUMMARY, HEALTH, TRIPS, EMISSION, FUEL, LOCATION, ADD_EDIT_VEHCILE
    }

    @BindView(R.id.emission_score_btn)
    View emissionScoreBtn;
    @BindView(R.id.emission_score)
    TextView emissionScoreTv;
    @BindView(R.id.fuel_score_btn)
    View fuelScoreBtn;
    @BindView(R.id.fuel_score)
    TextView fuelScoreTv;
    @BindView(R.id.health_score_btn)
    View healthScoreBtn;
    @BindView(R.id.health_score)
    TextView healthScoreTv;
    @BindView(R.id.trip_score_btn)
    View tripScoreBtn;
    @BindView(R.id.trip_score)
    TextView tripScoreTv;
    @BindView(R.id.client_name_tv)
    TextView clientNameTv;
    @BindView(R.id.client_email_tv)
    TextView clientEmailTv;
    @BindView(R.id.profile_image)
    ImageView profileImageView;
    @BindView(R.id.compare_btn)
    TextView compareBtn;
    @BindView(R.id.refer_a_friend)
    View referAFriend;
    @BindView(R.id.refer_a_friend_info)
    View referAFriendInfo;
    @BindView(R.id.vehicle_list)
    RecyclerView vehicleRecyclerView;
    @BindView(R.id.add_vehicle_button)
    Button addEditButton;
    @BindView(R.id.tvRewardCoinBalance)
    TextView tvRewardCoinBalance;

    private boolean hasActivatedDevices = false;
    /**
     * Set when a vehicle image is tapped and read when the picked image returns; cleared after
     * either kind of upload so a later profile pick cannot be sent as a vehicle image.
     */
    private Vehicle selectedVehicle; // The selected vehicle. (Used for image uploads.)
    private VehicleAdapter vehicleAdapter;
    private long[] newlyActivatedDevices = null;
    private ImageLoader imageLoader;
    /**
     * Starts at SUMMARY, so a context menu opened before any button press lists vehicles and leads
     * to the summary page.
     */
    private Selection menuSelection = Selection.SUMMARY;
    private boolean isWebtipVisible = false;
    private long start;
    private long end;
    private ReviewManager manager;
    /**
     * Review prompt state mirrored from the "MySharedPref" preferences file: the number of "Not
     * Now" taps, the time of the last one, and the isReviewed/shouldShow flags read in setupUI.
     */
    int reviewLaterCount = 0;
    long time =0;
    String isReviewed = "no";
    String shouldShow = "no";

    public static ConsumerHomeFragment newInstance() {
        return new ConsumerHomeFragment();
    }

    /**
     * Creates the image loader with the attaching context; onDetach clears it, so it is only
     * usable between attach and detach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retry the inflation once if the first attempt fails.
        try {
            return inflater.inflate(R.layout.fragment_consumer_home, container, false);
        } catch (Exception e) {
            return inflater.inflate(R.layout.fragment_consumer_home, container, false);
        }
    }

    @Override
    public void onResume() {
        // Reloads the review counter and timestamp before super.onResume, using the current field
        // values as defaults when the keys have never been written.
        SharedPreferences prefs = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        int count = prefs.getInt("reviewLaterCount", reviewLaterCount);
        long timeStamp = prefs.getLong("timeStamp", time);
        reviewLaterCount = count;
        time = timeStamp;
        super.onResume();
    }

    @Override
    public void setupUI() {
        // Shows the loading state; doneLoading is called only once scores arrive or the vehicle
        // list turns out empty or failed.
        loading();

        viewModel.fetchVehiclesDriversAndScores();

        User user = viewModel.getUser();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // Missing keys read as an empty string, which the check further down treats like a first
        // run.
        isReviewed = sharedPreferences.getString("isReviewed", "");
        shouldShow = sharedPreferences.getString("shouldShow", "");

        if (getContext() != null) {
            // The review manager is only created when a context is attached.
            manager = ReviewManagerFactory.create(getContext());
        }

        // Builds a one-day window ending today, both ends snapped to day boundaries by Utils;
        // 86400000 is the number of milliseconds in a day.
        end = System.currentTimeMillis();
        start = end;
        start = end - 86400000L;
        end = Utils.ZeroEndDate(end);
        start = Utils.ZeroStartDate(start);

        // A stored "KEY DAYS BACK" value replaces the one-day span, so with 7 the window starts 7
        // × 86400000 ms before the end day; -1 means no value is stored.
        int days = this.sharedPreferences.getInt("KEY DAYS BACK", -1);
        if (days != -1) {
            start = end;
            long backMillis = (long) (86400000L * (long) days);
            start = start - backMillis;
            start = Utils.ZeroStartDate(start);
        }

        // Registering the score buttons lets selectVehicle and selectDriver call showContextMenu
        // on them when more than one choice exists.
        registerForContextMenu(healthScoreBtn);
        registerForContextMenu(tripScoreBtn);
        registerForContextMenu(emissionScoreBtn);
        registerForContextMenu(fuelScoreBtn);

        // The string argument names the layout manager to use; false and 0 are passed on unchanged
        // to the inherited helper.
        initializeRecyclerView(getContext(), vehicleRecyclerView, "linear_layout_manager", false, 0);

        // Adapter callbacks route through menuSelection: a row tap goes to the summary, a location
        // tap to the location page, both after marking the vehicle and its driver as selected.
        vehicleAdapter = new VehicleAdapter(getActivity(), imageLoader, new VehicleAdapter.VehicleClickListener() {
            @Override
            public void onVehicleClicked(Vehicle vehicle) {
                menuSelection = Selection.SUMMARY;
                vehicleSelected(vehicle, true);
            }

            @Override
            public void onImageClicked(Vehicle vehicle) {
                // Kept so onActivityResult knows which vehicle the picked image belongs to.
                selectedVehicle = vehicle;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, VEHICLE_IMAGE_REQUEST);
            }

            @Override
            public void onAssociationClicked(Vehicle vehicle) {
                // Associated vehicles only show their association message; others open the
                // add/edit page without changing the current selection.
                if (vehicle.isAssociated()) {
                    ViewUtilities.showDialog(getActivity(), getString(R.string.vehicle_association_dialog_title), vehicle.getAssociationMessage());
                } else {
                    menuSelection = Selection.ADD_EDIT_VEHCILE;
                    vehicleSelected(vehicle, false);
                }
            }

            @Override
            public void onLocationClicked(Vehicle vehicle) {
                menuSelection = Selection.LOCATION;
                vehicleSelected(vehicle, true);
            }

            @Override
            public void onEmergencyClicked(Vehicle vehicle) {
                // The result arrives in the getDeviceRoadside observer below.
                viewModel.checkForRoadside(vehicle.getDeviceId());
            }
        });
        vehicleRecyclerView.setAdapter(vehicleAdapter);

        // Activation status is consumed once; when nothing is activated and the server sent a
        // message, the user is offered a path to activation.
        viewModel.getAnyActivations().observe(getViewLifecycleOwner(), deviceActivationStatusData -> {
            if (deviceActivationStatusData != null && deviceActivationStatusData.isSuccess() && deviceActivationStatusData.getData() != null) {
                
                DeviceActivationStatus activationStatus = deviceActivationStatusData.consumeData();
                hasActivatedDevices = activationStatus.isActivated();

                if (!hasActivatedDevices && activationStatus.getMessage() != null && !activationStatus.getMessage().isEmpty()) {
                    // Show the error message that explains how they can activate the device.
                    showActivationError(activationStatus.getMessage());
                }
            }
        });

        viewModel.getUserData().observe(getViewLifecycleOwner(), userDataData -> {

            if (userDataData != null && userDataData.isSuccess() && userDataData.getData() != null) {

                // consumeData takes the user data so the same emission is not handled twice.
                AccountInformation accountInfo = userDataData.consumeData().getAccountInformation();

                if (accountInfo != null) {
                    if (accountInfo.getFirstName() != null && accountInfo.getLastName() != null) {
                        String welcomeLabel = accountInfo.getFirstName() + " " + accountInfo.getLastName();
                        // Example: "Alexander" plus "Montgomery" gives 20 characters, over 18, so
                        // the label becomes "Alexander M."; an empty last name keeps the full
                        // label.
                        if (welcomeLabel.length() > MAX_USER_FULLNAME && !accountInfo.getLastName().isEmpty()) {
                            welcomeLabel = accountInfo.getFirstName() + " " + (accountInfo.getLastName()).charAt(0) + ".";
                        }
                        clientNameTv.setText("Hello, " + welcomeLabel);
                    }

                    if (accountInfo.getProfileImageUrl() != null) {
                        String profileImageUrl = accountInfo.getProfileImageUrl();
                        imageLoader.displayImage(accountInfo.getProfileImageUrl(), profileImageView);
                        // Also pushes the URL to the host so the navigation drawer shows the same
                        // picture.
                        listener.updateNavDrawerProfileImage(profileImageUrl);
                    }
                }
            }
        });

        // The server message "False", in any letter case, means the user may be prompted. Under
        // three "Not Now" taps the sheet shows at once. At exactly three it waits until seven days
        // (1000·60·60·24·7 ms) after the last tap, then resets the counter and shows it.
        viewModel.getReview().observe(getViewLifecycleOwner(), reviews -> {

            if (reviews.getData() != null && reviews.consumeData().getMessage().toString().equalsIgnoreCase("False")) {
                if (reviewLaterCount < 3) {
                    showRateApp();
                } else if ((reviewLaterCount == 3 && (time + (1000*60*60*24*7)) < System.currentTimeMillis())) {
                    reviewLaterCount = 0;
                    showRateApp();
                }

            }
        });
        // Schedules the review check 10 seconds later. A fresh install (isReviewed empty) always
        // qualifies; isReviewed "no" qualifies only while shouldShow is "yes". Any "yes" in
        // isReviewed stops it, as does "no" paired with shouldShow "no".
        if ((isReviewed.equalsIgnoreCase("no") || isReviewed.equals("")) && ((shouldShow.equalsIgnoreCase("yes")) || isReviewed.equals(""))) {
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread; the answer comes back through the getReview
                    // observer above.
                    viewModel.fetchReview();
                }
            };
            timer.schedule(timerTask, 10000);
        }

        // Same name shortening as the user-data observer but without the "Hello, " prefix, and it
        // also fills the email line.
        viewModel.getAccountInformationData().observe(getViewLifecycleOwner(), accountInformationData -> {
            AccountInformation accountInfo = accountInformationData.consumeData();

            if (accountInfo != null) {
                if (accountInfo.getFirstName() != null && accountInfo.getLastName() != null) {
                    String welcomeLabel = accountInfo.getFirstName() + " " + accountInfo.getLastName();
                    if (welcomeLabel.length() > MAX_USER_FULLNAME && !accountInfo.getLastName().isEmpty()) {
                        welcomeLabel = accountInfo.getFirstName() + " " + (accountInfo.getLastName()).charAt(0) + ".";
                    }
                    clientNameTv.setText(welcomeLabel);
                }

                if (accountInfo.getProfileImageUrl() != null) {
                    String profileImageUrl = accountInfo.getProfileImageUrl();
                    imageLoader.displayImage(accountInfo.getProfileImageUrl(), profileImageView);
                    listener.updateNavDrawerProfileImage(profileImageUrl);
                }

                if (accountInfo.getEmail() != null) {
                    clientEmailTv.setText(accountInfo.getEmail());
                }
            }
        });

        viewModel.getVehicles().observe(getViewLifecycleOwner(), vehicleData -> {
            // Once vehicle loading has finished, whether it succeeded or failed, the host may show
            // a pending web tip.
            if (!vehicleData.isLoading()) {
                if (listener != null) {
                    listener.showWebtipIfAny();
                }
            }
            if (vehicleData.isSuccess()) {

                List<Vehicle> vehicles = vehicleData.consumeData();
                if (vehicles.size() > 0) {

                    // Restores the real adapter in case an earlier empty or failed load left the
                    // placeholder in place.
                    vehicleRecyclerView.setAdapter(vehicleAdapter);
                    vehicleAdapter.setVehicles(vehicles);

                    // if we launched from a push notification, we will be passed the vid of the vehicle
                    // if not, then the vid is empty and don't do anything to navigate to vehicle since the
                    // user can select which vehicle they want to view.
                    if (listener != null && listener.launchedFromPushNotification()) {
                        // A non-empty vid from the notification selects that vehicle and opens its
                        // location. The notification is consumed either way, so it is not handled
                        // again on the next vehicle update.
                        String vid = listener.getNotificationVid();
                        if (vid != null && !vid.isEmpty()) {
                            Vehicle vehicle = viewModel.getVehicleByVid(vid);
                            if (vehicle != null) {
                                viewModel.selectVehicleAndDriver(vehicle); // set vehicle as the selected vehicle
                                listener.showLocation(); // and then show Location of vehicle
                            }
                        }
                        listener.consumePushNotification();
                    }
                } else {
                    // No vehicles: the list shows a single placeholder row that opens the
                    // add-vehicle page.
                    doneLoading();
                    vehicleRecyclerView.setAdapter(new PlaceholderAdapter("Add a new vehicle", v -> {
                        if (listener != null) {
                            listener.showAddEditVehicle(true, null);
                        }
                    }));
                }
            } else if (vehicleData.isError()) {
                // A failed load shows the same add-vehicle placeholder as an empty list.
                doneLoading();
                vehicleRecyclerView.setAdapter(new PlaceholderAdapter("Add a new vehicle", v -> {
                    if (listener != null) {
                        listener.showAddEditVehicle(true, null);
                    }
                }));
            }
        });

        viewModel.getUserScores().observe(getViewLifecycleOwner(), userScoresData -> {
            if (userScoresData != null && userScoresData.isSuccess() && userScoresData.getData() != null) {
                doneLoading();

                UserScores scores = userScoresData.consumeData();
                // String concatenation turns the numeric scores into text for the TextViews.
                String healthScore = "" + scores.getHealthScore();
                String tripScore = "" + scores.getTripScore();
                String emissionScore = "" + scores.getEmissionScore();
                String fuelScore = "" + scores.getFuelScore();

                healthScoreTv.setText(healthScore);
                tripScoreTv.setText(tripScore);
                emissionScoreTv.setText(emissionScore);
                fuelScoreTv.setText(fuelScore);
            }
        });

        // A successful roadside check with coverage opens the emergency page for the returned
        // device; otherwise the server message or the error is shown in a dialog.
        viewModel.getDeviceRoadside().observe(getViewLifecycleOwner(), roadsideStatusData -> {
            if (roadsideStatusData.isSuccess()) {
                DeviceRoadsideStatus roadsideStatus = roadsideStatusData.consumeData();
                if (roadsideStatus.hasRoadside()) {
                    listener.showEmergency(roadsideStatus.getDeviceId());
                } else {
                    showErrorDialog(roadsideStatus.getMessage());
                }
            } else if (roadsideStatusData.isError()) {
                showErrorDialog(roadsideStatusData.getError());
            }
        });

        // Registers the reward observer and then starts the reward fetch.
        fetchAndSetRewardCoin();
        viewModel.fetchHasActivatedAnyDevices();

        // Notifications newer than the last checked time are counted; 0 is the default when
        // nothing was stored.
        long timestamp = this.sharedPreferences.getLong("Last Notification Checked", 0L);
        viewModel.fetchNotificationCount(timestamp);

        // The push token is sent with the package name, app version and SDK level only when a user
        // is available.
        if (user != null) {
            viewModel.sendPushNotificationTokenToServer(getActivity().getPackageName(),
                    Utils.getApplicationVersion(getActivity()), Build.VERSION.SDK_INT, user);
        }
    }

    @Override
    public void toolbarAndOptions() {
        // Shows the navigation toolbar and turns the notifications menu item on for this screen.
        if (listener != null) {
            listener.showNavToolbarAndHideOptions();
            listener.toggleOptionMenuItem(R.id.menu_notifications, true);
        }
    }

    /**
     * Saves the current counter and sets shouldShow to "no" before showing, so later setupUI runs
     * skip the delayed check while isReviewed is "no". The sheet can't be cancelled or dismissed
     * by touching outside, so one of the three buttons closes it.
     */
    public void showRateApp() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("reviewLaterCount", reviewLaterCount);
        editor.putString("shouldShow", "no");
        editor.apply();
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_custom_in_app_review);
        Button reviewLater = (Button) dialog.findViewById(R.id.reviewLater);
        ImageView reviewStar = (ImageView) dialog.findViewById(R.id.reviewStar);
        Button notInterested = (Button) dialog.findViewById(R.id.notInterested);
        reviewLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Not Now" raises the counter and stamps the time; these are the values the
                // getReview observer compares against three and seven days.
                reviewLaterCount += 1;
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("reviewLaterCount", reviewLaterCount);
                editor.putLong("timeStamp", System.currentTimeMillis());
                editor.putString("isReviewed", "no");
                editor.apply();
                viewModel.insertAppPopUP("review pop-up", "Not Now");
                dialog.dismiss();
            }
        });
        notInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Not interested" sets isReviewed to "yes", which stops the delayed review check
                // in setupUI.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("isReviewed", "yes");
                editor.apply();
                viewModel.insertAppPopUP("review pop-up", "No");
                dialog.dismiss();
            }
        });
        reviewStar.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View view) {
                    try {
                        // isReviewed is set to "yes" before the store page opens; if starting the
                        // activity throws, the catch sets it back to "no" so the prompt can
                        // return.
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("isReviewed", "yes");
                        editor.apply();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.vyncssocial4"));
                        startActivity(intent);
                        dialog.dismiss();
                        viewModel.insertAppPopUP("review pop-up", "Yes");
                    } catch (Exception e) {
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("isReviewed", "no");
                        editor.apply();
                        // The toast uses the application context obtained through Mapbox rather
                        // than the fragment's activity.
                        Toast.makeText(Mapbox.getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the loader created in onAttach.
        imageLoader = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AndroidLogger.v(getActivity(), TAG, "onActivityResult()");

        // Only successful image picks are handled; cancelled picks and other request codes fall
        // through.
        if ((requestCode == PROFILE_IMAGE_REQUEST || requestCode == VEHICLE_IMAGE_REQUEST) && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                String title = getString(R.string.error);
                String message = getString(R.string.image_not_readable);
                ViewUtilities.showDialog(getActivity(), title, message);
            } else {
                try {
                    // The picked image is decoded, scaled for upload and Base64-encoded, and any
                    // failure in these steps shows the unreadable-image dialog.
                    Bitmap bitmap = getBitmapFromUri(data.getData());
                    bitmap = ViewUtilities.scaleBitmapForUpload(bitmap);
                    String image = ViewUtilities.imageToBase64String(bitmap);
                    if (requestCode == PROFILE_IMAGE_REQUEST) {
                        User user = viewModel.getUser();
                        if (user != null) {
                            // use username since this is a consumer image upload.
                            viewModel.uploadImage(null, image, user.getUsername());
                            // The local bitmap is shown at once in the profile view and the drawer
                            // without waiting for the upload.
                            profileImageView.setImageBitmap(bitmap);
                            listener.updateNavDrawerProfileImage(bitmap);
                        }
                        selectedVehicle = null;
                    } else if (requestCode == VEHICLE_IMAGE_REQUEST && selectedVehicle != null) {
                        // The vehicle's vid and name go with the image, and the vehicle list is
                        // fetched again so its row shows the new picture.
                        viewModel.uploadImage(selectedVehicle.getVid(), image, selectedVehicle.getName());
                        selectedVehicle = null;
                        viewModel.fetchVehiclesDriversAndScores(); // make sure new image on consumer home refreshed
                    }
                } catch (Exception e) {
                    AndroidLogger.v(getActivity(), TAG, "Exception caught while scaling image for upload", e);
                    ViewUtilities.showDialog(getActivity(), getString(R.string.error), getString(R.string.image_not_readable));
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Builds the menu from the current vehicle or driver lists. Item ids are hash codes of the
        // vid or did strings, and onContextItemSelected matches them the same way.
        List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());
        List<Driver> drivers = viewModel.asList(viewModel.getDrivers());

        switch (menuSelection) {
            case TRIPS:
                menu.setHeaderTitle(R.string.select_driver);
                for (int i = 0; i < drivers.size(); i++) {
                    Driver driver = drivers.get(i);
                    // Empty driver entries are left out of the menu, while menu order still
                    // follows the list index.
                    if (!driver.isEmpty()) {
                        String driverName = driver.getFirstName() + " " + driver.getLastName();
                        menu.add(Menu.NONE, driver.getDid().hashCode(), i, driverName);
                    }
                }
                break;
            case ADD_EDIT_VEHCILE:
                menu.setHeaderTitle(R.string.select_vehicle);
                for (int i = 0; i < vehicles.size(); i++) {
                    Vehicle vehicle = vehicles.get(i);
                    menu.add(Menu.NONE, vehicle.getVid().hashCode(), i, vehicle.getName());
                }
                // Id -1 marks the "add vehicle" entry, which onContextItemSelected handles apart
                // from the vehicle entries.
                menu.add(Menu.NONE, -1, Menu.NONE, R.string.add_vehicle);
                break;
            default:
                menu.setHeaderTitle(R.string.select_vehicle);
                for (int i = 0; i < vehicles.size(); i++) {
                    Vehicle vehicle = vehicles.get(i);
                    menu.add(Menu.NONE, vehicle.getVid().hashCode(), i, vehicle.getName());
                }
                break;
        }
    }

    /**
     * Sets menuSelection first, since the context menu and goToSelection both read it. With
     * exactly one vehicle the menu is skipped; add/edit passes cascade false so the current
     * selection stays unchanged.
     */
    private void selectVehicle(Selection selection, View view) {
        menuSelection = selection;
        List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());
        if (vehicles.size() == 1) {
            vehicleSelected(vehicles.get(0), menuSelection != Selection.ADD_EDIT_VEHCILE);
        } else {
            // Let them pick the one they want.
            view.showContextMenu();
        }
    }

    /**
     * Drivers follow the same rule: one driver goes straight to the trips page, otherwise the menu
     * lets the user choose.
     */
    private void selectDriver(Selection selection, View view) {
        menuSelection = selection;
        List<Driver> drivers = viewModel.asList(viewModel.getDrivers());
        if (drivers.size() == 1) {
            driverSelected(drivers.get(0));
        } else {
            // Let them pick the one they want.
            view.showContextMenu();
        }
    }

    /**
     * Selects the driver together with a matching vehicle in the view model before navigating; no
     * vid is needed because the trips page doesn't take one.
     */
    private void driverSelected(Driver driver) {
        viewModel.selectDriverAndVehicle(driver);
        goToSelection(null);
    }

    /**
     * The vid is passed to goToSelection, which only uses it for the add/edit page.
     */
    private void vehicleSelected(Vehicle vehicle, boolean cascade) {

        if (cascade) { // Some pages need the vehicle set as the selected one; otherwise the selection stays unchanged.
            viewModel.selectVehicleAndDriver(vehicle);
        }
        goToSelection(vehicle.getVid());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Finds the list entry whose id hash equals the item id, stopping at the first match.
        // Trips go to a driver; every other selection goes to a vehicle, except id -1 with no
        // matching vehicle, which opens an empty add-vehicle page.
        switch (menuSelection) {
            case TRIPS:
                Driver selectedDriver = null;
                List<Driver> drivers = viewModel.asList(viewModel.getDrivers());
                if (drivers != null) {
                    for (Driver driver : drivers) {
                        if (driver.getDid().hashCode() == item.getItemId()) {
                            selectedDriver = driver;
                            break;
                        }
                    }
                }
                driverSelected(selectedDriver);
                break;
            case ADD_EDIT_VEHCILE:
            default:
                Vehicle selectedMenuVehicle = null;
                List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());
                if (vehicles != null) {
                    for (Vehicle vehicle : vehicles) {
                        if (vehicle.getVid().hashCode() == item.getItemId()) {
                            selectedMenuVehicle = vehicle;
                            break;
                        }
                    }
                }
                if (selectedMenuVehicle == null && item.getItemId() == -1) {
                    if (listener != null) {
                        listener.showAddEditVehicle(true, null);
                    }
                } else {
                    vehicleSelected(selectedMenuVehicle, menuSelection != Selection.ADD_EDIT_VEHCILE);
                }
                break;
        }

        return true;
    }

    /**
     * Shows "Coin Balance: 00" unless the reward status is a success with a positive balance. For
     * example, a balance of 12 shows "Coin Balance: 12".
     */
    private void fetchAndSetRewardCoin() {
        viewModel.getRewardData().observe(getViewLifecycleOwner(), rewardDataData -> {
            RewardData rewardData = rewardDataData.consumeData();

            String balance;
            if (rewardData != null && rewardData.getStatus().isSuccess()
                    && rewardData.getCoinBalance() > 0) {
                balance = "Coin Balance: " + rewardData.getCoinBalance();
            } else {
                balance = "Coin Balance: 00";
            }
            tvRewardCoinBalance.setText(balance);
        });
        // The 0L argument is passed straight to the reward fetch.
        viewModel.fetchGasRewardsData(0L);
    }

    /**
     * Loads the tip HTML into a WebView inside an alert dialog. A tip with a button URL gets three
     * buttons (link, OK, don't show again); one without gets two.
     */
    private void showHtmlTipDialog(final Webtip webtip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_webtip, null);
        TextView title = view.findViewById(R.id.dialog_title);
        title.setText(webtip.getTitle());
        View progressBar = view.findViewById(R.id.webview_progressbar);
        WebView webView = view.findViewById(R.id.dialog_content);
        webView.setWebViewClient(new MyWebViewClient(progressBar, webtip.getHtml()));
        webView.loadDataWithBaseURL(null, webtip.getHtml(), "text/html", "UTF-8", null);
        builder.setView(view);

        if (webtip.getButtonUrl() != null && !webtip.getButtonUrl().isEmpty()) {
            builder.setPositiveButton(webtip.getButtonName() != null && !webtip.getButtonName().isEmpty() ? webtip.getButtonName() : getResources().getString(R.string.learn_more), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Following the tip's link also marks it as not to be shown again before
                    // opening the URL.
                    viewModel.webtipMarkDontShowAgain(webtip.getId());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webtip.getButtonUrl()));
                    startActivity(intent);
                    isWebtipVisible = false;
                }
            });
            builder.setNeutralButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    isWebtipVisible = false;
                }
            });
            builder.setNegativeButton(R.string.do_not_show_again, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    viewModel.webtipMarkDontShowAgain(webtip.getId());
                    dialog.dismiss();
                    isWebtipVisible = false;
                }
            });
        } else {
            builder.setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isWebtipVisible = false;
                }
            });
            builder.setNegativeButton(R.string.do_not_show_again, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    viewModel.webtipMarkDontShowAgain(webtip.getId());
                    dialog.dismiss();
                    isWebtipVisible = false;
                }
            });
        }

        final AlertDialog dialog = builder.create();
        // Buttons exist only once the dialog is shown, so the white backgrounds are set in the
        // show listener. The neutral button is null in the two-button layout.
        dialog.setOnShowListener(dialog1 -> {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            positiveButton.setBackgroundColor(Color.WHITE);
            negativeButton.setBackgroundColor(Color.WHITE);

            if (neutralButton != null) {
                neutralButton.setBackgroundColor(Color.WHITE);
            }
        });
        dialog.show();

        // Records that a tip is open and stores "show web tip" in the inherited preferences.
        isWebtipVisible = true;
        sharedPreferences.edit().putBoolean("show web tip", true).apply();
    }

    private void showActivationError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle(R.string.activation_warning_title);
        // OK sends the user to the upgrades page with the "ACTIVATE_DEVICE" option; Cancel only
        // closes the dialog.
        builder.setPositiveButton(getString(R.string.ok_caps), (dialog, which) -> {
            if (listener != null) {
                listener.showUpgrades("ACTIVATE_DEVICE");
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Maps menuSelection to a host navigation call; only the add/edit case uses vid, and SUMMARY
     * also covers any unmatched value.
     */
    private void goToSelection(String vid) {
        if (listener != null) {
            switch (menuSelection) {
                case HEALTH:
                    listener.showHealth();
                    break;
                case TRIPS:
                    listener.showTrips();
                    break;
                case EMISSION:
                    listener.showEmissions();
                    break;
                case FUEL:
                    listener.showFuel();
                    break;
                case LOCATION:
                    listener.showLocation();
                    break;
                case ADD_EDIT_VEHCILE:
                    listener.showAddEditVehicle(false, vid);
                    break;
                case SUMMARY:
                default:
                    listener.showSummary();
                    break;
            }
        }
    }

    /**
     * Opens the content URI read-only, decodes a full-size bitmap from its descriptor and closes
     * the descriptor before returning; the caller scales it down afterwards.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uri, "r");
        Bitmap image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
        parcelFileDescriptor.close();
        return image;
    }

    /**
     * Starts the gallery picker for a profile image; the result is handled by onActivityResult
     * under PROFILE_IMAGE_REQUEST.
     */
    @OnClick(R.id.profile_image)
    void profileImageClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PROFILE_IMAGE_REQUEST);
    }

    @OnClick(R.id.all_vehicles_button)
    void onAllVehiclesClicked() {
        if (listener != null) {
            listener.showLocationAll();
        }
    }

    @OnClick(R.id.add_vehicle_layout)
    void onAddNewVehicleClicked() {
        if (listener != null) {
            listener.showAddEditVehicle(true, null);
        }
    }

    @OnClick(R.id.health_score_btn)
    void healthScoreClick() {
        // Health, emission and fuel all pick a vehicle; trips pick a driver instead.
        selectVehicle(Selection.HEALTH, healthScoreBtn);
    }

    @OnClick(R.id.trip_score_btn)
    void tripScoreClick() {
        selectDriver(Selection.TRIPS, tripScoreBtn);
    }

    @OnClick(R.id.emission_score_btn)
    void emissionScoreClick() {
        selectVehicle(Selection.EMISSION, emissionScoreBtn);
    }

    @OnClick(R.id.fuel_score_btn)
    void fuelScoreClick() {
        selectVehicle(Selection.FUEL, fuelScoreBtn);
    }

    @OnClick(R.id.compare_btn)
    void compareClick() {
        if (listener != null) {
            listener.showGraphForAllUsers();
        }
    }

    @OnClick(R.id.add_vehicle_button)
    void addEditVehicleClick() {
        // The add/edit button uses the vehicle menu, which adds an extra "add vehicle" entry for
        // this selection.
        selectVehicle(Selection.ADD_EDIT_VEHCILE, addEditButton);
    }

    @OnClick(R.id.refer_a_friend)
    void referAFriendClick() {
        if (listener != null) {
            listener.showReferAFriend();
        }
    }

    @OnClick(R.id.refer_a_friend_info)
    void referAFriendInfoClick() {
        showDialog(R.string.info_pop_invite_friends_cash_title, R.string.refer_a_friend_description);
    }

    @OnClick(R.id.check_rewards_fl)
    void checkRewardsClick() {
        if (listener != null) {
            // Each rewards entry shows its tutorial while the matching preference flag is set, and
            // the real page otherwise.
            if (preferenceManager.gasRewardTutorial()) {
                listener.showGasRewardTutorial();
            } else {
                listener.showGasRewards();
            }
        }
    }

    @OnClick(R.id.evaluate_gas_station_rewards_fl)
    void evaluateGasStationRewardsClick() {
        if (listener != null) {
            if (preferenceManager.showGasStationsTutorial()) {
                listener.showGasStationTutorial();
            } else {
                listener.openGasStationPageBasedOnUserType();
            }
        }
    }

    @OnClick(R.id.fillup_rewards_fl)
    void fillupRewardsClick() {

        if (listener != null) {
            // Clears any earlier fill-up vehicle so the fill-up flow starts without a preselected
            // vehicle.
            viewModel.setFillupSelectedVehicle(null);

            if (preferenceManager.fuelFillupsTutorial()) {
                listener.showFuelFillupsTutorial();
            } else {
                listener.openFuelFillupBasedOnVehicleAvailability();
            }
        }
    }

    /**
     * Lets the host reload vehicles, drivers and scores; the observers registered in setupUI
     * update the screen.
     */
    public void refreshVehiclesAndScores() {
        viewModel.fetchVehiclesDriversAndScores();
    }

    /**
     * Shows the progress bar from construction until the first page finishes loading.
     */
    public class MyWebViewClient extends WebViewClient {

        private View progressBar;
        private String htmlContent;

        public MyWebViewClient(View progressBar, String htmlContent) {
            this.progressBar = progressBar;
            progressBar.setVisibility(View.VISIBLE);
            this.htmlContent = htmlContent;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any navigation inside the tip reloads the tip's own HTML and returns true, so the
            // WebView never leaves the tip content.
            view.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public String tag() {
        return TAG;
    }
}
