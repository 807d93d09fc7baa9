package com.jalmetia.vyncs.controllers;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncs.views.fragments.Ask_A_Question_Fragment;
import com.jalmetia.vyncs.views.fragments.BreatheDescriptionFragment;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;
import com.jalmetia.vyncs.views.fragments.CustomMaintenanceListFragment;
import com.jalmetia.vyncs.views.fragments.DriverHeaderFragment;
import com.jalmetia.vyncs.views.fragments.EditFuelEntryFragment;
import com.jalmetia.vyncs.views.fragments.EmissionPageFragment;
import com.jalmetia.vyncs.views.fragments.ForumSubmissionFragment;
import com.jalmetia.vyncs.views.fragments.ForumUserSuggestion;
import com.jalmetia.vyncs.views.fragments.FragmentShareStories;
import com.jalmetia.vyncs.views.fragments.FuelEntryListFragment;
import com.jalmetia.vyncs.views.fragments.FuelPageFragment;
import com.jalmetia.vyncs.views.fragments.GroupMenuFragment;
import com.jalmetia.vyncs.views.fragments.HealthPageFragment;
import com.jalmetia.vyncs.views.fragments.LoginFragment;
import com.jalmetia.vyncs.views.fragments.MapFragment;
import com.jalmetia.vyncs.views.fragments.MoneyOnGasFragment;
import com.jalmetia.vyncs.views.fragments.NearestGasStationFragment;
import com.jalmetia.vyncs.views.fragments.SummaryMenuFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketFragment;
import com.jalmetia.vyncs.views.fragments.TripPageFragment;
import com.jalmetia.vyncs.views.fragments.UserForumFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;
import com.jalmetia.vyncs.views.fragments.VyncsFragment;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import java.util.List;

/**
 * Hosts every main screen as fragments and routes push-notification launches, back presses and
 * context menus. It tracks "main", "menu", "header" and "MapFragment" tags and named back stacks.
 */
