/*
 * Looks up the tutorial's pager, circle indicator, and next and previous buttons in the source
 * view and stores them in the fragment's fields. Binding fails at once if any id is missing or has
 * the wrong type. unbind() clears the same four fields and can run only once.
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

public class BreatheTutorialFragment_ViewBinding implements Unbinder {
  private BreatheTutorialFragment target;

  @UiThread
  public BreatheTutorialFragment_ViewBinding(BreatheTutorialFragment target, View source) {
    this.target = target;

    // The fragment's viewPager(), indicator(), nextButton() and previousButton() return exactly
    // these fields, so they are null until this constructor runs.
    target.tutorialPager = Utils.findRequiredViewAsType(source, R.id.tutorial_pager, "field 'tutorialPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circlePageIndicator'", CircleIndicator.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButton'", Button.class);
    target.prevButton = Utils.findRequiredViewAsType(source, R.id.prev_btn, "field 'prevButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreatheTutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorialPager = null;
    target.circlePageIndicator = null;
    target.nextButton = null;
    target.prevButton = null;
  }
}
