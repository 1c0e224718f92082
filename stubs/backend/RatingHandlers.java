// The replacement of the app's server, for tests and the start command: ratings of each kind (open
// "void" rates of companies and places, regular rates, internal ratings, recognitions, group
// recognitions), their likes, timelines and invitations.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.page;
import static backend.Store.b;
import static backend.Store.i;
import static backend.Store.obj;
import static backend.Store.s;

class RatingHandlers {

    /** Path segment → stored kind, and the key a single one is answered under. */
    static final Map<String, String[]> KINDS = Map.of(
            "open_ratings", new String[]{"open", "void_rate"},
            "regular_ratings", new String[]{"regular", "rate"},
            "internal_ratings", new String[]{"internal", "internal_rating"},
            "acks", new String[]{"acknowledgement", "internal_recognition"},
            "group_acks", new String[]{"group", "groupal_recognition"});

    /** Refusal codes of the can-rate checks (the app shows a message per code). */
    static final int OWN_PROFILE = 7, NOT_SAME_COMPANY = 9, MAX_RATINGS = 6, BLOCKED = 28;
    static final int ALREADY_ACKNOWLEDGED = 15, NO_ACKNOWLEDGEMENTS_LEFT = 16, MAX_ACKNOWLEDGEMENTS = 2;

    static void register(BackendServer server) {
        Store st = server.store;

        // ---- creating
        server.on("POST", "v1/companies/{company_id}/open_ratings", r -> {
            JsonObject rating = openRating(st, r), company = st.get("companies", r.p("company_id"));
            rating.addProperty("company_id", s(company, "id"));
            return obj("void_rate", OpenHandlers.created(st, r, view(st, r, st.insert("ratings", rating)), company));
        });
        server.on("POST", "v1/places/open_ratings", r -> {
            JsonObject rating = openRating(st, r);
            rating.add("place", obj("place_id", r.p("place_id"), "name", r.need("place_name", "place_id"), "address", obj("raw_address", r.p("place_address"))));
            return obj("void_rate", OpenHandlers.created(st, r, view(st, r, st.insert("ratings", rating)), null));
        });
        server.on("POST", "v1/rates", r -> {
            JsonObject rating = create(st, r, "regular", null);
            r.user.addProperty("points", i(r.user, "points") + 10);
            return created(st, r, obj("rate", view(st, r, rating), "earned_points", 10), st.find("profiles", s(rating, "to_profile_id")));
        });
        server.on("POST", "v1/internal_ratings", r -> obj("internal_rating", view(st, r, create(st, r, "internal", null))));
        server.on("POST", "v1/internal_recognitions", r -> {
            JsonObject rating = create(st, r, "acknowledgement", r.need("award_id", "internal_recognition[award_id]"));
            JsonObject survey = st.where("surveys", "kind", "recognition").stream().findFirst().orElse(null);
            return obj("internal_recognition", view(st, r, rating), "survey", survey == null ? null : SurveyHandlers.surveyView(st, survey));
        });
        server.on("PUT", "v1/internal_recognitions/{id}", r -> view(st, r, edit(st, r, "internal_recognition")));
        server.on("POST", "v1/groupal_recognitions", r -> {
            JsonObject g = groupBody(r);
            JsonArray to = new JsonArray();
            for (JsonElement id : Store.ids(g, "acknowledgable_profile_ids")) to.add(s(st.get("profiles", id.getAsString()), "id"));
            if (to.size() == 0) throw fail(422, "NO_PROFILES_SELECTED", 0);
            JsonObject rating = st.insert("ratings", obj("kind", "group", "from_user_id", r.userId(), "to_profile_ids", to,
                    "award_id", s(g, "award_id"), "comment", s(g, "comment"), "should_email_user", s(g, "should_email_user"),
                    "group_name", s(g, "profile_id")));
            return obj("groupal_recognition", view(st, r, rating), "groupal_recognition_configuration", awardsConfiguration(st));
        });
        server.on("PATCH", "v1/groupal_recognitions/{id}", r -> {
            JsonObject rating = mine(st, r, "group");
            JsonObject g = groupBody(r);
            if (g.has("comment")) rating.add("comment", g.get("comment"));
            if (g.has("award_id")) rating.add("award_id", g.get("award_id"));
            // The app sends the group's name under profile_id.
            if (g.has("profile_id")) rating.add("group_name", g.get("profile_id"));
            return obj("groupal_recognition", view(st, r, rating));
        });

        // ---- reading one, configurations, likes (every kind)
        server.on("GET", "v1/internal_recognitions/configuration", r -> {
            JsonObject configuration = awardsConfiguration(st);
            configuration.addProperty("acks_left", Math.max(0, MAX_ACKNOWLEDGEMENTS - todayBy(st, r.userId(), "acknowledgement").size()));
            configuration.addProperty("main_company_id", s(st.mainCompany(), "id"));
            return obj("configuration", configuration);
        });
        server.on("GET", "v1/groupal_recognitions/configuration", r -> awardsConfiguration(st));
        server.on("GET", "v1/internal_ratings/configuration", r -> obj("configuration", obj("min_value", 1, "max_value", 5, "comment_required", false)));
        for (var kind : KINDS.entrySet()) {
            String path = kind.getKey(), stored = kind.getValue()[0], key = kind.getValue()[1];
            server.on("GET", "v1/" + path + "/{id}", r -> {
                JsonObject rating = rating(st, r.p("id"), stored);
                // Only recognitions have an edit route and only regular ratings a report route.
                boolean own = r.userId().equals(s(rating, "from_user_id"));
                return obj(key, view(st, r, rating), key + "_configuration", obj("can_edit", own && path.contains("acks"),
                        "can_like", true, "can_report", !own && path.equals("regular_ratings")));
            });
            server.on("POST", "v1/" + path + "/{id}/likes", r -> {
                JsonObject rating = rating(st, r.p("id"), stored);
                JsonArray likes = Store.ids(rating, "likes");
                String likeId = myLike(rating, r.userId());
                if (likeId == null) {
                    likeId = st.newId();
                    likes.add(obj("id", likeId, "user_id", r.userId()));
                }
                return obj("likes_info", obj("my_like_id", likeId, "likes_count", likes.size()));
            });
            server.on("DELETE", "v1/" + path + "/{id}/likes/{like_id}", r -> {
                JsonObject rating = rating(st, r.p("id"), stored);
                JsonArray likes = Store.ids(rating, "likes");
                for (int k = likes.size() - 1; k >= 0; k--) {
                    JsonObject like = likes.get(k).getAsJsonObject();
                    if (r.p("like_id").equals(s(like, "id")) && r.userId().equals(s(like, "user_id"))) likes.remove(k);
                }
                return obj("likes_info", obj("my_like_id", null, "likes_count", likes.size()));
            });
        }

        // ---- lists and timelines
        server.on("GET", "v1/rates", r -> page("rates", views(st, r, received(st, r.userId(), null)), r.page()));
        server.on("GET", "v1/users/me/internal_ratings", r -> page("internal_ratings", views(st, r, received(st, r.userId(), "internal")), r.page()));
        server.on("GET", "v2/main_companies/current/timeline_recognitions", r -> page("internal_recognitions",
                views(st, r, st.where("ratings", x -> ("acknowledgement".equals(s(x, "kind")) || "group".equals(s(x, "kind"))) && visible(r, x))), r.page()));
        server.on("GET", "v1/profiles/{id}/internal_recognitions", r -> page("internal_recognitions",
                views(st, r, st.where("ratings", x -> r.p("id").equals(s(x, "to_profile_id")) && "acknowledgement".equals(s(x, "kind")) && visible(r, x))), r.page()));
        server.on("GET", "v1/timeline", r -> page("timeline", views(st, r, st.where("ratings", x -> visible(r, x))), r.page()));
        server.on("GET", "v1/companies/{id}/timeline", r -> page("timeline", views(st, r, st.where("ratings", x -> visible(r, x)
                && (r.p("id").equals(s(x, "company_id")) || r.p("id").equals(s(st.find("profiles", s(x, "to_profile_id")), "company_id"))))), r.page()));
        server.on("GET", "v1/companies/{id}/open_ratings", r -> {
            JsonObject company = st.get("companies", r.p("id"));
            JsonObject out = page("void_rates", views(st, r, st.where("ratings", x -> s(company, "id").equals(s(x, "company_id")) && visible(r, x))), r.page());
            out.add("company", st.companyView(company));
            return out;
        });

        // ---- may I rate this profile? {result, guudjob_error}
        server.on("GET", "v1/profiles/{id}/can_rate", r -> can(st, r, false));
        server.on("GET", "v1/profiles/{id}/can_internal_rate", r -> can(st, r, true));
        server.on("GET", "v1/profiles/{id}/can_acknowledge", r -> {
            JsonObject check = can(st, r, true);
            if (!b(check, "result")) return check;
            // 16: the caller has no recognitions left today; 15: this profile has already been recognised by the caller.
            if (todayBy(st, r.userId(), "acknowledgement").size() >= MAX_ACKNOWLEDGEMENTS) return obj("result", false, "guudjob_error", NO_ACKNOWLEDGEMENTS_LEFT);
            if (!st.where("ratings", x -> "acknowledgement".equals(s(x, "kind")) && r.userId().equals(s(x, "from_user_id"))
                    && r.p("id").equals(s(x, "to_profile_id"))).isEmpty()) return obj("result", false, "guudjob_error", ALREADY_ACKNOWLEDGED);
            return check;
        });

        // ---- invitations, rating requests
        server.on("POST", "v1/users/{user_id}/internal_invitations", r -> {
            int earned = 10 * Math.max(1, Integer.parseInt(r.need("invitations_count")));
            JsonObject inv = st.insert("invitations", obj("kind", "internal", "from_user_id", r.userId(), "to_user_id", s(st.get("users", r.p("user_id")), "id"),
                    "comment", r.p("comment"), "earned_points", earned));
            r.user.addProperty("points", i(r.user, "points") + earned);
            return obj("internal_invitation", inv);
        });
        server.on("POST", "v1/invitations", r -> {
            JsonObject inv = st.insert("invitations", obj("kind", "social",
                    "from_user_id", r.userId(), "comment", r.need("invitation[comment]"), "value", Integer.parseInt(r.need("invitation[value]")),
                    "social_id", r.need("invitation[social_id]"), "social_provider", r.p("invitation[social_provider]"), "points", 10));
            inv.addProperty("text", "I rated you on Guudjob: " + s(inv, "comment"));
            r.user.addProperty("points", i(r.user, "points") + 10);
            return obj("invitation", inv);
        });
        server.on("POST", "v1/profiles/{id}/rating_requests", r -> {
            JsonObject p = AccountHandlers.ownProfile(st, r);
            List<String> emails = r.list("emails");
            if (emails.isEmpty()) throw fail(422, "NO_EMAILS", 0);
            for (String email : emails) st.insert("rating_requests", obj("profile_id", s(p, "id"), "email", email));
            return obj("sent", emails.size());
        });
    }

