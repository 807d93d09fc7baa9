/*
 * Binds PermissionDescriptionDialog's text view and routes its two buttons to onGrantClicked and
 * onCancelClicked through ButterKnife's DebouncingOnClickListener, which drops repeat clicks that
 * come in quick succession. Both buttons are kept in fields so unbind can detach their listeners.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class PermissionDescriptionDialog_ViewBinding implements Unbinder
{
  private PermissionDescriptionDialog target;

  /**
   * Holds the grant button so unbind can detach its listener; view1009 does the same for the
   * cancel button.
   */
  private View view1007;

  private View view1009;

  public PermissionDescriptionDialog_ViewBinding(final PermissionDescriptionDialog target,
      View source)
  {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.desc_line, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_grant, "method 'onGrantClicked'");
    view1007 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onGrantClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClicked'");
    view1009 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind()
  {
    PermissionDescriptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;

    // Listeners are detached so the buttons can no longer call into the dialog after unbind.
    view1007.setOnClickListener(null);
    view1007 = null;
    view1009.setOnClickListener(null);
    view1009 = null;
  }
}
