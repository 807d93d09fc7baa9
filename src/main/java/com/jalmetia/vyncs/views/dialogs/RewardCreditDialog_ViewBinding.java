/*
 * Looks up the reward dialog's title, image, description, action and close views in the inflated
 * layout and assigns them to the dialog's fields, then nulls those fields in unbind. Each lookup
 * throws if its id is absent or the view has a different type, naming the field in the message.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class RewardCreditDialog_ViewBinding implements Unbinder {
  private RewardCreditDialog target;

  public RewardCreditDialog_ViewBinding(RewardCreditDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'ivGif'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
    target.tvActionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'tvActionButton'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'btnClose'", Button.class);
  }

  @Override
  public void unbind() {
    RewardCreditDialog target = this.target;
    // Unbinding can succeed only once; the cleared target makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivGif = null;
    target.tvDescription = null;
    target.tvActionButton = null;
    target.btnClose = null;
  }
}
