/*
 * Offers a menu of five shop choices; each tap closes the dialog and asks the controller listener
 * to open the shop screen with a fixed key string. The listener arrives only through the factory
 * and is held in a field, so it is gone after re-creation. onCreateDialog builds the AlertDialog,
 * keeps it in a field and binds the click handlers, which onDestroy unbinds.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

public class ShopAtVyncsDialog extends DialogFragment {
    public static final String TAG = "ShopVyncsDialog";

    private Unbinder unbinder;
    /**
     * Held so each click handler dismisses the same dialog instance that onCreateDialog returned.
     */
    private AlertDialog builder;
    private MainControllerListener listener;

    public static ShopAtVyncsDialog newInstance(MainControllerListener listener){
        ShopAtVyncsDialog dialog = new ShopAtVyncsDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and host, so it closes
        // instead of offering choices that could go nowhere.
        if (listener == null) {
            dismiss();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        builder = new AlertDialog.Builder(getContext()).create();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shop_at_vyncs, null);
        unbinder = ButterKnife.bind(this, view);

        builder.setView(view);
        return builder;
    }

    @OnClick(R.id.deal_finder)
    public void onDealFinderClicked() {
        // With no listener the tap does nothing and the dialog stays open; the other four handlers
        // follow the same rule.
        if (listener != null) {
            builder.dismiss();
            // Each handler passes its own fixed key; the listener decides what screen that key
            // opens.
            listener.showShopAtVyncs("Deal_Finder");
        }
    }

    @OnClick(R.id.browse_products)
    public void onBrowseProductsClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showShopAtVyncs("new_deal");
        }
    }

    @OnClick(R.id.about_shop_at_vyncs)
    public void onAboutShopAtVyncsClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showShopAtVyncs("About_Shop@Vyncs");
        }
    }

    @OnClick(R.id.faqs)
    public void onFaqsClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showShopAtVyncs("Faqs");
        }
    }

    @OnClick(R.id.found_deal_items)
    public void onFoundDealItems() {
        if (listener != null) {
            builder.dismiss();
            listener.showShopAtVyncs("your_deal_items");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null when onCreateDialog never ran, so unbinding is skipped then.
        if (unbinder != null) unbinder.unbind();
    }
}