    // ---- helpers

    static JsonObject openRating(Store st, BackendServer.Req r) {
        checkOpenRatingLimit(st, r);
        return obj("kind", "open", "from_user_id", r.userId(), "value", value(r), "comment", r.p("comment"), "name", r.p("name"),
                "latitude", number(r.p("latitude")), "longitude", number(r.p("longitude")));
    }

    static Double number(String v) {
        return v == null || v.isBlank() ? null : Double.valueOf(v);
    }

    static int value(BackendServer.Req r) {
        String v = r.need("rating", "value", "void_rate[rating]", "rate[value]", "internal_rating[value]");
        int n = (int) Math.round(Double.parseDouble(v));
        if (n < 1 || n > 5) throw fail(422, "INVALID_RATING_VALUE", 0);
        return n;
    }

    /** A rating of a profile; the checks of `can` must pass first. */
    static JsonObject create(Store st, BackendServer.Req r, String kind, String awardId) {
        String profileId = r.need("profile_id", "to_profile_id", kind.equals("acknowledgement") ? "internal_recognition[profile_id]" : "rate[profile_id]");
        JsonObject check = can(st, withId(r, profileId), !kind.equals("regular"));
        if (!b(check, "result")) {
            int code = i(check, "guudjob_error");
            throw fail(code == MAX_RATINGS ? 422 : 403, "CANNOT_RATE", code);
        }
        JsonObject rating = obj("kind", kind, "from_user_id", r.userId(), "to_profile_id", profileId,
                "comment", r.p("comment", "internal_recognition[comment]", "rate[comment]"),
                "visibility", r.p("visibility") == null ? 1 : Integer.parseInt(r.p("visibility")));
        if (awardId != null) rating.addProperty("award_id", s(st.get("awards", awardId), "id"));
        else rating.addProperty("value", value(r));
        JsonObject target = st.find("users", s(st.find("profiles", profileId), "user_id"));
        target.addProperty("points", i(target, "points") + 5);
        st.insert("notifications", obj("user_id", s(target, "id"), "message", s(r.user, "name") + " rated you", "read", false,
                "kind", kind, "link_type", 1));
        return st.insert("ratings", rating);
    }

