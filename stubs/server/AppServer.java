/*
 * Stand-in for the app's server (HttpUtils.BASE_URL), which can't be had here: a small in-memory
 * replacement, JDK only, serving the account calls the app makes on 127.0.0.1:8080/tonguediagnosis/.
 * The SMS gateway is its console: each code it sends is printed there.
 *
 * Start: java stubs/server/AppServer.java
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    private static final String ROOT = "/tonguediagnosis/";

    /** phone → password */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    /** phone → the SMS code last sent to it */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** session id (the authorization) → phone */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("App server stand-in on http://127.0.0.1:8080" + ROOT);
    }

    public static AppServer start() throws IOException {
        AppServer app = new AppServer();
        app.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        app.server.createContext(ROOT, app::handle);
        app.server.start();
        return app;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        String answer;
        switch (path) {
            case "tcmuser/sendMsg":
                answer = sendMsg(params.get("tcmuser_phone"), params.get("type"));
                break;
            case "tcmuser/customSave":
                answer = saveUser(exchange, params, false);
                break;
            case "tcmuser/updatePass":
                answer = saveUser(exchange, params, true);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String sendMsg(String phone, String type) {
        if (phone == null || phone.isEmpty()) {
            return refusal("手机号不能为空！");
        }
        if ("0".equals(type) && users.containsKey(phone)) {
            return refusal("该手机号已注册！");
        }
        if ("1".equals(type) && !users.containsKey(phone)) {
            return refusal("该手机号未注册！");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return "{\"success\":true,\"msg\":\"验证码已发送\",\"total\":0}";
    }

    /** customSave registers a new phone; updatePass sets a registered phone's password. */
    private String saveUser(HttpExchange exchange, Map<String, String> params, boolean update) {
        String phone = params.get("tcmuser_phone");
        String password = params.get("tcmuser_password");
        if (phone == null || password == null || password.isEmpty()) {
            return refusal("手机号和密码不能为空！");
        }
        if (!update && users.containsKey(phone)) {
            return refusal("该手机号已注册！");
        }
        if (update && !users.containsKey(phone)) {
            return refusal("该手机号未注册！");
        }
        String code = codes.get(phone);
        if (code == null || !code.equals(params.get("msgCode"))) {
            return refusal("验证码错误！");
        }
        codes.remove(phone);
        users.put(phone, password);
        String session = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(session, phone);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/tonguediagnosis");
        return "{\"success\":true,\"msg\":\"" + (update ? "修改成功" : "注册成功") + "\",\"total\":1,"
                + "\"rows\":[{\"tcmuser_phone\":\"" + phone.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"authorization\":\"" + session + "\"}]}";
    }

    private static String refusal(String msg) {
        return "{\"success\":false,\"msg\":\"" + msg + "\"}";
    }

    private static void readParams(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
