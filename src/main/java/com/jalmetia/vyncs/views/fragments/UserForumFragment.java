/*
 * Shows the "askAnything" forum posts in a list with search, a sort filter and like, dislike and
 * reply actions, loading data through the shared view model. setupUI wires the views and
 * observers, then asks for the post count. When the count arrives, getposts registers the posts
 * observer and fetchData requests posts using that count, the username and filterItem. The filter
 * dialog changes filterItem and fetches again, and the search box asks the view model for matches
 * that the search observer then filters locally by body text. Navigation and toolbar actions go
 * through listener.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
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

public class UserForumFragment extends VyncsFragment implements ForumPopularPostsAdapter.PostSelectListener {
  private static final String TAG = "UserFroum";
  private static final String MODE = "MODE";
  @BindView(R.id.ask_topic) TextView topic;
  @BindView(R.id.discussion) RecyclerView discussion;
  @BindView(R.id.ask_question) TextView askQues;
  @BindView(R.id.ask_learderboard) TextView learderboard;
  @BindView(R.id.ask_popular_posts) TextView ask_popular_posts;
  @BindView(R.id.userforum_filter) ImageView filter;
  private Dialog dialog;
  @BindView(R.id.searchText) EditText searchText;
  private User user;
  private ForumPopularPostsAdapter postAdapter;
  private Parcelable recyclerViewState;
  //PAGINATION
  private int currentItem;
  private int totalItem;
  private int scrolledOutItem;
  private int itemPosition;
  /**
   * Chooses the getposts branch when the post count arrives. The false branch handles the loading
   * and placeholder states; the true branch only refills the list and restores itemPosition.
   */
  boolean flag = false;
  private ForumPopularPostsAdapter.PostSelectListener newlistener;
  private LinearLayoutManager manager;
  /**
   * Filter value sent with each fetch; "%" matches the Recent Posts choice in the filter dialog.
   */
  private String filterItem = "%";

  /**
   * Passed to the count, list and search requests and to the topic and ask-question callbacks.
   */
  private final String category = "askAnything";

  /**
   * Set by the count observer and passed as the second argument of both the list request and the
   * search request.
   */
  private int postCount;
  private final ArrayList<String> filterData = new ArrayList<>();
  private int totalPageCount = 1;
  boolean isScrolling = false;

  public interface OnItemClickListener {
    /**
     * Callback for when an item has been selected.
     */
    void onItemClick(View view, int position);
  }

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public UserForumFragment() {
  }


  public static UserForumFragment newInstance(String mode) {
    UserForumFragment frag = new UserForumFragment();
    Bundle args = new Bundle();
    args.putString(MODE, mode);
    frag.setArguments(args);
    return frag;
  }

  @Override public String tag() {
    return TAG;
  }

  @Override public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_user_forum, container, false);
  }

  @Override
  public void onResume(){
    super.onResume();
  }

  @Override
  public void onPause(){
    super.onPause();
  }

  @Override public void setupUI() {
    // Cleared first so that a repeated setupUI does not duplicate the labels; their order is the
    // spinner order in onFilterClick.
    filterData.clear();
    filterData.add(0,"Recent Posts");
    filterData.add(1,"Most Like");
    filterData.add(2,"Most View");
    filterData.add(3,"Most Comment");
    filterData.add(4,"My Posts");
    user = viewModel.getUser();
    loading();
    // Without arguments the mode is empty and neither branch runs, so the two views keep their
    // layout visibility.
    String mode = getArguments() != null ? getArguments().getString(MODE) : "";
    if (mode.equalsIgnoreCase("ask_anything")) {
      askQues.setVisibility(View.VISIBLE);
      ask_popular_posts.setVisibility(View.VISIBLE);
    } else if (mode.equalsIgnoreCase("popular_posts")) {
      askQues.setVisibility(View.GONE);
      ask_popular_posts.setVisibility(View.GONE);
    }
    postAdapter = new ForumPopularPostsAdapter(getActivity(), listener,this);

    postAdapter.clear();

    // The layout manager set by this call is replaced three lines below by a new
    // LinearLayoutManager kept in manager.
    initializeRecyclerView(getContext(), discussion, "linear_layout_manager", false, 0);
    discussion.setAdapter(postAdapter);
    manager = new LinearLayoutManager(getContext());
    discussion.setLayoutManager(manager);

    topic.setOnClickListener(v -> listener.onTopicClick(category));
    askQues.setOnClickListener(v -> listener.onAskQuestionClick(category));
    learderboard.setOnClickListener(v-> listener.openLeaderBoardList());
    // Runs the search on any editor action; returning false lets the keyboard's default handling
    // of the action continue.
    searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        searchFunctionViewUpdate(searchText.getText().toString());
        return false;
      }
    });
    // Apart from the success check, the search observer ignores its payload and rebuilds the list
    // through findposts. findposts reads the same LiveData value and matches it against the
    // current text in the search box.
    viewModel.getForumPostsOnSearch().observe(getViewLifecycleOwner(), searchData -> {
      if (searchData != null && searchData.isSuccess() && searchData.getData() != null) {
        postAdapter.setSearchResults(findposts(searchText.getText().toString()));
        doneLoading();
      } else if (searchData != null && searchData.isError()) {
        doneLoading();
      }
    });
    viewModel.getForumPostsCount().observe(getViewLifecycleOwner(), postsCountData -> {
      if (postsCountData != null){
        postCount = Integer.valueOf(postsCountData.consumeData().getCount());
        // Each count that arrives starts the posts load through getposts.
        getposts(flag);
      }
    });
    // Starts the chain: first the count, then the posts.
    viewModel.fetchPostCount(user.getUsername(),category);
  }

  public void fetchData(){
    // Sends 1 and postCount as the first two arguments with the filter chosen in the dialog;
    // results reach the observer registered in getposts.
    viewModel.fetchForumPosts(1,postCount,user.getUsername(),category,filterItem);
    loading();
  }

  @Override public void toolbarAndOptions() {
    if (listener != null) {
      listener.showBackToolbar("User Forum");
    }
  }

  /**
   * Builds a new dialog from its layout on each click. The spinner and button are looked up after
   * show(), which installs the custom view in the dialog.
   */
  @OnClick(R.id.userforum_filter) void onFilterClick() {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View dynamic_alert_dialog_layout = layoutInflater.inflate(R.layout.dialog_userforum_filter, null);
    final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
    AlertDialog succesDialog = dialog.create();
    succesDialog.setView(dynamic_alert_dialog_layout);
    succesDialog.show();
    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.spinner_drop_down_item, filterData);
    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
    Spinner s = (Spinner) succesDialog.findViewById(R.id.filter_forum) ;
    Button filter = (Button) succesDialog.findViewById(R.id.forum_filter_submit);
    s.setAdapter(spinnerArrayAdapter);
    s.setEnabled(true);
    spinnerArrayAdapter.notifyDataSetChanged();

    s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps the label shown to the value the server filter takes; for example, position 1,
        // "Most Like", sets filterItem to "mostlike". The value only takes effect when the submit
        // button calls fetchData.
        String item = (String) spinnerArrayAdapter.getItem(position);
        if(item.equals("Most Like")){
          filterItem = "mostlike";
        }else if(item.equals("Recent Posts")){
          filterItem = "%";
        }else if(item.equals("Most Comment")){
          filterItem = "MostComment";
        }else if(item.equals("Most View")){
          filterItem = "mostview";
        }else if(item.equals("My Posts")){
          filterItem = "ByMe";
        }

      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        filterData.clear();

      }
    });
    filter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        fetchData();
        succesDialog.dismiss();
      }
    });

  }

  /**
   * When fla is false, registers an observer that fills the list, swaps in a "No posts found"
   * placeholder for an empty list and ends the loading state, then fetches. When fla is true,
   * registers an observer that replaces the list and scrolls to itemPosition, without fetching.
   */
  public void getposts(boolean fla){
    if(!fla){
      viewModel.getForumPosts().observe(getViewLifecycleOwner(), data -> {
        if (data.getData() != null) {
          ForumPostsStatus forumPostsStatus = data.consumeData();
          if (forumPostsStatus.getPostsList() != null) {
            if (forumPostsStatus.getPostsList().size() != 0) {
              doneLoading();
              // The adapter is set again because an earlier empty result may have replaced it with
              // the placeholder.
              discussion.setAdapter(postAdapter);
              postAdapter.clear();
              postAdapter.addAll(forumPostsStatus.getPostsList());
              doneLoading();
            } else {
              postAdapter.clear();
              discussion.setAdapter(new PlaceholderAdapter("No posts found"));
              doneLoading();
            }
          } else if (listener != null) {
            doneLoading();
          }
        } else if (data.isError() && listener != null) {
          doneLoading();
        }
      });
      fetchData();
    }else {
      viewModel.getForumPosts().observe(getViewLifecycleOwner(), data -> {
        if (data.getData() != null) {
          ForumPostsStatus forumPostsStatus = data.consumeData();
          postAdapter.clear();
          postAdapter.addAll(forumPostsStatus.getPostsList());
          discussion.scrollToPosition(itemPosition);
        }
      });
    }
  }


  /**
   * Shows the posts filtered by the search input.
   */
  private void searchFunctionViewUpdate(String textToSearch) {
    AndroidLogger.v(getActivity(), TAG, "searchFunctionViewUpdate()");
    loading();
    // Uses the same 1 and postCount arguments as fetchData, but with a fixed "mostLike" order
    // instead of filterItem; results arrive in the search observer in setupUI.
    viewModel.fetchPostsOnSearch(1,postCount, user.getUsername(),textToSearch,category,"mostLike");

  }

  /**
   * Find matching posts for search text.
   */
  private ArrayList<ForumPosts> findposts(String userSearchText) {
    AndroidLogger.v(getActivity(), TAG, "findposts()");

    ArrayList<ForumPosts> searchResults = new ArrayList<>();
    MyData<ForumPostsStatus> searchData = viewModel.getForumPostsOnSearch().getValue();
    // No value or no data gives an empty list. Matching is a case-insensitive substring test on
    // the body, so "oil" matches "Changed Oil today".
    if (searchData != null && searchData.getData() != null) {
      ForumPostsStatus status = searchData.consumeData();
      Objects.requireNonNull(status);
      List<ForumPosts> posts = status.getPostsList();
      for (int i = 0; i < posts.size(); i++) {
        ForumPosts post = posts.get(i);
        if (post.getBody().toLowerCase().contains(userSearchText.toLowerCase())) {
          searchResults.add(post);
        }
      }
    }
    return searchResults;
  }


  @Override public void onSelected(ForumPosts posts) {
    user.getUsername();
  }

  @Override
  public void onReplyClick(ForumPosts posts, int position) {
    // Hands the chosen post to the host through listener.
    listener.onSubmmissionClick(posts);
    onPause();
  }

  @Override
  public void onLikeClick(ForumPosts posts,  int position) {
      // The position argument is not used; only the post id and the "Like" or "Dislike" label go
      // to the view model.
      viewModel.addLikeDislike(posts.getId(),"Like");
  }

  @Override
  public void onDislikeClick(ForumPosts posts, int position) {
    viewModel.addLikeDislike(posts.getId(),"Dislike");
  }

  public void likePost(ForumPosts posts){
  }

}
