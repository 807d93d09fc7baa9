/*
 * Shows the posts of one forum topic in a list, with a dialog to choose how they are ordered or
 * filtered. Loading runs in two steps: a count request for the topic and category, then, once a
 * positive count arrives, a posts request for range 1 to that count with the current filter value.
 * The observers registered in setupUI drive both steps and end the loading indicator. The count is
 * kept in a field so the filter dialog can reissue the posts request, and adapter callbacks pass
 * likes, dislikes and reply taps to the view model or the host listener.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.ForumPostCount;
import com.jalmetia.vyncs.models.ForumPosts;
import com.jalmetia.vyncs.models.ForumPostsStatus;
import com.jalmetia.vyncs.views.adapters.ForumPopularPostsAdapter;

import java.util.ArrayList;

public class ForumTopicPostFragment extends VyncsFragment
        implements ForumPopularPostsAdapter.PostSelectListener {

    private static final String TAG = "ForumTopicPostFragment";
    private static final String TOPIC = "TOPIC";
    public static final String CATEGORY = "Category";

    @BindView(R.id.topicPostDiscussion)
    RecyclerView topicPostDiscussion;
    @BindView(R.id.userForum_TopicPageFilter)
    ImageView TopicPageFilter;
    private ForumPopularPostsAdapter postAdapter;
    private LinearLayoutManager manager;
    /**
     * Filter value sent with each posts request; it starts as the value mapped to "Recent Posts"
     * and only the dialog's spinner changes it.
     */
    private String filterItem = "%";
    private final ArrayList<String> filterData = new ArrayList<>();
    public String topic = "topic";
    public String category = "askAnything";
    /**
     * Last positive post count received, used as the upper end of the requested range; it stays 0
     * until one arrives.
     */
    public int count = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Shows loading and asks for the count again, so returning to the screen reloads the list
        // through the count observer with the filter last chosen.
        loading();
        viewModel.fetchNoOfPostsOfTopic(category, topic);
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_topic_post, container, false);
    }

    public ForumTopicPostFragment() {
    }

    /**
     * Stores the topic name under the TOPIC key, where setupUI reads it back.
     */
    public static ForumTopicPostFragment newInstance(String string) {
        ForumTopicPostFragment fragment = new ForumTopicPostFragment();
        Bundle args = new Bundle();
        args.putString(TOPIC, string);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupUI() {
        loading();
        final Bundle bundle = getArguments();
        if( bundle != null ) {
            // Replaces the default "topic"; Bundle.getString gives null if the key is absent.
            topic = bundle.getString( TOPIC );
        }
        // Clearing first keeps a repeated setupUI from duplicating the entries; the order added
        // here is the order shown in the spinner.
        filterData.clear();
        filterData.add(0, "Recent Posts");
        filterData.add(1, "Most Like");
        filterData.add(2, "Most View");
        filterData.add(3, "Most Comment");
        filterData.add(4, "My Posts");

        postAdapter = new ForumPopularPostsAdapter(getActivity(), listener, this);
        postAdapter.clear();
        initializeRecyclerView(getContext(), topicPostDiscussion, "linear_layout_manager", false, 0 );
        topicPostDiscussion.setAdapter(postAdapter);
        // This manager replaces any that initializeRecyclerView set, so it is the one in effect.
        manager = new LinearLayoutManager(getContext());
        topicPostDiscussion.setLayoutManager(manager);
         // Every branch ends loading; only a "Success" status (case ignored) with a non-empty list
         // shows the list, and it replaces the adapter's contents so a new filter result does not
         // append to the old one.
         viewModel.getPostsOfTopic().observe(getViewLifecycleOwner(), data -> {
             if (data.getData() != null) {
                 ForumPostsStatus response = data.consumeData();
                 if (response.getStatus().getStatus().toString().equalsIgnoreCase("Success")) {
                     if (response.getPostsList().size() != 0) {
                         topicPostDiscussion.setVisibility(View.VISIBLE);
                         topicPostDiscussion.setAdapter(postAdapter);
                         postAdapter.clear();
                         postAdapter.addAll(response.getPostsList());
                         doneLoading();
                     } else {
                         topicPostDiscussion.setVisibility(View.INVISIBLE);
                         doneLoading();
                     }
                 } else {
                     topicPostDiscussion.setVisibility(View.INVISIBLE);
                     doneLoading();
                 }
             }else{
                 topicPostDiscussion.setVisibility(View.INVISIBLE);
                 doneLoading();
             }
         });

         // The count sets the range of one request. A count of 37 fetches posts 1 to 37. A count
         // of zero or less, or no count at all, makes no posts request and ends loading.
         viewModel.getNoOfPostsOfTopic().observe( getViewLifecycleOwner(), data -> {
             if( data.getData() != null ) {
                // This local count shadows the field, so this.count is needed to store the value.
                ForumPostCount count = data.consumeData();
                if( count.getCount() > 0 ) {
                    this.count = count.getCount();
                     viewModel.fetchPostsOfTopic(1, this.count, topic, category, filterItem);
                } else {
                    doneLoading();
                }
             } else {
                 doneLoading();
             }
         });
         viewModel.fetchNoOfPostsOfTopic(category, topic);
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null)
            listener.showBackToolbar( "Posts under " + topic );
    }

    @OnClick(R.id.userForum_TopicPageFilter)
    void onFilterClick() {
        LayoutInflater dialogLayout = LayoutInflater.from(getContext());
        View dialogForm = dialogLayout.inflate(R.layout.dialog_userforum_filter, null);
        final AlertDialog succesDialog = new AlertDialog.Builder(getContext()).create();
        succesDialog.setView(dialogForm);
        succesDialog.show();
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(),
                R.layout.spinner_drop_down_item, filterData);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        // The dialog builds its content when shown, so these lookups come after show(); both views
        // come from the dialog_userforum_filter layout.
        final Spinner spinner = succesDialog.findViewById(R.id.filter_forum);
        Button filterBtn = succesDialog.findViewById(R.id.forum_filter_submit);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setEnabled(true);
        spinnerArrayAdapter.notifyDataSetChanged();
        // The spinner also reports its first selection when laid out, so opening the dialog resets
        // filterItem to the first entry's value unless another is picked. Each label maps to one
        // fixed value; picking "Most Like", for example, stores "mostlike", which the submit
        // button then sends.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String filterItemS = spinnerArrayAdapter.getItem(position);
                if( filterItemS.equals( "Most Like" ) ) {
                    filterItem = "mostlike";
                }
                else if( filterItemS.equals( "Recent Posts" ) ) {
                    filterItem = "%";
                }
                else if( filterItemS.equals( "Most Comment" ) ) {
                    filterItem = "MostComment";
                }
                else if( filterItemS.equals( "Most View" ) ) {
                    filterItem = "mostview";
                }
                else if( filterItemS.equals( "My Posts" ) ) {
                    filterItem = "ByMe";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                filterData.clear();
            }
        });
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the stored count as the range end along with the chosen filter; count is
                // still 0 here if no positive count has arrived yet.
                loading();
                viewModel.fetchPostsOfTopic(1, count, topic, category, filterItem);
                succesDialog.dismiss();
            }
        });
    }

    @Override
    public void onSelected(ForumPosts posts) {
    }

    @Override
    public void onReplyClick(ForumPosts posts, int position) {
        // There is no null check on listener here, so the host listener must be attached before a
        // reply tap.
        listener.onSubmmissionClick(posts);
    }

    @Override
    public void onLikeClick(ForumPosts posts, int position) {
        // Sends the post id with the fixed action text "Like"; no list refresh is requested here.
        viewModel.addLikeDislike(posts.getId(), "Like");
    }

    @Override
    public void onDislikeClick(ForumPosts posts, int position) {
        viewModel.addLikeDislike(posts.getId(), "Dislike");
    }

    @Override
    public String tag() {
        return TAG;
    }
}
