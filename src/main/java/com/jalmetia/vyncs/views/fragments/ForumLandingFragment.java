/*
 * Landing screen of the user forum: it inflates a layout of tiles and buttons, and each click
 * handler hands the choice to the shared listener from VyncsFragment, which decides where to
 * navigate. Several views lead to the same listener call: three call onContactClick and two call
 * onCommunityClick. The handlers are attached by the generated binding class, and all except
 * toolbarAndOptions call the listener without a null check, so they rely on it being set.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;

public class ForumLandingFragment extends VyncsFragment {
    private static final String TAG = "ForumLandingFragment";
    @BindView(R.id.ask_anything)
    ConstraintLayout ask;
    @BindView(R.id.user_suggestion)
    ConstraintLayout suggestion;
    @BindView(R.id.share_stories)
    ConstraintLayout stories;
    @BindView(R.id.admin_desk)
    ConstraintLayout admin;
    @BindView(R.id.popular_posts)
    ConstraintLayout popular;
    @BindView(R.id.faq)
    ConstraintLayout faq;
    @BindView(R.id.btn_forum_page_cantact_us)
    Button cantact;
    public FragmentManager fragmentManager;


    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceData) {
        return inflater.inflate(R.layout.fragment_forum_landing, container, false);
    }

    public static ForumLandingFragment newInstance() {
        return new ForumLandingFragment();
    }

    @Override
    public void toolbarAndOptions() {
        // The listener may still be null when this runs, so the toolbar title is set only when the
        // listener is present.
        if (listener != null) {
            listener.showBackToolbar("User Forum");
        }
    }

    @Override
    public void setupUI() {

    }

    @OnClick(R.id.ask_anything)
    public void onAskClick() {

        // The string passed here is the key of the tapped section, the same text as the view id.
        listener.onAskClick("ask_anything");
    }

    @OnClick(R.id.user_suggestion)
    public void onSuggestionClick() {
        listener.onSuggestionClick();

    }

    @OnClick(R.id.admin_desk)
    public void onAdminClick() {

        listener.onAdminClick();
    }

    @OnClick(R.id.popular_posts)
    public void onPopularClick() {
        // The popular-posts handler also passes its section key, "popular_posts", while the
        // suggestion, admin, stories and FAQ handlers pass nothing.
        listener.onPopularClick("popular_posts");
    }

    @OnClick(R.id.share_stories)
    public void onStoriesClick() {
        listener.onStoriesClick();
    }

    @OnClick(R.id.faq)
    public void onForumFaqClick() {
        listener.onForumFaqClick();
    }

    @OnClick(R.id.btn_forum_page_cantact_us)
    public void onContactClick() {
        listener.onContactClick();
    }

    /**
     * The forum notice goes to the same contact screen as the contact button and the contact card
     * below.
     */
    @OnClick(R.id.forumnotice)
    public void onForumNoticeClick() {
        listener.onContactClick();
    }
    @OnClick(R.id.contact_cardview)
    public void onContactCardtClick() {
        listener.onContactClick();
    }

    @OnClick(R.id.ask_community)
    public void onCommunityClick() {
        listener.onCommunityClick();
    }

    /**
     * This button and the ask_community view above both start the community flow.
     */
    @OnClick(R.id.ask_communityBTN)
    public void onCommunityBTNClick() {
        listener.onCommunityClick();
    }

    @Nullable
    @Override
    public String tag() {
        // The tag identifies this fragment, for example when it is shown or looked up by tag.
        return TAG;
    }
}
