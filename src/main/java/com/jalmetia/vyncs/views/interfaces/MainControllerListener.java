/*
 * Callback contract from fragments to the host that controls navigation and shared UI. Fragments
 * call it to show screens and to advance the login, signup, tutorial and group flows. They also
 * use it to drive the toolbar, loading state, snackbars and option menu, and to check or request
 * runtime permissions. VyncsWebViewFragment, for example, calls showBackToolbar with its title.
 * Most methods return nothing. The few that return values expose state such as permission checks,
 * the map fragment, the notification vid and whether the app was opened from a push notification.
 */
package com.jalmetia.vyncs.views.interfaces;

import android.graphics.Bitmap;

import com.jalmetia.vyncs.models.FAQ;
import com.jalmetia.vyncs.models.FamilyMemberView;
import com.jalmetia.vyncs.models.ForumPosts;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.views.fragments.BarcodeScannerFragment;
import com.jalmetia.vyncs.views.fragments.MapFragment;

import java.util.List;

public interface MainControllerListener {
    void finishFragment();

    void terminate();

    void toggleLoading(boolean isLoading);

    /**
     * itemId selects a single option menu item, whereas toggleAllOptionMenuItems applies one flag
     * to every item.
     */
    void toggleOptionMenuItem(int itemId, boolean enable);

    void toggleAllOptionMenuItems(boolean enable);

    void toggleToolbar(boolean enable);

    void changeStatusBarColor(int color);

    void showNavToolbarAndHideOptions();

    void showBackToolbar(String title);

    void showSnackBarMessage(String message);

    /**
     * Overload with an explicit duration. The single-argument form leaves the duration to the
     * implementation.
     */
    void showSnackBarMessage(String message, int duration);

    void consumePushNotification();

    // Intro screens
    void showIntroWelcome();

    void showIntroTypeSelection();

    void showIntroReadyFragment(boolean isGroups);

    void showIntroConsumerTutorial();

    void showIntroFleetTutorial();

    void showIntroGroupsTutorial();

    /**
     * Both flags go to the host with the completion call, so it can branch on a first run and on
     * the consumer case.
     */
    void introTutorialCompleted(boolean firstTime, boolean isConsumer);

    void featuresTutorialComplete();

    void showGroupsTutorial();

    void showNewDeviceTutorial();

    void newDeviceTutorialComplete();

    void showRewardsWebTutorial();

    void showGasRewardTutorial();

    void gasRewardTutorialComplete();

    void showShopAtVyncsTutorial();

    void shopAtVyncsTutorialComplete();

    void showCarRecallTutorial();

    void carRecallTutorialComplete();

    void showGroupsInfoPage();

    void groupsTutorialComplete();

    /**
     * Paired with checkDeviceDone, whose call carries a hasDevice flag and a device id.
     */
    void checkDevice(int status, long userId);

    void checkDeviceDone(boolean hasDevice, long deviceId);

    // login / signup / forgot password flow
    void showLoginFragment();

    void signupSelection();

    void forgotPassword();

    void signupRegular(String type, int category);

    void signupGroupEmail();

    void signupGroupProfile();

    void signupGroupPassword();

    void signupGroupSecurity();

    void signupDeviceValidation();

    void signupComplete(String type);

    void authenticated();

    void logout();

    void eulaAgreed();

    // Group specific
    void showGroupPhoneSettings();

    /**
     * Both group-member methods take the member list: one opens a filter dialog for it, the other
     * receives the list to apply.
     */
    void showGroupMemberFilterDialog(List<FamilyMemberView> data);

    void filterGroupMembers(List<FamilyMemberView> data);

    // Home / Menu screens
    void showConsumerHomePage();

    void showFleetHome();

    void showGraphForAllUsers();

    void showSummary();

    void showTODO(String itemRowName);

    void startGroupLocationServiceIfNecessary();

    void showProductsPage();

    void newDeviceAdded();

    void showNearbyGasStations(boolean showBackIcon, String itemRowName);

    void showTechSupport();

    void showRateTicket(int ticketId);

    void showUpdateTicket(int ticketId);

    void showAccountInformation();

    void showNotificationSettings();

    void showNotificationsPage(String vid);

    void showUnitAndPreferences();

    void showReportMissingGasStation();

    void showRmaDetails(String rmaId);

    void showRmaTracker(String rmaOrSerialNumber);

    void showRmaListFragment();

    void showCheckCarRecall();

    void showRecall();

    // forum screens
    void onForumFaqClick();

    void openFuelFillupBasedOnVehicleAvailability();

