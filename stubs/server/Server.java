/*
 * Server stand-in (stubs/server/): the one small working replacement for the servers that the app
 * and its SDKs talk to and that can't be had here. It uses only the JDK's HTTP server and Gson.
 * It keeps the citizens and records of data.json (beside it) and what it is sent (accounts,
 * sessions, codes, changes) in memory, and answers each path under its base's own path
 * (ywcitzencard/, ywresources/, news_image/, payPwd/, authToken/, nameAuth/, api/, socail/, sdk/),
 * so one server on one port answers every base. The app is pointed at it by the system property
 * "server" (see README). Each part of the app registers its paths in a class of its own here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Server {

    /** The keys the app's wire uses: form fields, the param/dataBack envelope, the recharge. */
    public static final String FIELD_KEY = "YOUR_AES_KEY_16B";
    public static final String ENVELOPE_KEY = "AES_KEY_16_CHARS";
    public static final String RECHARGE_KEY = "AES_KEY_16_BYTES";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** Answers one request; what it returns is sent as JSON (a {@link Reply} as it is). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refused request: answered {success:false, resultCode, message}. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer that is not JSON (an image, a file, a page). */
    public static class Reply {
        final String type;
        final byte[] body;

        public Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();

    /** The register and records (data.json), changed by what the server is sent. */
    public JsonObject data;
    /** access_token → citizen ID number, for the sessions that are open. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Tokens replaced by a newer login of the same account. */
    public final Map<String, String> replaced = new HashMap<>();
    /** The last SMS code sent to each mobile. */
    public final Map<String, String> codes = new HashMap<>();
    /** Face verifications started: biz_no → {shbzh, business_type, other_id}. */
    public final Map<String, JsonObject> faces = new HashMap<>();
    /** Serial numbers of passed real-person checks → ID number (what setPassword.html is opened with). */
    public final Map<String, String> serials = new HashMap<>();
    private final List<Map<?, ?>> kept = new ArrayList<>();
    private final AtomicInteger active = new AtomicInteger();

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            active.incrementAndGet();
            try {
                exchange(exchange);
            } finally {
                active.decrementAndGet();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        reset();
        Identity.register(this);
        Home.register(this);
        Essc.register(this);
        Legacy.register(this);
        Messages.register(this);
        Shebao.register(this);
        Transactions.register(this);
        Insured.register(this);
        CitizenCard.register(this);
        Places.register(this);
        SiCard.register(this);
        PayGateway.register(this);
    }

    /** Starts a server on the given port (0: a free one). */
    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        server.http.start();
        return server;
    }

    /** How many requests are being answered now. */
    public int active() {
        return active.get();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the data as data.json gives it: no sessions, no codes, no changes. */
    public synchronized void reset() {
        try (InputStream in = Server.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
        replaced.clear();
        codes.clear();
        faces.clear();
        serials.clear();
        for (Map<?, ?> map : kept) {
            map.clear();
        }
    }

    /** A map of a part's own state, emptied with the rest on reset. */
    public <M extends Map<?, ?>> M keep(M map) {
        kept.add(map);
        return map;
    }

    /**
     * Registers a handler for a path under its base, e.g. "ywcitzencard/index/banner.json"; a path
     * ending with "/" answers everything below it.
     */
    public void on(String path, Handler handler) {
        routes.put("/" + path, handler);
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8553);
        System.out.println("server stand-in on http://localhost:" + server.port() + "/");
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        Handler handler = routes.get(path);
        for (String prefix = path; handler == null && prefix.lastIndexOf('/') > 0; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            handler = routes.get(prefix + "/");
        }
        int status = 200;
        Object answer;
        if (handler == null) {
            status = 404;
            answer = result(false, 404, "no such path: " + path);
        } else {
            try {
                Call call = new Call(this, exchange, path);
                synchronized (this) {
                    answer = handler.handle(call);
                }
            } catch (Refusal r) {
                answer = result(false, r.code, r.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                answer = result(false, 500, String.valueOf(e));
            }
        }
        byte[] body;
        String type;
        if (answer instanceof Reply) {
            body = ((Reply) answer).body;
            type = ((Reply) answer).type;
        } else {
            body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- what the handlers share ----

    /** {success, resultCode, message}: the app's Base. */
    public static JsonObject result(boolean success, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("resultCode", code);
        o.addProperty("message", message);
        return o;
    }

    /** A success (200) carrying data. */
    public static JsonObject ok(String message, Object data) {
        JsonObject o = result(true, 200, message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** The dataBack envelope: the JSON of the answer, AES-encrypted with the given key. */
    public static JsonObject envelope(Object answer, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("dataBack", aesEncrypt(GSON.toJson(answer), key));
        return o;
    }

    /** The register entry of the citizen with this ID number (upper-case X), or null. */
    public JsonObject citizen(String idNo) {
        return citizenWith("shbzh", idNo);
    }

    /** The register entry of the citizen holding this citizen card (citCardNum), or null. */
    public JsonObject citizenByCard(String cardNum) {
        return citizenWith("citCardNum", cardNum);
    }

    private JsonObject citizenWith(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("citizens")) {
            if (value != null && value.equalsIgnoreCase(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The registered account (a citizen with a password) whose login mobile this is, or null. */
    public JsonObject citizenByMobile(String mobile) {
        for (JsonElement e : data.getAsJsonArray("citizens")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("password") && mobile != null && mobile.equals(str(c, "appMobile"))) {
                return c;
            }
        }
        return null;
    }

    /** Opens a session for the citizen; an older session of the same account is replaced. */
    public String openSession(JsonObject citizen) {
        String idNo = str(citizen, "shbzh");
        for (Map.Entry<String, String> s : new HashMap<>(sessions).entrySet()) {
            if (s.getValue().equals(idNo)) {
                sessions.remove(s.getKey());
                replaced.put(s.getKey(), idNo);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, idNo);
        return token;
    }

    /** "Sends" an SMS code: prints it to the console and keeps it for the call that takes it. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[server] SMS to " + mobile + ": " + code);
        return code;
    }

    /** Checks (and uses up) the code last sent to a mobile. */
    public void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new Refusal(201, "验证码错误");
        }
        codes.remove(mobile);
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static JsonArray array(JsonObject o, String name) {
        if (!o.has(name)) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String aesEncrypt(String plain, String key) {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String aesDecrypt(String text, String key) {
        return new String(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(text), key), StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, byte[] in, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(in);
        } catch (Exception e) {
            throw new Refusal(400, "无法解密的请求");
        }
    }

    /** One request: its path, its query and form fields (the param envelope opened), its body. */
    public static class Call {
        public final Server server;
        public final String path;
        public final String method;
        public final String body;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final HttpExchange exchange;

        Call(Server server, HttpExchange exchange, String path) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.path = path;
            this.method = exchange.getRequestMethod();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
            }
            body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
            if (params.containsKey("param")) {
                JsonObject inner = JsonParser.parseString(aesDecrypt(params.remove("param"), ENVELOPE_KEY)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : inner.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            }
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String get(String name) {
            return params.get(name);
        }

        /** A field that travels AES-encrypted with the form-field key. */
        public String aes(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal(400, "缺少参数 " + name);
            }
            return aesDecrypt(value, FIELD_KEY);
        }

        /** A field that must be there. */
        public String need(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(400, "缺少参数 " + name);
            }
            return value;
        }

        /** The signed-in citizen of this call's token (access_token or accessToken). */
        public JsonObject user() {
            String token = params.containsKey("access_token") ? params.get("access_token") : params.get("accessToken");
            if (token != null && server.replaced.containsKey(token)) {
                throw new Refusal(5001, "你的账号已在其他设备登录");
            }
            String idNo = token == null ? null : server.sessions.get(token);
            if (idNo == null) {
                throw new Refusal(5002, "登录已失效，请重新登录");
            }
            return server.citizen(idNo);
        }
    }
}
