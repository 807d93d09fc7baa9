/*
 * Binds GroupMenuFragment's six view fields from the inflated layout and attaches click listeners
 * to the two buttons, which call the fragment's handlers. The constructor performs all lookups and
 * wiring, and unbind undoes them. The two clickable views are kept here so their listeners can
 * still be removed after the fragment's fields are cleared.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class GroupMenuFragment_ViewBinding implements Unbinder {
  private GroupMenuFragment target;

  private View yourGroupsButtonView;
  private View mapButtonView;

  public GroupMenuFragment_ViewBinding(GroupMenuFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and handler for the error raised when the layout
    // lacks this id. The same view becomes both the field and the click target.
    view = Utils.findRequiredView(source, R.id.your_groups, "field 'yourGroupsButton' and method 'onYourGroupsClicked'");
    target.yourGroupsButton = view;
    yourGroupsButtonView = view;
    // Butter Knife's debouncing listener drops a click that follows too closely on another, so the
    // handler cannot fire twice from one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYourGroupsClicked();
      }
    });
    target.groupsImg = Utils.findRequiredViewAsType(source, R.id.your_groups_image, "field 'groupsImg'", ImageView.class);
    target.groupsTv = Utils.findRequiredViewAsType(source, R.id.your_groups_tv, "field 'groupsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.groups_map, "field 'mapButton' and method 'onGroupMapsClicked'");
    target.mapButton = view;
    mapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupMapsClicked();
      }
    });
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.groups_map_image, "field 'mapImage'", ImageView.class);
    target.mapTv = Utils.findRequiredViewAsType(source, R.id.groups_tv, "field 'mapTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupMenuFragment target = this.target;
    // A second call to unbind throws. The target reference is cleared before the fields, so that
    // guard holds from this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yourGroupsButton = null;
    target.groupsImg = null;
    target.groupsTv = null;
    target.mapButton = null;
    target.mapImage = null;
    target.mapTv = null;

    // The kept references are used here because the fragment's own fields were already nulled
    // above.
    yourGroupsButtonView.setOnClickListener(null);
    yourGroupsButtonView = null;
    mapButtonView.setOnClickListener(null);
    mapButtonView = null;
  }
}
