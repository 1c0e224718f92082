// The replacement of the app's server, for tests and the start command: what follows an open rating
// of a company or a place (points, questions, an outside site to rate on, profile creation) and the
// answers to those questions.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.Store.b;
import static backend.Store.i;
import static backend.Store.obj;
import static backend.Store.s;

class OpenHandlers {

    static final int OPEN_RATING_POINTS = 10;

    static void register(BackendServer server) {
        Store st = server.store;
        // answers[<question id>]=text, about a rating the user made
        server.on("POST", "v1/ratings/{rating_id}/answers", r -> {
            JsonObject rating = st.get("ratings", r.p("rating_id"));
            if (!r.userId().equals(s(rating, "from_user_id"))) throw fail(403, "FORBIDDEN", 0);
            JsonObject answers = rating.has("answers") ? rating.getAsJsonObject("answers") : new JsonObject();
            for (Map.Entry<String, List<String>> e : r.params.entrySet())
                if (e.getKey().startsWith("answers[") && !e.getValue().isEmpty())
                    answers.addProperty(e.getKey().substring(8, e.getKey().length() - 1), e.getValue().get(0));
            rating.add("answers", answers);
            return new JsonObject();
        });
    }

    /**
     * The answer to a new open rating: the rating with the points it earned the rater, the company's
     * questions about it and outside rating site (if it has them), and whether the rater may create
     * a profile (none of their own yet).
     */
    static JsonObject created(Store st, BackendServer.Req r, JsonObject view, JsonObject company) {
        r.user.addProperty("points", i(r.user, "points") + OPEN_RATING_POINTS);
        view.addProperty("earned_points", OPEN_RATING_POINTS);
        view.add("extra_questions", company == null ? null : company.get("open_rating_questions"));
        view.add("external_rating_provider", company == null ? null : company.get("external_rating_provider"));
        view.addProperty("can_create_profile", st.where("profiles", p -> r.userId().equals(s(p, "user_id")) && !b(p, "deleted")).isEmpty());
        return view;
    }
}
