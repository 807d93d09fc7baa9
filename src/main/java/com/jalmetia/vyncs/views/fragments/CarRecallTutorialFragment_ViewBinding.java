/*
 * Finds the car recall tutorial's pager, circle indicator, and next and previous buttons in the
 * source view. It type-checks them and assigns them to the fragment's fields. unbind() nulls those
 * fields once and rejects any further call.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import me.relex.circleindicator.CircleIndicator;

public class CarRecallTutorialFragment_ViewBinding implements Unbinder {
  private CarRecallTutorialFragment target;

  @UiThread
  public CarRecallTutorialFragment_ViewBinding(CarRecallTutorialFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has the wrong type. A layout edit that drops one of these views therefore fails at binding
    // rather than later.
    target.tutorialPager = Utils.findRequiredViewAsType(source, R.id.tutorial_pager, "field 'tutorialPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circlePageIndicator'", CircleIndicator.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButton'", Button.class);
    target.prevButton = Utils.findRequiredViewAsType(source, R.id.prev_btn, "field 'prevButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarRecallTutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorialPager = null;
    target.circlePageIndicator = null;
    target.nextButton = null;
    target.prevButton = null;
  }
}
