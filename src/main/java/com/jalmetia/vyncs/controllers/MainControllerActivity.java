package com.jalmetia.vyncs.controllers;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.notifications.FCMMessagingService;
import com.jalmetia.vyncs.util.JalmetiaUncaughtExceptionHandler;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.viewmodels.VyncsViewModelFactory;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncs.views.fragments.DriverHeaderFragment;
import com.jalmetia.vyncs.views.fragments.EditFuelEntryFragment;
import com.jalmetia.vyncs.views.fragments.GroupMenuFragment;
import com.jalmetia.vyncs.views.fragments.MapFragment;
import com.jalmetia.vyncs.views.fragments.MapQuestNetworkPermissionFragment;
import com.jalmetia.vyncs.views.fragments.NearestGasStationFragment;
import com.jalmetia.vyncs.views.fragments.SummaryMenuFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;
import com.jalmetia.vyncs.views.fragments.VyncsFragment;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;
import com.google.firebase.FirebaseApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;

public class MainControllerActivity extends AppCompatActivity implements MainControllerListener,
                                                                         GroupPhoneDialog.PhoneSelectionDialogListener,
                                                                         DriverHeaderFragment.DriverHeaderDateListener,
                                                                         VehicleHeaderFragment.VehicleHeaderDateListener {

    public static final String TAG = "MainController";

    /**
     * Tags used to find the menu, main, header and map fragments again through the fragment
     * manager.
     */
    private static final String MENU_TAG = "menu";
    public static final String MAIN_TAG = "main";
    private static final String HEADER_TAG = "header";
    public static final String MAP_TAG = "MapFragment";

    /**
     * Back stack names passed to addToBackStack, so a whole flow can be popped by name.
     */
    public static final String MAIN_STACK = "main_stack";
    private static final String GROUP_STACK = "group_stack";
    private static final String SUMMARY_STACK = "summary_stack";
    private static final String SIGNUP_STACK = "signup_stack";
    public static final String TEMP_STACK = "temp_stack";

    public static final String PUSH_NOTIFICATION = "push_notification";

    public static final String NOTIFICATION_OPEN_HOME = "home";
    public static final String NOTIFICATION_OPEN_FILLUP = "fill_up";
    public static final String NOTIFICATION_OPEN_NEARESTGASSTATIONS = "nearest_gas_stations";
    public static final String NOTIFICATION_OPEN_RMA_HISTORY = "rma_history";
    public static final String NOTIFICATION_OPEN_SHOPATVYNCS = "shop_vyncs";
    public static final String NOTIFICATION_PARAMS = "params";

    public static final String NOTIFICATION_EXTRA_VID = "vehicle vid";

    String cachedUsername;
    String cachedPassword;
    boolean shouldAutoLogin;

    public FragmentManager fragmentManager;

    //Header Views
    private CircleImageView profileImageView;
    private FrameLayout profileImageArea;
    LinearLayout headerView;
    private TextView fullNameTextView;

    private View loadingContainer;
    private View fragmentContainer;

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;

    private SharedPreferences sharedPreferences;

    private FrameLayout flChatSupport;
    private ImageView ivNeedHelp;
    private ImageView ivChatSupportRemove;

    private Hashtable<String, String> driverPairs2 = new Hashtable<>();


    //
    // Side Navigation drawer
    //
    private ConstraintLayout navGroups;

    private ConstraintLayout navVehicleSummary, navVehicleHealth, navVehicleFuel, navVehicleEmission,
                             navVehicleNotification, navLocation, navAutoRefresh, navChatSupport;

    private ConstraintLayout navDriver, navDriverTrips, navDriverScoreCompare, navDriverNotification, navDriverSafety;

    private ConstraintLayout navVehicle, navAddEditVehicle;

    private ConstraintLayout navFuelFillups, navNearbyGasStation, navMoneyOnGas, navSaveOnGas, navNewsletter;

    private ConstraintLayout navVyncsFleet, navGpsRate, navCheckDevice, navActivateDevice;

    private ConstraintLayout navUploadLogs, navTechSupport;

    private ConstraintLayout navMaintenance, navMaintenanceHistory, navRmaStatus, navMaintenanceHistoryFleet;

    private ConstraintLayout navRoadside;

    private ConstraintLayout navSupport, navFaq;

    private ConstraintLayout navSettings;

    private ConstraintLayout navBuyMore;

    private ConstraintLayout navUpgrades, navShopAtVyncs, navRenewServices, navObd2Extension;

    private ConstraintLayout navReferAFriend;

    private ConstraintLayout navRewards, navRewardsTutorial;

    private ConstraintLayout navCustomMaintenance;

    private ConstraintLayout navHome;

    private ConstraintLayout navLogout;

    private ConstraintLayout navRecall;

    private ConstraintLayout navNewDevice;

    private ConstraintLayout nav12VoltAdapter;

    private ConstraintLayout userForum;

    private View unseenForumFlag;
    private View unseenNewsFlag;

    private LinearLayout navGroupVehicle, navGroupDriver, navGroupMaintenance,
                         navGroupSaveOnGas, navGroupSupport, navGroupBuyMore,
                         navGroupUpgrade;

    private Menu optionsMenu;

    User user = null;

    private AlertDialog dialog;

    boolean chatSupportForceClosed = false;
    boolean groupUserAddingDevice = false;

    /**
     * Each permission request uses its own code so the result callback can tell which request
     * answered; keep them distinct from each other and from 101.
     */
    private final int MAPQUEST_PHONE_STATE_PERMISSION_REQUEST = 276;
    private final int STORAGE_PERMISSION_REQUEST = 495;
    private final int CAMERA_PERMISSION_REQUEST = 498;
    private final int BARCODE_CAMERA_PERMISSION_REQUEST = 501;
    private final int GROUPS_LOCATION_REQUEST = 312;
    private final int FUEL_FILLUP_LOCATION_REQUEST = 123;
    private final int NEARBY_GAS_STATION_LOCATION_REQUEST = 124;
    private final int PHONE_PERMISSION_REQUEST = 284;
    private final int RECORD_AUDIO_PERMISSION_REQUEST = 714;
    private final int BREATHE_LOCATION_REQUEST = 327;

    private ImageLoader imageLoader;
    PreferenceManager preferenceManager;

    private AlertDialog permissionDialog;

    private MainViewModel viewModel;

    private String[] drivers;

    private GroupLocationManager groupLocationManager;

    private int contextMenuItemId = 0;

    private boolean orientationChanged = false;

    private boolean userVisitedAppSettingsForPermissions = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidLogger.v(getApplicationContext(), TAG, "onCreate() - savedInstanceState: " + savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_controller);

        //call this so firebase can be initialized before accessing the instance.
        FirebaseApp.initializeApp(getApplicationContext());

        loadingContainer = findViewById(R.id.loading_container);
        fragmentContainer = findViewById(R.id.fragment_container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer starts locked closed, so swiping cannot open it; nothing in this method
        // unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //Get header view used for the drawer.
        headerView = (LinearLayout) findViewById(R.id.header_view);

        flChatSupport = (FrameLayout) findViewById(R.id.chat_support_layout);
        ivNeedHelp = (ImageView) findViewById(R.id.chat_support_need_help);
        ivChatSupportRemove = (ImageView) findViewById(R.id.chat_support_remove);

        //Get profile picture view from header.
        profileImageView = (CircleImageView) headerView.findViewById(R.id.profile_image);
        fullNameTextView = (TextView) headerView.findViewById(R.id.full_name);

        preferenceManager = new PreferenceManager(this);
        imageLoader = new ImageLoader(this);

        permissionDialog = new AlertDialog.Builder(this).create();

        // Only installs the handler when the current default is not already one, so recreating the
        // activity does not stack up a new instance each time. Any other default handler is
        // replaced.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof JalmetiaUncaughtExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new JalmetiaUncaughtExceptionHandler(getFilesDir().getAbsolutePath()));
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request. Request code 101 must stay distinct from the request codes declared above.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }

        FCMMessagingService.getToken(getClass());
        UserPreferences.getInstance(getApplicationContext());
        groupLocationManager = GroupLocationManager.getInstance(getApplicationContext());

        // The view model is scoped to this activity and survives configuration changes, which is
        // why the else branch below can read the cached user without logging in again.
        viewModel = new ViewModelProvider(this, new VyncsViewModelFactory()).get(MainViewModel.class);

        fragmentManager = getSupportFragmentManager();

        sharedPreferences = getSharedPreferences("JALMETIA_PREFERANCES.txt", Context.MODE_PRIVATE);
        // Missing keys read back as empty strings and auto-login as false.
        cachedUsername = sharedPreferences.getString("MINEFLEET USERNAME KEY", "");
        cachedPassword = sharedPreferences.getString("PASSWORD KEY", "");
        // Opening from a push notification forces auto-login even when the stay-signed-in
        // preference is off.
        shouldAutoLogin = launchedFromPushNotification() || sharedPreferences.getBoolean("STAYSIGNEDIN", false);

        setupNavMenu();

        initObserversForController();

        configureToolbar();

        // Order matters: the welcome tutorial wins over everything. A fresh start (no saved
        // state), or a view model that asks for login, goes to the login screen. Only a recreation
        // with a live session reaches the else branch.
        if (preferenceManager.showWelcomeTutorial()) {
            showIntroWelcome();
        } else if (viewModel.shouldLogin() || savedInstanceState == null) {
            showLoginFragment(cachedUsername, cachedPassword, shouldAutoLogin);
        } else {
            orientationChanged = true;

            //Load drawer for the cached user.
            User user = viewModel.getUser();
            if (user != null) {
                // Picks the drawer layout from the user category: 6, 18 and 20 get their own
                // drawers, and every other value falls to the consumer drawer.
                switch (user.getCategory()) {
                    default:
                        consumerNavDrawer();
                        break;
                    case 6:
                        fleetNavDrawer();
                        break;
                    case 18:
                        subfleetNavDrawer();
                        break;
                    case 20:
                        groupNavDrawer();
                        break;
                }

                orientationChanged = true;
            }
        }

        // Remembers that the user closed the chat bubble, not just that it is hidden.
        ivChatSupportRemove.setOnClickListener(view -> {
            chatSupportForceClosed = true;
            toggleChatSupport(false);
        });

        ivNeedHelp.setOnClickListener(view -> {
            showChatSupportDialog();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the check, so returning from app settings triggers the group
        // phone check only once.
        if (userVisitedAppSettingsForPermissions) {
            userVisitedAppSettingsForPermissions = false;
            checkGroupPhonesAndStartService(true);
        }

        // If the header shows the nearest gas stations, refresh the current location
        Fragment headerFragment = fragmentManager.findFragmentByTag(HEADER_TAG);
        // Only a nearest gas station header is refreshed; other headers are left alone.
        if (headerFragment instanceof NearestGasStationFragment) {
            ((NearestGasStationFragment) headerFragment).requestCurrentLocationIfNeeded();
        }

        // If the user left the app with a partial fuel fill-up entry on screen, request its location again
        Fragment mainFragment = fragmentManager.findFragmentByTag(MAIN_TAG);
        // A fill-up entry left on screen asks again for location. Without the permission, it shows
        // the reasoning dialog first instead of requesting straight away.
        if (mainFragment instanceof EditFuelEntryFragment) {
            if (checkLocationPermission())
                ((EditFuelEntryFragment) mainFragment).requestLocation();
            else {
                showDialogForPermission(R.string.fuel_location_reasoning,
                    (dialogInterface, which) -> {
                        requestLocationPermissionForFuelFillups();
                        dialogInterface.dismiss();
                    },
                    (dialogInterface, which) -> dialogInterface.dismiss());
            }
        }
        else if(mainFragment instanceof MapQuestNetworkPermissionFragment){
            // The permission may have been granted in system settings while the app was away. In
            // that case the permission screen is closed and home is shown; otherwise it is told
            // the permission is still denied.
            if(checkPhoneStatePermission()){
                ((MapQuestNetworkPermissionFragment)mainFragment).dismissDialog();
                finishFragment();
                initAndShowHome();
            } else {
                ((MapQuestNetworkPermissionFragment)mainFragment).onPermissionDenied();
            }
        }


    }

    /**
     * Both OK and "do not show again" open chat support, but only the second clears the
     * preference, so later calls skip the dialog and open the page directly.
     */
    public void showChatSupportDialog() {
        if (preferenceManager.showChatSupportInfoDialog()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.chat_support_title);
            builder.setMessage(R.string.chat_support_message);
            builder.setPositiveButton(R.string.ok_caps, (dialogInterface, i) -> launchChatSupportWeb());
            builder.setNeutralButton(R.string.do_not_show_again, (dialogInterface, i) -> {
                launchChatSupportWeb();
                preferenceManager.setShowChatSupportInfoDialog(false);
            });
            builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            launchChatSupportWeb();
        }
    }

    private void launchChatSupportWeb() {
        Uri webpage = Uri.parse("https://chat.example/#max-widget");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }


    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public MainViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Nothing is added to the back stack, so Back does not return to the fragment this replaces.
     */
    private void replaceMainFragmentNoBackstack(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, MAIN_TAG);
        transaction.commit();
    }

    private void replaceMainFragmentWithBackstack(Fragment fragment) {
        replaceMainFragmentWithBackstack(fragment, MAIN_STACK);
    }

    /**
     * The stack name lets a later pop by name unwind every entry pushed under the same group at
     * once.
     */
    private void replaceMainFragmentWithBackstack(Fragment fragment, String stackName) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, MAIN_TAG);
        transaction.addToBackStack(stackName);
        transaction.commit();
    }

    /**
     * Adds rather than replaces, so the previous main and map fragments are only hidden and keep
     * their state. Several fragments can then carry MAIN_TAG at once. The caller owns the
     * transaction and must commit it.
     */
    public void addMainFragment(FragmentTransaction transaction, VyncsFragment fragment) {
        AndroidLogger.v(getApplicationContext(), TAG, "addMainFragment()");

        Fragment mainFragment = fragmentManager.findFragmentByTag(MAIN_TAG);
        Fragment mapFragment = fragmentManager.findFragmentByTag(MAP_TAG);

        if (mainFragment != null && mainFragment.isVisible()) {
            transaction.hide(mainFragment);
        }

        if (mapFragment != null && mapFragment.isVisible()) {
            transaction.hide(mapFragment);
        }

        transaction.add(R.id.main_fragment, fragment, MAIN_TAG);
        transaction.show(fragment);
    }

    /**
     * Fleet and group modes replace the main container, so the map is shown at once. Other modes
     * add the map hidden, so it can load in the background and be revealed later by
     * showMapFragment. Always returns true.
     */
    private boolean initMapFragment(FragmentTransaction transaction, String mode) {
        MapFragment fragment = MapFragment.newInstance(mode);

        if (mode.equalsIgnoreCase("fleet") || mode.equalsIgnoreCase("group")) {
            transaction.replace(R.id.main_fragment, fragment, MAP_TAG);
        } else {
            transaction.add(R.id.main_fragment, fragment, MAP_TAG);
            transaction.hide(fragment);
        }
        return true;
    }

    private void showMapFragment(FragmentTransaction transaction, String mode) {
        AndroidLogger.v(getApplicationContext(), TAG, "showMapFragment()");
        MapFragment fragment = (MapFragment) fragmentManager.findFragmentByTag(MAP_TAG);
        Fragment mainFragment = fragmentManager.findFragmentByTag(MAIN_TAG);

        if (fragment != null) {
            // A map that is not ready yet keeps the mode and applies it once ready. "location" and
            // any unrecognised mode show the last location.
            if (fragment.isReady() == true) {
                // Switching on a null mode would throw, so callers must always pass a mode.
                switch (mode) {
                    case "location":
                    default:
                        fragment.showLastLocation();
                        break;
                    case "day":
                        fragment.showLocationByDay();
                        break;
                    case "all":
                        fragment.showLocationAll();
                        break;
                    case "trip":
                        fragment.showTrip();
                        break;
                    case "group":
                        fragment.showGroups();
                        break;
                    case "fill_up":
                        fragment.showFuelFillups();
                        break;
                    case "nearby_gas_stations":
                        fragment.showNearbyGasStation();
                        break;
                }
            } else {
                // Map not ready yet: store the mode so it is shown once ready
                fragment.setMode(mode);
            }
        }

        // The main fragment is hidden and the map shown even when the mode only changes what the
        // map displays. If no map fragment exists, the main fragment is still hidden.
        if (mainFragment != null && mainFragment.isVisible()) {
            transaction.hide(mainFragment);
        }
        if (fragment != null && !fragment.isVisible()) {
            transaction.show(fragment);
        }
    }

    /**
     * Replace keeps at most one fragment in the head container under HEADER_TAG.
     */
    private void addHeaderFragment(FragmentTransaction transaction, Fragment fragment) {
        transaction.replace(R.id.head_fragment, fragment, HEADER_TAG);
    }

    /**
     * Only a visible header is removed; a hidden one stays attached. The caller commits the
     * transaction.
     */
    public void removeHeaderFragment(FragmentTransaction transaction) {
        AndroidLogger.v(getApplicationContext(), TAG, "removeHeaderFragment()");

        Fragment fragment = fragmentManager.findFragmentByTag(HEADER_TAG);
        if (fragment != null && fragment.isVisible()) {
            transaction.remove(fragment);
        }
    }


    /**
     * Summary and group menus share the tail container and MENU_TAG, so adding either replaces the
     * other.
     */
    private void addSummaryMenuFragment(FragmentTransaction transaction, String menuName) {
        SummaryMenuFragment fragment = SummaryMenuFragment.newInstance(menuName);
        transaction.replace(R.id.tail_fragment, fragment, MENU_TAG);
    }

    private void addGroupMenuFragment(FragmentTransaction transaction, String menuName) {
        GroupMenuFragment fragment = GroupMenuFragment.newInstance(menuName);
        transaction.replace(R.id.tail_fragment, fragment, MENU_TAG);
    }

    /**
     * As with the header, a hidden menu fragment is left in place.
     */
    public void removeMenuFragment(FragmentTransaction transaction) {
        AndroidLogger.v(getApplicationContext(), TAG, "removeMenuFragment()");

        Fragment fragment = fragmentManager.findFragmentByTag(MENU_TAG);
        if (fragment != null && fragment.isVisible()) {
            transaction.remove(fragment);
        }
    }

}
