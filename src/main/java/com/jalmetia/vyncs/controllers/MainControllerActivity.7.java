package com.jalmetia.vyncs.controllers;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.FAQ;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncs.views.dialogs.ShopAtVyncsDialog;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;
import com.jalmetia.vyncs.views.fragments.CustomMaintenanceListFragment;
import com.jalmetia.vyncs.views.fragments.CustomMaintenanceVehicleFragment;
import com.jalmetia.vyncs.views.fragments.DeviceSelectionFragment;
import com.jalmetia.vyncs.views.fragments.DistanceDrivenGraphFragment;
import com.jalmetia.vyncs.views.fragments.DriverHeaderFragment;
import com.jalmetia.vyncs.views.fragments.EmissionPageFragment;
import com.jalmetia.vyncs.views.fragments.EulaFragment;
import com.jalmetia.vyncs.views.fragments.FAQItemFragment;
import com.jalmetia.vyncs.views.fragments.FAQListFragment;
import com.jalmetia.vyncs.views.fragments.ForgotPasswordFragment;
import com.jalmetia.vyncs.views.fragments.FuelPageFragment;
import com.jalmetia.vyncs.views.fragments.GroupSettingsFragment;
import com.jalmetia.vyncs.views.fragments.HealthPageFragment;
import com.jalmetia.vyncs.views.fragments.MaintenanceHistoryFragment;
import com.jalmetia.vyncs.views.fragments.MapQuestNetworkPermissionFragment;
import com.jalmetia.vyncs.views.fragments.NotificationPageFragment;
import com.jalmetia.vyncs.views.fragments.RecallPageFragment;
import com.jalmetia.vyncs.views.fragments.ShopAtVyncsFragment;
import com.jalmetia.vyncs.views.fragments.ShopAtVyncsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.SignupDeviceAccountFragment;
import com.jalmetia.vyncs.views.fragments.SignupDeviceValidationFragment;
import com.jalmetia.vyncs.views.fragments.SignupGroupEmailFragment;
import com.jalmetia.vyncs.views.fragments.SignupGroupPasswordFragment;
import com.jalmetia.vyncs.views.fragments.SignupGroupProfileFragment;
import com.jalmetia.vyncs.views.fragments.SignupGroupSecurityFragment;
import com.jalmetia.vyncs.views.fragments.SubsystemAlertsFragment;
import com.jalmetia.vyncs.views.fragments.SummaryPageFragment;
import com.jalmetia.vyncs.views.fragments.TripPageFragment;
import com.jalmetia.vyncs.views.fragments.UpgradeFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Hosts every screen as fragments and routes navigation from the fragments and dialogs it listens
 * to. Each screen change is one transaction over the header, main and menu slots, so a single back
 * press restores all three together. Back stack names group entries so a flow can be popped at
 * once: "signup_stack" for sign-up, "temp_stack" for one-time screens (EULA, shop tutorial),
 * "summary_stack" for pages shown with the summary menu, and "main_stack" for full-screen pages.
 */
