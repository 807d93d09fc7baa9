package com.jalmetia.vyncs.controllers;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncs.views.fragments.DriverHeaderFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;
import com.jalmetia.vyncs.views.fragments.WebFragment;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

/**
 * Host activity whose navigation drawer is wired in setupNavMenu. It also receives callbacks from
 * the group phone dialog and from the driver and vehicle header date listeners.
 */
public class MainControllerActivity extends AppCompatActivity implements MainControllerListener,
        GroupPhoneDialog.PhoneSelectionDialogListener,
        DriverHeaderFragment.DriverHeaderDateListener, VehicleHeaderFragment.VehicleHeaderDateListener {
    /**
     * Every leaf menu item closes this drawer from the START edge before acting. Group headers
     * leave it open.
     */
    private DrawerLayout drawerLayout;

    //Nav bar objects
    private ConstraintLayout navHome;
    private ConstraintLayout navVehicle;
    private ConstraintLayout navMaintenance;
    private LinearLayout navGroupVehicle;
    private LinearLayout navGroupMaintenance;
    private ConstraintLayout navAddEditVehicle;
    private ConstraintLayout navVehicleSummary;
    private ConstraintLayout navVehicleNotification;
    private ConstraintLayout navVehicleHealth;
    private ConstraintLayout navVehicleFuel;
    private ConstraintLayout navVehicleEmission;
    private ConstraintLayout userForum;
    private ConstraintLayout navDriver;
    private LinearLayout navGroupDriver;
    private ConstraintLayout navDriverNotification;
    private ConstraintLayout navDriverTrips;
    private ConstraintLayout navDriverScoreCompare;
    private ConstraintLayout navLocation;
    private ConstraintLayout navSaveOnGas;
    private ConstraintLayout navFuelFillups;
    private ConstraintLayout navNearbyGasStation;
    private ConstraintLayout navMoneyOnGas;
    private ConstraintLayout navRewards;
    private LinearLayout navGroupSaveOnGas;
    private ConstraintLayout navGroups;
    private ConstraintLayout navRecall;
    private ConstraintLayout navMaintenanceHistory;
    private ConstraintLayout navMaintenanceHistoryFleet;
    private ConstraintLayout navCustomMaintenance;
    private ConstraintLayout navShopAtVyncs;
    private ConstraintLayout navBuyMore;
    private LinearLayout navGroupBuyMore;
    private ConstraintLayout navNewDevice;
    private ConstraintLayout nav12VoltAdapter;
    private ConstraintLayout navObd2Extension;
    private ConstraintLayout navRoadside;
    private ConstraintLayout navGpsRate;
    private ConstraintLayout navAutoRefresh;
    private ConstraintLayout navDriverSafety;
    private ConstraintLayout navActivateDevice;
    private ConstraintLayout navUpgrades;
    private LinearLayout navGroupUpgrade;
    private ConstraintLayout navSupport;
    private LinearLayout navGroupSupport;
    private ConstraintLayout navFaq;
    private ConstraintLayout navTechSupport;
    private ConstraintLayout navChatSupport;
    private ConstraintLayout navCheckDevice;
    private ConstraintLayout navSettings;
    private ConstraintLayout navRenewServices;
    private ConstraintLayout navNewsletter;
    private ConstraintLayout navLogout;
    private ConstraintLayout navReferAFriend;
    private ConstraintLayout navUploadLogs;
    /**
     * Red badges for unseen news and forum posts.
     */
    private View unseenNewsFlag;
    private View unseenForumFlag;
    private ConstraintLayout navRewardsTutorial;
    private ConstraintLayout navVyncsFleet;
    private ConstraintLayout navRmaStatus;

    private FrameLayout profileImageArea;

    /**
     * Not read by this method. The Home and Upgrades listeners declare their own local user from
     * viewModel.getUser(), which hides this field.
     */
    User user = null;
    LinearLayout headerView;
    /**
     * Tutorial flags are read at each tap, so a tutorial that has been cleared takes effect on the
     * next tap.
     */
    PreferenceManager preferenceManager;
    private MainViewModel viewModel;

    /**
     * Sets up the nav menu object references and onClick() behaviors.
     */
    public void setupNavMenu() {
        // Precondition: drawerLayout, headerView, viewModel and preferenceManager are used here or
        // inside the listeners, so all four must be assigned before this method is called.
        AndroidLogger.v("MainController", "setupNavMenu()");

        // Every nav item is looked up under menu_bar. An id missing from that layout gives null,
        // and the matching setOnClickListener call below throws.
        LinearLayout nav = findViewById(R.id.menu_bar);
        //The 'Trending Deals' image in the toolbar.
        ImageView imageView = nav.findViewById(R.id.trending_deals_image);
        // The fade-out starts once, when the menu is set up, and not on each drawer open.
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

        // headerView must already be set when this runs. The profile area is looked up in the
        // header, not in the menu bar, and a null header throws here.
        profileImageArea = headerView.findViewById(R.id.profile_image_area);

        //Set onClick listeners

        //Home (This button's functionality depends on the category of the user)
        {
            navHome.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                // The user is read from the view model at tap time, not from the user field. A
                // null user only closes the drawer.
                User user = viewModel.getUser();
                if (user != null) {
                    // Category 0 opens the consumer home, 20 the group home, and 6 or 18 the fleet
                    // home. Any other category only closes the drawer.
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
            navVehicle.setOnClickListener(v -> {
                // This is a group header. It toggles its submenu in place and leaves the drawer
                // open. GONE is used rather than INVISIBLE so a collapsed group takes no space.
                // Maintenance, Driver, Save On Gas, Buy More and Support headers behave the same
                // way.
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
            navAddEditVehicle.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                openContextMenu(navAddEditVehicle);
            });

            // Registering makes the activity build the context menu for this view. Without it,
            // openContextMenu in the listener has no menu to show. A long press also opens the
            // same menu.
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
            navFuelFillups.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                // Clears any vehicle left from an earlier fill-up visit, so both the tutorial and
                // the fill-up page start with no vehicle chosen.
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
            navNearbyGasStation.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);

                if (preferenceManager.showGasStationsTutorial()) //Check if we need to show the tutorial first
                {
                    showGasStationTutorial();
                } else {
                    openGasStationPageBasedOnUserType();
                }
            });

            // This item is registered but its tap never calls openContextMenu. Only a long press
            // reaches the context menu; a tap goes to the tutorial or the gas station page.
            registerForContextMenu(navNearbyGasStation);
        }

        //Money on Gas
        {
            navMoneyOnGas.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                showMoneyOnGas(true, null);
            });
        }

        //Vyncs Rewards
        {
            navRewards.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                // While its preference flag is set, the tutorial replaces the page. The same rule
                // applies to fill-ups, gas stations, car recall and Shop at Vyncs.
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
            navGroups.setOnClickListener(v -> {
                // Only categories 20 and 0 lead anywhere. For any other category the tap just
                // closes the drawer.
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
            navUpgrades.setOnClickListener(v -> {
                User user = viewModel.getUser();

                //Category 20 users see the products page
                if (user != null && user.getCategory() == 20) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    showProductsPage();
                }
                else {
                    // All other users, including a null user, get a submenu toggle and the drawer
                    // stays open. Only the category 20 branch above closes it, because that branch
                    // navigates away.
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
            navNewDevice.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                // These purchase items all open the same upgrades page. The key string passed is
                // the only difference between them.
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

                // The newsletter URL carries the current user's data, so it is rebuilt on every
                // tap.
                String modifiedUrl = WebFragment.getNewsletterWithUserData(viewModel.getUser());

                showWebView(getString(R.string.nav_newsletter), modifiedUrl);

                // News is marked seen after the page is opened, and the badge is hidden here
                // directly. Only the news badge is cleared by this method; the forum badge is not
                // touched.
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
            // DrawerListener is an interface, so all four callbacks must be present. Only the
            // close event is used.
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Collapses every submenu, so the drawer always reopens with its groups folded,
                // whatever was expanded before.
                hideSubMenuItems();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //Upload logs nav menu item
        {
            // The upload-logs item shows only when FOR_RELEASE is false. The listener is still
            // attached, but a GONE item cannot be tapped.
            navUploadLogs.setVisibility(ProjectConstants.FOR_RELEASE ? View.GONE : View.VISIBLE);
            navUploadLogs.setOnClickListener(v -> {
                drawerLayout.closeDrawer(GravityCompat.START);
                viewModel.uploadLogs(this);
                showSnackBarMessage("Logs uploaded");
            });
        }
    }

}
