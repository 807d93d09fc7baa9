/*
 * Shows the user's RMA records whose type is "Replacement" in a divided vertical list with
 * pull-to-refresh, or an empty message in their place. setupUI builds the adapter and list and
 * then observes the view model's RMA status data. onRefresh marks the screen as loading and asks
 * the view model to fetch. The observer is what ends loading and picks between the list and the
 * empty message, so a fetch shows nothing until the view model posts a result. The adapter shares
 * the listener and viewModel inherited from the base fragment.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.RMA;
import com.jalmetia.vyncs.models.RMAStatus;
import com.jalmetia.vyncs.views.adapters.RMAAdapter;

import java.util.ArrayList;
import java.util.List;

public class RMAListFragment extends VyncsFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "RMAList";
    private RMAAdapter rmaAdapter;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rma_rv_layout)
    RecyclerView rmaRecyclerView;
    @BindView(R.id.empty_message)
    TextView emptyMessage;

    public static RMAListFragment newInstance() {
        return new RMAListFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rma_list, container, false);
    }

    @Override
    public void setupUI() {
        // Initialize adapter
        rmaAdapter = new RMAAdapter(getActivity(), listener, viewModel);
        // Setup recyclerview
        rmaRecyclerView.setHasFixedSize(true);
        rmaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rmaRecyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL)
        );
        rmaRecyclerView.setAdapter(rmaAdapter);
        swipeRefresh.setOnRefreshListener(this);
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        // Emissions that are still loading do not call doneLoading, but they still pass through
        // the visibility branches below.
        viewModel.getRmaStatus().observe(getViewLifecycleOwner(), rmaStatusData -> {
            // Done loading RMAs
            if (!rmaStatusData.isLoading()) doneLoading();
            // A failed result or missing data hides the list and shows only the empty message; no
            // error text is given to the user.
            if (!rmaStatusData.isSuccess() || rmaStatusData.getData() == null) {
                emptyMessage.setVisibility(View.VISIBLE);
                rmaRecyclerView.setVisibility(View.GONE);
            } else {
                RMAStatus rmaStatus = rmaStatusData.consumeData();
                // A null from consumeData is treated the same way as a failure.
                if (rmaStatus == null) {
                    emptyMessage.setVisibility(View.VISIBLE);
                    rmaRecyclerView.setVisibility(View.GONE);
                } else {


                    // A null record list becomes an empty one, so the filter returns zero items
                    // and the empty message is shown.
                    List<RMA> rmas = rmaStatus.getRmas() != null ? rmaStatus.getRmas() : new ArrayList<RMA>();
                    if (rmas != null){

                        List<RMA> replacementRmas = getReplacementRmas(rmas);
                        // The list is shown only if at least one record survives the filter. For
                        // example, three records of which one is "Replacement" show one row, and
                        // none show the empty message.
                        if (replacementRmas.size()!=0){
                            rmaAdapter.setData(replacementRmas);
                            rmaRecyclerView.setAdapter(rmaAdapter);
                            emptyMessage.setVisibility(View.GONE);
                            rmaRecyclerView.setVisibility(View.VISIBLE);
                        }else{
                            emptyMessage.setVisibility(View.VISIBLE);
                            rmaRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // The first fetch runs after the observer is registered, so its result reaches the
        // observer.
        onRefresh();
    }

    /**
     * Returns a new list, in input order, of the records whose type equals "Replacement" ignoring
     * case ("REPLACEMENT" matches). A null type does not match, because equalsIgnoreCase is called
     * on the literal. The input list and its elements must be non-null.
     */
    private List<RMA> getReplacementRmas(List<RMA> rmaList) {
        List<RMA> rmas = new ArrayList<>();
        for (RMA rma : rmaList){
            if("Replacement".equalsIgnoreCase(rma.getType())){
                Log.v("ALEXIS", "Adding: "+rma.getRmaId()+" "+rma.getType());
                rmas.add(rma);
            }
        }
        return rmas;
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Your RMAs");
        }
    }

    @Override
    public void onRefresh() {
        loading();
        viewModel.fetchRMAs();
        // The swipe spinner is stopped at once; progress is shown through loading() and
        // doneLoading() instead.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public String tag() {
        return TAG;
    }

}
