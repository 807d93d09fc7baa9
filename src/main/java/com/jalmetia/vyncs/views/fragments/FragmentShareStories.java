/*
 * Shows the "shareStories" forum category and lets the user search it, sort it and open the
 * related topic, ask, leaderboard and community screens through listener. setupUI registers the
 * observers and asks for the category's post count. The count observer stores postCount and calls
 * getShareStories. getShareStories observes the posts and calls fetchData, which requests page 1
 * with postCount and the current filterItem. A search sends fetchPostsOnSearch, and its observer
 * narrows the returned posts locally by body text. The filter dialog only changes filterItem; its
 * submit button calls fetchData again. Reply, like and dislike taps from the adapter come back
 * through the PostSelectListener methods.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

/**
 * Share Stories forum fragment. Displays a list of shared story posts.
 */
public class FragmentShareStories extends VyncsFragment implements ForumPopularPostsAdapter.PostSelectListener {

    private static final String TAG = "ForumShareStories";
    /**
     * Category key sent with every count, posts and search request, and passed to listener when
     * the topic or share screens open.
     */
    private final String category = "shareStories";
    @BindView(R.id.story_topic)
    TextView topic;
    @BindView(R.id.share_a_story)
    TextView share;
    @BindView(R.id.discussion)
    RecyclerView discussion;
    @BindView(R.id.searchText)
    EditText searchText;
    @BindView(R.id.story_learderboard)
    TextView leaderboard;
    @BindView(R.id.story_Community)
    TextView community;
    private ForumPopularPostsAdapter postAdapter;
    private User user;
    private LinearLayoutManager manager;
    @BindView(R.id.loadmore)
    TextView loadmore;
    /**
     * Sort key sent with fetchForumPosts; "%" is the "Recent Posts" value, and onFilterClick
     * replaces it with "mostlike", "MostComment" or "mostview" according to the spinner label.
     */
    private String filterItem = "%";
    private int currentItem, totalItem, scrolledOutItem;
    private int itemPosition;
    boolean isScrolling = false;
    private int totalPageCount = 1;
    /**
     * Last count from getForumPostsCount, passed after page 1 in every posts and search request;
     * for example, a count of 42 gives fetchForumPosts(1, 42, ...).
     */
    private int postCount;

    /**
     * Spinner labels in display order; onFilterClick matches these exact strings to pick
     * filterItem, so renaming a label here breaks that mapping.
     */
    private final ArrayList<String> filterData = new ArrayList<>();
    private ForumPopularPostsAdapter.PostSelectListener newlistener;

