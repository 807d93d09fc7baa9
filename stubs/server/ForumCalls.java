// Part of the stand-in for the app's web service: the user forum.
package server;

import static server.StandInServer.records;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's answers to the calls of the user forum.
 *
 * <p>The forum is shared by all accounts, so it lives beside the accounts in the state:
 * {"forum": {"topics": [{"name", "active"}], "posts": [post], "replies": [reply]}}, where a post is
 * {"id", "category", "topic", "title", "body", "postedBy", "postedOn" (millis), "views", "likes"
 * and "dislikes" (the usernames that gave them), "url" and "media" of its picture} and a reply is
 * {"id", "postId", "body", "repliedBy", "repliedOn", "likes", "dislikes"}. The lists, counts,
 * searches and leaderboards are worked out from these records on each call.
 */
final class ForumCalls {

    private ForumCalls() {
    }

    static void register(StandInServer server) {
        server.handle("getActiveTopics", request -> getActiveTopics(server, request));
        server.handle("getNumberofPost", request -> getNumberofPost(server, request));
        server.handle("getPost", request -> getPost(server, request));
        server.handle("getPostsOnSearch", request -> getPostsOnSearch(server, request));
        server.handle("getNoOfPostsOfTopic", request -> getNoOfPostsOfTopic(server, request));
        server.handle("getPostsOfTopic", request -> getPostsOfTopic(server, request));
        server.handle("getReplies", request -> getReplies(server, request));
        server.handle("addViewCount", request -> addViewCount(server, request));
        server.handle("Like_Dislike_LikeReply_DisLikereply_Post", request -> likeDislike(server, request));
        server.handle("forumAddEditReply", request -> forumAddEditReply(server, request));
        server.handle("AddPost", request -> addPost(server, request));
        server.handle("getLeaderboardCount", request -> getLeaderboardCount(server, request));
        server.handle("getLeaderboardPosts", request -> getLeaderboardPosts(server, request));
    }

    // region lists and counts ({"first": status, "second": ...})

