/*
 * Connects the forum suggestion fragment's fields and filter click to the views of its inflated
 * layout, and disconnects them again on unbind. The constructor fills every bound field from the
 * source view, while unbind clears them and the click listener and may be called only once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ForumUserSuggestion_ViewBinding implements Unbinder {
  private ForumUserSuggestion target;

  private View filterView;

  public ForumUserSuggestion_ViewBinding(final ForumUserSuggestion target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change surfaces here.
    target.topic = Utils.findRequiredViewAsType(source, R.id.suggestion_topic, "field 'topic'", TextView.class);
    target.community = Utils.findRequiredViewAsType(source, R.id.ask_community, "field 'community'", TextView.class);
    target.discussion = Utils.findRequiredViewAsType(source, R.id.discussion, "field 'discussion'", RecyclerView.class);
    target.leaderboard = Utils.findRequiredViewAsType(source, R.id.suggestion_learderboard, "field 'leaderboard'", TextView.class);
    target.loadmore = Utils.findRequiredViewAsType(source, R.id.loadmore, "field 'loadmore'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", TextView.class);
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userforum_filter, "method 'onFilterClick'");
    filterView = view;
    // The click goes through Butter Knife's DebouncingOnClickListener, which ignores taps that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForumUserSuggestion target = this.target;
    // target is nulled first, so a second unbind fails with this exception instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic = null;
    target.community = null;
    target.discussion = null;
    target.leaderboard = null;
    target.loadmore = null;
    target.searchText = null;
    target.suggestion = null;

    filterView.setOnClickListener(null);
    filterView = null;
  }
}
