// The replacement of the app's server, for tests and the start command: the user-kind question the
// start asks once (rating others or being rated).
package backend;

import com.google.gson.JsonObject;

import static backend.Store.obj;
import static backend.Store.s;

class StartHandlers {

    static void register(BackendServer server) {
        Store st = server.store;

        // Asked until the user answers; the profile is the user's first, for a rated user's requests.
        server.on("GET", "v1/users/me/user_kind", r -> {
            JsonObject profile = st.where("profiles", p -> r.userId().equals(s(p, "user_id")) && !Store.b(p, "deleted"))
                    .stream().findFirst().orElse(null);
            return obj("show_user_kind", !r.user.has("kind"), "profile_id", profile == null ? null : s(profile, "id"));
        });
        server.on("PUT", "v1/users/me/user_kind", r -> {
            String kind = r.need("kind");
            if (!kind.equals("rater") && !kind.equals("rated")) throw BackendServer.fail(422, "INVALID_KIND", 0);
            r.user.addProperty("kind", kind);
            return null;
        });
    }
}
