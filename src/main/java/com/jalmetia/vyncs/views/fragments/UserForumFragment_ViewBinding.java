/*
 * Binds each UserForumFragment view by ID, throwing if a view is missing or of the wrong type.
 * Clicks on the filter icon are routed to onFilterClick through a debouncing listener. unbind
 * clears the fields and the listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class UserForumFragment_ViewBinding implements Unbinder {
  private UserForumFragment target;

  private View viewFilter;

  public UserForumFragment_ViewBinding(UserForumFragment target, View source) {
    this.target = target;

    View view;
    target.topic = Utils.findRequiredViewAsType(source, R.id.ask_topic, "field 'topic'", TextView.class);
    target.discussion = Utils.findRequiredViewAsType(source, R.id.discussion, "field 'discussion'", RecyclerView.class);
    target.askQues = Utils.findRequiredViewAsType(source, R.id.ask_question, "field 'askQues'", TextView.class);
    // The filter view is fetched as a plain View first so that the same object can be cast for the
    // field, kept in viewFilter and given the click listener.
    view = Utils.findRequiredView(source, R.id.userforum_filter, "field 'filter' and method 'onFilterClick'");
    target.filter = Utils.castView(view, R.id.userforum_filter, "field 'filter'", ImageView.class);
    viewFilter = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs, so a fast
    // double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick();
      }
    });
    target.learderboard = Utils.findRequiredViewAsType(source, R.id.ask_learderboard, "field 'learderboard'", TextView.class);
    target.ask_popular_posts = Utils.findRequiredViewAsType(source, R.id.ask_popular_posts, "field 'ask_popular_posts'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
  }

  @Override
  public void unbind() {
    UserForumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic = null;
    target.discussion = null;
    target.askQues = null;
    target.filter = null;
    target.learderboard = null;
    target.ask_popular_posts = null;
    target.searchText = null;

    // Removing the listener stops the view's click handler from keeping a reference to the unbound
    // fragment.
    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
