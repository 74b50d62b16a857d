/*
 * Stand-in for the subscription TV service's server, which can't be had here: a small HTTP server on 127.0.0.1
 * (the JDK's built-in one) doing the server's work from the data files in stubs/data. It checks names and passwords
 * against accounts.json, registers device ids, hands out the service URLs and a token in its sign-in answer, and
 * serves the channel list, VOD groups, titles and title flags, programme guide, events, brands, update info, messages,
 * images and short media streams. "${base}" in a data file stands for this server's own address, "${host}" for its
 * host and port (the TVBus stand-in's tvbus:// addresses name this server as their peer).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceServer {
    public final HttpServer http;
    public final File data;
    public final String base;
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    private ServiceServer(int port, File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
    }

    /** Starts the server on the port given (0: a free one), serving from the data folder. */
    public static ServiceServer start(int port, File data) throws IOException {
        ServiceServer server = new ServiceServer(port, data);
        server.http.start();
        return server;
    }

    public static ServiceServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("standin.data", "stubs/data")));
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = form(ex);
            String channel = path.equals("/epg") ? idAfterToken(form.get("token")) : null;
            if (channel != null) {
                byte[] guide = guide(Integer.parseInt(channel));
                send(ex, guide == null ? 404 : 200, guide == null ? "{\"code\":-1}".getBytes(StandardCharsets.UTF_8) : guide, "application/json");
                return;
            }
            String title = path.startsWith("/login") ? idAfterToken(path.substring(6)) : null;
            if (title != null) {
                send(ex, 200, flag(Integer.parseInt(title)), "application/json");
                return;
            }
            switch (path) {
                case "/login": send(ex, 200, login(form.get("user"), form.get("pass")), "application/json"); break;
                case "/register": send(ex, 200, register(form.isEmpty() ? "" : form.values().iterator().next()), "application/json"); break;
                case "/channels": case "/epg": case "/events": case "/brands": case "/messages": case "/update": case "/vod/groups":
                    send(ex, 200, file(path.substring(1).replace('/', '_') + ".json"), "application/json"); break;
                case "/vod/list": send(ex, 200, titles(form.containsKey("group") ? form.get("group") : idAfterToken(form.get("token"))), "application/json"); break;
                case "/vod/search": send(ex, 200, search(form.get("q")), "application/json"); break;
                default:
                    File f = new File(data, path.substring(1));
                    if (path.startsWith("/files/") && f.isFile() && f.getCanonicalPath().startsWith(data.getCanonicalPath())) {
                        send(ex, 200, Files.readAllBytes(f.toPath()), type(f.getName()));
                    } else {
                        send(ex, 404, "{\"code\":-1}".getBytes(StandardCharsets.UTF_8), "application/json");
                    }
            }
        } catch (Exception e) {
            send(ex, 500, ("{\"code\":-1,\"result\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8), "application/json");
        } finally {
            ex.close();
        }
    }

    /** The sign-in answer: 0 with the service URLs, the token and the user; -11 no such account; -10 wrong password. */
    public byte[] login(String user, String pass) throws IOException {
        JSONObject answer = new JSONObject(true);
        JSONObject account = null;
        for (Object o : JSON.parseArray(read("accounts.json"))) {
            if (((JSONObject) o).getString("user").equals(user)) account = (JSONObject) o;
        }
        if (account == null && user != null && devices.containsValue(user)) {
            account = new JSONObject();
            account.put("user", user);
            account.put("pass", pass);
            account.put("EndTime", 0);
        }
        if (account == null) {
            answer.put("code", -11);
            answer.put("result", "no such account");
        } else if (!account.getString("pass").equals(pass)) {
            answer.put("code", -10);
            answer.put("result", "wrong password");
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, user);
            answer.put("code", 0);
            answer.put("result", "ok");
            JSONObject service = new JSONObject(true);
            service.put("token", token);
            service.put("auth_url", base + "/login");
            service.put("brand_url", base + "/brands");
            service.put("ch_url", base + "/channels?token=");
            service.put("vod_url", base + "/vod/groups?token=");
            service.put("epg_url", base + "/epg?token=");
            service.put("update_url", base + "/update?token=");
            service.put("message_url", base + "/messages?token=");
            service.put("vod_tag_url", base + "/vod/list?token=");
            service.put("vod_search_url", base + "/vod/search?q=");
            service.put("event_url", base + "/events?token=");
            service.put("wsguard_url", base + "/guard?token=");
            service.put("logo", base + "/files/img/logo.png");
            service.put("enabledLive", true);
            service.put("enabledVoD", true);
            answer.put("service", service);
            JSONObject userInfo = new JSONObject(true);
            userInfo.put("user_name", user);
            userInfo.put("EndTime", account.getLongValue("EndTime"));
            answer.put("user", userInfo);
        }
        return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** Registers a device id: 0 and a new user name the first time, -20 and its user name after. */
    public byte[] register(String deviceId) {
        JSONObject answer = new JSONObject(true);
        if (deviceId == null || deviceId.isEmpty()) {
            answer.put("code", -1);
        } else {
            String known = devices.get(deviceId);
            answer.put("code", known == null ? 0 : -20);
            answer.put("user_name", known == null ? devices.computeIfAbsent(deviceId, d -> "tv" + d.toLowerCase()) : known);
        }
        return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** The VOD titles of one group (all titles when no group is given). */
    public byte[] titles(String group) throws IOException {
        JSONArray out = new JSONArray();
        for (Object o : JSON.parseArray(file("vod_titles.json", true))) {
            JSONArray groups = ((JSONObject) o).getJSONArray("groups");
            if (group == null || groups != null && groups.contains(Integer.valueOf(group))) out.add(o);
        }
        return out.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** The VOD titles whose name holds the text. */
    public byte[] search(String text) throws IOException {
        JSONArray out = new JSONArray();
        for (Object o : JSON.parseArray(file("vod_titles.json", true))) {
            if (text != null && ((JSONObject) o).getJSONObject("name").getString("init").toLowerCase().contains(text.toLowerCase())) out.add(o);
        }
        return out.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** A VOD title's flag, asked at the sign-in address with the title's id and the token after it: the title when
     *  vod_titles.json holds it, nothing (an empty answer) when it does not. */
    public byte[] flag(int chid) throws IOException {
        for (Object o : JSON.parseArray(file("vod_titles.json", true))) {
            if (((JSONObject) o).getIntValue("chid") == chid) return ((JSONObject) o).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        return new byte[0];
    }

    /** The id a guide or VOD list request names next to its token (the app appends a channel's or a group's id to the
     *  token it was given), or null. */
    public String idAfterToken(String token) {
        if (token == null) return null;
        for (String t : tokens.keySet()) token = token.replace(t, "");
        return token.matches("[0-9]{1,9}") ? token : null;
    }

    /** One channel's programme guide from epg.json, or null when the guide has no such channel. */
    public byte[] guide(int channel) throws IOException {
        for (Object o : JSON.parseArray(file("epg.json", true))) {
            if (((JSONObject) o).getIntValue("id") == channel) return ((JSONObject) o).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private byte[] file(String name) throws IOException {
        return file(name, false).getBytes(StandardCharsets.UTF_8);
    }

    private String file(String name, boolean text) throws IOException {
        return read(name).replace("${base}", base).replace("${host}", base.substring("http://".length()));
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        for (String part : ((query == null ? "" : query) + "&" + (type != null && type.startsWith("application/x-www-form-urlencoded") ? body : "")).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            out.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".ts")) return "video/mp2t";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        ServiceServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + server.base);
    }
}
