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

        // ---- the signed-in user deletes the account: it can no longer sign in or be found
        server.on("DELETE", "v1/users/me", r -> {
            r.user.addProperty("deleted", true);
            return null;
        });
    }
}
