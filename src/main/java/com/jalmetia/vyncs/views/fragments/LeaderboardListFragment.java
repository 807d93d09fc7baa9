/*
 * Lists the top forum leaders. setupUI builds the adapter, starts observing the view model's
 * leaderboard counts, then fetches them and shows the loading indicator. When a successful result
 * arrives, the shown list is rebuilt from at most the first five entries; a null list or an error
 * shows a "Something went wrong" toast when a listener is attached. Selections reported through
 * the adapter's select callback are accepted without any action.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.ForumLeaderboardCount;
import com.jalmetia.vyncs.views.adapters.ForumLeaderboardListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardListFragment extends VyncsFragment implements ForumLeaderboardListAdapter.LeaderboardSelectListener {

    private static final String TAG = "LeaderBoardList";

    @BindView(R.id.leader_list)
    RecyclerView leaderboard;
    private ForumLeaderboardListAdapter countlistAdapter;
    /**
     * Holds the entries handed to the adapter and is rebuilt from scratch on each successful
     * result.
     */
    List<String> leaderBoardPostCount = new ArrayList<>();


    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_leaderboard_list, container, false);
    }

    public static LeaderboardListFragment newInstance() {
        LeaderboardListFragment fragment = new LeaderboardListFragment();
        return fragment;
    }


    @Override
    public void setupUI() {
        // The adapter receives the host listener and the current user from the view model.
        countlistAdapter = new ForumLeaderboardListAdapter(getActivity(), listener,viewModel.getUser());
        initializeRecyclerView(getContext(), leaderboard, "linear_layout_manager", false, 0);

        viewModel.getForumleader().observe(getViewLifecycleOwner(), listStatusDataEvent -> {
            if (listStatusDataEvent.isSuccess() && listStatusDataEvent.getData() != null) {
                ForumLeaderboardCount successStatus = listStatusDataEvent.consumeData();
                // Both the adapter and the local list are emptied first, so a repeated result
                // replaces the shown leaders instead of adding to them.
                countlistAdapter.clear();
                leaderBoardPostCount.clear();
                // Loading ends on every successful event, before the count list is checked.
                doneLoading();
                if (successStatus.getCounts() != null) {
                    if (successStatus.getCounts().size() != 0) {
                        // show at most the first five entries
                        if(successStatus.getCounts().size()>5){
                            // Example: with eight counts, indices 0 to 4 are copied; with three
                            // counts, all three are added in the else branch.
                            for(int i=0;i<5;i++){
                                leaderBoardPostCount.add(successStatus.getCounts().get(i));
                            }
                        }
                        else {
                            leaderBoardPostCount.addAll(successStatus.getCounts());
                        }
                        // The adapter is attached only when there is at least one entry, so an
                        // empty result leaves the list without an adapter.
                        leaderboard.setAdapter(countlistAdapter);
                        countlistAdapter.addAll(leaderBoardPostCount);
                    }
                } else {
                    if (listener != null) {
                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (listStatusDataEvent.isError()) {
                // An error ends loading whether or not a listener is attached; only the toast
                // depends on the listener.
                doneLoading();
                if (listener != null) {
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The fetch starts after observing begins. The loading indicator is then shown until a
        // result or an error arrives.
        viewModel.fetchLeaderboardCount();
        loading();
        }

    @Override
    public void  onSelected(String str) {
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Leader board");
        }
    }

    @Override
    public String tag() {
        return null;
    }

}
