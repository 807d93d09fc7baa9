package com.jalmetia.vyncs.controllers;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Webtip;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncs.views.dialogs.UpgradesDialog;
import com.jalmetia.vyncs.views.fragments.AddOrEditVehicleFragment;
import com.jalmetia.vyncs.views.fragments.BarcodeScannerFragment;
import com.jalmetia.vyncs.views.fragments.CheckDeviceStepOneFragment;
import com.jalmetia.vyncs.views.fragments.CheckDeviceStepThreeFragment;
import com.jalmetia.vyncs.views.fragments.CheckDeviceStepTwoFragment;
import com.jalmetia.vyncs.views.fragments.DriverHeaderFragment;
import com.jalmetia.vyncs.views.fragments.EditFuelEntryFragment;
import com.jalmetia.vyncs.views.fragments.EmissionPageFragment;
import com.jalmetia.vyncs.views.fragments.ForumLandingFragment;
import com.jalmetia.vyncs.views.fragments.FuelPageFragment;
import com.jalmetia.vyncs.views.fragments.GasRewardFragment;
import com.jalmetia.vyncs.views.fragments.HealthPageFragment;
import com.jalmetia.vyncs.views.fragments.MapFragment;
import com.jalmetia.vyncs.views.fragments.NearestGasStationFragment;
import com.jalmetia.vyncs.views.fragments.NewDeviceTutorialFragment;
import com.jalmetia.vyncs.views.fragments.ReferFriendFragment;
import com.jalmetia.vyncs.views.fragments.ReportMissingGasStationFragment;
import com.jalmetia.vyncs.views.fragments.RewardWebTutorialFragment;
import com.jalmetia.vyncs.views.fragments.TripPageFragment;
import com.jalmetia.vyncs.views.fragments.UpdateVehicleFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;
import com.jalmetia.vyncs.views.fragments.VyncsFragment;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

