// The replacement of the app's server, for tests and the start command: the public addresses of users
// and profiles (<backend>/users/<slug>, <backend>/profiles/<slug>) and what such a slug names, read
// through the user and profile routes, which take a slug where they take an id.
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.fail;
import static backend.Store.b;
import static backend.Store.s;

class ShareHandlers {

    /** The user's name and surname, lower case, words joined by dashes: "ana-garcia". */
    static String userSlug(JsonObject u) {
        return slug(s(u, "name") + " " + s(u, "surname"));
    }

    /** The user's slug and the profile's job: "ana-garcia-sales-manager". */
    static String profileSlug(Store st, JsonObject p) {
        return userSlug(st.find("users", s(p, "user_id"))) + "-" + slug(s(st.find("jobs", s(p, "job_id")), "name"));
    }

    private static String slug(String text) {
        return String.valueOf(text).toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    /** A user by id, or by slug as the viewer may open it. */
    static JsonObject user(Store st, BackendServer.Req r, String idOrSlug) {
        if (st.find("users", idOrSlug) != null) return st.get("users", idOrSlug);
        for (JsonObject u : st.all("users")) if (!b(u, "deleted") && idOrSlug.equals(userSlug(u))) return visible(r, u);
        throw BackendServer.notFound();
    }

    /** A profile by id, or by slug as the viewer may open it. */
    static JsonObject profile(Store st, BackendServer.Req r, String idOrSlug) {
        if (st.find("profiles", idOrSlug) != null) return st.get("profiles", idOrSlug);
        for (JsonObject p : st.all("profiles"))
            if (!b(p, "deleted") && idOrSlug.equals(profileSlug(st, p))) {
                visible(r, st.find("users", s(p, "user_id")));
                return p;
            }
        throw BackendServer.notFound();
    }

    /** A public address of a banned user, or of one the viewer blocked, is not open to the viewer. */
    private static JsonObject visible(BackendServer.Req r, JsonObject owner) {
        if (b(owner, "banned") || Store.has(Store.ids(r.user, "blocked_user_ids"), s(owner, "id"))) throw fail(403, "FORBIDDEN", 0);
        return owner;
    }
}
