package com.jalmetia.vyncs.controllers;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FamilyMemberView;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Webtip;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.EncryptionUtil;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.dialogs.GroupFilterSelectDialog;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncs.views.fragments.BreathCountdownFragment;
import com.jalmetia.vyncs.views.fragments.BreathDataSubmissionFragment;
import com.jalmetia.vyncs.views.fragments.BreathDataVisualizationFragment;
import com.jalmetia.vyncs.views.fragments.BreatheAtVyncsInfoFragment;
import com.jalmetia.vyncs.views.fragments.BreatheConfirmationFragment;
import com.jalmetia.vyncs.views.fragments.BreatheDescriptionFragment;
import com.jalmetia.vyncs.views.fragments.CarRecallTutorialFragment;
import com.jalmetia.vyncs.views.fragments.CheckRecallFragment;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;
import com.jalmetia.vyncs.views.fragments.DriverHeaderFragment;
import com.jalmetia.vyncs.views.fragments.GasStationsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.GroupsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.IntroConsumerTutorialFragment;
import com.jalmetia.vyncs.views.fragments.IntroFleetTutorialFragment;
import com.jalmetia.vyncs.views.fragments.IntroGroupsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.IntroReadyFragment;
import com.jalmetia.vyncs.views.fragments.IntroTypeSelectionFragment;
import com.jalmetia.vyncs.views.fragments.IntroWelcomeVyncsFragment;
import com.jalmetia.vyncs.views.fragments.MapFragment;
import com.jalmetia.vyncs.views.fragments.RMADetailsFragment;
import com.jalmetia.vyncs.views.fragments.RMAListFragment;
import com.jalmetia.vyncs.views.fragments.SignupHowKnowVyncsFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;
import java.util.List;

/**
 * Central controller for the main screen. Most screens are swapped into the main container in one
 * transaction that also removes the header and menu. Each transaction is tagged "main_stack",
 * "temp_stack" or "signup_stack", and several flows later pop every "temp_stack" entry at once, so
 * the tag chosen decides whether a screen survives those pops.
 */
