/*
 * 钉钉登录服务的替身（stand-in），不是钉钉的实现：钉钉服务器在此处无法访问，
 * 本文件只提供 DingAuthControl 调用的 /sns/getuserinfo_bycode，以及发放一次性临时授权码的 /issue。
 * 运行：java stubs/DingTalkStub.java PORT APP_ID=APP_SECRET ...
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DingTalkStub {

    private static final Pattern TMP_AUTH_CODE = Pattern.compile("\"tmp_auth_code\"\\s*:\\s*\"([^\"]*)\"");

    /** 临时授权码 -> {nick, avatar} */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();

    /** appId -> appSecret */
    private final Map<String, String> apps;

    private DingTalkStub(Map<String, String> apps) {
        this.apps = apps;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> apps = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            apps.put(pair[0], pair[1]);
        }
        HttpServer server = start(Integer.parseInt(args[0]), apps);
        System.out.println("DingTalk stand-in on port " + server.getAddress().getPort());
    }

    /**
     * 在 127.0.0.1 的指定端口启动（0 为任意空闲端口）
     */
    public static HttpServer start(int port, Map<String, String> apps) throws IOException {
        DingTalkStub stub = new DingTalkStub(apps);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/issue", stub::issue);
        server.createContext("/sns/getuserinfo_bycode", stub::userInfoByCode);
        server.start();
        return server;
    }

    /**
     * DingTalk has no such endpoint, since its temporary codes come from the client login flow;
     * here any caller can mint a code for any nick.
     */
    private void issue(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{query.getOrDefault("nick", ""), query.getOrDefault("avatar", "")});
        reply(exchange, "text/plain", code);
    }

    private void userInfoByCode(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String secret = apps.get(query.get("accessKey"));
        String timestamp = query.getOrDefault("timestamp", "");
        if (secret == null || !MessageDigest.isEqual(sign(secret, timestamp).getBytes(StandardCharsets.UTF_8),
                query.getOrDefault("signature", "").getBytes(StandardCharsets.UTF_8))) {
            reply(exchange, "application/json", "{\"errcode\":40001,\"errmsg\":\"invalid accessKey or signature\"}");
            return;
        }
        Matcher matcher = TMP_AUTH_CODE.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String[] person = matcher.find() ? codes.remove(matcher.group(1)) : null;
        if (person == null) {
            reply(exchange, "application/json", "{\"errcode\":40078,\"errmsg\":\"tmp_auth_code not found or used\"}");
            return;
        }
        String nick = person[0];
        // openid and unionid are name-based UUIDs of the nick, so equal nicks always give the same
        // user; DingTalk assigns these per account, not from the nickname.
        reply(exchange, "application/json", "{\"errcode\":0,\"errmsg\":\"ok\",\"user_info\":{"
                + "\"nick\":\"" + escape(nick) + "\","
                + "\"openid\":\"" + UUID.nameUUIDFromBytes(("openid:" + nick).getBytes(StandardCharsets.UTF_8)) + "\","
                + "\"unionid\":\"" + UUID.nameUUIDFromBytes(("unionid:" + nick).getBytes(StandardCharsets.UTF_8)) + "\","
                + "\"avatar\":\"" + escape(person[1]) + "\"}}");
    }

    private static String sign(String secret, String timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
