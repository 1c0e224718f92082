// The replacement of the app's server, for tests and the start command: accounts, sessions, profiles
// and professions, the company directory and search, home, notifications and geofences.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.fail;
import static backend.BackendServer.page;
import static backend.Store.b;
import static backend.Store.i;
import static backend.Store.matches;
import static backend.Store.obj;
import static backend.Store.s;

class AccountHandlers {

    static void register(BackendServer server) {
        Store st = server.store;

        // ---- sign-in and registration (Retrofit 2)
        server.open("POST", "v3/login_with_email", r -> {
            JsonObject u = byEmail(st, r.need("email"));
            if (u == null || !r.need("password").equals(s(u, "password"))) throw fail(401, "INVALID_CREDENTIALS", 0);
            return login(st, u);
        });
        server.open("POST", "v2/login_with_social", r -> {
            String provider = r.need("social_account[provider]"), id = r.need("social_account[social_id]");
            for (JsonObject u : st.all("users"))
                for (var a : Store.ids(u, "social_accounts"))
                    if (provider.equals(s(a.getAsJsonObject(), "provider")) && id.equals(s(a.getAsJsonObject(), "social_id")))
                        return login(st, u);
            throw fail(404, "USER_NOT_FOUND", 0);
        });
        server.open("POST", "v1/sso/login_with_saml", r -> {
            String code = r.p("main_company_code");
            if (code != null && !code.equals(s(st.mainCompany(), "code"))) throw fail(404, "MAIN_COMPANY_NOT_FOUND", 0);
            JsonObject u = byEmail(st, r.need("user[email]"));
            if (u == null) throw fail(404, "USER_NOT_FOUND", 41); // the app's "no account for that e-mail"
            return login(st, u);
        });
        server.open("POST", "v2/sso/login_with_saml", r -> {
            String token = r.need("client_access_token");
            for (JsonObject u : st.all("users")) if (token.equals(s(u, "sso_token"))) return login(st, u);
            throw fail(404, "AZURE_USER_NOT_REGISTERED", 40); // the company account has no user here
        });
        server.open("POST", "v2/users/create_with_email", r -> register(st, r, null));
        server.open("POST", "v2/users/create_with_social", r -> register(st, r,
                obj("provider", r.need("social_account[provider]"), "social_id", r.need("social_account[social_id]"))));
        server.open("GET", "v1/available_locales", r -> st.data.get("locales"));

        // ---- the signed-in user
        server.on("GET", "v1/users/me/account_configuration", r -> obj("account_configuration", obj("can_delete_account", true,
                "review_enabled", b(r.user, "review_enabled"), "email", s(r.user, "email"), "locale", s(r.user, "locale"))));
        server.on("PUT", "v1/users/me/review_configuration", r -> {
            r.user.addProperty("review_enabled", "1".equals(r.need("review_enabled")) || "true".equals(r.p("review_enabled")));
            return null;
        });
        server.on("POST", "v1/users/me/accept_terms_conditions_no_premium", r -> {
            r.user.addProperty("terms_conditions_no_premium", true);
            return null;
        });
        server.on("POST", "v1/users/me/accepted_rgpd", r -> {
            r.user.addProperty("rgpd_accepted_at", r.need("rgpd_accepted_at"));
            return null;
        });
        server.on("GET", "v1/users/{id}/edit_info", r -> obj("user", editInfo(st, user(st, r))));
        server.on("PUT", "v1/users/me", r -> updateUser(st, r));
        server.on("PUT", "v1/users/me/social_access_token", r -> {
            r.user.add("social_access_token", obj("social_id", r.p("social_id"), "network", r.p("social_network"),
                    "token", r.need("access_token"), "expires_at", r.p("expiration_date")));
            return null;
        });
        server.on("POST", "v1/users/{id}/block", r -> {
            JsonObject other = user(st, r);
            Store.toggle(Store.ids(r.user, "blocked_user_ids"), s(other, "id"), true);
            return null;
        });
        server.on("POST", "v2/users/{id}/report", r -> {
            JsonObject other = user(st, r);
            Store.toggle(Store.ids(other, "reported_by"), r.userId(), true);
            st.insert("reports", obj("user_id", s(other, "id"), "reporter_id", r.userId(), "reason", r.p("reason")));
            return null;
        });

        // ---- profiles and professions
        server.on("GET", "v3/users/{id}/profiles", r -> obj("profiles", Store.arr(profiles(st, s(user(st, r), "id")))));
        server.on("GET", "v1/profiles/{id}/get_user_id", r -> obj("user_id", s(st.get("profiles", r.p("id")), "user_id")));
        server.on("GET", "v2/profiles/{id}/profile_single_info", r -> obj("profile", st.profileView(st.get("profiles", r.p("id")))));
        server.on("GET", "v1/profiles/{id}", r -> {
            JsonObject p = ShareHandlers.profile(st, r, r.p("id"));
            boolean own = r.userId().equals(s(p, "user_id"));
            return obj("profile", st.profileView(p), "profile_configuration", obj("can_show_public_ratings", true,
                    "can_show_internal_ratings", own || s(p, "company_id") != null, "can_show_internal_recognitions", true,
                    "can_show_profile_progress", own, "can_show_job_ranking", true, "visibility_for_user", own ? 2 : 1));
        });
        server.on("POST", "v1/profiles/{id}/leave_company", r -> {
            JsonObject p = ownProfile(st, r);
            for (String k : List.of("company_id", "department_id", "subsection_id")) p.remove(k);
            p.addProperty("type", "freelance");
            return null;
        });
        server.on("GET", "v2/profiles/{id}/edit", r -> {
            JsonObject p = ownProfile(st, r);
            JsonObject company = st.find("companies", s(p, "company_id"));
            return obj("profile", st.profileView(p), "jobs", st.data.get("jobs"),
                    "can_edit_description", true, "can_edit_job", !b(company, "premium"), "can_leave_company", company != null);
        });
        server.on("PUT", "v2/profiles/{id}", r -> {
            JsonObject p = ownProfile(st, r);
            if (r.p("profile[description]") != null) p.addProperty("description", r.p("profile[description]"));
            if (r.p("profile[job_id]") != null) p.addProperty("job_id", s(job(st, r.p("profile[job_id]")), "id"));
            return obj("profile", st.profileView(p));
        });
        server.on("DELETE", "v1/profiles/{id}", r -> {
            ownProfile(st, r).addProperty("deleted", true);
            return null;
        });
        server.on("POST", "v1/profiles/employee", r -> {
            JsonObject company = company(st, r.need("place_id", "company_id"));
            JsonObject p = st.insert("profiles", obj("user_id", r.userId(), "type", "employee", "job_id", job(st, r.need("job_id")).get("id"),
                    "company_id", s(company, "id"), "description", r.p("description")));
            return obj("profile", st.profileView(p));
        });
        server.on("POST", "v1/profiles/freelance", r -> {
            JsonObject p = st.insert("profiles", obj("user_id", r.userId(), "type", "freelance", "job_id", job(st, r.need("job_id")).get("id"),
                    "description", r.p("description")));
            p.add("address", address(r));
            return obj("profile", st.profileView(p));
        });
        server.on("PUT", "v1/profiles/{id}/freelance", r -> {
            JsonObject p = ownProfile(st, r);
            if (r.p("description") != null) p.addProperty("description", r.p("description"));
            if (r.p("job_id") != null) p.addProperty("job_id", s(job(st, r.p("job_id")), "id"));
            if (r.p("latitude") != null || r.p("address") != null) p.add("address", address(r));
            return obj("profile", st.profileView(p));
        });
        server.on("PUT", "v1/profiles/{id}/to_employee", r -> {
            JsonObject p = ownProfile(st, r);
            p.addProperty("company_id", s(company(st, r.need("place_id", "company_id")), "id"));
            p.addProperty("type", "employee");
            p.remove("address");
            return obj("profile", st.profileView(p));
        });

        // ---- companies, departments, subsections, search
        server.on("GET", "v1/search/get_config", r -> obj("twitter_module_enabled", b(st.mainCompany(), "twitter_module_enabled")));
        server.on("GET", "v1/main_companies/{id}/companies", r -> {
            JsonObject main = st.mainCompany().deepCopy();
            if (!r.p("id").equals(s(main, "id")) && !"current".equals(r.p("id"))) throw BackendServer.notFound();
            main.add("companies", Store.arr(companies(st, r.p("name"))));
            return obj("main_company", main, "companies", main.get("companies"));
        });
        server.on("GET", "v1/global_products/availables", r -> {
            JsonArray skus = new JsonArray();
            for (JsonObject product : st.all("global_products")) skus.add(s(product, "sku"));
            return obj("products", skus);
        });
        server.on("GET", "v1/companies/search", r -> obj("companies", Store.arr(companies(st, r.p("name", "text", "query"))),
                "places", Store.arr(st.where("places", pl -> matches(pl, r.p("name", "text", "query"), "name")))));
        server.on("GET", "v1/companies/{id}", r -> {
            JsonObject c = st.get("companies", r.p("id"));
            return obj("company", st.companyView(c), "company_configuration", obj("show_sections", b(c, "show_sections"),
                    "can_rate", true, "is_employee", !st.where("profiles", p -> s(c, "id").equals(s(p, "company_id")) && r.userId().equals(s(p, "user_id"))).isEmpty(),
                    "can_show_profiles", !st.where("profiles", p -> s(c, "id").equals(s(p, "company_id")) && !b(p, "deleted")).isEmpty(),
                    "can_perform_open_rating", true, "instructions_url", s(c, "instructions_url")));
        });
        server.on("GET", "v1/companies/{id}/options", r -> obj("show_sections", b(st.get("companies", r.p("id")), "show_sections")));
        server.on("GET", "v1/companies/{id}/departments", r -> {
            JsonObject company = st.named("companies", s(st.get("companies", r.p("id")), "id"));
            JsonArray departments = new JsonArray();
            for (JsonObject d : st.where("departments", "company_id", r.p("id"))) {
                JsonObject v = d.deepCopy();
                v.addProperty("profile_count", visibleProfiles(st, r, p -> s(d, "id").equals(s(p, "department_id"))).size());
                v.add("subsections", Store.arr(st.where("subsections", "department_id", s(d, "id"))));
                departments.add(v);
            }
            company.add("departments", departments);
            return obj("company", company, "departments", company.get("departments"));
        });
        server.on("GET", "v1/departments/{id}/options", r -> {
            JsonObject d = st.get("departments", r.p("id"));
            boolean sections = !st.where("subsections", "department_id", s(d, "id")).isEmpty();
            return obj("show_subsections", sections, "show_sections", sections, "department", d);
        });
        server.on("GET", "v1/departments/{id}/subsections", r -> {
            JsonObject department = st.named("departments", s(st.get("departments", r.p("id")), "id"));
            JsonArray subsections = new JsonArray();
            for (JsonObject sub : st.where("subsections", "department_id", r.p("id"))) {
                JsonObject v = sub.deepCopy();
                v.addProperty("profile_count", visibleProfiles(st, r, p -> s(sub, "id").equals(s(p, "subsection_id"))).size());
                subsections.add(v);
            }
            department.add("subsections", subsections);
            return obj("department", department, "subsections", subsections);
        });
        server.on("GET", "v1/companies/{id}/profiles", r -> profilePage(st, r, p -> r.p("id").equals(s(p, "company_id"))));
        server.on("GET", "v1/departments/{id}/profiles", r -> profilePage(st, r, p -> r.p("id").equals(s(p, "department_id"))));
        server.on("GET", "v1/subsections/{id}/profiles", r -> profilePage(st, r, p -> r.p("id").equals(s(p, "subsection_id"))));
        server.on("GET", "v1/main_companies/current/search_profiles", r -> {
            List<JsonObject> found = visibleProfiles(st, r, p -> s(p, "company_id") != null);
            return obj("profiles", Store.arr(found));
        });

        // ---- home, counters, notifications, geofences
        server.on("GET", "v1/users/me/home_configuration", r -> {
            JsonObject home = st.mainCompany().getAsJsonObject("home_configuration").deepCopy();
            home.add("id", st.mainCompany().get("id"));
            home.add("user", st.userView(r.user));
            home.addProperty("has_company", !st.where("profiles", p -> r.userId().equals(s(p, "user_id")) && s(p, "company_id") != null).isEmpty());
            // home: the side menu's and home tabs' products and links, those of the user's main company
            boolean member = s(st.mainCompany(), "id").equals(s(r.user, "main_company_id"));
            JsonObject products = new JsonObject();
            for (JsonElement product : st.mainCompany().getAsJsonArray("products")) products.add(product.getAsString(), obj("show", member));
            home.add("sidebar_available_products", products);
            home.addProperty("show_sidebar_links", member);
            home.addProperty("feature_enabled", member);
            home.add("sidebar_links", member ? st.mainCompany().get("links") : new JsonArray());
            return home;
        });
        server.on("GET", "v1/users/me/alert_counts", r -> alertCounts(st, r));
        server.on("GET", "v1/splash_image", r -> obj("image_id", st.mainCompany().get("splash_image_id"),
                "image_url", st.avatar(s(st.mainCompany(), "splash_image_url")).get("url")));
        server.on("GET", "v1/users/me/levels", r -> obj("levels", st.data.get("levels"), "total_points", i(r.user, "points")));
        server.on("GET", "v1/notifications", r -> {
            List<JsonObject> mine = st.where("notifications", "user_id", r.userId());
            mine.sort(java.util.Comparator.comparing((JsonObject n) -> s(n, "created_at")).reversed());
            return page("activities", mine, r.page());
        });
        server.on("POST", "v1/notifications/{id}/mark_as_read", r -> {
            JsonObject n = st.get("notifications", r.p("id"));
            n.addProperty("read", true);
            return null;
        });
        server.on("GET", "v1/geofences", r -> {
            double lat = Double.parseDouble(r.need("latitude", "lat")), lng = Double.parseDouble(r.need("longitude", "lng"));
            JsonArray near = new JsonArray();
            for (JsonObject g : st.all("geofences"))
                if (distanceKm(lat, lng, g.get("latitude").getAsDouble(), g.get("longitude").getAsDouble()) < 50) near.add(g);
            return obj("geofences", near);
        });
        server.on("POST", "v1/geofences/{id}/notification_read", r -> {
            Store.toggle(Store.ids(st.get("geofences", r.p("id")), "read_by"), r.userId(), true);
            return null;
        });
        server.on("POST", "v1/geofences/triggered", r -> {
            List<String> ids = r.list("geofence_ids[]"); // the Retrofit 1 form field
            if (ids.isEmpty()) ids = r.list("geofence_ids");
            for (String id : ids) {
                JsonObject g = st.get("geofences", id);
                st.insert("notifications", obj("user_id", r.userId(), "message", s(g, "message"), "read", false,
                        "kind", "geofence", "geofence_id", id));
            }
            return null;
        });
    }

