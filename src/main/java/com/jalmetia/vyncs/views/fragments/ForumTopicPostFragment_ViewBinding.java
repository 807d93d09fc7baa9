/*
 * Binds the post list and the filter icon into a ForumTopicPostFragment and routes taps on the
 * icon to its onFilterClick. The icon view is also kept in its own field so unbind can remove the
 * click listener after clearing the fragment's fields. A second unbind throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ForumTopicPostFragment_ViewBinding implements Unbinder {
  private ForumTopicPostFragment target;

  private View topicPageFilterView;

  public ForumTopicPostFragment_ViewBinding(final ForumTopicPostFragment target, View source) {
    this.target = target;

    target.topicPostDiscussion = Utils.findRequiredViewAsType(source, R.id.topicPostDiscussion, "field 'topicPostDiscussion'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.userForum_TopicPageFilter, "field 'TopicPageFilter' and method 'onFilterClick'");
    target.TopicPageFilter = Utils.castView(view, R.id.userForum_TopicPageFilter, "field 'TopicPageFilter'", ImageView.class);
    topicPageFilterView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, then calls
    // onFilterClick through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForumTopicPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicPostDiscussion = null;
    target.TopicPageFilter = null;

    topicPageFilterView.setOnClickListener(null);
    topicPageFilterView = null;
  }
}
