/*
 * Connects a ForumTopicsAdapter.TopicsViewHolder to its row. The constructor looks up the topic
 * text and its container by id and stores them in the holder. unbind clears both fields and
 * detaches the holder, and it fails on a second call.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ForumTopicsAdapter$TopicsViewHolder_ViewBinding implements Unbinder {
  private ForumTopicsAdapter.TopicsViewHolder target;

  @UiThread
  public ForumTopicsAdapter$TopicsViewHolder_ViewBinding(ForumTopicsAdapter.TopicsViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class fails here, with the quoted field name in the error.
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic_text, "field 'topic'", TextView.class);
    target.topicContainer = Utils.findRequiredViewAsType(source, R.id.topic_container, "field 'topicContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumTopicsAdapter.TopicsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic = null;
    target.topicContainer = null;
  }
}