    // ---- helpers

    static JsonObject byEmail(Store st, String email) {
        for (JsonObject u : st.all("users")) if (email.equalsIgnoreCase(s(u, "email"))) return u;
        return null;
    }

    /** Rules, then a new session: LoginNetworkResponse's fields. An unconfirmed account answers code 2. */
    static JsonObject login(Store st, JsonObject u) {
        if (!b(u, "confirmed")) {
            JsonObject session = st.newSession(u);
            BackendServer.Fail f = fail(403, "USER_NOT_CONFIRMED", 2);
            f.body.add("user_info", obj("email", s(u, "email"), "access_token", s(session, "token"),
                    "refresh_token", s(session, "refresh_token"), "user_id", s(u, "id")));
            throw f;
        }
        st.checkAllowed(u);
        JsonObject session = st.newSession(u);
        return obj("id", s(u, "id"), "authentication_token", s(session, "token"), "email", s(u, "email"),
                "access_token", s(session, "token"), "refresh_token", s(session, "refresh_token"),
                "rgpd_accepted_at", s(u, "rgpd_accepted_at"), "terms_conditions_no_premium", b(u, "terms_conditions_no_premium"),
                "user", st.userView(u));
    }

    static JsonObject register(Store st, BackendServer.Req r, JsonObject social) {
        String email = r.need("user[email]");
        if (byEmail(st, email) != null) throw fail(422, "EMAIL_ALREADY_TAKEN", 10); // the app's "account used by e-mail"
        JsonObject u = st.insert("users", obj("name", r.need("user[name]"), "surname", r.p("user[surname]"), "email", email,
                "password", social == null ? r.need("user[password]") : null, "locale", r.p("user[locale]"),
                "country", r.p("user[country]"), "os", r.p("user[os]"), "confirmed", true, "points", 0,
                "picture_url", social == null ? null : r.p("social_account[avatar_url]"), "review_enabled", true));
        u.add("social_accounts", social == null ? Store.arr() : Store.arr(social));
        return login(st, u);
    }

