/*
 * Attaches the grant and cancel click handlers of MapQuestNetworkPermissionFragment. No fields are
 * bound, so unbind only detaches the two listeners, and it may be called once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class MapQuestNetworkPermissionFragment_ViewBinding implements Unbinder {
  private MapQuestNetworkPermissionFragment target;

  private View grantBtnView;
  private View cancelBtnView;

  /**
   * Both buttons must exist in the layout; a missing id makes findRequiredView throw with the
   * method name in its message.
   */
  public MapQuestNetworkPermissionFragment_ViewBinding(
      final MapQuestNetworkPermissionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.grantBtn, "method 'onGrantClicked'");
    grantBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrantClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancelClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call fails at the null check above.
    target = null;

    grantBtnView.setOnClickListener(null);
    grantBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
