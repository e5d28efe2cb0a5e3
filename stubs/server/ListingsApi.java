/*
 * Part of the server stand-in (see ApiServer): project and equipment listings, their category
 * trees, the lists with their filters and orders (ten rows a page, "list" = page, reply "page" =
 * last page), the keyword search and the detail pages.
 *
 * Tables (ids, prices and dates are strings, as the app sends them):
 * - "project": id, type ("2" 我有项目 / "1" 我要项目), uid (the poster's user id), nameid (a
 *   sub-category id), title, price ("0.00" = 面议), address, telephone, describe, starttime,
 *   endtime (y-M-d), click (views), picture (paths under the server root), img (full-size paths,
 *   may be absent).
 * - "equipment": the same with demand for describe and oldnew ("" when wanted); type "2" 我有设备 /
 *   "1" 我要设备.
 * - "project_class", "equipment_class": the category trees, rows id, pid ("0" at the top), name.
 * For the publish and mine areas: add() stores a listing from a publish form, fill() copies an
 * edit form into a row, find() looks a listing up, item() is a row as the lists show it and
 * page() one page of a list reply.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class ListingsApi {

    static final int PAGE_SIZE = 10;

    static void register(ApiServer server) throws IOException {
        server.seed("listings.json");
        server.picture("Uploads/listing1.png", "listing1.png");
        server.picture("Uploads/listing2.png", "listing2.png");
        server.picture("Uploads/listing3.png", "listing3.png");

        // projects: the whole list of a kind, by category (a sub-category, or a top one by its pid),
        // by deadline (thenew near to far, theold far to near) and by price (highesti, minimumi)
        server.on("index_project", params -> page(server, "project", kind(params), null, params, "projectinfo"));
        server.on("projectis", params -> tree(server, "project_class"));
        server.on("sortorder", params -> page(server, "project", kind(params).and(inClass(server, "project_class", params.get("nameid"))), null, params, "projectinfo"));
        server.on("thenew", params -> page(server, "project", kind(params), Comparator.comparing(ListingsApi::end), params, "projectinfo"));
        server.on("theold", params -> page(server, "project", kind(params), Comparator.comparing(ListingsApi::end).reversed(), params, "projectinfo"));
        server.on("highesti", params -> page(server, "project", kind(params), Comparator.comparing(ListingsApi::price).reversed(), params, "projectinfo"));
        server.on("minimumi", params -> page(server, "project", kind(params), Comparator.comparing(ListingsApi::price), params, "projectinfo"));
        server.on("dledproject", params -> {
            JSONObject row = find(server, "project", params.get("id"));
            if (row == null) {
                return new JSONObject().fluentPut("msg", 2);
            }
            JSONObject user = poster(server, row);
            JSONObject info = ((JSONObject) row.clone()).fluentPut("name", category(server, "project_class", row.getString("nameid")).getString("name"))
                    .fluentPut("nickname", user.getString("nickname")).fluentPut("mobilephone", user.getString("mobilephone"))
                    .fluentPut("header", user.getString("header"));
            return new JSONObject().fluentPut("msg", 1).fluentPut("projectinfo", new JSONObject().fluentPut("0", info))
                    .fluentPut("picture", row.getJSONArray("picture")).fluentPut("img", row.getJSONArray("img"));
        });

        // equipment: the list of a kind or the titles holding search_name, by category, by price
        // band (面议 in none; prices: under price when type 1, from price up when type 2; priceis: from price2 up
        // to under price1) and order of 我有设备, by deadline of 我要设备 (newest: type 1 far to near,
        // 2 near to far)
        server.on("index", params -> params.containsKey("search_name")
                ? page(server, "equipment", row -> row.getString("title").contains(params.get("search_name")), null, params, "carouselinfo")
                : page(server, "equipment", kind(params), null, params, "carouselinfo"));
        server.on("index_calssification", params -> tree(server, "equipment_class"));
        server.on("classified", params -> page(server, "equipment", kind(params).and(inClass(server, "equipment_class", params.get("nameid"))), null, params, "carouselinfo"));
        server.on("prices", params -> {
            double bound = Double.parseDouble(params.get("price"));
            return page(server, "equipment", have().and(row -> "1".equals(params.get("type")) ? price(row) > 0 && price(row) < bound : price(row) >= bound), null, params, "carouselinfo");
        });
        server.on("priceis", params -> {
            double upper = Double.parseDouble(params.get("price1")), lower = Double.parseDouble(params.get("price2"));
            return page(server, "equipment", have().and(row -> price(row) >= lower && price(row) < upper), null, params, "carouselinfo");
        });
        server.on("theheight", params -> page(server, "equipment", kind(params), Comparator.comparing(ListingsApi::price).reversed(), params, "carouselinfo"));
        server.on("minimum", params -> page(server, "equipment", kind(params), Comparator.comparing(ListingsApi::price), params, "carouselinfo"));
        server.on("newest", params -> page(server, "equipment", row -> "1".equals(row.getString("type")),
                "1".equals(params.get("type")) ? Comparator.comparing(ListingsApi::end).reversed() : Comparator.comparing(ListingsApi::end), params, "carouselinfo"));
        server.on("detailed", params -> {
            JSONObject row = find(server, "equipment", params.get("id"));
            if (row == null) {
                return new JSONObject().fluentPut("msg", 2);
            }
            JSONObject user = poster(server, row);
            JSONObject sub = category(server, "equipment_class", row.getString("nameid"));
            // the category as "top, sub"; userid is the poster's name
            JSONObject info = ((JSONObject) row.clone()).fluentPut("startime", row.getString("starttime"))
                    .fluentPut("nameid", new JSONObject().fluentPut("pid", category(server, "equipment_class", sub.getString("pid")).getString("name"))
                            .fluentPut("name", sub.getString("name")))
                    .fluentPut("pictrue", row.getJSONArray("picture")).fluentPut("phone", user.getString("mobilephone"))
                    .fluentPut("userid", user.getString("nickname")).fluentPut("header", user.getString("header"));
            return new JSONObject().fluentPut("msg", 1).fluentPut("carouselinfo", info);
        });
    }

    /** Stores a listing the app publishes: the form's fields (see fill), a new id, today as its start, no views. */
    static JSONObject add(ApiServer server, String table, Map<String, String> params) {
        int id = server.table(table).stream().mapToInt(row -> row.getIntValue("id")).max().orElse(0) + 1;
        JSONObject row = fill(new JSONObject(), params).fluentPut("id", String.valueOf(id)).fluentPut("type", params.get("type"))
                .fluentPut("starttime", LocalDate.now().toString()).fluentPut("click", 0);
        row.putIfAbsent("picture", new JSONArray());
        row.putIfAbsent("price", "0.00");
        row.putIfAbsent("oldnew", "");
        server.table(table).add(row);
        return row;
    }

    /**
     * Copies a publish or edit form into a row: its fields as sent but id and type ("new" kept as
     * oldnew); the uploads img0, img1… replace the pictures.
     */
    static JSONObject fill(JSONObject row, Map<String, String> params) {
        JSONArray pictures = new JSONArray();
        for (int i = 0; params.containsKey("img" + i); i++) {
            pictures.add(params.get("img" + i));
        }
        params.forEach((key, value) -> {
            if (!key.matches("id|type|new|img\\d+")) {
                row.put(key, value);
            }
        });
        if (params.containsKey("new")) {
            row.put("oldnew", params.get("new"));
        }
        if (!pictures.isEmpty()) {
            row.put("picture", pictures);
        }
        return row;
    }

    static JSONObject find(ApiServer server, String table, String id) {
        return server.table(table).stream().filter(row -> row.getString("id").equals(id)).findFirst().orElse(null);
    }

    /** A listing as the lists show it: id, title, price, oldnew, nickname (the poster's), address, picture, expired (1 past its end). */
    static JSONObject item(ApiServer server, JSONObject row) {
        return new JSONObject().fluentPut("id", row.getString("id")).fluentPut("title", row.getString("title"))
                .fluentPut("price", row.getString("price")).fluentPut("oldnew", row.getString("oldnew"))
                .fluentPut("nickname", poster(server, row).getString("nickname")).fluentPut("address", row.getString("address"))
                .fluentPut("picture", row.getJSONArray("picture")).fluentPut("expired", end(row).isBefore(LocalDate.now()) ? 1 : 0);
    }

    /** msg 1, the page asked for ("list", 1 if not sent) of rows under key, and "page", the last page. */
    static JSONObject page(ApiServer server, List<JSONObject> rows, Map<String, String> params, String key) {
        int page = Integer.parseInt(params.getOrDefault("list", "1"));
        return new JSONObject().fluentPut("msg", 1).fluentPut("page", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE)
                .fluentPut(key, rows.stream().skip((page - 1L) * PAGE_SIZE).limit(PAGE_SIZE).map(row -> item(server, row)).collect(Collectors.toList()));
    }

    /** The rows of a table that pass, newest first unless an order is given. */
    private static JSONObject page(ApiServer server, String table, Predicate<JSONObject> filter, Comparator<JSONObject> order,
                                   Map<String, String> params, String key) {
        Comparator<JSONObject> newest = Comparator.comparing(row -> -row.getIntValue("id"));
        return page(server, server.table(table).stream().filter(filter).sorted(order == null ? newest : order.thenComparing(newest))
                .collect(Collectors.toList()), params, key);
    }

    private static Predicate<JSONObject> kind(Map<String, String> params) {
        return row -> row.getString("type").equals(params.get("type"));
    }

    private static Predicate<JSONObject> have() {
        return row -> "2".equals(row.getString("type"));
    }

    /** Listings in the category: the sub-category itself, or any under a top category. */
    private static Predicate<JSONObject> inClass(ApiServer server, String tree, String nameid) {
        return row -> nameid.equals(row.getString("nameid")) || nameid.equals(category(server, tree, row.getString("nameid")).getString("pid"));
    }

    private static JSONObject category(ApiServer server, String tree, String id) {
        return server.table(tree).stream().filter(row -> row.getString("id").equals(id)).findFirst().orElse(new JSONObject().fluentPut("pid", "").fluentPut("name", ""));
    }

    /** msg 1 and classificationinfo: each top category's name with its list of sub-categories. */
    private static JSONObject tree(ApiServer server, String tree) {
        JSONArray tops = new JSONArray();
        for (JSONObject top : server.table(tree)) {
            if ("0".equals(top.getString("pid"))) {
                tops.add(new JSONObject().fluentPut("name", top.getString("name")).fluentPut("list",
                        server.table(tree).stream().filter(sub -> top.getString("id").equals(sub.getString("pid"))).collect(Collectors.toList())));
            }
        }
        return new JSONObject().fluentPut("msg", 1).fluentPut("classificationinfo", tops);
    }

    private static JSONObject poster(ApiServer server, JSONObject row) {
        return server.table("user").stream().filter(user -> Objects.equals(user.getString("id"), row.getString("uid"))).findFirst().orElse(new JSONObject());
    }

    private static double price(JSONObject row) {
        return Double.parseDouble(row.getString("price"));
    }

    private static LocalDate end(JSONObject row) {
        return LocalDate.parse(row.getString("endtime"), DateTimeFormatter.ofPattern("y-M-d"));
    }
}
