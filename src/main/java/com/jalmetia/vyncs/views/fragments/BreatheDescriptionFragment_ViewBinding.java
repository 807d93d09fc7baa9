/*
 * Binds the description fragment's views. view_data is stored in the viewDataBtn field and also
 * gets a click handler, while submit_data and info_icon only get click handlers. Each clickable
 * view is kept so unbind() can remove its listener.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class BreatheDescriptionFragment_ViewBinding implements Unbinder {
  private BreatheDescriptionFragment target;

  private View viewDataView;

  private View submitDataView;

  private View infoIconView;

  @UiThread
  public BreatheDescriptionFragment_ViewBinding(final BreatheDescriptionFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view_data fails
    // with a message that covers both uses.
    view = Utils.findRequiredView(source, R.id.view_data, "field 'viewDataBtn' and method 'viewDataClicked'");
    // castView fails if the view with this id is not a Button.
    target.viewDataBtn = Utils.castView(view, R.id.view_data, "field 'viewDataBtn'", Button.class);
    viewDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewDataClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_data, "method 'onClick'");
    submitDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_icon, "method 'infoClick'");
    infoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.infoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BreatheDescriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is nulled through the local copy of target, which keeps the fragment reachable
    // after this.target has been reset.
    target.viewDataBtn = null;

    viewDataView.setOnClickListener(null);
    viewDataView = null;
    submitDataView.setOnClickListener(null);
    submitDataView = null;
    infoIconView.setOnClickListener(null);
    infoIconView = null;
  }
}
