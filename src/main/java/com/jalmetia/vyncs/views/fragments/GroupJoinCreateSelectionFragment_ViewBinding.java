/*
 * Attaches ButterKnife's debouncing click listeners to the create and join views, so that a click
 * calls the matching handler on the fragment. Each view is kept in a field so that unbind can
 * remove its listener. A second unbind throws because the target is already null.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class GroupJoinCreateSelectionFragment_ViewBinding implements Unbinder {
  private GroupJoinCreateSelectionFragment target;

  /**
   * Kept only so that unbind can detach the listener from this view.
   */
  private View view2870;

  private View view3345;

  public GroupJoinCreateSelectionFragment_ViewBinding(final GroupJoinCreateSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.create_group, "method 'onCreateGroupClicked'");
    view2870 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap starts
    // only one create or join action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_group, "method 'onJoinGroupClicked'");
    view3345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinGroupClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment has no bound view fields, so unbinding only clears the target and detaches both
    // click listeners.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2870.setOnClickListener(null);
    view2870 = null;
    view3345.setOnClickListener(null);
    view3345 = null;
  }
}
