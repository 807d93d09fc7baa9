/*
 * Shows forum posts as rows in a RecyclerView, filling each row with the author, avatar, counts,
 * title and description, post date, an optional image and the current like or dislike state, and
 * passing taps on to a PostSelectListener. Rows come from forumPostList, which clear, addAll and
 * setSearchResults replace or extend before telling the RecyclerView to redraw. A like or dislike
 * tap changes the row's counts and icons on the spot and then notifies the listener. A long press
 * on the user's own post opens an edit dialog that sends the new text through the activity's
 * MainViewModel. The adapter must be built with a MainControllerActivity whose view model already
 * holds a user.
 */
package com.jalmetia.vyncs.views.adapters;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.models.ForumPosts;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ForumPopularPostsAdapter extends RecyclerView.Adapter<ForumPopularPostsAdapter.PopularPostsViewHolder> {
    private static final String TAG = ForumPopularPostsAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Used only for the post's attached image; avatars are loaded with Glide instead.
     */
    private ImageLoader imageLoader;
    MainControllerActivity mainController;
    public MainViewModel viewModel;
    private MainControllerListener listener;
    private PostSelectListener postSelectListener;
    /**
     * Read once in the constructor; every bind calls getUrl and getUsername on it, so it must not
     * be null by then.
     */
    private User user = null;

    /**
     * Shared by all rows: it is overwritten on each bind and read later by every row's long-press
     * and edit handlers.
     */
    String unamestr = "";

    private List<ForumPosts> forumPostList = new ArrayList<>();

    /**
     * The context is cast to MainControllerActivity, so any other Context throws
     * ClassCastException here.
     */
    public ForumPopularPostsAdapter(Context context, MainControllerListener listener, PostSelectListener postSelectListener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
        this.postSelectListener = postSelectListener;
        imageLoader = new ImageLoader(context);
        mainController = (MainControllerActivity) context;
        viewModel = mainController.getViewModel();
        user = viewModel.getUser();
    }

    @Override
    public PopularPostsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to its parent itself.
        View view = inflater.inflate(R.layout.list_forum_popular_posts, parent, false);
        return new PopularPostsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PopularPostsViewHolder holder, final int position) {
        final ForumPosts post = forumPostList.get(position);
        String url = user.getUrl();
        String url1 = url.replace("Webportal.asmx","");
        if (post != null) {

            // Replaces any row click listener left on a recycled item view with one that does
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            Log.e(TAG, "onBindViewHolder: " + post.getUserImg());

            // State 1 shows the solid like icon and disables the like container, 2 does the same
            // for dislike, and 0 restores both outlined icons and enables both containers. The
            // click handlers below read these enabled flags to decide whether the opposite vote
            // has to be undone.
            if(post.getLikeState() == 1){
                holder. like_container.setEnabled(false);
                holder. like.setVisibility(View.GONE);
                holder. like_solid.setVisibility(View.VISIBLE);
                holder.dislike_container.setEnabled(true);
                holder.dislike.setVisibility(View.VISIBLE);
                holder.dislike_solid.setVisibility(View.GONE);

            }else if(post.getLikeState() == 2){
                holder. dislike_container.setEnabled(false);
                holder. dislike.setVisibility(View.GONE);
                holder. dislike_solid.setVisibility(View.VISIBLE);
                holder.like_container.setEnabled(true);
                holder.like.setVisibility(View.VISIBLE);
                holder.like_solid.setVisibility(View.GONE);

            }else if (post.getLikeState() == 0){
                holder.like_container.setEnabled(true);
                holder.like.setVisibility(View.VISIBLE);
                holder.like_solid.setVisibility(View.GONE);
                holder.dislike_container.setEnabled(true);
                holder.dislike.setVisibility(View.VISIBLE);
                holder.dislike_solid.setVisibility(View.GONE);
            }
            holder.userName.setText(post.getPostedBy());
            // Each number is joined to an empty string so that setText receives text; setText(int)
            // would treat the number as a resource id.
            holder.likeCount.setText(post.getLikeCount() + "");
            holder.dislikeCount.setText(post.getDislikeCount() + "");
            holder.viewCount.setText(post.getView() + "");
            holder.replyCount.setText(post.getReplyCount() + "");
            // The body carries the title and description joined by a caret. split takes a regex,
            // so the caret is escaped. "Title^Text" gives parts[0] = "Title" and parts[1] =
            // "Text", so parts[1] needs at least one caret in the body.
            String[] parts = post.getBody().split("\\^");

            holder.title.setText(parts[0]);
            holder.askedDescription.setText(parts[1]);

            String mdate = post.getPostedOn();
            // Takes the millisecond value between the parentheses. For "(1500000000000)" the slice
            // is "1500000000000)". It has no '-', so substring(0, -1) throws, and the catch cuts
            // at ')' and leaves "1500000000000". For "(1500000000000-0500)" the cut at '-'
            // succeeds directly.
            String startDate = mdate.substring(mdate.indexOf("(") + 1);
            try {
                startDate = startDate.substring(0, startDate.indexOf("-"));
            } catch (Exception e) {
                int end = startDate.indexOf("+");
                if (end < 0) end = startDate.indexOf(")");
                startDate = startDate.substring(0, end < 0 ? startDate.length() : end);
            }
            Long milliSeconds = Long.parseLong(startDate);
            // Formats in the device's default locale and time zone, so the day shown can differ
            // between devices.
            SimpleDateFormat formatNew = new SimpleDateFormat("MMM-dd-yyyy");
            String startDate1 = formatNew.format(milliSeconds);
            holder.dateTime.setText(startDate1);

            String imgUrl = post.getUrl();

            // The literal text "null" counts as no image, the same as null or empty; the image
            // view is hidden in those cases.
            if(imgUrl != null && !imgUrl.isEmpty() && !imgUrl.equals("null") ) {
                holder.img.setVisibility(View.VISIBLE);

                imageLoader.displayImage(post.getUrl(), holder.img);
            }
            else {
                holder.img.setVisibility(View.GONE);
            }

            // Posts by "Admin", matched without regard to case, always show the admin logo. For
            // other authors, a missing avatar value shows the default drawable.
            if(!post.getPostedBy().equalsIgnoreCase("Admin")) {
                if (post.getUserImg() == null||post.getUserImg().isEmpty() ||post.getUserImg().equals("null")) {
                    holder.profileImage.setImageDrawable(context.getDrawable(R.drawable.noprofile));
                } else {

                    Glide.with(context)
                            .load(("https://" + post.getUserImg()))
                            .placeholder(R.drawable.noprofile)
                            .into((holder.profileImage));
                }
            }
            else{
                holder.profileImage.setImageDrawable(context.getDrawable(R.drawable.admin_logo));
            }

            // Tapping the description and tapping the comment container both open replies, using
            // the position captured at bind time.
            holder.askedDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postSelectListener.onReplyClick(post, position);
                }
            });

            holder.comment_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postSelectListener.onReplyClick(post, position);
                }
            });
            unamestr = user.getUsername();
            holder.askedDescription.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Only the post's author, matched without regard to case against the current
                    // username, gets the dialog. Returning false for anyone else leaves the long
                    // press unhandled.
                    if (post.getPostedBy().equalsIgnoreCase(unamestr)) {
                        Toast.makeText(context, "True", Toast.LENGTH_SHORT).show();
                    } else {
                        return false;
                    }

                    EditText txt_inputText;
                    TextView cancel;
                    TextView header;
                    TextView edit;
                    final Dialog alert = new Dialog(context);
                    alert.setContentView(R.layout.dialog_forum_editpost);

                    // The window layout is set after the content view so that the dialog spans the
                    // full width.
                    alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    alert.setCancelable(true);

                    txt_inputText = alert.findViewById(R.id.forum_editDialog_description);
                    cancel = alert.findViewById(R.id.forum_editDialog_cancel);
                    header = alert.findViewById(R.id.forum_editDialog_header);
                    edit = alert.findViewById(R.id.forum_editDialog_edit);
                    // A tap outside the dialog does not close it, but because it is cancelable,
                    // the back key still does.
                    alert.setCanceledOnTouchOutside(false);

                    // Both fields are filled from the parts split at this bind, so they show the
                    // text as it was then.
                    txt_inputText.setText(parts[1]);
                    header.setText(parts[0]);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();

                        }
                    });
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends only the edited description, without the title, together with
                            // the action "EditPost". The local list and the row are not updated
                            // here.
                            viewModel.addEditReplies(post.getId(), unamestr, txt_inputText.getText().toString(), "EditPost");
                            alert.dismiss();
                        }
                    });
                    alert.show();
                    return true;
                }
            });

            // Hiding the outlined icon makes it untappable until the next bind. For example, with
            // likes at 4 and dislikes at 2 on a disliked post, a tap shows 5 likes, and because
            // the dislike container was disabled, 1 dislike with the dislike icons reset.
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.likeCount.setText("" + (Integer.parseInt(holder.likeCount.getText().toString())+1));
                    holder.like_container.setEnabled(false);
                    holder.like.setVisibility(View.GONE);
                    holder.like_solid.setVisibility(View.VISIBLE);
                    postSelectListener.onLikeClick(post, position);
                    // A disabled dislike container means the user had disliked. Switching the vote
                    // also takes one off the dislike count.
                    if(holder.dislike_container.isEnabled() == false) {
                        holder.dislikeCount.setText("" + (Integer.parseInt(holder.dislikeCount.getText().toString())-1));
                        holder.dislike_container.setEnabled(true);
                        holder.dislike.setVisibility(View.VISIBLE);
                        holder.dislike_solid.setVisibility(View.GONE);
                    }

                }
            });

            // Mirrors the like handler. It adds one dislike and removes one like if the like
            // container was disabled.
            holder.dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.dislikeCount.setText("" + (Integer.parseInt(holder.dislikeCount.getText().toString())+1));
                    holder.dislike_container.setEnabled(false);
                    holder.dislike.setVisibility(View.GONE);
                    holder.dislike_solid.setVisibility(View.VISIBLE);
                    postSelectListener.onDislikeClick(post, position);
                    if(holder.like_container.isEnabled() == false) {
                        holder.likeCount.setText("" + (Integer.parseInt(holder.likeCount.getText().toString())-1));
                        holder.like_container.setEnabled(true);
                        holder.like.setVisibility(View.VISIBLE);
                        holder.like_solid.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return forumPostList.size();
    }

    public void clear() {
        forumPostList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows without removing duplicates.
     */
    public void addAll(List<ForumPosts> list) {
        forumPostList.addAll(list);
        notifyDataSetChanged();
    }
   /**
    * Copies the element at the same index from the given list, so that list must be at least
    * position + 1 long. No notify is sent, so the row is not rebound; the click handlers have
    * already updated its views.
    */
   public void addAllLike(List<ForumPosts> list, int position) {
        forumPostList.set(position,list.get(position));
    }

    /**
     * A null list leaves the adapter empty instead of throwing.
     */
    public void setSearchResults(List<ForumPosts> list) {
        forumPostList.clear();
        if (list != null)
            forumPostList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Fields are package-visible so that ButterKnife.bind can assign them from the matching
     * binding class.
     */
    public static class PopularPostsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.popular_profile_image_forum)
        CircleImageView profileImage;
        @BindView(R.id.popular_post)
        TextView askedDescription;
        @BindView(R.id.popular_username_forum)
        TextView userName;
        @BindView(R.id.popular_datetime_forum)
        TextView dateTime;
        @BindView(R.id.popular_Like_count_forum)
        TextView likeCount;
        @BindView(R.id.popular_dislike_count_forum)
        TextView dislikeCount;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.viewCount)
        TextView viewCount;
        @BindView(R.id.replyCount)
        TextView replyCount;
        @BindView(R.id.post_img)
        ImageView img;
        @BindView(R.id.ic_like_border)
        ImageView like;
        @BindView(R.id.ic_like)
        ImageView like_solid;
        @BindView(R.id.ic_Dislike_border)
        ImageView dislike;
        @BindView(R.id.ic_Dislike)
        ImageView dislike_solid;
        @BindView(R.id.post_video)
        VideoView video;
        @BindView(R.id.like_container)
        LinearLayout like_container;
        @BindView(R.id.comment_container)
        LinearLayout comment_container;
        @BindView(R.id.dislike_container)
        LinearLayout dislike_container;
        @BindView(R.id.view_container)
        LinearLayout view_container;

        PopularPostsViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Within this adapter, only onLikeClick, onDislikeClick and onReplyClick are called;
     * onSelected is not.
     */
    public interface PostSelectListener {
        void onSelected(ForumPosts post);

        void onLikeClick(ForumPosts post, int pos);

        void onDislikeClick(ForumPosts post, int pos);

        void onReplyClick(ForumPosts post, int pos);
    }


}
