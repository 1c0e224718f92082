// The replacement of the app's server, for tests and the start command: the ratings a profile
// received by kind, page by page; replies to a rating of any kind; reporting a rating, which also
// blocks its author for the reporter.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

import static backend.BackendServer.fail;
import static backend.Store.obj;
import static backend.Store.s;

class ReadRatingHandlers {

    static void register(BackendServer server) {
        Store st = server.store;

        // kind: regular, internal or acknowledgement (group recognitions that name the profile too)
        server.on("GET", "v1/profiles/{id}/ratings", r -> {
            String profileId = s(st.get("profiles", r.p("id")), "id"), kind = r.need("kind");
            List<JsonObject> got = st.where("ratings", x -> RatingHandlers.visible(r, x) && (kind.equals(s(x, "kind"))
                    && profileId.equals(s(x, "to_profile_id")) || kind.equals("acknowledgement") && "group".equals(s(x, "kind"))
                    && Store.has(Store.ids(x, "to_profile_ids"), profileId)));
            JsonObject out = BackendServer.page("generic_ratings", RatingHandlers.views(st, r, got), r.page());
            if (r.p("per_page") != null) {
                int per = Integer.parseInt(r.p("per_page"));
                while (out.getAsJsonArray("generic_ratings").size() > per) out.getAsJsonArray("generic_ratings").remove(per);
            }
            return out;
        });
        for (var kind : RatingHandlers.KINDS.entrySet()) {
            server.on("POST", "v1/" + kind.getKey() + "/{id}/replies", r -> {
                JsonObject rating = RatingHandlers.rating(st, r.p("id"), kind.getValue()[0]);
                String comment = r.need("comment").trim();
                if (comment.isEmpty()) throw fail(422, "EMPTY_COMMENT", 0);
                JsonObject reply = obj("id", st.newId(), "user_id", r.userId(), "comment", comment);
                Store.ids(rating, "replies").add(reply);
                return obj("reply", reply);
            });
        }
        server.on("POST", "v1/regular_ratings/{id}/report", r -> {
            JsonObject rating = RatingHandlers.rating(st, r.p("id"), "regular");
            Store.toggle(Store.ids(rating, "reported_by"), r.userId(), true);
            Store.toggle(Store.ids(r.user, "blocked_user_ids"), s(rating, "from_user_id"), true);
            return obj("reported", true);
        });
    }
}
