// The replacement of the app's server, for tests and the start command: the profile, company and
// department pages' own reads.
package backend;

import com.google.gson.JsonObject;

import static backend.Store.obj;
import static backend.Store.s;

class ProfileHandlers {

    static void register(BackendServer server) {
        Store st = server.store;

        // ---- a department page: the department with its company, and what the page offers
        server.on("GET", "v1/departments/{id}", r -> {
            JsonObject d = st.get("departments", r.p("id")).deepCopy();
            JsonObject company = st.find("companies", s(d, "company_id"));
            d.add("company", company == null ? null : st.companyView(company));
            return obj("department", d, "department_configuration", obj("instructions_url", s(d, "instructions_url"),
                    "can_perform_open_rating", company != null));
        });

        // ---- a user's page: the user, and what the signed-in user may do there
        server.on("GET", "v1/users/{id}", r -> {
            JsonObject u = AccountHandlers.user(st, r);
            String id = s(u, "id");
            boolean own = id.equals(r.userId());
            java.util.List<JsonObject> theirs = st.where("profiles", p -> id.equals(s(p, "user_id")) && !Store.b(p, "deleted"));
            java.util.List<JsonObject> mine = st.where("profiles", p -> r.userId().equals(s(p, "user_id")) && !Store.b(p, "deleted"));
            boolean colleagues = !own && theirs.stream().anyMatch(p -> s(p, "company_id") != null)
                    && mine.stream().anyMatch(p -> s(p, "company_id") != null);
            boolean evaluator = !own && st.where("surveys", x -> "performance".equals(s(x, "kind"))
                    && Store.has(Store.ids(x, "evaluator_user_ids"), r.userId())
                    && theirs.stream().anyMatch(p -> Store.has(Store.ids(x, "evaluated_profile_ids"), s(p, "id")))).size() > 0;
            return obj("user", st.userView(u), "user_configuration", obj("can_perform_regular_rating", !own && !theirs.isEmpty(),
                    "can_perform_internal_rating", colleagues, "can_perform_acknowledgement", colleagues,
                    "can_ask_for_ratings", own && !mine.isEmpty(), "can_invite", own && mine.stream().anyMatch(p -> s(p, "company_id") != null),
                    "can_perform_internal_survey", colleagues && !st.where("surveys", x -> "internal".equals(s(x, "kind"))).isEmpty(), "can_perform_performance", evaluator));
        });

        // ---- the signed-in user deletes the account: it can no longer sign in or be found
        server.on("DELETE", "v1/users/me", r -> {
            r.user.addProperty("deleted", true);
            return null;
        });
    }
}