public class MainControllerActivity extends AppCompatActivity implements
        MainControllerListener,
        GroupPhoneDialog.PhoneSelectionDialogListener,
        DriverHeaderFragment.DriverHeaderDateListener,
        VehicleHeaderFragment.VehicleHeaderDateListener {

    PreferenceManager preferenceManager;
    boolean groupUserAddingDevice = false;
    public FragmentManager fragmentManager;

    private Toolbar toolbar;
    private Menu optionsMenu;
    private boolean orientationChanged;
    private MainViewModel viewModel;
    private int contextMenuItemId;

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
                // Only "home" and unrecognised values reach the default branch, which shows home
                // and consumes the notification at once. The other targets leave the notification
                // pending, so the next back press in onBackPressed still sees it and returns to
                // home.
                switch (pushNotificationsIndex) {
                    case 2:
                        // Vehicles, drivers and scores are fetched before the fuel entry page
                        // opens on the map.
                        viewModel.fetchVehiclesDriversAndScores();
                        FragmentTransaction fuelFragmentTransaction = fragmentManager.beginTransaction();
                        Fragment fuelMapFragment = MapFragment.newInstance("fill_up");
                        addHeaderFragment(fuelFragmentTransaction, EditFuelEntryFragment.newInstance());
                        fuelFragmentTransaction.add(R.id.main_fragment, fuelMapFragment, "MapFragment");
                        fuelFragmentTransaction.show(fuelMapFragment);
                        removeMenuFragment(fuelFragmentTransaction);
                        // Named "main_stack" so clearStacks can pop it inclusively when the user
                        // backs out of the deep link.
                        fuelFragmentTransaction.addToBackStack("main_stack");
                        fuelFragmentTransaction.commit();
                        break;
                    case 3:
                        showShopAtVyncs("Deal_Finder");
                        break;
                    case 4:
                        FragmentTransaction locationFragmentTransaction = fragmentManager.beginTransaction();
                        Fragment locationMapFragment = MapFragment.newInstance("nearby_gas_stations");
                        // A missing VEHICLE_ID extra is passed on as an empty string, not null.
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
        AndroidLogger.v(getApplicationContext(), "MainController", "onBackPressed()");
        ViewUtilities.hideKeyboard(MainControllerActivity.this);
        // SCREEN_ORIENTATION_UNSPECIFIED is -1, so any other value means a locked orientation. The
        // lock is kept while the welcome tutorial is showing.
        boolean lockedOrientation = getRequestedOrientation() != -1 && !preferenceManager.showWelcomeTutorial();
        if (lockedOrientation) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        toggleLoading(false);
        // These values must match the indices set in handlePushNotificationIfNecessary. For
        // example, "fill_up" is 2 in both places.
        final int DASH = 1;
        final int FUEL = 2;
        final int DEALS = 3;
        final int LOCATION = 4;
        final int RMA_DETAILS = 5;
        // The notification is consumed before branching, so only the first back press after a push
        // launch takes this path. Later presses use the normal stack handling below.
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
                // Back from a deep-linked page (fuel, deals, location, RMA) clears the stacks and
                // lands on home. Back from "home" or an unknown value offers logout instead.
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
            // Logout is offered only when exactly one back stack entry remains. The "main"
            // fragment must also be either the visible home page or the login page for user
            // categories 6, 18 or 20.
            if (fragmentManager.getBackStackEntryCount() == 1) {
                if (fragment != null && ((fragment.isVisible() && fragment instanceof ConsumerHomeFragment) || (fragment instanceof LoginFragment && (viewModel.getUser().getCategory() == 6 || viewModel.getUser().getCategory() == 18 || viewModel.getUser().getCategory() == 20)))) {
                    shouldLogout = true;
                }
            }
            MapFragment mapFragment = (MapFragment) fragmentManager.findFragmentByTag("MapFragment");
            // Map visibility is captured before popping. It is compared below with mapVisibleAfter
            // to decide between popMode and setupForMode.
            boolean isMapFragment = fragment != null && !fragment.isVisible() && mapFragment != null && mapFragment.isReady() && mapFragment.isVisible();
            boolean isSummaryMenu = f != null && f.isVisible() && f instanceof SummaryMenuFragment;
            // The group menu is handled specially only while a map fragment exists but is hidden.
            boolean isGroupMenu = f != null && f.isVisible() && f instanceof GroupMenuFragment &&  mapFragment != null && !mapFragment.isVisible();
            if (isSummaryMenu) {
                try {
                    // If popping the summary stack throws, fall back to the default back behaviour
                    // so the press is not lost.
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
            // After any navigation except logout, the fragment now tagged "main" may show stale
            // data, so it is refreshed according to its type.
            if (!shouldLogout) {
                Fragment f2 = fragmentManager.findFragmentByTag("main");
                restoreToolbar();
                boolean mapVisibleAfter = f2 != null && !f2.isVisible() && mapFragment != null && mapFragment.isReady() && mapFragment.isVisible();
                // If the map was shown before the press, it pops a mode and is told whether it is
                // still visible. If it only became visible now, it is set up for its current mode.
                if (isMapFragment) {
                    mapFragment.popMode(mapVisibleAfter);
                } else if (mapVisibleAfter) {
                    mapFragment.setupForMode();
                }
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
                    // Data pages also refresh the shared header, which may be the vehicle or
                    // driver variant. Header errors are ignored so the page refresh still stands.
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
     * Pops each named stack together with its own entry. These pops are queued, not run
     * immediately, so callers should not expect the stack to be empty on return.
     */
    private void clearStacks() {
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.popBackStack("summary_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.popBackStack("signup_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.popBackStack("main_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The toolbar stays hidden unless the activity is being rebuilt after an orientation change.
     * The toolbar field must be set before this runs.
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
     * View ids whose context menu lists vehicles. Keep this in step with the branches in
     * onContextItemSelected.
     */
    private boolean handleContextMenuClick() {
        return contextMenuItemId == R.id.nav_add_edit_vehicle || contextMenuItemId == R.id.nav_vehicle_summary ||
                contextMenuItemId == R.id.nav_vehicle_health || contextMenuItemId == R.id.nav_vehicle_fuel ||
                contextMenuItemId == R.id.nav_vehicle_emission || contextMenuItemId == R.id.nav_location ||
                contextMenuItemId == R.id.nav_nearby_gas_station || contextMenuItemId == R.id.nav_money_on_gas ||
                contextMenuItemId == R.id.nav_maintenance_history_fleet ||
                contextMenuItemId == R.id.nav_maintenance_history;
    }

    private boolean handleContextDriverMenuClick() {
        return contextMenuItemId == R.id.nav_driver_trip;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Records which view opened the menu. onContextItemSelected reads this value and then
        // resets it to 0, so the two calls must happen in pairs.
        contextMenuItemId = v.getId();
        if (handleContextMenuClick()) {
            List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());
            menu.setHeaderTitle(R.string.select_vehicle);
            int offset = 0;
            for (int i = 0; i < vehicles.size(); i++) {
                Vehicle v1 = vehicles.get(i);
                // The menu item id is the hashCode of the vehicle id, and onContextItemSelected
                // finds the vehicle by comparing hashes again. If two vids share a hash, the first
                // vehicle in list order wins.
                menu.add(0, v1.getVid().hashCode(), i, v1.getName());
                offset = i + 1;
            }
            // The extra "add" or "current location" entry gets id -1 and sits after the last
            // vehicle. Location menus get no extra entry. Choosing the extra entry usually matches
            // no vehicle, so the click handler gets a null vehicle and a null vid.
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
                // Empty drivers are skipped, but the order still uses the list index, so gaps in
                // ordering are harmless.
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
            // clickedVehicle and clickedVehicleVid stay null when no vehicle hash matched the id,
            // for example when the -1 entry was chosen.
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
                // For category 20, the update screen is shown unless groupUserAddingDevice is set.
                // The flag is one-shot and is cleared when the add/edit path runs.
                if (viewModel.getUser().getCategory() == 20 && !groupUserAddingDevice) {
                    showUpdateVehicle(clickedVehicleVid, true);
                } else {
                    groupUserAddingDevice = false;
                    // Add mode depends only on whether the chosen title equals the add_vehicle
                    // string. Any vehicle entry opens edit for that vid.
                    showAddEditVehicle(item.getTitle().equals(getString(R.string.add_vehicle)), clickedVehicleVid);
                }
                hasContent = true;
            } else if (contextMenuItemId == R.id.nav_nearby_gas_station) {
                viewModel.setSelectedVehicle(clickedVehicle);
                // When the chosen title is the "use current location" string, the current location
                // is used instead of a vehicle.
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
        // Reset so a later selection cannot reuse this menu's target. Returning false lets the
        // system keep dispatching items this activity did not handle.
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
        // The notification item uses a custom action view, whose clicks do not go through
        // onOptionsItemSelected, so it needs its own listener.
        actionView.setOnClickListener(v -> {
            String target = "MODE_VEHICLE";
            showNotificationsPage(target);
        });
        // Menu listeners capture fragmentManager and look fragments up by tag on each click, so
        // they always act on the current state.
        optionsMenu.findItem(R.id.menu_refresh).setOnMenuItemClickListener(item -> {
            MapFragment mapFragment2 = (MapFragment) fragmentManager.findFragmentByTag("MapFragment");
            Fragment fragmentById = fragmentManager.findFragmentByTag("main");
            // A visible map takes priority over the trip page. With neither visible, the click is
            // still reported as handled and nothing refreshes.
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
        // orientationChanged is one-shot. It is cleared once the menu exists and the toolbar is
        // restored, so later toolbar setup hides it again.
        if (orientationChanged) {
            orientationChanged = false;
        }
        return true;
    }
}
