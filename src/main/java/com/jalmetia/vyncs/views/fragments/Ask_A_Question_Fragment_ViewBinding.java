/*
 * Attaches Ask_A_Question_Fragment to its layout. The constructor stores seven views in fragment
 * fields and routes clicks on the image picker area to onSelectImageclick, and unbind undoes both.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class Ask_A_Question_Fragment_ViewBinding implements Unbinder {
  private Ask_A_Question_Fragment target;

  /**
   * The image picker area, held so unbind can remove its listener after the fragment's field is
   * nulled.
   */
  private View view2131362201;

  public Ask_A_Question_Fragment_ViewBinding(final Ask_A_Question_Fragment target, View source) {
    this.target = target;

    View view;
    target.selectTopic = Utils.findRequiredViewAsType(source, R.id.select_topic, "field 'selectTopic'", Spinner.class);
    target.titleET = Utils.findRequiredViewAsType(source, R.id.ques_title, "field 'titleET'", EditText.class);
    target.descriptionET = Utils.findRequiredViewAsType(source, R.id.ques_description, "field 'descriptionET'", EditText.class);
    // postNow is bound without a handler; the fragment sets its click listener itself in setupUI.
    target.postNow = Utils.findRequiredViewAsType(source, R.id.postNow, "field 'postNow'", Button.class);
    view = Utils.findRequiredView(source, R.id.ask_select_image, "field 'selectImage' and method 'onSelectImageclick'");
    target.selectImage = Utils.castView(view, R.id.ask_select_image, "field 'selectImage'", LinearLayout.class);
    view2131362201 = view;
    // The debouncing listener ignores repeated quick clicks, so a double tap opens the picker
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImageclick();
      }
    });
    target.getSelectImage = Utils.findRequiredViewAsType(source, R.id.ask_photo_selected, "field 'getSelectImage'", ImageView.class);
    target.addImageText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'addImageText'", TextView.class);
  }

  @Override
  public void unbind() {
    Ask_A_Question_Fragment target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTopic = null;
    target.titleET = null;
    target.descriptionET = null;
    target.postNow = null;
    target.selectImage = null;
    target.getSelectImage = null;
    target.addImageText = null;

    // The listener is removed through the held view, since selectImage was just nulled.
    view2131362201.setOnClickListener(null);
    view2131362201 = null;
  }
}
