/*
 * Binds nine views of a forum submission screen into a ForumSubmissionFragment and releases them
 * again. The constructor looks up each view by id in the given root and assigns it to a field of
 * the fragment. unbind sets all those fields back to null and drops its own reference to the
 * fragment, so it can succeed only once per binding.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;
import com.google.android.material.textfield.TextInputLayout;

public class ForumSubmissionFragment_ViewBinding implements Unbinder {
  private ForumSubmissionFragment target;

  public ForumSubmissionFragment_ViewBinding(ForumSubmissionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text names the field in that error message.
    target.userpic = Utils.findRequiredViewAsType(source, R.id.asked_userpic, "field 'userpic'", ImageView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.asked_description, "field 'des'", TextView.class);
    target.askedTopic = Utils.findRequiredViewAsType(source, R.id.asked_topic, "field 'askedTopic'", TextView.class);
    target.getName = Utils.findRequiredViewAsType(source, R.id.asked_username, "field 'getName'", TextView.class);
    target.gettime = Utils.findRequiredViewAsType(source, R.id.asked_time, "field 'gettime'", TextView.class);
    target.replayET = Utils.findRequiredViewAsType(source, R.id.reply, "field 'replayET'", EditText.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.replyBtn, "field 'replyBtn'", ImageView.class);
    target.repliesRV = Utils.findRequiredViewAsType(source, R.id.forum_replies, "field 'repliesRV'", RecyclerView.class);
    target.postTextInputLayout = Utils.findRequiredViewAsType(source, R.id.postTextInputLayout, "field 'postTextInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ForumSubmissionFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userpic = null;
    target.des = null;
    target.askedTopic = null;
    target.getName = null;
    target.gettime = null;
    target.replayET = null;
    target.replyBtn = null;
    target.repliesRV = null;
    target.postTextInputLayout = null;
  }
}