    static JsonObject user(Store st, BackendServer.Req r) {
        String id = r.p("id");
        return "me".equals(id) ? r.user : ShareHandlers.user(st, r, id);
    }

    static final Pattern USER_FIELD = Pattern.compile("(?:user\\[)?(name|surname|email|phone|birthdate|locale|link|description|password)\\]?");

    /** The multipart user edit: fields as user[x] or x, a picture file becoming the avatar URL. */
    static JsonObject updateUser(Store st, BackendServer.Req r) {
        for (var e : r.params.entrySet()) {
            Matcher m = USER_FIELD.matcher(e.getKey());
            if (m.matches()) r.user.addProperty(m.group(1), e.getValue().get(0));
        }
        if (r.body.has("user")) for (var e : r.body.getAsJsonObject("user").entrySet()) {
            if (USER_FIELD.matcher(e.getKey()).matches()) r.user.add(e.getKey(), e.getValue());
        }
        for (String url : r.files.values()) r.user.addProperty("picture_url", url);
        if (r.p("latitude") != null) r.user.add("address", address(r));
        return obj("user", st.userView(r.user));
    }

    static JsonObject address(BackendServer.Req r) {
        return obj("latitude", RatingHandlers.number(r.p("latitude")), "longitude", RatingHandlers.number(r.p("longitude")),
                "raw_address", r.p("address"), "city", r.p("city"), "country", r.p("country"));
    }

