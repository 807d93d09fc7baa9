/*
 * Connects a ConsumerHomeFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's field where one is declared, and attaches click listeners
 * that call the fragment's handler methods. Views that only need a listener are kept in this
 * class's own fields. unbind may run once after the constructor; it nulls the fragment's fields
 * and detaches every listener it set.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ConsumerHomeFragment_ViewBinding implements Unbinder {
  private ConsumerHomeFragment target;

  /**
   * Each of these fields keeps one clicked view so unbind can remove its listener. The fragment's
   * fields would not reach the five views that have no fragment field.
   */
  private View view2334;

  private View view2333;

  private View view2339;

  private View view2332;

  private View view2336;

  private View view2335;

  private View view2330;

  private View view2337;

  private View view2331;

  private View view2320;

  private View view2325;

  private View view2323;

  private View view2345;

  private View view2346;

  /**
   * source must be the root of the fragment's inflated layout. A missing id makes findRequiredView
   * throw, so a layout without one of these views fails here instead of at first use.
   */
  public ConsumerHomeFragment_ViewBinding(ConsumerHomeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method and appears only in the failure message.
    view = Utils.findRequiredView(source, R.id.health_rel, "field 'healthScoreBtn' and method 'healthScoreClick'");
    target.healthScoreBtn = view;
    view2334 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished with
    // the previous one. The handler calls into the target passed to the constructor, not into
    // this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.healthScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_rel, "field 'tripScoreBtn' and method 'tripScoreClick'");
    target.tripScoreBtn = view;
    view2333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tripScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.emission_rel, "field 'emissionScoreBtn' and method 'emissionScoreClick'");
    target.emissionScoreBtn = view;
    view2339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emissionScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuel_rel, "field 'fuelScoreBtn' and method 'fuelScoreClick'");
    target.fuelScoreBtn = view;
    view2332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuelScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.refer_a_friend, "field 'referAFriend' and method 'referAFriendClick'");
    target.referAFriend = view;
    view2336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.referAFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.refer_a_friend_info, "field 'referAFriendInfo' and method 'referAFriendInfoClick'");
    target.referAFriendInfo = view;
    view2335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.referAFriendInfoClick();
      }
    });
    // Views that have only a field are looked up and type-checked in one call. A view of another
    // class throws here instead of failing later with a cast error.
    target.clientNameTv = Utils.findRequiredViewAsType(source, R.id.clientNameTv, "field 'clientNameTv'", TextView.class);
    target.clientEmailTv = Utils.findRequiredViewAsType(source, R.id.clientEmailTv, "field 'clientEmailTv'", TextView.class);
    target.healthScoreTv = Utils.findRequiredViewAsType(source, R.id.fp_healthScore_text, "field 'healthScoreTv'", TextView.class);
    target.tripScoreTv = Utils.findRequiredViewAsType(source, R.id.fp_driverScore_text, "field 'tripScoreTv'", TextView.class);
    target.emissionScoreTv = Utils.findRequiredViewAsType(source, R.id.fp_emissionScore_text, "field 'emissionScoreTv'", TextView.class);
    target.fuelScoreTv = Utils.findRequiredViewAsType(source, R.id.fp_fuelScore_text, "field 'fuelScoreTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgViewUser, "field 'profileImageView' and method 'profileImageClick'");
    // A view with both a field and a click handler is found once as a plain View and then cast, so
    // the typed field and the listener share one lookup.
    target.profileImageView = Utils.castView(view, R.id.imgViewUser, "field 'profileImageView'", ImageView.class);
    view2330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.compare_btn, "field 'compareBtn' and method 'compareClick'");
    target.compareBtn = Utils.castView(view, R.id.compare_btn, "field 'compareBtn'", TextView.class);
    view2337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_edit_button, "field 'addEditButton' and method 'addEditVehicleClick'");
    target.addEditButton = Utils.castView(view, R.id.add_edit_button, "field 'addEditButton'", Button.class);
    view2331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEditVehicleClick();
      }
    });
    target.vehicleRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicleRecyclerView, "field 'vehicleRecyclerView'", RecyclerView.class);
    target.tvRewardCoinBalance = Utils.findRequiredViewAsType(source, R.id.reward_coin_balance, "field 'tvRewardCoinBalance'", TextView.class);
    // From here on, each view is used only for its listener and gets no fragment field.
    view = Utils.findRequiredView(source, R.id.allVehiclesB, "method 'onAllVehiclesClicked'");
    view2320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllVehiclesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_vehicle, "method 'onAddNewVehicleClicked'");
    view2325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewVehicleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_rewards, "method 'checkRewardsClick'");
    view2323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkRewardsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_gas_station_card, "method 'evaluateGasStationRewardsClick'");
    view2345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.evaluateGasStationRewardsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuel_fillup_card, "method 'fillupRewardsClick'");
    view2346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fillupRewardsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // bindings twice.
    ConsumerHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views of the layout being unbound.
    target.healthScoreBtn = null;
    target.tripScoreBtn = null;
    target.emissionScoreBtn = null;
    target.fuelScoreBtn = null;
    target.referAFriend = null;
    target.referAFriendInfo = null;
    target.clientNameTv = null;
    target.clientEmailTv = null;
    target.healthScoreTv = null;
    target.tripScoreTv = null;
    target.emissionScoreTv = null;
    target.fuelScoreTv = null;
    target.profileImageView = null;
    target.compareBtn = null;
    target.addEditButton = null;
    target.vehicleRecyclerView = null;
    target.tvRewardCoinBalance = null;

    // Listeners are removed one by one because each captured the fragment. Clearing this.target
    // alone would leave these views able to call into it.
    view2334.setOnClickListener(null);
    view2334 = null;
    view2333.setOnClickListener(null);
    view2333 = null;
    view2339.setOnClickListener(null);
    view2339 = null;
    view2332.setOnClickListener(null);
    view2332 = null;
    view2336.setOnClickListener(null);
    view2336 = null;
    view2335.setOnClickListener(null);
    view2335 = null;
    view2330.setOnClickListener(null);
    view2330 = null;
    view2337.setOnClickListener(null);
    view2337 = null;
    view2331.setOnClickListener(null);
    view2331 = null;
    view2320.setOnClickListener(null);
    view2320 = null;
    view2325.setOnClickListener(null);
    view2325 = null;
    view2323.setOnClickListener(null);
    view2323 = null;
    view2345.setOnClickListener(null);
    view2345 = null;
    view2346.setOnClickListener(null);
    view2346 = null;
  }
}
