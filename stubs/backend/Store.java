// The replacement of the app's server, for tests and the start command: its one in-memory JSON store,
// seeded from seed.json (collections of snake_case objects), with the sessions, uploaded files and the
// views that expand stored references into what the app reads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static backend.BackendServer.fail;

class Store {

    /** How long a token handed out at login stays valid. */
    static final long TOKEN_SECONDS = 24 * 3600;

    final JsonObject data;
    /** Where the server answers, to make the stored /files/ paths absolute. */
    String base = "";
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1000;

    Store(JsonObject data) {
        this.data = data;
    }

    static Store seeded() {
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) throw new IllegalStateException("backend/seed.json is not on the class path");
        return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---- JSON helpers

    static JsonElement prim(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) v) a.add(prim(o));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], prim(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(prim(o));
        return a;
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A list of ids kept on an object (likes, readers, reporters), created when first used. */
    static JsonArray ids(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static boolean has(JsonArray a, String id) {
        for (JsonElement e : a) if (e.getAsString().equals(id)) return true;
        return false;
    }

    static void toggle(JsonArray a, String id, boolean on) {
        if (on && !has(a, id)) a.add(id);
        if (!on) for (int k = a.size() - 1; k >= 0; k--) if (a.get(k).getAsString().equals(id)) a.remove(k);
    }

    static boolean matches(JsonObject o, String query, String... keys) {
        if (query == null || query.isBlank()) return true;
        String q = query.trim().toLowerCase();
        StringBuilder text = new StringBuilder();
        for (String k : keys) text.append(' ').append(s(o, k));
        return text.toString().toLowerCase().contains(q);
    }

    /** Times as the app's DateUtils.parseIsoDateTime reads them: 2026-12-17T10:00:00+0000. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    static String now() {
        return time(Instant.now());
    }

    static String time(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC).format(TIME);
    }

    static Instant time(String text) {
        return OffsetDateTime.parse(text, TIME).toInstant();
    }

    // ---- collections

    List<JsonObject> all(String collection) {
        List<JsonObject> out = new ArrayList<>();
        if (!data.has(collection)) data.add(collection, new JsonArray());
        for (JsonElement e : data.getAsJsonArray(collection)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection)) if (test.test(o)) out.add(o);
        return out;
    }

    List<JsonObject> where(String collection, String key, String value) {
        return where(collection, o -> value != null && value.equals(s(o, key)));
    }

    JsonObject find(String collection, String id) {
        for (JsonObject o : all(collection)) if (String.valueOf(id).equals(s(o, "id"))) return o;
        return null;
    }

    JsonObject get(String collection, String id) {
        JsonObject o = find(collection, id);
        if (o == null || b(o, "deleted")) throw BackendServer.notFound();
        return o;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    JsonObject insert(String collection, JsonObject o) {
        o.addProperty("id", newId());
        if (!o.has("created_at")) o.addProperty("created_at", now());
        all(collection);
        data.getAsJsonArray(collection).add(o);
        return o;
    }

    JsonObject mainCompany() {
        return data.getAsJsonObject("main_company");
    }

    // ---- sessions

    /** The user a token belongs to; the expired/unknown/missing token answers the app's interceptor handles. */
    JsonObject signedIn(String token) {
        if (token == null) throw fail(401, "MISSING_USER_TOKEN", 0);
        JsonObject session = null;
        for (JsonObject t : all("tokens")) if (token.equals(s(t, "token"))) session = t;
        if (session == null) throw fail(401, "INVALID_USER_TOKEN", 0);
        if (time(s(session, "expires_at")).isBefore(Instant.now())) throw fail(401, "USER_TOKEN_EXPIRED", 0);
        JsonObject user = find("users", s(session, "user_id"));
        checkAllowed(user);
        return user;
    }

    /** Rules on the account itself: deleted (22), banned (4), blocked (28). */
    void checkAllowed(JsonObject user) {
        if (user == null || b(user, "deleted")) throw fail(404, "USER_NO_LONGER_EXISTS", 22);
        if (b(user, "banned")) throw fail(403, "USER_BANNED", 4);
        if (b(user, "blocked")) throw fail(403, "USER_BLOCKED", 28);
    }

    JsonObject newSession(JsonObject user) {
        return insert("tokens", obj("token", UUID.randomUUID().toString(), "user_id", s(user, "id"),
                "refresh_token", UUID.randomUUID().toString(),
                "expires_at", time(Instant.now().plusSeconds(TOKEN_SECONDS))));
    }

    String saveFile(byte[] content) {
        String id = UUID.randomUUID().toString();
        files.put(id, content);
        return "/files/" + id;
    }

    byte[] file(String id) {
        return files.get(id);
    }

    // ---- views: stored objects with their references expanded

    static JsonObject copy(JsonObject o, String... hidden) {
        JsonObject c = o.deepCopy();
        for (String h : hidden) c.remove(h);
        return c;
    }

    JsonObject avatar(String url) {
        if (url != null && url.startsWith("/")) url = base + url;
        return obj("small_url", url, "medium_url", url, "big_url", url, "url", url, "url_small", url, "url_medium", url, "url_big", url);
    }

    JsonObject named(String collection, String id) {
        JsonObject o = id == null ? null : find(collection, id);
        return o == null ? null : obj("id", s(o, "id"), "name", s(o, "name"));
    }

    /** Ratings of every kind received by a profile's user or a company, as average and count. */
    double average(List<JsonObject> ratings) {
        double sum = 0;
        int n = 0;
        for (JsonObject r : ratings) if (r.has("value")) { sum += r.get("value").getAsDouble(); n++; }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    JsonObject userView(JsonObject u) {
        JsonObject v = copy(u, "password", "sso_token", "social_access_token", "banned", "blocked", "deleted", "confirmed", "blocked_user_ids", "reported_by");
        String id = s(u, "id");
        v.addProperty("full_name", s(u, "name") + " " + s(u, "surname"));
        v.add("avatar", avatar(s(u, "picture_url")));
        v.add("cover", avatar(s(u, "cover_url")));
        v.addProperty("is_premium", b(u, "premium"));
        List<JsonObject> profiles = where("profiles", p -> id.equals(s(p, "user_id")) && !b(p, "deleted"));
        JsonArray ps = new JsonArray();
        for (JsonObject p : profiles) ps.add(profileView(p));
        v.add("profiles", ps);
        v.addProperty("has360_company", profiles.stream().anyMatch(p -> s(p, "company_id") != null));
        v.addProperty("total_rates_made", where("ratings", "from_user_id", id).size());
        v.addProperty("total_void_rates_made", where("ratings", r -> id.equals(s(r, "from_user_id")) && "open".equals(s(r, "kind"))).size());
        v.addProperty("unread_notifications", where("notifications", n -> id.equals(s(n, "user_id")) && !b(n, "read")).size());
        v.addProperty("url_to_share", base + "/users/" + ShareHandlers.userSlug(u));
        JsonObject level = null;
        int points = i(u, "points");
        for (JsonObject l : all("levels")) if (points >= i(l, "min_points")) level = l;
        v.add("level", level == null ? JsonNull.INSTANCE : copy(level));
        return v;
    }

    /** A profile with its user (ProfileEntity.user), job, company and rating figures. */
    JsonObject profileView(JsonObject p) {
        JsonObject v = copy(p, "deleted");
        JsonObject u = find("users", s(p, "user_id"));
        v.addProperty("name", s(u, "name"));
        v.addProperty("surname", s(u, "surname"));
        v.addProperty("full_name", s(u, "name") + " " + s(u, "surname"));
        v.add("avatar", avatar(s(u, "picture_url")));
        v.add("job", prim(named("jobs", s(p, "job_id"))));
        JsonObject company = find("companies", s(p, "company_id"));
        v.add("company", company == null ? null : companyView(company));
        v.add("department", prim(named("departments", s(p, "department_id"))));
        v.add("subsection", prim(named("subsections", s(p, "subsection_id"))));
        JsonObject job = find("jobs", s(p, "job_id"));
        v.addProperty("job_name", s(job, "name"));
        v.addProperty("company_name", s(company, "name"));
        List<JsonObject> received = where("ratings", "to_profile_id", s(p, "id"));
        v.addProperty("ratings_count", received.size());
        v.addProperty("rating_average", average(received));
        v.addProperty("external_rating_average", average(received));
        v.addProperty("url_to_share", base + "/profiles/" + ShareHandlers.profileSlug(this, p));
        if (u != null) v.add("user", obj("id", s(u, "id"), "name", s(u, "name"), "surname", s(u, "surname"),
                "full_name", s(u, "name") + " " + s(u, "surname"), "email", s(u, "email"), "avatar", avatar(s(u, "picture_url")),
                "is_premium", b(u, "premium"), "locale", s(u, "locale"), "chat_id", s(u, "chat_id")));
        return v;
    }

    JsonObject companyView(JsonObject c) {
        JsonObject v = copy(c);
        List<JsonObject> ratings = where("ratings", "company_id", s(c, "id"));
        v.addProperty("ratings_count", ratings.size());
        v.addProperty("rating_average", average(ratings));
        v.addProperty("rating", average(ratings));
        v.add("avatar", avatar(s(c, "logo_url")));
        v.add("sponsor_image", avatar(s(c, "sponsor_image_url")));
        v.addProperty("employees_count", where("profiles", p -> s(c, "id").equals(s(p, "company_id")) && !b(p, "deleted")).size());
        return v;
    }
}
