/*
 * Stand-in for the app's own API server (stubs/server): courses. Catalogue and home sections,
 * course details and contents (board, standard, subject, lecture), lectures with notes, ratings,
 * likes, history and watch time, the per-device check, purchases with coupons, course members and
 * the search.
 */
package com.jaltelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.jaltelio.stub.ApiStubServer.blank;
import static com.jaltelio.stub.ApiStubServer.copy;
import static com.jaltelio.stub.ApiStubServer.fail;
import static com.jaltelio.stub.ApiStubServer.num;
import static com.jaltelio.stub.ApiStubServer.ok;
import static com.jaltelio.stub.ApiStubServer.okList;
import static com.jaltelio.stub.ApiStubServer.page;
import static com.jaltelio.stub.ApiStubServer.past;
import static com.jaltelio.stub.ApiStubServer.reply;
import static com.jaltelio.stub.ApiStubServer.str;

final class CourseRoutes {

    static final String NOT_BOUGHT = "Please buy the course to access this.";
    static final String EXPIRED = "Your course is now expired, please buy the course again.";

    private CourseRoutes() {
    }

    static void register(final ApiStubServer s) {
        // ---- catalogue, home ----------------------------------------------------------------
        s.route("courses", r -> okList("data", courses(s, s.user(r, false), page(s.all("courses"), r))));
        s.route("testseries/courses", r -> okList("data",
                courses(s, s.user(r, false), page(s.where("courses", "course_type", "0"), r))));
        s.route("members/courses", r -> {
            JsonObject u = s.user(r, true);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : ownPurchases(s, u)) {
                if (num(p, "_course_for") >= 2 && blank(str(p, "_member_of"))) {
                    out.add(s.find("courses", "course_id", str(p, "_course_id")));
                }
            }
            return okList("data", courses(s, u, page(out, r)));
        });
        s.route("buy/courses", r -> {
            JsonObject u = s.user(r, true);
            Set<JsonObject> out = new LinkedHashSet<>();
            for (JsonObject p : paidPurchases(s, u)) {
                out.add(s.find("courses", "course_id", str(p, "_course_id")));
            }
            return okList("data", courses(s, u, page(new ArrayList<>(out), r)));
        });