    void openGasStationPageBasedOnUserType();

    // Barcode scanner
    void showBarCodeScanner(BarcodeScannerFragment.ScannerResponseListener respListener, MainControllerListener mListener);


    // Groups
    void showGroupCreate();

    void showGroupList();

    void showGroupHome();

    void groupAccountUpgraded();

    void groupCreatedOrJoined();

    void groupsUserHaveDevice();

    void showGroupJoinOrCreate();

    void showGroupJoin();

    // Trip
    void showTrips();

    void showTripDetails();

    // Fuel Entry
    void showAddEditFuelEntry(FuelEntry fuelEntry, boolean isEdit);

    void showFuelEntryList();

    void showFuel();

    // Emergency
    void showEmergency(long deviceId);

    // Vehicle Stuffs
    void showCustomMaintenanceVehicles();

    void showCustomMaintenance();

    void showRenewServices(String vehicleId);

    void vehicleDriverSaved();

    void showMaintenanceHistory();

    void showAddEditVehicle(boolean isEdit, String vid);

    void showUpdateVehicle(String vid, boolean isEdit);

    void showSubsystemAlerts();

    void showEmissions();

    void showVehicleEmissionsGraph();

    void showVehicleMilesGraph();

    void showReferAFriend();

    void showFaq();

    void showFaqView(int position, FAQ faq);

    MapFragment getMapFragment();

    void showHowKnowVyncsPage();

    void showSettings();

    void showUpgrades(String upgradeType);

    /**
     * Overloads accept either a decoded Bitmap or an image URL for the same drawer image.
     */
    void updateNavDrawerProfileImage(Bitmap profileImage);

    void updateNavDrawerProfileImage(String imageUrl);

    void onPopularClick(String topic);

    void onAskQuestionClick(String topic);

    void onSubmmissionClick(ForumPosts post);

    void onTopicClick(String topic);

    void onSuggestionClick();

    void onContactClick();

    void onAdminClick();

    void onStoriesClick();

    void onCommunityClick();

    void openAddVehiclePage();

    void onAskClick(String topic);

    void openPostOfTopic(String topic);

    void openLeaderBoardList();

    void openLeaderBoard(String leaderBoardId);

    String getNotificationVid();

    void showFuelFillupsTutorial();

    void fuelFillupsTutorialComplete();

    void showGasStationTutorial();

    void gasStationTutorialComplete();

    void requestLocationPermissionForNearbyGasStation();

    void forceShowChatSupport(int position);

    /**
     * messageId is varargs, so callers may pass no ids at all.
     */
    void toggleChatSupport(boolean status, int... messageId);

    void initAndShowConsumerHome();

    void showBreatheConfirmation();

    void showBreatheDescriptionFragment();

    void showBreatheVisualization();

    void showBreathCountdownFragment();

    void showBreathDataSubmissionFragment(float altitudeInMiles, float altitudeInFeet, String altitudeUnit);

    void showBreatheMap(String altitudeInLocation);

    void showBreathVyncsInfo(String title);

    void requestLocationPermissionForBreathe();

    void requestLocationPermissionForFuelFillups();

    void requestLocationPermissionForGroups();

    void requestPhonePermission();

    void requestCameraPermission();

    void requestPhoneStatePermission();

    void requestAudioRecordPermission();

    void requestStoragePermission();

    void requestCameraPermissionForBarcode();

    void requestPhoneStatePermissionMapQuest();

    /**
     * Check methods answer at once with a boolean, while the request methods return nothing. Any
     * result of a request therefore has to reach the caller some other way.
     */
    boolean checkPhonePermission();

    boolean checkPhoneStatePermission();

    boolean checkStoragePermission();

    boolean checkCameraPermission();

    boolean checkLocationPermission();

    boolean checkBackgroundLocationPermission();

    boolean checkGroupLocationPermission();

    boolean checkAudioRecordPermission();

    void showMoneyOnGas(boolean isFillups, String addressIfAny);

    /**
     * The no-argument form and the overload that takes a vid both answer whether the app was
     * launched from a push notification.
     */
    boolean launchedFromPushNotification();

    void showWebtipIfAny();

    boolean launchedFromPushNotification(String vid);

    void showLocation();

    void showLocationAll();

    void showHealth();

    void showShopAtVyncs(String url);

    void openWebIntent(String url);

    void showShopAtVyncsDialog();

    /**
     * Takes the screen title and the URL to open as separate arguments.
     */
    void showWebView(String title, String directUrl);

    void showMapQuestPermissionFragment();

    void showGasRewards();

    void showEula();
}
