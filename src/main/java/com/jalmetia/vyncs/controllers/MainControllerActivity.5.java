package com.jalmetia.vyncs.controllers;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncs.views.fragments.DriverHeaderFragment;
import com.jalmetia.vyncs.views.fragments.LoginFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.google.android.material.snackbar.Snackbar;

/**
 * Single activity that hosts the app's fragments and serves as the listener for the phone dialog
 * and the driver and vehicle header date callbacks.
 */
public class MainControllerActivity extends AppCompatActivity implements MainControllerListener,
        GroupPhoneDialog.PhoneSelectionDialogListener, DriverHeaderFragment.DriverHeaderDateListener, VehicleHeaderFragment.VehicleHeaderDateListener {

    private MainViewModel viewModel;
    private DrawerLayout drawerLayout;

    /**
     * Stays null until set elsewhere. initAndShowHome does nothing while it is null.
     */
    User user = null;

    private TextView fullNameTextView;
    private FrameLayout profileImageArea;
    private Toolbar toolbar;
    private Menu optionsMenu;
    private View fragmentContainer, loadingContainer;

	private LinearLayout navGroupVehicle, navGroupMaintenance, navGroupDriver, navGroupSupport, navGroupSaveOnGas,
            navGroupBuyMore, navGroupUpgrade;
    private ConstraintLayout navHome, navUpgrades,
            navVehicle, navAddEditVehicle, navVehicleSummary, navVehicleNotification, navVehicleHealth, navVehicleFuel,
            navVehicleEmission, navFuelFillups, navDriver, userForum, navDriverNotification, navDriverTrips,
            navDriverScoreCompare, navLocation, navSaveOnGas, navNearbyGasStation, navMoneyOnGas, navRewards,
            navRewardsTutorial, navGroups, navRecall, navMaintenance, navShopAtVyncs,
            navMaintenanceHistory, navBuyMore, navNewDevice, nav12VoltAdapter, navObd2Extension, navRoadside,
            navGpsRate, navAutoRefresh, navDriverSafety, navActivateDevice, navVyncsFleet, navSupport,
            navSettings, navRenewServices, navReferAFriend, navNewsletter, navFaq, navTechSupport,
            navChatSupport, navLogout, navRmaStatus, navCheckDevice;

    boolean chatSupportForceClosed = false;

    /**
     * Collapses all seven drawer sub-groups at once.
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
                        // Group users (category 20) go to the update-vehicle screen. Everyone else
                        // goes to add/edit. Both get a null vehicle and the true flag.
                        if (viewModel.getUser().getCategory() == 20) showUpdateVehicle(null, true);
                        else showAddEditVehicle(true, null);
                    });
        }
    }

    @Override
    public void openGasStationPageBasedOnUserType() {
        // For group users (20) without vehicles, the page opens directly instead of the context
        // menu. All others, and group users with vehicles, get the context menu.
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
        // GONE removes the loading overlay from layout rather than just hiding it.
        loadingContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSnackBarMessage(String message) { showSnackBarMessage(message, Snackbar.LENGTH_SHORT); }

    @Override
    public void showSnackBarMessage(String message, int length) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showSnackBarMessage()");

        // The snackbar is anchored on the fragment container, so it appears over the current
        // fragment content.
        Snackbar.make(fragmentContainer,
                message,
                length)
                .show();
    }

    @Override
    public void toggleToolbar(boolean show) {
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Chat support always follows the toolbar's visibility. Hiding the toolbar hides chat
        // support too.
        toggleChatSupport(show);
    }

    @Override
    public void showNavToolbarAndHideOptions() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showNavToolbarAndHideOptions()");
        // The call is ignored while the toolbar is still null.
        if (toolbar != null) {
            // Goes through toggleToolbar, so chat support becomes visible along with the toolbar.
            toggleToolbar(true);
            toolbar.setNavigationIcon(R.drawable.baseline_menu_white_36);
            // The drawer opens from the start edge, which is the left in left-to-right layouts.
            toolbar.setNavigationOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.START));

            toolbar.setTitle(R.string.app_name);
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.white));
            toggleAllOptionMenuItems(false);
        }
    }

    @Override
    public void showBackToolbar(String text) {
        // Any exception in here is swallowed. A failure partway through leaves the toolbar partly
        // updated, with no report.
        try {
            AndroidLogger.v(getApplicationContext(), "MainController", "showBackToolbar()");
            if (toolbar != null) {
                // The visibility is set directly rather than through toggleToolbar, so chat
                // support is not switched on.
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_ios_white_36);
                toolbar.setNavigationOnClickListener(view -> onBackPressed());
                toolbar.setTitle(text);
                toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
                toggleAllOptionMenuItems(false);
            }
            // This sits outside the null check, so chat support is hidden even when the toolbar is
            // null.
            toggleChatSupport(false);
        } catch (Exception ignored) { }
    }

    @Override
    public void toggleOptionMenuItem(int menuItemID, boolean show) {
        // optionsMenu can still be null. Calls made before it is set are silently ignored, as are
        // unknown item IDs.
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
            // The size is read once. Every item, including ones that were never shown, is set to
            // the same visibility.
            int menuItemQuantity = optionsMenu.size();
            for (int i = 0; i < menuItemQuantity; i++) {
                optionsMenu.getItem(i).setVisible(show);
            }
        }
    }

    /**
     * Every drawer item is set explicitly here. Switching from another user type leaves no
     * leftover visibility. Score compare, recall and the maintenance entries stay hidden for
     * consumers.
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
     * Sets every item explicitly, like the consumer drawer. The fleet drawer hides the profile
     * image, the notification entries, location, rewards, groups, roadside, refer-a-friend and
     * newsletter.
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
     * Subfleet users get a minimal drawer: gas-saving, nearby gas stations, support, settings,
     * FAQ, tech and chat support, and logout. Every item is still set explicitly.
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
     * Group users keep vehicle add/edit and recall, but none of the driver or device-purchase
     * entries. Every item is set explicitly.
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

    /**
     * Unlike the other drawer setups, this one sets only a subset of items. navVehicle,
     * navVehicleSummary, navDriver, navMaintenance and the other items not listed keep whatever
     * visibility they had before. The result depends on the layout defaults or on the drawer setup
     * that ran earlier.
     */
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

    public void showLoginFragment(String email, String password, boolean loginClicked) {
        // A fresh login screen starts with chat support not force-closed.
        chatSupportForceClosed = false;
        replaceMainFragmentNoBackstack(LoginFragment.newInstance(email, password, loginClicked));
    }

    /**
     * Does nothing while user is null. The drawer is always configured before any home or EULA
     * screen is shown. A permission of zero or below sends non-group users to the EULA. Group
     * users (20) skip this check here and go through groupTutorialAndPermissionCheck instead.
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
                // Subfleet shares the fleet home and EULA path and differs only in the drawer.
                case 18:
                    subfleetNavDrawer();
                    if (hasPermission) showFleetHome();
                    else showEula();
                    break;
                case 20:
                    groupNavDrawer();
                    groupTutorialAndPermissionCheck();
                    break;
                // Any category other than 6, 18 or 20 is treated as a consumer.
                default:
                    consumerNavDrawer();
                    if (hasPermission) initAndShowConsumerHome();
                    else showEula();
                    break;
            }
        }
    }

    /**
     * When useNetwork is true, the value already held by the phones LiveData is consumed before
     * the new fetch starts. LiveData hands its current value to every new observer, so without
     * this the observer below could act on a result from an earlier call. When useNetwork is
     * false, no fetch runs and the observer relies on whatever value is already held or posted
     * later.
     */
    private void checkGroupPhonesAndStartService(boolean useNetwork) {
        if (useNetwork) {
            if (viewModel.getPhones().getValue() != null) {
                viewModel.getPhones().getValue().consumeData();
            }
            viewModel.fetchGroupAccountPhones();
        }

        // The observer stays registered through failed or empty results. It acts only on the first
        // result that is a success with non-null data. Each call adds another observer bound to
        // this activity's lifecycle.
        viewModel.getPhones().observe(this, phoneSelectionMyData -> {
            if (phoneSelectionMyData.isSuccess() && phoneSelectionMyData.getData() != null) {
                startGroupLocationServiceIfNecessary();
                // removeObservers(this) drops every observer this activity has on phones, not just
                // this lambda. One successful result therefore starts the service once, even if
                // several calls registered observers.
                viewModel.getPhones().removeObservers(this);
            }
        });
    }
}