public class MainControllerActivity extends AppCompatActivity implements
        MainControllerListener, GroupPhoneDialog.PhoneSelectionDialogListener,
        DriverHeaderFragment.DriverHeaderDateListener, VehicleHeaderFragment.VehicleHeaderDateListener {

    //region Variables
    private static final String TAG = "MainController";
    /**
     * Pages the user navigates between go on MAIN_STACK. Short flows (check-device steps, the
     * new-device tutorial) use TEMP_STACK so they can be popped together by name.
     */
    private static final String MAIN_STACK = "main_stack";
    private static final String TEMP_STACK = "temp_stack";

    public FragmentManager fragmentManager;

    private ConstraintLayout navAddEditVehicle;

    User user = null;
    private SharedPreferences sharedPreferences;
    private MainViewModel viewModel;

    String cachedUsername, cachedPassword;

    PreferenceManager preferenceManager;

    private FrameLayout flChatSupport;
    /**
     * When true, toggleChatSupport never shows the button; only forceShowChatSupport can.
     */
    boolean chatSupportForceClosed = false;
    //endregion
    boolean groupUserAddingDevice = false;

    //region Options
    public void showForum() {
        AndroidLogger.v(getApplicationContext(), TAG, "showMoneyOnGas()");
        // Header removal, main page and menu removal share one transaction on the back stack, so a
        // single back press undoes all three together. The other show* pages follow the same
        // pattern.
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
        // A null entry means a new entry; the id is then 0 and the fragment is told it is not an
        // update.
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
        // Unlike the other pages, this keeps a header (the station list) over the map tagged
        // "nearby_gas_stations" instead of removing it.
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
        // Pops the tutorial first, then restores the toolbar and primary status bar colour.
        // Category 20 users then have their stacks cleared and are logged in again.
        onBackPressed();
        toggleToolbar(true);
        changeStatusBarColor(R.color.colorPrimary);
        if (viewModel.getUser() != null && viewModel.getUser().getCategory() == 20) {
            groupAccountUpgraded();
        }
    }

    @Override
    public void newDeviceAdded() {
        // For users not in category 20, vehicleDriverSaved pops one entry and fetches assignments
        // again, so this path fetches twice. The tutorial is pushed last, on top of whatever
        // remains.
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

        // Any step other than 2 or 3, including 0 or negative values, starts at step one.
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
        // Inclusive pop removes the newest TEMP_STACK entry, everything above it, and any
        // TEMP_STACK entries directly beneath it, so a whole run of check-device steps goes in one
        // call while MAIN_STACK pages below stay. The pop is queued, so a retry's commit runs
        // after it.
        fragmentManager.popBackStack(TEMP_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (stepFailed) {
            checkDevice(1, retryDeviceId);
        }
    }

    @Override
    public void groupAccountUpgraded() {
        // Stacks are cleared before the login page is shown so back cannot return to pages of the
        // old session.
        clearStacks();

        if (viewModel.getUser() != null) {
            ((MyData) viewModel.getUserData().getValue()).consumeData();
        }

        // Logs in again with the cached username and password from this session.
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
        // Pops the current page first so the vehicle page takes its place instead of stacking on
        // it. getUser() must be non-null here.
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
        // Pops the calling page first. With vehicles present, the context menu on
        // navAddEditVehicle opens and the flag records that it came from this flow; nothing here
        // resets it.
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

    /**
     * Needs a logged-in user, as getUser() is dereferenced without a check.
     */
    private void showUpgradesDialog(boolean showTrialForGroups) {
        UpgradesDialog.newInstance(
                showTrialForGroups,
                viewModel.getUser().getCategory(),
                this).show(fragmentManager, "UpgradesDialog");
    }

    //endregion
    private void restoreToolbar() {
        // A visible "main" fragment takes priority over the map. If neither is visible, the
        // toolbar is left as it is.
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
        // instanceof also covers a missing fragment, which yields null.
        if (mapFragment instanceof MapFragment) {
            return (MapFragment) mapFragment;
        }

        return null;
    }

    @Override
    public void changeStatusBarColor(int colorRsc) {
        // setStatusBarColor exists only from API 21; on older devices this does nothing. The draw
        // flag must be set and the translucent flag cleared, or the colour is not applied.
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
        // A forced close wins over visible. Margins are still updated while it is hidden, so the
        // next forced show uses them.
        flChatSupport.setVisibility(!chatSupportForceClosed && visible ? View.VISIBLE : View.GONE);
        if (visible) {
            int defaultMarginValueHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            // Only the first custom value is used, in dp. With none, the bottom margin equals the
            // 20dp side margin. Example at density 2.0: {60} gives a 120px bottom margin and a
            // 40px right margin.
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
        // Shows the button even when chatSupportForceClosed is set, and leaves that flag
        // unchanged.
        int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginVertical, getResources().getDisplayMetrics());
        int defaultMarginValueHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        if (flChatSupport.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flChatSupport.getLayoutParams();
            params.setMargins(0, 0, defaultMarginValueHorizontal, bottomMargin);
            flChatSupport.requestLayout();
        }

        flChatSupport.setVisibility(View.VISIBLE);
    }

    private void showHtmlTipDialog(Webtip webtipToShow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; the dialog supplies the root's layout parameters.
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
        // With a null base URL, relative links and resources in the tip HTML have no origin to
        // resolve against.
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
            // This button marks the tip as not to show again and opens the URL, but leaves the
            // dialog open.
            extraButton.setOnClickListener(view -> {
                viewModel.webtipMarkDontShowAgain(webtipToShow.getId());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webtipToShow.getButtonUrl())));
            });
        } else {
            extraButton.setVisibility(View.GONE);
        }

        dialog.show();

        // Set after every display, whichever button is pressed. apply() writes asynchronously.
        sharedPreferences.edit().putBoolean("show web tip", true).apply();
    }

    private class MyWebViewClient extends WebViewClient {
        private View progressBar;

        private String htmlContent;

        public MyWebViewClient(View progressBar, String htmlContent) {
            this.progressBar = progressBar;
            // Shown as soon as the client is built; hidden in onPageFinished, which also fires
            // after each reload below.
            this.progressBar.setVisibility(View.VISIBLE);
            this.htmlContent = htmlContent;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any link tapped in the tip reloads the same HTML instead of navigating. Returning
            // true stops the WebView from loading the URL itself.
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
        // Only a visible "main" fragment of these four types reacts to a date change; any other
        // page ignores it.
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
     * Order matters: groups must be enabled, then location permission granted, before the tutorial
     * or home is shown. Either failure leads to the same enable dialog.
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

    private void groupBackgroundLocationPermissionDisclosure() {
        User user = viewModel.getUser();
        if(user != null && user.getCategory() == 20) {
            toggleLoading(false);
        }

        // build and show a dialog here saying disabled.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.groups_disabled_enable_title);
        builder.setMessage(R.string.groups_disabled_enable_message);
        // Preferences are persisted locally and passed to the view model before the permission
        // request, so groups stay enabled even if permission is then refused.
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
        // Not cancelable, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        AlertDialog groupsDisabledDialog = builder.create();
        groupsDisabledDialog.show();
    }

    @Override
    public void requestPhoneStatePermission() {
    }

}
