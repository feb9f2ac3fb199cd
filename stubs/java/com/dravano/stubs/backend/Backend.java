package com.dravano.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the company's backend services that the app's Retrofit APIs call (core/tutor,
 * user, citizen, messaging, radio, promotion, eventful, academy) and for the chat service behind
 * the Twilio Chat SDK stand-in. One HTTP server on 127.0.0.1; each service also answers under its
 * own prefix (/core/, /user/, ...), which is stripped, because the app's Retrofit paths are
 * absolute and drop the base URL's path while two hand-built URLs keep it. /chat/v1/ is the chat
 * protocol of CHAT-PROTOCOL.md. All state lives in memory ({@link Store}), loaded from seed.json.
 */
public final class Backend {

    static final String[] SERVICES = {"core", "user", "citizen", "messaging", "promotion",
            "eventful", "workflow", "academy", "radio"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The chat protocol writes absent values as null. */
    private static final Gson CHAT_GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An HTTP answer with a status other than the usual 200/204, or a raw body. */
    static final class Resp {
        final int code;
        final byte[] body;
        final String type;

        Resp(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    /** Thrown by handlers to answer with an error status. */
    static final class Fail extends RuntimeException {
        final Resp resp;

        Fail(int code, String text) {
            super(text);
            resp = new Resp(code, text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8),
                    "text/plain; charset=utf-8");
        }

        Fail(int code, JsonElement json) {
            super(String.valueOf(json));
            resp = new Resp(code, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    /** A request as the handlers see it. */
    static final class Req {
        String method;
        String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        String[] vars;
        byte[] body;
        HttpExchange ex;
        long user;

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String k) {
            List<String> v = query.get(k);
            return v == null ? new ArrayList<String>() : v;
        }

        int qi(String k, int def) {
            String v = q(k);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        boolean qb(String k) {
            return "true".equalsIgnoreCase(q(k));
        }

        long v(int i) {
            return Long.parseLong(vars[i]);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            JsonElement e = body.length == 0 ? null : JsonParser.parseString(text());
            if (e == null || !e.isJsonObject()) throw bad("body", text(), "A JSON object is required.");
            return e.getAsJsonObject();
        }

        Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>();
            parseQuery(text(), m, null);
            return m;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String bearer() {
            String a = header("Authorization");
            return a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : null;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    enum Auth { OPEN, USER, CHAT }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.auth = auth;
            this.handler = handler;
        }
    }

    final Store store;
    final Chat chat;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    private Backend(Store store) {
        this.store = store;
        this.chat = new Chat(this);
        store.chat = chat;
        Accounts.register(this);
        Jobs.register(this);
        Lessons.register(this);
        Messages.register(this);
        chat.register();
    }

    void on(String method, String path, Auth auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    /**
     * Starts the stand-in on 127.0.0.1.
     * @param port the port, 0 for a free one
     * @param seed the data to start from (seed.json's shape); null for the seed.json beside this class
     */
    public static Backend start(int port, Reader seed) throws IOException {
        if (seed == null) {
            InputStream in = Backend.class.getResourceAsStream("seed.json");
            if (in == null) throw new IOException("seed.json is not on the class path");
            seed = new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        Backend b = new Backend(new Store(JsonParser.parseReader(seed).getAsJsonObject()));
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        b.server.createContext("/", b::serve);
        b.executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.start();
        b.store.port = b.port();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL of a service, e.g. url("core") = "http://127.0.0.1:PORT/core/"; "chat" gives /chat/v1/. */
    public String url(String service) {
        return "http://127.0.0.1:" + port() + ("chat".equals(service) ? "/chat/v1/" : "/" + service + "/");
    }

    /** Moves the stand-in's clock forward (lesson status, invitation expiry, follow-up waits). */
    public void advanceClock(long seconds) {
        synchronized (store) {
            store.clockOffsetSeconds += seconds;
        }
    }

    /** What the stand-in would have e-mailed (support requests, password resets), oldest first. */
    public List<JsonObject> outbox() {
        synchronized (store) {
            return new ArrayList<>(store.outbox);
        }
    }

    /** The eventful events and visits the app has posted, oldest first. */
    public List<JsonObject> eventful() {
        synchronized (store) {
            return new ArrayList<>(store.eventful);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Usage: Backend [port (default 8080)] [seed file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Reader seed = args.length > 1 ? Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8) : null;
        Backend b = start(port, seed);
        System.out.println("Backend stand-in listening on " + b.url("core").replace("core/", ""));
    }

    // ---------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            resp = dispatch(ex);
        } catch (Fail f) {
            resp = f.resp;
        } catch (Exception e) {
            resp = new Fail(500, String.valueOf(e)).resp;
        }
        if (resp.type != null) ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean empty = resp.body == null || resp.body.length == 0;
        ex.sendResponseHeaders(resp.code, empty ? -1 : resp.body.length);
        if (!empty) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }

    private Resp dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        for (String s : SERVICES) {
            if (path.startsWith("/" + s + "/")) {
                path = path.substring(s.length() + 1);
                break;
            }
        }
        r.path = path;
        parseQuery(ex.getRequestURI().getRawQuery(), null, r.query);
        r.body = readAll(ex.getRequestBody());
        boolean pathSeen = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathSeen = true;
            if (!route.method.equals(r.method)) continue;
            r.vars = new String[m.groupCount()];
            for (int i = 0; i < r.vars.length; i++) r.vars[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
            synchronized (store) {
                if (route.auth == Auth.USER) {
                    Long u = store.userForToken(r.bearer());
                    if (u == null) throw new Fail(401, "Invalid or expired token");
                    r.user = u;
                } else if (route.auth == Auth.CHAT) {
                    Long u = store.chatTokens.get(r.bearer());
                    if (u == null) throw new Fail(401, "Unknown chat token");
                    r.user = u;
                }
                return toResp(route.handler.handle(r), path.startsWith("/chat/") ? CHAT_GSON : GSON);
            }
        }
        throw new Fail(pathSeen ? 405 : 404, "No route for " + r.method + " " + path);
    }

    private static Resp toResp(Object o, Gson gson) {
        if (o == null) return new Resp(204, null, null);
        if (o instanceof Resp) return (Resp) o;
        JsonElement e = o instanceof JsonElement ? clean((JsonElement) o)
                : o instanceof Number ? new JsonPrimitive((Number) o) : GSON.toJsonTree(o);
        return new Resp(200, gson.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A copy without the store's own bookkeeping keys (those starting with "_"). */
    static JsonElement clean(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) o.add(en.getKey(), clean(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(clean(x));
            return a;
        }
        return e;
    }

    static void parseQuery(String raw, Map<String, String> single, Map<String, List<String>> multi) {
        if (raw == null || raw.isEmpty()) return;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
                if (single != null) single.put(k, v);
                if (multi != null) multi.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    // --- answers shared by the handlers --------------------------------------------------------

    /** A 400 in the app's validation-error shape: [{InvalidFields:[{FieldName,UserEntry}],ReasonInvalid}]. */
    static Fail bad(String field, String entry, String reason) {
        JsonObject f = new JsonObject();
        f.addProperty("FieldName", field);
        f.addProperty("UserEntry", entry);
        JsonArray fields = new JsonArray();
        fields.add(f);
        JsonObject err = new JsonObject();
        err.add("InvalidFields", fields);
        err.addProperty("ReasonInvalid", reason);
        JsonArray all = new JsonArray();
        all.add(err);
        return new Fail(400, all);
    }

    static Resp raw(byte[] bytes, String type) {
        return new Resp(200, bytes, type);
    }

    /** A page of items: {totalKey: n, pageKey: [...]}, pageNumber 0-based. */
    static JsonObject page(List<JsonObject> all, int pageNumber, int pageSize, String totalKey, String pageKey) {
        JsonArray a = new JsonArray();
        int from = pageSize <= 0 ? 0 : Math.max(0, pageNumber) * pageSize;
        int to = pageSize <= 0 ? all.size() : Math.min(all.size(), from + pageSize);
        for (int i = from; i < to; i++) a.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty(totalKey, all.size());
        o.add(pageKey, a);
        return o;
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
