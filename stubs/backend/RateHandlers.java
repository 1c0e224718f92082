// The replacement of the app's server, for tests and the start command: what the screens that give
// ratings and invitations read before sending (the regular rating's configuration).
package backend;

import com.google.gson.JsonObject;

import static backend.Store.b;
import static backend.Store.obj;
import static backend.Store.s;

class RateHandlers {

    static void register(BackendServer server) {
        Store st = server.store;

        // The profile to rate with its user, and whether the rater has still to accept the terms.
        server.on("GET", "v1/profiles/{id}/rate_configuration", r -> {
            JsonObject p = st.get("profiles", r.p("id"));
            JsonObject u = st.find("users", s(p, "user_id"));
            JsonObject profile = st.profileView(p);
            String picture = s(st.avatar(s(u, "picture_url")), "medium_url");
            profile.add("user", obj("id", s(u, "id"), "name", s(u, "name"), "full_name", s(u, "name") + " " + s(u, "surname"),
                    "thumbnail_url", picture, "medium_picture_url", picture));
            return obj("configuration", obj("profile", profile, "positive_review", false,
                    "terms_accepted", b(r.user, "terms_conditions_no_premium"), "ask_for_privacy", false));
        });

        // The colleague to rate with an internal rating, and the rater's main company (the success screen's link).
        server.on("GET", "v1/profiles/{id}/internal_rate_configuration", r -> obj("configuration",
                obj("profile", st.profileView(st.get("profiles", r.p("id"))), "main_company_id", s(r.user, "main_company_id"))));
    }
}
