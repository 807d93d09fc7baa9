/*
 * Shows the admin-desk forum category as a post list with search, an ordering filter and like and
 * dislike buttons. setupUI wires the header actions and the search box, registers the search and
 * post-count observers and asks for the count. The count observer stores postCount and calls
 * getAdminPosts, which registers a posts observer and calls fetchData to request posts with the
 * stored count and filterItem. A like or dislike sends the vote, records the tapped row and makes
 * getAdminPosts install an observer that refills the list and scrolls back to it. The filter
 * dialog sets filterItem, and its OK button fetches again.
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
import android.widget.EditText;
import android.widget.ImageView;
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
import com.jalmetia.vyncs.views.adapters.ForumPopularPostsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FragmentForumAdminDesk extends VyncsFragment implements ForumPopularPostsAdapter.PostSelectListener {

    private static final String TAG = "FroumAdminDesk";
    private User user;
    @BindView(2696)
    TextView topic;
    @BindView(R.id.ask_community)
    TextView community;
    @BindView(R.id.discussion)
    RecyclerView discussion;
    /**
     * Adapter for the post list; the posts, scroll and search observers all write into it, and it
     * sends row actions back to this fragment.
     */
    private ForumPopularPostsAdapter postAdapter;
    private int pagecount = 1;
    @BindView(2691)
    TextView learderboard;
    @BindView(R.id.loadmore)
    TextView loadmore;
    @BindView(R.id.searchText)
    EditText searchText;
    @BindView(R.id.ask_que)
    TextView askQues;

    @BindView(R.id.userforum_admin_filter)
    ImageView userforum_admin_filter;
    private LinearLayoutManager manager;

    private int currentItem,itemPosition;
    private int scrolledOutItem;
    private int totalItem;
    /**
     * Total posts in the category, taken from the post-count response; it is 0 until that response
     * arrives and is the second argument of every posts and search request.
     */
    private int postCount;
    private int totalPageCount = 1;
    /**
     * Category key sent with every request and passed to the listener's topic and ask-question
     * actions.
     */
    private final String category = "adminDesk";
    /**
     * Ordering value for posts requests; it starts as the value "Recent Posts" maps to in the
     * filter.
     */
    private String filterItem = "%";
    boolean  isScrolling = false;
    public static FragmentForumAdminDesk newInstance() {
        return new FragmentForumAdminDesk();
    }

    /**
     * Labels for the filter spinner, matched by exact string in onItemSelected; this list has four
     * entries.
     */
    private final ArrayList<String> filterData = new ArrayList<>();
    /**
     * Set by the first like or dislike and not reset in this class, so a later post-count result
     * also takes the scroll-restoring branch of getAdminPosts.
     */
    private boolean flag = false;
    /**
     * Held so the next scroll-restoring call can remove it before adding its replacement.
     */
    private Observer<MyData<ForumPostsStatus>> scrollObserver;
    @Override
    public View inflateUI(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_forum_admin_desk, container, false);
    }

    @Override
    public void setupUI() {
        loading();
        filterData.clear();
        filterData.add(0, "Recent Posts");
        filterData.add(1, "Most Like");
        filterData.add(2, "Most View");
        filterData.add(3, "Most Comment");
        // The user's name is read in every count, posts and search request, starting with the
        // fetchPostCount at the end of this method.
        user = viewModel.getUser();
        postAdapter = new ForumPopularPostsAdapter(getActivity(), listener, this);
        initializeRecyclerView(getContext(), discussion, "linear_layout_manager", false, 0);
        postAdapter.clear();
        discussion.setAdapter(postAdapter);
        ArrayList<ForumPosts> listFinish = new ArrayList<>();
        manager = new LinearLayoutManager(getContext());
        discussion.setLayoutManager(manager);


        topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTopicClick(category);
            }
        });
        learderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openLeaderBoardList();
            }
        });
        community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCommunityClick();
            }
        });
        askQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAskQuestionClick(category);
            }
        });

        // Registered once here; returning false leaves the editor action unconsumed, so its
        // default handling still runs.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchFunctionViewUpdate(searchText.getText().toString());
                return false;
            }
        });

        // A successful response with data replaces the rows, filtered by the current search text;
        // an error only ends loading.
        viewModel.getForumPostsOnSearch().observe(getViewLifecycleOwner(), searchData -> {
            if (searchData != null && searchData.isSuccess() && searchData.getData() != null) {
                postAdapter.setSearchResults(findposts(searchText.getText().toString()));
                doneLoading();
            } else if (searchData != null && searchData.isError()) {
                doneLoading();
            }
        });
        // Posts are requested only from here, once the count is known, since the count goes into
        // the posts request.
        viewModel.getForumPostsCount().observe(getViewLifecycleOwner(), forumPostCountMyData -> {
            if (forumPostCountMyData != null) {
                postCount = forumPostCountMyData.consumeData().getCount();
                getAdminPosts(flag);
            }
        });

        loading();

        // Starts the chain: the count result reaches the observer above, which calls
        // getAdminPosts.
        viewModel.fetchPostCount(user.getUsername(),category);
    }



    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Admin Desk");
        }
    }


    /**
     * With flag false, every response clears the view and ends the loading state; a non-empty list
     * is then shown. With flag true, the list is replaced and scrolled back to
     * itemPosition, replacing the scroll observer of an earlier like. Each call then issues a fetch.
     */
    public void getAdminPosts(boolean flag) {
        if(!flag){
            viewModel.getForumPosts().observe(getViewLifecycleOwner(), myData -> {
                if (myData.getData() != null) {
                    ForumPostsStatus postsData = myData.consumeData();
                    discussion.setAdapter(postAdapter);
                    postAdapter.clear();
                    doneLoading();
                    if (postsData.getPostsList() != null){
                        if (postsData.getPostsList().size() != 0) {

                            postAdapter.addAll(postsData.getPostsList());
                        }
                    }
                }
            });

        }else {
            if (scrollObserver != null) {
                viewModel.getForumPosts().removeObserver(scrollObserver);
            }
            scrollObserver = myData -> {
                if (myData.getData() != null) {
                    ForumPostsStatus postsData = myData.consumeData();
                    postAdapter.clear();
                    postAdapter.addAll(postsData.getPostsList());
                    // itemPosition was stored by the like or dislike handler before this observer
                    // was installed.
                    discussion.scrollToPosition(itemPosition);
                }
            };
            viewModel.getForumPosts().observe(getViewLifecycleOwner(), scrollObserver);

        }
        fetchData(pagecount);
    }

    /**
     * Asks for the posts matching the text; the search observer in setupUI shows them. The search
     * always uses "mostLike" ordering.
     */
    private void searchFunctionViewUpdate(String string) {
        AndroidLogger.v(getActivity(), TAG, "searchFunctionViewUpdate()");
        loading();
        viewModel.fetchPostsOnSearch(1,postCount,user.getUsername(),string,category,"mostLike");
    }
    /**
     * Case-insensitive substring match on post bodies from the search response just received.
     */
    private ArrayList<ForumPosts> findposts(String text) {
        AndroidLogger.v(getActivity(), TAG, "findVehiclesByNameOrVIN()");
        ArrayList<ForumPosts> results = new ArrayList<>();
        // Reads the latest search response held by the LiveData rather than taking a list as
        // input.
        MyData<ForumPostsStatus> postList = viewModel.getForumPostsOnSearch().getValue();
        if (postList != null && postList.getData() != null) {
            ForumPostsStatus statuses;
            // requireNonNull makes a null from consumeData fail at once with a
            // NullPointerException rather than later in the loop.
            statuses = Objects.requireNonNull(postList.consumeData());
            List<ForumPosts> productList = statuses.getPostsList();
            for (int i = 0; i < productList.size(); i++) {
                ForumPosts product = productList.get(i);
                // For example, "brake" matches "Brake pads squeal" because both are lower-cased
                // first; empty text matches every post.
                if (product.getBody().toLowerCase().contains(text.toLowerCase())) {
                    results.add(product);
                }
            }

        }
        return results;
    }

    private void fetchData(int pagecount) {
        // Loading is shown before the request; the posts observer's doneLoading() ends it when a
        // response arrives.
        loading();
        // The request carries the current filterItem, so a filter change takes effect on the next
        // call.
        viewModel.fetchForumPosts(1, postCount, user.getUsername(),category,filterItem);
    }

    @OnClick(R.id.userforum_admin_filter)
    void onFilterClick() {
        // A new dialog and spinner adapter are built each time the filter icon is tapped.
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
                // picking "Most Comment" stores "MostComment". Nothing is fetched until OK is
                // pressed.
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
                fetchData(1);

                succesDialog.dismiss();
            }
        });

    }

    @Override
    public void onSelected(ForumPosts post) {
        String username = user.getUsername();
    }

    @Override
    public void onReplyClick(ForumPosts forumPosts, int position) {
        // Passes the tapped post to the host listener.
        listener.onSubmmissionClick(forumPosts);
        onPause();
    }

    @Override
    public void onLikeClick(ForumPosts mpPosts, int position) {
        // The vote is sent and posts are fetched. itemPosition is stored before
        // getAdminPosts(true) installs the observer that scrolls back to it, and that call sends
        // one more posts request.
        viewModel.addLikeDislike(mpPosts.getId(), "Like");
        flag = true;
        fetchData(pagecount);
        itemPosition = position;
        getAdminPosts(flag);
    }

    @Override
    public void onDislikeClick(ForumPosts mpPosts, int position) {
        // Same sequence as onLikeClick, with a "Dislike" vote.
        viewModel.addLikeDislike(mpPosts.getId(), "Dislike");
        flag = true;
        fetchData(pagecount);
        itemPosition = position;
        getAdminPosts(flag);
    }

    @Override
    public String tag() {
        return TAG;
    }
}
