package com.jalmetia.vyncs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The user forum from the drawer: the landing tiles, the post lists of each category, topics, one
 * post with its replies, asking, the leaderboards, the policy and the FAQ and contact tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends AppTestSupport {

    private static final String ACCOUNTS = "\"accounts\": ["
            + "{\"username\": \"ann@example.com\", \"password\": \"secret1\", \"license\": \"2041:ANN7\","
            + " \"category\": 0, \"permission\": 1, \"firstName\": \"Ann\", \"lastName\": \"Lee\"},"
            + "{\"username\": \"bob@example.com\", \"password\": \"secret2\", \"license\": \"2042:BOB7\","
            + " \"category\": 0, \"permission\": 1}]";

    private static final String TOPICS = "\"topics\": [{\"name\": \"Fuel\"}, {\"name\": \"Maintenance\"},"
            + " {\"name\": \"Old\", \"active\": false}]";

    /** Two askAnything posts (bob's and ann's), one of each other category, and two replies. */
    private static final String STATE = "{" + ACCOUNTS + ", \"forum\": {" + TOPICS + ", \"posts\": ["
            + post(1, "askAnything", "Fuel", "Best octane", "Which octane for a Civic?", "bob@example.com",
                    1700000000000L, 4, "\"bob@example.com\"") + ","
            + post(2, "askAnything", "Maintenance", "Oil change", "How often?", "ann@example.com",
                    1700000100000L, 10, "") + ","
            + post(3, "userSuggestion", "Fuel", "Dark mode", "Please add it.", "bob@example.com",
                    1700000300000L, 0, "") + ","
            + post(4, "adminDesk", "Fuel", "New release", "Version 5 is out.", "Admin",
                    1700000400000L, 0, "") + ","
            + post(5, "shareStories", "Fuel", "Road trip", "2000 miles on one tank.", "ann@example.com",
                    1700000500000L, 0, "")
            + "], \"replies\": ["
            + "{\"id\": 1, \"postId\": 1, \"body\": \"Use 87.\", \"repliedBy\": \"ann@example.com\","
            + " \"repliedOn\": 1700000200000},"
            + "{\"id\": 2, \"postId\": 1, \"body\": \"Or 89.\", \"repliedBy\": \"bob@example.com\","
            + " \"repliedOn\": 1700000250000}]}}";

    private static String post(int id, String category, String topic, String title, String body,
            String by, long on, int views, String likes) {
        return "{\"id\": " + id + ", \"category\": \"" + category + "\", \"topic\": \"" + topic
                + "\", \"title\": \"" + title + "\", \"body\": \"" + body + "\", \"postedBy\": \"" + by
                + "\", \"postedOn\": " + on + ", \"views\": " + views + ", \"likes\": [" + likes + "]}";
    }

    // region jobs

    @Test
    public void askAnythingListsThePostsAndTakesVotes() {
        RecyclerView list = openAskAnything(STATE);
        assertEquals("Oil change", text(list, 0, R.id.title));
        assertEquals("Best octane", text(list, 1, R.id.title));
        assertEquals("Which octane for a Civic?", text(list, 1, R.id.popular_post));
        assertEquals("bob@example.com", text(list, 1, R.id.popular_username_forum));
        assertEquals("1", text(list, 1, R.id.popular_Like_count_forum));
        assertEquals("4", text(list, 1, R.id.viewCount));
        assertEquals("2", text(list, 1, R.id.replyCount));
        assertEquals(View.VISIBLE, view(R.id.ask_question).getVisibility());

        row(list, 1).findViewById(R.id.ic_Dislike_border).performClick();
        waitForState(() -> votes("posts", 0, "dislikes").contains("ann@example.com"));
        row(list, 1).findViewById(R.id.ic_like_border).performClick();
        waitForState(() -> votes("posts", 0, "likes").contains("ann@example.com")
                && !votes("posts", 0, "dislikes").contains("ann@example.com"));
        assertEquals("2", text(list, 1, R.id.popular_Like_count_forum));
        assertEquals("0", text(list, 1, R.id.popular_dislike_count_forum));
    }

    @Test
    public void eachCategoryTileListsItsOwnPosts() {
        openForum(STATE);
        showsOnly(R.id.user_suggestion, ForumUserSuggestion.class, "Dark mode");
        activity.onBackPressed();
        showsOnly(R.id.admin_desk, FragmentForumAdminDesk.class, "New release");
        activity.onBackPressed();
        showsOnly(R.id.share_stories, FragmentShareStories.class, "Road trip");
        activity.onBackPressed();
        waitFor(ForumLandingFragment.class);
        tap(ForumLandingFragment.class, R.id.popular_posts);
        waitFor(UserForumFragment.class);
        RecyclerView popular = shown(UserForumFragment.class).discussion;
        idleUntil(() -> count(popular) == 2);
        assertEquals(View.GONE, view(R.id.ask_question).getVisibility());
    }

    @Test
    public void theOtherTilesSearchesShowTheMatchingPost() {
        openForum(STATE.replace("], \"replies\"", ","
                + post(6, "userSuggestion", "Fuel", "Trip log", "Keep trips longer.", "bob@example.com",
                        1700000600000L, 0, "") + ","
                + post(7, "adminDesk", "Fuel", "Downtime", "Servers down tonight.", "Admin",
                        1700000700000L, 0, "") + ","
                + post(8, "shareStories", "Fuel", "First car", "Bought in 1998.", "bob@example.com",
                        1700000800000L, 0, "") + "], \"replies\""));
        searchShows(R.id.user_suggestion, ForumUserSuggestion.class, "ADD", "Dark mode");
        searchShows(R.id.admin_desk, FragmentForumAdminDesk.class, "version", "New release");
        searchShows(R.id.share_stories, FragmentShareStories.class, "Tank", "Road trip");
    }

    @Test
    public void topicsLeadToTheirPosts() {
        openAskAnything(STATE);
        tap(UserForumFragment.class, R.id.ask_topic);
        waitFor(ForumTopicsFragment.class);
        RecyclerView topics = shown(ForumTopicsFragment.class).topics;
        idleUntil(() -> count(topics) == 2);
        // the screen asks for the topics twice; each answer lays the rows out anew
        settle();
        assertEquals("Fuel", text(topics, 0, R.id.topic_text));
        assertEquals("Maintenance", text(topics, 1, R.id.topic_text));

        // a finger on the topic's text where the app lays the row out on the screen
        touch(topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topic_text));
        waitFor(ForumTopicPostFragment.class);
        RecyclerView posts = shown(ForumTopicPostFragment.class).topicPostDiscussion;
        idleUntil(() -> count(posts) == 1);
        assertEquals("Oil change", text(posts, 0, R.id.title));
    }

    @Test
    public void anEmptyTopicListEndsLoading() {
        openAskAnything(STATE.replace(TOPICS, "\"topics\": [{\"name\": \"Old\", \"active\": false}]"));
        tap(UserForumFragment.class, R.id.ask_topic);
        waitFor(ForumTopicsFragment.class);
        idleUntil(() -> view(R.id.loading_container).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aPostShowsItsRepliesAndTakesAReplyAndAnEdit() throws Exception {
        RecyclerView list = openAskAnything(STATE);
        row(list, 1).findViewById(R.id.popular_post).performClick();
        waitFor(ForumSubmissionFragment.class);
        ForumSubmissionFragment page = shown(ForumSubmissionFragment.class);
        assertEquals("Best octane", page.askedTopic.getText().toString());
        assertEquals("Which octane for a Civic?", page.des.getText().toString());
        assertEquals("bob@example.com", page.getName.getText().toString());
        idleUntil(() -> count(page.repliesRV) == 2);
        assertEquals("Use 87.", text(page.repliesRV, 0, R.id.asked_description));
        waitForState(() -> server.state().getJSONObject("forum").getJSONArray("posts")
                .getJSONObject(0).getInt("views") == 5);

        type(R.id.reply, "Try 91 once.");
        click(R.id.replyBtn);
        idleUntil(() -> count(page.repliesRV) == 3);
        assertEquals("Try 91 once.", text(page.repliesRV, 2, R.id.asked_description));
        JSONObject reply = replies().getJSONObject(2);
        assertEquals("ann@example.com", reply.getString("repliedBy"));
        assertEquals(1, reply.getInt("postId"));

        row(page.repliesRV, 0).findViewById(R.id.asked_description).performLongClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.forum_editDialog_description)).setText("Use 87 or 89.");
        edit.findViewById(R.id.forum_editDialog_edit).performClick();
        waitForState(() -> replies().getJSONObject(0).getString("body").equals("Use 87 or 89."));
        idleUntil(() -> count(page.repliesRV) == 3
                && text(page.repliesRV, 0, R.id.asked_description).equals("Use 87 or 89."));
    }

    @Test
    public void askingAQuestionAddsThePost() throws Exception {
        openAskAnything(STATE);
        tap(UserForumFragment.class, R.id.ask_question);
        waitFor(Ask_A_Question_Fragment.class);
        Spinner topics = (Spinner) view(R.id.select_topic);
        idleUntil(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 2);
        // the screen asks for the topics twice; each answer sets the list anew
        settle();
        choose(topics, 1);
        tap(Ask_A_Question_Fragment.class, R.id.ask_select_image);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        type(R.id.ques_title, "Winter tires");
        type(R.id.ques_description, "Worth it in Ohio?");
        click(R.id.postNow);

        waitFor(UserForumFragment.class);
        RecyclerView list = shown(UserForumFragment.class).discussion;
        idleUntil(() -> count(list) > 0 && text(list, 0, R.id.title).equals("Winter tires"));
        JSONObject post = server.state().getJSONObject("forum").getJSONArray("posts").getJSONObject(5);
        assertEquals("Maintenance", post.getString("topic"));
        assertEquals("askAnything", post.getString("category"));
        assertEquals("Worth it in Ohio?", post.getString("body"));
        assertEquals("ann@example.com", post.getString("postedBy"));
    }

    @Test
    public void theLeaderboardRanksMembersAndShowsWhatOneWrote() {
        openAskAnything(STATE);
        tap(UserForumFragment.class, R.id.ask_learderboard);
        waitFor(LeaderboardListFragment.class);
        RecyclerView members = shown(LeaderboardListFragment.class).leaderboard;
        idleUntil(() -> count(members) == 3);
        assertEquals("bob@example.com", text(members, 0, R.id.forumlist_uName));
        assertEquals("ann@example.com", text(members, 1, R.id.forumlist_uName));

        row(members, 0).findViewById(R.id.layout_area).performClick();
        waitFor(LeaderBoard.class);
        LeaderBoard board = shown(LeaderBoard.class);
        assertEquals("bob@example.com", board.leaderName.getText().toString());
        assertEquals("3", board.postCount.getText().toString());
        assertEquals("1", board.likeCount.getText().toString());
        idleUntil(() -> count(board.leaderboard) == 3);
        assertEquals("Dark mode", text(board.leaderboard, 0, R.id.lbtitle));
        assertEquals("Re: Best octane", text(board.leaderboard, 1, R.id.lbtitle));
        assertEquals("Or 89.", text(board.leaderboard, 1, R.id.lbDescription));
    }

    @Test
    public void policyFaqAndContactTilesOpenTheirScreens() {
        openForum(STATE);
        tap(ForumLandingFragment.class, R.id.ask_community);
        waitFor(ForumCommunityPolicy.class);
        activity.onBackPressed();
        waitFor(ForumLandingFragment.class);
        tap(ForumLandingFragment.class, R.id.faq);
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("main") instanceof FAQListFragment
                || activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FAQListFragment));
        activity.onBackPressed();
        waitFor(ForumLandingFragment.class);
        tap(ForumLandingFragment.class, R.id.btn_forum_page_cantact_us);
        waitFor(SupportTicketFragment.class);
    }

    // endregion

    // region rules

    @Test
    public void anEmptyTitleOrDescriptionGetsTheFieldMessage() throws Exception {
        openAskAnything(STATE);
        tap(UserForumFragment.class, R.id.ask_question);
        waitFor(Ask_A_Question_Fragment.class);
        click(R.id.postNow);
        assertEquals("You can not keep this field blank", ((EditText) view(R.id.ques_title)).getError().toString());
        type(R.id.ques_title, "Winter tires");
        click(R.id.postNow);
        assertEquals("You can not keep this field blank",
                ((EditText) view(R.id.ques_description)).getError().toString());
        assertNotNull(shown(Ask_A_Question_Fragment.class));
        assertEquals(5, server.state().getJSONObject("forum").getJSONArray("posts").length());
    }

    @Test
    public void readingOnesOwnPostAddsNoView() throws Exception {
        RecyclerView list = openAskAnything(STATE);
        row(list, 0).findViewById(R.id.comment_container).performClick();
        waitFor(ForumSubmissionFragment.class);
        ForumSubmissionFragment page = shown(ForumSubmissionFragment.class);
        assertEquals("Oil change", page.askedTopic.getText().toString());
        idleUntil(() -> page.repliesRV.getVisibility() == View.INVISIBLE);
        assertEquals(10, server.state().getJSONObject("forum").getJSONArray("posts").getJSONObject(1).getInt("views"));
    }

    @Test
    public void theFilterPicksMyPostsOrTheMostLiked() {
        RecyclerView list = openAskAnything(STATE);
        filter("My Posts");
        idleUntil(() -> count(list) == 1);
        assertEquals("Oil change", text(list, 0, R.id.title));
        filter("Most Like");
        idleUntil(() -> count(list) == 2 && text(list, 0, R.id.title).equals("Best octane"));
    }

    @Test
    public void aSearchShowsTheMatchingPosts() {
        RecyclerView list = openAskAnything(STATE);
        EditText search = (EditText) view(R.id.searchText);
        search.setText("OCTANE");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> count(list) == 1);
        assertEquals("Best octane", text(list, 0, R.id.title));
    }

    @Test
    public void repliesOfOthersTakeVotesAndOnesOwnDoNot() {
        RecyclerView list = openAskAnything(STATE);
        row(list, 1).findViewById(R.id.popular_post).performClick();
        waitFor(ForumSubmissionFragment.class);
        RecyclerView replies = shown(ForumSubmissionFragment.class).repliesRV;
        idleUntil(() -> count(replies) == 2);
        assertFalse(row(replies, 0).findViewById(R.id.reply_like_container).isEnabled());
        row(replies, 1).findViewById(R.id.reply_ic_like).performClick();
        assertEquals("1", text(replies, 1, R.id.reply_Like_count_forum));
        waitForState(() -> votes("replies", 1, "likes").contains("ann@example.com"));
    }

    @Test
    public void anotherUsersPostOrReplyOpensNoEditDialog() {
        RecyclerView list = openAskAnything(STATE);
        row(list, 1).findViewById(R.id.popular_post).performLongClick();
        idle();
        assertFalse(editDialogShown());

        row(list, 1).findViewById(R.id.popular_post).performClick();
        waitFor(ForumSubmissionFragment.class);
        RecyclerView replies = shown(ForumSubmissionFragment.class).repliesRV;
        idleUntil(() -> count(replies) == 2);
        row(replies, 1).findViewById(R.id.asked_description).performLongClick();
        idle();
        assertFalse(editDialogShown());
    }

    @Test
    public void theLeaderboardListShowsTheTopFive() {
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            posts.append(i > 1 ? "," : "").append(post(i, "askAnything", "Fuel", "Post " + i, "Text",
                    "member" + i + "@example.com", 1700000000000L + i, 0, ""));
        }
        openAskAnything("{" + ACCOUNTS + ", \"forum\": {" + TOPICS + ", \"posts\": [" + posts + "]}}");
        tap(UserForumFragment.class, R.id.ask_learderboard);
        waitFor(LeaderboardListFragment.class);
        RecyclerView members = shown(LeaderboardListFragment.class).leaderboard;
        idleUntil(() -> count(members) == 5);
        idle();
        assertEquals(5, count(members));
    }

    // endregion

    // region helpers

    private void openForum(String state) {
        try {
            startServer(state);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        logIn("ann@example.com", "secret1");
        long end = System.currentTimeMillis() + 60000;
        while (shown(ConsumerHomeFragment.class) == null && System.currentTimeMillis() < end) {
            idle();
        }
        waitFor(ConsumerHomeFragment.class);
        click(R.id.nav_userForum);
        waitFor(ForumLandingFragment.class);
    }

    /** Clicks the view of that id on the screen shown. */
    private void tap(Class<? extends VyncsFragment> screen, int id) {
        shown(screen).getView().findViewById(id).performClick();
        idle();
    }

    /** The ask-anything list, once its posts have come. */
    private RecyclerView openAskAnything(String state) {
        openForum(state);
        tap(ForumLandingFragment.class, R.id.ask_anything);
        waitFor(UserForumFragment.class);
        RecyclerView list = shown(UserForumFragment.class).discussion;
        idleUntil(() -> count(list) > 0);
        return list;
    }

    /** Opens the tile's list and waits for it to hold just the post of that title. */
    private void showsOnly(int tile, Class<? extends VyncsFragment> screen, String title) {
        waitFor(ForumLandingFragment.class);
        tap(ForumLandingFragment.class, tile);
        waitFor(screen);
        RecyclerView list = shown(screen).getView().findViewById(R.id.discussion);
        idleUntil(() -> count(list) == 1 && text(list, 0, R.id.title).equals(title));
    }

    /** Opens the tile's list of two posts, searches it for the word and waits for just the post of that title. */
    private void searchShows(int tile, Class<? extends VyncsFragment> screen, String word, String title) {
        waitFor(ForumLandingFragment.class);
        tap(ForumLandingFragment.class, tile);
        waitFor(screen);
        View page = shown(screen).getView();
        RecyclerView list = page.findViewById(R.id.discussion);
        idleUntil(() -> count(list) == 2);
        EditText search = page.findViewById(R.id.searchText);
        search.setText(word);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> count(list) == 1 && text(list, 0, R.id.title).equals(title));
        activity.onBackPressed();
    }

    /** Selects the spinner's entry at that position, as a tap on it does. */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 1080, 200);
        idle();
    }

    /** Picks the entry in the list's filter dialog and submits it. */
    private void filter(String entry) {
        click(R.id.userforum_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.filter_forum);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(entry)) {
                choose(spinner, i);
            }
        }
        dialog.findViewById(R.id.forum_filter_submit).performClick();
        idle();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view at that position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static boolean editDialogShown() {
        return ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.forum_editDialog_description) != null);
    }

    private JSONArray replies() throws JSONException {
        return server.state().getJSONObject("forum").getJSONArray("replies");
    }

    private String votes(String records, int index, String kind) throws JSONException {
        return server.state().getJSONObject("forum").getJSONArray(records).getJSONObject(index)
                .getJSONArray(kind).toString();
    }

    private interface StateCheck {
        boolean holds() throws JSONException;
    }

    /** Idles until the stand-in's state shows the check holding. */
    private void waitForState(StateCheck check) {
        idleUntil(() -> {
            try {
                return check.holds();
            } catch (JSONException e) {
                return false;
            }
        });
    }

    // endregion
}
