/*
 * Shows one leader's profile header and a paged list of that leader's posts. setupUI splits the
 * description argument into name, image, post count and like count. It fills the header, works out
 * how many pages of ten posts exist, and requests the first page from the view model. An observer
 * on the view model's post stream replaces the adapter contents whenever a page arrives. The
 * load-more button requests the following pages and hides itself once the last page has been
 * requested.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.LeaderboardPostListStatus;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.views.adapters.ForumLeaderboardPostsAdapter;
import com.bumptech.glide.Glide;

public class LeaderBoard extends VyncsFragment {

    private static final String TAG = "LeaderBoard";
    /**
     * Argument key under which newInstance stores the delimited description string read back in
     * setupUI.
     */
    private static final String GETLEADER = "description";
    @BindView(R.id.forum_filterLB)
    ImageView filter;
    @BindView(R.id.circleImageView2)
    ImageView imageView;
    @BindView(R.id.leaderboard)
    RecyclerView leaderboard;
    @BindView(R.id.post_count)
    TextView postCount;
    @BindView(R.id.like_count)
    TextView likeCount;
    @BindView(R.id.leaderName)
    TextView leaderName;
    @BindView(R.id.lbloadmore)
    TextView lbloadmore;
    private String description;
    private User user;
    /**
     * pagecount is the page number sent to the view model; pagesRequested counts pages asked for
     * and is compared with pageTotal to decide when to hide the load-more button.
     */
    private int pagecount = 1;
    private int pagesRequested=1;
    private int pageTotal=0;

    private ForumLeaderboardPostsAdapter leaderboardPostsAdapter;
    private ImageLoader imageLoader;

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_leader_board, container, false);
    }

    /**
     * The single string argument must use the name###image###posts###likes form that setupUI
     * splits, with at least four parts and a numeric third part.
     */
    public static LeaderBoard newInstance(String bundle) {
        Bundle bundles = new Bundle();
        bundles.putString(GETLEADER, bundle);
        LeaderBoard fragment = new LeaderBoard();
        fragment.setArguments(bundles);
        return fragment;
    }


    @Override
    public void setupUI() {
        user = viewModel.getUser();
        user.getUrl().replace("Webportal.asmx", "");
        if (getArguments() != null) {
            description = getArguments().getString(GETLEADER);
        }

        // description holds name###image###post count###like count
        String[] separated = description.split("###");
        leaderName.setText(separated[0]);
        postCount.setText(separated[2]);
        likeCount.setText(separated[3]);
        // A "-" in the image slot means no picture, so the placeholder drawable set in the layout
        // stays; otherwise Glide shows noprofile until the https image loads.
        if (!separated[1].toString().equalsIgnoreCase("-")) {
            imageLoader = new ImageLoader(getContext());
            Glide.with(getContext())
                    .load("https://" + separated[1].toString().trim())
                    .placeholder(R.drawable.noprofile)
                    .into(imageView);
        }
        // number of pages of ten posts each, rounded up
        int pscnt=0;
        // parseInt throws if the post count part is not a plain integer.
        pscnt=Integer.parseInt(separated[2]);
        int pscnt2=pscnt/10;
        final int pscsf=pscnt/10;
        // Example: 23 posts give 23/10 = 2 with remainder 3, so pageTotal = 3. 20 posts give exactly 2.
        if(pscnt % 10 >0){
            pscnt2=pscnt/10;
            pscnt2=pscnt2+1;
            pageTotal=pscnt2;
        }else {
            pageTotal=pscsf;
        }

        // Page one is requested with the leader's name as the third argument; 200 is passed
        // unchanged on every request.
        viewModel.fetchLeaderboardPosts(pagecount,200,separated[0]);

        // The loading indicator stays until the observer below calls doneLoading on a result or an
        // error.
        loading();
        leaderboardPostsAdapter = new ForumLeaderboardPostsAdapter(getActivity(), "https://" + separated[1].toString().trim(),listener);
        initializeRecyclerView(getContext(), leaderboard, "linear_layout_manager", false, 0);
        // The observer is tied to the view lifecycle, so it stops receiving events once the
        // fragment's view is destroyed.
        viewModel.getForumleaderPosts().observe(getViewLifecycleOwner(), listStatusDataEvent -> {
            if (listStatusDataEvent.isSuccess() && listStatusDataEvent.getData() != null) {
                // consumeData is called only on success with data, so each page is handled once.
                LeaderboardPostListStatus successStatus = listStatusDataEvent.consumeData();
                if (successStatus.getLeaderboardPostList() != null) {
                    if (successStatus.getLeaderboardPostList().size() != 0) {
                        leaderboard.setAdapter(leaderboardPostsAdapter);
                        // Clearing before addAll means the list shows only the most recently
                        // delivered page, not an accumulation of pages.
                        leaderboardPostsAdapter.clear();
                        leaderboardPostsAdapter.addAll(successStatus.getLeaderboardPostList());
                    }
                    // A non-null but empty list still ends loading, though the adapter is left
                    // unset and nothing is shown.
                    doneLoading();
                } else {
                    // When the list is null, loading ends only if a listener is attached.
                    if (listener != null) {

                        doneLoading();
                    }
                }
            } else if (listStatusDataEvent.isError()) {
                if (listener != null) {
                    doneLoading();
                }
            }
        });
        lbloadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pagesRequested starts at 1. With pageTotal = 3, the first tap requests
                // page 2. The second tap sets pagesRequested to 3, hides the button and requests page 3.
                pagesRequested++;
                if(pagesRequested >= pageTotal){
                    lbloadmore.setVisibility(View.GONE);
                }else{
                    leaderboard.setNestedScrollingEnabled(true);
                    lbloadmore.setVisibility(View.VISIBLE);
                }
                // pagecount grows with every tap, in step with pagesRequested, so each tap fetches
                // the next page number.
                pagecount++;
                viewModel.fetchLeaderboardPosts(pagecount, 200,separated[0]);

            }
        });

    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Leader board");
        }
    }

    @OnClick(R.id.forum_filterLB)
    void filterClick() {
    }


    @Override
    public String tag() {
        return null;
    }

}
