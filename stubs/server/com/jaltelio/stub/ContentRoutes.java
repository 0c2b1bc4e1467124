/*
 * Stand-in for the app's own API server (stubs/server): content. Comments, replies and comment
 * likes of the four areas (lectures, current affairs, PDFs, blogs), current affairs with
 * reactions, blogs, PDF downloads, careers, the free demo videos and the chat ("Vision Katta").
 */
package com.jaltelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.jaltelio.stub.ApiStubServer.blank;
import static com.jaltelio.stub.ApiStubServer.copy;
import static com.jaltelio.stub.ApiStubServer.fail;
import static com.jaltelio.stub.ApiStubServer.ok;
import static com.jaltelio.stub.ApiStubServer.okList;
import static com.jaltelio.stub.ApiStubServer.page;
import static com.jaltelio.stub.ApiStubServer.past;
import static com.jaltelio.stub.ApiStubServer.str;

/**
 * Registers path handlers on the given server that read request fields, read and change the
 * server's shared JSON collections, and return an ok or fail object, with lists paged through
 * page. Comment routes are registered for four areas with their own keys, but all comments live in
 * one "comments" collection tagged with _area, _target and _parent; a reply is a comment whose
 * _parent is another comment's _id, and thread lists them newest first by reversing insertion
 * order. A reaction post with the same value the user already gave removes it; a different value
 * replaces it. Chats keep a _members pair, a _deleted_by list that hides the chat from that member
 * until they reopen it or any message is sent, and a _status that stops sending while "Deactive".
 * The comment and chat lookups throw a reply built from fail(NOT_FOUND) when the id is unknown or
 * belongs to another area or to a chat without the user.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(final ApiStubServer s) {
        // ---- comments: area, id key of its comments, key of the thing commented, paths -----------
        comments(s, "lecture", "lecture_comment_id", "lecture_id", "lecture/comments", "lecture/comment/add",
                "lecture/comment_replays", "lecture/comment/replay", "lecture/comment/like");
        comments(s, "news", "news_comment_id", "news_id", "current/affairs/comments", "current/affairs/comment/add",
                "current/affairs/comment_replays", "current/affairs/comment_replay/add", "current/affairs/comment/like");
        comments(s, "download", "download_comment_id", "category_id", "download/category/pdf/comments",
                "download/category/pdf/add_comment", "download/category/pdf/comment_replays",
                "download/category/pdf/add_comment_replay", "download/category/pdf/like");
        comments(s, "blog", "blog_comment_id", "blog_id", "blog/comments", "blog/comment/add",
                "blog/comment_replays", "blog/comment_replay/add", "blog/comment/like");

        // ---- current affairs ------------------------------------------------------------------
        s.route("current/affairs", r -> {
            s.user(r, false);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : newsNewestFirst(s)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"news_id", "title", "publish_date", "category_image"}) {
                    o.add(k, n.get(k));
                }
                out.add(o);
            }
            return okList("data", page(out, r));
        });
        s.route("current/affairs/details", r -> {
            JsonObject n = s.need("current_affairs", "news_id", r.s("news_id"));
            JsonObject reply = ok(str(n, "title"));
            reply.add("data", newsOut(s, n));
            return reply;
        });
        s.route("current/affairs/reaction/add", r -> {
            JsonObject u = s.user(r, true);
            JsonObject n = s.need("current_affairs", "news_id", r.s("news_id"));
            String reaction = r.s("reaction");
            if (!reaction.matches("[1-6]")) {
                return fail("Please choose a reaction.");
            }
            JsonObject mine = null;
            for (JsonObject x : s.where("reactions", "_news_id", str(n, "news_id"))) {
                if (str(u, "login_id").equals(str(x, "_login_id"))) {
                    mine = x;
                }
            }
            String text;
            if (mine != null && reaction.equals(str(mine, "reaction"))) {
                s.array("reactions").remove(mine);
                text = "Your reaction has been removed.";
            } else {
                if (mine == null) {
                    mine = s.add("reactions", new JsonObject());
                    mine.addProperty("_news_id", str(n, "news_id"));
                    mine.addProperty("_login_id", str(u, "login_id"));
                }
                mine.addProperty("reaction", reaction);
                text = "Thank you for your reaction.";
            }
            JsonObject reply = ok(text);
            JsonObject counts = new JsonObject();
            reactions(s, n, counts);
            reply.add("data", counts);
            return reply;
        });

        // ---- blogs ----------------------------------------------------------------------------
        s.route("blog/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : newestFirst(s.all("blogs"))) {
                if (past(str(b, "publish_date"))) {
                    out.add(copy(b));
                }
            }
            return okList("data", page(out, r));
        });
        s.route("blog/details", r -> {
            JsonObject b = s.need("blogs", "blog_id", r.s("blog_id"));
            JsonObject reply = ok(str(b, "title"));
            reply.add("data", copy(b));
            return reply;
        });
        s.route("blog/add", r -> {
            JsonObject u = s.user(r, true);
            if (blank(r.s("title")) || blank(r.s("description"))) {
                return fail("Please enter the title and the description.");
            }
            StubRequest.FilePart image = r.file("blog_image");
            if (image == null || image.bytes.length == 0) {
                return fail("Please select an image.");
            }
            JsonObject b = new JsonObject();
            b.addProperty("blog_id", s.nextId("blogs", "blog_id"));
            b.addProperty("_login_id", str(u, "login_id"));
            b.addProperty("title", r.s("title"));
            b.addProperty("image", s.files.store(image));
            b.add("created_name", u.get("full_name"));
            b.addProperty("publish_date", ApiStubServer.now());
            b.addProperty("description", r.s("description"));
            b.addProperty("link_title", "");
            b.add("extra_link", new JsonArray());
            s.add("blogs", b);
            return ok("Your blog has been published.");
        });

        // ---- downloads ------------------------------------------------------------------------
        s.route("download/category", r -> okList("data", page(s.all("download_categories"), r)));
        s.route("download/category/pdf", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : s.where("downloads", "category_id", r.s("category_id"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"download_id", "file_title", "file_name"}) {
                    o.add(k, d.get(k));
                }
                out.add(o);
            }
            return okList("data", page(out, r));
        });
        s.route("download/category/pdf/details", r -> {
            JsonObject d = s.need("downloads", "download_id", r.s("download_id"));
            JsonObject reply = ok(str(d, "file_title"));
            reply.add("data", copy(d));
            return reply;
        });

        // ---- careers --------------------------------------------------------------------------
        s.route("career/category", r -> okList("data", page(s.all("careers"), r)));
        s.route("career/category/add", r -> {
            JsonObject category = s.need("careers", "category_id", r.s("category_id"));
            if (blank(r.s("first_name")) || blank(r.s("last_name"))) {
                return fail("Please enter your first and last name.");
            }
            if (r.s("email_address").indexOf('@') < 0) {
                return fail("Please enter a valid email address.");
            }
            JsonObject a = new JsonObject();
            a.addProperty("_id", s.nextId("career_applications", "_id"));
            a.addProperty("_category", str(category, "category_name"));
            for (String k : new String[]{"category_id", "sub_category_id", "first_name", "last_name", "email_address",
                    "mobile_number", "experience", "currently_located", "feedback"}) {
                a.addProperty("_" + k, r.s(k));
            }
            for (String part : new String[]{"upload_resume", "extra_file"}) {
                StubRequest.FilePart f = r.file(part);
                a.addProperty("_" + part, f == null || f.bytes.length == 0 ? "" : s.files.store(f));
            }
            a.addProperty("_date", ApiStubServer.now());
            s.add("career_applications", a);
            return ok("Thank you, your application for " + str(category, "category_name") + " has been received.");
        });

        // ---- demo videos ----------------------------------------------------------------------
        s.route("demo/videos/category", r -> okList("data", page(s.all("demo_video_categories"), r)));
        s.route("demo/category/videos", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : s.where("demo_videos", "_category_id", r.s("category_id"))) {
                out.add(copy(v));
            }
            return okList("data", page(out, r));
        });

        // ---- chat -----------------------------------------------------------------------------
        s.route("chat/list", r -> {
            JsonObject u = s.user(r, true);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : chats(s, u)) {
                JsonObject other = s.userById(otherMember(c, u));
                JsonObject o = new JsonObject();
                o.add("chat_id", c.get("chat_id"));
                o.add("login_id", other.get("login_id"));
                o.add("first_name", other.get("first_name"));
                o.add("last_name", other.get("last_name"));
                o.add("profile_image", other.get("profile_image"));
                o.add("status", c.get("_status"));
                List<JsonObject> messages = new ArrayList<>();
                for (JsonObject m : s.where("messages", "_chat_id", str(c, "chat_id"))) {
                    messages.add(messageOut(s, m));
                }
                o.add("conversation", ApiStubServer.array(messages));
                out.add(o);
            }
            return okList("data", page(out, r));
        });
        s.route("chat/create", r -> {
            JsonObject u = s.user(r, true);
            JsonObject other = s.userById(r.s("receiver_id"));
            if (other == null || other == u) {
                return fail("Please choose another user to chat with.");
            }
            JsonObject chat = null;
            for (JsonObject c : s.all("chats")) {
                JsonArray members = c.getAsJsonArray("_members");
                if (members.contains(new JsonPrimitive(str(u, "login_id")))
                        && members.contains(new JsonPrimitive(str(other, "login_id")))) {
                    chat = c;
                }
            }
            String text = "Chat opened with " + str(other, "full_name") + ".";
            if (chat == null) {
                chat = new JsonObject();
                chat.addProperty("chat_id", s.nextId("chats", "chat_id"));
                JsonArray members = new JsonArray();
                members.add(str(u, "login_id"));
                members.add(str(other, "login_id"));
                chat.add("_members", members);
                chat.addProperty("_status", "Active");
                chat.add("_deleted_by", new JsonArray());
                s.add("chats", chat);
                text = "Chat created with " + str(other, "full_name") + ".";
            }
            chat.getAsJsonArray("_deleted_by").remove(new JsonPrimitive(str(u, "login_id")));
            JsonObject reply = ok(text);
            reply.add("chat_id", chat.get("chat_id"));
            return reply;
        });
        s.route("load/chat/message", r -> {
            JsonObject u = s.user(r, true);
            JsonObject c = chat(s, u, r.s("chat_id"));
            List<JsonObject> messages = s.where("messages", "_chat_id", str(c, "chat_id"));
            for (JsonObject m : messages) {
                if (!str(u, "login_id").equals(str(m, "login_id"))) {
                    m.addProperty("_read", true);
                }
            }
            if (messages.isEmpty()) {
                return fail("No messages yet.");
            }
            JsonObject reply = ok("Data found.");
            reply.add("data", messageOut(s, messages.get(messages.size() - 1)));
            return reply;
        });
        s.route("chat/message", r -> {
            JsonObject u = s.user(r, true);
            JsonObject c = chat(s, u, r.s("chat_id"));
            if (!"Active".equalsIgnoreCase(str(c, "_status"))) {
                return fail("This user currently blocked.");
            }
            if (blank(r.s("message"))) {
                return fail("Please type a message.");
            }
            JsonObject m = new JsonObject();
            m.addProperty("message_id", String.format("%06d", Integer.parseInt(s.nextId("messages", "message_id"))));
            m.addProperty("_chat_id", str(c, "chat_id"));
            m.addProperty("login_id", str(u, "login_id"));
            m.addProperty("message", r.s("message"));
            m.addProperty("_read", false);
            s.add("messages", m);
            c.add("_deleted_by", new JsonArray());
            JsonObject reply = ok("Message sent.");
            reply.add("data", messageOut(s, m));
            return reply;
        });
        s.route("search/user_data", r -> {
            JsonObject u = s.user(r, true);
            String q = r.s("search_user").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject other : s.all("users")) {
                if (!q.isEmpty() && other != u && "1".equals(str(other, "_verified"))
                        && String.valueOf(str(other, "full_name")).toLowerCase().contains(q)) {
                    JsonObject o = new JsonObject();
                    o.add("login_id", other.get("login_id"));
                    o.add("full_name", other.get("full_name"));
                    o.add("profile_image", other.get("profile_image"));
                    out.add(o);
                }
            }
            return okList("data", page(out, r));
        });
        s.route("chat/delete", r -> {
            JsonObject u = s.user(r, true);
            JsonObject c = chat(s, u, r.s("chat_id"));
            JsonArray deleted = c.getAsJsonArray("_deleted_by");
            if (!deleted.contains(new JsonPrimitive(str(u, "login_id")))) {
                deleted.add(str(u, "login_id"));
            }
            return ok("Chat deleted.");
        });
        s.route("chat/status", r -> {
            JsonObject u = s.user(r, true);
            JsonObject c = chat(s, u, r.s("chat_id"));
            if ("0".equals(r.s("is_block"))) {
                c.addProperty("_status", "Deactive");
                c.addProperty("_blocked_by", str(u, "login_id"));
                return ok("User blocked.");
            } else if ("1".equals(r.s("is_block"))) {
                c.addProperty("_status", "Active");
                c.remove("_blocked_by");
                return ok("User unblocked.");
            }
            return fail("Unknown block status.");
        });
        s.route("chat/message/count", r -> {
            JsonObject u = s.user(r, true);
            int pending = 0;
            for (JsonObject c : chats(s, u)) {
                for (JsonObject m : s.where("messages", "_chat_id", str(c, "chat_id"))) {
                    if (!str(u, "login_id").equals(str(m, "login_id")) && !m.get("_read").getAsBoolean()) {
                        pending++;
                    }
                }
            }
            JsonObject reply = ok(pending + " unread messages.");
            reply.addProperty("total_pending_counts", pending);
            return reply;
        });
    }

    // ---- comments -----------------------------------------------------------------------------

    private static void comments(final ApiStubServer s, final String area, final String idKey, final String targetKey,
                                 String listPath, String addPath, String repliesPath, String replyPath, String likePath) {
        s.route(listPath, r -> {
            String viewer = viewer(s, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : thread(s, area, r.s(targetKey), "")) {
                out.add(commentOut(s, c, area, idKey, viewer, str(c, "_target")));
            }
            return okList("data", page(out, r));
        });
        s.route(repliesPath, r -> {
            String viewer = viewer(s, r);
            JsonObject parent = comment(s, area, r.s(idKey));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : thread(s, area, str(parent, "_target"), str(parent, "_id"))) {
                out.add(commentOut(s, c, area, idKey, viewer, str(c, "_target")));
            }
            return okList("data", page(out, r));
        });
        s.route(addPath, r -> {
            JsonObject u = s.user(r, true);
            String target = r.s(targetKey);
            if (!targetExists(s, area, target)) {
                return fail(ApiStubServer.NOT_FOUND);
            }
            return addComment(s, r, u, area, target, "", "Your comment has been added.");
        });
        s.route(replyPath, r -> {
            JsonObject u = s.user(r, true);
            JsonObject parent = comment(s, area, r.s(idKey));
            return addComment(s, r, u, area, str(parent, "_target"), str(parent, "_id"), "Your reply has been added.");
        });
        s.route(likePath, r -> {
            JsonObject u = s.user(r, true);
            JsonObject c = comment(s, area, r.s(idKey));
            JsonArray likes = c.getAsJsonArray("_likes");
            JsonPrimitive me = new JsonPrimitive(str(u, "login_id"));
            if (likes.contains(me)) {
                likes.remove(me);
                return ok("Like removed.");
            }
            likes.add(me);
            return ok("You liked this comment.");
        });
    }

    private static JsonObject addComment(ApiStubServer s, StubRequest r, JsonObject u, String area, String target,
                                         String parent, String text) {
        if (blank(r.s("comment"))) {
            return fail("Please add a comment.");
        }
        JsonObject c = new JsonObject();
        c.addProperty("_id", s.nextId("comments", "_id"));
        c.addProperty("_area", area);
        c.addProperty("_target", target);
        c.addProperty("_parent", parent);
        c.addProperty("_login_id", str(u, "login_id"));
        c.addProperty("comments", r.s("comment"));
        c.addProperty("_time", ApiStubServer.now());
        c.add("_likes", new JsonArray());
        s.add("comments", c);
        return ok(text);
    }

    private static boolean targetExists(ApiStubServer s, String area, String id) {
        switch (area) {
            case "lecture":
                return s.find("lectures", "lecture_id", id) != null;
            case "news":
                return s.find("current_affairs", "news_id", id) != null;
            case "download":
                return s.find("download_categories", "category_id", id) != null;
            default:
                return s.find("blogs", "blog_id", id) != null;
        }
    }

    /** The signed-in user's id, or the login_id that a list call sends without a token. */
    private static String viewer(ApiStubServer s, StubRequest r) {
        JsonObject u = s.user(r, false);
        return u != null ? str(u, "login_id") : r.s("login_id");
    }

    private static JsonObject comment(ApiStubServer s, String area, String id) {
        for (JsonObject c : s.where("comments", "_id", id)) {
            if (area.equals(str(c, "_area"))) {
                return c;
            }
        }
        throw ApiStubServer.reply(fail(ApiStubServer.NOT_FOUND));
    }

    /** The comments of a thing (parent "") or the replies to a comment, newest first. */
    private static List<JsonObject> thread(ApiStubServer s, String area, String target, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.where("comments", "_area", area)) {
            if (String.valueOf(target).equals(str(c, "_target")) && parent.equals(str(c, "_parent"))) {
                out.add(c);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static JsonObject commentOut(ApiStubServer s, JsonObject c, String area, String idKey, String viewer,
                                         String lectureId) {
        JsonObject by = s.userById(str(c, "_login_id"));
        JsonObject o = new JsonObject();
        o.addProperty(idKey, str(c, "_id"));
        if ("lecture".equals(area)) {
            o.addProperty("lecture_id", lectureId);
        }
        o.add("username", by.get("full_name"));
        o.add("comments", c.get("comments"));
        o.add("user_image", by.get("profile_image"));
        JsonArray likes = c.getAsJsonArray("_likes");
        o.addProperty("is_like", likes.contains(new JsonPrimitive(String.valueOf(viewer))) ? 1 : 0);
        o.addProperty("like_count", likes.size());
        List<JsonObject> replies = thread(s, area, str(c, "_target"), str(c, "_id"));
        o.addProperty("is_replay", replies.size());
        JsonArray children = new JsonArray();
        for (JsonObject reply : replies) {
            JsonObject rb = s.userById(str(reply, "_login_id"));
            JsonArray rl = reply.getAsJsonArray("_likes");
            JsonObject ch = new JsonObject();
            ch.addProperty(idKey, str(reply, "_id"));
            ch.add("replay_username", rb.get("full_name"));
            ch.add("comments", reply.get("comments"));
            ch.add("replay_user_image", rb.get("profile_image"));
            ch.add("replay_coment_time", reply.get("_time"));
            ch.addProperty("replay_is_like", rl.contains(new JsonPrimitive(String.valueOf(viewer))) ? 1 : 0);
            ch.addProperty("replay_like_count", rl.size());
            ch.addProperty("replay_is_replay", thread(s, area, str(reply, "_target"), str(reply, "_id")).size());
            children.add(ch);
        }
        o.add("reply_comments", children);
        return o;
    }

    // ---- current affairs ----------------------------------------------------------------------

    static List<JsonObject> newsNewestFirst(ApiStubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : newestFirst(s.all("current_affairs"))) {
            if (past(str(n, "publish_date"))) {
                out.add(n);
            }
        }
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(str(b, "publish_date")).compareTo(String.valueOf(str(a, "publish_date")));
            }
        });
        return out;
    }

    /** A current affair as CurrentAffairDetails reads it, with the reaction counts. */
    static JsonObject newsOut(ApiStubServer s, JsonObject n) {
        JsonObject o = copy(n);
        reactions(s, n, o);
        return o;
    }

    private static void reactions(ApiStubServer s, JsonObject n, JsonObject into) {
        int[] counts = new int[7];
        for (JsonObject x : s.where("reactions", "_news_id", str(n, "news_id"))) {
            counts[Integer.parseInt(str(x, "reaction"))]++;
        }
        for (int i = 1; i <= 6; i++) {
            into.addProperty("news_reaction" + i, counts[i]);
        }
    }

    // ---- chat ---------------------------------------------------------------------------------

    private static List<JsonObject> chats(ApiStubServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        JsonPrimitive me = new JsonPrimitive(str(u, "login_id"));
        for (JsonObject c : s.all("chats")) {
            if (c.getAsJsonArray("_members").contains(me) && !c.getAsJsonArray("_deleted_by").contains(me)) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject chat(ApiStubServer s, JsonObject u, String chatId) {
        JsonObject c = s.need("chats", "chat_id", chatId);
        if (!c.getAsJsonArray("_members").contains(new JsonPrimitive(str(u, "login_id")))) {
            throw ApiStubServer.reply(fail(ApiStubServer.NOT_FOUND));
        }
        return c;
    }

    private static String otherMember(JsonObject chat, JsonObject u) {
        for (com.google.gson.JsonElement m : chat.getAsJsonArray("_members")) {
            if (!m.getAsString().equals(str(u, "login_id"))) {
                return m.getAsString();
            }
        }
        return str(u, "login_id");
    }

    private static JsonObject messageOut(ApiStubServer s, JsonObject m) {
        JsonObject o = copy(m);
        JsonObject sender = s.userById(str(m, "login_id"));
        o.add("sender_image", sender == null ? null : sender.get("profile_image"));
        return o;
    }
}
