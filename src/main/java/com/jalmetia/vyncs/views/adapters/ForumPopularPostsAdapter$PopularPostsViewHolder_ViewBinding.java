/*
 * Connects each view field of a PopularPostsViewHolder to its child view in a popular-post row,
 * and later releases those references. The constructor looks up all nineteen views by resource id
 * inside the given source view and stores each on the holder. unbind nulls the same nineteen
 * fields and drops the holder reference, so each binding can be released only once.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ForumPopularPostsAdapter$PopularPostsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set to null by unbind, which marks the binding as
   * released.
   */
  private ForumPopularPostsAdapter.PopularPostsViewHolder target;

  /**
   * Binds at once, so the holder's fields are usable as soon as this returns; source is the
   * inflated row root that is searched for each id.
   */
  public ForumPopularPostsAdapter$PopularPostsViewHolder_ViewBinding(
      ForumPopularPostsAdapter.PopularPostsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source layout, and the description string
    // names the holder field in that message, so a layout missing a view fails here rather than
    // later with a null field.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.popular_profile_image_forum, "field 'profileImage'", CircleImageView.class);
    target.askedDescription = Utils.findRequiredViewAsType(source, R.id.popular_post, "field 'askedDescription'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.popular_username_forum, "field 'userName'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.popular_datetime_forum, "field 'dateTime'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.popular_Like_count_forum, "field 'likeCount'", TextView.class);
    target.dislikeCount = Utils.findRequiredViewAsType(source, R.id.popular_dislike_count_forum, "field 'dislikeCount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.viewCount, "field 'viewCount'", TextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.replyCount, "field 'replyCount'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.post_img, "field 'img'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.ic_like_border, "field 'like'", ImageView.class);
    target.like_solid = Utils.findRequiredViewAsType(source, R.id.ic_like, "field 'like_solid'", ImageView.class);
    target.dislike = Utils.findRequiredViewAsType(source, R.id.ic_Dislike_border, "field 'dislike'", ImageView.class);
    target.dislike_solid = Utils.findRequiredViewAsType(source, R.id.ic_Dislike, "field 'dislike_solid'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.post_video, "field 'video'", VideoView.class);
    target.like_container = Utils.findRequiredViewAsType(source, R.id.like_container, "field 'like_container'", LinearLayout.class);
    target.comment_container = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'comment_container'", LinearLayout.class);
    target.dislike_container = Utils.findRequiredViewAsType(source, R.id.dislike_container, "field 'dislike_container'", LinearLayout.class);
    target.view_container = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'view_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before the holder's fields are nulled, so a
    // second call finds null and throws instead of repeating the work.
    ForumPopularPostsAdapter.PopularPostsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.askedDescription = null;
    target.userName = null;
    target.dateTime = null;
    target.likeCount = null;
    target.dislikeCount = null;
    target.title = null;
    target.viewCount = null;
    target.replyCount = null;
    target.img = null;
    target.like = null;
    target.like_solid = null;
    target.dislike = null;
    target.dislike_solid = null;
    target.video = null;
    target.like_container = null;
    target.comment_container = null;
    target.dislike_container = null;
    target.view_container = null;
  }
}
