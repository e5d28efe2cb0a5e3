/*
 * Part of the server stand-in (see ApiServer): the home tab's banner items and their pages, the
 * news (oil headlines: type 1 industry trends, 2 oil information) in pages and their web pages,
 * the level page, the regions for the city pickers, and everyone's favourites (collection rows
 * {uid, type, id}; type 1 news, 2 project, 3 equipment, 4 job).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

class HomeApi {

    /** news items in one page of theheadlines */
    static final int PAGE_SIZE = 10;

    static void register(ApiServer server) throws IOException {
        server.seed("home.json");
        for (String picture : new String[]{"banner1", "banner2", "news1", "news2"}) {
            server.picture("Uploads/" + picture + ".png", picture + ".png");
        }
        server.on("banner", params -> new JSONObject().fluentPut("msg", 1).fluentPut("banner", server.table("banner")));
        // one page (list, from 1) of the news of a type; page is the last page; msg 0 when the page is empty
        server.on("theheadlines", params -> {
            String type = params.get("type");
            List<JSONObject> news = server.table("news").stream().filter(row -> row.getString("type").equals(type)).collect(Collectors.toList());
            int page = Integer.parseInt(params.getOrDefault("list", "1"));
            List<JSONObject> rows = news.subList(Math.min(news.size(), (page - 1) * PAGE_SIZE), Math.min(news.size(), page * PAGE_SIZE));
            return new JSONObject().fluentPut("msg", rows.isEmpty() ? 0 : 1).fluentPut("page", (news.size() + PAGE_SIZE - 1) / PAGE_SIZE)
                    .fluentPut("1".equals(type) ? "industry" : "information", rows);
        });
        server.on("Headlinesindex", params -> page(server, find(server.table("news"), params.get("id"))));
        server.on("carousel", params -> page(server, find(server.table("banner"), params.get("id"))));
        server.on("grade", params -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>等级说明</h3>");
            for (JSONObject row : server.table("grade")) {
                html.append("<p>Lv ").append(row.getString("level")).append("：").append(row.getString("need")).append("</p>");
            }
            return html.append("</body></html>").toString();
        });
        server.on("getcity", params -> new JSONObject().fluentPut("msg", 1).fluentPut("list", server.table("getcity")));
        // whether the user keeps the item among the favourites
        server.on("click", params -> new JSONObject().fluentPut("msg", 1).fluentPut("is_col", favourite(server, params) == null ? "0" : "1"));
        // adds the item to the user's favourites (msg 1), or removes it when it is there (msg 3); msg 2 without user or item
        server.on("collection", params -> {
            if (blank(params.get("uid")) || blank(params.get("type")) || blank(params.get("id"))) {
                return new JSONObject().fluentPut("msg", 2);
            }
            JSONObject row = favourite(server, params);
            if (row != null) {
                server.table("collection").remove(row);
                return new JSONObject().fluentPut("msg", 3);
            }
            server.table("collection").add(new JSONObject().fluentPut("uid", params.get("uid"))
                    .fluentPut("type", params.get("type")).fluentPut("id", params.get("id")));
            return new JSONObject().fluentPut("msg", 1);
        });
    }

    private static JSONObject find(List<JSONObject> table, String id) {
        return table.stream().filter(row -> row.getString("id").equals(id)).findFirst().orElse(null);
    }

    private static JSONObject favourite(ApiServer server, Map<String, String> params) {
        return server.table("collection").stream().filter(row -> Objects.equals(row.getString("uid"), params.get("uid"))
                && Objects.equals(row.getString("type"), params.get("type")) && Objects.equals(row.getString("id"), params.get("id")))
                .findFirst().orElse(null);
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    /** An item's web page: its title, text and pictures (one, or a list), at their full addresses. */
    private static String page(ApiServer server, JSONObject item) {
        if (item == null) {
            return "<html><head><meta charset=\"utf-8\"></head><body>内容不存在</body></html>";
        }
        Object picture = item.get("picture");
        JSONArray pictures = picture instanceof String ? new JSONArray().fluentAdd(picture) : item.getJSONArray("picture");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(item.getString("title")).append("</h3><p>").append(item.getString("content")).append("</p>");
        for (Object path : pictures) {
            html.append("<p><img src=\"").append(server.root()).append(path).append("\" width=\"100%\"></p>");
        }
        return html.append("</body></html>").toString();
    }
}
