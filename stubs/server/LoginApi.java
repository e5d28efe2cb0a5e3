/*
 * Part of the server stand-in (see ApiServer): the users (phone, password, profile, package expiry
 * times in epoch seconds), logging in, the SMS code (printed here instead of sent), binding a
 * third-party account to a phone, and the password change.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

class LoginApi {

    static void register(ApiServer server) throws IOException {
        server.seed("login.json");
        // by phone and password, or by a third-party account (uuid, type) bound before: code 2 when unbound
        server.on("login", params -> {
            JSONObject user;
            if (params.containsKey("uuid")) {
                user = bound(server, params.get("uuid"), params.get("type"));
                if (user == null) {
                    return reply(2, "请绑定手机号");
                }
            } else {
                user = find(server, "user", "mobilephone", params.get("phone"));
                if (user == null) {
                    return reply(0, "该手机号未注册");
                } else if (!user.getString("password").equals(params.get("password"))) {
                    return reply(0, "密码错误");
                }
            }
            return account(user, params.get("regid"), "登录成功");
        });
        // a new code for the phone, replacing the one sent before
        server.on("codelbang", params -> {
            String phone = params.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return new JSONObject().fluentPut("success", false).fluentPut("message", "手机号不正确");
            }
            String code = String.valueOf(100000 + new Random().nextInt(900000));
            server.table("code").removeIf(row -> phone.equals(row.getString("phone")));
            server.table("code").add(new JSONObject().fluentPut("phone", phone).fluentPut("code", code));
            System.out.println("SMS code for " + phone + ": " + code);
            return new JSONObject().fluentPut("success", true).fluentPut("message", "验证码已发送");
        });
        // binds (uuid, type) to the phone whose code is right; a phone with no account needs a
        // password (code 2), with which the account is made
        server.on("thirdParty", params -> {
            String phone = params.get("phone");
            JSONObject sent = find(server, "code", "phone", phone);
            if (sent == null || !sent.getString("code").equals(params.get("code"))) {
                return reply(0, "验证码错误");
            }
            JSONObject user = find(server, "user", "mobilephone", phone);
            if (user == null) {
                String password = params.get("password");
                if (password == null || password.isEmpty()) {
                    return reply(2, "请设置密码");
                }
                int id = server.table("user").stream().mapToInt(row -> row.getIntValue("id")).max().orElse(0) + 1;
                user = new JSONObject().fluentPut("id", String.valueOf(id)).fluentPut("mobilephone", phone)
                        .fluentPut("password", password).fluentPut("nickname", phone).fluentPut("header", "")
                        .fluentPut("level", "1").fluentPut("time", LocalDate.now().toString())
                        .fluentPut("rental", 0).fluentPut("recruit", 0).fluentPut("project", 0).fluentPut("consultation", 0);
                server.table("user").add(user);
            }
            server.table("bind").add(new JSONObject().fluentPut("uuid", params.get("uuid"))
                    .fluentPut("type", params.get("type")).fluentPut("userid", user.getString("id")));
            return account(user, params.get("regid"), "绑定成功");
        });
        // the old password must match
        server.on("passChange", params -> {
            JSONObject user = find(server, "user", "id", params.get("id"));
            if (user == null || !user.getString("password").equals(params.get("oldpass"))) {
                return reply(0, "原密码错误");
            }
            user.put("password", params.get("password"));
            return reply(1, "密码修改成功");
        });
    }

    private static JSONObject find(ApiServer server, String table, String key, String value) {
        return server.table(table).stream().filter(row -> Objects.equals(row.getString(key), value)).findFirst().orElse(null);
    }

    private static JSONObject bound(ApiServer server, String uuid, String type) {
        return server.table("bind").stream().filter(row -> Objects.equals(row.getString("uuid"), uuid) && Objects.equals(row.getString("type"), type))
                .findFirst().map(row -> find(server, "user", "id", row.getString("userid"))).orElse(null);
    }

    /**
     * code 1 with the account: id, phone, the chat password (made for the account on its first
     * login, its own) and the four package expiry times; the device's push id is kept
     */
    private static JSONObject account(JSONObject user, String regid, String msg) {
        user.put("regid", regid);
        return reply(1, msg).fluentPut("data", new JSONObject().fluentPut("id", user.getString("id"))
                .fluentPut("phone", user.getString("mobilephone"))
                .fluentPut("chatpassword", user.computeIfAbsent("chatpassword", key -> UUID.randomUUID().toString()))
                .fluentPut("rental", user.getIntValue("rental"))
                .fluentPut("recruit", user.getIntValue("recruit")).fluentPut("project", user.getIntValue("project"))
                .fluentPut("consultation", user.getIntValue("consultation")));
    }

    private static JSONObject reply(int code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }
}
