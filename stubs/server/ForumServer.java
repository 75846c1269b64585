// Stand-in for the forum API server, which can't be had here: a small HTTP server on this machine that
// answers the app's calls with {ret, text, data}. Its accounts and config come from forum-data.json beside
// this file. By hand: java -cp <classes and fastjson> server.ForumServer [port] [data file]
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ForumServer {
    public static final String DATA_FILE = "stubs/server/forum-data.json";
    /** Accounts, config, storage domain, buckets and signing secret, as read from the data file. */
    public final JSONObject data;
    /** Ids of the users with a session. */
    public final Set<Integer> sessions = ConcurrentHashMap.newKeySet();
    private final HttpServer http;

    public ForumServer(int port, String dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject params = new JSONObject();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            params.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), params);
        } catch (Exception e) {
            answer = result(500, e.toString(), null);
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JSONObject answer(String path, JSONObject params) throws Exception {
        long deadline = System.currentTimeMillis() / 1000 + data.getLongValue("tokenSeconds");
        switch (path) {
            case "/config":
                return result(0, "", data.getJSONObject("config"));
            case "/user/third-login":
                for (Object item : data.getJSONArray("accounts")) {
                    JSONObject account = (JSONObject) item;
                    if (account.getString("thirdPartyType").equals(params.getString("thirdPartyType"))
                            && account.getString("openId").equals(params.getString("openId"))) {
                        sessions.add(account.getJSONObject("user").getInteger("user_id"));
                        return result(0, "", account.getJSONObject("user"));
                    }
                }
                JSONObject unbound = new JSONObject();
                unbound.put("nickname", params.getString("nickname"));
                return result(1008, "该账号未绑定手机号，请先绑定", unbound);
            case "/user/logout":
                sessions.remove(params.getInteger("uid"));
                return result(0, "", null);
            case "/im/account":
                int uid = params.getIntValue("uid");
                if (!sessions.contains(uid)) {
                    return result(401, "登录已失效，请重新登录", null);
                }
                JSONObject im = new JSONObject();
                im.put("im_id", "im_" + uid);
                im.put("im_token", sign("im:" + uid));
                return result(0, "", im);
            case "/upload/token":
                String bucket = data.getJSONArray("buckets").getString(params.getIntValue("space"));
                JSONObject token = new JSONObject();
                token.put("keyType", 1);
                token.put("domain", data.getString("domain"));
                String types = params.getString("types");
                token.put("imageToken", types.contains("IMG") ? bucket + ":" + deadline : null);
                token.put("videoToken", types.contains("VIDEO") ? bucket + ":" + deadline : null);
                return result(0, "", token);
            case "/upload/private-urls":
                List<String> urls = new ArrayList<>();
                for (Object key : params.getJSONArray("keys")) {
                    String url = data.getString("domain") + "/" + key + "?e=" + deadline;
                    urls.add(url + "&token=" + sign(url));
                }
                JSONObject signed = new JSONObject();
                signed.put("urls", urls);
                return result(0, "", signed);
            default:
                return result(404, "no such api: " + path, null);
        }
    }

    private String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(data.getString("secret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static JSONObject result(int ret, String text, Object data) {
        JSONObject result = new JSONObject();
        result.put("ret", ret);
        result.put("text", text);
        result.put("data", data);
        return result;
    }

    public static void main(String[] args) throws IOException {
        new ForumServer(args.length > 0 ? Integer.parseInt(args[0]) : 8642, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("forum API stand-in on http://localhost:" + (args.length > 0 ? args[0] : "8642") + "/");
    }
}
