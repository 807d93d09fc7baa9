/*
 * Finds the share-stories views in an inflated layout, stores them in the target fragment's
 * fields, and routes clicks on the filter view to onFilterClick. The constructor runs on the UI
 * thread and throws, naming the field or method, if a required id is absent or has the wrong type.
 * unbind nulls each field, removes the click listener, and throws if called a second time.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class FragmentShareStories_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the bindings as cleared.
   */
  private FragmentShareStories target;

  /**
   * Only listener-bearing view, kept for detaching in unbind.
   */
  private View view1081;

  @UiThread
  public FragmentShareStories_ViewBinding(final FragmentShareStories target, View source) {
    this.target = target;

    View view;
    target.topic = Utils.findRequiredViewAsType(source, R.id.story_topic, "field 'topic'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share_a_story, "field 'share'", TextView.class);
    target.discussion = Utils.findRequiredViewAsType(source, R.id.discussion, "field 'discussion'", RecyclerView.class);
    target.loadmore = Utils.findRequiredViewAsType(source, R.id.loadmore, "field 'loadmore'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.leaderboard = Utils.findRequiredViewAsType(source, R.id.story_learderboard, "field 'leaderboard'", TextView.class);
    target.community = Utils.findRequiredViewAsType(source, R.id.story_Community, "field 'community'", TextView.class);
    // The filter view is bound only for its click method, so it is not cast and no fragment field
    // receives it.
    view = Utils.findRequiredView(source, R.id.userforum_filter, "method 'onFilterClick'");
    view1081 = view;
    // Debouncing suppresses rapid repeat clicks, so a double tap opens only one filter dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShareStories target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic = null;
    target.share = null;
    target.discussion = null;
    target.loadmore = null;
    target.searchText = null;
    target.leaderboard = null;
    target.community = null;

    // Detaching the listener releases the anonymous class's hold on the fragment.
    view1081.setOnClickListener(null);
    view1081 = null;
  }
}
