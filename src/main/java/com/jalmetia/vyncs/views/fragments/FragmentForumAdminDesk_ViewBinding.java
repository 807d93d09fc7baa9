/*
 * Finds the forum admin desk views in an inflated layout, stores them in the target fragment's
 * fields, and routes clicks on the filter image to the target's onFilterClick. The constructor
 * does all lookups at once and must run on the UI thread. Each lookup fails with an exception
 * naming the quoted field if the id is absent or the view has a different type. unbind reverses
 * the work exactly once: it nulls every field and detaches the single click listener.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class FragmentForumAdminDesk_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; setting it to null marks the bindings as
   * cleared.
   */
  private FragmentForumAdminDesk target;

  /**
   * Only view carrying a click listener, kept so unbind can detach it.
   */
  private View view1080;

  @UiThread
  public FragmentForumAdminDesk_ViewBinding(final FragmentForumAdminDesk target, View source) {
    this.target = target;

    View view;
    target.topic = Utils.findRequiredViewAsType(source, R.id.ask_topic, "field 'topic'", TextView.class);
    target.discussion = Utils.findRequiredViewAsType(source, R.id.discussion, "field 'discussion'", RecyclerView.class);
    target.askQues = Utils.findRequiredViewAsType(source, R.id.ask_question, "field 'askQues'", TextView.class);
    target.learderboard = Utils.findRequiredViewAsType(source, R.id.ask_learderboard, "field 'learderboard'", TextView.class);
    target.loadmore = Utils.findRequiredViewAsType(source, R.id.loadmore, "field 'loadmore'", TextView.class);
    target.community = Utils.findRequiredViewAsType(source, R.id.ask_community, "field 'community'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    // One view serves both the field and the click method, so it is looked up once, cast to
    // ImageView for the field, and remembered for unbinding.
    view = Utils.findRequiredView(source, R.id.userforum_admin_filter, "field 'userforum_admin_filter' and method 'onFilterClick'");
    target.userforum_admin_filter = Utils.castView(view, R.id.userforum_admin_filter, "field 'userforum_admin_filter'", ImageView.class);
    view1080 = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling
    // onFilterClick.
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
    FragmentForumAdminDesk target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topic = null;
    target.discussion = null;
    target.askQues = null;
    target.learderboard = null;
    target.loadmore = null;
    target.community = null;
    target.searchText = null;
    target.userforum_admin_filter = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view1080.setOnClickListener(null);
    view1080 = null;
  }
}
