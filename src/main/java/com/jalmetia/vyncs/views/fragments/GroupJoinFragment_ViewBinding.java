/*
 * Looks up the group-code field and the join button in the root view and stores both on the
 * fragment. The join button also gets a debouncing click listener that calls onJoinButtonClicked.
 * unbind nulls both fields and detaches the listener, and it must not be called twice.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class GroupJoinFragment_ViewBinding implements Unbinder {
  private GroupJoinFragment target;

  private View view3346;

  public GroupJoinFragment_ViewBinding(final GroupJoinFragment target, View source) {
    this.target = target;

    View view;
    target.groupIdEditText = Utils.findRequiredViewAsType(source, R.id.editText_join_group, "field 'groupIdEditText'", EditText.class);
    // One lookup serves both the button field and its click handler. castView then checks that the
    // view really is a Button.
    view = Utils.findRequiredView(source, R.id.join_group_button, "field 'joinButton' and method 'onJoinButtonClicked'");
    target.joinButton = Utils.castView(view, R.id.join_group_button, "field 'joinButton'", Button.class);
    view3346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the target reachable for clearing its fields after this.target is nulled
    // to mark the binding as released.
    GroupJoinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupIdEditText = null;
    target.joinButton = null;

    view3346.setOnClickListener(null);
    view3346 = null;
  }
}