    /** The topics not switched off ("active": false), by name. */
    private static JSONObject getActiveTopics(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray topics = forum(server).getJSONArray("topics");
        JSONArray active = new JSONArray();
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.getJSONObject(i);
            if (topic.optBoolean("active", true)) {
                active.put(new JSONObject().put("name", topic.optString("name")));
            }
        }
        return success(active);
    }

    /** How many posts the category holds. */
    private static JSONObject getNumberofPost(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        return success(postsOf(server, request.field("category"), null, null).size());
    }

    /** One page of the category's posts, in the order (or for the author) that filterby names. */
    private static JSONObject getPost(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        return postPage(server, request, postsOf(server, request.field("category"), null, null),
                request.field("gUser"));
    }

    /** One page of the category's posts whose title or text holds the keyword (any case). */
    private static JSONObject getPostsOnSearch(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        return postPage(server, request, postsOf(server, request.field("category"), null,
                request.field("keyword")), request.field("logUser"));
    }

    /** How many posts of the category are under the topic. */
    private static JSONObject getNoOfPostsOfTopic(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        return success(postsOf(server, request.field("category"), request.field("topic"), null).size());
    }

    /** One page of the category's posts under the topic. */
    private static JSONObject getPostsOfTopic(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        return postPage(server, request, postsOf(server, request.field("category"),
                request.field("topic"), null), request.field("gUser"));
    }

    /** The post's replies, oldest first; an unknown post gets a failure. */
    private static JSONObject getReplies(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONObject post = find(forum(server).getJSONArray("posts"), request.field("postId"));
        if (post == null) {
            return new JSONObject().put("first", StandInServer.status(false, "No such post."));
        }
        String viewer = account.optString("username");
        JSONArray replies = new JSONArray();
        for (JSONObject reply : repliesOf(server, post.getInt("id"))) {
            replies.put(new JSONObject()
                    .put("id", reply.getInt("id"))
                    .put("postIdFk", post.getInt("id"))
                    .put("body", reply.optString("body"))
                    .put("repliedBy", reply.optString("repliedBy"))
                    .put("repliedOn", date(reply.optLong("repliedOn")))
                    .put("userImage", image(server, reply.optString("repliedBy")))
                    .put("likeCount", reply.getJSONArray("likes").length())
                    .put("dislikeCount", reply.getJSONArray("dislikes").length())
                    .put("likeState", likeState(reply, viewer)));
        }
        return success(replies);
    }

    /**
     * One entry a forum member: "name###image###posts###likes", where posts counts the member's
     * posts and replies, likes the likes these got, and image is "-" without a picture. The most
     * active members come first.
     */
    private static JSONObject getLeaderboardCount(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        Map<String, int[]> members = new LinkedHashMap<>();
        JSONObject forum = forum(server);
        for (JSONObject post : records(forum.getJSONArray("posts"))) {
            count(members, post.optString("postedBy"), post);
        }
        for (JSONObject reply : records(forum.getJSONArray("replies"))) {
            count(members, reply.optString("repliedBy"), reply);
        }
        List<Map.Entry<String, int[]>> ranked = new ArrayList<>(members.entrySet());
        ranked.sort((a, b) -> a.getValue()[0] != b.getValue()[0] ? b.getValue()[0] - a.getValue()[0]
                : b.getValue()[1] - a.getValue()[1]);
        JSONArray counts = new JSONArray();
        for (Map.Entry<String, int[]> member : ranked) {
            String image = image(server, member.getKey());
            counts.put(member.getKey() + "###" + (image.isEmpty() ? "-" : image) + "###"
                    + member.getValue()[0] + "###" + member.getValue()[1]);
        }
        return success(counts);
    }

    /**
     * One page of what gUser wrote, newest first: a post's body is "title^text", a reply's
     * "post title^post text^reply".
     */
    private static JSONObject getLeaderboardPosts(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        String member = request.field("gUser");
        JSONObject forum = forum(server);
        List<JSONObject> written = new ArrayList<>();
        for (JSONObject post : records(forum.getJSONArray("posts"))) {
            if (post.optString("postedBy").equalsIgnoreCase(member)) {
                written.add(new JSONObject().put("body", body(post))
                        .put("category", post.optString("category"))
                        .put("postedBy", post.optString("postedBy"))
                        .put("on", post.optLong("postedOn")));
            }
        }
        for (JSONObject reply : records(forum.getJSONArray("replies"))) {
            JSONObject post = find(forum.getJSONArray("posts"), reply.optString("postId"));
            if (post != null && reply.optString("repliedBy").equalsIgnoreCase(member)) {
                written.add(new JSONObject().put("body", body(post) + "^" + reply.optString("body"))
                        .put("category", post.optString("category"))
                        .put("postedBy", reply.optString("repliedBy"))
                        .put("on", reply.optLong("repliedOn")));
            }
        }
        written.sort(Comparator.comparingLong((JSONObject entry) -> entry.optLong("on")).reversed());
        JSONArray page = new JSONArray();
        for (JSONObject entry : page(written, request)) {
            long on = entry.optLong("on");
            entry.remove("on");
            page.put(entry.put("postedOn", date(on)));
        }
        return success(page);
    }

    // endregion

    // region writes ({"status", "message"})

    /** One more view of the post. */
    private static JSONObject addViewCount(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return wrongCredentials();
        }
        JSONObject post = find(forum(server).getJSONArray("posts"), request.field("postId"));
        if (post == null) {
            return StandInServer.status(false, "No such post.");
        }
        post.put("views", post.optInt("views") + 1);
        return StandInServer.status(true, "");
    }

    /**
     * option Like / Dislike gives logUser's vote on the post refId, LikeReply / DisLikereply on the
     * reply refId; a vote replaces the user's earlier one.
     */
    private static JSONObject likeDislike(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return wrongCredentials();
        }
        String option = request.field("option").toLowerCase(Locale.ROOT);
        boolean onReply = option.endsWith("reply");
        boolean like = option.startsWith("like");
        if (!option.equals(like ? "like" : "dislike") && !option.equals(like ? "likereply" : "dislikereply")) {
            return StandInServer.status(false, "Unknown option " + request.field("option") + ".");
        }
        JSONObject record = find(forum(server).getJSONArray(onReply ? "replies" : "posts"), request.field("refId"));
        if (record == null) {
            return StandInServer.status(false, onReply ? "No such reply." : "No such post.");
        }
        String voter = request.field("logUser");
        remove(record.getJSONArray("likes"), voter);
        remove(record.getJSONArray("dislikes"), voter);
        record.getJSONArray(like ? "likes" : "dislikes").put(voter);
        return StandInServer.status(true, like ? "Liked." : "Disliked.");
    }

    /**
     * option AddReply adds newBody as logUser's reply to the post refId; EditReply and EditPost
     * change the text of logUser's own reply or post refId.
     */
    private static JSONObject forumAddEditReply(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return wrongCredentials();
        }
        String option = request.field("option");
        String author = request.field("logUser");
        String text = request.field("newBody").trim();
        if (text.isEmpty()) {
            return StandInServer.status(false, "The text can not be empty.");
        }
        JSONObject forum = forum(server);
        if (option.equalsIgnoreCase("AddReply")) {
            JSONObject post = find(forum.getJSONArray("posts"), request.field("refId"));
            if (post == null) {
                return StandInServer.status(false, "No such post.");
            }
            forum.getJSONArray("replies").put(new JSONObject()
                    .put("id", nextId(forum.getJSONArray("replies")))
                    .put("postId", post.getInt("id"))
                    .put("body", text)
                    .put("repliedBy", author)
                    .put("repliedOn", System.currentTimeMillis())
                    .put("likes", new JSONArray())
                    .put("dislikes", new JSONArray()));
            return StandInServer.status(true, "Reply added.");
        }
        boolean post = option.equalsIgnoreCase("EditPost");
        if (!post && !option.equalsIgnoreCase("EditReply")) {
            return StandInServer.status(false, "Unknown option " + option + ".");
        }
        JSONObject record = find(forum.getJSONArray(post ? "posts" : "replies"), request.field("refId"));
        if (record == null) {
            return StandInServer.status(false, post ? "No such post." : "No such reply.");
        }
        if (!record.optString(post ? "postedBy" : "repliedBy").equalsIgnoreCase(author)) {
            return StandInServer.status(false, post ? "You can only edit your own post."
                    : "You can only edit your own reply.");
        }
        record.put("body", text);
        return StandInServer.status(true, post ? "Post updated." : "Reply updated.");
    }

    /**
     * gUser's new post in the category under the topic; base64String, when sent, is its picture,
     * kept under filename at the forum's media address.
     */
    private static JSONObject addPost(StandInServer server, StandInServer.Request request)
            throws JSONException {
        if (server.account(request) == null) {
            return wrongCredentials();
        }
        String title = request.field("title").trim();
        String text = request.field("body").trim();
        if (title.isEmpty() || text.isEmpty()) {
            return StandInServer.status(false, "Please enter a title and a description.");
        }
        JSONArray posts = forum(server).getJSONArray("posts");
        JSONObject post = new JSONObject()
                .put("id", nextId(posts))
                .put("category", request.field("category"))
                .put("topic", request.field("topic"))
                .put("title", title)
                .put("body", text)
                .put("postedBy", request.field("gUser"))
                .put("postedOn", System.currentTimeMillis())
                .put("views", 0)
                .put("likes", new JSONArray())
                .put("dislikes", new JSONArray());
        String media = request.field("base64String");
        if (!media.isEmpty()) {
            post.put("url", request.baseUrl.replace("Webportal.asmx", "ForumMedia/") + request.field("filename"))
                    .put("mediaType", request.field("mediaType"))
                    .put("media", media);
        }
        posts.put(post);
        return StandInServer.status(true, "Your post has been added.");
    }

    // endregion

    // region helpers

    /** The forum of the state, with its three lists; made empty on first use. */
    private static JSONObject forum(StandInServer server) throws JSONException {
        JSONObject forum = server.data().optJSONObject("forum");
        if (forum == null) {
            forum = new JSONObject();
            server.data().put("forum", forum);
        }
        for (String key : new String[] {"topics", "posts", "replies"}) {
            if (forum.optJSONArray(key) == null) {
                forum.put(key, new JSONArray());
            }
        }
        for (String key : new String[] {"posts", "replies"}) {
            for (JSONObject record : records(forum.getJSONArray(key))) {
                if (record.optJSONArray("likes") == null) {
                    record.put("likes", new JSONArray());
                }
                if (record.optJSONArray("dislikes") == null) {
                    record.put("dislikes", new JSONArray());
                }
            }
        }
        return forum;
    }

    /** The category's posts (any case), under the topic and holding the keyword when these are given. */
    private static List<JSONObject> postsOf(StandInServer server, String category, String topic, String keyword)
            throws JSONException {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : records(forum(server).getJSONArray("posts"))) {
            if (post.optString("category").equalsIgnoreCase(category)
                    && (topic == null || post.optString("topic").equalsIgnoreCase(topic))
                    && (keyword == null || body(post).toLowerCase(Locale.ROOT)
                            .contains(keyword.toLowerCase(Locale.ROOT)))) {
                posts.add(post);
            }
        }
        return posts;
    }

    /**
     * Sorts the posts as filterby says (mostlike, mostview, MostComment; ByMe keeps only viewer's;
     * anything else, such as "%", newest first), then answers the page that pageNumber and
     * noOfData name, each post seen by viewer.
     */
    private static JSONObject postPage(StandInServer server, StandInServer.Request request,
            List<JSONObject> posts, String viewer) throws JSONException {
        String filter = request.field("filterby").toLowerCase(Locale.ROOT);
        Comparator<JSONObject> order = Comparator.comparingLong((JSONObject post) -> post.optLong("postedOn"))
                .thenComparingInt(post -> post.optInt("id")).reversed();
        if (filter.equals("byme")) {
            posts.removeIf(post -> !post.optString("postedBy").equalsIgnoreCase(viewer));
        } else if (filter.equals("mostlike")) {
            order = Comparator.comparingInt((JSONObject post) -> -post.optJSONArray("likes").length()).thenComparing(order);
        } else if (filter.equals("mostview")) {
            order = Comparator.comparingInt((JSONObject post) -> -post.optInt("views")).thenComparing(order);
        } else if (filter.equals("mostcomment")) {
            Map<Integer, Integer> replies = new LinkedHashMap<>();
            for (JSONObject post : posts) {
                replies.put(post.optInt("id"), repliesOf(server, post.optInt("id")).size());
            }
            order = Comparator.comparingInt((JSONObject post) -> -replies.get(post.optInt("id"))).thenComparing(order);
        }
        posts.sort(order);
        JSONArray page = new JSONArray();
        for (JSONObject post : page(posts, request)) {
            page.put(new JSONObject()
                    .put("id", post.getInt("id"))
                    .put("body", body(post))
                    .put("topic", post.optString("topic"))
                    .put("postedBy", post.optString("postedBy"))
                    .put("postedOn", date(post.optLong("postedOn")))
                    .put("userImage", image(server, post.optString("postedBy")))
                    .put("url", post.optString("url"))
                    .put("likeCount", post.getJSONArray("likes").length())
                    .put("dislikeCount", post.getJSONArray("dislikes").length())
                    .put("likeState", likeState(post, viewer))
                    .put("replyCount", repliesOf(server, post.getInt("id")).size())
                    .put("view", post.optInt("views")));
        }
        return success(page);
    }

    /** The entries of page pageNumber (from 1) of noOfData entries each. */
    private static List<JSONObject> page(List<JSONObject> entries, StandInServer.Request request) {
        int size = number(request.field("noOfData"));
        int from = (number(request.field("pageNumber")) - 1) * size;
        if (size <= 0 || from < 0 || from >= entries.size()) {
            return new ArrayList<>();
        }
        return entries.subList(from, Math.min(entries.size(), from + size));
    }

    private static List<JSONObject> repliesOf(StandInServer server, int postId) throws JSONException {
        List<JSONObject> replies = new ArrayList<>();
        for (JSONObject reply : records(forum(server).getJSONArray("replies"))) {
            if (reply.optInt("postId") == postId) {
                replies.add(reply);
            }
        }
        replies.sort(Comparator.comparingLong((JSONObject reply) -> reply.optLong("repliedOn"))
                .thenComparingInt(reply -> reply.optInt("id")));
        return replies;
    }

    /** Adds one written record (post or reply) and the likes it got to its author's counts. */
    private static void count(Map<String, int[]> members, String author, JSONObject record) {
        int[] counts = members.computeIfAbsent(author.toLowerCase(Locale.ROOT), name -> new int[2]);
        counts[0]++;
        counts[1] += record.optJSONArray("likes").length();
    }

    /** 1 when viewer liked the record, 2 when disliked, else 0. */
    private static int likeState(JSONObject record, String viewer) {
        if (contains(record.optJSONArray("likes"), viewer)) {
            return 1;
        }
        return contains(record.optJSONArray("dislikes"), viewer) ? 2 : 0;
    }

    /** A post's body as the app reads it: title and text joined by "^". */
    private static String body(JSONObject post) {
        return post.optString("title") + "^" + post.optString("body");
    }

    /** The picture address (no scheme) of the account with that username, or "". */
    private static String image(StandInServer server, String username) {
        JSONArray accounts = server.data().optJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && account.optString("username").equalsIgnoreCase(username)) {
                return account.optString("image");
            }
        }
        return "";
    }

    /** The service's date form, "/Date(millis+0000)/". */
    private static String date(long millis) {
        return "/Date(" + millis + "+0000)/";
    }

    private static JSONObject find(JSONArray records, String id) {
        for (JSONObject record : records(records)) {
            if (String.valueOf(record.optInt("id")).equals(id.trim())) {
                return record;
            }
        }
        return null;
    }

    private static int nextId(JSONArray records) {
        int max = 0;
        for (JSONObject record : records(records)) {
            max = Math.max(max, record.optInt("id"));
        }
        return max + 1;
    }

    private static boolean contains(JSONArray names, String name) {
        for (int i = 0; names != null && i < names.length(); i++) {
            if (names.optString(i).equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JSONArray names, String name) {
        for (int i = names.length() - 1; i >= 0; i--) {
            if (names.optString(i).equalsIgnoreCase(name)) {
                names.remove(i);
            }
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject success(Object second) throws JSONException {
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", second);
    }

    /** The failure a call answered with a bare status gives for credentials of no account. */
    private static JSONObject wrongCredentials() throws JSONException {
        return StandInServer.status(false, "Invalid username or password.");
    }

    // endregion
}