        Home home = new Home(s);
        s.route("home/banner", r -> home.section(r, "home_banner", s.all("banners")));
        s.route("home/eclass", r -> home.section(r, "courses", courses(s, s.user(r, false), s.where("courses", "course_type", "1"))));
        s.route("home/current_affaire", r -> {
            s.user(r, false);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : ContentRoutes.newsNewestFirst(s)) {
                out.add(ContentRoutes.newsOut(s, n));
            }
            return home.section(r, "current_affairs", out.subList(0, Math.min(5, out.size())));
        });
        ApiStubServer.Handler testSeries = r -> {
            JsonObject u = s.user(r, false);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : courses(s, u, s.where("courses", "course_type", "0"))) {
                c.addProperty("is_buy_testseries", num(c, "is_buy") == 1 ? "1" : "0");
                out.add(c);
            }
            return home.section(r, "testseries", out);
        };
        s.route("home/testseries", testSeries);
        s.route("home/test_series", testSeries);
        s.route("home/testimonials", r -> home.section(r, "testimonials", s.all("testimonials")));
        s.route("home/demo_video", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : s.all("demo_videos")) {
                JsonObject o = new JsonObject();
                o.add("image", v.get("image"));
                o.add("category_video", v.get("category_video"));
                out.add(o);
            }
            return home.section(r, "letest_videos", out);
        });

        // ---- course details and contents ------------------------------------------------------
        ApiStubServer.Handler details = r -> {
            JsonObject u = s.user(r, false);
            JsonObject c = s.need("courses", "course_id", r.s("course_id"));
            JsonObject reply = ok(str(c, "title"));
            reply.add("course_details", courseOut(s, c, u));
            List<JsonObject> boards = new ArrayList<>();
            if (u != null && bought(s, u, str(c, "course_id"))) {
                for (JsonObject b : s.where("course_boards", "course_id", str(c, "course_id"))) {
                    boards.add(copy(b));
                }
            }
            reply.add("course_board", ApiStubServer.array(boards));
            return reply;
        };
        s.route("courses/details_new", details);
        s.route("testseries/exams/courses/details", details);
        s.route("course/details", r -> ok(str(s.need("courses", "course_id", r.s("course_id")), "title")));

        s.route("courses/subject_list", r -> {
            s.user(r, false);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sub : s.where("subjects", "course_id", r.s("course_id"))) {
                out.add(subjectOut(s, sub));
            }
            return okList("data", page(out, r));
        });
        s.route("courses/boards/standards_list", r -> {
            s.user(r, false);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : s.where("standards", "_board_id", r.s("board_id"))) {
                if (!r.has("course_id") || r.s("course_id").equals(str(st, "_course_id"))) {
                    out.add(copy(st));
                }
            }
            return okList("data", page(out, r));
        });
        s.route("courses/boards/standards/subject_list", r -> {
            s.user(r, false);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sub : s.where("subjects", "_standard_id", r.s("standard_id"))) {
                if (!r.has("course_id") || r.s("course_id").equals(str(sub, "course_id"))) {
                    JsonObject o = new JsonObject();
                    o.add("subject_id", sub.get("subject_id"));
                    o.addProperty("lecture_id", firstLectureId(s, str(sub, "subject_id")));
                    o.add("title", sub.get("title"));
                    o.add("image", sub.get("image"));
                    o.addProperty("viewer", String.valueOf(num(sub, "viewer_counts")));
                    out.add(o);
                }
            }
            return okList("data", page(out, r));
        });
        s.route("courses/subject/lecture_list", r -> {
            s.user(r, false);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.where("lectures", "subject_id", r.s("subject_id"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"lecture_id", "subject_id", "course_id", "title", "image"}) {
                    o.add(k, l.get(k));
                }
                out.add(o);
            }
            return okList("data", page(out, r));
        });

        // ---- device check ---------------------------------------------------------------------
        s.route("course/device/check", r -> {
            JsonObject reply = new JsonObject();
            String message;
            boolean status = false;
            try {
                JsonObject u = s.user(r, true);
                String courseId = r.s("course_id");
                String imei = r.s("imei_number");
                access(s, u, courseId);
                JsonObject device = null;
                for (JsonObject d : s.where("devices", "_course_id", courseId)) {
                    if (str(u, "login_id").equals(str(d, "_login_id"))) {
                        device = d;
                    }
                }
                if (blank(imei)) {
                    message = "Device id missing.";
                } else if (device == null) {
                    device = new JsonObject();
                    device.addProperty("_login_id", str(u, "login_id"));
                    device.addProperty("_course_id", courseId);
                    device.addProperty("_imei", imei);
                    s.add("devices", device);
                    status = true;
                    message = "This device is now registered for the course.";
                } else if (imei.equals(str(device, "_imei"))) {
                    status = true;
                    message = "Device verified.";
                } else {
                    message = "This course is already registered on another device.";
                }
            } catch (ApiStubServer.Reply e) {
                message = str(e.body, "text");
            }
            reply.addProperty("status", status);
            reply.addProperty("message", message);
            // the failure texts also under the usual keys, for the "Invalid token" check
            reply.addProperty("success", status);
            reply.addProperty("text", message);
            return reply;
        });

        // ---- lectures -------------------------------------------------------------------------
        s.route("other/list", r -> {
            JsonObject u = s.user(r, true);
            String subjectId = r.s("subject_id");
            if (blank(subjectId) && r.has("lecture_id")) {
                subjectId = str(s.need("lectures", "lecture_id", r.s("lecture_id")), "subject_id");
            }
            List<JsonObject> lectures = s.where("lectures", "subject_id", subjectId);
            if (lectures.isEmpty()) {
                return fail(ApiStubServer.NOT_FOUND);
            }
            JsonObject c = access(s, u, str(lectures.get(0), "course_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : lectures) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"lecture_id", "title", "duration", "publish_date"}) {
                    o.add(k, l.get(k));
                }
                o.addProperty("url_mp4", past(str(l, "publish_date")) ? str(l, "url_mp4") : "");
                o.add("course_end_date", c.get("end_date"));
                out.add(o);
            }
            return okList("data", page(out, r));
        });
        s.route("lecture_details", r -> {
            JsonObject u = s.user(r, true);
            JsonObject l = s.need("lectures", "lecture_id", r.s("lecture_id"));
            access(s, u, str(l, "course_id"));
            String me = str(u, "login_id");
            JsonObject reply = ok(str(l, "title"));
            for (String k : new String[]{"lecture_id", "title", "duration", "overview"}) {
                reply.add(k, l.get(k));
            }
            int minutes = 0;
            for (JsonObject other : s.where("lectures", "subject_id", str(l, "subject_id"))) {
                minutes += num(other, "duration");
            }
            reply.addProperty("total_time", hoursMinutes(minutes * 60));
            reply.addProperty("url_mp4", past(str(l, "publish_date")) ? str(l, "url_mp4") : "");
            reply.add("publish_date", l.get("publish_date"));
            reply.addProperty("view_count", num(l, "_views") + s.where("history", "_lecture_id", str(l, "lecture_id")).size());
            reply.addProperty("download_count", num(l, "_downloads"));
            return counts(reply, l, me);
        });
        s.route("lecture/like", r -> toggle(s, r, "_likes", "liked"));
        s.route("lecture/love", r -> toggle(s, r, "_loves", "loved"));
        s.route("history/add", r -> {
            JsonObject u = s.user(r, true);
            JsonObject l = s.need("lectures", "lecture_id", r.s("lecture_id"));
            JsonObject h = new JsonObject();
            h.addProperty("_login_id", str(u, "login_id"));
            h.addProperty("_lecture_id", str(l, "lecture_id"));
            h.addProperty("_date", ApiStubServer.now());
            s.add("history", h);
            return ok("Added to your history.");
        });
        s.route("history/list", r -> {
            JsonObject u = s.user(r, true);
            List<JsonObject> entries = s.where("history", "_login_id", str(u, "login_id"));
            Collections.reverse(entries);
            Set<String> seen = new LinkedHashSet<>();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : entries) {
                JsonObject l = s.find("lectures", "lecture_id", str(h, "_lecture_id"));
                if (l != null && seen.add(str(l, "lecture_id"))) {
                    JsonObject o = new JsonObject();
                    o.add("subject_id", l.get("subject_id"));
                    o.add("course_id", l.get("course_id"));
                    o.add("lecture_id", l.get("lecture_id"));
                    o.add("lecture_title", l.get("title"));
                    o.add("lecture_image", l.get("image"));
                    o.addProperty("viewer_counts", num(s.find("subjects", "subject_id", str(l, "subject_id")), "viewer_counts"));
                    out.add(o);
                }
            }
            return okList("data", page(out, r));
        });
        // The lecture screen reports the time watched (seconds, or h:mm:ss) and downloads.
        s.route("update/lecture/details", r -> {
            JsonObject u = s.user(r, true);
            JsonObject l = s.need("lectures", "lecture_id", r.s("lecture_id"));
            int seconds = seconds(AccountRoutes.first(r, "watch_time", "watched_time", "time", "total_time", "seconds", "duration"));
            u.addProperty("_watch_seconds", num(u, "_watch_seconds") + Math.max(0, seconds));
            if ("1".equals(r.s("is_download")) || "1".equals(r.s("download"))) {
                l.addProperty("_downloads", num(l, "_downloads") + 1);
            }
            return ok("Lecture details updated.");
        });
        s.route("watch_time", r -> {
            JsonObject u = s.user(r, true);
            int seconds = num(u, "_watch_seconds");
            if (seconds <= 0) {
                return fail(ApiStubServer.NOT_FOUND);
            }
            JsonObject reply = ok("Data found.");
            reply.addProperty("watch_time", hoursMinutes(seconds));
            return reply;
        });

        // ---- notes ----------------------------------------------------------------------------
        s.route("lecture/notes", r -> {
            s.user(r, false);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : s.where("notes", "_lecture_id", r.s("lecture_id"))) {
                out.add(copy(n));
            }
            return okList("data", page(out, r));
        });
        s.route("lecture/note/add", r -> {
            JsonObject u = s.user(r, true);
            JsonObject l = s.need("lectures", "lecture_id", r.s("lecture_id"));
            StubRequest.FilePart pdf = null;
            for (String name : new String[]{"pdf", "note", "notes", "file", "pdf_file", "note_pdf"}) {
                if (pdf == null) {
                    pdf = r.file(name);
                }
            }
            if (pdf == null || pdf.bytes.length < 5 || !new String(pdf.bytes, 0, 5).equals("%PDF-")) {
                return fail("Please select a PDF file.");
            }
            JsonObject n = new JsonObject();
            n.addProperty("note_id", Integer.parseInt(s.nextId("notes", "note_id")));
            n.addProperty("_lecture_id", str(l, "lecture_id"));
            String title = AccountRoutes.first(r, "title", "note_title");
            n.addProperty("title", blank(title) ? pdf.fileName.replaceAll("\\.pdf$", "") : title);
            n.addProperty("username", str(u, "full_name"));
            n.addProperty("pdf_url", s.files.store(pdf));
            s.add("notes", n);
            return ok("Note uploaded successfully.");
        });
        final boolean[] notesPermission = {false};
        s.route("lecture/notes/permission/yes", r -> {
            notesPermission[0] = true;
            return ok("Notes may be opened now.");
        });
        s.route("lecture/notes/permission/no", r -> {
            boolean was = notesPermission[0];
            notesPermission[0] = false;
            return ok(was ? "Notes closed." : "Notes were not open.");
        });

        // ---- ratings --------------------------------------------------------------------------
        s.route("lecture/ratings", r -> {
            s.user(r, false);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rating : s.where("ratings", "_lecture_id", r.s("lecture_id"))) {
                JsonObject o = copy(rating);
                JsonObject by = s.userById(str(rating, "_login_id"));
                o.add("username", by == null ? null : by.get("full_name"));
                o.add("user_image", by == null ? null : by.get("profile_image"));
                out.add(o);
            }
            Collections.reverse(out);
            return okList("data", page(out, r));
        });
        s.route("lecture/rating/add", r -> {
            JsonObject u = s.user(r, true);
            JsonObject l = s.need("lectures", "lecture_id", r.s("lecture_id"));
            double stars = r.d("rating", 0);
            if (stars <= 0 || stars > 5) {
                return fail("Please give a rating of 1 to 5 stars.");
            }
            if (blank(r.s("review_msg"))) {
                return fail("Please add a review.");
            }
            JsonObject rating = null;
            for (JsonObject old : s.where("ratings", "_lecture_id", str(l, "lecture_id"))) {
                if (str(u, "login_id").equals(str(old, "_login_id"))) {
                    rating = old;
                }
            }
            String text = rating == null ? "Thank you for rating this lecture." : "Your rating has been updated.";
            if (rating == null) {
                rating = s.add("ratings", new JsonObject());
            }
            rating.addProperty("_lecture_id", str(l, "lecture_id"));
            rating.addProperty("_subject_id", str(l, "subject_id"));
            rating.addProperty("_login_id", str(u, "login_id"));
            rating.addProperty("review", r.s("review_msg"));
            rating.addProperty("rating", stars == Math.floor(stars) ? String.valueOf((int) stars) : String.valueOf(stars));
            return ok(text);
        });

        // ---- purchases and coupons ------------------------------------------------------------
        s.route("buy/testseries", r -> {
            JsonObject u = s.user(r, true);
            JsonObject c = s.need("courses", "course_id", r.s("course_id"));
            if ("1".equals(str(c, "is_blocked"))) {
                return fail("This course is blocked.");
            }
            if (!"1".equals(str(c, "course_status")) || !past(str(c, "publish_date")) || past(str(c, "end_date"))) {
                return fail("Admission to this course is closed.");
            }
            if (bought(s, u, str(c, "course_id"))) {
                return fail("You have already bought this course.");
            }
            String courseFor = r.has("course_for") ? r.s("course_for") : "1";
            if (price(c, courseFor) <= 0) {
                return fail("This plan is not offered for this course.");
            }
            JsonObject p = new JsonObject();
            p.addProperty("_buy_id", s.nextId("purchases", "_buy_id"));
            p.addProperty("_login_id", str(u, "login_id"));
            p.addProperty("_course_id", str(c, "course_id"));
            p.addProperty("_course_for", courseFor);
            p.addProperty("_amount", price(c, courseFor));
            p.addProperty("_status", "pending");
            p.addProperty("_txnid", "");
            p.addProperty("_date", ApiStubServer.now());
            p.addProperty("_coupon", "");
            p.addProperty("_member_of", "");
            s.add("purchases", p);
            JsonObject reply = ok("Purchase started, please complete the payment.");
            reply.addProperty("buy_id", Integer.parseInt(str(p, "_buy_id")));
            return reply;
        });
        s.route("buy/course/success", r -> paid(s, r, r.s("course_for"), false));
        s.route("testseries/buy/course/success", r -> paid(s, r, "1", true));
        s.route("testseries/buy/course/canceled", r -> {
            JsonObject u = s.user(r, true);
            JsonObject pending = null;
            for (JsonObject p : s.where("purchases", "_login_id", str(u, "login_id"))) {
                if (r.s("course_id").equals(str(p, "_course_id")) && "pending".equals(str(p, "_status"))) {
                    pending = p;
                }
            }
            if (pending == null) {
                return fail("No payment of this course is open.");
            }
            pending.addProperty("_status", "canceled");
            pending.addProperty("_txnid", r.s("txnid"));
            return ok("Your payment was canceled; the test series was not bought.");
        });
        s.route("generate/hashkey", r -> {
            StringBuilder sb = new StringBuilder();
            for (String k : new String[]{"key", "txnid", "amount", "productinfo", "firstname", "email"}) {
                sb.append(r.s(k)).append('|');
            }
            byte[] hash = MessageDigest.getInstance("SHA-512").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return ok(hex.toString());
        });
        s.route("apply_coupon_code", r -> applyCoupon(s, r));
        s.route("apply_coupon_code_for_test", r -> applyCoupon(s, r));
        s.route("remove_apply_coupon_code", r -> {
            JsonObject u = s.user(r, true);
            JsonArray applied = s.array("applied_coupons");
            for (int i = applied.size() - 1; i >= 0; i--) {
                JsonObject a = applied.get(i).getAsJsonObject();
                if (str(u, "login_id").equals(str(a, "_login_id"))
                        && (blank(r.s("coupon_code")) || r.s("coupon_code").equalsIgnoreCase(str(a, "_code")))) {
                    applied.remove(i);
                    JsonObject reply = ok("Coupon code " + str(a, "_code") + " removed.");
                    reply.addProperty("is_percentage", 0);
                    reply.addProperty("coupon_value", 0);
                    reply.addProperty("applied_code", "");
                    return reply;
                }
            }
            return fail("Do not have any apply code, please first apply code.");
        });

        // ---- course members -------------------------------------------------------------------
        s.route("courses/members/add", r -> {
            JsonObject u = s.user(r, true);
            JsonObject own = null;
            for (JsonObject p : ownPurchases(s, u)) {
                if (r.s("course_id").equals(str(p, "_course_id")) && blank(str(p, "_member_of"))) {
                    own = p;
                }
            }
            if (own == null || num(own, "_course_for") < 2) {
                return fail("Members can be added only to a course bought for more than one user.");
            }
            int free = users(s, own) - 1 - members(s, own).size();
            if (free <= 0) {
                return fail("You have added maximum number of users.");
            }
            JsonObject member;
            if ("1".equals(r.s("is_login"))) {
                member = s.find("users", "email_address", r.s("email_address"));
                if (member == null) {
                    return fail("No account found with this email address.");
                }
            } else {
                String email = r.s("email_address");
                String mobile = r.s("mobile_number");
                if (blank(r.s("first_name")) || email.indexOf('@') < 0 || r.s("password").isEmpty()) {
                    return fail("Please fill in name, email and password.");
                }
                if (s.find("users", "email_address", email) != null
                        || (!blank(mobile) && s.find("users", "mobile_number", mobile) != null)) {
                    return fail("An account with this email or mobile number exists; add it as an existing user.");
                }
                member = new JsonObject();
                member.addProperty("login_id", s.nextId("users", "login_id"));
                member.add("token", null);
                AccountRoutes.setName(member, r.s("first_name"), r.s("last_name"));
                member.addProperty("email_address", email);
                member.addProperty("mobile_number", mobile);
                member.addProperty("profile_image", "");
                member.addProperty("title", "Welcome");
                member.addProperty("message", str(u, "full_name") + " added you to a course.");
                member.addProperty("_password", r.s("password"));
                member.addProperty("_verified", "1");
                member.addProperty("_wallet", 0);
                s.add("users", member);
            }
            if (member == u || bought(s, member, r.s("course_id"))) {
                return fail("This user already has this course.");
            }
            JsonObject p = new JsonObject();
            p.addProperty("_buy_id", s.nextId("purchases", "_buy_id"));
            p.addProperty("_login_id", str(member, "login_id"));
            p.addProperty("_course_id", r.s("course_id"));
            p.addProperty("_course_for", "1");
            p.addProperty("_amount", 0);
            p.addProperty("_status", "paid");
            p.addProperty("_txnid", "");
            p.addProperty("_date", ApiStubServer.now());
            p.addProperty("_coupon", "");
            p.addProperty("_member_of", str(own, "_buy_id"));
            s.add("purchases", p);
            return ok(str(member, "full_name") + " added to the course.");
        });
        s.route("courses/members/list", r -> {
            JsonObject u = s.user(r, true);
            JsonObject p = purchase(s, u, r.s("course_id"));
            if (p == null) {
                return fail(NOT_BOUGHT);
            }
            JsonObject group = blank(str(p, "_member_of")) ? p : s.find("purchases", "_buy_id", str(p, "_member_of"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : members(s, group)) {
                JsonObject mu = s.userById(str(m, "_login_id"));
                JsonObject o = new JsonObject();
                o.add("user_id", mu.get("login_id"));
                o.add("username", mu.get("full_name"));
                o.add("profile", mu.get("profile_image"));
                out.add(o);
            }
            return okList("data", page(out, r));
        });

        // ---- search ---------------------------------------------------------------------------
        s.route("search", r -> {
            JsonObject u = s.user(r, false);
            String q = r.s("search_value").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            if (q.isEmpty()) {
                return okList("data", out);
            }
            for (JsonObject c : s.all("courses")) {
                if (str(c, "title").toLowerCase().contains(q)) {
                    JsonObject o = result("0".equals(str(c, "course_type")) ? "exam" : "course", str(c, "course_id"),
                            str(c, "title"), str(c, "course_image"));
                    o.add("is_blocked", c.get("is_blocked"));
                    o.addProperty("is_buy_status", u != null && bought(s, u, str(c, "course_id")) ? 1 : 0);
                    out.add(o);
                }
            }
            for (JsonObject sub : s.all("subjects")) {
                if (str(sub, "title").toLowerCase().contains(q)) {
                    out.add(result("subject", str(sub, "course_id"), str(sub, "title"), str(sub, "image")));
                }
            }
            for (JsonObject d : s.all("downloads")) {
                if (str(d, "file_title").toLowerCase().contains(q)) {
                    out.add(result("download", str(d, "category_id"), str(d, "file_title"), str(d, "image")));
                }
            }
            for (JsonObject n : s.all("current_affairs")) {
                if (str(n, "title").toLowerCase().contains(q)) {
                    out.add(result("news", str(n, "news_id"), str(n, "title"), str(n, "category_image")));
                }
            }
            return okList("data", page(out, r));
        });
    }

    /** The home sections: each answer fills only its own list of HomeAllData. */
    static final class Home {
        private final ApiStubServer s;

        Home(ApiStubServer s) {
            this.s = s;
        }

        JsonObject section(StubRequest r, String key, List<JsonObject> items) {
            s.user(r, false);
            JsonObject data = new JsonObject();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : items) {
                out.add(copy(o));
            }
            data.add(key, ApiStubServer.array(out));
            JsonObject reply = out.isEmpty() ? fail(ApiStubServer.NOT_FOUND) : ok("Data found.");
            reply.add("data", data);
            return reply;
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    static JsonObject result(String type, String id, String title, String image) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("common_id", id);
        o.addProperty("title", title);
        o.addProperty("image", image);
        return o;
    }

    static List<JsonObject> ownPurchases(ApiStubServer s, JsonObject u) {
        return paidPurchases(s, u);
    }

    static List<JsonObject> paidPurchases(ApiStubServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        if (u == null) {
            return out;
        }
        for (JsonObject p : s.where("purchases", "_login_id", str(u, "login_id"))) {
            if ("paid".equals(str(p, "_status"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The user's paid purchase of a course (own or as a member), or null. */
    static JsonObject purchase(ApiStubServer s, JsonObject u, String courseId) {
        for (JsonObject p : paidPurchases(s, u)) {
            if (courseId != null && courseId.equals(str(p, "_course_id"))) {
                return p;
            }
        }
        return null;
    }

    static boolean bought(ApiStubServer s, JsonObject u, String courseId) {
        return purchase(s, u, courseId) != null;
    }

    /** The course, when the user has bought it and it has not ended; otherwise ends the call. */
    static JsonObject access(ApiStubServer s, JsonObject u, String courseId) {
        JsonObject c = s.need("courses", "course_id", courseId);
        if ("1".equals(str(c, "is_blocked"))) {
            throw reply(fail("This course is blocked."));
        }
        if (!bought(s, u, courseId)) {
            throw reply(fail(NOT_BOUGHT));
        }
        if (past(str(c, "end_date"))) {
            throw reply(fail(EXPIRED));
        }
        return c;
    }

    static int users(ApiStubServer s, JsonObject purchase) {
        int courseFor = num(purchase, "_course_for");
        if (courseFor >= 3) {
            JsonObject c = s.find("courses", "course_id", str(purchase, "_course_id"));
            return Math.max(3, num(c, "_multi_users"));
        }
        return Math.max(1, courseFor);
    }

    static List<JsonObject> members(ApiStubServer s, JsonObject purchase) {
        return purchase == null ? new ArrayList<JsonObject>() : s.where("purchases", "_member_of", str(purchase, "_buy_id"));
    }

    static double price(JsonObject c, String courseFor) {
        String key = "2".equals(courseFor) ? "double_course_amount" : "3".equals(courseFor) ? "multiple_course_amount"
                : "single_course_amount";
        try {
            return Double.parseDouble(str(c, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static List<JsonObject> courses(ApiStubServer s, JsonObject u, List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            if (c != null) {
                out.add(courseOut(s, c, u));
            }
        }
        return out;
    }

    /** A course with the user's own values: Coursdata, BuyCourseDetails and Testseries read it. */
    static JsonObject courseOut(ApiStubServer s, JsonObject c, JsonObject u) {
        JsonObject o = copy(c);
        String id = str(c, "course_id");
        JsonObject p = u == null ? null : purchase(s, u, id);
        o.addProperty("is_buy", p == null ? 0 : 1);
        o.addProperty("is_buy_testseries", p == null ? "0" : "1");
        o.addProperty("subject", String.valueOf(s.where("subjects", "course_id", id).size()));
        o.addProperty("total_test_series", s.where("exams", "_course_id", id).size());
        JsonObject group = p == null ? null : blank(str(p, "_member_of")) ? p : s.find("purchases", "_buy_id", str(p, "_member_of"));
        // seats still free plus the buyer's own, so that the app's "no_of_user - 1" is the free count
        o.addProperty("no_of_user", String.valueOf(p == null || p != group ? 1 : users(s, group) - members(s, group).size()));
        o.addProperty("total_members", String.valueOf(members(s, group).size()));
        o.addProperty("course_pdf_download", 0);
        o.addProperty("pdf_download", p == null ? "" : "/files/receipts/receipt-" + str(p, "_buy_id") + "-1p.pdf");
        return o;
    }

    static JsonObject subjectOut(ApiStubServer s, JsonObject sub) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"subject_id", "course_id", "title", "image", "viewer_counts"}) {
            o.add(k, sub.get(k));
        }
        o.addProperty("lecture_id", firstLectureId(s, str(sub, "subject_id")));
        return o;
    }

    static String firstLectureId(ApiStubServer s, String subjectId) {
        List<JsonObject> lectures = s.where("lectures", "subject_id", subjectId);
        return lectures.isEmpty() ? "" : str(lectures.get(0), "lecture_id");
    }

    static JsonObject toggle(ApiStubServer s, StubRequest r, String key, String verb) {
        JsonObject u = s.user(r, true);
        JsonObject l = s.need("lectures", "lecture_id", r.s("lecture_id"));
        access(s, u, str(l, "course_id"));
        JsonArray who = l.getAsJsonArray(key);
        JsonPrimitive me = new JsonPrimitive(str(u, "login_id"));
        String text;
        if (who.contains(me)) {
            who.remove(me);
            text = "You no longer " + verb.substring(0, verb.length() - 1) + " this lecture.";
        } else {
            who.add(me);
            text = "You " + verb + " this lecture.";
        }
        return counts(ok(text), l, me.getAsString());
    }

    /** The lecture's like and love counts and whether the user likes (loves) it. */
    static JsonObject counts(JsonObject reply, JsonObject l, String me) {
        JsonPrimitive id = new JsonPrimitive(me);
        reply.addProperty("like_count", l.getAsJsonArray("_likes").size());
        reply.addProperty("love_count", l.getAsJsonArray("_loves").size());
        reply.addProperty("is_like", l.getAsJsonArray("_likes").contains(id) ? 1 : 0);
        reply.addProperty("is_love", l.getAsJsonArray("_loves").contains(id) ? 1 : 0);
        return reply;
    }

    static String hoursMinutes(int seconds) {
        int minutes = seconds / 60;
        return minutes >= 60 ? (minutes / 60) + " Hr " + (minutes % 60) + " Min" : minutes + " Min";
    }

    static int seconds(String value) {
        if (blank(value)) {
            return 0;
        }
        try {
            int total = 0;
            for (String part : value.trim().split(":")) {
                total = total * 60 + (int) Double.parseDouble(part);
            }
            return total;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Checks a coupon code against its course and the user, and records it as applied. Any code
     * drops the user's earlier one for the course first, as the app's checkout resets its price.
     */
    static JsonObject applyCoupon(ApiStubServer s, StubRequest r) {
        JsonObject u = s.user(r, true);
        JsonArray applied = s.array("applied_coupons");
        for (int i = applied.size() - 1; i >= 0; i--) {
            JsonObject a = applied.get(i).getAsJsonObject();
            if (str(u, "login_id").equals(str(a, "_login_id")) && r.s("course_id").equals(str(a, "_course_id"))) {
                applied.remove(i);
            }
        }
        String code = r.s("coupon_code");
        JsonObject coupon = null;
        for (JsonObject c : s.all("coupons")) {
            if (code.equalsIgnoreCase(str(c, "coupon_name"))) {
                coupon = c;
            }
        }
        if (coupon == null) {
            return fail("Invalid coupon code.");
        }
        if (!r.s("course_id").equals(str(coupon, "course_id"))) {
            return fail("This coupon code is not valid for this course.");
        }
        if (str(u, "login_id").equals(str(coupon, "_login_id"))) {
            return fail("You can not use your own coupon code; share it with your friends.");
        }
        if (!blank(str(coupon, "_login_id")) && "1".equals(str(coupon, "is_redeem"))) {
            return fail("This coupon code has already been used.");
        }
        JsonObject a = new JsonObject();
        a.addProperty("_login_id", str(u, "login_id"));
        a.addProperty("_course_id", r.s("course_id"));
        a.addProperty("_code", str(coupon, "coupon_name"));
        s.add("applied_coupons", a);
        double price = r.d("course_price", 0);
        double discount = discount(coupon, price);
        JsonObject reply = ok("Coupon code applied" + (price > 0 ? ", you save Rs " + String.format("%.2f", discount) : "") + ".");
        reply.addProperty("is_percentage", num(coupon, "is_percentage"));
        reply.addProperty("coupon_value", num(coupon, "coupon_value"));
        reply.addProperty("applied_code", str(coupon, "coupon_name"));
        return reply;
    }

    static double discount(JsonObject coupon, double price) {
        double value = num(coupon, "coupon_value");
        return num(coupon, "is_percentage") == 1 ? price / 100 * value : Math.min(price, value);
    }

    /**
     * Records a purchase once the app reports a successful payment: the pending purchase (buy_id)
     * of this user and course, paid with the course's price less the applied coupon (with
     * codeNamed, only the coupon code that the request names; none when it names none).
     */
    static JsonObject paid(ApiStubServer s, StubRequest r, String courseFor, boolean codeNamed) {
        JsonObject u = s.user(r, true);
        JsonObject p = s.find("purchases", "_buy_id", r.s("buy_id"));
        if (p == null || !str(u, "login_id").equals(str(p, "_login_id"))
                || !r.s("course_id").equals(str(p, "_course_id"))) {
            return fail("No purchase of this course is open; please start again.");
        }
        if (!"pending".equals(str(p, "_status"))) {
            return fail("This payment has already been reported.");
        }
        if (blank(r.s("txnid"))) {
            return fail("Transaction id missing.");
        }
        JsonObject c = s.need("courses", "course_id", str(p, "_course_id"));
        String plan = blank(courseFor) ? str(p, "_course_for") : courseFor;
        double price = price(c, plan);
        String code = AccountRoutes.first(r, "coupone_code", "coupon_code");
        JsonObject coupon = null;
        for (JsonObject a : s.where("applied_coupons", "_login_id", str(u, "login_id"))) {
            if (str(c, "course_id").equals(str(a, "_course_id")) && (blank(code) ? !codeNamed : code.equalsIgnoreCase(str(a, "_code")))) {
                coupon = s.find("coupons", "coupon_name", str(a, "_code"));
            }
        }
        double expected = price - (coupon == null ? 0 : discount(coupon, price));
        if (Math.abs(r.d("amount", -1) - expected) > 1.0) {
            p.addProperty("_status", "failed");
            return fail("The amount paid does not match the course price.");
        }
        p.addProperty("_status", "paid");
        p.addProperty("_course_for", plan);
        p.addProperty("_amount", r.d("amount", 0));
        p.addProperty("_txnid", r.s("txnid"));
        p.addProperty("_date", ApiStubServer.now());
        if (coupon != null) {
            p.addProperty("_coupon", str(coupon, "coupon_name"));
            JsonObject owner = s.userById(str(coupon, "_login_id"));
            if (owner != null) {
                coupon.addProperty("is_redeem", "1");
                double wallet = owner.has("_wallet") ? owner.get("_wallet").getAsDouble() : 0;
                owner.addProperty("_wallet", wallet + discount(coupon, price));
            }
            JsonArray applied = s.array("applied_coupons");
            for (int i = applied.size() - 1; i >= 0; i--) {
                if (str(u, "login_id").equals(str(applied.get(i).getAsJsonObject(), "_login_id"))) {
                    applied.remove(i);
                }
            }
        }
        return ok("Payment successful, " + str(c, "title") + " is now in My Courses.");
    }

}