public class MainControllerActivity extends AppCompatActivity implements MainControllerListener,
        GroupPhoneDialog.PhoneSelectionDialogListener, DriverHeaderFragment.DriverHeaderDateListener,
        VehicleHeaderFragment.VehicleHeaderDateListener {

    public FragmentManager fragmentManager;
    PreferenceManager preferenceManager;

    /**
     * Cached after authentication; setUserNavData reads the view model's user instead of this
     * field.
     */
    User user = null;

    private ConstraintLayout navNewDevice;
    private ConstraintLayout navBuyMore;
    private CircleImageView profileImageView;
    private TextView fullNameTextView;
    private ImageLoader imageLoader;

    private GroupLocationManager groupLocationManager;

    private MainViewModel viewModel;
    private ConstraintLayout navRoadside;
    private ConstraintLayout nav12VoltAdapter;
    private ConstraintLayout navObd2Extension;

    /**
     * Runs after login and again after the EULA is accepted, so everything here must tolerate
     * being repeated.
     */
    @Override
    public void authenticated() {
        AndroidLogger.v(getApplicationContext(), "MainController", "authenticated()");

        // Read before the group location manager is configured, which needs this user's
        // credentials and URL.
        user = viewModel.getUser();

        viewModel.fetchUserPreferences();
        viewModel.fetchWebtips();

        // With no user, the location manager keeps whatever credentials it had before.
        if (user != null) {
            groupLocationManager.setUserInfo(user.getUsername(), user.getPassword(), user.getUrl());
        }

        // A push notification start replaces the home screen; only one of the two branches pushes
        // a screen.
        if (launchedFromPushNotification()) {
            handlePushNotificationIfNecessary();
        } else {
            initAndShowHome();
        }
        // These fetches run in both branches, whichever screen was shown.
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
        AndroidLogger.v(getApplicationContext(), "MainController", "signupSelection()");
        // Every sign-up step shares the "signup_stack" name so signupComplete can drop the whole
        // flow in one pop.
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
        // Inclusive pop removes the first sign-up screen too, so back from login cannot reopen the
        // flow.
        fragmentManager.popBackStack("signup_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The new device serial is passed to the login screen.
        showLoginFragment(deviceSerial, "", false);
    }

    /**
     * Fills the navigation drawer from account data, with placeholders when the account or its
     * fields are missing.
     */
    public void setUserNavData(AccountInformation accountInformation) {
            if (accountInformation != null) {
                // This local user shadows the field; the account information is attached to the
                // view model's user.
                User user = viewModel.getUser();
                if (user != null) {
                    user.setAccountInformation(accountInformation);
                }
                // If either part of the name is null, "No Name" is shown rather than a partial
                // name.
                if (accountInformation.getFirstName() == null || accountInformation.getLastName() == null) {
                    fullNameTextView.setText("No Name");
                } else {
                    String fullName = accountInformation.getFirstName() + " " + accountInformation.getLastName();
                    fullNameTextView.setText(fullName);
                }
                // A null or empty URL shows the bundled placeholder without a load; otherwise the
                // placeholder shows until the load finishes.
                if (accountInformation.getProfileImageUrl() == null || accountInformation.getProfileImageUrl().isEmpty()) {
                    profileImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.noprofile));
                } else {
                    imageLoader.displayImage(accountInformation.getProfileImageUrl(), profileImageView, R.drawable.noprofile);
                }

                // Case-insensitive match, so "united states" also counts.
                boolean userInUSA = accountInformation.getCountry().equalsIgnoreCase("United States");

                // Only categories 6 and 0 qualify, and only when a user is loaded.
                boolean userCanBuyMoreVyncs = user != null && (user.getCategory() == 6 || user.getCategory() == 0);

                int navAddVisibility;

                // Both conditions are required; failing either hides all five purchase-related
                // entries.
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
        // The summary page has no header, so any header from the previous page is removed in the
        // same transaction.
        removeHeaderFragment(fragmentTransaction);
        addMainFragment(fragmentTransaction, SummaryPageFragment.newInstance());
        addSummaryMenuFragment(fragmentTransaction, "summary");
        // One entry per transaction, so back undoes the header, main and menu changes together.
        fragmentTransaction.addToBackStack("summary_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void showHealth() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showHealth()");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The string tells the shared vehicle header which page it sits on.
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
        // Pushed as "temp_stack" so completion can remove the tutorial by name.
        fragmentTransaction.addToBackStack("temp_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void shopAtVyncsTutorialComplete(){
        AndroidLogger.v(getApplicationContext(), "MainController", "shopAtVyncsTutorialComplete()");

        // Disabled before the pop, so the tutorial is not offered again even if later steps fail.
        preferenceManager.disableShopAtVyncsTutorial();

        // Inclusive pop removes the tutorial entry itself and returns to the page underneath.
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // Toolbar and status bar are restored explicitly since popping the stack does not call
        // these.
        toggleToolbar(true);
        changeStatusBarColor(R.color.colorPrimary);
        // The dialog follows the tutorial directly, so the user reaches the shop after finishing
        // it.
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
        // Location shares the map fragment with trip details; the string selects the mode.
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
        // Trip details shows the map without the menu and on "main_stack", unlike showLocation.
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

        // Looked up by the "main" and "menu" tags used for the main and menu slots.
        Fragment menuFragment = fragmentManager.findFragmentByTag("menu");
        Fragment mainFragment = fragmentManager.findFragmentByTag("main");
        // With the menu visible, going home is a back press, which pops the entry instead of
        // stacking another.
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
        // Account information is refreshed in every branch, including when no navigation happened.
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
        // On "temp_stack" so eulaAgreed can remove it by name once accepted.
        fragmentTransaction.addToBackStack("temp_stack");
        fragmentTransaction.commit();
    }

    @Override
    public void eulaAgreed() {
        // The EULA entry is popped first so the screen authenticated() shows is not stacked above
        // it.
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Permission is set on the view model's user before authentication runs again.
        viewModel.getUser().setPermission(1);
        // Repeats the full post-login sequence, including the fetches and the home or notification
        // screen.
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
        // The list position and FAQ entry are passed straight to the detail fragment.
        addMainFragment(fragmentTransaction, FAQItemFragment.newInstance(position, faqObject));
        removeMenuFragment(fragmentTransaction);
        fragmentTransaction.addToBackStack("main_stack");
        fragmentTransaction.commit();
    }
}