public class MainControllerActivity extends AppCompatActivity implements MainControllerListener,
        GroupPhoneDialog.PhoneSelectionDialogListener, DriverHeaderFragment.DriverHeaderDateListener,
        VehicleHeaderFragment.VehicleHeaderDateListener {
    /* controller members */
    private MainViewModel viewModel;
    public FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;

    /* tutorial and preferences */
    PreferenceManager preferenceManager;
    private SharedPreferences sharedPreferences;

    /* location related members */
    private GroupLocationManager groupLocationManager;

    @Override
    public void startGroupLocationServiceIfNecessary() {
        AndroidLogger.v(getApplicationContext(), "MainController", "startGroupLocationServiceIfNecessary()");
        // Returns early when the phone list is null or empty, so nothing is started or stopped
        // until phones are known.
        final List phones = viewModel.asList(viewModel.getPhones());
        if (phones == null || phones.size() <= 0) return;

        final UserPreferences prefs = UserPreferences.getInstance();
        // Groups turned off always stops the location service, whatever the permission state.
        if (!prefs.isGroupsEnabled()) {
            groupLocationManager.stopService();
        } else if (!checkGroupLocationPermission()) {
            // Without location permission the service is stopped first, then the groups tutorial
            // is shown.
            groupLocationManager.stopService();
            if (preferenceManager.showGroupsTutorial()) {
                showGroupsTutorial();
            } else if (!checkGroupLocationPermission()) showGroupsTutorial();
        } else {
            // When a phone has to be picked, the dialog takes over starting the service; otherwise
            // the service starts here directly.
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

        final GroupFilterSelectDialog groupFilter = GroupFilterSelectDialog.newInstance(this, members, preferenceManager.getGroupsFilter());
        groupFilter.show(fragmentManager, "GroupFilterSelectDialog");
    }

    @Override
    public void filterGroupMembers(List<FamilyMemberView> updated) {
        AndroidLogger.v(getApplicationContext(), "MainController", "filterGroupMembers()");

        // The filter is saved before the map is looked up, so it persists even when no map
        // fragment is attached.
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
        // Tagged "temp_stack" so the later description or confirmation screens can pop the
        // countdown, and Back will not return to it.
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
        // Also "temp_stack", so the submission screen goes away with the countdown when the temp
        // entries are popped.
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
        // The temp entries are popped even when no user is loaded and no page opens.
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
        // The confirmation is itself pushed as "temp_stack", right after the earlier temp entries
        // were popped, so the next temp pop removes it as well.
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
        // Intro and tutorial screens lock the orientation to portrait. introTutorialCompleted
        // restores it with SCREEN_ORIENTATION_UNSPECIFIED.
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
        // Pops the tutorial's "temp_stack" entries before the toolbar and status bar are restored,
        // so the normal screen shows again with normal chrome.
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        toggleToolbar(true);
        changeStatusBarColor(R.color.colorPrimary);   // returns status bar back to normal
        // The map is refreshed only if it is still attached under the "MapFragment" tag.
        final Fragment mapFragment = fragmentManager.findFragmentByTag("MapFragment");
        if (mapFragment != null) {
            ((MapFragment) mapFragment).refresh();
        }
    }

    @Override
    public void showProductsPage() {
        String url = "https://www.vehicle-portal.example/product.aspx";
        final User user = viewModel.getUser();
        // The license is appended only when a user is loaded. The encrypted bytes become a String
        // with the platform default charset and are not URL-encoded here.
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
        // Added without a back stack entry, so Back cannot return to the welcome screen.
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
        // Orientation is unlocked and the welcome tutorial is turned off before routing. Login is
        // shown when not signing up. Signup goes to device validation when a device is linked, and
        // to the group profile otherwise.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        preferenceManager.disableWelcomeTutorial();
        if (!isSignup) showLoginFragment();
        else if (hasLinkedDevice) signupDeviceValidation();
        else signupGroupProfile();
    }

    @Override
    public void showHowKnowVyncsPage() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showHowKnowVyncsPage()");
        // Signup screens share "signup_stack" so they can be handled apart from the main and temp
        // entries.
        replaceMainFragmentWithBackstack(SignupHowKnowVyncsFragment.newInstance(), "signup_stack");
    }

    @Override
    public void showWebtipIfAny() {
        AndroidLogger.v("MainController", "showWebtipIfAny()");
        // Only the first tip is considered. It needs a positive id and must not have been shown
        // yet.
        final List<Webtip> tips = viewModel.asList(viewModel.getWebtips());
        if (tips != null && tips.size() > 0) {
            final Webtip tip = tips.get(0);
            if (tip.getId() > 0 && !tip.isShownToUser()) {
                showHtmlTipDialog(tip);
                // The tip is marked shown after the dialog opens, so later calls skip this tip
                // object.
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
        // The tutorial is turned off first, and Back then pops the tutorial screen, before the
        // permission check runs again.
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
        // Back removes the tutorial screen before the recall screen is pushed, so the tutorial is
        // not left beneath it.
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
        // Same order as the recall flow: the tutorial is popped first, then the gas station page
        // opens.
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
        // The home fragment goes into the main container under the tag "main".
        transaction.replace(R.id.main_fragment, ConsumerHomeFragment.newInstance(), "main");
        transaction.addToBackStack("main_stack");
        // Commits only when the map can be set up. Otherwise this transaction is never committed
        // and the permission screen is shown instead.
        if (initMapFragment(transaction, "init")) transaction.commit();
        else showMapQuestPermissionFragment();
        // Account, driver, assignment and profile image data are fetched whether or not the map
        // was set up.
        viewModel.fetchAccountInformation();
        viewModel.getAllDriversData();
        viewModel.fetchVehicleDriverAssignments();
        viewModel.fetchGroupProfileImage();
        // The group service is started here only when the location permission is granted and
        // groups are enabled.
        if (checkGroupLocationPermission() && UserPreferences.getInstance().isGroupsEnabled())
            checkGroupPhonesAndStartService(true);
    }

    @Override
    public void showFleetHome() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showFleetHome()");
        final Fragment frag = fragmentManager.findFragmentByTag("menu");
        final Fragment map = fragmentManager.findFragmentByTag("MapFragment");
        // A visible menu is closed with Back, and a visible map only needs the drawer closed. A
        // new map transaction is built only when neither is showing.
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
        // Data is refetched on every call, even when only the menu or drawer was closed.
        viewModel.fetchAccountInformation();
        viewModel.getAllDriversData();
        viewModel.fetchVehicleDriverAssignments();
    }

    @Override
    public void logout() {
        AndroidLogger.v(getApplicationContext(), "MainController", "logout()");
        // Clears the stay-signed-in flag and the stored password before the stacks and data are
        // reset.
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("STAYSIGNEDIN", false);
        edit.putString("PASSWORD KEY", "");
        edit.apply();
        // The stacks are cleared before the observers are removed and the data is wiped, and the
        // login screen is shown last on an empty stack.
        clearStacks();
        removeObserversForController();
        viewModel.clearData();
        // "shouldShow" is kept in a separate preferences file from the login flags and is set back
        // to "yes" on every logout.
        final SharedPreferences.Editor prefEditor = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
        prefEditor.putString("shouldShow", "yes");
        prefEditor.apply();
        showLoginFragment();
    }

}
