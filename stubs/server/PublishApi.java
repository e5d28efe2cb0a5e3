/*
 * Part of the server stand-in (see ApiServer): regions (province, then city), publishing a listing
 * with its pictures (into ListingsApi's equipment and project tables; the publish menu picks its
 * category from ListingsApi's and ConsultApi's trees), the packages, orders and purchase records.
 * An order is made unpaid and nothing here pays it: the payment services answer unpaid, so only a
 * test's own code marks an order paid (status 1, with its starttime and endtime).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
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

    /** A listing of the user uid, with the pictures sent as img0, img1, … (see ListingsApi.add). */
    private static JSONObject publish(ApiServer server, String table, Map<String, String> params) {
        if (find(server, "user", "id", params.get("uid")) == null || params.getOrDefault("title", "").isEmpty()) {
            return msg(0);
        }
        ListingsApi.add(server, table, params);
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
