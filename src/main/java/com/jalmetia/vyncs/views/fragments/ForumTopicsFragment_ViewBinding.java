/*
 * Binds the topic list view into a ForumTopicsFragment by id and clears it in unbind, which throws
 * if the binding was already cleared.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ForumTopicsFragment_ViewBinding implements Unbinder {
  private ForumTopicsFragment target;

  public ForumTopicsFragment_ViewBinding(ForumTopicsFragment target, View source) {
    this.target = target;

    // Throws if topic_list is missing from source or is not a RecyclerView.
    target.topics = Utils.findRequiredViewAsType(source, R.id.topic_list, "field 'topics'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumTopicsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topics = null;
  }
}
