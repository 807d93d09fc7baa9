/*
 * Wires a ForumReplyAdapter.ReplayViewHolder to the views of one reply row, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource id inside the
 * row and stores it in the matching holder field. unbind drops all those references and detaches
 * the holder, so it can run only once per binding.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ForumReplyAdapter$ReplayViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ForumReplyAdapter.ReplayViewHolder target;

  @UiThread
  public ForumReplyAdapter$ReplayViewHolder_ViewBinding(ForumReplyAdapter.ReplayViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only the given row view. The quoted field name goes into the error
    // ButterKnife raises when an id is absent or the view is not of the requested class, so a
    // layout missing any of these twelve ids fails here rather than later.
    target.ansTV = Utils.findRequiredViewAsType(source, R.id.asked_description, "field 'ansTV'", TextView.class);
    target.ansUnameTV = Utils.findRequiredViewAsType(source, R.id.asked_username, "field 'ansUnameTV'", TextView.class);
    target.ansDateTV = Utils.findRequiredViewAsType(source, R.id.asked_time, "field 'ansDateTV'", TextView.class);
    target.dislikeCountTV = Utils.findRequiredViewAsType(source, R.id.reply_dislike_count_forum, "field 'dislikeCountTV'", TextView.class);
    target.likeCountTV = Utils.findRequiredViewAsType(source, R.id.reply_Like_count_forum, "field 'likeCountTV'", TextView.class);
    target.likeIV = Utils.findRequiredViewAsType(source, R.id.reply_ic_like, "field 'likeIV'", ImageView.class);
    target.dislikeIV = Utils.findRequiredViewAsType(source, R.id.reply_ic_Dislike, "field 'dislikeIV'", ImageView.class);
    target.likeSolidIV = Utils.findRequiredViewAsType(source, R.id.reply_ic_like_solid, "field 'likeSolidIV'", ImageView.class);
    target.dislikeSolidIV = Utils.findRequiredViewAsType(source, R.id.reply_ic_dislike_solid, "field 'dislikeSolidIV'", ImageView.class);
    target.replyUserImage = Utils.findRequiredViewAsType(source, R.id.asked_userpic, "field 'replyUserImage'", ImageView.class);
    target.reply_dislike_container = Utils.findRequiredViewAsType(source, R.id.reply_dislike_container, "field 'reply_dislike_container'", LinearLayout.class);
    target.reply_like_container = Utils.findRequiredViewAsType(source, R.id.reply_like_container, "field 'reply_like_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumReplyAdapter.ReplayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields are nulled, so a second call is rejected by the check
    // above.
    this.target = null;

    target.ansTV = null;
    target.ansUnameTV = null;
    target.ansDateTV = null;
    target.dislikeCountTV = null;
    target.likeCountTV = null;
    target.likeIV = null;
    target.dislikeIV = null;
    target.likeSolidIV = null;
    target.dislikeSolidIV = null;
    target.replyUserImage = null;
    target.reply_dislike_container = null;
    target.reply_like_container = null;
  }
}
