/*
 * Lists FAQs in a vertical RecyclerView with dividers, filled from the FAQ status the view model
 * publishes after fetchFAQs. The adapter is attached before observing. Each success clears it,
 * then either refills it or swaps in a placeholder adapter with a no-FAQs message. A null status
 * or an error sends the user to tech support through the listener.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FAQStatus;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.views.adapters.FAQAdapter;

public class FAQListFragment extends VyncsFragment {

    private static final String TAG = "FAQList";

    /**
     * Kept across results so each success can clear and refill the same adapter.
     */
    private FAQAdapter faqAdapter;

    @BindView(R.id.faq_list)
    RecyclerView faqRecyclerView;

    public static FAQListFragment newInstance() {
        FAQListFragment fragment = new FAQListFragment();
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_list, container, false);
    }

    @Override
    public void setupUI() {
        faqAdapter = new FAQAdapter(getActivity(), listener);
        initializeRecyclerView(getContext(), faqRecyclerView, "linear_layout_manager", false, 0);
        faqRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        faqRecyclerView.setAdapter(faqAdapter);

        viewModel.getFaqStatus().observe(getViewLifecycleOwner(), r -> {
            if (r.isSuccess() && r.getData() != null) {
                FAQStatus status = r.consumeData();
                // The adapter is cleared before the new data is checked, so a status with a null
                // list leaves it empty.
                faqAdapter.clear();
                if (status != null) {
                    if (status.getFaqs() != null) {
                        if (status.getFaqs().size() != 0) {
                            // The real adapter is set again because an earlier empty result may
                            // have replaced it with the placeholder.
                            faqRecyclerView.setAdapter(faqAdapter);
                            faqAdapter.addAll(status.getFaqs());
                        } else {
                            faqRecyclerView.setAdapter(new PlaceholderAdapter(getString(R.string.no_faqs_message)));
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.showTechSupport();
                    }

                }
            } else if (r.isError()) {
                if (listener != null) {
                    listener.showTechSupport();
                }
            }
        });

        // The observer is registered first so it receives the fetch result.
        viewModel.fetchFAQs();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Frequently Asked Questions");
        }
    }
}
