/*
 * Binds the leader board layout's views to the fragment's fields and wires the filter image to
 * filterClick. The constructor resolves each view by id with a type check and writes it into the
 * target. unbind nulls those fields and removes the filter listener.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class LeaderBoard_ViewBinding implements Unbinder {
  private LeaderBoard target;

  private View view7f0800af;

  @UiThread
  public LeaderBoard_ViewBinding(final LeaderBoard target, View source) {
    this.target = target;

    View view;
    // The filter view is looked up once and used both as the filter field and as the click target
    // for filterClick.
    view = Utils.findRequiredView(source, R.id.forum_filterLB, "field 'filter' and method 'filterClick'");
    // castView throws if the view with this id is not an ImageView.
    target.filter = Utils.castView(view, R.id.forum_filterLB, "field 'filter'", ImageView.class);
    view7f0800af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick();
      }
    });
    // Each remaining field must exist in the layout with the given type, or an exception names the
    // field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.circleImageView2, "field 'imageView'", ImageView.class);
    target.leaderboard = Utils.findRequiredViewAsType(source, R.id.leaderboard, "field 'leaderboard'", RecyclerView.class);
    target.postCount = Utils.findRequiredViewAsType(source, R.id.post_count, "field 'postCount'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.leaderName = Utils.findRequiredViewAsType(source, R.id.leaderName, "field 'leaderName'", TextView.class);
    target.lbloadmore = Utils.findRequiredViewAsType(source, R.id.lbloadmore, "field 'lbloadmore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fields reachable for clearing after this.target is set to null.
    LeaderBoard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a destroyed layout.
    target.filter = null;
    target.imageView = null;
    target.leaderboard = null;
    target.postCount = null;
    target.likeCount = null;
    target.leaderName = null;
    target.lbloadmore = null;

    view7f0800af.setOnClickListener(null);
    view7f0800af = null;
  }
}
