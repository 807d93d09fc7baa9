/*
 * Connects the list fragment's layout to its fields and click handler. The constructor finds the
 * recycler view and the create button in the given root view, keeps the button in view2131362346,
 * and sends its clicks to createCustomMaintenance. unbind undoes these links and works only once
 * per binding.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class CustomMaintenanceListFragment_ViewBinding implements Unbinder {
  private CustomMaintenanceListFragment target;

  private View view2131362346;

  @UiThread
  public CustomMaintenanceListFragment_ViewBinding(final CustomMaintenanceListFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.custom_maintenance_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.create_custom_maintenance, "field 'createCustomBtn' and method 'createCustomMaintenance'");
    target.createCustomBtn = Utils.castView(view, R.id.create_custom_maintenance, "field 'createCustomBtn'", Button.class);
    view2131362346 = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // opens the create dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createCustomMaintenance();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMaintenanceListFragment target = this.target;
    // A second unbind call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.createCustomBtn = null;

    // The click listener is detached as well as the fields being cleared, so the button no longer
    // calls into the fragment.
    view2131362346.setOnClickListener(null);
    view2131362346 = null;
  }
}
