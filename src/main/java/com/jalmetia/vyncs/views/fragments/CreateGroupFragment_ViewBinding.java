/*
 * Connects a CreateGroupFragment to its inflated layout. The constructor fills the fragment's view
 * fields by id and routes the create, view-group and share clicks to onCreateButtonClicked, on and
 * shareCodeClicked. unbind, allowed once after construction, clears those fields and detaches the
 * three listeners.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class CreateGroupFragment_ViewBinding implements Unbinder {
  private CreateGroupFragment target;

  /**
   * These hold the three clicked views so unbind can detach their listeners. Each view is also
   * stored in a typed fragment field.
   */
  private View view2546;

  private View view2545;

  private View view3893;

  public CreateGroupFragment_ViewBinding(CreateGroupFragment target, View source) {
    this.target = target;

    View view;
    target.groupNameEdit = Utils.findRequiredViewAsType(source, R.id.create_group_name, "field 'groupNameEdit'", EditText.class);
    // Found once as a View and used for both the typed createGroupBtn field and the listener. A
    // missing or wrongly typed view throws here.
    view = Utils.findRequiredView(source, R.id.create_group_button, "field 'createGroupBtn' and method 'onCreateButtonClicked'");
    target.createGroupBtn = Utils.castView(view, R.id.create_group_button, "field 'createGroupBtn'", Button.class);
    view2546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_group_button, "field 'viewGroupBtn' and method 'on'");
    target.viewGroupBtn = Utils.castView(view, R.id.view_group_button, "field 'viewGroupBtn'", Button.class);
    view2545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on();
      }
    });
    // No listener is attached here; CreateGroupFragment adds its own copy-on-click listener to
    // this view in setupUI.
    target.customGroupCodeText = Utils.findRequiredViewAsType(source, R.id.custom_group_code, "field 'customGroupCodeText'", TextView.class);
    target.shareLinearLayout = Utils.findRequiredViewAsType(source, R.id.lin_layout_share, "field 'shareLinearLayout'", LinearLayout.class);
    target.colorPickerGroup = Utils.findRequiredViewAsType(source, R.id.fragment_color_radio_group, "field 'colorPickerGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'shareCodeClicked'");
    target.shareIcon = Utils.castView(view, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    view3893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateGroupFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameEdit = null;
    target.createGroupBtn = null;
    target.viewGroupBtn = null;
    target.customGroupCodeText = null;
    target.shareLinearLayout = null;
    target.colorPickerGroup = null;
    target.shareIcon = null;

    // Each listener captured the fragment passed to the constructor, so it is removed here to stop
    // clicks from reaching an unbound fragment.
    view2546.setOnClickListener(null);
    view2546 = null;
    view2545.setOnClickListener(null);
    view2545 = null;
    view3893.setOnClickListener(null);
    view3893 = null;
  }
}
