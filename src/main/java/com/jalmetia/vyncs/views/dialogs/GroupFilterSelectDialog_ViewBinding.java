/*
 * Binds GroupFilterSelectDialog to its layout: the constructor finds the recycler and both buttons
 * in the given view and routes their clicks to doneClicked and cancelClicked. unbind undoes this
 * once, and a second call throws because target has already been cleared.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class GroupFilterSelectDialog_ViewBinding implements Unbinder {
  private GroupFilterSelectDialog target;

  private View doneBtnView;

  private View cancelBtnView;

  @UiThread
  public GroupFilterSelectDialog_ViewBinding(GroupFilterSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    target.memberRecycler = Utils.findRequiredViewAsType(source, R.id.member_recycler, "field 'memberRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'doneClicked'");
    doneBtnView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap does not run
    // doneClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'cancelClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFilterSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released, which is what makes a second unbind
    // throw.
    this.target = null;

    target.memberRecycler = null;

    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
