/*
 * Part of the server stand-in (see ApiServer): each user's friends (phone to friend's phone), the
 * search of a user by phone, a user's profile with their counts (listings in "equipment" and
 * "project" by uid, answers in "answer" by userid, adopted when abopt is "1"), reports against
 * users and the remarks a user gives to others (shown to that user as the other's nickname). A
 * profile without an avatar gets the default one; an expert (a row of "expert" by userid) shows
 * the field's id as classificationid.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Objects;
import java.util.stream.Collectors;

class ContactsApi {

    static void register(ApiServer server) throws IOException {
        server.seed("contacts.json");
        server.picture("Uploads/header.png", "header.png");
        // the friends of a phone
        server.on("friendList", params -> new JSONObject().fluentPut("code", 1).fluentPut("data", server.table("friend").stream()
                .filter(row -> Objects.equals(row.getString("phone"), params.get("phone"))).collect(Collectors.toList())));
        // a user by phone: code 0 when none has it
        server.on("getsearch", params -> {
            JSONObject user = find(server, "user", "mobilephone", params.get("data"));
            return user == null ? new JSONObject().fluentPut("code", 0) : new JSONObject().fluentPut("code", 1)
                    .fluentPut("phone", user.getString("mobilephone")).fluentPut("icon", user.getString("header"))
                    .fluentPut("nickname", user.getString("nickname"));
        });
        // the profile of the user with that phone, as the user with id sees it (their remark as nickname)
        server.on("datal", params -> {
            JSONObject user = find(server, "user", "mobilephone", params.get("mobilephone"));
            if (user == null) {
                return new JSONObject().fluentPut("msg", 0);
            }
            String id = user.getString("id");
            JSONObject expert = find(server, "expert", "userid", id);
            JSONObject remark = server.table("remark").stream().filter(row -> Objects.equals(row.getString("id"), params.get("id"))
                    && Objects.equals(row.getString("user_phone"), params.get("mobilephone"))).findFirst().orElse(null);
            return new JSONObject().fluentPut("msg", 1).fluentPut("user", new JSONObject().fluentPut("id", id)
                    .fluentPut("header", user.getString("header").isEmpty() ? "Uploads/header.png" : user.getString("header"))
                    .fluentPut("level", user.getString("level"))
                    .fluentPut("nickname", remark == null ? user.getString("nickname") : remark.getString("user_remark"))
                    .fluentPut("time", user.getString("time"))
                    .fluentPut("fabu", count(server, "equipment", "uid", id) + count(server, "project", "uid", id))
                    .fluentPut("answer", count(server, "answer", "userid", id))
                    .fluentPut("adopt", server.table("answer").stream().filter(row -> id.equals(row.getString("userid")) && "1".equals(row.getString("abopt"))).count())
                    .fluentPut("report_num", count(server, "report", "be_user_id", id))
                    .fluentPut("classificationid", expert == null ? 0 : expert.getIntValue("classificationwzzid")).fluentPut("company", user.getIntValue("company")));
        });
        // a report of user_id against be_user_id, who must be a user
        server.on("report", params -> {
            if (find(server, "user", "id", params.get("be_user_id")) == null) {
                return new JSONObject().fluentPut("status", 0).fluentPut("msg", "举报失败");
            }
            server.table("report").add(new JSONObject().fluentPut("be_user_id", params.get("be_user_id")).fluentPut("user_id", params.get("user_id")));
            return new JSONObject().fluentPut("status", 1).fluentPut("msg", "举报成功");
        });
        // the remark of user id for the user with user_phone, replacing the one given before
        server.on("setRemark", params -> {
            server.table("remark").removeIf(row -> Objects.equals(row.getString("id"), params.get("id"))
                    && Objects.equals(row.getString("user_phone"), params.get("user_phone")));
            server.table("remark").add(new JSONObject().fluentPut("id", params.get("id")).fluentPut("user_phone", params.get("user_phone"))
                    .fluentPut("user_remark", params.get("user_remark")));
            return new JSONObject().fluentPut("status", 1);
        });
    }

    private static JSONObject find(ApiServer server, String table, String key, String value) {
        return server.table(table).stream().filter(row -> Objects.equals(row.getString(key), value)).findFirst().orElse(null);
    }

    private static long count(ApiServer server, String table, String key, String value) {
        return server.table(table).stream().filter(row -> Objects.equals(row.getString(key), value)).count();
    }
}