    /**
     * The answer to a new regular rating, as OpenHandlers.created answers an open one: the rating and its
     * points with the rated profile's company's survey after a rating, the rated profile's outside rating
     * site and whether its ratings wait for validation, and whether the rater may create a profile (none
     * of their own yet).
     */
    static JsonObject created(Store st, BackendServer.Req r, JsonObject answer, JsonObject profile) {
        JsonObject survey = st.where("surveys", "company_id", s(profile, "company_id")).stream()
                .filter(x -> "review".equals(s(x, "kind"))).findFirst().orElse(null);
        answer.add("survey", survey == null ? null : SurveyHandlers.surveyView(st, survey));
        answer.add("external_rating_provider", profile.get("external_rating_provider"));
        answer.addProperty("needs_validation", b(profile, "validates_ratings"));
        answer.addProperty("can_create_profile", st.where("profiles", p -> r.userId().equals(s(p, "user_id")) && !b(p, "deleted")).isEmpty());
        return answer;
    }

    static BackendServer.Req withId(BackendServer.Req r, String id) {
        r.params.put("id", new ArrayList<>(List.of(id)));
        return r;
    }

    static JsonObject can(Store st, BackendServer.Req r, boolean internal) {
        JsonObject p = st.get("profiles", r.p("id"));
        JsonObject target = st.find("users", s(p, "user_id"));
        int error = 0;
        if (r.userId().equals(s(p, "user_id"))) error = OWN_PROFILE;
        else if (Store.has(Store.ids(r.user, "blocked_user_ids"), s(target, "id"))
                || Store.has(Store.ids(target, "blocked_user_ids"), r.userId())) error = BLOCKED;
        else if (internal && st.where("profiles", mine -> r.userId().equals(s(mine, "user_id")) && !b(mine, "deleted")
                && s(mine, "company_id") != null && s(mine, "company_id").equals(s(p, "company_id"))).isEmpty()) error = NOT_SAME_COMPANY;
        else if (todayBy(st, r.userId(), null).size() >= i(st.mainCompany(), "max_ratings_per_day")) error = MAX_RATINGS;
        return obj("result", error == 0, "guudjob_error", error == 0 ? null : error);
    }

