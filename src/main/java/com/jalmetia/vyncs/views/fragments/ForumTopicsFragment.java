/*
 * Lists forum topics and hands the name of the chosen topic to the host listener. setupUI creates
 * the adapter, prepares the list, shows loading and registers an observer on the topics result,
 * and the observer fills the adapter and ends loading. The fragment itself is the adapter's
 * selection callback.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.ForumTopics;
import com.jalmetia.vyncs.models.Topics;
import com.jalmetia.vyncs.views.adapters.ForumTopicsAdapter;

public class ForumTopicsFragment extends VyncsFragment implements ForumTopicsAdapter.TopicSelectListener {

    @BindView(R.id.topic_list)
    RecyclerView topics;

    private ForumTopicsAdapter topicAdapter;

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_topics, container, false);
    }

    public static ForumTopicsFragment newInstance(String string) {
        return new ForumTopicsFragment();
    }

    @Override
    public void setupUI() {
        viewModel.fetchForumTopics();
        topicAdapter = new ForumTopicsAdapter(getActivity(), listener, this);
        initializeRecyclerView(getContext(), topics, "linear_layout_manager", false, 0 );
        loading();
        // The adapter is attached only when a non-empty list arrives; an empty one ends loading
        // too. A null list or an error ends loading only while a host listener is set.
        viewModel.getForumTopics().observe( getViewLifecycleOwner(), data -> {
            // A result that is neither a success with data nor an error is ignored, which leaves
            // loading shown.
            if (data.isSuccess() && data.getData() != null) {
                Topics postsList = data.consumeData();
                // The adapter is cleared before the list is checked, so a later empty or null
                // topic list also empties its data.
                topicAdapter.clear();
                if( postsList.getTopics() != null ) {
                    if( postsList.getTopics().size() != 0 ) {
                        topics.setAdapter(topicAdapter);
                        topicAdapter.addAll(postsList.getTopics());
                    }
                    doneLoading();
                }
                else {
                    if( listener != null )
                        doneLoading();
                }
            }
            else if (data.isError()) {
                if( listener != null )
                    doneLoading();
            }
        });
        viewModel.fetchForumTopics();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null)
            listener.showBackToolbar("Topics");
    }

    @Override
    public void onSelected(ForumTopics topic) {
        // Only the topic's name is passed on; listener must be non-null here.
        listener.openPostOfTopic(topic.getName());
    }


    @Override
    public String tag() {
        return null;
    }
}
