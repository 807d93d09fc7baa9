package com.jalmetia.vyncs.controllers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.ForumPosts;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncs.views.fragments.AccountInformationFragment;
import com.jalmetia.vyncs.views.fragments.Ask_A_Question_Fragment;
import com.jalmetia.vyncs.views.fragments.CreateGroupFragment;
import com.jalmetia.vyncs.views.fragments.DeviceSelectionFragment;
import com.jalmetia.vyncs.views.fragments.DriverHeaderFragment;
import com.jalmetia.vyncs.views.fragments.EmergencyPageFragment;
import com.jalmetia.vyncs.views.fragments.EmissionsGraphFragment;
import com.jalmetia.vyncs.views.fragments.FAQListFragment;
import com.jalmetia.vyncs.views.fragments.ForumCommunityPolicy;
import com.jalmetia.vyncs.views.fragments.ForumSubmissionFragment;
import com.jalmetia.vyncs.views.fragments.ForumTopicPostFragment;
import com.jalmetia.vyncs.views.fragments.ForumTopicsFragment;
import com.jalmetia.vyncs.views.fragments.ForumUserSuggestion;
import com.jalmetia.vyncs.views.fragments.FragmentForumAdminDesk;
import com.jalmetia.vyncs.views.fragments.FragmentShareStories;
import com.jalmetia.vyncs.views.fragments.FuelEntryListFragment;
import com.jalmetia.vyncs.views.fragments.FuelEntryTutorialFragment;
import com.jalmetia.vyncs.views.fragments.GasRewardsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.GroupJoinCreateSelectionFragment;
import com.jalmetia.vyncs.views.fragments.GroupJoinFragment;
import com.jalmetia.vyncs.views.fragments.GroupListFragment;
import com.jalmetia.vyncs.views.fragments.LeaderBoard;
import com.jalmetia.vyncs.views.fragments.LeaderboardListFragment;
import com.jalmetia.vyncs.views.fragments.MoneyOnGasFragment;
import com.jalmetia.vyncs.views.fragments.NotificationSettingsFragment;
import com.jalmetia.vyncs.views.fragments.RenewServicesFragment;
import com.jalmetia.vyncs.views.fragments.ScoreComparisonGraphFragment;
import com.jalmetia.vyncs.views.fragments.SettingsFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketRateFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketUpdateFragment;
import com.jalmetia.vyncs.views.fragments.UnitAndPreferencesFragment;
import com.jalmetia.vyncs.views.fragments.UserForumFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;
import com.jalmetia.vyncs.views.fragments.WebFragment;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

/**
 * Hosts the app's main screens as fragments in one FragmentManager. Nearly every navigation method
 * builds one transaction the same way: drop the header, put a new fragment in the main slot, drop
 * or set the menu, then push a named back-stack entry. The names main_stack, group_stack and
 * temp_stack decide which entries later popBackStack calls remove, so a screen's entry name
 * matters as much as its fragment.
 */
