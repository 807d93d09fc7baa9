/*
 * Shows the replies of a forum thread in a RecyclerView, one list_forum_answers row per
 * ForumReplies item, and turns taps on a row into vote and edit actions. The signed-in User comes
 * from the MainViewModel of the hosting MainControllerActivity. Each bind compares that user's
 * name with the reply's author to decide whether voting is blocked and whether a long press may
 * edit. Vote taps update the row's counts and icons at once and then report the reply to the
 * ReplaySelectListener, while a saved edit goes straight to the view model.
 */
package com.jalmetia.vyncs.views.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.models.ForumReplies;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ForumReplyAdapter extends RecyclerView.Adapter<ForumReplyAdapter.ReplayViewHolder> {

    public MainViewModel viewModel;

    /**
     * Backing list for the rows. It grows only through addAll and empties only through clear, and
     * each is followed by a full refresh.
     */
    private List<ForumReplies> Replies = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;
    private MainControllerListener listener;
    private ImageLoader imageLoader;
   private ReplaySelectListener replaySelectListener;

    /**
     * Read once in the constructor. Every bind calls methods on it.
     */
    private User user = null;

    MainControllerActivity mainController;

    /**
     * Copied from user on each bind. The long-press listeners read it when the press happens, not
     * when they were created.
     */
    String unamestr = "";


    /**
     * The context must be a MainControllerActivity, because it is cast to reach the view model.
     * Any other context throws ClassCastException here.
     */
    public ForumReplyAdapter(Context context, MainControllerListener listener, ReplaySelectListener replaySelectListener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
        this.replaySelectListener = replaySelectListener;
        this.imageLoader = new ImageLoader(context);
        mainController = (MainControllerActivity) context;
        viewModel = mainController.getViewModel();
        user = viewModel.getUser();
    }


    @NonNull
    @Override
    public ReplayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_forum_answers, parent, false);
        return new ReplayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplayViewHolder holder, int position) {

        unamestr = user.getUsername();
        user.getUrl().replace("Webportal.asmx", "");
        final ForumReplies replies = Replies.get(position);
        String strbody =  replies.getBody();

        // Unescape apostrophes and line breaks in the reply body
        if(strbody.contains("&#39;"))
        {
            strbody = strbody.replace("&#39;", "'");
        }
        else if(strbody.contains("<br>"))
        {
            strbody = strbody.replace("<br>", "\n");
        }

        // Second pass of the same check. Each pass replaces only one marker, preferring the
        // apostrophe entity, so a body such as it&#39;s<br>ok loses the entity in the first pass
        // and the break in this one.
        if(strbody.contains("&#39;"))
        {
            strbody = strbody.replace("&#39;", "'");
        }
        else if(strbody.contains("<br>"))
        {
            strbody = strbody.replace("<br>", "\n");
        }
        holder.ansTV.setText(strbody);

        holder.ansUnameTV.setText(replies.getRepliedBy());

        // /Date(1562048476740-0800)/
        String time = replies.getRepliedOn().substring(replies.getRepliedOn().indexOf("(")+1);
       String timestamp="";
        // A value with a + offset keeps the digits before the +. Without a +, indexOf returns -1
        // and substring(0, -1) throws, which leads to the catch. For the form above, time is
        // 1562048476740-0800)/ and the catch cuts at the - at index 13, giving 1562048476740.
        try {
             timestamp = time.substring(0, time.indexOf("+"));
        }catch (Exception ex)
        {
            int end = time.indexOf("-");
            if (end < 0) end = time.indexOf(")");
            timestamp = time.substring(0, end < 0 ? time.length() : end);
        }
        // Epoch milliseconds. A value with neither "+" nor "-" ends at ")" or at the end of the value.
        Long tsLong = Long.parseLong(timestamp);

        // Resets every vote control to active first, because the holder may come from another
        // reply whose bind switched them off. The branches below then turn off what this reply
        // needs.
        holder.reply_like_container.setClickable(true);
        holder.reply_dislike_container.setClickable(true);
        holder.likeIV.setClickable(true);
        holder.dislikeIV.setClickable(true);
        holder.likeIV.setEnabled(true);
        holder.dislikeIV.setEnabled(true);
        // The author cannot vote on their own reply. Disabling the icons is what blocks the click
        // listeners set later, since attaching a click listener makes a view clickable again.
        if(replies.getRepliedBy().equalsIgnoreCase(user.getUsername()))

        {
            holder.reply_like_container.setEnabled(false);
            holder.reply_dislike_container.setEnabled(false);

            holder.reply_dislike_container.setClickable(false);
            holder.reply_like_container.setClickable(false);
            holder.likeIV.setClickable(false);
            holder.dislikeIV.setClickable(false);
            holder.likeIV.setEnabled(false);
            holder.dislikeIV.setEnabled(false);
            holder.likeIV.setVisibility(View.VISIBLE);
            holder.likeSolidIV.setVisibility(View.GONE);
            holder.dislikeIV.setVisibility(View.VISIBLE);
            holder.dislikeSolidIV.setVisibility(View.GONE);

        }
        else if(replies.getLikeState() == 1)
        {


            // likeState 1 is an active like. A disabled container marks the active vote, and the
            // tap handlers below read it to know which vote to undo.
            holder.reply_like_container.setEnabled(false);
            holder.likeIV.setVisibility(View.GONE);
            holder.likeSolidIV.setVisibility(View.VISIBLE);
            holder.reply_dislike_container.setEnabled(true);
            holder.dislikeIV.setVisibility(View.VISIBLE);
            holder.dislikeSolidIV.setVisibility(View.GONE);


        }else if(replies.getLikeState() == 2)
        {

            // likeState 2 mirrors state 1 for a dislike.
            holder.reply_dislike_container.setEnabled(false);
            holder.dislikeIV.setVisibility(View.GONE);
            holder.dislikeSolidIV.setVisibility(View.VISIBLE);
            holder.reply_like_container.setEnabled(true);
            holder.likeIV.setVisibility(View.VISIBLE);
            holder.likeSolidIV.setVisibility(View.GONE);
        }
        else if(replies.getLikeState() == 0)
        {

            // likeState 0 means no vote. For any other value, the containers' enabled state and
            // the icon visibility stay as this holder last had them.
            holder.reply_like_container.setEnabled(true);
            holder.likeIV.setVisibility(View.VISIBLE);
            holder.likeSolidIV.setVisibility(View.GONE);
            holder.reply_dislike_container.setEnabled(true);
            holder.dislikeIV.setVisibility(View.VISIBLE);
            holder.dislikeSolidIV.setVisibility(View.GONE);
        }
        // Counts are written as plain integers because the tap handlers parse this text back with
        // Integer.parseInt.
        holder.likeCountTV.setText(""+replies.getLikeCount());
        holder.dislikeCountTV.setText(""+replies.getDislikeCount());

        // Formats epoch milliseconds in the device's default time zone and locale.
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM-dd-yyyy");
        holder.ansDateTV.setText(sdf2.format(tsLong));

        String imageurl = "https://"+ replies.getUserImage();

        Glide.with(context)
                .load(imageurl)
                .placeholder(R.drawable.noprofile)
                .into(holder.replyUserImage);

        // Only the reply's author gets the edit dialog. For anyone else the handler returns false,
        // leaving the press unconsumed.
        holder.ansTV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!replies.getRepliedBy().equalsIgnoreCase(unamestr))
                {
                    return false;
                }
                final Dialog alert = new Dialog(context);
                alert.setContentView(R.layout.dialog_forum_editpost);
                alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                alert.setCancelable(true);
                final EditText txt_inputText = alert.findViewById(R.id.forum_editDialog_description);
                TextView cancel = alert.findViewById(R.id.forum_editDialog_cancel);
                TextView header = alert.findViewById(R.id.forum_editDialog_header);
                TextView save = alert.findViewById(R.id.forum_editDialog_edit);
                alert.setCanceledOnTouchOutside(false);

                // Starts from the raw body, so any &#39; or <br> markers removed for display
                // appear again in the edit box.
                txt_inputText.setText(replies.getBody());
                header.setText("Edit Replay");


                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sends the reply id, the current username and the new text under the
                        // EditReply action. The row itself is not changed here.
                        viewModel.addEditReplies(replies.getId(), unamestr, txt_inputText.getText().toString(), "EditReply");
                        alert.dismiss();
                    }
                });
                alert.show();
            return true;
            }
        });


        // Like tap: raises the shown like count by one, marks like as the active vote and reports
        // it. If dislike was active, its container is disabled, so its count drops and its outline
        // icon returns. For example, 3 likes and 5 dislikes with an active dislike become 4 and 4.
        // The outline like icon is hidden afterwards, so it cannot be tapped twice.
        holder.likeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.likeCountTV.setText(""+(Integer.parseInt(holder.likeCountTV.getText().toString())+1));
                holder.reply_like_container.setEnabled(false);
                holder.likeIV.setVisibility(View.GONE);
                holder.likeSolidIV.setVisibility(View.VISIBLE);

                replaySelectListener.onReplyLikeClick(replies);

                if(!holder.reply_dislike_container.isEnabled())
                {
                    holder.dislikeCountTV.setText(""+(Integer.parseInt(holder.dislikeCountTV.getText().toString())-1));
                    holder.reply_dislike_container.setEnabled(true);
                    holder.dislikeIV.setVisibility(View.VISIBLE);
                    holder.dislikeSolidIV.setVisibility(View.GONE);
                }



            }
        });

        // Mirrors the like tap with the two sides swapped, including undoing an active like.
        holder.dislikeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.dislikeCountTV.setText(""+(Integer.parseInt(holder.dislikeCountTV.getText().toString())+1));
                holder.reply_dislike_container.setEnabled(false);
                holder.dislikeIV.setVisibility(View.GONE);
                holder.dislikeSolidIV.setVisibility(View.VISIBLE);

                replaySelectListener.onDislikeClick(replies);

                if(!holder.reply_like_container.isEnabled())
                {
                    holder.likeCountTV.setText(""+(Integer.parseInt(holder.likeCountTV.getText().toString())-1));
                    holder.reply_like_container.setEnabled(true);
                    holder.likeIV.setVisibility(View.VISIBLE);
                    holder.likeSolidIV.setVisibility(View.GONE);
                }

            }
        });
    }



    @Override
    public int getItemCount() {

        return Replies.size();
    }

    public void clear() {
        Replies.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows instead of replacing them, so callers clear first to show a
     * fresh thread.
     */
    public void addAll(List<ForumReplies> list) {
        Replies.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching ViewBinding class, which assigns
     * them directly, so they must not be private.
     */
    public class ReplayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.asked_description)
        TextView ansTV;
        @BindView(R.id.asked_username)
        TextView ansUnameTV;
        @BindView(R.id.asked_time)
        TextView ansDateTV;
        @BindView(R.id.asked_userpic)
        ImageView replyUserImage;
        @BindView(R.id.reply_Like_count_forum)
        TextView likeCountTV;
        @BindView(R.id.reply_dislike_count_forum)
        TextView dislikeCountTV;
        @BindView(R.id.reply_ic_like)
        ImageView likeIV;
        @BindView(R.id.reply_ic_like_solid)
        ImageView likeSolidIV;
        @BindView(R.id.reply_ic_dislike_solid)
        ImageView dislikeSolidIV;

        @BindView(R.id.reply_ic_Dislike)
        ImageView dislikeIV;

        @BindView(R.id.reply_dislike_container)
        LinearLayout reply_dislike_container;
        @BindView(R.id.reply_like_container)
        LinearLayout reply_like_container;


        public ReplayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the host. The vote handlers above call onReplyLikeClick and onDislikeClick
     * after updating the row.
     */
    public interface ReplaySelectListener {
        void onReplySelected(ForumReplies forum);
        void onReplyLikeClick(ForumReplies forum);
        void onDislikeClick(ForumReplies forum);

    }
}
