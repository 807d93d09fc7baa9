/*
 * Connects a ForumLandingFragment to its layout. Seven views are stored in the fragment's fields,
 * and eleven views get a click listener that calls one fragment handler each. Four of those eleven
 * (forumnotice, contact_cardview, ask_community and ask_communityBTN) are looked up only to attach
 * listeners and never stored on the fragment. Each clicked view is kept in its own field so that
 * unbind, which may run only once, can detach every listener. If the layout lacks any of the
 * eleven ids, binding throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ForumLandingFragment_ViewBinding implements Unbinder {
  private ForumLandingFragment target;

  /**
   * The eleven fields below hold the views that have click listeners, one field per view, so that
   * unbind can reach them.
   */
  private View view2131362481;

  private View view2131362513;

  private View view2131362507;

  private View view2131362472;

  private View view2131362504;

  private View view2131362471;

  private View view2131361948;

  private View view2131363032;

  private View view2131362478;

  private View view2131362473;

  private View view2131362474;

  @UiThread
  public ForumLandingFragment_ViewBinding(final ForumLandingFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler. The label names both, so a
    // missing view is reported against each of them.
    view = Utils.findRequiredView(source, R.id.ask_anything, "field 'ask' and method 'onAskClick'");
    // castView throws if the found view is not a ConstraintLayout, so the layout's view types must
    // match the field types.
    target.ask = Utils.castView(view, R.id.ask_anything, "field 'ask'", ConstraintLayout.class);
    view2131362481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment handler calls its listener directly, so a click before the listener is set
        // would fail there rather than here.
        target.onAskClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_suggestion, "field 'suggestion' and method 'onSuggestionClick'");
    target.suggestion = Utils.castView(view, R.id.user_suggestion, "field 'suggestion'", ConstraintLayout.class);
    view2131362513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuggestionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_stories, "field 'stories' and method 'onStoriesClick'");
    target.stories = Utils.castView(view, R.id.share_stories, "field 'stories'", ConstraintLayout.class);
    view2131362507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoriesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.admin_desk, "field 'admin' and method 'onAdminClick'");
    target.admin = Utils.castView(view, R.id.admin_desk, "field 'admin'", ConstraintLayout.class);
    view2131362472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdminClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.popular_posts, "field 'popular' and method 'onPopularClick'");
    target.popular = Utils.castView(view, R.id.popular_posts, "field 'popular'", ConstraintLayout.class);
    view2131362504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the ask tile, the popular tile reaches its handler with no arguments; the handler
        // adds the "popular_posts" key itself.
        target.onPopularClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq, "field 'faq' and method 'onForumFaqClick'");
    target.faq = Utils.castView(view, R.id.faq, "field 'faq'", ConstraintLayout.class);
    view2131362471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForumFaqClick();
      }
    });
    // The contact button is the only bound field cast to Button; the other six are
    // ConstraintLayouts.
    view = Utils.findRequiredView(source, R.id.btn_forum_page_cantact_us, "field 'cantact' and method 'onContactClick'");
    target.cantact = Utils.castView(view, R.id.btn_forum_page_cantact_us, "field 'cantact'", Button.class);
    view2131361948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
    // From here on, the views are looked up only for their click handlers and nothing is stored on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.forumnotice, "method 'onForumNoticeClick'");
    view2131363032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForumNoticeClick();
      }
    });
    // The contact card's handler ends up at the same listener call as the contact button and the
    // forum notice.
    view = Utils.findRequiredView(source, R.id.contact_cardview, "method 'onContactCardtClick'");
    view2131362478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactCardtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_community, "method 'onCommunityClick'");
    view2131362473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommunityClick();
      }
    });
    // This button and the ask_community view both lead to the fragment's community handlers, which
    // make the same listener call.
    view = Utils.findRequiredView(source, R.id.ask_communityBTN, "method 'onCommunityBTNClick'");
    view2131362474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommunityBTNClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumLandingFragment target = this.target;
    // A repeated unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so the fragment no longer holds the views once its view
    // hierarchy is gone.
    target.ask = null;
    target.suggestion = null;
    target.stories = null;
    target.admin = null;
    target.popular = null;
    target.faq = null;
    target.cantact = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener captures the fragment.
    view2131362481.setOnClickListener(null);
    view2131362481 = null;
    view2131362513.setOnClickListener(null);
    view2131362513 = null;
    view2131362507.setOnClickListener(null);
    view2131362507 = null;
    view2131362472.setOnClickListener(null);
    view2131362472 = null;
    view2131362504.setOnClickListener(null);
    view2131362504 = null;
    view2131362471.setOnClickListener(null);
    view2131362471 = null;
    view2131361948.setOnClickListener(null);
    view2131361948 = null;
    view2131363032.setOnClickListener(null);
    view2131363032 = null;
    view2131362478.setOnClickListener(null);
    view2131362478 = null;
    view2131362473.setOnClickListener(null);
    view2131362473 = null;
    view2131362474.setOnClickListener(null);
    view2131362474 = null;
  }
}
