/*
 * Shows the details of one return or replacement record and its progress. setupUI registers an
 * observer on the view model's history status, then resolves an id from the fragment arguments or,
 * failing that, from the view model's selected record, and starts the fetch. When the result
 * arrives, customizeUI fills the labels, toggles the tracking section and configures a stepper
 * whose titles depend on the record type. rmaData is set only by customizeUI, and the track button
 * handler reads it.
 */
package com.jalmetia.vyncs.views.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Pair;
import com.jalmetia.vyncs.models.RMA;
import com.jalmetia.vyncs.models.RMAHistory;
import com.jalmetia.vyncs.models.RMAHistoryStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.views.adapters.StepperAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RMADetailsFragment extends VyncsFragment {

  private static final String TAG = "RMADetails";
  private static final String RMA_ID = "rma_id";
  public static final String RETURN = "Return";
  public static final String REPLACEMENT = "Replacement";
  public static final String NEED_HELP_URL = "https://vendor.example/";

  /**
   * Stepper titles chosen in customizeUI by a case-insensitive match of the record type against
   * RETURN or REPLACEMENT.
   */
  private String[] STEPS_REPLACEMENT = {"Created","Device Received", "Replacement Shipped", "Completed"};
  private String[] STEPS_RETURN = {"Created","Device Received", "Refund"};
  private String[] STEPS_UNKNOWN = {"Created"};

  /**
   * Filled by RMADetailsFragment_ViewBinding and set to null by its unbind, so these are usable
   * only while the view is bound.
   */
  @BindView(3807) TextView tvRmaId;
  @BindView(2935) TextView device;
  @BindView(3810) TextView tvRmaType;
  @BindView(3356) TextView lastStatusTv;
  @BindView(3533) TextView tvNameShippingAddress;
  @BindView(3898) TextView tvShippingAddress;
  @BindView(4139) TextView trackingId;
  @BindView(2789) TextView carrier;
  @BindView(3684) TextView phoneNumber;
  @BindView(2934) RecyclerView rvStepper;
  @BindView(4137) Button btnTrack;
  @BindView(4138) ConstraintLayout clTrack;

  private RMA rmaData;

  /**
   * The id is stored as a string and parsed in setupUI; for example "42" becomes 42, while "abc"
   * fails to parse and falls back to the view model selection.
   */
  public static RMADetailsFragment newInstance(String rmaId){
    final Bundle args = new Bundle();
    args.putString(RMA_ID,rmaId);
    final RMADetailsFragment fragment = new RMADetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public RMADetailsFragment() {
  }

  @Override
  public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_rma_details, container, false);
  }

  @Override
  public void setupUI() {
    rvStepper.setLayoutManager(new LinearLayoutManager(getContext()));

    // The observer is registered before fetchRamData runs; it ends the loading state whenever data
    // is not loading and updates the screen only for a successful result whose history list is
    // non-null.
    viewModel.getRmaHistoryStatus().observe(getViewLifecycleOwner(),(data) -> {
      if (!data.isLoading()) doneLoading();
      if (data.isSuccess() && data.getData() != null) {
        final RMAHistoryStatus historyStatus = data.consumeData();
        if (historyStatus != null && historyStatus.getRmaHistoryByStatus() != null){
          customizeUI(historyStatus.getBaseRma(),historyStatus.getRmaHistoryByStatus());
        }
      }
    });

    // -1 marks "no id yet"; a parse failure resets to it so the view model fallback can apply.
    int id = -1;
    Bundle args = getArguments();
    if (args != null) {
      String idStr = args.getString(RMA_ID);
      if (idStr != null) {
        try {
          id = Integer.parseInt(idStr);
        } catch (Exception e) {
          AndroidLogger.v(TAG, "Exception caught while parsing rma id from arguments", e);
          id = -1;
        }
      }
    }

    // Fall back to the RMA selected in the view model
    if (id == -1 && viewModel.getSelectedRma() != null)
      id = viewModel.getSelectedRma().getRmaId();

    // 0 and above trigger a fetch; a parsed "-5" is not -1, so it skips the fallback and shows the
    // error dialog.
    if (id > -1)
      fetchRamData(id);
    else
      showErrorDialog("There was a problem retrieving information for your RMA. Please try again.");
  }

  /**
   * Shows the loading state before fetching; the observer in setupUI clears it when the result is
   * no longer loading.
   */
  private void fetchRamData(int id){
    loading();
    viewModel.fetchRMAHistory(id);
  }

  private void customizeUI(RMA rma, List<Pair<Integer,RMAHistory>> history){
    rmaData = rma;
    tvRmaId.setText(getLabeled("ID","RMA#"+rma.getRmaId()));
    tvRmaType.setText(getLabeled("Type",rma.getType()));
    device.setText(getLabeled("For device",rma.getDeviceId()));
    // Example: a status of "Received" produces "Status: Received on " followed by the date that
    // Utils.formatDate gives for the update time.
    lastStatusTv.setText(getLabeled("Status",rma.getStatusStr() + " on " + Utils.formatDate(new Date(rma.getStatusUpdateTime()))));

    // Without an address, the name, address and phone views are left unchanged rather than
    // cleared.
    if (notNull(rma.getShippingAddress())){
      tvNameShippingAddress.setText(rma.getFirstName() + " " + rma.getLastName());
      tvShippingAddress.setText(rma.getShippingAddress());
      if (notNull(rma.getPhoneNo())){
        phoneNumber.setVisibility(View.VISIBLE);
        phoneNumber.setText( rma.getPhoneNo());
      } else {
        phoneNumber.setVisibility(View.GONE);
      }
    }

    // A missing value is shown grey as "Not Provided" instead of hiding the row.
    if (notNull(rma.getShipmentTracking())){
      trackingId.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
      trackingId.setText(getLabeled("Tracking Number",rma.getShipmentTracking()));
    } else {
      trackingId.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
      trackingId.setText(getLabeled("Tracking Number","Not Provided"));
    }

    if (notNull(rma.getShipmentCarrier())){
      carrier.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
      carrier.setText(getLabeled("Carrier",rma.getShipmentCarrier()));
    } else {
      carrier.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
      carrier.setText(getLabeled("Carrier","Not Provided"));
    }

    if (notNull(rma.getTrackingUrl())){
      btnTrack.setVisibility(View.VISIBLE);
    } else {
      btnTrack.setVisibility(View.GONE);
    }

    // The whole tracking block hides only when the URL, carrier and tracking number are all
    // missing; any one of them keeps it visible.
    if (!notNull(rma.getTrackingUrl()) && !notNull(rma.getShipmentCarrier()) && !notNull(rma.getShipmentTracking())){
      clTrack.setVisibility(View.GONE);
    } else {
      clTrack.setVisibility(View.VISIBLE);
    }

    // Any other type, or a missing one, leaves stepsArray null, so no adapter is set and the
    // stepper stays empty.
    String[] stepsArray = null;
    if (notNull(rma.getType())) {
      if (rma.getType().equalsIgnoreCase(RETURN)){
        stepsArray = STEPS_RETURN;
      } else if (rma.getType().equalsIgnoreCase(REPLACEMENT)){
        stepsArray = STEPS_REPLACEMENT;
      }
    }

    StepperAdapter stepperAdapter = new StepperAdapter(getContext());
    if (stepsArray != null) {
      stepperAdapter.setSteps(stepsArray.length)
              .setTitles(stepsArray);
      rvStepper.setAdapter(stepperAdapter);

      // Progress equals the number of history entries with a non-null second value; three pairs
      // with one null second give step 2.
      if (history != null){
        final List<RMAHistory> states = new ArrayList<>();
        for (Pair<Integer,RMAHistory> p : history){
          if (p.second() != null){
            states.add(p.second());
          }
        }
        stepperAdapter.setProgressStep(states.size())
                .setData(states);
      }
    }
  }

  /**
   * Builds "label: value" with only the label bold; for label "Type" the span covers characters 0
   * to 4, leaving ": " and the value plain.
   */
  private SpannableString getLabeled(String label,String value){
    SpannableString s = new SpannableString(label + ": " + value);
    s.setSpan(new StyleSpan(Typeface.BOLD),0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return s;
  }

  /**
   * Treats null, the empty string and the text "null" in any case with surrounding spaces as
   * missing; a string of only spaces is not "null" or empty, so it counts as present.
   */
  private boolean notNull(String s){
    return s != null && !s.trim().equalsIgnoreCase("null") && !s.equals("");
  }

  /**
   * The button is visible only when customizeUI found a tracking URL, so rmaData has been set by
   * the time it can be tapped.
   */
  @OnClick(4137)
  public void onTrackShipmentClicked(){
    listener.showRmaTracker(rmaData.getTrackingUrl());
  }

  @Override
  public void toolbarAndOptions() {
    // Skipped when the fragment has no listener; the value 20 is passed through to the listener as
    // is.
    if (listener != null) {
      listener.showBackToolbar("RMA Status");
      listener.forceShowChatSupport(20);
    }
  }

  @Override
  public String tag() {
    return TAG;
  }
}