    @Override
    public View inflateUI(final LayoutInflater inflater, final ViewGroup container,
                          final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_stories, container, false);
    }

    public static FragmentShareStories newInstance() {
        return new FragmentShareStories();
    }

    @Override
    public void setupUI() {
        // The indicator stays up until the posts or search observer calls doneLoading.
        loading();
        // Cleared first so a second setupUI, after the view is re-created, does not list each
        // label twice.
        filterData.clear();
        filterData.add(0, "Recent Posts");
        filterData.add(1, "Most Like");
        filterData.add(2, "Most View");
        filterData.add(3, "Most Comment");
        user = viewModel.getUser();

        // The adapter gets listener for navigation and this fragment for reply, like and dislike
        // callbacks.
        postAdapter=new ForumPopularPostsAdapter(getActivity(),listener,this);
        initializeRecyclerView(getContext(), discussion, "linear_layout_manager", false, 0);
        postAdapter.clear();
        discussion.setAdapter(postAdapter);
        ArrayList<ForumPosts> postsListGet = new ArrayList<>();
        // Replaces whatever layout manager initializeRecyclerView set with a plain vertical
        // LinearLayoutManager.
        manager = new LinearLayoutManager(getContext());
        discussion.setLayoutManager(manager);

        topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicClick(category);
            }
        });
        // Every editor action, including the keyboard's search or done key, starts a search;
        // returning false leaves the event unconsumed, so default handling still runs.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                searchFunctionViewUpdate(searchText.getText().toString());

                return false;
            }
        });
        // Successful results are filtered locally by the current search text. An error only ends
        // loading. Null or in-progress values are ignored, so the indicator stays up.
        viewModel.getForumPostsOnSearch().observe(getViewLifecycleOwner(), searchData -> {
            if (searchData != null && searchData.isSuccess() && searchData.getData() != null) {
                // findposts reads the held search value again through getValue instead of using
                // searchData.
                postAdapter.setSearchResults(findposts(searchText.getText().toString()));
                doneLoading();
            } else if (searchData != null && searchData.isError()) {
                doneLoading();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAskQuestionClick(category);
            }
        });

        leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openLeaderBoardList();
            }
        });

        community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommunityClick();
            }
        });

        // Non-null count updates set postCount and start the posts chain; a null value leaves
        // postCount at 0 and loads nothing.
        viewModel.getForumPostsCount().observe(getViewLifecycleOwner(), forumPostCount -> {
            if(forumPostCount != null) {
                postCount = Integer.valueOf(forumPostCount.consumeData().getCount());
                getShareStories();
            }
        });

        // Starts the whole chain: no posts are requested until this count arrives.
        viewModel.fetchPostCount(user.getUsername(),category);
    }

    /**
     * Shared by the count chain and the filter dialog's submit button, so both always use the
     * latest postCount and filterItem.
     */
    public void fetchData(){
        viewModel.fetchForumPosts(1, postCount, user.getUsername(), category,filterItem);
        loading();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Share Stories");
        }
    }

    private void searchFunctionViewUpdate(String search) {
        AndroidLogger.v(getActivity(), TAG, "searchFunctionViewUpdate()");
        loading();
        // Searches always send "mostLike" as the sort key, whatever filterItem holds.
        viewModel.fetchPostsOnSearch(1, postCount, user.getUsername(), search,category,"mostLike");
    }

    /**
     * Case-insensitive substring match on post bodies only. Matches come from the search result
     * held by getForumPostsOnSearch, which the search request answers. With no held result, an
     * empty list is returned.
     */
    private ArrayList<ForumPosts> findposts(final String search) {
        AndroidLogger.v(getActivity(), TAG, "findVehiclesByNameOrVIN()");
        final ArrayList<ForumPosts> postsArrayList = new ArrayList<>();
        MyData<ForumPostsStatus> forumpostsListStatus = viewModel.getForumPostsOnSearch().getValue();
        if (forumpostsListStatus != null && forumpostsListStatus.getData() != null) {
            ForumPostsStatus posts = forumpostsListStatus.consumeData();
            ForumPostsStatus forumStatus = Objects.requireNonNull(posts);
            List<ForumPosts> postsList = forumStatus.getPostsList();
            for (int index = 0; index < postsList.size(); index++) {
                ForumPosts posts1 = postsList.get(index);
                // Both sides are lowercased, so searching "Trip" matches a body containing "road
                // trip".
                if (posts1.getBody().toLowerCase().contains(search.toLowerCase())) {
                    postsArrayList.add(posts1);
                }
            }
        }
        return postsArrayList;

    }

    @Override
    public void onSelected(ForumPosts item) {
        final String usrname = user.getUsername();

    }

    @Override
    public void onReplyClick(ForumPosts post, int postPos) {
        // Opens the submission screen for the post through listener; the position is not used.
        listener.onSubmmissionClick(post);
    }

    @Override
    public void onLikeClick(ForumPosts post, int postPos) {
        // Sends the literal "Like"; nothing here reloads the list, so counts shown change only on
        // the next fetch.
        viewModel.addLikeDislike(post.getId(),"Like");
    }

    @Override
    public void onDislikeClick(ForumPosts post, int postPos) {
        viewModel.addLikeDislike(post.getId(),"Dislike");
    }

    /**
     * Each posts update replaces the whole list. A non-empty list shows the RecyclerView. An empty
     * list clears it and hides it with INVISIBLE, which keeps its space. A null list only ends
     * loading, and only while listener is set. A missing payload ends loading and shows a toast.
     */
    public void getShareStories() {
        viewModel.getForumPosts().observe(getViewLifecycleOwner(),postsListStatusData -> {
            if (postsListStatusData.getData() != null) {
                final ForumPostsStatus forumPostsStatus = postsListStatusData.consumeData();
                if (forumPostsStatus.getPostsList() != null) {
                    if (forumPostsStatus.getPostsList().size() != 0) {
                        discussion.setVisibility(View.VISIBLE);
                        // The adapter is set again, because the view may have been hidden or the
                        // adapter detached since the last update.
                        discussion.setAdapter(postAdapter);
                        postAdapter.clear();
                        postAdapter.addAll(forumPostsStatus.getPostsList());
                        doneLoading();
                    } else {
                        postAdapter.clear();
                        discussion.setVisibility(View.INVISIBLE);
                        doneLoading();
                    }

                } else if (listener != null) {
                    doneLoading();
            }
            } else {
                doneLoading();
                Toast.makeText(getContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // The request goes out after the observer is registered, so this update reaches the
        // observer above.
        fetchData();
    }

    @OnClick(R.id.userforum_filter)
    void onFilterClick() {
        // Builds a new dialog on every click, with a spinner of filterData labels and a submit
        // button.
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View success = inflater.inflate(R.layout.dialog_userforum_filter, null);
        final AlertDialog succesDialog = new AlertDialog.Builder(getContext()).create();
        succesDialog.setView(success);
        // The dialog is shown before the lookups because an AlertDialog installs its content only
        // when shown, so findViewById would return null before this.
        succesDialog.show();
        // Uses the application context for the adapter, with the same item layout for the closed
        // spinner and its drop-down.
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                getActivity().getApplicationContext(), R.layout.spinner_drop_down_item, filterData);

        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        final Spinner spinner = succesDialog.findViewById(R.id.filter_forum);
        final Button button = succesDialog.findViewById(R.id.forum_filter_submit);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setEnabled(true);
        spinnerArrayAdapter.notifyDataSetChanged();
        // Choosing a label only sets filterItem. A Spinner also reports its initial position 0
        // when laid out, so opening the dialog resets filterItem to "%" until another label is
        // chosen.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, final View view, final int position, final long id) {

                final String item=spinnerArrayAdapter.getItem(position);
                if (item.equals("Most Like")) {
                    filterItem = "mostlike";
                } else if (item.equals("Recent Posts")) {
                    filterItem = "%";
                } else if (item.equals("Most Comment")) {
                    filterItem = "MostComment";
                } else if (item.equals("Most View")) {
                    filterItem = "mostview";
                } else if (item.equals("My Posts")) {
                    filterItem = "ByMe";
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
                    filterData.clear();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refetches with the chosen filterItem, then closes the dialog.
                fetchData();
                succesDialog.dismiss();
            }
        });
    }
}
