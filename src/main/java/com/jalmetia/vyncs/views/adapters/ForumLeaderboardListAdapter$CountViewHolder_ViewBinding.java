/*
 * Wires the leaderboard row's views into the CountViewHolder fields by id once ButterKnife.bind
 * runs: name, like count, post count, the clickable container and the round profile image. Each
 * lookup fails when the id is missing or the view is of a different class, and the message names
 * the field. unbind nulls every field, and a second call throws IllegalStateException because the
 * first one cleared target.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ForumLeaderboardListAdapter$CountViewHolder_ViewBinding implements Unbinder {
  private ForumLeaderboardListAdapter.CountViewHolder target;

  public ForumLeaderboardListAdapter$CountViewHolder_ViewBinding(ForumLeaderboardListAdapter.CountViewHolder target,
      View source) {
    this.target = target;

    target.uName = Utils.findRequiredViewAsType(source, R.id.forumlist_uName, "field 'uName'", TextView.class);
    target.likecount = Utils.findRequiredViewAsType(source, R.id.forumlist_likecount, "field 'likecount'", TextView.class);
    target.postcount = Utils.findRequiredViewAsType(source, R.id.forumlist_postcount, "field 'postcount'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_area, "field 'layout'", ConstraintLayout.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView3, "field 'circleImageView'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ForumLeaderboardListAdapter.CountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uName = null;
    target.likecount = null;
    target.postcount = null;
    target.layout = null;
    target.circleImageView = null;
  }
}
