// Stand-in for the app's own HTTP server (CommonModule.HOST): answers UrlManager's paths on loopback.
package com.pro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppServer {
    /**
     * State lives in JDK types under a system-properties key, so every class loader in the JVM
     * (Robolectric sandboxes included) shares one server: {url, paid, feedbacks, users uid->json, last uid}.
     */
    private static final String KEY = AppServer.class.getName();
    private static final int OK = 200, BAD_REQUEST = 400, NOT_FOUND = 404;
    private static final int USER_EXISTS = 100001, NO_USER = 100002, WRONG_PASSWORD = 100003, UNPAID = 100010;
    /** Profile fields a client may set through register and update; VIP fields are the server's own. */
    private static final Set<String> USER_FIELDS = new HashSet<>(Arrays.asList((
            "phone pwd nickname sex age height birthday province city slogan education marriage_plan marriage "
            + "sibling wine smoke nation school profession workaddr children income avatar avatar_url headerlocal "
            + "headerurl location wxopenid wxnickname wxsex wxheadimgurl wxunionid auth_id has_destroy").split(" ")));

    private static JsonObject sData;

    private AppServer() {
    }

    public static synchronized String start(int port) {
        Object[] state = state();
        synchronized (state) {
            if (state[0] == null) {
                try {
                    final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                    server.createContext("/", AppServer::handle);
                    // Started from a daemon thread so its dispatcher thread is a daemon and never holds the JVM open.
                    Thread starter = new Thread(server::start);
                    starter.setDaemon(true);
                    starter.start();
                    starter.join();
                } catch (IOException | InterruptedException e) {
                    throw new IllegalStateException("cannot start the app server on port " + port, e);
                }
                state[0] = "http://127.0.0.1:" + port;
            }
            return (String) state[0];
        }
    }

    public static void setPaid(boolean paid) {
        ((AtomicBoolean) state()[1]).set(paid);
    }

    /** The feedback bodies received, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> feedbacks() {
        List<String> list = (List<String>) state()[2];
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static Object[] state() {
        Map<Object, Object> props = System.getProperties();
        synchronized (props) {
            Object[] state = (Object[]) props.get(KEY);
            if (state == null) {
                state = new Object[]{null, new AtomicBoolean(false), Collections.synchronizedList(new ArrayList<String>()),
                        new ConcurrentHashMap<String, String>(), new AtomicInteger(0)};
                props.put(KEY, state);
            }
            return state;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject param = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            answer = answer(exchange.getRequestURI().getPath(), body, param);
        } catch (RuntimeException e) {
            answer = wrap(BAD_REQUEST, "bad request: " + e.getMessage(), null);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private static JsonObject answer(String path, String body, JsonObject param) {
        Object[] state = state();
        boolean paid = ((AtomicBoolean) state[1]).get();
        Map<String, String> users = (Map<String, String>) state[3];
        switch (path) {
            case "/pro/art/setting":
            case "/pro/art/products":
            case "/pro/focus/products":
                return wrap(OK, "ok", data().get(path));
            case "/pro/art/feedback/insert":
                ((List<String>) state[2]).add(body);
                return wrap(OK, "ok", null);
            case "/pro/art/login":
                return login(users, (AtomicInteger) state[4], param);
            case "/pro/art/wxlogin/simple":
                return wxLogin(users, (AtomicInteger) state[4], param);
            case "/pro/art/payresponse":
                return paid ? wrap(OK, "ok", order()) : wrap(UNPAID, "订单未支付", null);
            case "/pro/art/hehe":
                if (!paid) return wrap(UNPAID, "订单未支付", null);
                JsonObject user = read(users, str(param, "uid"));
                if (user != null) {
                    user.addProperty("is_vip", "1");
                    users.put(str(user, "uid"), user.toString());
                }
                return wrap(OK, "支付成功", user);
            default:
                return wrap(NOT_FOUND, "no such path: " + path, null);
        }
    }

    /** opt 1 login, 2 register, 3 update, 5 delete. */
    private static JsonObject login(Map<String, String> users, AtomicInteger lastUid, JsonObject param) {
        String opt = str(param, "opt");
        String phone = str(param, "phone");
        if ("1".equals(opt) || "2".equals(opt)) {
            if (phone.isEmpty()) return wrap(BAD_REQUEST, "手机号不能为空", null);
            JsonObject user = null;
            for (String json : users.values()) {
                JsonObject u = JsonParser.parseString(json).getAsJsonObject();
                if (phone.equals(str(u, "phone"))) user = u;
            }
            if ("1".equals(opt)) {
                if (user == null) return wrap(NO_USER, "用户不存在，请先注册", null);
                if (!str(user, "pwd").equals(str(param, "pwd"))) return wrap(WRONG_PASSWORD, "用户名或密码错误", null);
                return wrap(OK, "ok", user);
            }
            if (user != null) return wrap(USER_EXISTS, "该手机号已注册", null);
            return wrap(OK, "ok", newUser(users, lastUid, param));
        }
        if ("3".equals(opt) || "5".equals(opt)) {
            String uid = str(param, "uid");
            JsonObject user = read(users, uid);
            if (user == null) return wrap(NO_USER, "用户不存在", null);
            if ("5".equals(opt)) {
                users.remove(uid);
                return wrap(OK, "ok", null);
            }
            copyProfile(param, user);
            users.put(uid, user.toString());
            return wrap(OK, "ok", user);
        }
        return wrap(BAD_REQUEST, "unknown opt: " + opt, null);
    }

    /** The WeChat auth code stands for one WeChat account: the same code signs in the same user. */
    private static JsonObject wxLogin(Map<String, String> users, AtomicInteger lastUid, JsonObject param) {
        String code = str(param, "code");
        if (code.isEmpty()) return wrap(BAD_REQUEST, "code为空", null);
        String openid = UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        for (String json : users.values()) {
            JsonObject u = JsonParser.parseString(json).getAsJsonObject();
            if (openid.equals(str(u, "wxopenid"))) return wrap(OK, "ok", u);
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("wxopenid", openid);
        profile.addProperty("wxnickname", java.util.Base64.getEncoder().encodeToString(("微信用户" + openid.substring(0, 4)).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        profile.addProperty("nickname", "微信用户" + openid.substring(0, 4));
        return wrap(OK, "ok", newUser(users, lastUid, profile));
    }

    private static JsonObject newUser(Map<String, String> users, AtomicInteger lastUid, JsonObject param) {
        JsonObject user = new JsonObject();
        String uid = String.valueOf(lastUid.incrementAndGet());
        user.addProperty("uid", uid);
        user.addProperty("id", uid);
        copyProfile(param, user);
        users.put(uid, user.toString());
        return user;
    }

    /** Copies the set profile fields: non-empty strings, numbers other than the unset -1. */
    private static void copyProfile(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> field : from.entrySet()) {
            JsonElement v = field.getValue();
            if (!USER_FIELDS.contains(field.getKey()) || !v.isJsonPrimitive()) continue;
            if (v.getAsJsonPrimitive().isNumber() ? v.getAsInt() != -1 : !v.getAsString().isEmpty()) {
                to.add(field.getKey(), v);
            }
        }
    }

    private static JsonObject order() {
        String random = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", String.valueOf(System.currentTimeMillis()));
        order.addProperty("partnerid", "0000000000");
        order.addProperty("prepayid", "wx" + random.substring(0, 28));
        order.addProperty("packages", "Sign=WXPay");
        order.addProperty("noncestr", random.substring(0, 16));
        order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("sign", random.substring(16).toUpperCase());
        return order;
    }

    private static JsonObject read(Map<String, String> users, String uid) {
        String json = uid.isEmpty() ? null : users.get(uid);
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    private static JsonObject wrap(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static synchronized JsonObject data() {
        if (sData == null) {
            try (InputStream in = AppServer.class.getResourceAsStream("server-data.json")) {
                if (in == null) throw new IllegalStateException("server-data.json is not on the classpath");
                sData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sData;
    }
}
