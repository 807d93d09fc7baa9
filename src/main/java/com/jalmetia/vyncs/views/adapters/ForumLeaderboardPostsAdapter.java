/*
 * Shows the posts of one leaderboard user. Each row splits the post body on "^" into title and
 * description, shows author and category, turns the posted-on value into a short date and loads a
 * profile image. The image URL is fixed at construction, so every row shows the same picture.
 * clear and addAll here change only the list, so the caller calls notifyDataSetChanged afterwards.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.LeaderboardPostList;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ForumLeaderboardPostsAdapter extends RecyclerView.Adapter<ForumLeaderboardPostsAdapter.LeaderboardPostsViewHolder> {

    private List<LeaderboardPostList> forumPostList = new ArrayList<>();
    private LayoutInflater inflater;
    private MainControllerListener listener;
    private Context context;
    private String imgUrl;
    private ImageLoader imageLoader;

    public ForumLeaderboardPostsAdapter(Context context, String imgUrl,MainControllerListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.imgUrl = imgUrl;
        this.context = context;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public LeaderboardPostsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.list_leaderboard_posts, parent, false);
        return new LeaderboardPostsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final LeaderboardPostsViewHolder holder, int position) {
        LeaderboardPostList posts = forumPostList.get(position);
        final String proPic = posts.getBody();
        // Three parts mean a reply: "T^x^D" shows "Re: T" with description "D", and the middle
        // part is not shown. With any other count, part[0] is the title and part[1] the
        // description, so a body must contain at least one "^".
        final String[] part = proPic.split("\\^");
        final int length = part.length;
        if(length == 3){
            holder.title.setText("Re: "+ part[0]);
            holder.askedDescription.setText(part[2]);
        } else{
            holder.title.setText(part[0]);
            holder.askedDescription.setText(part[1]);
        }
        holder.userName.setText(posts.getPostedBy());
        holder.category.setText(posts.getCategory());
        // Extract the epoch millis from a "/Date(millis-offset)/" style value
        String postedon = posts.getPostedOn();
        // Drops everything up to and including "(", so "/Date(123456-0500)/" becomes
        // "123456-0500)/". The next step cuts at "-" and leaves "123456".
        postedon = postedon.substring(postedon.indexOf("(")+1);
        try {
            postedon = postedon.substring(0, postedon.indexOf("-"));
        }catch (Exception e){
            int end = postedon.indexOf("+");
            if (end < 0) end = postedon.indexOf(")");
            postedon = postedon.substring(0, end < 0 ? postedon.length() : end);
        }
        // If neither "-" nor "+" follows the number, it ends at ")" or at the end of the value.
        Long timeint = Long.parseLong(postedon);
        // The Long is formatted as epoch milliseconds in the default time zone, giving abbreviated
        // month, day and year joined by dashes.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM-dd-yyyy");
        holder.dateTime.setText(formatter.format(timeint));
        // Every row uses the same imgUrl, and the placeholder shows while the image loads.
        Glide.with(context).load(imgUrl).placeholder(R.drawable.noprofile).into(holder.profileImage);
    }

    @Override
    public int getItemCount() {
        return forumPostList.size();
    }

    /**
     * Does not notify the RecyclerView; call notifyDataSetChanged after clear and addAll.
     */
    public void clear() {
        forumPostList.clear();
    }

    public void addAll(List<LeaderboardPostList> list) {
        forumPostList.addAll(list);
    }

    public class LeaderboardPostsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lbUserImage)
        CircleImageView profileImage;

        @BindView(R.id.lbDescription)
        TextView askedDescription;

        @BindView(R.id.lbauthor_name)
        TextView userName;

        @BindView(R.id.lbforum_date)
        TextView dateTime;

        @BindView(R.id.lbtitle)
        TextView title;

        @BindView(R.id.category)
        TextView category;


        public LeaderboardPostsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
