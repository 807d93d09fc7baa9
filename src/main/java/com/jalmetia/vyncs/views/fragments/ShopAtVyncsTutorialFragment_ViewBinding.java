/*
 * Binds ShopAtVyncsTutorialFragment's pager, page indicator and next, previous and skip buttons
 * from the inflated layout, and sets all five fields back to null on unbind.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import me.relex.circleindicator.CircleIndicator;

public class ShopAtVyncsTutorialFragment_ViewBinding implements Unbinder {
  private ShopAtVyncsTutorialFragment target;

  public ShopAtVyncsTutorialFragment_ViewBinding(ShopAtVyncsTutorialFragment target, View source) {
    this.target = target;

    // Each view is required and type-checked, so a layout lacking any of these ids fails here with
    // the field name rather than later with a null reference.
    target.tutorialPager = Utils.findRequiredViewAsType(source, R.id.tutorial_pager, "field 'tutorialPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circlePageIndicator'", CircleIndicator.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButton'", Button.class);
    target.prevButton = Utils.findRequiredViewAsType(source, R.id.prev_btn, "field 'prevButton'", Button.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skipButton'", Button.class);
  }

  @Override
  public void unbind() {
    ShopAtVyncsTutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws rather than repeating the
    // clears.
    this.target = null;

    target.tutorialPager = null;
    target.circlePageIndicator = null;
    target.nextButton = null;
    target.prevButton = null;
    target.skipButton = null;
  }
}
