/*
 * Connects a group member row holder to its views. The constructor finds the check box, avatar
 * image and name text by id inside the row view and stores them on the holder. unbind later clears
 * those fields so the holder stops referencing the views.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMemberSelectableAdapter$GroupMemberSelectableHolder_ViewBinding implements Unbinder {
  private GroupMemberSelectableAdapter.GroupMemberSelectableHolder target;

  @UiThread
  public GroupMemberSelectableAdapter$GroupMemberSelectableHolder_ViewBinding(
      GroupMemberSelectableAdapter.GroupMemberSelectableHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // a layout change fails here, when the holder is created.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.custom_list_child_item_image, "field 'imageView'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.custom_list_child_item_name, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupMemberSelectableAdapter.GroupMemberSelectableHolder target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.imageView = null;
    target.nameTv = null;
  }
}
