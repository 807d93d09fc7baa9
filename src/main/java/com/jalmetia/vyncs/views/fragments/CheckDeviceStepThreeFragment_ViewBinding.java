/*
 * Connects the step-three fragment to its inflated layout: the constructor finds the help, done
 * and test-again views by id and gives each a debouncing click listener that calls the matching
 * fragment handler, and unbind later detaches all three. The view references are kept in fields
 * only so that unbind can remove those listeners.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class CheckDeviceStepThreeFragment_ViewBinding implements Unbinder {
  private CheckDeviceStepThreeFragment target;

  private View getHelpBtnView;

  private View doneBtnView;

  private View testAgainBtnView;

  public CheckDeviceStepThreeFragment_ViewBinding(final CheckDeviceStepThreeFragment target,
      View source) {
    this.target = target;

    View getHelpBtnView;
    View doneBtnView;
    View testAgainBtnView;
    // findRequiredView fails when the layout lacks the id; the description text names the handler
    // in that failure.
    getHelpBtnView = Utils.findRequiredView(source, R.id.get_help_btn, "method 'onGetHelpButtonClicked'");
    this.getHelpBtnView = getHelpBtnView;
    getHelpBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetHelpButtonClicked();
      }
    });
    doneBtnView = Utils.findRequiredView(source, R.id.done_btn, "method 'onDoneButtonClicked'");
    this.doneBtnView = doneBtnView;
    doneBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClicked();
      }
    });
    testAgainBtnView = Utils.findRequiredView(source, R.id.test_again_btn, "method 'onTestAgainButton'");
    this.testAgainBtnView = testAgainBtnView;
    testAgainBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestAgainButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means a second unbind call fails this check and throws instead of
    // running again.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    getHelpBtnView.setOnClickListener(null);
    this.getHelpBtnView = null;
    doneBtnView.setOnClickListener(null);
    this.doneBtnView = null;
    testAgainBtnView.setOnClickListener(null);
    this.testAgainBtnView = null;
  }
}
