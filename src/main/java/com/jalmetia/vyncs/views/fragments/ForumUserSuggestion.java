/*
 * Shows the user-suggestion forum category as a post list with search, an ordering filter and like
 * and dislike buttons. setupUI registers observers on the view model's search and post-count
 * LiveData, then asks for the post count. When the count arrives it is stored, and getSuggestion
 * registers a posts observer and calls fetchData, which requests posts using that count and the
 * current filterItem. A like or dislike sends the vote, records the tapped row and registers a
 * further observer that rebuilds the list and scrolls back to that row. Choosing an ordering in
 * the filter dialog only changes filterItem; the dialog's OK button fetches again with it.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.ForumPosts;
import com.jalmetia.vyncs.models.ForumPostsStatus;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.views.adapters.ForumPopularPostsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ForumUserSuggestion extends VyncsFragment implements ForumPopularPostsAdapter.PostSelectListener {

    @BindView(R.id.suggestion_topic)
    TextView topic;
    @BindView(R.id.ask_community)
    TextView community;
    @BindView(R.id.discussion)
    RecyclerView discussion;
    @BindView(R.id.suggestion_learderboard)
    TextView leaderboard;
    @BindView(R.id.loadmore)
    TextView loadmore;
    @BindView(R.id.searchText)
    TextView searchText;
    @BindView(R.id.suggestion)
    TextView suggestion;
    /**
     * Adapter for the post list; the posts, scroll and search observers all write into it, and it
     * calls back into this fragment for row actions.
     */
    private ForumPopularPostsAdapter postAdapter1;

    private static final String TAG = "ForumUserSuggestion";
    private User user;
    private int pagecount = 1;
    private LinearLayoutManager manager;
    private int currentItem, scrolledOutItem, totalItem, itemPosition;
    /**
     * Total posts in the category, taken from the post-count response; it is 0 until that response
     * arrives and is the second argument of every posts and search request.
     */
    private int postCount;
    private int totalPageCount = 1;
    /**
     * Category key sent with the count, posts and search requests and passed to the listener's
     * topic and ask-question actions.
     */
    private final String category = "userSuggestion";
    /**
     * Ordering value sent with each posts request; it starts as the value the filter maps "Recent
     * Posts" to.
     */
    private String filterItem = "%";

    boolean isScrolling = false;
    /**
     * Labels for the filter spinner; onItemSelected compares against these exact strings, so a
     * changed label needs the same change there.
     */
    private final ArrayList<String> filterData = new ArrayList<>();
    /**
     * Set by the first like or dislike and not reset in this class, so any later post-count result
     * also runs getSuggestion's scroll-restoring branch.
     */
    private boolean flag = false;
    /**
     * Held so the next scroll-restoring getSuggestion call can remove it before registering its
     * replacement.
     */
    private Observer<MyData<ForumPostsStatus>> scrollObserver;

    @Override
    public View inflateUI(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_forum_user_suggestion, container, false);
    }

    public static ForumUserSuggestion newInstance() {
        return new ForumUserSuggestion();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setupUI() {
        // The list stays hidden behind the loading state until a non-empty post list makes it
        // visible.
        discussion.setVisibility(View.GONE);
        loading();
        filterData.clear();
        filterData.add(0, "Recent Posts");
        filterData.add(1, "Most Like");
        filterData.add(2, "Most View");
        filterData.add(3, "Most Comment");
        filterData.add(4, "My Posts");
        // getUsername is called on this user in the count, posts and search requests, starting
        // with fetchPostCount at the end of this method.
        user = viewModel.getUser();
        // Passing this as the selection listener routes row taps back to onReplyClick, onLikeClick
        // and onDislikeClick.
        postAdapter1 = new ForumPopularPostsAdapter(getActivity(), listener, this);
        postAdapter1.clear();
        initializeRecyclerView(getContext(), discussion, "linear_layout_manager", false, 0);
        discussion.setAdapter(postAdapter1);
        ArrayList<ForumPosts> listFinish = new ArrayList<>();
        manager = new LinearLayoutManager(getContext());
        discussion.setLayoutManager(manager);
        topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTopicClick(category);
            }
        });
        community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCommunityClick();
            }
        });
        leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openLeaderBoardList();
            }
        });
        suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAskQuestionClick(category);
            }
        });

        // Only a successful response with data replaces the shown rows, filtered by the current
        // search text; an error just ends the loading state, and other states are ignored.
        viewModel.getForumPostsOnSearch().observe(getViewLifecycleOwner(), searchData -> {
            if (searchData != null && searchData.isSuccess() && searchData.getData() != null) {
                postAdapter1.setSearchResults(findposts(searchText.getText().toString()));
                doneLoading();
            } else if (searchData != null && searchData.isError()) {
                doneLoading();
            }
        });
        // Posts are fetched only from here, after the count arrives, because the count is sent
        // with the posts request.
        viewModel.getForumPostsCount().observe(getViewLifecycleOwner(), forumPostCountMyData -> {
            if (forumPostCountMyData != null) {
                postCount = forumPostCountMyData.consumeData().getCount();
                getSuggestion(flag);
                // ten posts per page, plus one page for the remainder
                totalPageCount = postCount / 10;
                // For example, 25 posts give 2 from the division and 3 after this step; 20 give 2,
                // and 0 gives 0.
                if ((postCount % 10) > 0) {

                    totalPageCount++;
                }
                doneLoading();
                if (pagecount < totalPageCount) {
                    loadmore.setVisibility(View.GONE);
                } else {
                    loadmore.setVisibility(View.GONE);
                }
            }
        });
        // This request starts the chain: its result reaches the count observer above, which
        // fetches the posts.
        viewModel.fetchPostCount(user.getUsername(), category);
    }

    /**
     * With flag false, the observer handles empty, null and error results and shows a placeholder
     * for an empty list. With flag true, it only swaps in the new list and restores the scroll
     * position. Either way a fetch follows and the search box listener is set again. A flag-true
     * call replaces the scroll observer of an earlier one, so repeated likes do not stack them.
     */
    public void getSuggestion(boolean flag) {
        if (!flag) {
            viewModel.getForumPosts().observe(getViewLifecycleOwner(), myData -> {
                if (myData.getData() != null) {
                    ForumPostsStatus postsData = myData.consumeData();
                    if (postsData.getPostsList() != null) {

                        // The post adapter is set again because an earlier empty result may have
                        // replaced it with the placeholder.
                        if (postsData.getPostsList().size() != 0) {
                            doneLoading();
                            discussion.setAdapter(postAdapter1);
                            postAdapter1.clear();
                            postAdapter1.addAll(postsData.getPostsList());
                            discussion.setVisibility(View.VISIBLE);
                        } else {
                            postAdapter1.clear();
                            discussion.setAdapter(new PlaceholderAdapter("No posts found"));
                            doneLoading();
                        }
                    } else {
                        if (listener != null) {
                            discussion.setVisibility(View.GONE);
                            doneLoading();
                        }
                    }
                } else if (myData.isError()) {
                    if (listener != null) {
                        discussion.setVisibility(View.GONE);
                        doneLoading();
                    }
                }
            });
        } else {
            if (scrollObserver != null) {
                viewModel.getForumPosts().removeObserver(scrollObserver);
            }
            scrollObserver = myData -> {
                if (myData.getData() != null) {
                    ForumPostsStatus postsData = myData.consumeData();
                    postAdapter1.clear();
                    postAdapter1.addAll(postsData.getPostsList());
                    // itemPosition was recorded by the like or dislike handler before this
                    // observer was installed.
                    discussion.scrollToPosition(itemPosition);
                }
            };
            viewModel.getForumPosts().observe(getViewLifecycleOwner(), scrollObserver);
        }
        fetchData();

        // The listener is set again on each call, replacing the previous one; returning false
        // leaves the action unconsumed, so the default handling still runs.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchFunctionViewUpdate(searchText.getText().toString());
                return false;
            }
        });


    }

    /**
     * Sends the request first and then shows loading; the posts observer registered by
     * getSuggestion ends the loading state when the response arrives.
     */
    public void fetchData() {
        viewModel.fetchForumPosts(1, postCount, user.getUsername(), category, filterItem);
        loading();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("User Suggestion");
        }
    }

    /**
     * Asks for the posts matching the text; the search observer in setupUI shows them and ends
     * the indicator started here. The search always uses "mostLike" ordering, whatever
     * filterItem is.
     */
    private void searchFunctionViewUpdate(String string) {
        AndroidLogger.v(getActivity(), TAG, "searchFunctionViewUpdate()");
        loading();
        viewModel.fetchPostsOnSearch(1, postCount, user.getUsername(), string, category, "mostLike");
    }

    /**
     * Case-insensitive substring match on post bodies, lower-cased with the default locale; empty
     * text matches every post. The list filtered is the search response just received.
     */
    private ArrayList<ForumPosts> findposts(String text) {
        AndroidLogger.v(getActivity(), TAG, "findVehiclesByNameOrVIN()");
        ArrayList<ForumPosts> results = new ArrayList<>();
        MyData<ForumPostsStatus> postList = viewModel.getForumPostsOnSearch().getValue();
        if (postList != null && postList.getData() != null) {
            ForumPostsStatus statuses;
            // requireNonNull makes a null from consumeData fail at once with a
            // NullPointerException rather than later in the loop.
            statuses = Objects.requireNonNull(postList.consumeData());
            List<ForumPosts> productList = statuses.getPostsList();
            for (int i = 0; i < productList.size(); i++) {
                ForumPosts product = productList.get(i);
                // For example, the text "Oil" matches a body "Engine oil change", since both sides
                // are lower-cased before the contains test.
                if (product.getBody().toLowerCase().contains(text.toLowerCase())) {
                    results.add(product);
                }
            }
        }
        return results;
    }

    @Override
    public void onSelected(ForumPosts post) {
        String username = user.getUsername();
    }

    @Override
    public void onReplyClick(ForumPosts forumPosts, int pos) {
        // Hands the tapped post to the host listener; the position is not used.
        listener.onSubmmissionClick(forumPosts);
    }

    @Override
    public void onLikeClick(ForumPosts mpPosts, int position) {
        // The vote is sent and posts are fetched. itemPosition is stored before
        // getSuggestion(true) installs the observer that scrolls back to it, and that call sends
        // one more posts request.
        viewModel.addLikeDislike(mpPosts.getId(), "Like");
        flag = true;
        fetchData();
        itemPosition = position;
        getSuggestion(flag);
    }

    @Override
    public void onDislikeClick(ForumPosts mpPosts, int position) {
        // Same sequence as onLikeClick, with a "Dislike" vote.
        viewModel.addLikeDislike(mpPosts.getId(), "Dislike");
        flag = true;
        fetchData();
        itemPosition = position;
        getSuggestion(flag);
    }

    @OnClick(R.id.userforum_filter)
    void onFilterClick() {
        View filterView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_userforum_filter, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog succesDialog = builder.create();
        succesDialog.setView(filterView);
        // show() comes before the findViewById calls below because the dialog's content, including
        // the custom view, is installed only when show() creates the dialog.
        succesDialog.show();
        // The adapter wraps filterData itself, so the spinner lists the labels setupUI added.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_drop_down_item, filterData);


        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        Spinner spinner = succesDialog.findViewById(R.id.filter_forum);
        Button btnok = succesDialog.findViewById(R.id.forum_filter_submit);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setEnabled(true);
        spinnerArrayAdapter.notifyDataSetChanged();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                // The chosen label is mapped to the value stored in filterItem; for example,
                // picking "Most View" stores "mostview". Nothing is fetched until OK is pressed.
                String filter = spinnerArrayAdapter.getItem(i);

                if (filter.equals("Most Like")) {
                    filterItem = "mostlike";
                } else if (filter.equals("Recent Posts")) {
                    filterItem = "%";
                } else if (filter.equals("Most Comment")) {
                    filterItem = "MostComment";
                } else if (filter.equals("Most View")) {
                    filterItem = "mostview";
                } else if (filter.equals("My Posts")) {
                    filterItem = "ByMe";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                filterData.clear();

            }
        });


        // The request uses the filterItem the spinner last set, and the dialog closes right away,
        // before the response arrives.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchData();

                succesDialog.dismiss();
            }
        });

    }

    @Override
    public String tag() {
        return TAG;
    }
}
