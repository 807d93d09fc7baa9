/*
 * Binds the leaderboard list fragment's RecyclerView field on construction and clears it on
 * unbind, throwing if unbind is called a second time.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class LeaderboardListFragment_ViewBinding implements Unbinder {
  private LeaderboardListFragment target;

  @UiThread
  public LeaderboardListFragment_ViewBinding(LeaderboardListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if leader_list is missing from the layout or is not a
    // RecyclerView.
    target.leaderboard = Utils.findRequiredViewAsType(source, R.id.leader_list, "field 'leaderboard'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaderboard = null;
  }
}
