/*
 * Attaches the six views of a leaderboard post row to the LeaderboardPostsViewHolder fields by id
 * when ButterKnife.bind runs: profile image, description, author name, date, title and category.
 * findRequiredViewAsType stops with an error naming the field if a view is absent or of the wrong
 * class. unbind sets every field back to null, and because target is cleared first, a repeated
 * call throws IllegalStateException.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ForumLeaderboardPostsAdapter$LeaderboardPostsViewHolder_ViewBinding implements Unbinder {
  private ForumLeaderboardPostsAdapter.LeaderboardPostsViewHolder target;

  public ForumLeaderboardPostsAdapter$LeaderboardPostsViewHolder_ViewBinding(
      ForumLeaderboardPostsAdapter.LeaderboardPostsViewHolder target, View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.lbUserImage, "field 'profileImage'", CircleImageView.class);
    target.askedDescription = Utils.findRequiredViewAsType(source, R.id.lbDescription, "field 'askedDescription'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.lbauthor_name, "field 'userName'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.lbforum_date, "field 'dateTime'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.lbtitle, "field 'title'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
  }

  @Override
  public void unbind() {
    ForumLeaderboardPostsAdapter.LeaderboardPostsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.askedDescription = null;
    target.userName = null;
    target.dateTime = null;
    target.title = null;
    target.category = null;
  }
}