    static List<JsonObject> todayBy(Store st, String userId, String kind) {
        Instant since = Instant.now().truncatedTo(ChronoUnit.DAYS);
        return st.where("ratings", x -> userId.equals(s(x, "from_user_id")) && (kind == null || kind.equals(s(x, "kind")))
                && Store.time(s(x, "created_at")).isAfter(since));
    }

    static void checkOpenRatingLimit(Store st, BackendServer.Req r) {
        if (todayBy(st, r.userId(), "open").size() >= i(st.mainCompany(), "max_open_ratings_per_day"))
            throw fail(422, "MAX_NUMBER_OF_RATINGS_EXCEEDED", MAX_RATINGS);
    }

    static JsonObject rating(Store st, String id, String kind) {
        JsonObject rating = st.get("ratings", id);
        if (!kind.equals(s(rating, "kind"))) throw BackendServer.notFound();
        return rating;
    }

    static JsonObject mine(Store st, BackendServer.Req r, String kind) {
        JsonObject rating = rating(st, r.p("id"), kind);
        if (!r.userId().equals(s(rating, "from_user_id"))) throw fail(403, "FORBIDDEN", 0);
        return rating;
    }

    static JsonObject edit(Store st, BackendServer.Req r, String prefix) {
        JsonObject rating = mine(st, r, "acknowledgement");
        String comment = r.p("comment", prefix + "[comment]"), award = r.p("award_id", prefix + "[award_id]");
        if (comment != null) rating.addProperty("comment", comment);
        if (award != null) rating.addProperty("award_id", s(st.get("awards", award), "id"));
        return rating;
    }

