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
import android.content.DialogInterface;
import android.provider.Settings;
import androidx.annotation.NonNull;
import com.jalmetia.vyncs.models.DriversData;
import com.jalmetia.vyncs.models.LastFillupStatusData;
import com.jalmetia.vyncs.views.dialogs.UpdateFillupGasPriceDialog;
import com.jalmetia.vyncs.views.fragments.AddOrEditVehicleFragment;
import com.jalmetia.vyncs.views.fragments.BreathDataSubmissionFragment;
import com.jalmetia.vyncs.views.fragments.EmergencyPageFragment;
import com.jalmetia.vyncs.views.fragments.GroupSettingsFragment;
import com.jalmetia.vyncs.views.fragments.LoginFragment;
import com.jalmetia.vyncs.views.fragments.SignupDeviceValidationFragment;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.ActivityInfo;
import android.view.ContextMenu;
import android.view.MenuItem;
import androidx.appcompat.app.ActionBar;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.fragments.Ask_A_Question_Fragment;
import com.jalmetia.vyncs.views.fragments.BreatheDescriptionFragment;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;
import com.jalmetia.vyncs.views.fragments.CustomMaintenanceListFragment;
import com.jalmetia.vyncs.views.fragments.EmissionPageFragment;
import com.jalmetia.vyncs.views.fragments.ForumSubmissionFragment;
import com.jalmetia.vyncs.views.fragments.ForumUserSuggestion;
import com.jalmetia.vyncs.views.fragments.FragmentShareStories;
import com.jalmetia.vyncs.views.fragments.FuelEntryListFragment;
import com.jalmetia.vyncs.views.fragments.FuelPageFragment;
import com.jalmetia.vyncs.views.fragments.HealthPageFragment;
import com.jalmetia.vyncs.views.fragments.MoneyOnGasFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketFragment;
import com.jalmetia.vyncs.views.fragments.TripPageFragment;
import com.jalmetia.vyncs.views.fragments.UserForumFragment;
import java.util.List;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.core.view.GravityCompat;
import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.views.fragments.WebFragment;
import com.google.android.material.snackbar.Snackbar;
import com.jalmetia.vyncs.models.FamilyMemberView;
import com.jalmetia.vyncs.models.Webtip;
import com.jalmetia.vyncs.util.EncryptionUtil;
import com.jalmetia.vyncs.views.dialogs.GroupFilterSelectDialog;
import com.jalmetia.vyncs.views.fragments.BreathCountdownFragment;
import com.jalmetia.vyncs.views.fragments.BreathDataVisualizationFragment;
import com.jalmetia.vyncs.views.fragments.BreatheAtVyncsInfoFragment;
import com.jalmetia.vyncs.views.fragments.BreatheConfirmationFragment;
import com.jalmetia.vyncs.views.fragments.CarRecallTutorialFragment;
import com.jalmetia.vyncs.views.fragments.CheckRecallFragment;
import com.jalmetia.vyncs.views.fragments.GasStationsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.GroupsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.IntroConsumerTutorialFragment;
import com.jalmetia.vyncs.views.fragments.IntroFleetTutorialFragment;
import com.jalmetia.vyncs.views.fragments.IntroGroupsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.IntroReadyFragment;
import com.jalmetia.vyncs.views.fragments.IntroTypeSelectionFragment;
import com.jalmetia.vyncs.views.fragments.IntroWelcomeVyncsFragment;
import com.jalmetia.vyncs.views.fragments.RMADetailsFragment;
import com.jalmetia.vyncs.views.fragments.RMAListFragment;
import com.jalmetia.vyncs.views.fragments.SignupHowKnowVyncsFragment;
import android.graphics.Bitmap;
import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.FAQ;
import com.jalmetia.vyncs.views.dialogs.ShopAtVyncsDialog;
import com.jalmetia.vyncs.views.fragments.CustomMaintenanceVehicleFragment;
import com.jalmetia.vyncs.views.fragments.DeviceSelectionFragment;
import com.jalmetia.vyncs.views.fragments.DistanceDrivenGraphFragment;
import com.jalmetia.vyncs.views.fragments.EulaFragment;
import com.jalmetia.vyncs.views.fragments.FAQItemFragment;
import com.jalmetia.vyncs.views.fragments.FAQListFragment;
import com.jalmetia.vyncs.views.fragments.ForgotPasswordFragment;
import com.jalmetia.vyncs.views.fragments.MaintenanceHistoryFragment;
import com.jalmetia.vyncs.views.fragments.NotificationPageFragment;
import com.jalmetia.vyncs.views.fragments.RecallPageFragment;
import com.jalmetia.vyncs.views.fragments.ShopAtVyncsFragment;
import com.jalmetia.vyncs.views.fragments.ShopAtVyncsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.SignupDeviceAccountFragment;
import com.jalmetia.vyncs.views.fragments.SignupGroupEmailFragment;
import com.jalmetia.vyncs.views.fragments.SignupGroupPasswordFragment;
import com.jalmetia.vyncs.views.fragments.SignupGroupProfileFragment;
import com.jalmetia.vyncs.views.fragments.SignupGroupSecurityFragment;
import com.jalmetia.vyncs.views.fragments.SubsystemAlertsFragment;
import com.jalmetia.vyncs.views.fragments.SummaryPageFragment;
import com.jalmetia.vyncs.views.fragments.UpgradeFragment;
import com.jalmetia.vyncs.models.ForumPosts;
import com.jalmetia.vyncs.views.fragments.AccountInformationFragment;
import com.jalmetia.vyncs.views.fragments.CreateGroupFragment;
import com.jalmetia.vyncs.views.fragments.EmissionsGraphFragment;
import com.jalmetia.vyncs.views.fragments.ForumCommunityPolicy;
import com.jalmetia.vyncs.views.fragments.ForumTopicPostFragment;
import com.jalmetia.vyncs.views.fragments.ForumTopicsFragment;
import com.jalmetia.vyncs.views.fragments.FragmentForumAdminDesk;
import com.jalmetia.vyncs.views.fragments.FuelEntryTutorialFragment;
import com.jalmetia.vyncs.views.fragments.GasRewardsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.GroupJoinCreateSelectionFragment;
import com.jalmetia.vyncs.views.fragments.GroupJoinFragment;
import com.jalmetia.vyncs.views.fragments.GroupListFragment;
import com.jalmetia.vyncs.views.fragments.LeaderBoard;
import com.jalmetia.vyncs.views.fragments.LeaderboardListFragment;
import com.jalmetia.vyncs.views.fragments.NotificationSettingsFragment;
import com.jalmetia.vyncs.views.fragments.RenewServicesFragment;
import com.jalmetia.vyncs.views.fragments.ScoreComparisonGraphFragment;
import com.jalmetia.vyncs.views.fragments.SettingsFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketRateFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketUpdateFragment;
import com.jalmetia.vyncs.views.fragments.UnitAndPreferencesFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.views.dialogs.UpgradesDialog;
import com.jalmetia.vyncs.views.fragments.BarcodeScannerFragment;
import com.jalmetia.vyncs.views.fragments.CheckDeviceStepOneFragment;
import com.jalmetia.vyncs.views.fragments.CheckDeviceStepThreeFragment;
import com.jalmetia.vyncs.views.fragments.CheckDeviceStepTwoFragment;
import com.jalmetia.vyncs.views.fragments.ForumLandingFragment;
import com.jalmetia.vyncs.views.fragments.GasRewardFragment;
import com.jalmetia.vyncs.views.fragments.NewDeviceTutorialFragment;
import com.jalmetia.vyncs.views.fragments.ReferFriendFragment;
import com.jalmetia.vyncs.views.fragments.ReportMissingGasStationFragment;
import com.jalmetia.vyncs.views.fragments.RewardWebTutorialFragment;
import com.jalmetia.vyncs.views.fragments.UpdateVehicleFragment;

