/*
 * Assigns the signup fragment's view fields from the inflated layout and routes clicks on the
 * submit, add-keyword and drop-down image views to the fragment's handlers, then undoes all of it
 * in unbind. The fields hold views only after the constructor has run. unbind works once; a second
 * call throws IllegalStateException. Each click goes through the binding library's debouncing
 * listener, which filters rapid repeated taps.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SignupHowKnowVyncsFragment_ViewBinding implements Unbinder {
  private SignupHowKnowVyncsFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2762;

  private View view3347;

  private View view3470;

  public SignupHowKnowVyncsFragment_ViewBinding(final SignupHowKnowVyncsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // description names the field in the message.
    target.rvKeywordSearched = Utils.findRequiredViewAsType(source, R.id.rv_keyword_searched, "field 'rvKeywordSearched'", RecyclerView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.keyword_input_field, "field 'etKeyword'", EditText.class);
    target.etOptionOther = Utils.findRequiredViewAsType(source, R.id.option_other_text, "field 'etOptionOther'", EditText.class);
    target.spMedium = Utils.findRequiredViewAsType(source, R.id.medium_selection_spinner, "field 'spMedium'", Spinner.class);
    // One lookup serves both the field and the click handler, so the error description mentions
    // both.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.button_submit, "field 'btnSubmit'", Button.class);
    view2762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyword_add_button, "method 'onKeywordAddClick'");
    view3347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeywordAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.medium_selection_image, "method 'onDropDownImageClick'");
    view3470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignupHowKnowVyncsFragment target = this.target;
    // Clearing target first makes any later unbind fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvKeywordSearched = null;
    target.etKeyword = null;
    target.etOptionOther = null;
    target.spMedium = null;
    target.btnSubmit = null;

    // Removing the listeners drops their references to the fragment they captured.
    view2762.setOnClickListener(null);
    view2762 = null;
    view3347.setOnClickListener(null);
    view3347 = null;
    view3470.setOnClickListener(null);
    view3470 = null;
  }
}