public class MainControllerActivity extends AppCompatActivity implements MainControllerListener,
        GroupPhoneDialog.PhoneSelectionDialogListener, DriverHeaderFragment.DriverHeaderDateListener, VehicleHeaderFragment.VehicleHeaderDateListener {

    private MainViewModel viewModel;

    /**
     * Must be assigned before any navigation method runs. Every method here calls into it without
     * a null check.
     */
    public FragmentManager fragmentManager;

    /**
     * Holds the tutorial flags that decide whether a tutorial or the real screen is shown.
     */
    PreferenceManager preferenceManager;

    @Override
    public void showGroupHome() {
        AndroidLogger.v(getApplicationContext(), "MainController", "showGroupHome()");
        //Remove temp stack if we have it
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        boolean success = true;
        // The map is kept alive once created and looked up by this tag, so the tag must match the
        // one the map is added under. A second call then shows the existing map instead of
        // creating another.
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
        // These fetches run whether or not the map was added, so account and group data still load
        // while the permission screen is up.
        viewModel.fetchAccountInformation();
        viewModel.fetchGroupProfileImage();
        viewModel.fetchVehicleDriverAssignments();
        checkGroupPhonesAndStartService(false);
    }

    @Override
    public void showGroupList() {
        // While the tutorial flag is set, the tutorial replaces the list, and none of the
        // back-stack changes below happen.
        if (preferenceManager.showGroupsTutorial()) {
            showGroupsTutorial();
        } else {
            AndroidLogger.v(getApplicationContext(), "MainController", "showGroupList()");
            // Popping every earlier group_stack entry first means opening the list again collapses
            // the join or create screens instead of stacking another list on top.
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
        // Leaves the join or create flow, including any temporary device-selection entry, before
        // showing the list.
        fragmentManager.popBackStack("temp_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, GroupListFragment.newInstance());
        addGroupMenuFragment(ft, "your_groups");
        // The map is hidden, not removed, so showGroupHome can show the same instance again later.
        Fragment mapFragment = fragmentManager.findFragmentByTag("MapFragment");
        if (mapFragment != null) {
            ft.hide(mapFragment);
        }
        // Pushed under main_stack, not group_stack, so a later showGroupList pop does not take
        // this entry with it.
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
        // group_stack is used so that showGroupList can clear this whole join or create flow in
        // one pop.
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

    private void groupAddDeviceSelection() {
        AndroidLogger.v(getApplicationContext(), "MainController", "groupAddDeviceSelection()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, DeviceSelectionFragment.newInstance(true));
        removeMenuFragment(ft);
        // temp_stack entries are popped by showGroupHome and groupCreatedOrJoined, so this screen
        // never stays under the group home.
        ft.addToBackStack("temp_stack");
        ft.commit();

    }

    @Override
    public void showEmergency(long emergencyId) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showEmergency()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        // The id is passed straight to the fragment. Nothing here checks that the emergency
        // exists.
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
        // cardBlocked is passed through unchanged. Only the fragment gives it meaning.
        addMainFragment(ft, RenewServicesFragment.newInstance(cardBlocked));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        ft.commit();
    }

    @Override
    public void showWebView(String url, String title) {
        AndroidLogger.v(getApplicationContext(), "MainController", "showWebView()");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        // url and title are handed to the fragment as given, with no checking here.
        addMainFragment(ft, WebFragment.newInstance(url, title));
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
        // commitAllowingStateLoss lets this run even after the activity state has been saved,
        // instead of throwing. The change can then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAskClick(String topic) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeHeaderFragment(ft);
        addMainFragment(ft, UserForumFragment.newInstance(topic));
        removeMenuFragment(ft);
        ft.addToBackStack("main_stack");
        // The forum screens commit with state loss allowed, while the support and settings screens
        // below use plain commit. Plain commit throws if called after onSaveInstanceState.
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

    /**
     * Opens the submission screen for the given posts. The object is passed through as is.
     */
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
        // Goes to the same support ticket screen as showTechSupport.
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
        // The tutorial goes on temp_stack, so it is cleared by the same pops as other temporary
        // screens and by the back press in fuelFillupsTutorialComplete.
        ft.addToBackStack("temp_stack");
        ft.remove(FuelEntryTutorialFragment.newInstance());
        ft.commit();
    }

    /**
     * The flag is cleared before moving on, so the tutorial does not show again. The back press
     * pops the tutorial entry before the next screen is opened.
     */
    @Override
    public void fuelFillupsTutorialComplete() {
        preferenceManager.disableFuelFillupsTutorial();
        onBackPressed();
        // Restores the toolbar and the primary status-bar colour before the next screen opens.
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
        // Uses temp_stack so that the completion handler's back press removes exactly this entry.
        ft.addToBackStack("temp_stack");
        ft.remove(FuelEntryTutorialFragment.newInstance());
        ft.commit();
    }

    /**
     * Same order as fuelFillupsTutorialComplete: clear the flag, pop the tutorial, restore the
     * toolbar and status bar, then open the rewards screen.
     */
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


}
