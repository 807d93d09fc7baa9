/*
 * Fills the WebView field of a ForumCommunityPolicy from its layout, and clears it again on
 * unbind.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ForumCommunityPolicy_ViewBinding implements Unbinder {
  private ForumCommunityPolicy target;

  @UiThread
  public ForumCommunityPolicy_ViewBinding(ForumCommunityPolicy target, View source) {
    this.target = target;

    // This throws if the layout has no communityPolicy view or that view is not a WebView.
    target.policy = Utils.findRequiredViewAsType(source, R.id.communityPolicy, "field 'policy'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumCommunityPolicy target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.policy = null;
  }
}
