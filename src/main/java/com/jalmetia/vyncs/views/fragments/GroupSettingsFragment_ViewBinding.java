/*
 * Binds GroupSettingsFragment's six view fields from the inflated layout and attaches click
 * listeners to four views: the user image, the save button and the two edit icons. The user image
 * is both a field and a click target. Save and the two edit icons exist here only as click
 * targets. Both edit-icon handlers open the same rename dialog in the fragment. The constructor
 * does all lookups, and unbind clears the fields and removes the listeners through the references
 * kept here.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupSettingsFragment_ViewBinding implements Unbinder {
  private GroupSettingsFragment target;

  private View userImageView;

  private View saveView;

  private View editIconView;

  private View imageEditIconView;

  public GroupSettingsFragment_ViewBinding(final GroupSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNameEditText = Utils.findRequiredViewAsType(source, R.id.setting_device_name, "field 'phoneNameEditText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onUserImageClicked'");
    // The view is looked up once and then cast to CircleImageView, because the same view serves as
    // both the userImage field and the click target. The cast fails if the layout uses a different
    // view type.
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", CircleImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImageClicked();
      }
    });
    target.deviceMainLayout = Utils.findRequiredViewAsType(source, R.id.lin_layout_device_name, "field 'deviceMainLayout'", LinearLayout.class);
    target.groupFeaturesLayout = Utils.findRequiredViewAsType(source, R.id.lin_layout_group_features, "field 'groupFeaturesLayout'", LinearLayout.class);
    target.groupFeatures = Utils.findRequiredViewAsType(source, R.id.group_main_switch, "field 'groupFeatures'", SwitchCompat.class);
    target.setAsHomepage = Utils.findRequiredViewAsType(source, R.id.group_homepage_switch, "field 'setAsHomepage'", SwitchCompat.class);
    // No field is assigned here. The view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.setting_save, "method 'onSaveButtonClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_edit_icon, "method 'onEditIconClicked'");
    editIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_icon, "method 'onImageEditIconClicked'");
    imageEditIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageEditIconClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupSettingsFragment target = this.target;
    // unbind may run only once. Clearing target first makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNameEditText = null;
    target.userImage = null;
    target.deviceMainLayout = null;
    target.groupFeaturesLayout = null;
    target.groupFeatures = null;
    target.setAsHomepage = null;

    // Listeners are removed through the kept references because the fragment has no fields for
    // save or the edit icons.
    userImageView.setOnClickListener(null);
    userImageView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    editIconView.setOnClickListener(null);
    editIconView = null;
    imageEditIconView.setOnClickListener(null);
    imageEditIconView = null;
  }
}
