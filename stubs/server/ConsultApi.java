/*
 * Part of the server stand-in (see ApiServer): questions and answers with experts. The question
 * category tree (also the experts' fields) and the experts' profiles are seeds (consult.json);
 * questions ("problem"), answers ("answer") and their comments ("comment") share one id sequence,
 * so an id names one of them; likes are kept in "zan". An answer and an invitation leave a notice
 * for the user concerned in "notice" {uid, type 2 reply / 3 invitation, id (question id), title,
 * times, read}, which the messages screen lists. Lists are paged by ten.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class ConsultApi {

    private static final int PAGE = 10;
    /** how a question's or an answer's time is written */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(ApiServer server) throws IOException {
        server.seed("consult.json");
        // the category tree: question categories and experts' fields
        server.on("putquestionsto", params -> reply(1).fluentPut("classificationinfo", server.table("category")));
        server.on("expert", params -> reply(1).fluentPut("classificationinfo", server.table("category")));
        // questions of a category (typeid, 0 = all), or found by title; type 2 finds experts by name or field
        server.on("index_problem", params -> {
            String name = params.getOrDefault("search_name", "");
            if ("2".equals(params.get("type"))) {
                return page(experts(server, e -> e.getString("nickname").contains(name) || e.getString("goodat").contains(name)), params.get("list"), "recommend");
            }
            String typeid = params.getOrDefault("typeid", "0");
            return page(rows(server, "problem", p -> p.getString("title").contains(name) && ("0".equals(typeid) || typeid.equals(p.getString("typeid")))).stream()
                    .sorted(Comparator.comparing((JSONObject p) -> p.getIntValue("id")).reversed())
                    .map(p -> question(server, p)).collect(Collectors.toList()), params.get("list"), "probleminfo");
        });
        server.on("problem", params -> {
            JSONObject user = find(server, "user", params.get("uid"));
            String title = params.getOrDefault("title", "").trim();
            if (user == null || title.isEmpty() || category(server, params.get("typeid")) == null) {
                return reply(0);
            }
            JSONArray pictures = new JSONArray();
            for (int i = 0; params.containsKey("img" + i); i++) {
                pictures.add(params.get("img" + i));
            }
            server.table("problem").add(new JSONObject().fluentPut("id", nextId(server)).fluentPut("userid", user.getString("id"))
                    .fluentPut("typeid", params.get("typeid")).fluentPut("title", title).fluentPut("content", params.get("content"))
                    .fluentPut("time", now()).fluentPut("picture", pictures));
            return reply(1);
        });
        server.on("detailsprm", params -> detail(server, params));
        // a question (from a notice, which is then read) or an answer with its comments
        server.on("mynewsl", params -> {
            rows(server, "notice", n -> n.getString("uid").equals(params.get("uid")) && n.getString("id").equals(params.get("id"))).forEach(n -> n.put("read", 1));
            JSONObject answer = find(server, "answer", params.get("id"));
            return answer == null ? detail(server, params) : answerDetail(server, answer, params);
        });
        // type 2 answers question id; type 3 comments on answer id; the asker gets a notice of an answer
        server.on("answer", params -> {
            JSONObject user = find(server, "user", params.get("uid"));
            String content = params.getOrDefault("content", "").trim();
            boolean comment = "3".equals(params.get("type"));
            JSONObject to = find(server, comment ? "answer" : "problem", params.get("id"));
            if (user == null || to == null || content.isEmpty()) {
                return reply(0);
            }
            if (comment) {
                server.table("comment").add(new JSONObject().fluentPut("id", nextId(server)).fluentPut("answerid", to.getString("id"))
                        .fluentPut("userid", user.getString("id")).fluentPut("conte", content).fluentPut("times", now()).fluentPut("picture", new JSONArray()));
            } else {
                server.table("answer").add(new JSONObject().fluentPut("id", nextId(server)).fluentPut("problemid", to.getString("id"))
                        .fluentPut("userid", user.getString("id")).fluentPut("content", content).fluentPut("time", now())
                        .fluentPut("abopt", "0").fluentPut("picture", new JSONArray()));
                notice(server, to.getString("userid"), 2, to);
            }
            return reply(1);
        });
        // type 1 deletes question id (with its answers), 3 deletes answer id; 2 / 4 let their author change the text
        server.on("modify", params -> {
            String type = params.get("type");
            String table = "1".equals(type) || "2".equals(type) ? "problem" : "answer";
            JSONObject row = find(server, table, params.get("id"));
            if (row == null) {
                return reply(0);
            }
            if ("1".equals(type) || "3".equals(type)) {
                server.table(table).remove(row);
                server.table("answer").removeIf(a -> row.getString("id").equals(a.getString("problemid")));
            } else if (row.getString("userid").equals(params.get("uid"))) {
                row.put("content", params.get("content"));
            } else {
                return reply(0);
            }
            return reply(1);
        });
        // one like per user and answer: 3 when liked before
        server.on("ZAN", params -> {
            if (find(server, "answer", params.get("answerid")) == null || find(server, "user", params.get("uid")) == null) {
                return reply(0);
            }
            if (liked(server, params.get("answerid"), params.get("uid"))) {
                return reply(3);
            }
            server.table("zan").add(new JSONObject().fluentPut("answerid", params.get("answerid")).fluentPut("uid", params.get("uid")));
            return reply(1);
        });
        // adopts answer id, unless the question has an adopted answer already
        server.on("subAbopt", params -> {
            JSONObject answer = find(server, "answer", params.get("id"));
            if (answer == null || !rows(server, "answer", a -> a.getString("problemid").equals(answer.getString("problemid")) && "1".equals(a.getString("abopt"))).isEmpty()) {
                return reply(0);
            }
            answer.put("abopt", "1");
            return reply(1);
        });
        // users whose phone or nickname holds the text
        server.on("invite", params -> {
            String data = params.getOrDefault("data", "");
            List<JSONObject> users = rows(server, "user", u -> u.getString("mobilephone").contains(data) || u.getString("nickname").contains(data)).stream()
                    .map(u -> new JSONObject().fluentPut("phone", u.getString("mobilephone")).fluentPut("nickname", u.getString("nickname")).fluentPut("icon", u.getString("header")))
                    .collect(Collectors.toList());
            return new JSONObject().fluentPut("code", users.isEmpty() ? 0 : 1).fluentPut("data", users);
        });
        server.on("inviteAnswer", params -> {
            JSONObject friend = rows(server, "user", u -> u.getString("mobilephone").equals(params.get("friend_phone"))).stream().findFirst().orElse(null);
            JSONObject problem = find(server, "problem", params.get("problemid"));
            if (friend == null || problem == null) {
                return reply(0);
            }
            notice(server, friend.getString("id"), 3, problem);
            return reply(1);
        });
        // experts by answers (recommended) and by adoptions, three each; or one ranking paged by p (type 1 / 2)
        server.on("experts", params -> {
            List<JSONObject> recommend = experts(server, e -> true);
            recommend.sort(Comparator.comparing((JSONObject e) -> e.getIntValue("answer_num")).reversed());
            List<JSONObject> adopts = new ArrayList<>(recommend);
            adopts.sort(Comparator.comparing((JSONObject e) -> e.getIntValue("caina_num")).reversed());
            return page("2".equals(params.get("type")) ? adopts : recommend, params.get("p"), "userinfo")
                    .fluentPut("recommend", recommend.subList(0, Math.min(3, recommend.size())))
                    .fluentPut("adopts", adopts.subList(0, Math.min(3, adopts.size())));
        });
        server.on("expertlist", params -> page(experts(server, e -> e.getString("classificationwzzid").equals(params.get("id"))), params.get("p"), "list"));
        // a user's profile and the questions they answered
        server.on("expertsis", params -> {
            JSONObject user = find(server, "user", params.get("id"));
            if (user == null) {
                return reply(0);
            }
            JSONObject expert = expertOf(server, user);
            List<JSONObject> answered = rows(server, "answer", a -> a.getString("userid").equals(user.getString("id"))).stream()
                    .map(a -> {
                        JSONObject problem = find(server, "problem", a.getString("problemid"));
                        JSONObject asker = find(server, "user", problem.getString("userid"));
                        return new JSONObject().fluentPut("id", problem.getString("id")).fluentPut("title", problem.getString("title")).fluentPut("time", a.getString("time"))
                                .fluentPut("userid", new JSONObject().fluentPut("header", asker.getString("header")).fluentPut("nickname", asker.getString("nickname")));
                    }).collect(Collectors.toList());
            return page(answered, params.get("list"), "answer").fluentPut("caina_num", expert.get("caina_num")).fluentPut("answer_num", expert.get("answer_num"))
                    .fluentPut("expert", new JSONObject().fluentPut("header", user.getString("header")).fluentPut("brief", expert.getString("brief")).fluentPut("mobilephone", user.getString("mobilephone")));
        });
    }

    /** A question with its asker, category, answers (paged by list), whether the user keeps it, and whether an answer is adopted. */
    private static JSONObject detail(ApiServer server, Map<String, String> params) {
        JSONObject problem = find(server, "problem", params.get("id"));
        if (problem == null) {
            return new JSONObject().fluentPut("msg", "没有该消息");
        }
        List<JSONObject> answers = rows(server, "answer", a -> a.getString("problemid").equals(problem.getString("id"))).stream()
                .map(a -> answer(server, a, likes(server, a.getString("id")))).collect(Collectors.toList());
        JSONObject reply = page(answers, params.get("list"), "answer");
        boolean kept = !rows(server, "collection", c -> "6".equals(c.getString("type")) && problem.getString("id").equals(c.getString("id")) && Objects.equals(params.get("uid"), c.getString("uid"))).isEmpty();
        JSONObject info = question(server, problem).fluentPut("is_collect", kept ? 1 : 0).fluentPut("answer", reply.remove("answer"));
        return reply.fluentPut("probleminfo", info).fluentPut("is_caina", answers.stream().anyMatch(a -> "1".equals(a.getString("abopt"))) ? "1" : "0");
    }

    /** An answer with its pictures, question title and comments (paged by list); click counts the others' likes when the user liked it. */
    private static JSONObject answerDetail(ApiServer server, JSONObject answer, Map<String, String> params) {
        boolean liked = liked(server, answer.getString("id"), params.get("uid"));
        List<JSONObject> comments = rows(server, "comment", c -> c.getString("answerid").equals(answer.getString("id"))).stream()
                .map(c -> withUser(server, (JSONObject) c.clone(), c.getString("userid"))).collect(Collectors.toList());
        JSONObject problem = find(server, "problem", answer.getString("problemid"));
        return page(comments, params.get("list"), "commentinfo").fluentPut("is_zan", liked ? 1 : 0)
                .fluentPut("answer", new JSONObject().fluentPut("pic", answer.get("picture")).fluentPut("answer", answer(server, answer, likes(server, answer.getString("id")) - (liked ? 1 : 0))))
                .fluentPut("problem", new JSONObject().fluentPut("problem", new JSONObject().fluentPut("title", problem.getString("title"))));
    }

    private static JSONObject question(ApiServer server, JSONObject problem) {
        return withUser(server, (JSONObject) problem.clone(), problem.getString("userid")).fluentPut("type", category(server, problem.getString("typeid")))
                .fluentPut("count", String.valueOf(rows(server, "answer", a -> a.getString("problemid").equals(problem.getString("id"))).size()));
    }

    private static JSONObject answer(ApiServer server, JSONObject answer, int click) {
        return withUser(server, (JSONObject) answer.clone(), answer.getString("userid")).fluentPut("click", String.valueOf(click));
    }

    /** Adds the user's nickname, avatar, phone and level. */
    private static JSONObject withUser(ApiServer server, JSONObject row, String userid) {
        JSONObject user = find(server, "user", userid);
        return row.fluentPut("nickname", user.getString("nickname")).fluentPut("header", user.getString("header"))
                .fluentPut("mobilephone", user.getString("mobilephone")).fluentPut("level", user.getString("level"));
    }

    /** The experts that match, each with the user's fields and their answer and adoption counts. */
    private static List<JSONObject> experts(ApiServer server, Predicate<JSONObject> filter) {
        return server.table("expert").stream().map(e -> expertOf(server, find(server, "user", e.getString("userid")))).filter(filter).collect(Collectors.toList());
    }

    private static JSONObject expertOf(ApiServer server, JSONObject user) {
        JSONObject expert = server.table("expert").stream().filter(e -> e.getString("userid").equals(user.getString("id"))).findFirst()
                .orElse(new JSONObject().fluentPut("classificationwzzid", "0").fluentPut("goodat", "").fluentPut("brief", "").fluentPut("companyid", 0));
        List<JSONObject> answers = rows(server, "answer", a -> a.getString("userid").equals(user.getString("id")));
        String answerNum = String.valueOf(answers.size());
        String adopted = String.valueOf(answers.stream().filter(a -> "1".equals(a.getString("abopt"))).count());
        return withUser(server, (JSONObject) expert.clone(), user.getString("id")).fluentPut("id", user.getString("id")).fluentPut("userid", user.getString("id"))
                .fluentPut("answer_num", answerNum).fluentPut("aercount", answerNum).fluentPut("caina_num", adopted).fluentPut("adopt", adopted);
    }

    private static void notice(ApiServer server, String uid, int type, JSONObject problem) {
        server.table("notice").add(new JSONObject().fluentPut("uid", uid).fluentPut("type", type).fluentPut("id", problem.getString("id"))
                .fluentPut("title", problem.getString("title")).fluentPut("times", now()).fluentPut("read", 0));
    }

    /** A child category {id, pid, names} of the tree. */
    private static JSONObject category(ApiServer server, String id) {
        return server.table("category").stream().flatMap(c -> c.getJSONArray("list").stream()).map(o -> (JSONObject) o)
                .filter(c -> c.getString("id").equals(id)).findFirst().orElse(null);
    }

    private static boolean liked(ApiServer server, String answerid, String uid) {
        return !rows(server, "zan", z -> z.getString("answerid").equals(answerid) && z.getString("uid").equals(uid)).isEmpty();
    }

    private static int likes(ApiServer server, String answerid) {
        return rows(server, "zan", z -> z.getString("answerid").equals(answerid)).size();
    }

    private static String nextId(ApiServer server) {
        return String.valueOf(Stream.of("problem", "answer", "comment").flatMap(t -> server.table(t).stream()).mapToInt(r -> r.getIntValue("id")).max().orElse(0) + 1);
    }

    private static JSONObject find(ApiServer server, String table, String id) {
        return server.table(table).stream().filter(r -> r.getString("id").equals(id)).findFirst().orElse(null);
    }

    private static List<JSONObject> rows(ApiServer server, String table, Predicate<JSONObject> filter) {
        return server.table(table).stream().filter(filter).collect(Collectors.toList());
    }

    /** msg 1, one page of the rows under key (page numbers from 1), and the number of pages. */
    private static JSONObject page(List<JSONObject> rows, String page, String key) {
        int from = Math.min(((page == null || page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE, rows.size());
        return reply(1).fluentPut(key, new ArrayList<>(rows.subList(from, Math.min(from + PAGE, rows.size())))).fluentPut("page", (rows.size() + PAGE - 1) / PAGE);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static JSONObject reply(int msg) {
        return new JSONObject().fluentPut("msg", msg);
    }
}