    static JsonObject ownProfile(Store st, BackendServer.Req r) {
        JsonObject p = st.get("profiles", r.p("id"));
        if (!r.userId().equals(s(p, "user_id"))) throw fail(403, "FORBIDDEN", 0);
        return p;
    }

    /** The user with the profession edited on the profile screen (EditUserInfoEntity): the user's first profile. */
    static JsonObject editInfo(Store st, JsonObject u) {
        JsonObject v = st.userView(u);
        List<JsonObject> profiles = st.where("profiles", p -> s(u, "id").equals(s(p, "user_id")) && !b(p, "deleted"));
        JsonObject p = profiles.isEmpty() ? null : profiles.get(0);
        JsonObject company = p == null ? null : st.find("companies", s(p, "company_id"));
        v.addProperty("profile_id", s(p, "id"));
        v.addProperty("description", s(p, "description"));
        v.add("job", Store.prim(p == null ? null : st.named("jobs", s(p, "job_id"))));
        v.add("company", Store.prim(company == null ? null : st.companyView(company)));
        v.add("address", Store.prim(p == null ? null : p.get("address")));
        v.addProperty("can_edit_profile", true);
        v.addProperty("can_delete_profile", p != null);
        return v;
    }

    /** A job by id, or by its name (the app has no job catalogue: a typed job is sent by name); a new name adds the job. */
    static JsonObject job(Store st, String idOrName) {
        JsonObject job = st.find("jobs", idOrName);
        if (job != null) return job;
        for (JsonObject o : st.all("jobs")) if (idOrName.trim().equalsIgnoreCase(s(o, "name"))) return o;
        return st.insert("jobs", obj("name", idOrName.trim()));
    }

