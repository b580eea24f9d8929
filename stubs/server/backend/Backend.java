// Stand-in for the app's backend servers (api.server.example, chat.example, rccar.example, share.example ...): HTTPS, WSS and SSE on 127.0.0.1:8443, state in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.undertow.Handlers;
import io.undertow.Undertow;
import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.BlockingHandler;
import io.undertow.server.handlers.PathHandler;
import io.undertow.server.handlers.resource.PathResourceManager;
import io.undertow.server.handlers.sse.ServerSentEventConnection;
import io.undertow.server.handlers.sse.ServerSentEventHandler;
import io.undertow.util.Headers;
import io.undertow.util.MimeMappings;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server for every host name the app calls. REST under /prod-api/app (JSON envelope code/status/msg/data,
 * token header CarWxToken), files under /prod-api/profile, SSE under /prod-api/app/room/user/&lt;token&gt;,
 * STOMP over WebSocket (see {@link Stomp}), and the logistics host's trace query on port 443 ({@link Mall#trace}).
 * Area classes add their paths in {@link #register}.
 * Settings (system properties): backend.dir (default target/backend: server.p12, files/), backend.seed.
 */
public class Backend {
    public static final int PORT = 8443;
    /** The logistics host's port (api.jdl.com, HTTPS default). */
    public static final int LOGISTICS_PORT = 443;
    /** The loopback address it listens on; the hosts file maps the app's host names to it (build property backend.ip). */
    public static final String IP = System.getProperty("backend.ip", "127.0.0.1");
    public static final String API = "/prod-api/app";
    /** The venue service's paths (routes registered as "/wx-api/..."). */
    public static final String WX = "/prod-api/wx-api";
    /** The app's one time format. */
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static Backend instance;
    private static final List<Logger> QUIET = List.of(Logger.getLogger("io.undertow"), Logger.getLogger("org.xnio"));

    public final Path dir = Paths.get(System.getProperty("backend.dir", "target/backend"));
    public final Path files = dir.resolve("files");
    /** Operator data from the seed file and everything the app creates, one list of JSON records per table. */
    public final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    public final JsonObject seed;
    /** The requests received, "METHOD /path?query", newest last (tests read them). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    final Map<String, Api> routes = new HashMap<>();
    final Map<String, Boolean> authed = new HashMap<>();
    final Map<Integer, List<ServerSentEventConnection>> streams = new ConcurrentHashMap<>();
    public final Stomp stomp = new Stomp();
    public final Users users = new Users(this);
    public final Forum forum = new Forum(this);
    public final Mall mall = new Mall(this);
    final Promote promote = new Promote(this);
    public final Drive drive = new Drive(this);
    public final Track track = new Track(this);
    public final Venue venue = new Venue(this);
    private final Map<String, Integer> ids = new HashMap<>();
    private Undertow server;

    public interface Api {
        JsonObject handle(Req r) throws Exception;
    }

    /** A refusal the app is meant to see: answered as code 500 / status 0 with the message. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** Starts the one server of this JVM (idempotent). */
    public static synchronized Backend start() throws Exception {
        if (instance == null) {
            QUIET.forEach(l -> l.setLevel(Level.WARNING));
            // A Robolectric sandbox loads its own copy of this class (own statics): the copy that starts last takes the
            // port over from the one before, through a JDK-typed hand-over that all copies share.
            Object before = System.getProperties().get("backend.stop");
            if (before instanceof Runnable) ((Runnable) before).run();
            Backend b = new Backend();
            b.listen();
            instance = b;
            System.getProperties().put("backend.stop", (Runnable) b::stop);
        }
        return instance;
    }

    /** Runs the stand-in as its own process (from the project root, after the build made target/backend). */
    public static void main(String[] args) throws Exception {
        BackendListener.start();
        System.out.println("backend stand-in on https://" + IP + ":" + PORT);
        Thread.currentThread().join();
    }

    public static Backend get() {
        return instance;
    }

    Backend() throws Exception {
        Path seedFile = Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json"));
        seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        if (seed.has("images")) for (JsonElement p : seed.getAsJsonArray("images")) placeholder(p.getAsString());
        if (seed.has("records")) for (JsonElement r : seed.getAsJsonArray("records")) recording(str(r.getAsJsonObject(), "uri"));
        if (seed.has("videos")) for (JsonElement v : seed.getAsJsonArray("videos")) recording(v.getAsString());
        reset();
        register();
    }

    /** Back to the seed: every table reloaded, all made data, tokens and codes gone (tests call it between jobs). */
    public synchronized void reset() {
        tables.clear();
        ids.clear();
        users.clear();
        track.clear();
        drive.clear();
        venue.codes.clear();
        requests.clear();
        // the live channels of the tokens just dropped end too (user ids are given out again after a reset)
        streams.values().forEach(l -> l.forEach(ServerSentEventConnection::shutdown));
        streams.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            JsonArray a = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : null;
            if (a == null || a.isEmpty() || !a.get(0).isJsonObject()) continue;
            List<JsonObject> rows = new CopyOnWriteArrayList<>();
            for (JsonElement x : a) rows.add(x.getAsJsonObject().deepCopy());
            tables.put(e.getKey(), rows);
        }
    }

    void register() {
        users.register();
        forum.register();
        mall.register();
        promote.register();
        drive.register();
        track.register();
        venue.register();
        stomp.endpoints();
    }

    private void listen() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        ServerSentEventHandler sse = new ServerSentEventHandler((conn, last) -> {
            String uri = conn.getRequestURI();
            Integer uid = users.userOf(uri.substring(uri.lastIndexOf('/') + 1));
            if (uid == null) {
                conn.shutdown();
                return;
            }
            streams.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(conn);
            conn.setKeepAliveTime(15000);
            conn.addCloseTask(c -> streams.computeIfPresent(uid, (k, l) -> { l.remove(c); return l; }));
        });
        HttpHandler stream = ex -> {
            String p = ex.getRelativePath();
            record(ex);
            if (users.userOf(p.substring(p.lastIndexOf('/') + 1)) == null) {
                ex.setStatusCode(401);
                ex.endExchange();
            } else {
                sse.handleRequest(ex);
            }
        };
        HttpHandler logistics = new BlockingHandler(ex -> {
            record(ex);
            ex.getResponseHeaders().put(Headers.CONTENT_TYPE, "application/json;charset=utf-8");
            ex.getResponseSender().send(GSON.toJson(mall.trace(new String(ex.getInputStream().readAllBytes(), StandardCharsets.UTF_8))));
        });
        PathHandler root = Handlers.path(ex -> ex.setStatusCode(404))
                .addExactPath("/ecap/v1/orders/trace/query", logistics)
                .addPrefixPath(API, new BlockingHandler(this::rest))
                .addPrefixPath(WX, new BlockingHandler(this::rest))
                .addPrefixPath(API + "/room/user", stream)
                .addPrefixPath("/prod-api/profile", Handlers.resource(new PathResourceManager(files.resolve("profile")))
                        .setMimeMappings(MimeMappings.builder().addMapping("mp4", "video/mp4").build()))
                .addPrefixPath("/doc", Handlers.resource(new PathResourceManager(files.resolve("doc"))));
        stomp.mount(root);
        Undertow.Builder listeners = Undertow.builder().addHttpsListener(PORT, IP, ssl);
        // The logistics host is called without a port (https://api.jdl.com): 443 too, where this user may open it.
        try (ServerSocket probe = new ServerSocket(LOGISTICS_PORT, 1, InetAddress.getByName(IP))) {
            listeners.addHttpsListener(LOGISTICS_PORT, IP, ssl);
        } catch (IOException e) {
            System.err.println("backend stand-in: no logistics host, port " + LOGISTICS_PORT + " on " + IP + ": " + e.getMessage());
        }
        server = listeners.setHandler(root).build();
        server.start();
        // One loopback HTTPS call now initialises the JDK's TLS classes before Robolectric puts Conscrypt first
        // (after that their static set-up fails: ExceptionInInitializerError ... ECFieldF2m).
        try {
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.server.example:" + PORT + API + "/version").openConnection();
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            System.err.println("backend stand-in: TLS warm-up call failed: " + e);
        }
        requests.clear();
    }

    public void stop() {
        server.stop();
    }

    // ------------------------------------------------------------------ routing

    /** Adds a path under /prod-api/app (under /prod-api/wx-api when it starts with /wx-api); "{}" stands for one numeric path segment (read with r.var(i)). */
    public void route(String method, String path, boolean auth, Api api) {
        routes.put(method + " " + path, api);
        authed.put(method + " " + path, auth);
    }

    void get(String path, Api api) {
        route("GET", path, false, api);
    }

    void post(String path, Api api) {
        route("POST", path, false, api);
    }

    void getU(String path, Api api) {
        route("GET", path, true, api);
    }

    void postU(String path, Api api) {
        route("POST", path, true, api);
    }

    private void record(HttpServerExchange ex) {
        String q = ex.getQueryString();
        requests.add(ex.getRequestMethod() + " " + ex.getRequestPath() + (q.isEmpty() ? "" : "?" + q));
    }

    private void rest(HttpServerExchange ex) throws Exception {
        record(ex);
        String method = ex.getRequestMethod().toString();
        String path = (ex.getRequestPath().startsWith(WX) ? "/wx-api" : "") + ex.getRelativePath();
        List<String> vars = new ArrayList<>();
        String key = match(method, path, vars);
        JsonObject reply;
        if (key == null) {
            ex.setStatusCode(404);
            reply = env(404, 0, "接口不存在: " + path);
        } else {
            Req r = new Req(this, ex, vars);
            try {
                if (authed.get(key) && r.user == null) reply = env(401, 0, "登录已过期，请重新登录");
                else reply = routes.get(key).handle(r);
            } catch (Fail f) {
                reply = fail(f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply = env(500, 0, "服务器错误: " + e);
            }
        }
        ex.getResponseHeaders().put(Headers.CONTENT_TYPE, "application/json;charset=utf-8");
        ex.getResponseSender().send(GSON.toJson(reply), StandardCharsets.UTF_8);
    }

    private String match(String method, String path, List<String> vars) {
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (routes.containsKey(method + " " + path)) return method + " " + path;
        String[] segs = path.split("/");
        for (String key : routes.keySet()) {
            if (!key.startsWith(method + " ") || !key.contains("{}")) continue;
            String[] pat = key.substring(method.length() + 1).split("/");
            if (pat.length != segs.length) continue;
            List<String> found = new ArrayList<>();
            for (int i = 0; i < pat.length && found != null; i++) {
                if (pat[i].equals("{}") && segs[i].matches("-?\\d+")) found.add(segs[i]);
                else if (!pat[i].equals(segs[i])) found = null;
            }
            if (found != null) {
                vars.addAll(found);
                return key;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ envelope

    public static JsonObject env(int code, int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject ok(Object data) {
        JsonObject o = env(200, 1, "操作成功");
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok() {
        return ok(null);
    }

    public static JsonObject fail(String msg) {
        return env(500, 0, msg);
    }

    public static void check(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    // ------------------------------------------------------------------ data helpers

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** Next id of a table: above every id in the seed, then counting up. */
    public synchronized int nextId(String table, String idField) {
        int max = ids.getOrDefault(table, 0);
        for (JsonObject o : table(table)) if (o.has(idField)) max = Math.max(max, o.get(idField).getAsInt());
        ids.put(table, max + 1);
        return max + 1;
    }

    public JsonObject find(String table, String field, Object value) {
        for (JsonObject o : table(table)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) out.add(o);
        return out;
    }

    public static JsonArray array(Collection<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    public static JsonArray page(List<JsonObject> rows, int num, int size) {
        if (size <= 0) return array(rows);
        int from = Math.min(rows.size(), (Math.max(1, num) - 1) * size);
        return array(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The time now in the app's format, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public static int num(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() && !o.get(f).getAsString().isEmpty() ? (int) o.get(f).getAsDouble() : 0;
    }

    public static double dbl(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() && !o.get(f).getAsString().isEmpty() ? o.get(f).getAsDouble() : 0;
    }

    public static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    /** Writes a small solid PNG for an operator image named in the seed (placeholder art). */
    private void placeholder(String url) throws Exception {
        Path f = files.resolve(url.replaceFirst("^/", ""));
        if (Files.exists(f)) return;
        Files.createDirectories(f.getParent());
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (url.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "png", f.toFile());
    }

    /**
     * Writes a plain MP4 for a recording or sample video named in the seed (under /prod-api/profile/): its file-type box and a movie
     * header of one minute, no tracks.
     */
    private void recording(String uri) throws Exception {
        Path f = files.resolve("profile").resolve(uri);
        if (Files.exists(f)) return;
        Files.createDirectories(f.getParent());
        ByteBuffer mp4 = ByteBuffer.allocate(28 + 116);
        mp4.putInt(28).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(60_000).putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) mp4.putInt(m); // unity matrix
        mp4.put(new byte[24]).putInt(1);
        Files.write(f, mp4.array());
    }

    // ------------------------------------------------------------------ live channel (SSE)

    /** Sends one LongLinkBean message {messageList:[{type, param}]} to every open stream of a user. */
    public void push(int userId, String type, JsonObject param) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.add("param", param);
        JsonObject msg = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(item);
        msg.add("messageList", list);
        for (ServerSentEventConnection c : streams.getOrDefault(userId, List.of())) c.send(GSON.toJson(msg));
    }

    public boolean streaming(int userId) {
        return !streams.getOrDefault(userId, List.of()).isEmpty();
    }

    // ------------------------------------------------------------------ request

    /** One request: query and JSON body fields, path variables, the caller (null when no valid token). */
    public static class Req {
        public final Backend b;
        public final HttpServerExchange ex;
        public final List<String> vars;
        public final JsonObject body;
        public final JsonObject user;
        public final int uid;

        Req(Backend b, HttpServerExchange ex, List<String> vars) throws Exception {
            this.b = b;
            this.ex = ex;
            this.vars = vars;
            String type = ex.getRequestHeaders().getFirst(Headers.CONTENT_TYPE);
            JsonObject j = new JsonObject();
            if (type == null || !type.startsWith("multipart")) {
                String text = new String(ex.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) j = JsonParser.parseString(text).getAsJsonObject();
            }
            body = j;
            Integer id = b.users.userOf(ex.getRequestHeaders().getFirst("CarWxToken"));
            user = id == null ? null : b.users.user(id);
            uid = id == null ? 0 : id;
        }

        public String var(int i) {
            return vars.get(i);
        }

        public int varInt(int i) {
            return Integer.parseInt(vars.get(i));
        }

        /** A field from the query string, else from the JSON body; "" when absent. */
        public String s(String name) {
            Deque<String> q = ex.getQueryParameters().get(name);
            if (q != null && !q.isEmpty()) return q.getFirst();
            return str(body, name);
        }

        public List<String> all(String name) {
            Deque<String> q = ex.getQueryParameters().get(name);
            return q == null ? List.of() : new ArrayList<>(q);
        }

        public int i(String name) {
            String v = s(name);
            try {
                return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String need(String name, String msg) {
            String v = s(name);
            check(!v.isEmpty(), msg);
            return v;
        }

        /** The page pageNum/pageSize of a list (everything when pageSize is absent). */
        public JsonArray page(List<JsonObject> rows) {
            return Backend.page(rows, i("pageNum"), i("pageSize"));
        }
    }
}
