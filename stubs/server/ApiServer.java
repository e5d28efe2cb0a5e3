/*
 * Stand-in for the app's own HTTP server, which cannot be had: a small server on loopback that
 * answers the endpoints of http.HttpUrl from what it is sent and from its data files (seeds).
 * Paths are /index.php/<module>/<controller>/<action>[/key/value…]; the action names the endpoint.
 * Other paths serve the pictures it holds (uploads among them). Start: java server.ApiServer [port] (8080 unless given).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** One endpoint: answers a request's parameters with a JSON object, an HTML page (String) or bytes. */
    public interface Endpoint {
        Object answer(Map<String, String> params) throws Exception;
    }

    private static ApiServer running;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** What is kept: named tables of rows, each row a JSON object. */
    public final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** Pictures held, by path under the server's root. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        reset();
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in at " + server.root());
    }

    /**
     * The server of this process, started once on a free port; the app's setting petroleum.server
     * is pointed at it, so this must run before http.HttpUrl is first used.
     */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer(0);
            System.setProperty("petroleum.server", running.root());
        }
        return running;
    }

    public String root() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** Forgets all that was sent and loads the seeds again. */
    public synchronized void reset() throws IOException {
        endpoints.clear();
        tables.clear();
        files.clear();
        requests.clear();
        CoreApi.register(this);
        LoginApi.register(this);
        HomeApi.register(this);
        ContactsApi.register(this);
        ResumeApi.register(this);
        ListingsApi.register(this);
        ConsultApi.register(this);
        PublishApi.register(this);
        MineApi.register(this);
    }

    public void on(String action, Endpoint endpoint) {
        endpoints.put(action, endpoint);
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Loads a data file beside this class: each key a table of rows. */
    public void seed(String dataFile) throws IOException {
        JSONObject data = JSON.parseObject(new String(read(ApiServer.class.getResourceAsStream(dataFile)), StandardCharsets.UTF_8));
        for (String name : data.keySet()) {
            for (Object row : data.getJSONArray(name)) {
                table(name).add((JSONObject) row);
            }
        }
    }

    /** Holds a picture file beside this class at the given path. */
    public void picture(String path, String file) throws IOException {
        files.put(path, read(ApiServer.class.getResourceAsStream(file)));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Object answer;
        int status = 200;
        try {
            String[] parts = path.replaceFirst("^/index\\.php/", "").split("/");
            Endpoint endpoint = path.startsWith("/index.php/") && parts.length >= 3 ? endpoints.get(parts[2]) : null;
            if (endpoint != null) {
                Map<String, String> params = new HashMap<>();
                for (int i = 3; i + 1 < parts.length; i += 2) {
                    params.put(parts[i], parts[i + 1]);
                }
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                byte[] body = read(exchange.getRequestBody());
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/form-data")) {
                    parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                answer = endpoint.answer(params);
            } else if (files.containsKey(path.substring(1))) {
                answer = files.get(path.substring(1));
            } else {
                status = 404;
                answer = "not found: " + path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = "image/png";
        } else if (answer instanceof String) {
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /**
     * A multipart body (uploads): text parts become parameters; a file part is held as a picture
     * under Uploads/ and its parameter is that path.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headerEnd).contains("filename=")) {
                String path = "Uploads/" + (files.size() + 1) + "_" + name.group(1) + ".png";
                files.put(path, content);
                params.put(name.group(1), path);
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
