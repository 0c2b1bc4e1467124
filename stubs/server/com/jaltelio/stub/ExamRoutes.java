/*
 * Stand-in for the app's own API server (stubs/server): exams. The daily, weekly and paid exam
 * lists, instructions, questions, the submission scored against the stored right answers, and
 * the results, result details and leaderboard computed from the submissions.
 */
package com.jaltelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jaltelio.stub.ApiStubServer.fail;
import static com.jaltelio.stub.ApiStubServer.num;
import static com.jaltelio.stub.ApiStubServer.ok;
import static com.jaltelio.stub.ApiStubServer.okList;
import static com.jaltelio.stub.ApiStubServer.page;
import static com.jaltelio.stub.ApiStubServer.past;
import static com.jaltelio.stub.ApiStubServer.str;

final class ExamRoutes {

    private ExamRoutes() {
    }

    /** A scored submission. */
    static final class Score {
        int total;
        int attempted;
        int correct;
        int wrong;
        double score;
        double percentage;
        final List<JsonObject> analysis = new ArrayList<>();
    }

    static void register(final ApiStubServer s) {
        s.route("exams/demo/list", r -> list(s, r, s.where("exams", "exam_type", "0")));
        s.route("exams/weekly/list", r -> list(s, r, s.where("exams", "exam_type", "2")));
        s.route("exams/test/list", r -> {
            JsonObject u = s.user(r, true);
            if (!CourseRoutes.bought(s, u, r.s("course_id"))) {
                return fail(CourseRoutes.NOT_BOUGHT);
            }
            return list(s, r, s.where("exams", "_course_id", r.s("course_id")));
        });
        s.route("exams/instruction", r -> {
            JsonObject u = s.user(r, false);
            JsonObject e = s.need("exams", "exam_id", r.s("exam_id"));
            JsonObject reply = ok(str(e, "title"));
            reply.add("data", examOut(s, e, u, false));
            return reply;
        });
        s.route("exams/details", r -> {
            JsonObject u = s.user(r, true);
            JsonObject e = s.need("exams", "exam_id", r.s("exam_id"));
            mayTake(s, u, e);
            JsonObject reply = ok(str(e, "title"));
            reply.add("data", examOut(s, e, u, true));
            return reply;
        });
        s.route("exams/submit_data", r -> {
            JsonObject u = s.user(r, true);
            JsonObject e = s.need("exams", "exam_id", r.s("exam_id"));
            mayTake(s, u, e);
            JsonArray answers = new JsonArray();
            for (String a : r.all("answer[]")) {
                answers.add(a);
            }
            for (String a : r.all("answer")) {
                answers.add(a);
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("result_id", s.nextId("submissions", "result_id"));
            sub.addProperty("_exam_id", str(e, "exam_id"));
            sub.addProperty("_login_id", str(u, "login_id"));
            sub.add("_answers", answers);
            sub.addProperty("_date", ApiStubServer.now());
            s.add("submissions", sub);
            Score sc = score(s, e, sub);
            JsonObject reply = ok("You have submitted the exam, you got " + number(sc.score) + " marks.");
            reply.add("result", resultData(e, sub, sc));
            reply.add("eaxm_analysis", ApiStubServer.array(sc.analysis));
            return reply;
        });
        s.route("exams/result/list", r -> {
            JsonObject u = s.user(r, true);
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> mine = s.where("submissions", "_login_id", str(u, "login_id"));
            Collections.reverse(mine);
            for (JsonObject sub : mine) {
                JsonObject e = s.find("exams", "exam_id", str(sub, "_exam_id"));
                if (e != null && (!r.has("exam_type") || r.s("exam_type").equals(str(e, "exam_type")))) {
                    Score sc = score(s, e, sub);
                    JsonObject o = new JsonObject();
                    o.add("result_id", sub.get("result_id"));
                    o.add("exam_type", e.get("exam_type"));
                    o.add("title", e.get("title"));
                    o.addProperty("num_of_question", String.valueOf(sc.total));
                    o.addProperty("total_score", number(sc.score));
                    o.addProperty("percentage", number(sc.percentage));
                    o.add("image", e.get("image"));
                    out.add(o);
                }
            }
            return okList("data", page(out, r));
        });
        s.route("exams/result/details", r -> {
            JsonObject u = s.user(r, true);
            JsonObject sub = s.need("submissions", "result_id", r.s("result_id"));
            if (!str(u, "login_id").equals(str(sub, "_login_id"))) {
                return fail(ApiStubServer.NOT_FOUND);
            }
            JsonObject e = s.need("exams", "exam_id", str(sub, "_exam_id"));
            Score sc = score(s, e, sub);
            JsonObject reply = ok(str(e, "title"));
            reply.add("result", resultData(e, sub, sc));
            reply.add("eaxm_analysis", ApiStubServer.array(sc.analysis));
            JsonObject rank = new JsonObject();
            rank.addProperty("rank", String.valueOf(rank(s, e, sc.score)));
            reply.add("student_rank", rank);
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject other : ranked(s, e)) {
                JsonObject ou = s.userById(str(other, "_login_id"));
                Score os = score(s, e, other);
                JsonObject o = new JsonObject();
                o.add("first_name", ou.get("first_name"));
                o.add("last_name", ou.get("last_name"));
                o.addProperty("total_question", String.valueOf(os.total));
                o.addProperty("correct_answer", String.valueOf(os.correct));
                o.addProperty("wrong_answer", String.valueOf(os.wrong));
                o.addProperty("total_score", number(os.score));
                o.addProperty("percentage", number(os.percentage));
                top.add(o);
                if (top.size() == 10) {
                    break;
                }
            }
            reply.add("top_student_rank", ApiStubServer.array(top));
            return reply;
        });
    }

