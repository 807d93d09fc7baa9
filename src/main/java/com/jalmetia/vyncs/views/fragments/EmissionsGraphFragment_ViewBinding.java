/*
 * Connects the emissions fragment's plot and placeholder fields to views found in the inflated
 * layout, and clears them on unbind. The constructor fails if either id is missing or has the
 * wrong type. unbind can run once; a second call throws IllegalStateException because the target
 * is cleared first.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;
import com.androidplot.xy.XYPlot;

public class EmissionsGraphFragment_ViewBinding implements Unbinder {
  private EmissionsGraphFragment target;

  public EmissionsGraphFragment_ViewBinding(EmissionsGraphFragment target, View source) {
    this.target = target;

    target.emissionGraph = Utils.findRequiredViewAsType(source, R.id.mySimpleXYPlot, "field 'emissionGraph'", XYPlot.class);
    target.graphPLaceholder = Utils.findRequiredViewAsType(source, R.id.graph_placeholder, "field 'graphPLaceholder'", TextView.class);
  }

  @Override
  public void unbind() {
    EmissionsGraphFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emissionGraph = null;
    target.graphPLaceholder = null;
  }
}