    /** The group recognition body, whatever its wrapper key (or none). */
    static JsonObject groupBody(BackendServer.Req r) {
        for (var e : r.body.entrySet()) if (e.getValue().isJsonObject()) return e.getValue().getAsJsonObject();
        JsonObject g = r.body.deepCopy();
        if (!g.has("acknowledgable_profile_ids")) g.add("acknowledgable_profile_ids", Store.prim(r.list("acknowledgable_profile_ids")));
        return g;
    }

    static JsonObject awardsConfiguration(Store st) {
        return obj("awards", st.data.get("awards"), "max_profiles", 20, "can_email_user", true);
    }

    static String myLike(JsonObject rating, String userId) {
        for (JsonElement like : Store.ids(rating, "likes"))
            if (userId.equals(s(like.getAsJsonObject(), "user_id"))) return s(like.getAsJsonObject(), "id");
        return null;
    }

    /** Hidden: ratings by users the caller blocked. */
    static boolean visible(BackendServer.Req r, JsonObject rating) {
        return !Store.has(Store.ids(r.user, "blocked_user_ids"), s(rating, "from_user_id"));
    }

    static List<JsonObject> received(Store st, String userId, String kind) {
        return st.where("ratings", x -> (kind == null || kind.equals(s(x, "kind")))
                && userId.equals(s(st.find("profiles", s(x, "to_profile_id")), "user_id")));
    }

    static List<JsonObject> views(Store st, BackendServer.Req r, List<JsonObject> ratings) {
        List<JsonObject> out = new ArrayList<>();
        for (int k = ratings.size() - 1; k >= 0; k--) out.add(view(st, r, ratings.get(k)));
        return out;
    }

    /** A rating with its author, target, award and like counters expanded. */
    static JsonObject view(Store st, BackendServer.Req r, JsonObject rating) {
        JsonObject v = Store.copy(rating, "likes");
        JsonObject from = st.find("users", s(rating, "from_user_id"));
        boolean anonymous = rating.has("visibility") && i(rating, "visibility") == 0;
        v.add("user", anonymous || from == null ? null : obj("id", s(from, "id"), "name", s(from, "name"), "surname", s(from, "surname"),
                "full_name", s(from, "name") + " " + s(from, "surname"), "avatar", st.avatar(s(from, "picture_url"))));
        JsonObject to = st.find("profiles", s(rating, "to_profile_id"));
        if (to != null) v.add("profile", st.profileView(to));
        if (to != null) v.addProperty("rated_user_id", s(to, "user_id"));
        if (rating.has("to_profile_ids")) {
            JsonArray profiles = new JsonArray();
            for (JsonElement id : rating.getAsJsonArray("to_profile_ids")) profiles.add(st.profileView(st.find("profiles", id.getAsString())));
            v.add("profiles", profiles);
        }
        JsonObject company = st.find("companies", s(rating, "company_id"));
        if (company != null) v.add("company", st.companyView(company));
        if (rating.has("award_id")) v.add("award", st.find("awards", s(rating, "award_id")));
        v.addProperty("likes_count", Store.ids(rating, "likes").size());
        v.addProperty("my_like_id", myLike(rating, r.userId()));
        v.addProperty("liked", myLike(rating, r.userId()) != null);
        return v;
    }
}
