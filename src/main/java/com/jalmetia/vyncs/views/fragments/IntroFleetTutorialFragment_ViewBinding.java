/*
 * Assigns the fleet tutorial's pager, indicator and next and previous buttons by looking each one
 * up in source, and unbind clears them again. Because no click listeners are attached, there is
 * nothing else to detach. The target field doubles as the bound flag, so unbind works only once
 * and throws on a second call.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import me.relex.circleindicator.CircleIndicator;

public class IntroFleetTutorialFragment_ViewBinding implements Unbinder {
  private IntroFleetTutorialFragment target;

  public IntroFleetTutorialFragment_ViewBinding(IntroFleetTutorialFragment target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong type throws IllegalStateException during
    // construction.
    target.tutorialPager = Utils.findRequiredViewAsType(source, R.id.tutorial_pager, "field 'tutorialPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circlePageIndicator'", CircleIndicator.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButton'", Button.class);
    target.prevButton = Utils.findRequiredViewAsType(source, R.id.prev_btn, "field 'prevButton'", Button.class);
  }

  @Override
  public void unbind() {
    IntroFleetTutorialFragment target = this.target;
    // Null target here means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorialPager = null;
    target.circlePageIndicator = null;
    target.nextButton = null;
    target.prevButton = null;
  }
}
