/*
 * Connects the profile fragment to its layout. The constructor fills the three name fields, and
 * uses the user image view both as a field and as a click target for onImageClicked. It also
 * routes the save button to onProfileSaveButtonClicked. Both listeners debounce repeated taps.
 * unbind nulls the four fields, removes both listeners and forgets the fragment. A second unbind
 * throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SignupGroupProfileFragment_ViewBinding implements Unbinder {
  private SignupGroupProfileFragment target;

  /**
   * The same view object that is stored in target.userImage. It is kept here so unbind can still
   * detach the listener after that field is nulled.
   */
  private View userImageButton;

  private View saveButtonView;

  public SignupGroupProfileFragment_ViewBinding(final SignupGroupProfileFragment target,
      View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.edit_first_name_sign_up, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.edit_last_name_sign_up, "field 'lastName'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.edit_user_name_sign_up, "field 'userName'", EditText.class);
    // The image view is found once and then cast for the field, so the field and the click handler
    // share a single view.
    view = Utils.findRequiredView(source, R.id.img_user_sign_up, "field 'userImage' and method 'onImageClicked'");
    target.userImage = Utils.castView(view, R.id.img_user_sign_up, "field 'userImage'", ImageView.class);
    userImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_profile_sign_up, "method 'onProfileSaveButtonClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignupGroupProfileFragment target = this.target;
    // Fails on a repeated unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.userName = null;
    target.userImage = null;

    // Both listeners are detached so the views stop referencing the fragment through the anonymous
    // classes.
    userImageButton.setOnClickListener(null);
    userImageButton = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
