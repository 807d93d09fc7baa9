/*
 * Binds the FAQ list fragment's RecyclerView field to the layout's list view and nulls it on
 * unbind. A missing or mistyped view fails when binding, and a second unbind throws
 * IllegalStateException.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class FAQListFragment_ViewBinding implements Unbinder {
  private FAQListFragment target;

  public FAQListFragment_ViewBinding(FAQListFragment target, View source) {
    this.target = target;

    target.faqRecyclerView = Utils.findRequiredViewAsType(source, R.id.faq_list, "field 'faqRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FAQListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqRecyclerView = null;
  }
}
