/*
 * Shows one forum post and its replies, and lets the user post a new reply. newInstance packs the
 * post's text fields and id into the arguments. setupUI unpacks them, fills the header, and
 * registers three observers: account info, the status of adding a reply, and the replies list. It
 * then fetches the replies. A tap on the reply button sends the typed text; the add-status
 * observer then refetches, and the replies observer refills the adapter and ends the loading
 * indicator. The like and dislike callbacks on replies only forward an action name and the reply
 * id to the view model.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.ForumPosts;
import com.jalmetia.vyncs.models.ForumReplies;
import com.jalmetia.vyncs.models.ForumRepliesStatus;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.views.adapters.ForumPopularPostsAdapter;
import com.jalmetia.vyncs.views.adapters.ForumReplyAdapter;
import com.jalmetia.vyncs.views.adapters.ForumTopicsAdapter;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public class ForumSubmissionFragment extends VyncsFragment implements ForumPopularPostsAdapter.PostSelectListener, ForumReplyAdapter.ReplaySelectListener {
    private static final String TAG = "ForumSubmission";
    private static final String DESCRIPTION = "description";
    private static final String TOPIC = "topic";
    private static final String POSTED_ON = "date";
    private static final String POSTED_BY = "name";
    private static final String USER_IMG = "user_img";
    private static final String POST_ID = "postId";
    private static final int DEVICE_ACTIVATION_REQUEST = 413;
    private static final int PROFILE_IMAGE_REQUEST = 132;
    private static final int VEHICLE_IMAGE_REQUEST = 312;
    private static final int ADD_EDIT_VEHICLE_REQUEST = 342;
    /**
     * A full name longer than this many characters is shortened to the first name plus the last
     * initial.
     */
    private static final int MAX_USER_FULLNAME = 18;
    @BindView(R.id.askedTopic)
    TextView askedTopic;
    @BindView(R.id.description)
    TextView des;
    @BindView(R.id.getName)
    TextView getName;
    @BindView(R.id.gettime)
    TextView gettime;
    @BindView(R.id.userpic)
    ImageView userpic;
    @BindView(R.id.repliesRV)
    RecyclerView repliesRV;
    @BindView(R.id.etReply)
    EditText replayET;
    @BindView(R.id.tilstatusPost)
    TextInputLayout postTextInputLayout;
    @BindView(R.id.iv_replyBtn)
    ImageView replyBtn;

    private ImageLoader imageLoader;
    private int postId;
    private int pagecount = 1;
    private int totalPageCount = 1;
    private int currentItem;
    private int scrolledOutItem;
    private int totalItem;
    private int postCount;
    private LinearLayoutManager manager;
    private final String category = "askAnything";
    private String filterItem = "mostLike";
    private ForumTopicsAdapter topicAdapter;
    private ForumReplyAdapter replyAdapter;
    private User user;


    public ForumSubmissionFragment() {
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceData) {
        return inflater.inflate(R.layout.fragment_forum_submission, container, false);
    }

    /**
     * The post is copied into a Bundle under the key constants, and setupUI reads it back with the
     * same keys. Later changes to the post object therefore do not reach the fragment.
     */
    public static ForumSubmissionFragment newInstance(ForumPosts post) {
        Bundle bundle = new Bundle();
        bundle.putString(DESCRIPTION, post.getBody());
        bundle.putString(TOPIC, post.getTopic());
        bundle.putString(POSTED_BY, post.getPostedBy());
        bundle.putString(POSTED_ON, post.getPostedOn());
        bundle.putString(USER_IMG, post.getUserImg());
        bundle.putInt(POST_ID, post.getId());
        ForumSubmissionFragment forumSubmissionFragment = new ForumSubmissionFragment();
        forumSubmissionFragment.setArguments(bundle);
        return forumSubmissionFragment;
    }

    @Override
    public void toolbarAndOptions() {

    }

    @Override
    public void setupUI() {
        // The adapter must exist before the replies observer below can fill it or clear it.
        replyAdapter = new ForumReplyAdapter(getActivity(), listener, this);
        loading();
        user = viewModel.getUser();
        String imageURLSplit = user.getUrl().replace("Webportal.asmx", "");
        imageLoader = new ImageLoader(getContext());
        if (getArguments() != null) {

            String description = getArguments().getString(DESCRIPTION);
            String name = getArguments().getString(POSTED_BY);
            String date = getArguments().getString(POSTED_ON);
            String img = getArguments().getString(USER_IMG);
            postId = getArguments().getInt(POST_ID);

            // A view is counted only when someone other than the author opens the post (names
            // compared ignoring case). A null POSTED_BY would throw here.
            if (!name.equalsIgnoreCase(user.getUsername())) {
                viewModel.addViewCountPost(postId);
            }
            // The description must hold topic and body separated by '^', for example "Brakes^They
            // squeak" gives topic "Brakes" and body "They squeak". Without a '^', result has one
            // element and reading result[1] below throws.
            String[] result = description.split("\\^");
            // This extracts the epoch milliseconds from a date string such as
            // "/Date(1500000000000-0500)/". Keeping the text after '(' gives
            // "1500000000000-0500)/", and cutting at '-' leaves "1500000000000". When there is no
            // '-', substring(0, -1) throws, and the catch cuts at '+' instead, or at ')', or keeps
            // the whole rest. The zone offset is discarded.
            String orderDate = date.substring(date.indexOf("(") + 1);
            try {
                orderDate = orderDate.substring(0, orderDate.indexOf("-"));
            } catch (Exception e) {
                int end = orderDate.indexOf("+");
                if (end < 0) end = orderDate.indexOf(")");
                orderDate = orderDate.substring(0, end < 0 ? orderDate.length() : end);
            }

            // A non-numeric remainder throws NumberFormatException here.
            Long answerDate = Long.parseLong(orderDate);

            // DateFormat.format accepts a Number as epoch milliseconds. The pattern gives a short
            // month name, day, year and 12-hour time with AM/PM, in the device's default time zone
            // and locale.
            SimpleDateFormat postedDate = new SimpleDateFormat("MMM-dd-yyyy hh:mm a");


            askedTopic.setText(result[0]);
            des.setText(result[1]);
            getName.setText(name);
            gettime.setText(postedDate.format(answerDate));
            Glide.with(getContext()).load("https://" + img)
                    .placeholder(R.drawable.noprofile)
                    .into(userpic);
        }
        String getReplay = replayET.getText().toString();

        viewModel.getAccountInformationData().observe(getViewLifecycleOwner(), data -> {
            AccountInformation accountInformation = data.consumeData();
            if (accountInformation != null) {
                String fullName;
                if (accountInformation.getFirstName() != null && accountInformation.getLastName() != null) {

                    fullName = accountInformation.getFirstName() + " " + accountInformation.getLastName();

                    // Shortening applies only when the last name is non-empty, since charAt(0)
                    // needs a character. A 10-letter first name plus a 9-letter last name gives 20
                    // characters, which exceeds 18 and becomes the first name followed directly by
                    // the last initial, with no space.
                    if (fullName.length() > MAX_USER_FULLNAME && !accountInformation.getLastName().isEmpty()) {
                        String firstName = accountInformation.getFirstName();
                        String lastInitial = String.valueOf(accountInformation.getLastName().charAt(0));

                        fullName = firstName + lastInitial;
                    }

                }
                // Only a non-null profile image URL is passed on, to update the navigation drawer
                // picture.
                if (accountInformation.getProfileImageUrl() != null) {
                    String url = accountInformation.getProfileImageUrl();
                    listener.updateNavDrawerProfileImage(url);
                }
            }
        });

        initializeRecyclerView(getContext(), repliesRV, "linear_layout_manager", false, 0);
        repliesRV.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        viewModel.getAddEditRepliesStatus().observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                // Any status refetches the replies: after a success the new reply appears,
                // otherwise the cleared list comes back and loading ends.
                resource.consumeData();
                viewModel.fetchReplies(postId);
            }
        });
        // The reply list has three outcomes. A non-empty list replaces the adapter contents and
        // shows the RecyclerView. An empty list clears it and hides the RecyclerView. A null list,
        // or null data (which also shows a toast), only ends loading and clears. The two null
        // branches run only while listener is set.
        viewModel.getForumReplies().observe(getViewLifecycleOwner(), forumRepliesStatusResource -> {
            if (forumRepliesStatusResource.getData() != null) {
                ForumRepliesStatus forumRepliesStatus = forumRepliesStatusResource.consumeData();
                if (forumRepliesStatus.getReplyList() != null) {
                    if (forumRepliesStatus.getReplyList().size() != 0) {
                        // The adapter is set again on every non-empty result because onResume
                        // replaces replyAdapter with a new instance, and this line is how that
                        // instance reaches the RecyclerView.
                        repliesRV.setAdapter(replyAdapter);
                        repliesRV.setVisibility(View.VISIBLE);
                        replyAdapter.clear();
                        replyAdapter.addAll(forumRepliesStatus.getReplyList());
                        doneLoading();
                    } else {
                        replyAdapter.clear();
                        // INVISIBLE rather than GONE keeps the list's space in the layout while
                        // there are no replies.
                        repliesRV.setVisibility(View.INVISIBLE);
                        doneLoading();
                    }
                } else if (listener != null) {
                    doneLoading();
                    replyAdapter.clear();
                }
            } else if (listener != null) {
                doneLoading();
                replyAdapter.clear();
                Toast.makeText(getContext(), "Something Went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // The fetch is started only after the observers are registered, so its result reaches the
        // replies observer.
        loading();
        viewModel.fetchReplies(postId);
        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied and loading shown at once; the add-status observer then
                // refetches, and the replies observer refills the list and ends loading.
                replyAdapter.clear();
                loading();
                // The username is sent in lower case, and "AddReply" names the action for
                // addEditReplies.
                viewModel.addEditReplies(postId, user.getUsername().toLowerCase(), replayET.getText().toString(), "AddReply");
                replayET.getText().clear();
            }
        });

    }

    /**
     * The post-selection, like and dislike callbacks for posts do nothing on this screen.
     */
    @Override
    public void onSelected(ForumPosts post) {

    }

    @Override
    public void onLikeClick(ForumPosts post, int position) {

    }

    @Override
    public void onDislikeClick(ForumPosts post, int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Loading is shown and a fresh, empty adapter replaces the previous one, so the
        // RecyclerView keeps showing the old adapter until the next non-empty reply list reaches
        // setAdapter.
        loading();
        replyAdapter = new ForumReplyAdapter(getActivity(), listener, this);
        replyAdapter.clear();
        super.onResume();
    }

    @Nullable
    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onReplyClick(ForumPosts post, int position) {
        // Tapping reply on a post hands the post to the listener's submission handler.
        listener.onSubmmissionClick(post);
    }

    @Override
    public void onReplyLikeClick(ForumReplies reply) {
        // The reply id and the action name "LikeReply" are sent to addLikeDislike; the dislike
        // callback below sends "DisLikereply" the same way.
        viewModel.addLikeDislike(reply.getId(), "LikeReply");

    }

    @Override
    public void onDislikeClick(ForumReplies reply) {
        viewModel.addLikeDislike(reply.getId(), "DisLikereply");
    }

    @Override
    public void onReplySelected(ForumReplies reply) {

    }
}
