/*
 * Part of the server stand-in (see ApiServer): the "mine" tab. A user's profile (fields of the
 * "user" rows: nickname, autograph, gender "1" 男 / "0" 女, birthday, goodat, brief, header, level,
 * company (0 until the company certification is sent); a missing field takes its value from
 * "profile" in mine.json; an expert is a row of "expert"), the notices (table "notice": uid, type 1
 * system / 2 reply / 3 invitation / 4 package expiry, id, title, count (the text), times, read; a
 * page of system or expiry notices that is asked for is read, a reply or an invitation when it is
 * opened), the favourites (table "collection": uid, type as the detail screens send it, id), a
 * user's own listings with their edit and delete, a user's questions ("problem") and the two
 * certifications. Pages hold ten rows.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class MineApi {

    static final int PAGE_SIZE = 10;
    /** the tables of the favourites by the type the detail screens send: 1 article, 2 project, 3 equipment, 4 job, 6 question */
    private static final String[] KINDS = {"", "news", "project", "equipment", "recruit", "", "problem"};
    /** those types as the collections tabs list them (1 租售, 2 招聘, 3 项目, 4 问答, 5 文章) and as they delete them (2, 3, 4, 5, 1) */
    private static final int[] LISTED = {0, 3, 4, 2, 6, 1}, DELETED = {0, 1, 3, 4, 2, 6};
    /** the parameter and the profile field that modifys sets, by its type */
    private static final String[] MODIFIED = {"", "file header", "name nickname", "autograph autograph", "gender gender", "goodat goodat", "brief brief"};

    static void register(ApiServer server) throws IOException {
        server.seed("mine.json");
        // the mine tab: the profile, whether any notice is unread, and whether a system or an expiry notice is
        server.on("mythe", params -> {
            JSONObject user = profile(server, params.get("id"));
            if (user == null) {
                return msg(0);
            }
            String uid = user.getString("id");
            JSONObject expert = server.table("expert").stream().filter(row -> uid.equals(row.getString("userid"))).findFirst().orElse(null);
            return msg(1).fluentPut("userinfo", pick(user, "header", "nickname", "autograph", "company", "level")
                            .fluentPut("classificationwzzid", expert == null ? "0" : expert.getString("classificationwzzid")))
                    .fluentPut("msg_status", unread(server, uid, 0) > 0 ? 1 : 0).fluentPut("expire_status", unread(server, uid, 4) > 0 ? 1 : 0)
                    .fluentPut("sys_status", unread(server, uid, 1) > 0 ? 1 : 0);
        });
        server.on("index_Personal", params -> {
            JSONObject user = profile(server, params.get("id"));
            return user == null ? msg(0) : msg(1).fluentPut("userinfo",
                    pick(user, "header", "nickname", "autograph", "gender", "birthday", "goodat", "brief", "mobilephone"));
        });
        // one field of the profile by type: 1 the uploaded avatar, 2 the nickname (msg 3 when another user has it), 3 the signature, 4 gender, 5 skills, 6 introduction
        server.on("modifys", params -> {
            JSONObject user = find(server, "user", params.get("id"));
            String[] field = MODIFIED[Integer.parseInt(params.get("type"))].split(" ");
            String value = params.get(field[0]);
            if (user == null || value == null) {
                return msg(0);
            } else if ("nickname".equals(field[1]) && server.table("user").stream().anyMatch(row -> row != user && value.equals(row.getString("nickname")))) {
                return msg(3);
            }
            user.put(field[1], value);
            return msg(1);
        });
        server.on("birthday", params -> {
            JSONObject user = find(server, "user", params.get("id"));
            if (user == null) {
                return msg(0);
            }
            user.put("birthday", params.get("birthday"));
            return msg(1);
        });

        // a page ("p") of the user's notices of a type, newest first (system and expiry notices read from then on); with the unread counts
        server.on("mynews", params -> {
            String uid = params.get("id");
            int type = Integer.parseInt(params.get("type"));
            List<JSONObject> rows = newest(server.table("notice").stream().filter(row -> mine(row, uid, type)));
            List<JSONObject> page = page(rows, params.get("p"));
            if (params.containsKey("p") && (type == 1 || type == 4)) {
                page.forEach(row -> row.put("read", 1));
            }
            return msg(1).fluentPut("news", page).fluentPut("counts", pages(rows)).fluentPut("system", unread(server, uid, 1))
                    .fluentPut("replay", unread(server, uid, 2)).fluentPut("invite", unread(server, uid, 3));
        });

        // a page ("list") of the user's favourites of a kind, newest first; one whose item is gone is_del 1
        server.on("mycollection", params -> {
            int type = LISTED[Integer.parseInt(params.get("type"))];
            List<JSONObject> rows = newest(server.table("collection").stream()
                    .filter(row -> row.getIntValue("type") == type && Objects.equals(row.getString("uid"), params.get("id"))));
            return msg(1).fluentPut("page", pages(rows)).fluentPut("collectioninfo",
                    page(rows, params.get("list")).stream().map(row -> favourite(server, type, row.getString("id"))).collect(Collectors.toList()));
        });
        server.on("deletes", params -> msg(server.table("collection").removeIf(row -> Objects.equals(row.getString("uid"), params.get("uid"))
                && row.getIntValue("type") == DELETED[Integer.parseInt(params.get("type"))] && Objects.equals(row.getString("id"), params.get("id"))) ? 1 : 0));

        // a page ("list") of the user's equipment (type 1) or projects (type 2), newest first
        server.on("myrelease_Personal", params -> {
            boolean equipment = "1".equals(params.get("type"));
            List<JSONObject> rows = newest(server.table(equipment ? "equipment" : "project").stream().filter(row -> Objects.equals(row.getString("uid"), params.get("id"))));
            return msg(1).fluentPut("page", pages(rows)).fluentPut(equipment ? "carouselinfo" : "projectinfo",
                    page(rows, params.get("list")).stream().map(row -> ListingsApi.item(server, row)).collect(Collectors.toList()));
        });
        server.on("delete", params -> msg(server.table("equipment").removeIf(row -> row.getString("id").equals(params.get("id"))) ? 1 : 0));
        server.on("Project_delete", params -> msg(server.table("project").removeIf(row -> row.getString("id").equals(params.get("id"))) ? 1 : 0));
        server.on("Retal_edit", params -> edit(server, "equipment", params));
        server.on("edit", params -> edit(server, "project", params));

        // a page ("list") of the questions the user (id) asked, newest first
        server.on("myproblem", params -> {
            List<JSONObject> rows = newest(server.table("problem").stream().filter(row -> Objects.equals(row.getString("userid"), params.get("id"))));
            return msg(1).fluentPut("page", pages(rows)).fluentPut("probleminfo",
                    page(rows, params.get("list")).stream().map(row -> question(server, row)).collect(Collectors.toList()));
        });

        // the certifications: from then on the user counts as applied (company 1; an expert of the field chosen)
        server.on("qiyerenzheng", params -> {
            JSONObject user = find(server, "user", params.get("uid"));
            if (user == null) {
                return msg(0);
            }
            user.put("company", 1);
            return msg(1);
        });
        server.on("zhuanjiarenzheng", params -> {
            JSONObject user = profile(server, params.get("uid"));
            if (user == null) {
                return msg(0);
            }
            server.table("expert").add(new JSONObject().fluentPut("userid", user.getString("id")).fluentPut("classificationwzzid", params.get("classificationwzzid"))
                    .fluentPut("goodat", user.getString("goodat")).fluentPut("brief", user.getString("brief")).fluentPut("companyid", user.getIntValue("company")));
            return msg(1);
        });
    }

    private static JSONObject msg(int msg) {
        return new JSONObject().fluentPut("msg", msg);
    }

    private static JSONObject find(ApiServer server, String table, String id) {
        return server.table(table).stream().filter(row -> Objects.equals(row.getString("id"), id)).findFirst().orElse(null);
    }

    /** the user with that id, with "profile" filling the fields the row lacks */
    private static JSONObject profile(ApiServer server, String id) {
        JSONObject user = find(server, "user", id);
        if (user == null) {
            return null;
        }
        JSONObject profile = (JSONObject) server.table("profile").get(0).clone();
        profile.putAll(user);
        return profile;
    }

    private static JSONObject pick(JSONObject row, String... keys) {
        JSONObject picked = new JSONObject();
        for (String key : keys) {
            picked.put(key, row.get(key));
        }
        return picked;
    }

    private static boolean mine(JSONObject notice, String uid, int type) {
        return Objects.equals(notice.getString("uid"), uid) && (type == 0 || notice.getIntValue("type") == type);
    }

    /** the user's unread notices of a type (0: of any) */
    private static long unread(ApiServer server, String uid, int type) {
        return server.table("notice").stream().filter(row -> mine(row, uid, type) && row.getIntValue("read") == 0).count();
    }

    /** rows the latest added first */
    private static List<JSONObject> newest(Stream<JSONObject> rows) {
        List<JSONObject> list = rows.collect(Collectors.toCollection(ArrayList::new));
        Collections.reverse(list);
        return list;
    }

    /** the page (from 1, 1 if not given) of the rows */
    private static List<JSONObject> page(List<JSONObject> rows, String page) {
        int from = Math.min(rows.size(), (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static int pages(List<JSONObject> rows) {
        return (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** a favourite's item as its tab lists it, or the "removed" row of mine.json when it is gone */
    private static JSONObject favourite(ApiServer server, int type, String id) {
        JSONObject row = find(server, KINDS[type], id);
        if (row == null) {
            return ((JSONObject) server.table("removed").get(0).clone()).fluentPut("id", id);
        }
        JSONObject item = type == 2 || type == 3 ? ListingsApi.item(server, row) : type == 6 ? question(server, row) : (JSONObject) row.clone();
        if (type == 6) {
            // a question shows the hours since it was asked ("3小时前")
            LocalDateTime asked = LocalDateTime.parse(row.getString("time"), ConsultApi.TIME);
            item.put("time", String.valueOf(Duration.between(asked, LocalDateTime.now()).toHours()));
        }
        if (type == 4) {
            // a job shows its company's name, logo and benefits
            item.putAll(pick(poster(server, "company", row.getString("companyid")), "companyname", "picture", "insurance", "bonus", "fangjoa", "attendance", "subsidy"));
        }
        return item.fluentPut("is_del", 0);
    }

    /** a question with its asker, its category (typeid in the tree of "category") and its count of answers */
    private static JSONObject question(ApiServer server, JSONObject row) {
        JSONObject user = poster(server, "user", row.getString("userid"));
        JSONObject category = server.table("category").stream().flatMap(top -> top.getJSONArray("list").stream()).map(JSONObject.class::cast)
                .filter(sub -> sub.getString("id").equals(row.getString("typeid"))).findFirst().orElse(new JSONObject());
        JSONObject question = ((JSONObject) row.clone()).fluentPut("user", pick(user, "header", "nickname"))
                .fluentPut("classificationid", category.clone()).fluentPut("classificationwzzid", category.clone())
                .fluentPut("count", String.valueOf(server.table("answer").stream().filter(answer -> row.getString("id").equals(answer.getString("problemid"))).count()));
        question.putAll(pick(user, "header", "nickname", "level", "mobilephone"));
        return question;
    }

    /** the row of a user or a company, or an empty one */
    private static JSONObject poster(ApiServer server, String table, String id) {
        JSONObject row = find(server, table, id);
        return row == null ? new JSONObject() : row;
    }

    /**
     * A listing of the user's to edit: type 1 loads it (its category's name as class_name), type 2
     * saves the form into it (see ListingsApi.fill).
     */
    private static JSONObject edit(ApiServer server, String table, Map<String, String> params) {
        JSONObject row = find(server, table, params.get("id"));
        if (row == null) {
            return msg(0);
        } else if ("1".equals(params.get("type"))) {
            JSONObject category = find(server, table + "_class", row.getString("nameid"));
            return msg(1).fluentPut("list", ((JSONObject) row.clone()).fluentPut("class_name", category == null ? "" : category.getString("name")));
        }
        ListingsApi.fill(row, params);
        return msg(1);
    }
}
