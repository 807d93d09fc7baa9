/*
 * Finds the tutorial pager, its circle indicator and the next and previous buttons inside the
 * given root view and stores them in the fragment's fields. unbind later sets all four fields back
 * to null, and it may run only once per binding.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import me.relex.circleindicator.CircleIndicator;

public class GasStationsTutorialFragment_ViewBinding implements Unbinder {
  private GasStationsTutorialFragment target;

  public GasStationsTutorialFragment_ViewBinding(GasStationsTutorialFragment target, View source) {
    this.target = target;

    // Each lookup goes through ButterKnife's required-view helper, so a layout that lacks one of
    // these ids fails here during binding rather than later as a null field.
    target.tutorialPager = Utils.findRequiredViewAsType(source, R.id.tutorial_pager, "field 'tutorialPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circlePageIndicator'", CircleIndicator.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButton'", Button.class);
    target.prevButton = Utils.findRequiredViewAsType(source, R.id.prev_btn, "field 'prevButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the four view fields can
    // still be reset after the binding marks itself as released.
    GasStationsTutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorialPager = null;
    target.circlePageIndicator = null;
    target.nextButton = null;
    target.prevButton = null;
  }
}
