/*
 * Runs the device self-test for step two: checks are requested through the view model, and
 * observers on their results update one row per test and decide whether the user may move on.
 * startTests resets the rows and both flags, then requests the server check; once a success or
 * error arrives, the server observer draws that row and requests the GPS check, and the GPS and
 * ignition observers draw their rows and clear testsRunning. allTestsPassed is ANDed with each
 * row's outcome, and the next, test-again and help buttons read both flags to choose between
 * advancing, warning, restarting or waiting.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.CheckDeviceResponse;
import com.jalmetia.vyncs.models.FAQ;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.AndroidLogger;

public class CheckDeviceStepTwoFragment extends VyncsFragment {


    public static final String TAG = "CheckDeviceTwo";

    //Bundle
    private static final String DEVICE_ID = "device_id";

    //TAGS
    private static final String SERVER_TAG = "server_connection";
    private static final String GPS_TAG = "gps";
    private static final String IGNITION_TAG = "ignition";


    //Test state
    private boolean allTestsPassed = false;
    /**
     * True from startTests until completeTests or cancelTests; while it is set, test again and
     * next show a wait dialog instead of acting.
     */
    private boolean testsRunning = false;

    /**
     * Stays 0 unless setupUI found a device id in the arguments; it is passed to every view-model
     * test request and to the step-3 navigation.
     */
    private long deviceId;

    /**
     * Picks out the bound views of one test row by tag, so that the result and toggle code can be
     * written once for all three rows. It copies the fragment's view fields at construction, so it
     * is built anew on each call. An unknown tag leaves every field null, which callers detect
     * through their null checks on testResultTv or testResultContainer.
     */
    private class TestResultViewHolder {
        protected View containerView;
        protected ProgressBar testProgress;
        protected ImageView testStatusImg;
        protected ImageView resultDropDownImg;

        protected View testResultContainer;
        protected TextView testResultTv;

        protected View faqView;

        TestResultViewHolder(String tag) {
            switch (tag) {
                case GPS_TAG:
                    containerView = gpsContainer;
                    testProgress = gpsProgress;
                    testStatusImg = gpsStatusImage;
                    resultDropDownImg = gpsDropImg;

                    testResultContainer = gpsResultContainer;
                    testResultTv = gpsResultTv;

                    faqView = gpsFAQView;
                    break;
                case IGNITION_TAG:
                    containerView = ignitionContainer;
                    testProgress = ignitionProgress;
                    testStatusImg = ignitionStatusImage;
                    resultDropDownImg = ignitionResultDropImg;

                    testResultContainer = ignitionResultContainer;
                    testResultTv = ignitionResultTv;

                    faqView = ignitionFAQView;
                    break;
                case SERVER_TAG:
                    containerView = serverContainer;
                    testProgress = serverProgress;
                    testStatusImg = serverStatusImage;
                    resultDropDownImg = serverResultDropImg;

                    testResultContainer = serverResultContainer;
                    testResultTv = serverResultTv;

                    faqView = serverFAQView;
                    break;

                default:
                    break;
            }
        }
    }


    public CheckDeviceStepTwoFragment() {
        //Required empty
    }

    /**
     * As in step three, only a positive id is put in the arguments; otherwise setupUI leaves
     * deviceId at 0.
     */
    public static CheckDeviceStepTwoFragment newInstance(long deviceId) {
        CheckDeviceStepTwoFragment checkDeviceFragment = new CheckDeviceStepTwoFragment();
        if (deviceId > 0) {
            Bundle args = new Bundle();
            args.putLong(DEVICE_ID, deviceId);
            checkDeviceFragment.setArguments(args);
        }

        return checkDeviceFragment;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_device_step_two, container, false);
    }

    @Override
    public void setupUI() {

        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getLong(DEVICE_ID, 0);
        }


        // Every row starts collapsed, with no FAQ link, spinner or status icon; startTests then
        // turns the spinners back on.
        serverResultContainer.setVisibility(View.GONE);
        gpsResultContainer.setVisibility(View.GONE);
        ignitionResultContainer.setVisibility(View.GONE);

        serverFAQView.setVisibility(View.GONE);
        gpsFAQView.setVisibility(View.GONE);
        ignitionFAQView.setVisibility(View.GONE);

        serverProgress.setVisibility(View.GONE);
        gpsProgress.setVisibility(View.GONE);
        ignitionProgress.setVisibility(View.GONE);

        serverStatusImage.setVisibility(View.GONE);
        gpsStatusImage.setVisibility(View.GONE);
        ignitionStatusImage.setVisibility(View.GONE);

        // Loading states are ignored, so only a finished result, success or error, draws the row.
        // A server result of either kind starts the GPS check, so a failed server test does not
        // stop the chain.
        viewModel.getServerConnectionTest().observe(getViewLifecycleOwner(), myData -> {
            if (myData.isSuccess() || myData.isError()) {
                updateTestResult(myData, SERVER_TAG);
                startGPSConnectionTest();
            }
        });

        // The GPS result ends the run: completeTests clears testsRunning, which unlocks the next
        // and test-again buttons.
        viewModel.getGpsTest().observe(getViewLifecycleOwner(), myData -> {
            if (myData.isSuccess() || myData.isError()) {
                updateTestResult(myData, GPS_TAG);
                completeTests();
            }
        });

        // Handled like the GPS result: the row is drawn and the run is marked complete.
        viewModel.getIgnitionTest().observe(getViewLifecycleOwner(), myData -> {
            if (myData.isSuccess() || myData.isError()) {
                updateTestResult(myData, IGNITION_TAG);
                completeTests();
            }
        });

        startTests();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null)
            listener.showBackToolbar("Check Device");
    }

    @Override
    public String tag() {
        return TAG;
    }

    //Test row views
    @BindView(R.id.server_connection_container)
    View serverContainer;

    @BindView(R.id.gps_connection_container)
    View gpsContainer;

    @BindView(R.id.ignition_container)
    View ignitionContainer;

    @BindView(R.id.server_connection_progress)
    ProgressBar serverProgress;

    @BindView(R.id.gps_connection_progress)
    ProgressBar gpsProgress;

    @BindView(R.id.ignition_progress)
    ProgressBar ignitionProgress;

    @BindView(R.id.server_connection_status_img)
    ImageView serverStatusImage;

    @BindView(R.id.gps_connection_status_img)
    ImageView gpsStatusImage;

    @BindView(R.id.ignition_status_img)
    ImageView ignitionStatusImage;

    //Drop down image
    @BindView(R.id.server_connection_dropdown)
    ImageView serverResultDropImg;

    @BindView(R.id.gps_connection_dropdown)
    ImageView gpsDropImg;

    @BindView(R.id.ignition_dropdown)
    ImageView ignitionResultDropImg;

    //Test result view
    @BindView(R.id.server_connection_test_result_tv)
    TextView serverResultTv;
    @BindView(R.id.gps_connection_test_result_tv)
    TextView gpsResultTv;
    @BindView(R.id.ignition_test_result_tv)
    TextView ignitionResultTv;

    //FAQ views
    @BindView(R.id.server_faq_tv)
    View serverFAQView;

    @BindView(R.id.gps_faq_tv)
    View gpsFAQView;

    @BindView(R.id.ignition_faq_tv)
    View ignitionFAQView;

    //Result container
    @BindView(R.id.server_result_container)
    View serverResultContainer;

    @BindView(R.id.gps_result_container)
    View gpsResultContainer;

    @BindView(R.id.ignition_result_container)
    View ignitionResultContainer;

    @BindView(R.id.next_btn)
    Button nextBtn;

    @OnClick(R.id.get_help_btn)
    public void onGetHelpButtonClicked() {
        // cancelTests only logs and clears testsRunning; it makes no view-model call.
        cancelTests();
        if (listener != null)
            listener.showTechSupport();
    }

    @OnClick(R.id.test_again_btn)
    public void onTestAgainButtonClicked() {
        // A new run may start only after the previous one has completed or been cancelled.
        if (!testsRunning)
            startTests();
        else
            showDialog(R.string.please_wait, R.string.test_again_error_not_complete);
    }

    @OnClick(R.id.next_btn)
    public void onNextButtonClicked() {
        // The inner else belongs to the inner if. When no run is active, a clean run goes on to
        // step 3 with the device id and any failure shows the finish-or-stay warning; while a run
        // is active, a wait dialog is shown.
        if (!testsRunning)
            if (allTestsPassed) {
                if (listener != null)
                    listener.checkDevice(3, deviceId);
            } else
                showIssuesWarningDialog();
        else
            showDialog(R.string.please_wait, R.string.test_please_wait);
    }

    private void startTests() {
        AndroidLogger.v(getActivity(), TAG, "startTests()");

        //SetupTestResults
        serverResultTv.setText(R.string.test_pending);
        gpsResultTv.setText(R.string.test_pending);
        ignitionResultTv.setText(R.string.test_pending);

        serverProgress.setVisibility(View.VISIBLE);
        gpsProgress.setVisibility(View.VISIBLE);
        ignitionProgress.setVisibility(View.VISIBLE);

        serverStatusImage.setVisibility(View.GONE);
        gpsStatusImage.setVisibility(View.GONE);
        ignitionStatusImage.setVisibility(View.GONE);

        // allTestsPassed starts true so that each updateTestResult can only keep it or clear it;
        // for example, a server pass then a GPS fail gives true & true = true, then true & false =
        // false.
        testsRunning = true;
        allTestsPassed = true;

        startServerConnectionTest();
    }

    /**
     * Called from the GPS and ignition observers; it leaves allTestsPassed as the accumulated
     * outcome that onNextButtonClicked reads.
     */
    private void completeTests() {
        testsRunning = false;
        AndroidLogger.v(getActivity(), TAG, "completeTests() - allTestsPassed: " + allTestsPassed);
    }

    private void cancelTests() {
        AndroidLogger.v(getActivity(), TAG, "cancelTests()");
        testsRunning = false;
    }

    private void startServerConnectionTest() {
        AndroidLogger.v(getActivity(), TAG, "startServerConnectionTest()");

        serverProgress.setVisibility(View.VISIBLE);
        serverStatusImage.setVisibility(View.GONE);
        serverResultTv.setText(R.string.test_running_wait);

        // The result arrives later through the getServerConnectionTest observer registered in
        // setupUI.
        viewModel.performServerConnectionTest(deviceId);
    }

    private void startGPSConnectionTest() {
        AndroidLogger.v(getActivity(), TAG, "startGPSConnectionTest()");

        gpsProgress.setVisibility(View.VISIBLE);
        gpsStatusImage.setVisibility(View.GONE);
        gpsResultTv.setText(R.string.test_running_wait);

        // Answered through the getGpsTest observer, whose handler completes the run.
        viewModel.performGPSTest(deviceId);
    }

    private void startIgnitionTest() {
        AndroidLogger.v(getActivity(), TAG, "startIgnitionTest()");

        ignitionProgress.setVisibility(View.VISIBLE);
        ignitionStatusImage.setVisibility(View.GONE);
        ignitionResultTv.setText(R.string.test_running_wait);

        // Its result reaches the getIgnitionTest observer registered in setupUI.
        viewModel.performIgnitionTest(deviceId);
    }

    /**
     * Turns one finished result into the row's text, icon, FAQ link and expansion, and folds its
     * outcome into allTestsPassed. A row counts as passed only when the result is a success with
     * data, its webcall status is a success and all subtests passed; any other case, including a
     * success with null data, marks it failed.
     */
    private void updateTestResult(final MyData<CheckDeviceResponse> result, String tag) {
        WebcallStatus webcallStatus;

        FAQ faq = null;
        String message = null;
        boolean isFinishedSuccess = false;
        if (result.isSuccess() && result.getData() != null) {
            CheckDeviceResponse data = result.consumeData();
            webcallStatus = data.getStatus();
            isFinishedSuccess = webcallStatus.isSuccess() && data.allSubtestsPassed();
            if (webcallStatus.isSuccess()) {
                // When the call succeeded, the text is the success string if every subtest passed
                // and otherwise the response's failure messages; the first FAQ entry, if there is
                // one, becomes the row's help link.
                message = data.allSubtestsPassed() ? getString(R.string.test_success) : data.getFailureMessages();
                if (data.getFaqList().size() > 0)
                    faq = data.getFaqList().get(0);
            } else {
                // The call reported a non-success status, so no subtest outcome is shown.
                message = getString(R.string.test_did_not_complete);
            }
        } else if (result.isError())
            message = getString(R.string.test_did_not_complete);
        // A failed subtest or a call that did not complete clears allTestsPassed.
        allTestsPassed &= isFinishedSuccess;

        TestResultViewHolder testResultViewHolder = new TestResultViewHolder(tag);

        // This is null only for an unknown tag; then nothing is drawn, although allTestsPassed has
        // already been updated.
        if (testResultViewHolder.testResultTv != null) {
            // A null or empty message falls back to the success or did-not-complete string,
            // according to the outcome.
            if (message != null && !message.isEmpty())
                testResultViewHolder.testResultTv.setText(message);
            else if (isFinishedSuccess)
                testResultViewHolder.testResultTv.setText(getString(R.string.test_success));
            else
                testResultViewHolder.testResultTv.setText(getString(R.string.test_did_not_complete));

            if (isFinishedSuccess) {
                testResultViewHolder.testStatusImg.setImageResource(R.drawable.check);
                testResultViewHolder.faqView.setVisibility(View.GONE);
            } else {
                testResultViewHolder.testStatusImg.setImageResource(R.drawable.fault);

                // Held in a final local so the click lambda can refer to it; a failed row with no
                // FAQ entry hides the link instead.
                final FAQ faqConstant = faq;
                if (faqConstant != null) {
                    testResultViewHolder.faqView.setVisibility(View.VISIBLE);
                    testResultViewHolder.faqView.setOnClickListener(v ->
                            listener.showFaqView(1, faqConstant)
                    );
                } else
                    testResultViewHolder.faqView.setVisibility(View.GONE);
                toggleTestResultView(true, tag); //Expand the result of a failed test
            }

            // Whatever the outcome, the spinner gives way to the check or fault icon.
            testResultViewHolder.testProgress.setVisibility(View.GONE);
            testResultViewHolder.testStatusImg.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Flips a row: its result is shown when currently GONE and hidden otherwise, so a row left
     * INVISIBLE counts as shown and a click hides it.
     */
    private void toggleTestResultView(String tag) {
        TestResultViewHolder testResultViewHolder = new TestResultViewHolder(tag);
        if (testResultViewHolder.testResultTv != null)
            toggleTestResultView(testResultViewHolder.testResultContainer.getVisibility() == View.GONE, tag);
    }

    private void toggleTestResultView(boolean visible, String tag) {
        TestResultViewHolder testResultViewHolder = new TestResultViewHolder(tag);
        // The result container and its arrow change together: the arrow points up when expanded
        // and down when collapsed.
        if (testResultViewHolder.testResultContainer != null) {
            if (visible) {
                testResultViewHolder.testResultContainer.setVisibility(View.VISIBLE);
                testResultViewHolder.resultDropDownImg.setImageResource(R.drawable.arrow_up_white);
            } else {
                testResultViewHolder.testResultContainer.setVisibility(View.GONE);
                testResultViewHolder.resultDropDownImg.setImageResource(R.drawable.arrow_down_white);
            }
        }
    }

    @OnClick(R.id.server_connection_container)
    void onServerContainerClicked() {
        // Tapping a row header expands or collapses that row's result.
        toggleTestResultView(SERVER_TAG);
    }

    @OnClick(R.id.gps_connection_container)
    void onGpsContainerClicked() {
        toggleTestResultView(GPS_TAG);
    }

    @OnClick(R.id.ignition_container)
    void onIgnitionContainerClicked() {
        toggleTestResultView(IGNITION_TAG);
    }


    public void showIssuesWarningDialog() {

        AndroidLogger.v(getActivity(), TAG, "showIssuesWarningDialog()");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.error));
        builder.setMessage(getString(R.string.test_has_errors));
        // Finish cancels the run and asks the listener to close this fragment; stay only dismisses
        // the dialog and leaves the results on screen.
        builder.setPositiveButton(R.string.finish, (dialog, which) -> {
                    cancelTests();
                    if (listener != null) {
                        listener.finishFragment();
                    }

                }
        );
        builder.setNegativeButton(R.string.stay, (dialog, which) ->
                dialog.dismiss()
        );
        builder.create().show();
    }

}