    /** A company by id or by its place id; one that is premium can't be joined by hand (17). */
    static JsonObject company(Store st, String id) {
        JsonObject c = st.find("companies", id);
        if (c == null) for (JsonObject o : st.all("companies")) if (id.equals(s(o, "place_id")) || id.equalsIgnoreCase(s(o, "name"))) c = o;
        if (c == null) throw BackendServer.notFound();
        if (b(c, "premium")) throw fail(403, "COMPANY_IS_PREMIUM", 17);
        return c;
    }

    static List<JsonObject> companies(Store st, String query) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject c : st.all("companies")) if (matches(c, query, "name")) out.add(st.companyView(c));
        return out;
    }

    static List<JsonObject> profiles(Store st, String userId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject p : st.where("profiles", p -> userId.equals(s(p, "user_id")) && !b(p, "deleted"))) out.add(st.profileView(p));
        return out;
    }

    /** Live profiles passing `test` and the name filter, less those of users the caller blocked. */
    static List<JsonObject> visibleProfiles(Store st, BackendServer.Req r, java.util.function.Predicate<JsonObject> test) {
        JsonArray blocked = Store.ids(r.user, "blocked_user_ids");
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject p : st.all("profiles")) {
            JsonObject u = st.find("users", s(p, "user_id"));
            if (b(p, "deleted") || !test.test(p) || Store.has(blocked, s(p, "user_id")) || b(u, "banned") || b(u, "deleted")) continue;
            JsonObject v = st.profileView(p);
            if (matches(v, r.p("name", "text", "query"), "full_name", "job_name")) out.add(v);
        }
        return out;
    }

    static JsonObject profilePage(Store st, BackendServer.Req r, java.util.function.Predicate<JsonObject> test) {
        return page("profiles", visibleProfiles(st, r, test), r.page());
    }

    static JsonObject alertCounts(Store st, BackendServer.Req r) {
        String id = r.userId();
        int unseen = st.where("notifications", n -> id.equals(s(n, "user_id")) && !b(n, "read")).size();
        int surveys = SurveyHandlers.pending(st, r).size(), trainings = st.where("trainings", t -> !Store.has(Store.ids(t, "viewed_by"), id)).size();
        return obj("unseen_count", unseen, "undone_count", surveys + trainings, "unread_notifications", unseen,
                "unread_ideas", st.where("ideas", idea -> IdeaHandlers.shown(r, idea) && !Store.has(Store.ids(idea, "read_by"), id)).size(),
                "pending_surveys", surveys, "pending_trainings", trainings);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
