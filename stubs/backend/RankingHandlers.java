// The replacement of the app's server, for tests and the start command: the job ranking of a user
// (the profiles with the user's job, best rated first), the raters' ranking and a profile's progress
// through the rating tiers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.b;
import static backend.Store.i;
import static backend.Store.obj;
import static backend.Store.s;

class RankingHandlers {

    /** The rating tiers: the average each one starts at, its name; the scale ends at MAX_RATING. */
    static final double[] TIER_LIMITS = {0, 2.5, 5, 7.5};
    static final String[] TIER_NAMES = {"Beginner", "Good", "Very good", "Excellent"};
    static final double MAX_RATING = 10;

    static void register(BackendServer server) {
        Store st = server.store;

        server.on("GET", "v1/users/{id}/job_ranking", r -> {
            JsonObject u = AccountHandlers.user(st, r);
            List<JsonObject> mine = st.where("profiles", p -> s(u, "id").equals(s(p, "user_id")) && !b(p, "deleted"));
            String job = mine.isEmpty() ? null : s(mine.get(0), "job_id");
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject p : st.where("profiles", p -> job != null && job.equals(s(p, "job_id")) && !b(p, "deleted")))
                ranked.add(st.profileView(p));
            ranked.sort(Comparator.comparingDouble((JsonObject p) -> -p.get("rating_average").getAsDouble()));
            JsonArray out = new JsonArray();
            JsonObject meta = obj("current_profile", null, "current_position", null);
            for (int k = 0; k < ranked.size(); k++) {
                ranked.get(k).addProperty("position", k + 1);
                out.add(ranked.get(k));
                if (s(u, "id").equals(s(ranked.get(k), "user_id"))) meta = obj("current_profile", ranked.get(k), "current_position", k + 1);
            }
            return obj("ranking", out, "meta", meta, "job", st.named("jobs", job), "include_attendance", "true".equals(r.p("include_attendance")));
        });
        server.on("GET", "v1/rankings/raters", r -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : st.all("users")) if (!b(u, "banned") && !b(u, "deleted")) users.add(st.userView(u));
            users.sort(Comparator.comparingInt((JsonObject u) -> -i(u, "total_rates_made")));
            return obj("ranking", Store.arr(users));
        });
        // points: the average of the ratings the profile received; limits: where each tier starts,
        // then the top of the scale; description: the tier reached.
        server.on("GET", "v1/profiles/{id}/progress", r -> {
            JsonObject p = st.get("profiles", r.p("id"));
            double average = st.average(st.where("ratings", "to_profile_id", s(p, "id")));
            JsonArray limits = new JsonArray();
            int tier = 0;
            for (int k = 0; k < TIER_LIMITS.length; k++) {
                limits.add(TIER_LIMITS[k]);
                if (average >= TIER_LIMITS[k]) tier = k;
            }
            limits.add(MAX_RATING);
            return obj("points", average, "limits", limits, "description", TIER_NAMES[tier]);
        });
    }
}
