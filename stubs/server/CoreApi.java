/*
 * Part of the server stand-in (see ApiServer): the start's endpoints, the launch picture and the
 * first-run report.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

class CoreApi {

    static void register(ApiServer server) throws IOException {
        server.seed("core.json");
        server.picture("Uploads/launch.png", "launch.png");
        // the launch picture: msg 1 and its path, or msg 0 when none is set
        server.on("launch", params -> {
            JSONObject launch = server.table("launch").isEmpty() ? null : server.table("launch").get(0);
            return new JSONObject().fluentPut("msg", launch == null ? 0 : 1).fluentPut("launch", launch);
        });
        // the first-run report of a device (ad conversion): kept once per device
        server.on("OCPC", params -> {
            String imei = params.get("imei_md5");
            if (imei == null || imei.isEmpty()) {
                return new JSONObject().fluentPut("msg", 0);
            }
            server.table("ocpc").add(new JSONObject().fluentPut("imei_md5", imei));
            return new JSONObject().fluentPut("msg", 1);
        });
    }
}