    private static JsonObject list(ApiStubServer s, StubRequest r, List<JsonObject> exams) {
        JsonObject u = s.user(r, false);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : exams) {
            out.add(examOut(s, e, u, false));
        }
        return okList("data", page(out, r));
    }

    /** Ends the call unless the user may take the exam now. */
    private static void mayTake(ApiStubServer s, JsonObject u, JsonObject e) {
        if ("1".equals(str(e, "exam_type")) && !CourseRoutes.bought(s, u, str(e, "_course_id"))) {
            throw ApiStubServer.reply(fail("Please buy the test series to give this exam."));
        }
        if (past(str(e, "end_date"))) {
            throw ApiStubServer.reply(fail("This exam has expired."));
        }
        if (submission(s, u, e) != null) {
            throw ApiStubServer.reply(fail("You have already appeared for this exam."));
        }
    }

    private static JsonObject submission(ApiStubServer s, JsonObject u, JsonObject e) {
        if (u == null) {
            return null;
        }
        for (JsonObject sub : s.where("submissions", "_exam_id", str(e, "exam_id"))) {
            if (str(u, "login_id").equals(str(sub, "_login_id"))) {
                return sub;
            }
        }
        return null;
    }

    /** An exam as ExamDetails reads it, with the user's earlier result and, if asked, its questions. */
    private static JsonObject examOut(ApiStubServer s, JsonObject e, JsonObject u, boolean questions) {
        JsonObject o = ApiStubServer.copy(e);
        List<JsonObject> qs = s.where("questions", "_exam_id", str(e, "exam_id"));
        o.addProperty("num_of_question", String.valueOf(qs.size()));
        o.addProperty("questionsheet", questionSheet(e, qs.size()));
        JsonObject sub = submission(s, u, e);
        o.addProperty("is_exam", sub == null ? 1 : 0);
        if (sub != null) {
            Score sc = score(s, e, sub);
            JsonObject detail = new JsonObject();
            detail.addProperty("total_score", number(sc.score));
            detail.addProperty("attempted_question", String.valueOf(sc.attempted));
            detail.addProperty("correct_answer", String.valueOf(sc.correct));
            detail.addProperty("wrong_answer", String.valueOf(sc.wrong));
            o.add("result_detail", detail);
            o.addProperty("student_rank", String.valueOf(rank(s, e, sc.score)));
            o.addProperty("answersheet", answerSheet(sub, sc.total));
            o.addProperty("total_score", number(sc.score));
            o.addProperty("attempted_question", String.valueOf(sc.attempted));
            o.addProperty("correct_answer", String.valueOf(sc.correct));
            o.addProperty("wrong_answer", String.valueOf(sc.wrong));
        } else {
            o.addProperty("student_rank", "");
            o.addProperty("answersheet", "");
        }
        if (questions) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : qs) {
                out.add(ApiStubServer.copy(q));
            }
            o.add("questions", ApiStubServer.array(out));
        }
        return o;
    }

    private static String questionSheet(JsonObject e, int questions) {
        return "/files/exam/exam-" + str(e, "exam_id") + "-questions-" + Math.max(1, questions) + "p.pdf";
    }

    private static String answerSheet(JsonObject sub, int questions) {
        return "/files/results/result-" + str(sub, "result_id") + "-answers-" + Math.max(1, questions) + "p.pdf";
    }

    private static JsonObject resultData(JsonObject e, JsonObject sub, Score sc) {
        JsonObject o = new JsonObject();
        o.addProperty("attempted_question", String.valueOf(sc.attempted));
        o.addProperty("correct_answer", String.valueOf(sc.correct));
        o.addProperty("wrong_answer", String.valueOf(sc.wrong));
        o.addProperty("total_score", number(sc.score));
        o.addProperty("total_question", sc.total);
        o.addProperty("questionsheet", questionSheet(e, sc.total));
        o.addProperty("answersheet", answerSheet(sub, sc.total));
        return o;
    }

    /** Scores a submission's "questionId_option" answers against the stored right answers. */
    static Score score(ApiStubServer s, JsonObject e, JsonObject sub) {
        Map<String, Integer> chosen = new LinkedHashMap<>();
        for (JsonElement a : sub.getAsJsonArray("_answers")) {
            String[] parts = a.getAsString().split("_");
            if (parts.length == 2) {
                try {
                    chosen.put(parts[0].trim(), Integer.parseInt(parts[1].trim()));
                } catch (NumberFormatException ignored) {
                    // not an answer
                }
            }
        }
        double mark = e.has("_mark") ? e.get("_mark").getAsDouble() : 1;
        double negative = e.has("_negative") ? e.get("_negative").getAsDouble() : 0;
        Score sc = new Score();
        for (JsonObject q : s.where("questions", "_exam_id", str(e, "exam_id"))) {
            sc.total++;
            int right = num(q, "_answer");
            Integer pick = chosen.get(str(q, "question_id"));
            JsonObject a = new JsonObject();
            a.add("question_title", q.get("question_title"));
            a.add("answer", q.get("option" + right));
            a.addProperty("attempted", pick == null || !q.has("option" + pick) ? "" : str(q, "option" + pick));
            a.addProperty("explaination", str(q, "_explaination"));
            if (pick == null || pick < 1 || pick > 4) {
                a.addProperty("ans_status", "Not Attempted");
            } else if (pick == right) {
                sc.attempted++;
                sc.correct++;
                sc.score += mark;
                a.addProperty("ans_status", "Correct");
            } else {
                sc.attempted++;
                sc.wrong++;
                sc.score -= negative;
                a.addProperty("ans_status", "Wrong");
            }
            sc.analysis.add(a);
        }
        sc.percentage = sc.total == 0 ? 0 : Math.round(sc.score / (sc.total * mark) * 10000) / 100.0;
        return sc;
    }

    private static List<JsonObject> ranked(final ApiStubServer s, final JsonObject e) {
        List<JsonObject> subs = s.where("submissions", "_exam_id", str(e, "exam_id"));
        Collections.sort(subs, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(score(s, e, b).score, score(s, e, a).score);
            }
        });
        return subs;
    }

    private static int rank(ApiStubServer s, JsonObject e, double score) {
        int rank = 1;
        for (JsonObject sub : s.where("submissions", "_exam_id", str(e, "exam_id"))) {
            if (score(s, e, sub).score > score) {
                rank++;
            }
        }
        return rank;
    }

    /** "3" for whole numbers, else up to two decimals ("2.75", "-0.5"). */
    static String number(double v) {
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        String t = String.format(java.util.Locale.US, "%.2f", v);
        return t.replaceAll("0+$", "");
    }
}
