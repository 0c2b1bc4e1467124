/*
 * Stand-in for the app's own API server (stubs/server). The real server can't be had here, so
 * this one serves every endpoint that the app calls under /v1/ (the Retrofit paths of
 * UserServices and the full URLs of Dashboard, ChildAllCoursesList and CurrentAffairsFragment)
 * and the files that its replies point to under /files/. Its data is seeded from a JSON file in
 * the wire format of the app's models (stubs/server/seed.json, or the file named by the system
 * property "jaltelio.stub.seed") and kept in memory; every answer is computed from the request
 * and that data.
 *
 * Run: main(port), or start(port) from a test (port 0 = any free port, bound to 127.0.0.1),
 * which also points the app at it through the system property "jaltelio.api.url".
 */
package com.jaltelio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class ApiStubServer {

    /** One endpoint: computes the reply (a JsonObject, or a file as Object[]{bytes, type}). */
    public interface Handler {
        Object handle(StubRequest r) throws Exception;
    }

    /** Thrown by a helper to end a handler with this reply (e.g. "Invalid token"). */
    static class Reply extends RuntimeException {
        final JsonObject body;

        Reply(JsonObject body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    public static final String API_URL_PROPERTY = "jaltelio.api.url";
    public static final String SEED_PROPERTY = "jaltelio.stub.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    public static final String INVALID_TOKEN = "Invalid token";
    public static final String LOGIN_REQUIRED = "Please login to continue.";
    public static final String NOT_FOUND = "Data not found.";
    static final String DATE = "yyyy-MM-dd HH:mm:ss";

    private static final Map<String, String> OTPS = Collections.synchronizedMap(new HashMap<String, String>());
    private static final Map<String, String> SMS = Collections.synchronizedMap(new HashMap<String, String>());
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> moRoutes = new HashMap<>();
    private final Random moRandom = new Random();
    final StubFiles files = new StubFiles();
    JsonObject data;
    private HttpServer moServer;

    public ApiStubServer(File seed) throws IOException {
        try (Reader in = new InputStreamReader(new java.io.FileInputStream(seed), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        AccountRoutes.register(this);
        CourseRoutes.register(this);
        ExamRoutes.register(this);
        ContentRoutes.register(this);
    }

    // ---- start / stop ----------------------------------------------------------------------

    /** Starts a server on 127.0.0.1:port (0 = any free port) and points the app at it. */
    public static ApiStubServer start(int port) throws IOException {
        String seed = System.getProperty(SEED_PROPERTY, DEFAULT_SEED);
        ApiStubServer server = new ApiStubServer(new File(seed));
        server.listen(port);
        System.setProperty(API_URL_PROPERTY, server.url());
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiStubServer server = start(port);
        System.out.println("API stand-in server at " + server.url());
    }

    void listen(int port) throws IOException {
        moServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        moServer.createContext("/", this::serve);
        moServer.setExecutor(Executors.newFixedThreadPool(4));
        moServer.start();
    }

    public int port() {
        return moServer.getAddress().getPort();
    }

    /** The API's base address, "http://127.0.0.1:<port>/v1/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    public void stop() {
        if (moServer != null) {
            moServer.stop(0);
            ((java.util.concurrent.ExecutorService) moServer.getExecutor()).shutdownNow();
            moServer = null;
        }
    }

    // ---- test hooks --------------------------------------------------------------------------

    /** The OTP last sent to a mobile number (there is no SMS here), or null. */
    public static String lastOtp(String mobile) {
        return OTPS.get(mobile);
    }

    /** The text of the last SMS "sent" to a mobile number (an OTP, or a new password), or null. */
    public static String lastSms(String mobile) {
        return SMS.get(mobile);
    }

    /** The in-memory data (seed plus everything stored since), e.g. to look at a stored record. */
    public synchronized JsonObject data() {
        return data;
    }

    // ---- routing -------------------------------------------------------------------------------

    void route(String path, Handler handler) {
        moRoutes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            StubRequest r = new StubRequest(exchange);
            String path = r.path;
            if (path.startsWith("/files/")) {
                Object[] file = files.get(path);
                if (file == null) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, (String) file[1], (byte[]) file[0]);
                }
                return;
            }
            String key = path.startsWith("/v1/") ? path.substring(4) : path.substring(1);
            while (key.endsWith("/")) {
                key = key.substring(0, key.length() - 1);
            }
            Handler handler = moRoutes.get(key);
            if (handler == null) {
                sendJson(exchange, 404, fail("No such endpoint: " + path), r.base);
                return;
            }
            Object reply;
            synchronized (this) {
                try {
                    reply = handler.handle(r);
                } catch (Reply e) {
                    reply = e.body;
                }
            }
            if (reply instanceof Object[]) {
                Object[] file = (Object[]) reply;
                send(exchange, 200, (String) file[1], (byte[]) file[0]);
            } else {
                sendJson(exchange, 200, (JsonElement) reply, r.base);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, fail("Server error: " + e), "");
        } finally {
            exchange.close();
        }
    }

    private void sendJson(HttpExchange exchange, int code, JsonElement body, String base) throws IOException {
        send(exchange, code, "application/json; charset=utf-8",
                GSON.toJson(wire(body, base)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * A copy for the wire: keys starting with "_" are the server's own (passwords, right answers,
     * links between records) and are left out; paths "/files/..." become this server's URLs.
     */
    static JsonElement wire(JsonElement e, String base) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    out.add(entry.getKey(), wire(entry.getValue(), base));
                }
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(wire(item, base));
            }
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString() && p.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(base + p.getAsString());
        }
        return p;
    }

    // ---- replies -------------------------------------------------------------------------------

    static JsonObject ok(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("text", text);
        return o;
    }

    static JsonObject fail(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("text", text);
        return o;
    }

    /** success with the list under key, or success=false "Data not found." when it is empty. */
    static JsonObject okList(String key, List<JsonObject> items) {
        if (items.isEmpty()) {
            JsonObject o = fail(NOT_FOUND);
            o.add(key, new JsonArray());
            return o;
        }
        JsonObject o = ok("Data found.");
        o.add(key, array(items));
        return o;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject item : items) {
            a.add(item);
        }
        return a;
    }

    static Reply reply(JsonObject body) {
        return new Reply(body);
    }

    // ---- paging ----------------------------------------------------------------------------------

    /** The part of a list that the request's offset and limit ask for (no limit: to the end). */
    static <T> List<T> page(List<T> items, StubRequest r) {
        int offset = Math.max(0, r.i("offset", 0));
        int limit = r.i("limit", -1);
        if (offset >= items.size()) {
            return new ArrayList<>();
        }
        int end = limit < 0 ? items.size() : Math.min(items.size(), offset + limit);
        return new ArrayList<>(items.subList(offset, end));
    }

    // ---- users and tokens ---------------------------------------------------------------------

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    /**
     * The user that the request's token belongs to. A token that matches no stored token ends the
     * call with success=false "Invalid token"; no token means a guest (null), which ends the call
     * with a login request when required is set.
     */
    JsonObject user(StubRequest r, boolean required) {
        String token = r.s("token");
        if (blank(token)) {
            if (required) {
                throw reply(fail(LOGIN_REQUIRED));
            }
            return null;
        }
        String loginId = r.s("login_id");
        for (JsonObject u : all("users")) {
            if (token.equals(str(u, "token"))
                    && (blank(loginId) || loginId.equals(str(u, "login_id")))) {
                return u;
            }
        }
        throw reply(fail(INVALID_TOKEN));
    }

    /** The user named by login_id (for the calls that send no token, e.g. change_password). */
    JsonObject userById(String id) {
        return find("users", "login_id", id);
    }

    String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(moRandom.nextInt(16)));
        }
        return sb.toString();
    }

    /** A new 4-digit OTP for a mobile number, kept for lastOtp(). */
    String newOtp(String mobile) {
        String otp = String.valueOf(1000 + moRandom.nextInt(9000));
        OTPS.put(mobile, otp);
        sms(mobile, "Your Vision Study OTP is " + otp);
        return otp;
    }

    void sms(String mobile, String text) {
        SMS.put(mobile, text);
    }

    // ---- data ---------------------------------------------------------------------------------

    JsonArray array(String collection) {
        JsonArray a = data.getAsJsonArray(collection);
        if (a == null) {
            a = new JsonArray();
            data.add(collection, a);
        }
        return a;
    }

    List<JsonObject> all(String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(collection)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    List<JsonObject> where(String collection, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection)) {
            if (value != null && value.equals(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject find(String collection, String key, String value) {
        List<JsonObject> found = where(collection, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Like find, but a missing record ends the call with success=false "Data not found.". */
    JsonObject need(String collection, String key, String value) {
        JsonObject o = find(collection, key, value);
        if (o == null) {
            throw reply(fail(NOT_FOUND));
        }
        return o;
    }

    /** The next free numeric id of a collection's key. */
    String nextId(String collection, String key) {
        long max = 0;
        for (JsonObject o : all(collection)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, key)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part
            }
        }
        return String.valueOf(max + 1);
    }

    JsonObject add(String collection, JsonObject item) {
        array(collection).add(item);
        return item;
    }

    static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static String now() {
        return new SimpleDateFormat(DATE).format(new Date());
    }

    static Date date(String value) {
        try {
            return new SimpleDateFormat(DATE).parse(value);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the date is set and already past. */
    static boolean past(String value) {
        Date d = date(value);
        return d != null && !d.after(new Date());
    }

}