public class MainControllerActivity extends AppCompatActivity implements MainControllerListener,
                                                                         GroupPhoneDialog.PhoneSelectionDialogListener,
                                                                         DriverHeaderFragment.DriverHeaderDateListener,
                                                                         VehicleHeaderFragment.VehicleHeaderDateListener {

    /**
     * Log tag for this class; many log calls below pass the same text as a literal instead of this
     * constant.
     */
    public static final String TAG = "MainController";

    /**
     * Tag of whatever fragment sits in the tail container, either a SummaryMenuFragment or a
     * GroupMenuFragment; code below also looks it up by the literal "menu", so a rename has to
     * change both places.
     */
    private static final String MENU_TAG = "menu";
    /**
     * Tag given to the page in the main container. addMainFragment adds new pages under this tag
     * while the older ones stay added but hidden, so several fragments can carry it at once;
     * lookups below also use the literal "main".
     */
    public static final String MAIN_TAG = "main";
    /**
     * Tag of the fragment in the head container (vehicle or driver header, fuel entry editor,
     * nearest-station list); also looked up by the literal "header".
     */
    private static final String HEADER_TAG = "header";
    /**
     * Tag of the shared MapFragment, which lives in the main container next to the pages; code
     * below also uses the literal "MapFragment".
     */
    public static final String MAP_TAG = "MapFragment";

    /**
     * Back stack names passed to addToBackStack, so a whole flow can be popped by name.
     *
     * Pages the user navigates between go on MAIN_STACK. Short flows (check-device steps, the
     * new-device tutorial) use TEMP_STACK so they can be popped together by name.
     */
    public static final String MAIN_STACK = "main_stack";
    /**
     * Entries for the group list and the join/create pages. showGroupList pops this name before
     * pushing the list again, and Back pops the whole run at once while the group menu is visible
     * and the map is hidden.
     */
    private static final String GROUP_STACK = "group_stack";
    /**
     * Summary, health, fuel, emissions, trips and location pages each push under this name; while
     * the summary menu is showing, Back pops the whole run in one step instead of one page at a
     * time.
     */
    private static final String SUMMARY_STACK = "summary_stack";
    /**
     * Signup pages push under this name so signupComplete can discard the whole signup flow before
     * returning to login.
     */
    private static final String SIGNUP_STACK = "signup_stack";
    public static final String TEMP_STACK = "temp_stack";

    /**
     * Intent extra key for a notification launch; its presence alone makes
     * launchedFromPushNotification() true, and its value picks the screen to open. The methods
     * below compare against literal copies of these strings.
     */
    public static final String PUSH_NOTIFICATION = "push_notification";

    /**
     * Possible values of the push extra, mapped to screens in handlePushNotificationIfNecessary
     * and to Back behaviour in onBackPressed.
     */
    public static final String NOTIFICATION_OPEN_HOME = "home";
    public static final String NOTIFICATION_OPEN_FILLUP = "fill_up";
    public static final String NOTIFICATION_OPEN_NEARESTGASSTATIONS = "nearest_gas_stations";
    public static final String NOTIFICATION_OPEN_RMA_HISTORY = "rma_history";
    public static final String NOTIFICATION_OPEN_SHOPATVYNCS = "shop_vyncs";
    /**
     * Extra that carries the RMA identifier passed to showRmaDetails for an rma_history
     * notification.
     */
    public static final String NOTIFICATION_PARAMS = "params";

    /**
     * Extra holding a vehicle id, read by getNotificationVid and removed together with the push
     * extra in consumePushNotification.
     */
    public static final String NOTIFICATION_EXTRA_VID = "vehicle vid";

    /**
     * Credentials read from shared preferences in onCreate and handed to the login page. logout
     * clears the stored password but not these fields, so groupAccountUpgraded still logs in again
     * with the values read at creation.
     */
    String cachedUsername;
    String cachedPassword;
    /**
     * True when the activity was opened from a notification or the user chose to stay signed in;
     * tells LoginFragment to log in without a tap.
     */
    boolean shouldAutoLogin;

    /**
     * Support fragment manager, captured in onCreate; every transaction and tag lookup in this
     * class goes through it.
     */
    public FragmentManager fragmentManager;

    //Header Views
    private CircleImageView profileImageView;
    private FrameLayout profileImageArea;
    LinearLayout headerView;
    private TextView fullNameTextView;

    /**
     * Full-screen loading overlay switched by toggleLoading; onBackPressed hides it so a cancelled
     * page never leaves it covering the screen.
     */
    private View loadingContainer;
    /**
     * Anchor view for snackbars shown by showSnackBarMessage.
     */
    private View fragmentContainer;

    private Toolbar toolbar;
    /**
     * Drawer is locked closed in onCreate, so a swipe cannot open it; the toolbar's navigation
     * icon opens it from code in showNavToolbarAndHideOptions.
     */
    private DrawerLayout drawerLayout;

    private SharedPreferences sharedPreferences;

    /**
     * Floating chat-support bubble whose visibility and bottom margin are set by toggleChatSupport
     * and forceShowChatSupport.
     */
    private FrameLayout flChatSupport;
    private ImageView ivNeedHelp;
    private ImageView ivChatSupportRemove;

    /**
     * Maps a driver's first name to the driver's DID, filled by setAllDriversData. Entries are
     * added and never cleared, and a repeated first name replaces the DID stored earlier for that
     * name.
     */
    private Hashtable<String, String> driverPairs2 = new Hashtable<>();


    //
    // Side Navigation drawer
    //
    private ConstraintLayout navGroups;

    /**
     * Several of these rows act as context-menu anchors; onCreateContextMenu decides from the
     * clicked row's view id whether to list vehicles or drivers.
     */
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

    //Nav bar objects
    private ConstraintLayout navHome;

    private ConstraintLayout navLogout;

    private ConstraintLayout navRecall;

    private ConstraintLayout navNewDevice;

    private ConstraintLayout nav12VoltAdapter;

    private ConstraintLayout userForum;

    /**
     * Red badges in the drawer; unseenNewsFlag follows the view model's hasUnseenNews result and
     * is hidden when the newsletter is opened.
     */
    private View unseenForumFlag;
    private View unseenNewsFlag;

    /**
     * Collapsible sub-groups of the drawer. Tapping their header row flips visibility, and
     * hideSubMenuItems collapses them all when the drawer closes.
     */
    private LinearLayout navGroupVehicle, navGroupDriver, navGroupMaintenance,
                         navGroupSaveOnGas, navGroupSupport, navGroupBuyMore,
                         navGroupUpgrade;

    /**
     * Null until onCreateOptionsMenu runs; toggleOptionMenuItem and toggleAllOptionMenuItems do
     * nothing while it is null.
     */
    private Menu optionsMenu;

    /**
     * Not read by this method. The Home and Upgrades listeners declare their own local user from
     * viewModel.getUser(), which hides this field.
     *
     * Stays null until set elsewhere. initAndShowHome does nothing while it is null.
     *
     * Cached after authentication; setUserNavData reads the view model's user instead of this
     * field.
     */
    User user = null;

    private AlertDialog dialog;

    /**
     * Set when the user taps the bubble's remove icon; while true toggleChatSupport keeps the
     * bubble hidden. showLoginFragment resets it, and forceShowChatSupport ignores it.
     */
    boolean chatSupportForceClosed = false;
    /**
     * Set by groupsUserHaveDevice just before the vehicle chooser opens so that a group user's
     * choice goes to AddOrEditVehicleFragment rather than UpdateVehicleFragment;
     * onContextItemSelected clears it when it takes that path.
     */
    boolean groupUserAddingDevice = false;

    /**
     * Request codes for ActivityCompat.requestPermissions. onRequestPermissionsResult switches on
     * the same numbers written as literals, so a changed value must be changed in both places.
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

    /**
     * Loads profile pictures into the drawer header, using the noprofile drawable as placeholder.
     */
    private ImageLoader imageLoader;
    /* tutorial and preferences */
    /**
     * Tutorial flags are read at each tap, so a tutorial that has been cleared takes effect on the
     * next tap.
     *
     * Holds the tutorial flags that decide whether a tutorial or the real screen is shown.
     */
    PreferenceManager preferenceManager;

    /**
     * One dialog reused for every permission explanation; created empty in onCreate and refilled
     * by showDialogForPermission on each call.
     */
    private AlertDialog permissionDialog;

    /* controller members */
    private MainViewModel viewModel;

    /**
     * First names of the drivers from the last successful drivers response, in response order;
     * rebuilt on each success.
     */
    private String[] drivers;

    /* location related members */
    private GroupLocationManager groupLocationManager;

    /**
     * View id of the drawer row whose context menu is open. Written by onCreateContextMenu, read
     * by onContextItemSelected and reset to 0 there, so a later selection without a freshly opened
     * menu matches no row.
     */
    private int contextMenuItemId = 0;

    /**
     * True while the activity is being rebuilt from saved state; configureToolbar keeps the
     * toolbar visible when it is set, and onCreateOptionsMenu clears it.
     */
    private boolean orientationChanged = false;

    /**
     * Raised by the permission dialog's app-settings button; onResume sees it after the user
     * returns, lowers it and reruns the group phone check once.
     */
    private boolean userVisitedAppSettingsForPermissions = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs whether a saved state exists, which decides below between a fresh login and
        // restoring the drawer.
        AndroidLogger.v(getApplicationContext(), TAG, "onCreate() - savedInstanceState: " + savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls that follow, and before
        // setupNavMenu looks up the drawer rows.
        setContentView(R.layout.activity_main_controller);

        //call this so firebase can be initialized before accessing the instance.
        FirebaseApp.initializeApp(getApplicationContext());

        loadingContainer = findViewById(R.id.loading_container);
        fragmentContainer = findViewById(R.id.fragment_container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so the drawer cannot be swiped open before login; openDrawer from the
        // toolbar icon still works on a locked drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //Get header view used for the drawer.
        headerView = (LinearLayout) findViewById(R.id.header_view);

        flChatSupport = (FrameLayout) findViewById(R.id.chat_support_layout);
        ivNeedHelp = (ImageView) findViewById(R.id.chat_support_need_help);
        ivChatSupportRemove = (ImageView) findViewById(R.id.chat_support_remove);

        //Get profile picture view from header.
        profileImageView = (CircleImageView) headerView.findViewById(R.id.profile_image);
        fullNameTextView = (TextView) headerView.findViewById(R.id.full_name);

        // Created before the welcome-tutorial check below and before the drawer listeners, which
        // read tutorial flags from it on each tap.
        preferenceManager = new PreferenceManager(this);
        imageLoader = new ImageLoader(this);

        // Empty dialog; showDialogForPermission sets its title, message and three buttons every
        // time it is shown.
        permissionDialog = new AlertDialog.Builder(this).create();

        // The instanceof check keeps a recreated activity from wrapping the handler again; the
        // handler receives the app's files directory path.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof JalmetiaUncaughtExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new JalmetiaUncaughtExceptionHandler(getFilesDir().getAbsolutePath()));
        }

        // Notification posting is a runtime permission from API 33. Request code 101 has no case
        // in onRequestPermissionsResult, so the answer is not acted on there.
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

        // Activity-scoped view model: the same MainViewModel instance survives configuration
        // changes, which is what lets the restore branch below read the cached user.
        viewModel = new ViewModelProvider(this, new VyncsViewModelFactory()).get(MainViewModel.class);

        fragmentManager = getSupportFragmentManager();

        // Credentials and the stay-signed-in flag come from this private preferences file; logout
        // writes the same keys.
        sharedPreferences = getSharedPreferences("JALMETIA_PREFERANCES.txt", Context.MODE_PRIVATE);
        cachedUsername = sharedPreferences.getString("MINEFLEET USERNAME KEY", "");
        cachedPassword = sharedPreferences.getString("PASSWORD KEY", "");
        // A notification launch forces auto-login so the notification's target screen can open
        // once authentication finishes.
        shouldAutoLogin = launchedFromPushNotification() || sharedPreferences.getBoolean("STAYSIGNEDIN", false);

        // Must run before initObserversForController, whose hasUnseenNews observer writes to
        // unseenNewsFlag, which setupNavMenu assigns.
        setupNavMenu();

        initObserversForController();

        configureToolbar();

        // A pending welcome tutorial wins over everything. A fresh start (no saved state) or a
        // view model that asks for login shows the login page. Otherwise the activity is being
        // rebuilt, so the drawer rows are new views and are configured again for the cached user's
        // category: 6 fleet, 18 subfleet, 20 group, anything else consumer. Fragments themselves
        // are restored by the fragment manager.
        if (preferenceManager.showWelcomeTutorial()) {
            showIntroWelcome();
        } else if (viewModel.shouldLogin() || savedInstanceState == null) {
            showLoginFragment(cachedUsername, cachedPassword, shouldAutoLogin);
        } else {
            orientationChanged = true;

            //Load drawer for the cached user.
            User user = viewModel.getUser();
            if (user != null) {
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

        // Remembers the dismissal so later toggleChatSupport(true) calls keep the bubble hidden
        // until the next login page.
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
        // Handles the return from the system settings screen and from other apps.
        super.onResume();

        // The user went to app settings from the permission dialog; the group phone check is rerun
        // with a fresh network fetch so the location service can start if the permission is now
        // granted.
        if (userVisitedAppSettingsForPermissions) {
            userVisitedAppSettingsForPermissions = false;
            checkGroupPhonesAndStartService(true);
        }

        // If the header shows the nearest gas stations, refresh the current location
        Fragment headerFragment = fragmentManager.findFragmentByTag(HEADER_TAG);
        if (headerFragment instanceof NearestGasStationFragment) {
            ((NearestGasStationFragment) headerFragment).requestCurrentLocationIfNeeded();
        }

        // If the user left the app with a partial fuel fill-up entry on screen, request its location again
        Fragment mainFragment = fragmentManager.findFragmentByTag(MAIN_TAG);
        // A fuel entry on screen needs a location; if permission is still missing the user is
        // shown the explanation dialog with a button that asks again.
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
            // The user may have granted phone-state access in settings; if so the permission page
            // is dismissed and popped and the home screen is built, otherwise the page shows its
            // denied state.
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
     * Shows an explanation dialog before opening chat support until the user picks "do not show
     * again", which opens chat and stores the flag so later taps open chat directly.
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

    /**
     * Opens the chat widget page in whatever app handles an ACTION_VIEW web link.
     */
    private void launchChatSupportWeb() {
        Uri webpage = Uri.parse("https://chat.example/#max-widget");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }


    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /**
     * Replaces the view model reference; observers registered in onCreate remain attached to the
     * instance that was current then.
     */
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public MainViewModel getViewModel() {
        return viewModel;
    }

    /**
     * replace removes every fragment in the main container, including hidden pages and the map,
     * and adds no back stack entry, so Back cannot return to what was there. The login page and
     * the welcome intro use it as a fresh start.
     */
    private void replaceMainFragmentNoBackstack(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, MAIN_TAG);
        transaction.commit();
    }

    /**
     * Pushes onto MAIN_STACK, the default name for ordinary pages.
     */
    private void replaceMainFragmentWithBackstack(Fragment fragment) {
        replaceMainFragmentWithBackstack(fragment, MAIN_STACK);
    }

    /**
     * Unlike addMainFragment this replaces the container's contents, so earlier pages are removed
     * rather than hidden; popping the entry restores them.
     */
    private void replaceMainFragmentWithBackstack(Fragment fragment, String stackName) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, MAIN_TAG);
        transaction.addToBackStack(stackName);
        transaction.commit();
    }

    /**
     * Adds the page instead of replacing so the previous page keeps its state; the previous page
     * and the map are only hidden, and only if visible, so popping the transaction shows them
     * again as they were.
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
     * Fleet and group modes replace the main container so the map becomes the page itself; other
     * modes add the map hidden behind the consumer home so showMapFragment can reveal it later
     * without creating it again. The method returns true on both paths.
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

    /**
     * Reuses the map created by initMapFragment. A ready map switches view at once: "location" and
     * any unrecognised mode show the last location, the others map to their own view. A map that
     * is not ready stores the mode to apply later. The visible main page is then hidden and the
     * map shown; with no map fragment present only the hide happens.
     */
    private void showMapFragment(FragmentTransaction transaction, String mode) {
        AndroidLogger.v(getApplicationContext(), TAG, "showMapFragment()");
        MapFragment fragment = (MapFragment) fragmentManager.findFragmentByTag(MAP_TAG);
        Fragment mainFragment = fragmentManager.findFragmentByTag(MAIN_TAG);

        if (fragment != null) {
            if (fragment.isReady() == true) {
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

        if (mainFragment != null && mainFragment.isVisible()) {
            transaction.hide(mainFragment);
        }
        if (fragment != null && !fragment.isVisible()) {
            transaction.show(fragment);
        }
    }

    /**
     * replace drops whatever header was in the head container.
     */
    private void addHeaderFragment(FragmentTransaction transaction, Fragment fragment) {
        transaction.replace(R.id.head_fragment, fragment, HEADER_TAG);
    }

    /**
     * Removes the header only when it is visible; a hidden header stays attached.
     */
    public void removeHeaderFragment(FragmentTransaction transaction) {
        AndroidLogger.v(getApplicationContext(), TAG, "removeHeaderFragment()");

        Fragment fragment = fragmentManager.findFragmentByTag(HEADER_TAG);
        if (fragment != null && fragment.isVisible()) {
            transaction.remove(fragment);
        }
    }


    /**
     * Summary and group menus share the tail container and MENU_TAG, so adding one replaces the
     * other; onBackPressed tells them apart by class.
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
     * Removes the tail menu only when visible, so a page without a menu does not leave the
     * previous page's menu on screen.
     */
    public void removeMenuFragment(FragmentTransaction transaction) {
        AndroidLogger.v(getApplicationContext(), TAG, "removeMenuFragment()");

        Fragment fragment = fragmentManager.findFragmentByTag(MENU_TAG);
        if (fragment != null && fragment.isVisible()) {
            transaction.remove(fragment);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // grantResults is not read; each case asks the check* method for the current state
        // instead, and the number matches one of the request-code constants.
        switch ( requestCode ) {
            // Fuel fill-up location: a header EditFuelEntryFragment retries its location lookup; a
            // refusal shows the explanation dialog whose negative button only closes it.
            case  123: {
                if(checkLocationPermission()) {
                    Fragment fragment = fragmentManager.findFragmentByTag("header");
                    if (fragment instanceof EditFuelEntryFragment) {
                        ((EditFuelEntryFragment) fragment).requestLocation();
                    }
                } else {
                    showDialogForPermission(R.string.fuel_location_reasoning,
                            (dialog, which) -> {
                                requestLocationPermissionForFuelFillups();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                            });
                }
                break;
            }
            // Nearby gas stations: refusal offers to ask again, and the negative button also steps
            // back out of the station page since it cannot work without a location.
            case 124: {
                if(checkLocationPermission()){
                    Fragment fragment = fragmentManager.findFragmentByTag("header");
                    if (fragment instanceof NearestGasStationFragment) {
                        ((NearestGasStationFragment) fragment).requestLocation();
                    }
                } else {
                    showDialogForPermission(R.string.fuel_location_reasoning,
                            (dialog, which) -> {
                                requestLocationPermissionForNearbyGasStation();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                                onBackPressed();
                            });
                }
                break;
            }
            // Phone state: if the waiting permission page is showing it is popped and home is
            // built, or it shows its denied state. From elsewhere, a grant builds home and a
            // refusal offers a retry whose negative button finishes the activity.
            case 276: { // READ_PHONE_STATE via MapQuest library
                Fragment fragment = fragmentManager.findFragmentByTag("main");
                if (fragment instanceof MapQuestNetworkPermissionFragment) {
                    if (checkPhoneStatePermission()) {
                        finishFragment();
                        initAndShowHome();
                    } else {
                        ((MapQuestNetworkPermissionFragment) fragment).onPermissionDenied();
                    }
                } else {
                    if (checkPhoneStatePermission()) {
                        initAndShowHome();
                    } else {
                        showDialogForPermission(R.string.mapquest_permission_desc,
                                (dialog, which) -> {
                                    requestPhoneStatePermission();
                                    dialog.dismiss();
                                },
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                });
                    }
                }
                break;
            }
            // Call permission for roadside help: a grant lets the emergency page place the call;
            // the negative button of the refusal dialog leaves that page.
            case 284: {
                if(checkPhonePermission()) {
                    Fragment fragment = fragmentManager.findFragmentByTag("main");
                    if (fragment instanceof EmergencyPageFragment) {
                        ((EmergencyPageFragment) fragment).callRoadside();
                    }
                } else {
                    showDialogForPermission(R.string.roadside_phone_reasoning,
                            (dialog, which) -> {
                                requestPhonePermission();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                                onBackPressed();
                            });
                }
                break;
            }
            // Group location: a grant reruns the tutorial and permission check, which leads to the
            // group home or tutorial; the dialog's positive button reruns the same check.
            case 312: {
                if(checkGroupLocationPermission()){
                    groupTutorialAndPermissionCheck();
                } else {
                    showDialogForPermission(R.string.groups_location_reasoning,
                            (dialog, which) -> {
                                groupTutorialAndPermissionCheck();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                            });
                }
                break;
            }
            // Breathe submission: a grant lets the submission page read the location; a refusal
            // has no follow-up here.
            case 327: {
                if(checkLocationPermission()){
                    Fragment fragment = fragmentManager.findFragmentByTag("main");
                    if (fragment instanceof BreathDataSubmissionFragment) {
                        ((BreathDataSubmissionFragment) fragment).getLocation();
                    }
                }
                break;
            }
            // Storage: a grant lets the login page continue its login; refusing and then choosing
            // exit closes the activity.
            case 495: {
                if (checkStoragePermission()) {
                    Fragment fragment = fragmentManager.findFragmentByTag("main");
                    if (fragment instanceof LoginFragment) {
                        ((LoginFragment) fragment).login();
                    }
                } else {
                    showDialogForPermission(R.string.login_storage_reasoning,
                            (dialog, which) -> {
                                requestStoragePermission();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            });
                }
                break;
            }
            // Barcode camera: a grant opens the scanner in whichever page asked, either vehicle
            // add/edit or signup device validation.
            case 501: {
                if(checkCameraPermission()){
                    Fragment fragment = fragmentManager.findFragmentByTag("main");
                    if (fragment instanceof AddOrEditVehicleFragment){
                        ((AddOrEditVehicleFragment)fragment).openBarCodeScanner();
                    } else if (fragment instanceof SignupDeviceValidationFragment) {
                        ((SignupDeviceValidationFragment) fragment).openBarCodeScanner();
                    }
                } else {
                    showDialogForPermission(R.string.barcode_camera_reasoning,
                            (dialog, which) -> {
                                requestCameraPermissionForBarcode();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                            });
                }
                break;
            }
            // Audio recording: nothing is resumed on a grant; a refusal shows the explanation, and
            // its negative button leaves the current page.
            case 714: {
                if(!checkAudioRecordPermission()){
                    showDialogForPermission(R.string.record_audio_reasoning,
                            (dialog, which) -> {
                                requestAudioRecordPermission();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                                onBackPressed();
                            });
                }
                break;
            }
        }
    }

    @Override
    public boolean checkPhoneStatePermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkPhoneStatePermission() - result: " + result);
        return result;
    }

    @Override
    public void requestPhoneStatePermissionMapQuest() {
        if (!checkPhoneStatePermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 276);
        }
    }

    @Override
    public boolean checkStoragePermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkStoragePermission() - result: " + result);
        return result;
    }

    @Override
    public void requestStoragePermission() {
        if (!checkStoragePermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 495);
        }
    }

    @Override
    public boolean checkCameraPermission(){
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        AndroidLogger.v(getApplicationContext(), "MainController", "checkCameraPermission() - result: " + result);
        return result;
    }

    @Override
    public void requestCameraPermission() {
        if (!checkCameraPermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 498);
        }
    }

    @Override
    public void requestCameraPermissionForBarcode() {
        if (!checkCameraPermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 501);
        }
    }

    @Override
    public boolean checkLocationPermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkLocationPermission() - result: " + result);
        return result;
    }

    @Override
    public boolean checkAudioRecordPermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkAudioRecordPermission() - result: " + result);
        return result;
    }

    @Override
    public boolean checkBackgroundLocationPermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkBackgroundLocationPermission() - result: " + result);
        return result;
    }

    @Override
    public boolean checkGroupLocationPermission(){
        boolean result = checkLocationPermission();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            result &= checkBackgroundLocationPermission();
        }
        AndroidLogger.v(getApplicationContext(), "MainController", "checkGroupLocationPermission() - result: " + result);
        return result;
    }

    @Override
    public void requestLocationPermissionForGroups() {
        if ( !checkGroupLocationPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        }, 312);
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        312);
            }
        }
    }

    @Override
    public void requestLocationPermissionForFuelFillups() {
        if (!checkLocationPermission()) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        }
    }

    @Override
    public void requestLocationPermissionForNearbyGasStation(){
        if (!checkLocationPermission()) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    124);
        }
    }

    @Override
    public void requestLocationPermissionForBreathe() {
        if (!checkLocationPermission()) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    327);
        }
    }

    @Override
    public boolean checkPhonePermission(){
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkPhonePermission() - result: " + result);
        return result;
    }

    @Override
    public void requestPhonePermission() {
        if (!checkPhonePermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 284);
        }
    }

    @Override
    public void requestAudioRecordPermission() {
        if (!checkAudioRecordPermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 714);
        }
    }

    /**
     * Reuses the single permissionDialog, so a second call while it is open rewrites its message
     * and buttons in place instead of stacking dialogs. The positive and negative actions are the
     * caller's; the neutral button opens this app's system settings page and raises the flag that
     * onResume checks on return.
     */
    public void showDialogForPermission(int messageResourceId,
                                        DialogInterface.OnClickListener positiveButtonClickListener,
                                        DialogInterface.OnClickListener negativeButtonClickListener) {
        if (permissionDialog != null) {

            permissionDialog.setTitle(R.string.permission_required_title);
            permissionDialog.setMessage(getString(messageResourceId));
            permissionDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.request_permission),
                    positiveButtonClickListener);
            permissionDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.app_settings),
                    (dialog, which) -> {
                        dialog.dismiss();
                        userVisitedAppSettingsForPermissions = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    });
            permissionDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.exit),
                    negativeButtonClickListener);

            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
    }

    /**
     * Confirmation before logout; the negative button has no listener and just closes the dialog.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.Log_Off)
                .setMessage(R.string.log_off_message)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .create()
               .show();
    }

    // PhoneSelectionDialogListener callbacks
    @Override
    public void onPhoneSelected(String name, String phone) {
        // Forwards a phone chosen in GroupPhoneDialog to the group settings page, if that page is
        // the current main fragment.
        Fragment groupSettingsFrag = fragmentManager.findFragmentByTag("main");
        if (groupSettingsFrag instanceof GroupSettingsFragment) {
            ((GroupSettingsFragment) groupSettingsFrag).onPhoneSelected(name, phone);
        }
    }

    /**
     * Registered once in onCreate with the activity as lifecycle owner, so callbacks stop while
     * the activity is destroyed. Account information fills the drawer header; drivers data fills
     * the name arrays; the group profile image replaces the header picture or falls back to the
     * placeholder on error.
     */
    private void initObserversForController() {
        viewModel.getAccountInformationData().observe(this, data -> setUserNavData(data.getData()));
        viewModel.getDriversData().observe(this, driversData -> {
            if (driversData != null && driversData.getData() != null) {
                try {
                    setAllDriversData(driversData.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        viewModel.getGroupProfileImage().observe(this, data -> {
            if (data.isSuccess() && data.getData() != null) {
                imageLoader.displayImage(data.getData().getMessage(), profileImageView, R.drawable.noprofile);
            } else if (data.isError()){
                profileImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.noprofile));
            }
        });
        // A finished fill-up status check with a fuel entry and a successful web call opens the
        // dialog that asks to update the fill-up gas price. consumeData takes the value so the
        // same result should not reopen the dialog.
        viewModel.getLastFillupStatusData().observe(this, data -> {
            if (data.isSuccess() && !data.isLoading()) {
                LastFillupStatusData object = data.consumeData();
                if (object != null) {
                    if(object.getWebcallStatus() != null && object.getFuelEntry() != null) {
                        if (object.getWebcallStatus().isSuccess()) {
                            UpdateFillupGasPriceDialog.newInstance(this, viewModel, object)
                                    .show(fragmentManager, "UpdateFillupGasPriceDialog");
                        }
                    }
                }
            }
        });
        // A successful vehicle-driver assignment change refreshes vehicles, drivers and scores.
        viewModel.getVehicleDriverAssignmentData().observe(this, data -> {
            if (data.isSuccess()) {
                viewModel.fetchVehiclesDriversAndScores();
            }
        });
        // Shows or hides the newsletter badge from the unseen-news result.
        viewModel.hasUnseenNews().observe(this, data -> {
            if (data.isSuccess() && data.consumeData() != null) {
                unseenNewsFlag.setVisibility(data.consumeData() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Detaches the account, drivers and phone observers at logout; the other observers set up in
     * initObserversForController stay attached.
     */
    private void removeObserversForController(){
        viewModel.getAccountInformationData().removeObservers(this);
        viewModel.getDriversData().removeObservers(this);
        viewModel.getPhones().removeObservers(this);
    }

    /**
     * Status is compared upper-cased, so "failure" and "Failure" both count as failure. On success
     * the array is rebuilt and, for example, entries {firstName A, DID 1} and {firstName A, DID 2}
     * give drivers = [A, A] and driverPairs2 A→2. A missing key makes getString throw
     * JSONException, which the observer catches, leaving the array partly filled.
     */
    private void setAllDriversData(DriversData driversData) throws JSONException {
        if (driversData.getStatus().toUpperCase().equals("FAILURE")) {
            AndroidLogger.v(getApplicationContext(), "MainController", "returnFromGetAllDrivers - status: failure");
        } else {
            AndroidLogger.v(getApplicationContext(), "MainController", "returnFromGetAllDrivers - status: success");
            JSONArray dataArray1 = driversData.getDriverArray();
            drivers = new String[dataArray1.length()];
            for (int i = 0; i < dataArray1.length(); i++) {
                JSONObject jObject = dataArray1.getJSONObject(i);
                drivers[i] = jObject.getString("firstName");
                driverPairs2.put(drivers[i], jObject.getString("DID"));
            }
        }
    }

    @Override
    public boolean launchedFromPushNotification() {
        boolean result = false;
        Intent intent = getIntent();
        if (intent != null)  {
            if (intent.hasExtra("push_notification")) {
                result = true;
            }
        }
        AndroidLogger.v("MainController", "launchedFromPushNotification() - result: " + result);
        return result;
    }

    @Override
    public boolean launchedFromPushNotification(String notificationType) {
        boolean result = false;
        if (launchedFromPushNotification()
                && notificationType != null
                && getIntent() != null) {
            result = notificationType
                    .equalsIgnoreCase(getIntent().getStringExtra("push_notification"));
        }
        AndroidLogger.v("MainController", "launchedFromPushNotification(type: " + notificationType + ") - result: " + result);
        return result;
    }

    @Override
    public String getNotificationVid() {
        String vid = null;
        Intent intent = getIntent();
        if (intent != null)  {
            vid = intent.getStringExtra("vehicle vid");
        }
        AndroidLogger.v("MainController", "getNotificationVid() - vid: " + vid);
        return vid;
    }

    @Override
    public void consumePushNotification() {
        AndroidLogger.v("MainController", "consumePushNotification()");
        Intent intent = getIntent();
        if (intent != null)  {
            intent.removeExtra("push_notification");
            intent.removeExtra("vehicle vid");
        }
    }

    @Override
    public void terminate() {
        finish();
        System.exit(0);
    }


    /**
     * Called from authenticated() for a notification launch. The value is first mapped to an index
     * (home 1, fill_up 2, shop_vyncs 3, nearest_gas_stations 4, rma_history 5, other -1), then
     * each index opens its screen. Home and unknown values fall to the default branch, which
     * builds the normal home and consumes the extra; the others leave the extra in place, which
     * onBackPressed later reads to return to home.
     */
    private void handlePushNotificationIfNecessary() {
        Intent intent = getIntent();
        if (launchedFromPushNotification()) {
            String pushNotification = intent.getStringExtra("push_notification");
            if (pushNotification != null) {
                int pushNotificationsIndex = -1;
                switch (pushNotification) {
                    case "home":
                        pushNotificationsIndex = 1;
                        break;
                    case "fill_up":
                        pushNotificationsIndex = 2;
                        break;
                    case "shop_vyncs":
                        pushNotificationsIndex = 3;
                        break;
                    case "nearest_gas_stations":
                        pushNotificationsIndex = 4;
                        break;
                    case "rma_history":
                        pushNotificationsIndex = 5;
                        break;
                }
                switch (pushNotificationsIndex) {
                    case 2:
                        // Fill-up: data is refreshed, then one transaction puts the fuel entry
                        // editor in the header and a new map in fill_up mode in the main
                        // container, drops the tail menu and pushes on main_stack.
                        viewModel.fetchVehiclesDriversAndScores();
                        FragmentTransaction fuelFragmentTransaction = fragmentManager.beginTransaction();
                        Fragment fuelMapFragment = MapFragment.newInstance("fill_up");
                        addHeaderFragment(fuelFragmentTransaction, EditFuelEntryFragment.newInstance());
                        fuelFragmentTransaction.add(R.id.main_fragment, fuelMapFragment, "MapFragment");
                        fuelFragmentTransaction.show(fuelMapFragment);
                        removeMenuFragment(fuelFragmentTransaction);
                        fuelFragmentTransaction.addToBackStack("main_stack");
                        fuelFragmentTransaction.commit();
                        break;
                    case 3:
                        showShopAtVyncs("Deal_Finder");
                        break;
                    case 4:
                        FragmentTransaction locationFragmentTransaction = fragmentManager.beginTransaction();
                        Fragment locationMapFragment = MapFragment.newInstance("nearby_gas_stations");
                        // The station page gets the notification's vehicle id, or an empty keyword
                        // when the intent has none.
                        String vid = getIntent().hasExtra("VEHICLE_ID") ? getIntent().getStringExtra("VEHICLE_ID") : "";
                        addHeaderFragment(locationFragmentTransaction, NearestGasStationFragment.newInstance(false, vid));
                        locationFragmentTransaction.add(R.id.main_fragment, locationMapFragment, "MapFragment");
                        locationFragmentTransaction.show(locationMapFragment);
                        removeMenuFragment(locationFragmentTransaction);
                        locationFragmentTransaction.addToBackStack("main_stack");
                        locationFragmentTransaction.commit();
                        break;
                    case 5:
                        showRmaDetails(getIntent().getStringExtra("params"));
                        break;
                    default:
                        initAndShowHome();
                        consumePushNotification();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first so a pop never leaves it open over the previous page.
        AndroidLogger.v(getApplicationContext(), "MainController", "onBackPressed()");
        ViewUtilities.hideKeyboard(MainControllerActivity.this);
        // Tutorials lock the screen to portrait; Back returns to an unspecified orientation (-1 is
        // SCREEN_ORIENTATION_UNSPECIFIED) unless the welcome tutorial is still pending.
        boolean lockedOrientation = getRequestedOrientation() != -1 && !preferenceManager.showWelcomeTutorial();
        if (lockedOrientation) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        toggleLoading(false);
        final int DASH = 1;
        final int FUEL = 2;
        final int DEALS = 3;
        final int LOCATION = 4;
        final int RMA_DETAILS = 5;
        // A screen opened from a notification has no normal history under it. The extra is
        // consumed first so the next Back takes the normal path; fill-up, deals, location and RMA
        // screens then clear the named stacks and build the regular home, while home and
        // unrecognised types offer logout.
        if (launchedFromPushNotification()) {
            String pushNotification = getIntent().getStringExtra("push_notification");
            consumePushNotification();
            if (pushNotification != null) {
                int pushNotificationsIndex = -1;
                switch (pushNotification) {
                    case "home":
                        pushNotificationsIndex = DASH;
                        break;
                    case "fill_up":
                        pushNotificationsIndex = FUEL;
                        break;
                    case "shop_vyncs":
                        pushNotificationsIndex = DEALS;
                        break;
                    case "nearest_gas_stations":
                        pushNotificationsIndex = LOCATION;
                        break;
                    case "rma_history":
                        pushNotificationsIndex = RMA_DETAILS;
                        break;
                }
                switch (pushNotificationsIndex) {
                    case FUEL:
                    case DEALS:
                    case LOCATION:
                    case RMA_DETAILS:
                        clearStacks();
                        initAndShowHome();
                        break;
                    default:
                        showLogoutDialog();
                        break;
                }
            }
        } else if (viewModel.getUser() == null) {
            super.onBackPressed();
            restoreToolbar();
        } else {
            boolean shouldLogout = false;
            Fragment fragment = fragmentManager.findFragmentByTag("main");
            Fragment f = fragmentManager.findFragmentByTag("menu");
            // Back on the last entry logs out when it is the visible consumer home, or the login
            // page for a fleet, subfleet or group user (categories 6, 18, 20); the logout dialog
            // is shown instead of popping.
            if (fragmentManager.getBackStackEntryCount() == 1) {
                if (fragment != null && ((fragment.isVisible() && fragment instanceof ConsumerHomeFragment) || (fragment instanceof LoginFragment && (viewModel.getUser().getCategory() == 6 || viewModel.getUser().getCategory() == 18 || viewModel.getUser().getCategory() == 20)))) {
                    shouldLogout = true;
                }
            }
            MapFragment mapFragment = (MapFragment) fragmentManager.findFragmentByTag("MapFragment");
            // Captured before the pop: whether the map was the visible page with the main page
            // hidden behind it, so the map can be told afterwards to leave its current mode.
            boolean isMapFragment = fragment != null && !fragment.isVisible() && mapFragment != null && mapFragment.isReady() && mapFragment.isVisible();
            // A visible summary menu means the user is in the summary flow, which is popped as a
            // whole; the group menu is treated the same way only while the map is hidden.
            boolean isSummaryMenu = f != null && f.isVisible() && f instanceof SummaryMenuFragment;
            boolean isGroupMenu = f != null && f.isVisible() && f instanceof GroupMenuFragment &&  mapFragment != null && !mapFragment.isVisible();
            if (isSummaryMenu) {
                try {
                    // popBackStackImmediate throws IllegalStateException once state has been
                    // saved; the fallback is the default Back.
                    fragmentManager.popBackStackImmediate("summary_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception ignore) {
                    super.onBackPressed();
                }
            } else if (isGroupMenu) {
                fragmentManager.popBackStackImmediate("group_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if (shouldLogout) {
                showLogoutDialog();
            } else {
                try {
                    super.onBackPressed();
                } catch (Exception ignore) {

                }
            }
            // After any pop the new top page sets up the toolbar again, and the map either steps
            // back from its mode (it was showing before) or rebuilds its current mode (it has just
            // been revealed).
            if (!shouldLogout) {
                Fragment f2 = fragmentManager.findFragmentByTag("main");
                restoreToolbar();
                boolean mapVisibleAfter = f2 != null && !f2.isVisible() && mapFragment != null && mapFragment.isReady() && mapFragment.isVisible();
                if (isMapFragment) {
                    mapFragment.popMode(mapVisibleAfter);
                } else if (mapVisibleAfter) {
                    mapFragment.setupForMode();
                }
                // Pages revealed by a pop were hidden, not recreated, so their views are not
                // rebuilt and their data would not refresh by itself; each known page type is told
                // to reload. Vehicle and driver pages also rebuild their header.
                if (f2 instanceof CustomMaintenanceListFragment) {
                    ((CustomMaintenanceListFragment) f2).fetchData();
                } else if (f2 instanceof ConsumerHomeFragment) {
                    ((ConsumerHomeFragment) f2).refreshVehiclesAndScores();
                } else if (f2 instanceof FuelEntryListFragment) {
                    ((FuelEntryListFragment) f2).loadFuelEntries();
                } else if (f2 instanceof MoneyOnGasFragment) {
                    ((MoneyOnGasFragment) f2).loadFuelEntries();
                } else if (f2 instanceof SupportTicketFragment) {
                    ((SupportTicketFragment) f2).loadTickets();
                } else if (f2 instanceof BreatheDescriptionFragment) {
                    ((BreatheDescriptionFragment) f2).toggleViewDataBtn();
                } else if (f2 instanceof NearestGasStationFragment) {
                    ((NearestGasStationFragment) f2).fetchNearbyStations();
                } else if (f2 instanceof ForumSubmissionFragment || f2 instanceof Ask_A_Question_Fragment) {
                    // nothing to refresh on these pages
                } else if (f2 instanceof UserForumFragment) {
                    ((UserForumFragment) f2).fetchData();
                } else if (f2 instanceof ForumUserSuggestion) {
                    ((ForumUserSuggestion) f2).fetchData();
                } else if (f2 instanceof FragmentShareStories) {
                    ((FragmentShareStories) f2).fetchData();
                } else if (f2 instanceof FuelPageFragment || f2 instanceof HealthPageFragment || f2 instanceof EmissionPageFragment || f2 instanceof TripPageFragment) {
                    ((VyncsFragment)f2).setupUI();
                    Fragment fragment2 = fragmentManager.findFragmentByTag("header");
                    if (fragment2 != null) {
                        try {
                            if (fragment2 instanceof VehicleHeaderFragment) {
                                ((VehicleHeaderFragment) fragment2).setupUI();
                            } else if (fragment2 instanceof DriverHeaderFragment) {
                                ((DriverHeaderFragment) fragment2).setupUI();
                            }
                        } catch (Exception ignore) {

                        }
                    }
                }
            }
        }
    }

    /**
     * popBackStack is asynchronous and these run in order. With POP_BACK_STACK_INCLUSIVE each call
     * removes the newest entry with that name, everything above it, and any entries of the same
     * name directly beneath it.
     */
    private void clearStacks() {
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.popBackStack("summary_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.popBackStack("signup_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.popBackStack("main_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The toolbar becomes the action bar with a menu icon as the home indicator. It starts hidden
     * unless the activity is being restored; pages show it through the toggle and show* toolbar
     * methods.
     */
    private void configureToolbar() {
        AndroidLogger.v(getApplicationContext(), "MainController", "configureToolbar()");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.baseline_menu_white_36);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        if (!orientationChanged) toolbar.setVisibility(View.GONE);
    }

    /**
     * Drawer rows whose context menu lists vehicles.
     */
    private boolean handleContextMenuClick() {
        return contextMenuItemId == R.id.nav_add_edit_vehicle || contextMenuItemId == R.id.nav_vehicle_summary ||
                contextMenuItemId == R.id.nav_vehicle_health || contextMenuItemId == R.id.nav_vehicle_fuel ||
                contextMenuItemId == R.id.nav_vehicle_emission || contextMenuItemId == R.id.nav_location ||
                contextMenuItemId == R.id.nav_nearby_gas_station || contextMenuItemId == R.id.nav_money_on_gas ||
                contextMenuItemId == R.id.nav_maintenance_history_fleet ||
                contextMenuItemId == R.id.nav_maintenance_history;
    }

    /**
     * Drawer rows whose context menu lists drivers.
     */
    private boolean handleContextDriverMenuClick() {
        return contextMenuItemId == R.id.nav_driver_trip;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        contextMenuItemId = v.getId();
        if (handleContextMenuClick()) {
            List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());
            menu.setHeaderTitle(R.string.select_vehicle);
            int offset = 0;
            for (int i = 0; i < vehicles.size(); i++) {
                Vehicle v1 = vehicles.get(i);
                menu.add(0, v1.getVid().hashCode(), i, v1.getName());
                offset = i + 1;
            }
            if (contextMenuItemId != R.id.nav_location) {
                if (contextMenuItemId == R.id.nav_add_edit_vehicle) {
                    menu.add(Menu.NONE, -1, offset, R.string.add_vehicle);
                } else if (contextMenuItemId == R.id.nav_nearby_gas_station) {
                    menu.add(Menu.NONE, -1, offset, R.string.use_current_location);
                }
            }
        } else if (handleContextDriverMenuClick()) {
            List<Driver> drivers = viewModel.asList(viewModel.getDrivers());
            menu.setHeaderTitle(R.string.select_driver);
            for (int i = 0; i < drivers.size(); i++) {
                Driver d1 = drivers.get(i);
                if (!d1.isEmpty()) {
                    String driverName = d1.getFirstName() + " " + d1.getLastName();
                    menu.add(0, d1.getDid().hashCode(), i, driverName);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean hasContent = false;
        if (handleContextMenuClick()) {
            Vehicle clickedVehicle = null;
            String clickedVehicleVid = null;
            List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());
            if (vehicles != null) {
                for (Vehicle v1 : vehicles) {
                    if (v1.getVid().hashCode() == id) {
                        clickedVehicle = v1;
                        clickedVehicleVid = v1.getVid();
                        break;
                    }
                }
            }
            if (contextMenuItemId == R.id.nav_vehicle_summary) {
                hasContent = true;
                viewModel.selectVehicleAndDriver(clickedVehicle);
                showSummary();
            } else if (contextMenuItemId == R.id.nav_vehicle_health) {
                hasContent = true;
                viewModel.selectVehicleAndDriver(clickedVehicle);
                showHealth();
            } else if (contextMenuItemId == R.id.nav_vehicle_fuel) {
                hasContent = true;
                viewModel.selectVehicleAndDriver(clickedVehicle);
                showFuel();
            } else if (contextMenuItemId == R.id.nav_vehicle_emission) {
                hasContent = true;
                viewModel.selectVehicleAndDriver(clickedVehicle);
                showEmissions();
            } else if (contextMenuItemId == R.id.nav_location) {
                hasContent = true;
                viewModel.selectVehicleAndDriver(clickedVehicle);
                showLocation();
            } else if (contextMenuItemId == R.id.nav_maintenance_history) {
                hasContent = true;
                viewModel.selectVehicleAndDriver(clickedVehicle);
                showMaintenanceHistory();
            } else if (contextMenuItemId == R.id.nav_maintenance_history_fleet) {
                hasContent = true;
                viewModel.selectVehicleAndDriver(clickedVehicle);
                showMaintenanceHistory();
            } else if (contextMenuItemId == R.id.nav_add_edit_vehicle) {
                // Group users (category 20) edit through UpdateVehicleFragment unless
                // groupsUserHaveDevice raised groupUserAddingDevice; that path clears the flag and
                // opens AddOrEditVehicleFragment, as a new vehicle when the "add vehicle" item was
                // picked.
                if (viewModel.getUser().getCategory() == 20 && !groupUserAddingDevice) {
                    showUpdateVehicle(clickedVehicleVid, true);
                } else {
                    groupUserAddingDevice = false;
                    showAddEditVehicle(item.getTitle().equals(getString(R.string.add_vehicle)), clickedVehicleVid);
                }
                hasContent = true;
            } else if (contextMenuItemId == R.id.nav_nearby_gas_station) {
                // Stations and money-on-gas set only the selected vehicle rather than selecting a
                // vehicle and driver pair; the item title decides whether to fetch for the current
                // location or for all vehicles.
                viewModel.setSelectedVehicle(clickedVehicle);
                showNearbyGasStations(item.getTitle().equals(getString(R.string.use_current_location)), clickedVehicleVid);
                hasContent = true;
            } else if (contextMenuItemId == R.id.nav_money_on_gas) {
                viewModel.setSelectedVehicle(clickedVehicle);
                showMoneyOnGas(item.getTitle().equals(getString(R.string.all_vehicles)), clickedVehicleVid);
                hasContent = true;
            }
        } else if (handleContextDriverMenuClick()) {
            Driver clickedDriver = null;
            List<Driver> drivers = viewModel.asList(viewModel.getDrivers());
            if (drivers != null) {
                for (Driver d1 : drivers) {
                    if (d1.getDid().hashCode() == id) {
                        clickedDriver = d1;
                        break;
                    }
                }
            }
            if (contextMenuItemId == R.id.nav_driver_trip) {
                hasContent = true;
                viewModel.selectDriverAndVehicle(clickedDriver);
                showTrips();
            }
        }
        // Reset so a selection from some other context menu does not reuse this row's id.
        contextMenuItemId = 0;
        return hasContent;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        AndroidLogger.v(getApplicationContext(), "MainController", "onCreateOptionsMenu()");
        getMenuInflater().inflate(R.menu.main, menu);
        optionsMenu = menu;
        MenuItem notificationItem = optionsMenu.findItem(R.id.menu_notifications);
        View actionView = notificationItem.getActionView();
        actionView.setOnClickListener(v -> {
            String target = "MODE_VEHICLE";
            showNotificationsPage(target);
        });
        optionsMenu.findItem(R.id.menu_refresh).setOnMenuItemClickListener(item -> {
            MapFragment mapFragment2 = (MapFragment) fragmentManager.findFragmentByTag("MapFragment");
            Fragment fragmentById = fragmentManager.findFragmentByTag("main");
            if (mapFragment2 != null && mapFragment2.isVisible()) {
                mapFragment2.refresh();
            } else if (fragmentById != null && fragmentById.isVisible() && fragmentById instanceof TripPageFragment) {
                ((TripPageFragment) fragmentById).refresh();
            }
            return true;
        });
        optionsMenu.findItem(R.id.menu_group).setOnMenuItemClickListener(item -> {
            showGroupList();
            return true;
        });
        optionsMenu.findItem(R.id.menu_create_join).setOnMenuItemClickListener(item -> {
            showGroupJoinOrCreate();
            return true;
        });
        optionsMenu.findItem(R.id.menu_group_settings).setOnMenuItemClickListener(item -> {
            showGroupPhoneSettings();
            return true;
        });
        optionsMenu.findItem(R.id.menu_add_device).setOnMenuItemClickListener(item -> {
            groupAddDeviceSelection();
            return true;
        });
        restoreToolbar();
        if (orientationChanged) {
            orientationChanged = false;
        }
        return true;
    }


    /**
     * Sets up the nav menu object references and onClick() behaviors.
     */
    public void setupNavMenu() {
        AndroidLogger.v("MainController", "setupNavMenu()");

        // Runs once from onCreate; it looks up every drawer row and attaches its listener. Rows
        // that open a vehicle or driver chooser must also be registered for a context menu,
        // otherwise openContextMenu has no onCreateContextMenu call to fill the list.
        LinearLayout nav = findViewById(R.id.menu_bar);
        //The 'Trending Deals' image in the toolbar.
        ImageView imageView = nav.findViewById(R.id.trending_deals_image);
        // The trending-deals image fades out with this animation when the drawer is built.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        imageView.startAnimation(anim);

        //Construct the nav bar objects
        navHome = nav.findViewById(R.id.nav_home);
        navVehicle = nav.findViewById(R.id.nav_vehicle);
        navMaintenance = nav.findViewById(R.id.nav_maintenance);
        navGroupVehicle = nav.findViewById(R.id.nav_vehicle_layout);
        navGroupMaintenance = nav.findViewById(R.id.nav_maintenance_layout);
        navAddEditVehicle = nav.findViewById(R.id.nav_add_edit_vehicle);
        navVehicleSummary = nav.findViewById(R.id.nav_vehicle_summary);
        navVehicleNotification = nav.findViewById(R.id.nav_vehicle_notifications);
        navVehicleHealth = nav.findViewById(R.id.nav_vehicle_health);
        navVehicleFuel = nav.findViewById(R.id.nav_vehicle_fuel);
        navVehicleEmission = nav.findViewById(R.id.nav_vehicle_emission);
        userForum = nav.findViewById(R.id.nav_userForum);
        navDriver = nav.findViewById(R.id.nav_driver);
        navGroupDriver = nav.findViewById(R.id.nav_driver_layout);
        navDriverNotification = nav.findViewById(R.id.nav_driver_notifications);
        navDriverTrips = nav.findViewById(R.id.nav_driver_trip);
        navDriverScoreCompare = nav.findViewById(R.id.nav_driver_score_compare);
        navLocation = nav.findViewById(R.id.nav_location);
        navSaveOnGas = nav.findViewById(R.id.nav_save_on_gas);
        navGroupSaveOnGas = nav.findViewById(R.id.nav_save_on_gas_layout);
        navFuelFillups = nav.findViewById(R.id.nav_fuel_fill_ups);
        navMoneyOnGas = nav.findViewById(R.id.nav_money_on_gas);
        navRewardsTutorial = nav.findViewById(R.id.nav_reward_tutorial);
        navRewards = nav.findViewById(R.id.nav_rewards);
        navNearbyGasStation = nav.findViewById(R.id.nav_nearby_gas_station);
        navGroups = nav.findViewById(R.id.nav_groups);
        navRecall = nav.findViewById(R.id.nav_recall);
        navMaintenanceHistory = nav.findViewById(R.id.nav_maintenance_history);
        navMaintenanceHistoryFleet = nav.findViewById(R.id.nav_maintenance_history_fleet);
        navCustomMaintenance = nav.findViewById(R.id.nav_custom_maintenance);
        navShopAtVyncs = nav.findViewById(R.id.nav_shop_at_vyncs);
        navBuyMore = nav.findViewById(R.id.nav_buy_more);
        navGroupBuyMore = nav.findViewById(R.id.nav_buy_more_layout);
        navNewDevice = nav.findViewById(R.id.nav_new_device);
        nav12VoltAdapter = nav.findViewById(R.id.nav_adapter);
        navObd2Extension = nav.findViewById(R.id.nav_extension);
        navRoadside = nav.findViewById(R.id.nav_roadside);
        navGpsRate = nav.findViewById(R.id.nav_gps_rate);
        navAutoRefresh = nav.findViewById(R.id.nav_auto_refresh);
        navDriverSafety = nav.findViewById(R.id.nav_driver_safety);
        navActivateDevice = nav.findViewById(R.id.nav_activate_device);
        navVyncsFleet = nav.findViewById(R.id.nav_vyncs_fleet);
        navGroupUpgrade = nav.findViewById(R.id.nav_upgrade_layout);
        navUpgrades = nav.findViewById(R.id.nav_upgrades);
        navSupport = nav.findViewById(R.id.nav_support);
        navGroupSupport = nav.findViewById(R.id.nav_support_layout);
        navFaq = nav.findViewById(R.id.nav_faq);
        navTechSupport = nav.findViewById(R.id.nav_tech_support);
        navChatSupport = nav.findViewById(R.id.nav_chat_support);
        navRmaStatus = nav.findViewById(R.id.nav_rma_status);
        navCheckDevice = nav.findViewById(R.id.nav_check_device);
        navSettings = nav.findViewById(R.id.nav_settings);
        navRenewServices = nav.findViewById(R.id.nav_renew_services);
        navReferAFriend = nav.findViewById(R.id.nav_refer_a_friend);
        navNewsletter = nav.findViewById(R.id.nav_newsletter);
        navLogout = nav.findViewById(R.id.nav_log_out);
        navUploadLogs = nav.findViewById(R.id.nav_upload_logs);
        unseenNewsFlag = nav.findViewById(R.id.news_letter_red_flag);
        unseenForumFlag = nav.findViewById(R.id.user_forum_red_flag);

        profileImageArea = headerView.findViewById(R.id.profile_image_area);

        //Set onClick listeners

        //Home (This button's functionality depends on the category of the user)
        {
            // Home depends on the category: 0 consumer home, 20 group map, 6 or 18 fleet map;
            // other categories do nothing. Nothing happens before a user exists.
            navHome.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                User user = viewModel.getUser();
                if (user != null) {
                    if (user.getCategory() == 0) {
                        showConsumerHomePage();
                    } else if (user.getCategory() == 20) {
                        showGroupHome();
                    } else if (user.getCategory() == 6 ||
                            user.getCategory() == 18) {
                        showFleetHome();
                    }
                }
            });
        }

        //Vehicle List
        {
            // Vehicle, maintenance, driver, save-on-gas, buy-more, upgrades and support headers
            // only expand or collapse their sub-group and leave the drawer open.
            navVehicle.setOnClickListener(v -> {
                navGroupVehicle.setVisibility(navGroupVehicle.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            });
        }

        //Maintenance List
        {
            navMaintenance.setOnClickListener(v -> {
                navGroupMaintenance.setVisibility(navGroupMaintenance.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            });
        }

        //Add/Edit Vehicle
        {
            // Choosers close the drawer and then open the context menu anchored on the row; the
            // actual page is opened from onContextItemSelected.
            navAddEditVehicle.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navAddEditVehicle);
            });

            registerForContextMenu(navAddEditVehicle);
        }

        //Vehicle Summary
        {
            navVehicleSummary.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navVehicleSummary);
            });

            registerForContextMenu(navVehicleSummary);
        }

        //Vehicle Notifications
        {
            navVehicleNotification.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showNotificationsPage("MODE_VEHICLE");
            });
        }

        //Vehicle Health
        {
            navVehicleHealth.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navVehicleHealth);
            });

            registerForContextMenu(navVehicleHealth);
        }

        //Vehicle Fuel
        {
            navVehicleFuel.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navVehicleFuel);
            });

            registerForContextMenu(navVehicleFuel);
        }

        //Vehicle Emission
        {
            navVehicleEmission.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navVehicleEmission);
            });

            registerForContextMenu(navVehicleEmission);
        }

        //Driver Behavior
        {
            navDriver.setOnClickListener(v -> {
                navGroupDriver.setVisibility(navGroupDriver.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            });
        }

        //Driver Notifications
        {
            navDriverNotification.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showNotificationsPage("MODE_DRIVER");
            });
        }

        {
            navDriverScoreCompare.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showGraphForAllUsers();
            });
        }

        //Driver Trips
        {
            navDriverTrips.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navDriverTrips);
            });

            registerForContextMenu(navDriverTrips);
        }

        //Location (Tracking)
        {
            navLocation.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navLocation);
            });

            registerForContextMenu(navLocation);
        }

        //Save On Gas
        {
            navSaveOnGas.setOnClickListener(v -> {
                navGroupSaveOnGas.setVisibility(navGroupSaveOnGas.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            });
        }

        //Fuel Fill Ups
        {
            // Clears any vehicle chosen earlier for fill-ups, then shows the tutorial while its
            // flag is pending or the fill-up list, which needs a vehicle.
            navFuelFillups.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                viewModel.setFillupSelectedVehicle(null);
                if (preferenceManager.fuelFillupsTutorial()) //Show the fuel fillups tutorial if it is still pending
                {
                    showFuelFillupsTutorial();
                } else {
                    openFuelFillupBasedOnVehicleAvailability();
                }
            });
        }

        //Nearby Gas Stations
        {
            // Tutorial first while pending; otherwise the page depends on the user type and
            // vehicles.
            navNearbyGasStation.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);

                if (preferenceManager.showGasStationsTutorial()) //Check if we need to show the tutorial first
                {
                    showGasStationTutorial();
                } else {
                    openGasStationPageBasedOnUserType();
                }
            });

            // Registered so openGasStationPageBasedOnUserType can open the vehicle chooser on this
            // row.
            registerForContextMenu(navNearbyGasStation);
        }

        //Money on Gas
        {
            // Opens money-on-gas across all vehicles without a key.
            navMoneyOnGas.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showMoneyOnGas(true, null);
            });
        }

        //Vyncs Rewards
        {
            navRewards.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                if (preferenceManager.gasRewardTutorial()) {
                    showGasRewardTutorial();
                } else {
                    showGasRewards();
                }
            });
        }

        //Vyncs Rewards Tutorial
        {
            navRewardsTutorial.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showRewardsWebTutorial();
            });
        }

        //Vyncs Groups
        {
            // Category 20 goes to the group list, category 0 to the tutorial and permission check;
            // other categories get no page.
            navGroups.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);

                UserPreferences.getInstance();

                //Category 20 users proceed to the group list page
                int category = viewModel.getUser().getCategory();
                if (category == 20) {
                    showGroupList();
                }
                //Category 0 users go through the group tutorial and permission check
                else if (category == 0) {
                    groupTutorialAndPermissionCheck();
                }
            });
        }

        //Check Car Recall
        {
            navRecall.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);

                if (preferenceManager.showCarRecallTutorial()) {
                    showCarRecallTutorial();
                } else {
                    showCheckCarRecall();
                }
            });
        }

        //Maintenance History
        {
            navMaintenanceHistory.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navMaintenanceHistory);
            });

            registerForContextMenu(navMaintenanceHistory);
        }

        //Fleet Maintenance History
        {
            navMaintenanceHistoryFleet.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navMaintenanceHistoryFleet);
            });

            registerForContextMenu(navMaintenanceHistoryFleet);
        }

        //Custom Maintenance
        {
            navCustomMaintenance.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showCustomMaintenance();
            });
        }

        //Shop at Vyncs
        {
            navShopAtVyncs.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                if (preferenceManager.shopAtVyncsTutorial()) {
                    showShopAtVyncsTutorial();
                } else {
                    showShopAtVyncsDialog();
                }
            });
        }

        //Upgrades
        {
            // Group users leave the app for the products page; everyone else just expands the
            // upgrades sub-group.
            navUpgrades.setOnClickListener(v -> {
                User user = viewModel.getUser();

                //Category 20 users see the products page
                if (user != null && user.getCategory() == 20) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    showProductsPage();
                }
                else {
                    boolean groupIsVisible = navGroupUpgrade.getVisibility() == View.VISIBLE;
                    if (groupIsVisible) {
                        navGroupUpgrade.setVisibility(View.GONE);
                    } else {
                        navGroupUpgrade.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        //Buy More
        {
            navBuyMore.setOnClickListener(v -> {
                boolean groupIsVisible = navGroupBuyMore.getVisibility() == View.VISIBLE;
                if (groupIsVisible) {
                    navGroupBuyMore.setVisibility(View.GONE);
                } else {
                    navGroupBuyMore.setVisibility(View.VISIBLE);
                }
            });
        }

        //New Device
        {
            // Each upgrade row opens UpgradeFragment on its own topic string.
            navNewDevice.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showUpgrades("NEW_DEVICE");
            });
        }

        {
            nav12VoltAdapter.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showUpgrades("ADAPTER");
            });
        }

        {
            navObd2Extension.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showUpgrades("OBD_EXTENSION");
            });
        }

        {
            navRoadside.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showUpgrades("ROADSIDE");
            });
        }

        {
            navGpsRate.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showUpgrades("GPS_RATE");
            });
        }

        {
            navAutoRefresh.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showUpgrades("AUTO_REFRESH");
            });
        }

        {
            navDriverSafety.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showUpgrades("DRIVER_SAFETY");
            });
        }

        {
            navActivateDevice.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showUpgrades("ACTIVATE_DEVICE");
            });
        }

        {
            navVyncsFleet.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showUpgrades("VYNCS_FLEET");
            });
        }

        //Support
        {
            navSupport.setOnClickListener(v -> {
                boolean groupIsVisible = navGroupSupport.getVisibility() == View.VISIBLE;
                if (groupIsVisible) {
                    navGroupSupport.setVisibility(View.GONE);
                } else {
                    navGroupSupport.setVisibility(View.VISIBLE);
                }
            });
        }

        //Settings
        {
            navSettings.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showSettings();
            });
        }

        // Renew Services
        {
            navRenewServices.setOnClickListener(view -> {
                drawerLayout.closeDrawer(GravityCompat.START);

                showRenewServices(null);
            });
        }

        //Forum
        {
            userForum.setOnClickListener(view -> {
                drawerLayout.closeDrawer(GravityCompat.START);

                showForum();
            });
        }

        //Refer a Friend
        {
            navReferAFriend.setOnClickListener(view -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showReferAFriend();
            });
        }

        //Newsletter
        {
            //Opens the newsletter, marks all news as seen and hides the red badge.
            navNewsletter.setOnClickListener(view -> {
                drawerLayout.closeDrawer(GravityCompat.START);

                String modifiedUrl = WebFragment.getNewsletterWithUserData(viewModel.getUser());

                showWebView(getString(R.string.nav_newsletter), modifiedUrl);

                viewModel.markAllNewsSeen();
                unseenNewsFlag.setVisibility(View.GONE);
            });
        }

        //FAQ
        {
            navFaq.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showFaq();
            });
        }

        //Technical Support
        {
            navTechSupport.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showTechSupport();
            });
        }

        //Chat Support
        {
            navChatSupport.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showChatSupportDialog();
            });
        }

        //RMA Status
        {
            navRmaStatus.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);

                showRmaListFragment();
            });
        }

        //Check Your Device
        {
            navCheckDevice.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);

                // Starts the device check at step 1 with device id 0.
                checkDevice(1, 0L);
            });
        }

        //Log Out
        {
            navLogout.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showLogoutDialog();
            });
        }

        //Add a drawer listener to hide the menu items when the drawer is closed
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                hideSubMenuItems();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //Upload logs nav menu item
        {
            // Log upload is hidden in release builds; tapping it uploads through the view model
            // and confirms with a snackbar.
            navUploadLogs.setVisibility(ProjectConstants.FOR_RELEASE ? View.GONE : View.VISIBLE);
            navUploadLogs.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                viewModel.uploadLogs(this);
                showSnackBarMessage("Logs uploaded");
            });
        }
    }


    /**
     * Collapses the seven sub-groups; called when the drawer closes.
     */
    private void hideSubMenuItems() {
        navGroupVehicle.setVisibility(View.GONE);
        navGroupMaintenance.setVisibility(View.GONE);
        navGroupDriver.setVisibility(View.GONE);
        navGroupSupport.setVisibility(View.GONE);
        navGroupSaveOnGas.setVisibility(View.GONE);
        navGroupBuyMore.setVisibility(View.GONE);
        navGroupUpgrade.setVisibility(View.GONE);
    }

    @Override
    public void openFuelFillupBasedOnVehicleAvailability() {
        if (viewModel.userHasVehicles()) {
            showFuelEntryList();
        } else {
            ViewUtilities.showDialog(this, R.string.add_vehicle_for_fuel,
                    R.string.add_vehicle_for_fuel_description, R.string.add_button,
                    (dialog, which) -> {
                        if (viewModel.getUser().getCategory() == 20) showUpdateVehicle(null, true);
                        else showAddEditVehicle(true, null);
                    });
        }
    }

    @Override
    public void openGasStationPageBasedOnUserType() {
        if (viewModel.getUser().getCategory() == 20) {
            if (viewModel.userHasVehicles()) openContextMenu(navNearbyGasStation);
            else showNearbyGasStations(true, null);
        } else {
            openContextMenu(navNearbyGasStation);
        }
    }

    @Override
    public void showTODO(String TODO) {
        showSnackBarMessage("TODO: " + TODO);
    }

    @Override
    public void toggleLoading(boolean show) {
        loadingContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSnackBarMessage(String message) { showSnackBarMessage(message, Snackbar.LENGTH_SHORT); }

    @Override
    public void showSnackBarMessage(String message, int length) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showSnackBarMessage()");

        Snackbar.make(fragmentContainer,
                message,
                length)
                .show();
    }

    @Override
    public void toggleToolbar(boolean show) {
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        toggleChatSupport(show);
    }

    @Override
    public void showNavToolbarAndHideOptions() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showNavToolbarAndHideOptions()");
        if (toolbar != null) {
            toggleToolbar(true);
            toolbar.setNavigationIcon(R.drawable.baseline_menu_white_36);
            toolbar.setNavigationOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.START));

            toolbar.setTitle(R.string.app_name);
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.white));
            toggleAllOptionMenuItems(false);
        }
    }

    @Override
    public void showBackToolbar(String text) {
        try {
            AndroidLogger.v(getApplicationContext(), "MainController", "showBackToolbar()");
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_ios_white_36);
                toolbar.setNavigationOnClickListener(view -> onBackPressed());
                toolbar.setTitle(text);
                toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
                toggleAllOptionMenuItems(false);
            }
            toggleChatSupport(false);
        } catch (Exception ignored) { }
    }

    @Override
    public void toggleOptionMenuItem(int menuItemID, boolean show) {
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(menuItemID);
            if (item != null) {
                item.setVisible(show);
            }
        }
    }

    @Override
    public void toggleAllOptionMenuItems(boolean show) {
        if (optionsMenu != null) {
            int menuItemQuantity = optionsMenu.size();
            for (int i = 0; i < menuItemQuantity; i++) {
                optionsMenu.getItem(i).setVisible(show);
            }
        }
    }

    /**
     * Consumer layout: most features are visible, but score comparison, recall, maintenance
     * history and shop are hidden. setUserNavData also writes navBuyMore, navNewDevice,
     * nav12VoltAdapter, navObd2Extension and navRoadside, so whichever of the two runs last
     * decides those rows.
     */
    private void consumerNavDrawer() {
        profileImageArea.setVisibility(View.VISIBLE);
        fullNameTextView.setVisibility(View.VISIBLE);
        navHome.setVisibility(View.VISIBLE);
        navVehicle.setVisibility(View.VISIBLE);
        navAddEditVehicle.setVisibility(View.VISIBLE);
        navVehicleSummary.setVisibility(View.VISIBLE);
        navVehicleNotification.setVisibility(View.VISIBLE);
        navVehicleHealth.setVisibility(View.VISIBLE);
        navVehicleFuel.setVisibility(View.VISIBLE);
        navVehicleEmission.setVisibility(View.VISIBLE);
        userForum.setVisibility(View.VISIBLE);
        navDriver.setVisibility(View.VISIBLE);
        navDriverNotification.setVisibility(View.VISIBLE);
        navDriverTrips.setVisibility(View.VISIBLE);
        navDriverScoreCompare.setVisibility(View.GONE);
        navLocation.setVisibility(View.VISIBLE);
        navSaveOnGas.setVisibility(View.VISIBLE);
        navFuelFillups.setVisibility(View.VISIBLE);
        navNearbyGasStation.setVisibility(View.VISIBLE);
        navMoneyOnGas.setVisibility(View.VISIBLE);
        navRewards.setVisibility(View.VISIBLE);
        navRewardsTutorial.setVisibility(View.VISIBLE);
        navGroups.setVisibility(View.VISIBLE);
        navRecall.setVisibility(View.GONE);
        navMaintenanceHistory.setVisibility(View.GONE);
        navMaintenance.setVisibility(View.GONE);
        navShopAtVyncs.setVisibility(View.GONE);
        navBuyMore.setVisibility(View.VISIBLE);
        navNewDevice.setVisibility(View.VISIBLE);
        nav12VoltAdapter.setVisibility(View.VISIBLE);
        navObd2Extension.setVisibility(View.VISIBLE);
        navRoadside.setVisibility(View.VISIBLE);
        navGpsRate.setVisibility(View.VISIBLE);
        navAutoRefresh.setVisibility(View.VISIBLE);
        navDriverSafety.setVisibility(View.VISIBLE);
        navActivateDevice.setVisibility(View.VISIBLE);
        navVyncsFleet.setVisibility(View.VISIBLE);
        navUpgrades.setVisibility(View.VISIBLE);
        navSupport.setVisibility(View.VISIBLE);
        navSettings.setVisibility(View.VISIBLE);
        navRenewServices.setVisibility(View.VISIBLE);
        navReferAFriend.setVisibility(View.VISIBLE);
        navNewsletter.setVisibility(View.VISIBLE);
        navFaq.setVisibility(View.VISIBLE);
        navTechSupport.setVisibility(View.VISIBLE);
        navChatSupport.setVisibility(View.VISIBLE);
        navRmaStatus.setVisibility(View.VISIBLE);
        navCheckDevice.setVisibility(View.VISIBLE);
        navLogout.setVisibility(View.VISIBLE);
    }

    /**
     * Fleet (category 6) layout: like consumer but without the profile picture, vehicle and driver
     * notifications, location, rewards, groups, roadside, refer-a-friend and newsletter.
     */
    private void fleetNavDrawer() {
        profileImageArea.setVisibility(View.GONE);
        fullNameTextView.setVisibility(View.VISIBLE);
        navHome.setVisibility(View.VISIBLE);
        navVehicle.setVisibility(View.VISIBLE);
        navAddEditVehicle.setVisibility(View.VISIBLE);
        navVehicleSummary.setVisibility(View.VISIBLE);
        navVehicleNotification.setVisibility(View.GONE);
        navVehicleHealth.setVisibility(View.VISIBLE);
        navVehicleFuel.setVisibility(View.VISIBLE);
        navVehicleEmission.setVisibility(View.VISIBLE);
        userForum.setVisibility(View.VISIBLE);
        navDriver.setVisibility(View.VISIBLE);
        navDriverNotification.setVisibility(View.GONE);
        navDriverTrips.setVisibility(View.VISIBLE);
        navDriverScoreCompare.setVisibility(View.GONE);
        navLocation.setVisibility(View.GONE);
        navSaveOnGas.setVisibility(View.VISIBLE);
        navFuelFillups.setVisibility(View.VISIBLE);
        navNearbyGasStation.setVisibility(View.VISIBLE);
        navMoneyOnGas.setVisibility(View.VISIBLE);
        navRewards.setVisibility(View.GONE);
        navRewardsTutorial.setVisibility(View.GONE);
        navGroups.setVisibility(View.GONE);
        navRecall.setVisibility(View.GONE);
        navMaintenanceHistory.setVisibility(View.GONE);
        navMaintenance.setVisibility(View.GONE);
        navShopAtVyncs.setVisibility(View.GONE);
        navBuyMore.setVisibility(View.VISIBLE);
        navNewDevice.setVisibility(View.VISIBLE);
        nav12VoltAdapter.setVisibility(View.VISIBLE);
        navObd2Extension.setVisibility(View.VISIBLE);
        navRoadside.setVisibility(View.GONE);
        navGpsRate.setVisibility(View.VISIBLE);
        navAutoRefresh.setVisibility(View.VISIBLE);
        navDriverSafety.setVisibility(View.VISIBLE);
        navActivateDevice.setVisibility(View.VISIBLE);
        navVyncsFleet.setVisibility(View.VISIBLE);
        navUpgrades.setVisibility(View.VISIBLE);
        navSupport.setVisibility(View.VISIBLE);
        navSettings.setVisibility(View.VISIBLE);
        navRenewServices.setVisibility(View.VISIBLE);
        navReferAFriend.setVisibility(View.GONE);
        navNewsletter.setVisibility(View.GONE);
        navFaq.setVisibility(View.VISIBLE);
        navTechSupport.setVisibility(View.VISIBLE);
        navChatSupport.setVisibility(View.VISIBLE);
        navRmaStatus.setVisibility(View.VISIBLE);
        navCheckDevice.setVisibility(View.VISIBLE);
        navLogout.setVisibility(View.VISIBLE);
    }

    /**
     * Subfleet (category 18) layout: only save-on-gas with nearby stations, support with FAQ, tech
     * and chat support, settings and logout remain; home is hidden too.
     */
    private void subfleetNavDrawer() {
        profileImageArea.setVisibility(View.GONE);
        fullNameTextView.setVisibility(View.GONE);
        navHome.setVisibility(View.GONE);
        navVehicle.setVisibility(View.GONE);
        navAddEditVehicle.setVisibility(View.GONE);
        navVehicleSummary.setVisibility(View.GONE);
        navVehicleNotification.setVisibility(View.GONE);
        navVehicleHealth.setVisibility(View.GONE);
        navVehicleFuel.setVisibility(View.GONE);
        navVehicleEmission.setVisibility(View.GONE);
        userForum.setVisibility(View.GONE);
        navDriver.setVisibility(View.GONE);
        navDriverNotification.setVisibility(View.GONE);
        navDriverTrips.setVisibility(View.GONE);
        navDriverScoreCompare.setVisibility(View.GONE);
        navLocation.setVisibility(View.GONE);
        navSaveOnGas.setVisibility(View.VISIBLE);
        navFuelFillups.setVisibility(View.GONE);
        navNearbyGasStation.setVisibility(View.VISIBLE);
        navMoneyOnGas.setVisibility(View.GONE);
        navRewards.setVisibility(View.GONE);
        navRewardsTutorial.setVisibility(View.GONE);
        navGroups.setVisibility(View.GONE);
        navRecall.setVisibility(View.GONE);
        navMaintenanceHistory.setVisibility(View.GONE);
        navMaintenance.setVisibility(View.GONE);
        navShopAtVyncs.setVisibility(View.GONE);
        navBuyMore.setVisibility(View.GONE);
        navNewDevice.setVisibility(View.GONE);
        nav12VoltAdapter.setVisibility(View.GONE);
        navObd2Extension.setVisibility(View.GONE);
        navRoadside.setVisibility(View.GONE);
        navGpsRate.setVisibility(View.GONE);
        navAutoRefresh.setVisibility(View.GONE);
        navDriverSafety.setVisibility(View.GONE);
        navActivateDevice.setVisibility(View.GONE);
        navVyncsFleet.setVisibility(View.GONE);
        navUpgrades.setVisibility(View.GONE);
        navSupport.setVisibility(View.VISIBLE);
        navSettings.setVisibility(View.VISIBLE);
        navRenewServices.setVisibility(View.GONE);
        navReferAFriend.setVisibility(View.GONE);
        navNewsletter.setVisibility(View.GONE);
        navFaq.setVisibility(View.VISIBLE);
        navTechSupport.setVisibility(View.VISIBLE);
        navChatSupport.setVisibility(View.VISIBLE);
        navRmaStatus.setVisibility(View.GONE);
        navCheckDevice.setVisibility(View.GONE);
        navLogout.setVisibility(View.VISIBLE);
    }

    /**
     * Group (category 20) layout: home, vehicle with add/edit but no vehicle analytics pages,
     * forum, save-on-gas, rewards, recall, upgrades, refer-a-friend, support, settings and logout.
     */
    private void groupNavDrawer() {
        profileImageArea.setVisibility(View.VISIBLE);
        fullNameTextView.setVisibility(View.VISIBLE);
        navHome.setVisibility(View.VISIBLE);
        navVehicle.setVisibility(View.VISIBLE);
        navAddEditVehicle.setVisibility(View.VISIBLE);
        navVehicleSummary.setVisibility(View.GONE);
        navVehicleNotification.setVisibility(View.GONE);
        navVehicleHealth.setVisibility(View.GONE);
        navVehicleFuel.setVisibility(View.GONE);
        navVehicleEmission.setVisibility(View.GONE);
        userForum.setVisibility(View.VISIBLE);
        navDriver.setVisibility(View.GONE);
        navDriverNotification.setVisibility(View.GONE);
        navDriverTrips.setVisibility(View.GONE);
        navDriverScoreCompare.setVisibility(View.GONE);
        navLocation.setVisibility(View.GONE);
        navSaveOnGas.setVisibility(View.VISIBLE);
        navFuelFillups.setVisibility(View.VISIBLE);
        navNearbyGasStation.setVisibility(View.VISIBLE);
        navMoneyOnGas.setVisibility(View.VISIBLE);
        navRewards.setVisibility(View.VISIBLE);
        navRewardsTutorial.setVisibility(View.VISIBLE);
        navGroups.setVisibility(View.GONE);
        navRecall.setVisibility(View.VISIBLE);
        navMaintenanceHistory.setVisibility(View.GONE);
        navMaintenance.setVisibility(View.GONE);
        navShopAtVyncs.setVisibility(View.GONE);
        navBuyMore.setVisibility(View.GONE);
        navNewDevice.setVisibility(View.GONE);
        nav12VoltAdapter.setVisibility(View.GONE);
        navObd2Extension.setVisibility(View.GONE);
        navRoadside.setVisibility(View.GONE);
        navGpsRate.setVisibility(View.GONE);
        navAutoRefresh.setVisibility(View.GONE);
        navDriverSafety.setVisibility(View.GONE);
        navActivateDevice.setVisibility(View.GONE);
        navVyncsFleet.setVisibility(View.GONE);
        navUpgrades.setVisibility(View.VISIBLE);
        navSupport.setVisibility(View.VISIBLE);
        navSettings.setVisibility(View.VISIBLE);
        navRenewServices.setVisibility(View.GONE);
        navReferAFriend.setVisibility(View.VISIBLE);
        navNewsletter.setVisibility(View.GONE);
        navFaq.setVisibility(View.VISIBLE);
        navTechSupport.setVisibility(View.VISIBLE);
        navChatSupport.setVisibility(View.VISIBLE);
        navRmaStatus.setVisibility(View.GONE);
        navCheckDevice.setVisibility(View.GONE);
        navLogout.setVisibility(View.VISIBLE);
    }

    private void fleetDriverNavDrawer() {
        profileImageArea.setVisibility(View.GONE);
        fullNameTextView.setVisibility(View.GONE);
        navHome.setVisibility(View.VISIBLE);
        navAddEditVehicle.setVisibility(View.GONE);
        navLocation.setVisibility(View.GONE);
        navFuelFillups.setVisibility(View.GONE);
        navGroups.setVisibility(View.GONE);
        navRecall.setVisibility(View.GONE);
        navShopAtVyncs.setVisibility(View.GONE);
        navBuyMore.setVisibility(View.GONE);
        navNewDevice.setVisibility(View.GONE);
        nav12VoltAdapter.setVisibility(View.GONE);
        navObd2Extension.setVisibility(View.GONE);
        navRoadside.setVisibility(View.GONE);
        navGpsRate.setVisibility(View.GONE);
        navAutoRefresh.setVisibility(View.GONE);
        navDriverSafety.setVisibility(View.GONE);
        navActivateDevice.setVisibility(View.GONE);
        navVyncsFleet.setVisibility(View.GONE);
        navUpgrades.setVisibility(View.GONE);
        navSupport.setVisibility(View.VISIBLE);
        navFaq.setVisibility(View.VISIBLE);
        navTechSupport.setVisibility(View.VISIBLE);
        navChatSupport.setVisibility(View.VISIBLE);
        navRmaStatus.setVisibility(View.GONE);
        navCheckDevice.setVisibility(View.GONE);
        navSettings.setVisibility(View.GONE);
        navRenewServices.setVisibility(View.GONE);
        navReferAFriend.setVisibility(View.GONE);
        navNewsletter.setVisibility(View.GONE);
        navLogout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the dismissed chat bubble for the next session and makes login a fresh start with no
     * way back to earlier pages.
     */
    public void showLoginFragment(String email, String password, boolean loginClicked) {
        chatSupportForceClosed = false;
        replaceMainFragmentNoBackstack(LoginFragment.newInstance(email, password, loginClicked));
    }

    /**
     * Reads the user cached by authenticated(). Users whose permission value is 0 or less have not
     * accepted the EULA and see it first; eulaAgreed sets permission to 1 and runs authenticated()
     * again, which lands here once more. Group users go through the group tutorial and permission
     * check instead.
     */
    private void initAndShowHome() {
        if (user != null) {
            boolean hasPermission = user.getPermission() > 0;
            int userTypeCategory = user.getCategory();
            // 6: fleet, 18: subfleet, 20: group, anything else: consumer
            switch (userTypeCategory) {
                case 6:
                    fleetNavDrawer();
                    if (hasPermission) showFleetHome();
                    else showEula();
                    break;
                case 18:
                    subfleetNavDrawer();
                    if (hasPermission) showFleetHome();
                    else showEula();
                    break;
                case 20:
                    groupNavDrawer();
                    groupTutorialAndPermissionCheck();
                    break;
                default:
                    consumerNavDrawer();
                    if (hasPermission) initAndShowConsumerHome();
                    else showEula();
                    break;
            }
        }
    }

    /**
     * With useNetwork the currently held phone result is consumed and a fresh fetch starts. The
     * observer starts the location service on the first successful result with data and then
     * removes itself, so each call starts it at most once. LiveData hands an existing value to a
     * new observer at once, so without a network fetch a stored success acts immediately.
     */
    private void checkGroupPhonesAndStartService(boolean useNetwork) {
        if (useNetwork) {
            if (viewModel.getPhones().getValue() != null) {
                viewModel.getPhones().getValue().consumeData();
            }
            viewModel.fetchGroupAccountPhones();
        }

        viewModel.getPhones().observe(this, phoneSelectionMyData -> {
            if (phoneSelectionMyData.isSuccess() && phoneSelectionMyData.getData() != null) {
                startGroupLocationServiceIfNecessary();
                viewModel.getPhones().removeObservers(this);
            }
        });
    }


    @Override
    public void startGroupLocationServiceIfNecessary() {
        AndroidLogger.v(getApplicationContext(), "MainController", "startGroupLocationServiceIfNecessary()");
        final List phones = viewModel.asList(viewModel.getPhones());
        if (phones == null || phones.size() <= 0) return;

        final UserPreferences prefs = UserPreferences.getInstance();
        if (!prefs.isGroupsEnabled()) {
            groupLocationManager.stopService();
        } else if (!checkGroupLocationPermission()) {
            groupLocationManager.stopService();
            if (preferenceManager.showGroupsTutorial()) {
                showGroupsTutorial();
            } else if (!checkGroupLocationPermission()) showGroupsTutorial();
        } else {
            if (GroupPhoneDialog.shouldShowSelectionDialog(groupLocationManager, phones)) {
                final GroupPhoneDialog dialog = GroupPhoneDialog.newInstance(this, groupLocationManager, this);
                dialog.show(fragmentManager, "GroupPhoneDialog");
            } else groupLocationManager.startService();
        }
    }

    @Override
    public void showCheckCarRecall() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showCheckCarRecall()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, CheckRecallFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("main_stack");
        transaction.commit();
    }

    /* Edit Group Filter Dialog*/
    @Override
    public void showGroupMemberFilterDialog(final List<FamilyMemberView> members) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGroupMemberFilterDialog()");

        // The dialog opens with the member filter saved earlier in preferences.
        final GroupFilterSelectDialog groupFilter = GroupFilterSelectDialog.newInstance(this, members, preferenceManager.getGroupsFilter());
        groupFilter.show(fragmentManager, "GroupFilterSelectDialog");
    }

    @Override
    public void filterGroupMembers(List<FamilyMemberView> updated) {
        AndroidLogger.v(getApplicationContext(), "MainController", "filterGroupMembers()");

        preferenceManager.setGroupsFilter(updated);
        final Fragment mapFragment = fragmentManager.findFragmentByTag("MapFragment");
        if (mapFragment != null) {
            ((MapFragment) mapFragment).groupFilterChanged();
        }
    }

    /*    Breathe methods */
    @Override
    public void showBreathCountdownFragment() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showBreathCountdownFragment()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, BreathCountdownFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void showBreathDataSubmissionFragment(final float averageRate, final float averageTime, String rates) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showBreathDataSubmissionFragment()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, BreathDataSubmissionFragment.newInstance(averageRate, averageTime, rates));
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void showBreatheDescriptionFragment() {
        // Clear out the temp stack entries before showing the description page
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        AndroidLogger.v(getApplicationContext(), "MainController", "showDescriptionFragment()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, BreatheDescriptionFragment.getInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("main_stack");
        transaction.commit();
    }

    @Override
    public void showBreatheMap(final String userGuid) {
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        String url = "";
        final User user = viewModel.getUser();
        if (user != null) {
            url = user.getUrl().toLowerCase().replace("webportal.asmx", "") + "vyncs2.0/breathe@vyncs/worldmap.aspx";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    public void showBreathVyncsInfo(final String userGuid) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showBreathVyncsInfo()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, BreatheAtVyncsInfoFragment.newInstance(userGuid));
        removeMenuFragment(transaction);
        transaction.addToBackStack("main_stack");
        transaction.commit();
    }

    @Override
    public void showBreatheConfirmation() {
        // Clear out the temp stack entries before showing the confirmation page
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        AndroidLogger.v(getApplicationContext(), "MainController", "showBreatheConfirmation()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, BreatheConfirmationFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void showBreatheVisualization() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showBreatheVisualization()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, BreathDataVisualizationFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    /*    END: Breath Test Methods */

    @Override
    public void showGroupsInfoPage() {
        String url = "https://www.vehicle-portal.example/group.aspx";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void showIntroGroupsTutorial() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        AndroidLogger.v(getApplicationContext(), "MainController", "showIntroGroupsTutorial()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, IntroGroupsTutorialFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void featuresTutorialComplete() {
        AndroidLogger.v(getApplicationContext(), "MainController", "featuresTutorialComplete()");
        preferenceManager.disableFeaturesTutorial();
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        toggleToolbar(true);
        changeStatusBarColor(R.color.colorPrimary);   // returns status bar back to normal
        final Fragment mapFragment = fragmentManager.findFragmentByTag("MapFragment");
        if (mapFragment != null) {
            ((MapFragment) mapFragment).refresh();
        }
    }

    @Override
    public void showProductsPage() {
        String url = "https://www.vehicle-portal.example/product.aspx";
        final User user = viewModel.getUser();
        if (user != null) url += "?userLicense=" + new String(EncryptionUtil.encrypt(user.getLicense().getBytes()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void showLoginFragment() {
        showLoginFragment("", "", false);
    }

    @Override
    public void showIntroWelcome() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showIntroWelcome()");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        replaceMainFragmentNoBackstack(IntroWelcomeVyncsFragment.newInstance());
    }

    @Override
    public void showIntroTypeSelection() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        AndroidLogger.v(getApplicationContext(), "MainController", "showIntroTypeSelection()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, IntroTypeSelectionFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void showIntroReadyFragment(final boolean isSignup) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        AndroidLogger.v(getApplicationContext(), "MainController", "showIntroReadyFragment()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, IntroReadyFragment.newInstance(isSignup));
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void introTutorialCompleted(final boolean isSignup, final boolean hasLinkedDevice) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        preferenceManager.disableWelcomeTutorial();
        if (!isSignup) showLoginFragment();
        else if (hasLinkedDevice) signupDeviceValidation();
        else signupGroupProfile();
    }

    @Override
    public void showHowKnowVyncsPage() {
        // Pushed on signup_stack so signupComplete removes it along with the other signup pages.
        AndroidLogger.v(getApplicationContext(), "MainController", "showHowKnowVyncsPage()");
        replaceMainFragmentWithBackstack(SignupHowKnowVyncsFragment.newInstance(), "signup_stack");
    }

    @Override
    public void showWebtipIfAny() {
        AndroidLogger.v("MainController", "showWebtipIfAny()");
        final List<Webtip> tips = viewModel.asList(viewModel.getWebtips());
        if (tips != null && tips.size() > 0) {
            final Webtip tip = tips.get(0);
            if (tip.getId() > 0 && !tip.isShownToUser()) {
                showHtmlTipDialog(tip);
                tip.setShownToUser(true);
            }
        }
    }

    @Override
    public void showGroupsTutorial() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGroupsTutorial()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, GroupsTutorialFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void showIntroFleetTutorial() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        AndroidLogger.v(getApplicationContext(), "MainController", "showIntroFleetTutorial()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, IntroFleetTutorialFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void showIntroConsumerTutorial() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        AndroidLogger.v(getApplicationContext(), "MainController", "showIntroConsumerTutorial()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, IntroConsumerTutorialFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void groupsTutorialComplete() {
        AndroidLogger.v(getApplicationContext(), "MainController", "groupTutorialComplete()");
        preferenceManager.disableGroupsTutorial();
        changeStatusBarColor(R.color.colorPrimary);
        onBackPressed();
        groupTutorialAndPermissionCheck();
    }

    @Override
    public void showCarRecallTutorial() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showCarRecallTutorial()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, CarRecallTutorialFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void carRecallTutorialComplete() {
        AndroidLogger.v(getApplicationContext(), "MainController", "carRecallTutorialComplete()");
        preferenceManager.disableCarRecallTutorial();
        onBackPressed();
        changeStatusBarColor(R.color.colorPrimary);
        showCheckCarRecall();
    }

    @Override
    public void showGasStationTutorial() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGasStationTutorial()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, GasStationsTutorialFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("temp_stack");
        transaction.commit();
    }

    @Override
    public void showRmaListFragment() {
        AndroidLogger.v("MainController", "showRmaListFragment()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, RMAListFragment.newInstance());
        removeMenuFragment(transaction);
        transaction.addToBackStack("main_stack");
        transaction.commit();
    }

    @Override
    public void gasStationTutorialComplete() {
        AndroidLogger.v(getApplicationContext(), "MainController", "gasStationTutorialComplete()");
        preferenceManager.disableGasStationsTutorial();
        onBackPressed();
        changeStatusBarColor(R.color.colorPrimary);
        openGasStationPageBasedOnUserType();
    }

    @Override
    public void showRmaDetails(final String rma) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showRmaDetails()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeHeaderFragment(transaction);
        addMainFragment(transaction, RMADetailsFragment.newInstance(rma));
        removeMenuFragment(transaction);
        transaction.addToBackStack("main_stack");
        transaction.commit();
    }

    @Override
    public void showRmaTracker(final String url) {
        // Opens the tracking URL supplied by the RMA page in an external app.
        AndroidLogger.v(getApplicationContext(), "MainController", "showRmaTracker()");
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void openWebIntent(String url) {
        AndroidLogger.v(getApplicationContext(), "MainController", "openWebIntent()");
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void initAndShowConsumerHome() {
        AndroidLogger.v(getApplicationContext(), "MainController", "initAndShowConsumerHome()");
        // Begin the transaction
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, ConsumerHomeFragment.newInstance(), "main");
        transaction.addToBackStack("main_stack");
        if (initMapFragment(transaction, "init")) transaction.commit();
        else showMapQuestPermissionFragment();
        viewModel.fetchAccountInformation();
        viewModel.getAllDriversData();
        viewModel.fetchVehicleDriverAssignments();
        viewModel.fetchGroupProfileImage();
        if (checkGroupLocationPermission() && UserPreferences.getInstance().isGroupsEnabled())
            checkGroupPhonesAndStartService(true);
    }

    @Override
    public void showFleetHome() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showFleetHome()");
        final Fragment frag = fragmentManager.findFragmentByTag("menu");
        final Fragment map = fragmentManager.findFragmentByTag("MapFragment");
        if (frag != null && frag.isVisible()) onBackPressed();
        else if (map != null && map.isVisible()) drawerLayout.closeDrawer(GravityCompat.START);
        else {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!initMapFragment(transaction, "fleet")) showMapQuestPermissionFragment();
            else {
                transaction.addToBackStack("main_stack");
                transaction.commit();
            }
        }
        viewModel.fetchAccountInformation();
        viewModel.getAllDriversData();
        viewModel.fetchVehicleDriverAssignments();
    }

    @Override
    public void logout() {
        AndroidLogger.v(getApplicationContext(), "MainController", "logout()");
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("STAYSIGNEDIN", false);
        edit.putString("PASSWORD KEY", "");
        edit.apply();
        clearStacks();
        removeObserversForController();
        viewModel.clearData();
        final SharedPreferences.Editor prefEditor = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
        prefEditor.putString("shouldShow", "yes");
        prefEditor.apply();
        showLoginFragment();
    }


    @Override
    public void authenticated() {
        AndroidLogger.v(getApplicationContext(), "MainController", "authenticated()");

        user = viewModel.getUser();

        viewModel.fetchUserPreferences();
        viewModel.fetchWebtips();

        if (user != null) {
            groupLocationManager.setUserInfo(user.getUsername(), user.getPassword(), user.getUrl());
        }

        if (launchedFromPushNotification()) {
            handlePushNotificationIfNecessary();
        } else {
            initAndShowHome();
        }
        viewModel.checkForUnseenNews();
        viewModel.fetchFuelEntries();
        viewModel.checkLastFillupStatus();
    }

    @Override
    public void forgotPassword() {
        AndroidLogger.v(getApplicationContext(), "MainController", "forgotPassword()");
        replaceMainFragmentWithBackstack(ForgotPasswordFragment.newInstance());
    }

    @Override
    public void signupSelection() {
        // false tells DeviceSelectionFragment this is signup rather than a group user adding a
        // device.
        AndroidLogger.v(getApplicationContext(), "MainController", "signupSelection()");
        replaceMainFragmentWithBackstack(DeviceSelectionFragment.newInstance(false), "signup_stack");
    }

    @Override
    public void updateNavDrawerProfileImage(String profileImageUrl) {
        if (imageLoader != null) {
            imageLoader.displayImage(profileImageUrl, profileImageView, R.drawable.noprofile);
        }
    }

    @Override
    public void updateNavDrawerProfileImage(Bitmap bitmap) {
        profileImageView.setImageBitmap(bitmap);
    }

    @Override
    public void signupDeviceValidation() {
        AndroidLogger.v(getApplicationContext(), "MainController", "signupDeviceValidation()");
        replaceMainFragmentWithBackstack(SignupDeviceValidationFragment.newInstance(), "signup_stack");
    }

    @Override
    public void signupRegular(String serialNumber, final int deviceType) {
        AndroidLogger.v(getApplicationContext(), "MainController", "signupRegular()");
        replaceMainFragmentWithBackstack(SignupDeviceAccountFragment.newInstance(serialNumber, deviceType), "signup_stack");
    }

    @Override
    public void signupGroupProfile() {
        AndroidLogger.v(getApplicationContext(), "MainController", "signupGroupProfile()");
        replaceMainFragmentWithBackstack(SignupGroupProfileFragment.newInstance(), "signup_stack");
    }

    @Override
    public void signupGroupPassword() {
        AndroidLogger.v(getApplicationContext(), "MainController", "signupGroupPassword()");
        replaceMainFragmentWithBackstack(SignupGroupPasswordFragment.newInstance(), "signup_stack");
    }

    @Override
    public void signupGroupEmail() {
        AndroidLogger.v(getApplicationContext(), "MainController", "signupGroupPassword()");
        replaceMainFragmentWithBackstack(SignupGroupEmailFragment.newInstance(), "signup_stack");
    }

    @Override
    public void signupGroupSecurity() {
        AndroidLogger.v(getApplicationContext(), "MainController", "signupGroupSecurity()");
        replaceMainFragmentWithBackstack(SignupGroupSecurityFragment.newInstance(), "signup_stack");
    }

    @Override
    public void signupComplete(String deviceSerial) {
        AndroidLogger.v(getApplicationContext(), "MainController", "signupComplete()");
        fragmentManager.popBackStack("signup_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showLoginFragment(deviceSerial, "", false);
    }

    /**
     * Stores the account information on the cached user, shows the full name or "No Name" when
     * either part is missing, and loads the profile picture or the placeholder. The buy-more rows
     * appear only for users in "United States" (case ignored) whose category is 6 or 0: a category
     * 20 user in that country gets them hidden.
     */
    public void setUserNavData(AccountInformation accountInformation) {
            if (accountInformation != null) {
                User user = viewModel.getUser();
                if (user != null) {
                    user.setAccountInformation(accountInformation);
                }
                if (accountInformation.getFirstName() == null || accountInformation.getLastName() == null) {
                    fullNameTextView.setText("No Name");
                } else {
                    String fullName = accountInformation.getFirstName() + " " + accountInformation.getLastName();
                    fullNameTextView.setText(fullName);
                }
                if (accountInformation.getProfileImageUrl() == null || accountInformation.getProfileImageUrl().isEmpty()) {
                    profileImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.noprofile));
                } else {
                    imageLoader.displayImage(accountInformation.getProfileImageUrl(), profileImageView, R.drawable.noprofile);
                }

                boolean userInUSA = accountInformation.getCountry().equalsIgnoreCase("United States");

                boolean userCanBuyMoreVyncs = user != null && (user.getCategory() == 6 || user.getCategory() == 0);

                int navAddVisibility;

                if (userInUSA && userCanBuyMoreVyncs)
                    navAddVisibility = View.VISIBLE;
                else
                    navAddVisibility = View.GONE;

                navBuyMore.setVisibility(navAddVisibility);
                navNewDevice.setVisibility(navAddVisibility);
                nav12VoltAdapter.setVisibility(navAddVisibility);
                navObd2Extension.setVisibility(navAddVisibility);
                navRoadside.setVisibility(navAddVisibility);

            } else {
                fullNameTextView.setText("No Name");
                profileImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.noprofile));
            }
    }

    @Override
    public void showSummary() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showSummary()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, SummaryPageFragment.newInstance());
        addSummaryMenuFragment(fragmentTransaction, "summary");
        fragmentTransaction.addToBackStack("summary_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showHealth() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showHealth()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        addHeaderFragment(fragmentTransaction, VehicleHeaderFragment.newInstance("health"));
        addMainFragment(fragmentTransaction, HealthPageFragment.newInstance());
        addSummaryMenuFragment(fragmentTransaction, "health");
        fragmentTransaction.addToBackStack("summary_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showTrips() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showTripsFragment()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        addHeaderFragment(fragmentTransaction, DriverHeaderFragment.newInstance());
        addMainFragment(fragmentTransaction, TripPageFragment.newInstance());
        addSummaryMenuFragment(fragmentTransaction, "trips");
        fragmentTransaction.addToBackStack("summary_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showEmissions() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showEmissions()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        addHeaderFragment(fragmentTransaction, VehicleHeaderFragment.newInstance("emissions"));
        addMainFragment(fragmentTransaction, EmissionPageFragment.newInstance());
        addSummaryMenuFragment(fragmentTransaction, "emissions");
        fragmentTransaction.addToBackStack("summary_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showFuel() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showFuel()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        addHeaderFragment(fragmentTransaction, VehicleHeaderFragment.newInstance("fuel"));
        addMainFragment(fragmentTransaction, FuelPageFragment.newInstance());
        addSummaryMenuFragment(fragmentTransaction, "fuel");
        fragmentTransaction.addToBackStack("summary_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showShopAtVyncsTutorial(){
        AndroidLogger.v(getApplicationContext(), "MainController", "showShopAtVyncsTutorial()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, ShopAtVyncsTutorialFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("temp_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void shopAtVyncsTutorialComplete(){
        AndroidLogger.v(getApplicationContext(), "MainController", "shopAtVyncsTutorialComplete()");

        preferenceManager.disableShopAtVyncsTutorial();

        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        toggleToolbar(true);
        changeStatusBarColor(R.color.colorPrimary);
        showShopAtVyncsDialog();
    }

    @Override
    public void showShopAtVyncsDialog() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showShopAtVyncsDialog()");
        ShopAtVyncsDialog
                .newInstance(this)
                .show(fragmentManager, "ShopVyncsDialog");
    }

    @Override
    public void showUpgrades(String topic) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showUpgrades()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, UpgradeFragment.newInstance(topic));
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showShopAtVyncs(String addional) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showShopAtVyncs()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, ShopAtVyncsFragment.newInstance(addional));
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showLocation() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showLocation()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        showMapFragment(fragmentTransaction, "location");
        addSummaryMenuFragment(fragmentTransaction, "location");
        fragmentTransaction.addToBackStack("summary_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showTripDetails() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showTripDetails()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        showMapFragment(fragmentTransaction, "trip");
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showVehicleMilesGraph() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showVehicleMilesGraph()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, DistanceDrivenGraphFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showNotificationsPage(String milesString) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showNotifications()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, NotificationPageFragment.newInstance(milesString));
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showConsumerHomePage() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showConsumerHome()");

        Fragment menuFragment = fragmentManager.findFragmentByTag("menu");
        Fragment mainFragment = fragmentManager.findFragmentByTag("main");
        if (menuFragment != null && menuFragment.isVisible()) {
            onBackPressed();
        } else if (!(mainFragment instanceof ConsumerHomeFragment)) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            removeHeaderFragment(fragmentTransaction);
            addMainFragment(fragmentTransaction, ConsumerHomeFragment.newInstance());
            removeMenuFragment(fragmentTransaction);
            fragmentTransaction.addToBackStack("main_stack");
            fragmentTransaction.commit();
        }
        viewModel.fetchAccountInformation();
    }

    @Override
    public void showSubsystemAlerts() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showSubsystemAlerts()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, SubsystemAlertsFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showRecall() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showRecall()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, RecallPageFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showMaintenanceHistory() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showMaintenanceHistory()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, MaintenanceHistoryFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showCustomMaintenance() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showCustomMaintenance()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, CustomMaintenanceListFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showCustomMaintenanceVehicles() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showCustomMaintenanceVehicles()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, CustomMaintenanceVehicleFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showGroupPhoneSettings() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGrouPhoneSettings()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, GroupSettingsFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showMapQuestPermissionFragment() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showMapQuestPermissionFragment()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, MapQuestNetworkPermissionFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showEula() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showEula()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, EulaFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("temp_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void eulaAgreed() {
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        viewModel.getUser().setPermission(1);
        authenticated();
    }

    @Override
    public void showFaq() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showFaq()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, FAQListFragment.newInstance());
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showFaqView(int position, FAQ faqObject) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showFaqView()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, FAQItemFragment.newInstance(position, faqObject));
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }


    @Override
    public void showGroupHome() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGroupHome()");
        //Remove temp stack if we have it
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        boolean success = true;
        if (fragmentManager.findFragmentByTag("MapFragment") == null) {
            success = initMapFragment(ft, "group");
            addGroupMenuFragment(ft, "groups_map");
        } else {
            removeHeaderFragment(ft);
            showMapFragment(ft, "group");
            addGroupMenuFragment(ft, "groups_map");
        }

        //Only need to save to main stack if the map was added successfully
        if (success) {
            ft.addToBackStack("main_stack");
            ft.commit();
        } else {
            showMapQuestPermissionFragment();
        }
        viewModel.fetchAccountInformation();
        viewModel.fetchGroupProfileImage();
        viewModel.fetchVehicleDriverAssignments();
        checkGroupPhonesAndStartService(false);
    }

    @Override
    public void showGroupList() {
        if (preferenceManager.showGroupsTutorial()) {
            showGroupsTutorial();
        } else {
            AndroidLogger.v(getApplicationContext(), "MainController", "showGroupList()");
            fragmentManager.popBackStack("group_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            removeHeaderFragment(ft);
            addMainFragment(ft, GroupListFragment.newInstance());
            addGroupMenuFragment(ft, "your_groups");
            ft.addToBackStack("group_stack");
            ft.commit();
        }
    }

    @Override
    public void groupCreatedOrJoined() {
        AndroidLogger.v(getApplicationContext(), "MainController", "groupCreatedOrJoined()");
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, GroupListFragment.newInstance());
        addGroupMenuFragment(ft, "your_groups");
        Fragment mapFragment = fragmentManager.findFragmentByTag("MapFragment");
        if (mapFragment != null) {
            ft.hide(mapFragment);
        }
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showGroupJoinOrCreate() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGroupJoinOrCreate()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, GroupJoinCreateSelectionFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("group_stack");
        ft.commit();
    }

    @Override
    public void showGroupJoin() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGroupJoin()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, GroupJoinFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("group_stack");
        ft.commit();
    }

    @Override
    public void showGroupCreate() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGroupCreate()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, CreateGroupFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("group_stack");
        ft.commit();
    }

    /**
     * Reached from the options menu; true tells DeviceSelectionFragment that a group user is
     * adding a device, and the page sits on temp_stack.
     */
    private void groupAddDeviceSelection() {
        AndroidLogger.v(getApplicationContext(), "MainController", "groupAddDeviceSelection()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, DeviceSelectionFragment.newInstance(true));
        removeMenuFragment(ft);
        ft.addToBackStack("temp_stack");
        ft.commit();

    }

    @Override
    public void showEmergency(long emergencyId) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showEmergency()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, EmergencyPageFragment.newInstance(emergencyId));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showGraphForAllUsers() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGraphForAllUsers()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, ScoreComparisonGraphFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showRenewServices(String cardBlocked) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showRenewServices()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, RenewServicesFragment.newInstance(cardBlocked));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showWebView(String title, String url) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showWebView()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, WebFragment.newInstance(title, url));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showAccountInformation() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showAccountInformation()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, AccountInformationFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAskClick(String topic) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, UserForumFragment.newInstance(topic));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onSuggestionClick() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, ForumUserSuggestion.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onTopicClick(String topic) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, ForumTopicsFragment.newInstance(topic));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAskQuestionClick(String topic) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, Ask_A_Question_Fragment.newInstance(topic));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onSubmmissionClick(ForumPosts forumPosts) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, ForumSubmissionFragment.newInstance(forumPosts));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void openPostOfTopic(String topic) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, ForumTopicPostFragment.newInstance(topic));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void openLeaderBoardList() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, LeaderboardListFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void openLeaderBoard(String topic) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, LeaderBoard.newInstance(topic));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onPopularClick(String topic) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        // Opens the same forum page type as onAskClick with the chosen topic.
        addMainFragment(ft, UserForumFragment.newInstance(topic));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCommunityClick() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, ForumCommunityPolicy.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAdminClick() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, FragmentForumAdminDesk.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onStoriesClick() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, FragmentShareStories.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onForumFaqClick() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, FAQListFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void onContactClick() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, SupportTicketFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showVehicleEmissionsGraph() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showVehicleMilesGraph()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, EmissionsGraphFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showUnitAndPreferences() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showVehicleMilesGraph()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, UnitAndPreferencesFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showTechSupport() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showTechSupportFragment()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, SupportTicketFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showUpdateTicket(int ticketId) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showUpdateTicket()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, SupportTicketUpdateFragment.newInstance(ticketId));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showRateTicket(int ticketId) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showRateTicket()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, SupportTicketRateFragment.newInstance(ticketId));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showNotificationSettings() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showVehicleMilesGraph()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, NotificationSettingsFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showSettings() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showSettings()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, SettingsFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showFuelFillupsTutorial() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showFuelFillupsTutorial()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, FuelEntryTutorialFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("temp_stack");
        ft.remove(FuelEntryTutorialFragment.newInstance());
        ft.commit();
    }

    @Override
    public void fuelFillupsTutorialComplete() {
        preferenceManager.disableFuelFillupsTutorial();
        onBackPressed();
        toggleToolbar(true);
        changeStatusBarColor(R.color.colorPrimary);
        openFuelFillupBasedOnVehicleAvailability();
    }

    @Override
    public void showGasRewardTutorial() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGasRewardTutorial()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, GasRewardsTutorialFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("temp_stack");
        ft.remove(FuelEntryTutorialFragment.newInstance());
        ft.commit();
    }

    @Override
    public void gasRewardTutorialComplete() {
        preferenceManager.disableGasRewardsTutorial();
        onBackPressed();
        toggleToolbar(true);
        changeStatusBarColor(R.color.colorPrimary);
        showGasRewards();
    }

    @Override
    public void showFuelEntryList() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showFuelEntryList()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, FuelEntryListFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showMoneyOnGas(boolean hasDeviceDriverProfile, String registrationKey) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showMoneyOnGas()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, MoneyOnGasFragment.newInstance(hasDeviceDriverProfile, registrationKey));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }


    //region Variables
    //endregion

    //region Options
    public void showForum() {
        AndroidLogger.v(getApplicationContext(), TAG, "showMoneyOnGas()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, ForumLandingFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void showAddEditFuelEntry(FuelEntry fuelEntry, boolean isOnline) {
        AndroidLogger.v(getApplicationContext(), TAG, "showAddEditFuelEntry()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        boolean isUpdate = fuelEntry != null;
        int entryId = isUpdate ? fuelEntry.getEntryId() : 0;

        removeHeaderFragment(ft);
        addMainFragment(ft, EditFuelEntryFragment.newInstance(isUpdate, entryId, isOnline));
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void showReportMissingGasStation() {
        AndroidLogger.v(getApplicationContext(), TAG, "showReportMissingGasStation()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, ReportMissingGasStationFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void showBarCodeScanner(BarcodeScannerFragment.ScannerResponseListener callback, MainControllerListener controllerListener) {
        AndroidLogger.v(getApplicationContext(), TAG, "showBarCodeScanner()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, BarcodeScannerFragment.newInstance(callback, controllerListener));
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void showNearbyGasStations(boolean fetchNewStations, String keyword) {
        AndroidLogger.v(getApplicationContext(), TAG, "showNearbyGasStations()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        addHeaderFragment(ft, NearestGasStationFragment.newInstance(fetchNewStations, keyword));
        showMapFragment(ft, "nearby_gas_stations");
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void showNewDeviceTutorial() {
        AndroidLogger.v(getApplicationContext(), TAG, "showNewDeviceTutorial()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, NewDeviceTutorialFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack(TEMP_STACK);
        ft.remove(NewDeviceTutorialFragment.newInstance());
        ft.commit();
    }

    @Override
    public void newDeviceTutorialComplete() {
        AndroidLogger.v(getApplicationContext(), TAG, "newDeviceTutorialComplete()");
        onBackPressed();
        toggleToolbar(true);
        changeStatusBarColor(R.color.colorPrimary);
        if (viewModel.getUser() != null && viewModel.getUser().getCategory() == 20) {
            groupAccountUpgraded();
        }
    }

    @Override
    public void newDeviceAdded() {
        viewModel.fetchVehicleDriverAssignments();

        if (viewModel.getUser() != null && viewModel.getUser().getCategory() != 20) {
            vehicleDriverSaved();
        }

        showNewDeviceTutorial();
    }

    @Override
    public void finishFragment() {
        onBackPressed();
    }

    @Override
    public void showReferAFriend() {
        AndroidLogger.v(getApplicationContext(), TAG, "showReferAFriend()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, ReferFriendFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void checkDevice(int step, long deviceId) {
        AndroidLogger.v(getApplicationContext(), TAG, "checkDevice() - step: " + step);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);

        switch (step) {
            case 2:
                addMainFragment(ft, CheckDeviceStepTwoFragment.newInstance(deviceId));
                break;

            case 3:
                addMainFragment(ft, CheckDeviceStepThreeFragment.newInstance(deviceId));
                break;

            default:
                addMainFragment(ft, CheckDeviceStepOneFragment.newInstance(deviceId));
        }

        removeMenuFragment(ft);
        ft.addToBackStack(TEMP_STACK);
        ft.commit();
    }

    @Override
    public void checkDeviceDone(boolean stepFailed, long retryDeviceId) {
        fragmentManager.popBackStack(TEMP_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (stepFailed) {
            checkDevice(1, retryDeviceId);
        }
    }

    @Override
    public void groupAccountUpgraded() {
        clearStacks();

        if (viewModel.getUser() != null) {
            ((MyData) viewModel.getUserData().getValue()).consumeData();
        }

        showLoginFragment(cachedUsername, cachedPassword, true);
    }

    @Override
    public void showAddEditVehicle(boolean newVehicle, String vehicleId) {
        AndroidLogger.v(getApplicationContext(), TAG, "showAddEditVehicle()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, AddOrEditVehicleFragment.newInstance(newVehicle, vehicleId));
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void showUpdateVehicle(String vehicleId, boolean isGroupsFlow) {
        AndroidLogger.v(getApplicationContext(), TAG, "showUpdateVehicle()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, UpdateVehicleFragment.newInstance(vehicleId, isGroupsFlow));
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void openAddVehiclePage() {
        AndroidLogger.v(getApplicationContext(), TAG, "showUpdateVehicle()");
        onBackPressed();
        if (viewModel.getUser().getCategory() == 20) {
            showUpdateVehicle(null, true);
        } else {
            showAddEditVehicle(true, null);
        }
    }

    @Override
    public void showGasRewards() {
        AndroidLogger.v(getApplicationContext(), TAG, "showGasRewards()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, GasRewardFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void showRewardsWebTutorial() {
        AndroidLogger.v(getApplicationContext(), TAG, "showRewardsWebTutorial()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, RewardWebTutorialFragment.newInstance());
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    @Override
    public void groupsUserHaveDevice() {
        AndroidLogger.v(getApplicationContext(), TAG, "groupsUserHaveDevice()");
        onBackPressed();

        if (viewModel.userHasVehicles()) {
            groupUserAddingDevice = true;
            openContextMenu(navAddEditVehicle);
        } else {
            showAddEditVehicle(true, null);
        }
    }

    @Override
    public void vehicleDriverSaved() {
        onBackPressed();
        viewModel.fetchVehicleDriverAssignments();
    }

    @Override
    public void showLocationAll() {
        AndroidLogger.v(getApplicationContext(), TAG, "showLocationAll()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        showMapFragment(ft, "all");
        removeMenuFragment(ft);
        ft.addToBackStack(MAIN_STACK);
        ft.commit();
    }

    private void showUpgradesDialog(boolean showTrialForGroups) {
        UpgradesDialog.newInstance(
                showTrialForGroups,
                viewModel.getUser().getCategory(),
                this).show(fragmentManager, "UpgradesDialog");
    }

    //endregion
    private void restoreToolbar() {
        Fragment f = fragmentManager.findFragmentByTag("main");
        MapFragment mapFragment = (MapFragment) fragmentManager.findFragmentByTag("MapFragment");
        if (f instanceof VyncsFragment && f.isVisible()) {
            AndroidLogger.v(getApplicationContext(), ((VyncsFragment) f).tag(), "toolbarAndOptions() from MainController.restoreToolbar()");
            ((VyncsFragment) f).toolbarAndOptions();
        } else if (mapFragment != null && mapFragment.isVisible()) {
            AndroidLogger.v(getApplicationContext(), mapFragment.tag(), "toolbarAndOptions() from MainController.restoreToolbar()");
            mapFragment.toolbarAndOptions();
        }
    }

    @Override
    public MapFragment getMapFragment() {
        Fragment mapFragment = fragmentManager.findFragmentByTag("MapFragment");
        if (mapFragment instanceof MapFragment) {
            return (MapFragment) mapFragment;
        }

        return null;
    }

    @Override
    public void changeStatusBarColor(int colorRsc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            );
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorRsc));
        }
    }

    @Override
    public void toggleChatSupport(boolean visible, int... customMarginValues) {
        flChatSupport.setVisibility(!chatSupportForceClosed && visible ? View.VISIBLE : View.GONE);
        if (visible) {
            int defaultMarginValueHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            int defaultMarginValueVertical = (customMarginValues == null || customMarginValues.length <= 0) ? defaultMarginValueHorizontal : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, customMarginValues[0], getResources().getDisplayMetrics());
            if (flChatSupport.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flChatSupport.getLayoutParams();
                params.setMargins(0, 0, defaultMarginValueHorizontal, defaultMarginValueVertical);
                flChatSupport.requestLayout();
            }
        }
    }

    @Override
    public void forceShowChatSupport(int marginVertical) {
        int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginVertical, getResources().getDisplayMetrics());
        int defaultMarginValueHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        if (flChatSupport.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flChatSupport.getLayoutParams();
            params.setMargins(0, 0, defaultMarginValueHorizontal, bottomMargin);
            flChatSupport.requestLayout();
        }

        flChatSupport.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the tip dialog around a WebView that renders the tip HTML. "Don't show again" and the
     * optional extra button both tell the view model not to show this tip again; the extra button
     * also opens the tip's link, labelled with the tip's button name or the learn-more string. The
     * preference write records that a tip was shown.
     */
    private void showHtmlTipDialog(Webtip webtipToShow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_webtip, null);
        View closeButton = dialogView.findViewById(R.id.button_ok);
        View extraButton = dialogView.findViewById(R.id.button_extra);
        View dontShowAgainBtn = dialogView.findViewById(R.id.button_dont_show_again);
        TextView extraButtonText = dialogView.findViewById(R.id.button_extra_text);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText(webtipToShow.getTitle());
        View progressBar = dialogView.findViewById(R.id.webview_progressbar);
        WebView contentWebView = dialogView.findViewById(R.id.dialog_content);
        contentWebView.setWebViewClient(new MyWebViewClient(progressBar, webtipToShow.getHtml()));
        contentWebView.loadDataWithBaseURL(null, webtipToShow.getHtml(), "text/html", "UTF-8", null);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        closeButton.setOnClickListener(view -> dialog.dismiss());

        dontShowAgainBtn.setOnClickListener(view -> {
            viewModel.webtipMarkDontShowAgain(webtipToShow.getId());
            dialog.dismiss();
        });

        if (webtipToShow.getButtonUrl() != null && !webtipToShow.getButtonUrl().isEmpty()) {
            String buttonText = webtipToShow.getButtonName() != null && !webtipToShow.getButtonName().isEmpty() ? webtipToShow.getButtonName() : getResources().getString(R.string.learn_more);
            extraButton.setVisibility(View.VISIBLE);
            extraButtonText.setText(buttonText);
            extraButton.setOnClickListener(view -> {
                viewModel.webtipMarkDontShowAgain(webtipToShow.getId());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webtipToShow.getButtonUrl())));
            });
        } else {
            extraButton.setVisibility(View.GONE);
        }

        dialog.show();

        sharedPreferences.edit().putBoolean("show web tip", true).apply();
    }

    /**
     * Keeps the tip dialog on its own HTML: a tapped link reloads the tip content instead of
     * navigating, and the progress bar disappears once a page finishes loading.
     */
    private class MyWebViewClient extends WebViewClient {
        private View progressBar;

        private String htmlContent;

        public MyWebViewClient(View progressBar, String htmlContent) {
            this.progressBar = progressBar;
            this.progressBar.setVisibility(View.VISIBLE);
            this.htmlContent = htmlContent;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDatesChanged(long startingDate, long endingDate) {
        Fragment f = fragmentManager.findFragmentByTag("main");
        if(f != null && f.isVisible()) {
            if(f instanceof TripPageFragment) {
                ((TripPageFragment)f).refreshData(startingDate, endingDate);
            } else if(f instanceof FuelPageFragment) {
                ((FuelPageFragment)f).fetchData(startingDate, endingDate);
            } else if(f instanceof HealthPageFragment) {
                ((HealthPageFragment)f).fetchData(startingDate, endingDate);
            } else if(f instanceof EmissionPageFragment) {
                ((EmissionPageFragment)f).fetchData(startingDate, endingDate);
            }
        }
    }

    /**
     * Groups switched off or the group location permission missing both lead to the enable dialog.
     * With both in place, the pending tutorial comes first; otherwise the group home is shown
     * (with the loading overlay for group users) and the phone check runs with a fresh fetch.
     */
    private void groupTutorialAndPermissionCheck() {
        UserPreferences userPreferences = UserPreferences.getInstance();
        if (userPreferences.isGroupsEnabled()) {
            // now check permissions before anything else
            if (checkGroupLocationPermission()) {
                if (preferenceManager.showGroupsTutorial()) {
                    // check for and show tutorial here
                    showGroupsTutorial();
                } else {
                    User user = viewModel.getUser();
                    if (user != null && user.getCategory() == 20) {
                        // Show loading screen for Groups user
                        toggleLoading(true);
                    }
                    // no tutorial -- show home
                    showGroupHome();
                    checkGroupPhonesAndStartService(true);
                }
            } else {
                groupBackgroundLocationPermissionDisclosure();
            }
        } else {
            groupBackgroundLocationPermissionDisclosure();
        }
    }

    /**
     * Hides the loading overlay for group users, then asks to enable groups. Accepting saves the
     * setting locally and to the server and requests group location permission, whose answer
     * reruns the check in onRequestPermissionsResult. The dialog cannot be dismissed by tapping
     * outside it.
     */
    private void groupBackgroundLocationPermissionDisclosure() {
        User user = viewModel.getUser();
        if(user != null && user.getCategory() == 20) {
            toggleLoading(false);
        }

        // build and show a dialog here saying disabled.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.groups_disabled_enable_title);
        builder.setMessage(R.string.groups_disabled_enable_message);
        builder.setPositiveButton(R.string.enable, (dialog, which) -> {
            // enable groups and save to preferences
            UserPreferences userPreferences = UserPreferences.getInstance();
            userPreferences.enableGroups();
            userPreferences.persist();
            viewModel.updateUserPreferences(userPreferences);
            dialog.dismiss();
            AndroidLogger.v(getApplicationContext(), TAG, "startGroupLocationServiceIfNecessary() - nav groups");
            requestLocationPermissionForGroups();
        });
        builder.setNegativeButton(R.string.no_thanks, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        AlertDialog groupsDisabledDialog = builder.create();
        groupsDisabledDialog.show();
    }

    @Override
    public void requestPhoneStatePermission() {
    }
}
