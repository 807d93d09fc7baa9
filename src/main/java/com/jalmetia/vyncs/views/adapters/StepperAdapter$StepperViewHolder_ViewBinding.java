/*
 * Connects a stepper row holder to its views. The constructor finds the upper line, circle and
 * lower line as plain views and the title and description as text views, storing each on the
 * holder. unbind clears every one of those fields.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class StepperAdapter$StepperViewHolder_ViewBinding implements Unbinder {
  private StepperAdapter.StepperViewHolder target;

  @UiThread
  public StepperAdapter$StepperViewHolder_ViewBinding(StepperAdapter.StepperViewHolder target,
      View source) {
    this.target = target;

    // A missing id throws here. The holder reads the background tints of these three views right
    // after binding, so they must be set by then.
    target.upperLine = Utils.findRequiredView(source, R.id.upper_line, "field 'upperLine'");
    target.circle = Utils.findRequiredView(source, R.id.circle, "field 'circle'");
    target.lowerLine = Utils.findRequiredView(source, R.id.lower_line, "field 'lowerLine'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    StepperAdapter.StepperViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind call throws because the target is already null.
    this.target = null;

    target.upperLine = null;
    target.circle = null;
    target.lowerLine = null;
    target.tvTitle = null;
    target.tvDescription = null;
  }
}
