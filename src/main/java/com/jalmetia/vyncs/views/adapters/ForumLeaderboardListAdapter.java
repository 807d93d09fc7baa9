/*
 * Shows a forum leaderboard in which each entry is a single string with fields separated by "###":
 * name, profile image path or "-", like count and post count. onBindViewHolder splits that string
 * into the row's text and image. Tapping a row passes the unsplit string to
 * MainControllerListener.openLeaderBoard. Entries arrive through addAll, which appends, and clear
 * empties the list; both redraw.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ForumLeaderboardListAdapter extends RecyclerView.Adapter<ForumLeaderboardListAdapter.CountViewHolder> {

    private LayoutInflater inflater;
    private MainControllerListener listener;
    private Context context;
    private User user;
    /**
     * Raw "###"-joined rows. Each must hold at least four fields, or binding fails on the missing
     * index.
     */
    private List<String> forumLeaderboardCount = new ArrayList<>();
    private ImageLoader imageLoader;

    public ForumLeaderboardListAdapter(Context context, MainControllerListener listener, User user) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.user = user;
        this.context = context;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public CountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.list_leaderboardlist, parent, false);
        return new CountViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CountViewHolder holder, int position) {
        final String userData = forumLeaderboardCount.get(position);
        user.getUrl().replace("Webportal.asmx","");
        if (userData == null)
            return;
        // "N###-###12###5" gives name "N", no image, 12 likes and 5 posts. The counts and the
        // image field are trimmed, but the name is not.
        final String[] fields = userData.split("###");
        holder.uName.setText(fields[0]);
        holder.likecount.setText(fields[2].trim());
        holder.postcount.setText(fields[3].trim());
        // Any value other than "-" is treated as a host and path and loaded over https, with the
        // placeholder shown until the image arrives.
        if(!fields[1].trim().equals("-")) {
            holder.circleImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load("https://" + fields[1].trim()).placeholder(R.drawable.noprofile).into(holder.circleImageView);
        } else {
            // Clearing first cancels any load still pending from this holder's earlier row, which
            // could otherwise replace the placeholder.
            Glide.with(context).clear(holder.circleImageView);
            holder.circleImageView.setImageResource(R.drawable.noprofile);
        }
        // Passes the unsplit entry, so the receiver has to parse the same "###" format.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openLeaderBoard(userData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return forumLeaderboardCount.size();
    }

    public void clear() {
        forumLeaderboardCount.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<String> list) {
        forumLeaderboardCount.addAll(list);
        notifyDataSetChanged();
    }

    public class CountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.forumlist_uName)
        TextView uName;

        @BindView(R.id.forumlist_likecount)
        TextView likecount;

        @BindView(R.id.forumlist_postcount)
        TextView postcount;

        @BindView(R.id.layout_area)
        ConstraintLayout layout;

        @BindView(R.id.circleImageView3)
        CircleImageView circleImageView;

        public CountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface LeaderboardSelectListener{
        void onSelected(String model);
    }

}
