/*
 * Part of the server stand-in (see ApiServer): regions (province, then city), the category trees
 * the publish menu picks from, publishing a listing with its pictures (equipment and project
 * rows), the packages, orders and purchase records. An order is made unpaid and nothing here pays
 * it: the payment services answer unpaid, so only a test's own code marks an order paid
 * (status 1, with its starttime and endtime).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

class PublishApi {

    static void register(ApiServer server) throws IOException {
        server.seed("publish.json");
        // the provinces, or the cities of the province id
        server.on("province", params -> regions(server, "0"));
        server.on("city", params -> regions(server, params.get("id")));
        // the top categories, each with its sub-categories
        server.on("index_calssification", params -> tree(server, "publish_equipment_class", "name"));
        server.on("projectis", params -> tree(server, "publish_project_class", "name"));
        server.on("putquestionsto", params -> tree(server, "publish_question_class", "names"));
        // equipment: type 1 wanted, 2 offered (price, new); projects: type 1 service, 2 project (price)
        server.on("index_Myrelease", params -> publish(server, "equipment", params));
        server.on("hairitems_myrelease", params -> publish(server, "project", params));
        server.on("packages", params -> msg(1).fluentPut("package", server.table("package")));
        // a new unpaid order of the package for the user: its number and price
        server.on("createOrder", params -> {
            JSONObject pack = find(server, "package", "id", params.get("package_id"));
            if (pack == null || find(server, "user", "id", params.get("user_id")) == null) {
                return msg(0);
            }
            String sn = String.valueOf(System.currentTimeMillis() * 100 + server.table("order").size());
            server.table("order").add(new JSONObject().fluentPut("order_sn", sn).fluentPut("package_id", pack.getString("id"))
                    .fluentPut("user_id", params.get("user_id")).fluentPut("price", pack.getString("price")).fluentPut("status", 0));
            return msg(1).fluentPut("order_sn", sn).fluentPut("price", pack.getString("price"));
        });
        // what the payment app needs to pay an unpaid order at its price: WeChat's prepay, UnionPay's tn
        server.on("weiXinPay", params -> unpaid(server, params) == null ? code(0) : code(1).fluentPut("result", new JSONObject()
                .fluentPut("mch_id", "YOUR_WECHAT_MCH_ID").fluentPut("prepay_id", "wx" + params.get("order_id"))
                .fluentPut("nonce_str", UUID.randomUUID().toString().replace("-", ""))));
        server.on("unpay", params -> unpaid(server, params) == null ? code(0)
                : code(1).fluentPut("result", new JSONObject().fluentPut("tn", params.get("order_id"))));
        // the user's paid orders with their package's contents, 10 a page ("list" from 1)
        server.on("purchase", params -> {
            int page = Integer.parseInt(params.getOrDefault("list", "1"));
            List<JSONObject> rows = server.table("order").stream()
                    .filter(order -> order.getIntValue("status") == 1 && Objects.equals(order.getString("user_id"), params.get("id")))
                    .skip((page - 1) * 10L).limit(10)
                    .map(order -> ((JSONObject) find(server, "package", "id", order.getString("package_id")).clone())
                            .fluentPut("price", order.getString("price")).fluentPut("starttime", order.getString("starttime"))
                            .fluentPut("endtime", order.getString("endtime")))
                    .collect(Collectors.toList());
            return msg(1).fluentPut("modeinfo", rows);
        });
    }

    private static JSONObject regions(ApiServer server, String pid) {
        List<JSONObject> rows = server.table("region").stream().filter(row -> row.getString("pid").equals(pid)).collect(Collectors.toList());
        return msg(rows.isEmpty() ? 0 : 1).fluentPut("region", rows);
    }

    private static JSONObject tree(ApiServer server, String table, String nameKey) {
        List<JSONObject> tops = new ArrayList<>();
        for (JSONObject top : server.table(table)) {
            if (top.getString("pid").equals("0")) {
                tops.add(new JSONObject().fluentPut("id", top.getString("id")).fluentPut(nameKey, top.getString("name"))
                        .fluentPut("list", server.table(table).stream().filter(row -> row.getString("pid").equals(top.getString("id")))
                                .map(row -> new JSONObject().fluentPut("id", row.getString("id")).fluentPut("pid", row.getString("pid"))
                                        .fluentPut(nameKey, row.getString("name")))
                                .collect(Collectors.toList())));
            }
        }
        return msg(1).fluentPut("classificationinfo", tops);
    }

    /** A listing of the user uid, with the pictures sent as img0, img1, …; unpriced is "0.00". */
    private static JSONObject publish(ApiServer server, String table, Map<String, String> params) {
        JSONObject user = find(server, "user", "id", params.get("uid"));
        if (user == null || params.getOrDefault("title", "").isEmpty()) {
            return msg(0);
        }
        List<String> pictures = new ArrayList<>();
        for (int i = 0; params.containsKey("img" + i); i++) {
            pictures.add(params.get("img" + i));
        }
        JSONObject category = find(server, "publish_" + table + "_class", "id", params.get("nameid"));
        int id = server.table(table).stream().mapToInt(row -> row.getIntValue("id")).max().orElse(0) + 1;
        JSONObject row = new JSONObject().fluentPut("id", String.valueOf(id)).fluentPut("type", params.get("type"))
                .fluentPut("title", params.get("title")).fluentPut("telephone", params.get("telephone"))
                .fluentPut("address", params.get("address")).fluentPut("endtime", params.get("endtime"))
                .fluentPut("price", params.getOrDefault("price", "0.00")).fluentPut("picture", pictures)
                .fluentPut("click", "0").fluentPut("expired", 0).fluentPut("is_del", 0)
                .fluentPut("userid", user.getString("id")).fluentPut("nickname", user.getString("nickname"))
                .fluentPut("header", user.getString("header"));
        if (table.equals("equipment")) {
            row.fluentPut("demand", params.get("demand")).fluentPut("oldnew", params.get("new")).fluentPut("startime", LocalDate.now().toString())
                    .fluentPut("nameid", category != null ? category : new JSONObject().fluentPut("id", params.get("nameid")))
                    .fluentPut("phone", user.getString("mobilephone"));
        } else {
            row.fluentPut("describe", params.get("describe")).fluentPut("starttime", LocalDate.now().toString())
                    .fluentPut("nameid", params.get("nameid")).fluentPut("name", category == null ? "" : category.getString("name")).fluentPut("mobilephone", user.getString("mobilephone"));
        }
        server.table(table).add(row);
        return msg(1);
    }

    /** The unpaid order order_id, if total_price is its price. */
    private static JSONObject unpaid(ApiServer server, Map<String, String> params) {
        JSONObject order = find(server, "order", "order_sn", params.get("order_id"));
        return order != null && order.getIntValue("status") == 0 && order.getString("price").equals(params.get("total_price")) ? order : null;
    }

    private static JSONObject find(ApiServer server, String table, String key, String value) {
        return server.table(table).stream().filter(row -> Objects.equals(row.getString(key), value)).findFirst().orElse(null);
    }

    private static JSONObject msg(int msg) {
        return new JSONObject().fluentPut("msg", msg);
    }

    private static JSONObject code(int code) {
        return new JSONObject().fluentPut("code", code);
    }
}
