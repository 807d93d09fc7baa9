/*
 * Connects the step-two fragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's bound fields, and attaches debouncing click listeners that call the
 * fragment's row-toggle and button handlers. Views that get a listener are also kept here so
 * unbind can detach them; unbind then nulls the fragment's fields and these references. The
 * fragment's view fields therefore hold views only between this constructor and unbind.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class CheckDeviceStepTwoFragment_ViewBinding implements Unbinder {
  private CheckDeviceStepTwoFragment target;

  /**
   * These six fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View serverContainerView;

  private View gpsContainerView;

  private View ignitionContainerView;

  private View nextBtnView;

  private View getHelpBtnView;

  private View testAgainBtnView;

  public CheckDeviceStepTwoFragment_ViewBinding(final CheckDeviceStepTwoFragment target,
      View source) {
    this.target = target;

    // One local is reused for every view that needs a click listener.
    View view;
    // findRequiredView fails if the id is absent from the layout; the description names the field
    // and method for that failure.
    view = Utils.findRequiredView(source, R.id.server_connection_container, "field 'serverContainer' and method 'onServerContainerClicked'");
    target.serverContainer = view;
    serverContainerView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServerContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_connection_container, "field 'gpsContainer' and method 'onGpsContainerClicked'");
    target.gpsContainer = view;
    gpsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGpsContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ignition_container, "field 'ignitionContainer' and method 'onIgnitionContainerClicked'");
    target.ignitionContainer = view;
    ignitionContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnitionContainerClicked();
      }
    });
    // Views without a click handler are only looked up and cast to the type of their field.
    target.serverProgress = Utils.findRequiredViewAsType(source, R.id.server_connection_progress, "field 'serverProgress'", ProgressBar.class);
    target.gpsProgress = Utils.findRequiredViewAsType(source, R.id.gps_connection_progress, "field 'gpsProgress'", ProgressBar.class);
    target.ignitionProgress = Utils.findRequiredViewAsType(source, R.id.ignition_progress, "field 'ignitionProgress'", ProgressBar.class);
    target.serverStatusImage = Utils.findRequiredViewAsType(source, R.id.server_connection_status_img, "field 'serverStatusImage'", ImageView.class);
    target.gpsStatusImage = Utils.findRequiredViewAsType(source, R.id.gps_connection_status_img, "field 'gpsStatusImage'", ImageView.class);
    target.ignitionStatusImage = Utils.findRequiredViewAsType(source, R.id.ignition_status_img, "field 'ignitionStatusImage'", ImageView.class);
    target.serverResultDropImg = Utils.findRequiredViewAsType(source, R.id.server_connection_dropdown, "field 'serverResultDropImg'", ImageView.class);
    target.gpsDropImg = Utils.findRequiredViewAsType(source, R.id.gps_connection_dropdown, "field 'gpsDropImg'", ImageView.class);
    target.ignitionResultDropImg = Utils.findRequiredViewAsType(source, R.id.ignition_dropdown, "field 'ignitionResultDropImg'", ImageView.class);
    target.serverResultTv = Utils.findRequiredViewAsType(source, R.id.server_connection_test_result_tv, "field 'serverResultTv'", TextView.class);
    target.gpsResultTv = Utils.findRequiredViewAsType(source, R.id.gps_connection_test_result_tv, "field 'gpsResultTv'", TextView.class);
    target.ignitionResultTv = Utils.findRequiredViewAsType(source, R.id.ignition_test_result_tv, "field 'ignitionResultTv'", TextView.class);
    // FAQ links and result containers are plain View fields, so they need no cast; the fragment
    // attaches the FAQ click listeners itself in updateTestResult.
    target.serverFAQView = Utils.findRequiredView(source, R.id.server_faq_tv, "field 'serverFAQView'");
    target.gpsFAQView = Utils.findRequiredView(source, R.id.gps_faq_tv, "field 'gpsFAQView'");
    target.ignitionFAQView = Utils.findRequiredView(source, R.id.ignition_faq_tv, "field 'ignitionFAQView'");
    target.serverResultContainer = Utils.findRequiredView(source, R.id.server_result_container, "field 'serverResultContainer'");
    target.gpsResultContainer = Utils.findRequiredView(source, R.id.gps_result_container, "field 'gpsResultContainer'");
    target.ignitionResultContainer = Utils.findRequiredView(source, R.id.ignition_result_container, "field 'ignitionResultContainer'");
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextButtonClicked'");
    // The same view is cast to Button for the fragment's field, while the uncast reference is kept
    // here for listener removal.
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
    // Help and test again have handlers but no fragment field, so only this class keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.get_help_btn, "method 'onGetHelpButtonClicked'");
    getHelpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetHelpButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_again_btn, "method 'onTestAgainButtonClicked'");
    testAgainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestAgainButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local so that the field can be cleared first, which makes a repeated
    // unbind throw, while the fragment's fields stay reachable for the steps below.
    CheckDeviceStepTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields releases the views from the fragment; any fragment code that runs
    // after this sees null views.
    target.serverContainer = null;
    target.gpsContainer = null;
    target.ignitionContainer = null;
    target.serverProgress = null;
    target.gpsProgress = null;
    target.ignitionProgress = null;
    target.serverStatusImage = null;
    target.gpsStatusImage = null;
    target.ignitionStatusImage = null;
    target.serverResultDropImg = null;
    target.gpsDropImg = null;
    target.ignitionResultDropImg = null;
    target.serverResultTv = null;
    target.gpsResultTv = null;
    target.ignitionResultTv = null;
    target.serverFAQView = null;
    target.gpsFAQView = null;
    target.ignitionFAQView = null;
    target.serverResultContainer = null;
    target.gpsResultContainer = null;
    target.ignitionResultContainer = null;
    target.nextBtn = null;

    // Removing the listeners also drops the anonymous listeners' reference to the fragment through
    // target.
    serverContainerView.setOnClickListener(null);
    serverContainerView = null;
    gpsContainerView.setOnClickListener(null);
    gpsContainerView = null;
    ignitionContainerView.setOnClickListener(null);
    ignitionContainerView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    getHelpBtnView.setOnClickListener(null);
    getHelpBtnView = null;
    testAgainBtnView.setOnClickListener(null);
    testAgainBtnView = null;
  }
}
