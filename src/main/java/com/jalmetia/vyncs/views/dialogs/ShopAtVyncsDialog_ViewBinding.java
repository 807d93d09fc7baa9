/*
 * Wires the five shop menu views to the dialog's click methods using ButterKnife's debouncing
 * listener, which drops clicks that arrive in quick succession after one is handled. Each view is
 * kept in a field so unbind can detach its listener later. The binding holds the dialog until
 * unbind clears it, and a second unbind throws.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ShopAtVyncsDialog_ViewBinding implements Unbinder {
  private ShopAtVyncsDialog target;

  private View dealFinderView;
  private View browseProductsView;
  private View aboutShopAtVyncsView;
  private View faqsView;
  private View foundDealItemsView;

  public ShopAtVyncsDialog_ViewBinding(ShopAtVyncsDialog target, View source) {
    this.target = target;

    // One local is reused for every lookup; the per-view field is what unbind later reads.
    View view;
    // Throws if the layout lacks this id, naming the method that would have been wired.
    view = Utils.findRequiredView(source, R.id.deal_finder, "method 'onDealFinderClicked'");
    dealFinderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor's target parameter, not the field, so it keeps working
        // until unbind removes the listener.
        target.onDealFinderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_products, "method 'onBrowseProductsClicked'");
    browseProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrowseProductsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_shop_at_vyncs, "method 'onAboutShopAtVyncsClicked'");
    aboutShopAtVyncsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutShopAtVyncsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.faqs, "method 'onFaqsClicked'");
    faqsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.found_deal_items, "method 'onFoundDealItems'");
    foundDealItemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFoundDealItems();
      }
    });
  }

  @Override
  public void unbind() {
    ShopAtVyncsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops the anonymous classes' hold on the dialog before the view
    // fields are nulled.
    dealFinderView.setOnClickListener(null);
    dealFinderView = null;
    browseProductsView.setOnClickListener(null);
    browseProductsView = null;
    aboutShopAtVyncsView.setOnClickListener(null);
    aboutShopAtVyncsView = null;
    faqsView.setOnClickListener(null);
    faqsView = null;
    foundDealItemsView.setOnClickListener(null);
    foundDealItemsView = null;
  }
}
