// The replacement of the app's server, for tests and the start command: an HTTP server on loopback
// (JDK HttpServer) serving the Retrofit 2 API (data/network/API.kt) and the Retrofit 1 RestServices
// calls under /api/, from the in-memory Store seeded by seed.json. Start it with
// BackendServer.start(port) (the port of the app's api_url) or `java backend.BackendServer 18089`.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An answer other than 200: the status and the body both clients parse. */
    static class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** Error answer: `errors` (Retrofit 2, read by the token interceptor) and `guudjob_errors` (Retrofit 1). */
    static Fail fail(int status, String error, int code) {
        JsonObject body = Store.obj("errors", error, "message", error.toLowerCase().replace('_', ' '));
        if (code > 0) body.add("guudjob_errors", Store.arr(code));
        return new Fail(status, body);
    }

    static Fail notFound() {
        return fail(404, "NOT_FOUND", 0);
    }

    interface Handler {
        Object handle(Req r);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    private static final Pattern NESTED = Pattern.compile("^\\w+\\[(\\w+)\\]$");

    /** One request: path, query, form, multipart and JSON values, and the signed-in user. */
    static class Req {
        final String method;
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, String> files = new HashMap<>();
        JsonObject body = new JsonObject();
        final Store store;
        final String token;
        JsonObject user;

        Req(HttpExchange ex, Store store) throws IOException {
            this.method = ex.getRequestMethod();
            this.store = store;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String t = auth == null ? "" : auth.replaceFirst("(?i)^(Bearer|Token)\\s*", "").trim();
            this.token = t.isEmpty() || t.equals("null") ? null : t;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] data = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) parseMultipart(data, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (type.contains("json") && data.length > 0) {
                JsonElement e = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            } else if (data.length > 0) parseForm(new String(data, StandardCharsets.UTF_8));
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                add(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** A form value under its key, and a nested one (`idea[title]`) under its inner name too. */
        private void add(String key, String value) {
            key = key.replace("[]", "");
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            Matcher nested = NESTED.matcher(key);
            if (nested.matches()) params.computeIfAbsent(nested.group(1), k -> new ArrayList<>()).add(value);
        }

        /** Fields become params; a file part is kept by the store and its URL becomes the param. */
        private void parseMultipart(byte[] data, String boundary) {
            String all = new String(data, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4).replaceFirst("\r\n$", "");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                if (head.contains("filename=")) {
                    String url = store.saveFile(content.getBytes(StandardCharsets.ISO_8859_1));
                    files.put(name.group(1), url);
                    add(name.group(1), url);
                } else {
                    add(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        /** The named value from path, query, form or multipart fields, or top-level JSON; null if absent. */
        String p(String name) {
            List<String> v = params.get(name);
            if (v != null && !v.isEmpty()) return v.get(0);
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The first present value among several names (the same field under its form and JSON names). */
        String p(String... names) {
            for (String n : names) {
                String v = p(n);
                if (v != null) return v;
            }
            return null;
        }

        List<String> list(String name) {
            List<String> v = params.get(name);
            if (v != null) {
                List<String> out = new ArrayList<>();
                for (String s : v) for (String part : s.split(",")) if (!part.isBlank()) out.add(part.trim());
                return out;
            }
            List<String> out = new ArrayList<>();
            if (body.has(name) && body.get(name).isJsonArray())
                for (JsonElement e : body.getAsJsonArray(name)) out.add(e.getAsString());
            return out;
        }

        String need(String... names) {
            String v = p(names);
            if (v == null || v.isBlank()) throw fail(422, "MISSING_PARAMETER_" + names[0].toUpperCase(), 0);
            return v;
        }

        int page() {
            String v = p("page");
            try {
                return v == null ? 1 : Math.max(1, Integer.parseInt(v));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        String userId() {
            return Store.s(user, "id");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    /** The servers this JVM runs, by port: starting on a port again replaces the one there. */
    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();

    BackendServer(Store store) {
        this.store = store;
        AccountHandlers.register(this);
        RatingHandlers.register(this);
        RateHandlers.register(this);
        ReadRatingHandlers.register(this);
        SurveyHandlers.register(this);
        IdeaHandlers.register(this);
        ProfileHandlers.register(this);
        ChatHandlers.register(this);
        StartHandlers.register(this);
        OpenHandlers.register(this);
        RankingHandlers.register(this);
    }

    /** A route that needs a signed-in user; `path` is under /api/ with {name} segments. */
    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, "/api/" + path, false, handler));
    }

    /** A route open without a token (logins, registration, locales). */
    void open(String method, String path, Handler handler) {
        routes.add(new Route(method, "/api/" + path, true, handler));
    }

    /** Starts a server on 127.0.0.1:port with fresh state from seed.json. */
    public static synchronized BackendServer start(int port) {
        if (RUNNING.containsKey(port)) RUNNING.get(port).stop();
        try {
            BackendServer server = new BackendServer(Store.seeded());
            server.http = bind(port);
            server.http.createContext("/", server::serve);
            server.executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-" + port);
                t.setDaemon(true);
                return t;
            });
            server.http.setExecutor(server.executor);
            server.http.start();
            RUNNING.put(server.port(), server);
            server.store.base = "http://127.0.0.1:" + server.port();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend can't listen on port " + port, e);
        }
    }

    /** Binds the port, waiting a little for a server just stopped on it to let it go. */
    private static HttpServer bind(int port) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (java.net.BindException e) {
                if (attempt == 20) throw e;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        synchronized (BackendServer.class) {
            RUNNING.remove(port(), this);
        }
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("backend listening on http://127.0.0.1:" + server.port() + "/api/");
    }

    private void serve(HttpExchange ex) throws IOException {
        // No kept-alive connections: a client's pooled socket would outlive a server stopped and started again.
        ex.getResponseHeaders().set("Connection", "close");
        int status = 200;
        String out;
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceAll("/+$", "").replaceAll("\\.json$", "");
        try {
            if (path.startsWith("/files/")) {
                byte[] file = store.file(path.substring(7));
                if (file == null) throw notFound();
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
                ex.close();
                return;
            }
            Req req = new Req(ex, store);
            out = dispatch(req, path);
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(f.body);
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(Store.obj("errors", "INTERNAL_ERROR", "message", String.valueOf(e)));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The answer of the matching route, written out while the store is locked. */
    private String dispatch(Req req, String path) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(req.method)) continue;
            for (int i = 0; i < route.names.size(); i++)
                req.params.put(route.names.get(i), new ArrayList<>(List.of(m.group(i + 1))));
            synchronized (store) {
                if (!route.open) req.user = store.signedIn(req.token);
                Object result = route.handler.handle(req);
                return GSON.toJson(result == null ? Store.obj("success", true) : Store.prim(result));
            }
        }
        throw pathKnown ? fail(405, "METHOD_NOT_ALLOWED", 0) : fail(404, "ROUTE_NOT_FOUND", 0);
    }

    /** A page of `items` under `key`, with pagination{next_page,prev_page,current_page,total_pages}. */
    static JsonObject page(String key, List<JsonObject> items, int page) {
        int per = 10;
        int pages = Math.max(1, (items.size() + per - 1) / per);
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(items.size(), page * per); i++) slice.add(items.get(i));
        JsonObject pagination = Store.obj("current_page", page, "total_pages", pages, "total_count", items.size());
        pagination.add("next_page", page < pages ? Store.prim(page + 1) : JsonNull.INSTANCE);
        pagination.add("prev_page", page > 1 ? Store.prim(page - 1) : JsonNull.INSTANCE);
        JsonObject out = new JsonObject();
        out.add(key, slice);
        out.add("pagination", pagination);
        return out;
    }
}
