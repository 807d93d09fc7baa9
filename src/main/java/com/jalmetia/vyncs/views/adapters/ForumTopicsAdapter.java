/*
 * Lists forum topics by name in a RecyclerView and passes a tapped topic to a TopicSelectListener.
 * Rows come from forumTopicsList, which addAll appends to and clear empties, each followed by a
 * full refresh. Every row binds its own click listener, so a reused holder always reports the
 * topic it currently shows.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.ForumTopics;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

import java.util.ArrayList;
import java.util.List;

public class ForumTopicsAdapter extends RecyclerView.Adapter<ForumTopicsAdapter.TopicsViewHolder> {

    private List<ForumTopics> forumTopicsList = new ArrayList<>();
    private LayoutInflater inflater;
    private MainControllerListener listener;

    private TopicSelectListener topicListener;

    public ForumTopicsAdapter(Context context, MainControllerListener listener, TopicSelectListener topicSelectListener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.topicListener = topicSelectListener;
    }


    @NonNull
    @Override
    public TopicsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_forum_topics, parent, false);
        return new TopicsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicsViewHolder holder, int position) {
        final ForumTopics topics = forumTopicsList.get(position);
        // A null entry gets blank text and no click listener, so a reused holder neither shows nor
        // reports the topic it displayed last.
        if(topics!=null)
        {
            holder.topic.setText(topics.getName());

            // The listener captures this position's topic. Rebinding the holder replaces it with
            // the new topic's listener.
            holder.topicContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicListener.onSelected(topics);
                }
            });
        }
        else
        {
            holder.topic.setText(null);
            holder.topicContainer.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return forumTopicsList.size();
    }

    public void clear() {
        forumTopicsList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so call clear first to show a new set. A null list throws from
     * ArrayList.addAll.
     */
    public void addAll(List<ForumTopics> lists) {
        forumTopicsList.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields by id in the constructor, through the matching
     * ViewBinding class.
     */
    public class TopicsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.topic_container)
        LinearLayout topicContainer;
        @BindView(R.id.topic_text)
        TextView topic;

        public TopicsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Implemented by the host screen to react to a tap on a topic's container.
     */
    public interface TopicSelectListener {
        void onSelected(ForumTopics topics);
    }
}
