/*
 * Looks up the tutorial pager and its next and skip buttons in a view tree and assigns them to
 * NewDeviceTutorialFragment's fields. No click listeners are attached. unbind nulls the three
 * fields and throws if called a second time.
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

public class NewDeviceTutorialFragment_ViewBinding implements Unbinder {
  private NewDeviceTutorialFragment target;

  @UiThread
  public NewDeviceTutorialFragment_ViewBinding(NewDeviceTutorialFragment target, View source) {
    this.target = target;

    // Each lookup fails with the named field in its message if the view is absent or of another
    // type.
    target.tutorialPager = Utils.findRequiredViewAsType(source, R.id.tutorial_pager, "field 'tutorialPager'", ViewPager.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButton'", Button.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'skipButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDeviceTutorialFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorialPager = null;
    target.nextButton = null;
    target.skipButton = null;
  }
}
