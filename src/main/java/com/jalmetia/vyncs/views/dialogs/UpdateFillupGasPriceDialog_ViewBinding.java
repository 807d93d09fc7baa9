/*
 * Binds the description text view and attaches debounced click listeners that call onYesClicked
 * and onNoClicked. unbind clears the field, detaches both listeners and may run only once.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class UpdateFillupGasPriceDialog_ViewBinding implements Unbinder {
  private UpdateFillupGasPriceDialog target;

  private View yesButtonView;
  private View noButtonView;

  public UpdateFillupGasPriceDialog_ViewBinding(UpdateFillupGasPriceDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.desc_line, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_yes, "method 'onYesClicked'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no, "method 'onNoClicked'");
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateFillupGasPriceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;

    // Detaching the listeners drops their reference to the dialog before the view fields are
    // cleared.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
