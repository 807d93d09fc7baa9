/*
 * Connects GroupListFragment to its inflated layout. The constructor looks up the two bound
 * container views and four clickable views, throwing if a required id is missing. It wires each
 * click to the matching fragment method through DebouncingOnClickListener and keeps the clicked
 * views so that unbind can detach their listeners.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class GroupListFragment_ViewBinding implements Unbinder {
  private GroupListFragment target;

  private View view2114;

  private View view2115;

  private View view2116;

  private View view2117;

  /**
   * Must receive the view holding every id named here; each lookup failure message names the field
   * or method that needed it.
   */
  public GroupListFragment_ViewBinding(final GroupListFragment target, View source) {
    this.target = target;

    View view;
    target.groupContainer = Utils.findRequiredViewAsType(source, R.id.group_container, "field 'groupContainer'", LinearLayout.class);
    target.noGroupsContainer = Utils.findRequiredView(source, R.id.no_groups_container, "field 'noGroupsContainer'");
    view = Utils.findRequiredView(source, R.id.button_add_group, "method 'onGroupButtonClicked'");
    view2114 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_map_group, "method 'onMapButtonPressed'");
    view2115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_create_join, "method 'noGroupsMessageClick'");
    view2116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noGroupsMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_more_info, "method 'infoClicked'");
    view2117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClicked();
      }
    });
  }

  /**
   * Clears the fragment's bound fields and removes every click listener; calling it a second time
   * throws because target has already been cleared.
   */
  @Override
  public void unbind() {
    GroupListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupContainer = null;
    target.noGroupsContainer = null;

    view2114.setOnClickListener(null);
    view2114 = null;
    view2115.setOnClickListener(null);
    view2115 = null;
    view2116.setOnClickListener(null);
    view2116 = null;
    view2117.setOnClickListener(null);
    view2117 = null;
  }
}
