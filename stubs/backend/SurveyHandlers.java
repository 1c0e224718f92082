// The replacement of the app's server, for tests and the start command: surveys of each kind
// (performance with periods and drafts, internal service, push, training, review and recognition),
// their blocks and questions, the answers posted and the results computed from them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.page;
import static backend.Store.b;
import static backend.Store.obj;
import static backend.Store.s;

class SurveyHandlers {

    static void register(BackendServer server) {
        Store st = server.store;

        // ---- surveys of a profile
        server.on("GET", "v1/profiles/{id}/get_all_internal_service_surveys", r -> {
            JsonObject p = st.get("profiles", r.p("id"));
            return obj("surveys", views(st, st.where("surveys", x -> "internal".equals(s(x, "kind"))
                    && (s(x, "company_id") == null || s(x, "company_id").equals(s(p, "company_id"))))));
        });
        server.on("GET", "v2/profiles/{id}/get_all_performance_surveys", r -> {
            JsonObject p = st.get("profiles", r.p("id"));
            return obj("surveys", views(st, st.where("surveys", x -> "performance".equals(s(x, "kind")) && evaluable(st, r, x).contains(p))));
        });

        // ---- blocks and questions
        server.on("GET", "v1/surveys/{survey_id}/blocks/{block_id}", r -> blockAnswer(st, r, null, null));
        server.on("GET", "v3/surveys/{survey_id}/blocks/{block_id}", r -> blockAnswer(st, r, null, null));
        server.on("GET", "v2/performance_surveys/{survey_id}/blocks/{block_id}", r ->
                blockAnswer(st, r, r.p("survey_period_id"), r.p("profile_id")));
        server.on("GET", "v1/questions/{question_id}/question_options/{option_id}", r -> {
            for (JsonObject survey : st.all("surveys"))
                for (JsonElement block : survey.getAsJsonArray("blocks"))
                    for (JsonElement q : block.getAsJsonObject().getAsJsonArray("questions"))
                        if (r.p("question_id").equals(s(q.getAsJsonObject(), "id")))
                            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options"))
                                if (r.p("option_id").equals(s(o.getAsJsonObject(), "id")) && o.getAsJsonObject().has("question"))
                                    return obj("question", question(o.getAsJsonObject().getAsJsonObject("question"), null));
            throw BackendServer.notFound();
        });

        // ---- answering
        server.on("POST", "v1/internal_service_surveys/{survey_id}/internal_service_answers/create_multiple", r ->
                answered(st, r, save(st, r, survey(st, r.p("survey_id"), "internal"), null, r.p("profile_id"), null, false)));
        server.on("POST", "v1/review_surveys/{survey_id}/interaction_answers/create_multiple", r ->
                answered(st, r, save(st, r, survey(st, r.p("survey_id"), null), null, r.p("profile_id"), "rate:" + r.p("rate_id"), false)));
        server.on("POST", "v1/recognition_surveys/{survey_id}/interaction_answers/create_multiple", r ->
                answered(st, r, save(st, r, survey(st, r.p("survey_id"), null), null, r.p("profile_id"),
                        "recognition:" + r.p("internal_recognition_id"), false)));
        server.on("POST", "v1/blocks/{block_id}/push_answers", r -> {
            JsonObject survey = surveyOfBlock(st, r.p("block_id"));
            JsonObject response = save(st, r, survey, null, null, null, true);
            JsonObject next = nextBlock(survey, r.p("block_id"));
            if (next == null) finish(response);
            return answered(st, r, response);
        });
        server.on("POST", "v1/blocks/{block_id}/performance_answers", r -> {
            JsonObject survey = survey(st, r.need("survey_id"), "performance");
            JsonObject response = save(st, r, survey, r.p("survey_period_id"), r.need("profile_id"), null, true);
            if (nextBlock(survey, r.p("block_id")) == null) finish(response);
            return answered(st, r, response);
        });
        server.on("POST", "v3/performance_surveys/{id}/performance_answers/create_multiple", r ->
                answered(st, r, save(st, r, survey(st, r.p("id"), "performance"), r.p("survey_period_id"), r.need("profile_id"), null, false)));
        server.on("POST", "v3/performance_surveys/{id}/performance_answers/save_as_draft", r ->
                answered(st, r, save(st, r, survey(st, r.p("id"), "performance"), r.p("survey_period_id"), r.need("profile_id"), null, true)));
        server.on("POST", "v1/training_surveys/{survey_id}/generic_answers/create_multiple", r -> {
            JsonObject response = save(st, r, survey(st, r.p("survey_id"), "training"), null, r.p("profile_id"), null, false);
            for (JsonObject t : st.where("trainings", "survey_id", r.p("survey_id"))) Store.toggle(Store.ids(t, "survey_done_by"), r.userId(), true);
            return answered(st, r, response);
        });

        // ---- performance surveys: periods, drafts, results, lists
        server.on("GET", "v1/performance_surveys/{id}/survey_periods", r -> {
            JsonObject survey = survey(st, r.p("id"), "performance");
            JsonArray periods = new JsonArray();
            for (JsonElement e : survey.getAsJsonArray("periods")) {
                JsonObject period = e.getAsJsonObject().deepCopy();
                JsonObject draft = find(st, r.userId(), s(survey, "id"), s(period, "id"), r.p("profile_id"), null);
                period.add("blocks", identifiables(survey));
                period.addProperty("survey_response_draft_id", draft != null && b(draft, "draft") ? s(draft, "id") : null);
                periods.add(period);
            }
            return obj("survey_periods", periods);
        });
        server.on("GET", "v1/performance_surveys/{id}/survey_responses/{draft_id}/draft", r -> {
            JsonObject response = st.get("survey_responses", r.p("draft_id"));
            if (!r.userId().equals(s(response, "user_id"))) throw fail(403, "FORBIDDEN", 0);
            return obj("answers", response.get("answers"));
        });
        server.on("GET", "v1/survey_responses/{id}/performance_result", r -> {
            JsonObject response = st.get("survey_responses", r.p("id"));
            if (!canSee(st, r, response)) throw fail(403, "FORBIDDEN", 0);
            return result(st, r, response);
        });
        server.on("GET", "v1/performance_surveys/availables", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : pending(st, r)) if (Store.matches(x, r.p("name"), "name"))
                out.add(obj("id", s(x, "id"), "name", s(x, "name"), "scope", s(x, "scope"), "description", s(x, "description")));
            return page("performance_surveys", out, r.page());
        });
        server.on("GET", "v2/performance_surveys/sent_survey_responses", r ->
                responses(st, r, x -> r.userId().equals(s(x, "user_id"))));
        server.on("GET", "v1/performance_surveys/received_survey_responses", r ->
                responses(st, r, x -> r.userId().equals(s(st.find("profiles", s(x, "profile_id")), "user_id")) && !r.userId().equals(s(x, "user_id"))));
        server.on("GET", "v1/performance_surveys/survey_responses_as_manager", r ->
                responses(st, r, x -> r.userId().equals(s(st.find("users", s(st.find("profiles", s(x, "profile_id")), "user_id")), "manager_id"))));
        server.on("GET", "v1/performance_surveys/{id}/employees_to_evaluate", r -> {
            JsonObject survey = survey(st, r.p("id"), "performance");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : evaluable(st, r, survey)) {
                JsonObject v = st.profileView(p);
                if (Store.matches(v, r.p("name"), "full_name")) out.add(v);
            }
            return page("profiles", out, r.page());
        });
        server.on("GET", "v3/push_surveys/availables", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : st.where("surveys", "kind", "push")) {
                JsonObject done = find(st, r.userId(), s(x, "id"), null, null, null);
                if (done == null || b(done, "draft")) out.add(surveyView(st, x));
            }
            return obj("push_surveys", Store.arr(out));
        });
    }

    // ---- reading

    static JsonObject survey(Store st, String id, String kind) {
        JsonObject survey = st.get("surveys", id);
        if (kind != null && !kind.equals(s(survey, "kind"))) throw BackendServer.notFound();
        return survey;
    }

    static JsonArray identifiables(JsonObject survey) {
        JsonArray out = new JsonArray();
        for (JsonElement b : survey.getAsJsonArray("blocks")) out.add(obj("id", s(b.getAsJsonObject(), "id"), "name", s(b.getAsJsonObject(), "name")));
        return out;
    }

    static JsonObject surveyView(Store st, JsonObject survey) {
        JsonObject v = Store.copy(survey, "blocks", "periods", "evaluator_user_ids", "evaluated_profile_ids");
        v.add("blocks", identifiables(survey));
        v.addProperty("first_block_id", s(survey.getAsJsonArray("blocks").get(0).getAsJsonObject(), "id"));
        return v;
    }

    static JsonArray views(Store st, List<JsonObject> surveys) {
        JsonArray out = new JsonArray();
        for (JsonObject x : surveys) out.add(surveyView(st, x));
        return out;
    }

    static JsonObject surveyOfBlock(Store st, String blockId) {
        for (JsonObject survey : st.all("surveys"))
            for (JsonElement b : survey.getAsJsonArray("blocks")) if (blockId.equals(s(b.getAsJsonObject(), "id"))) return survey;
        throw BackendServer.notFound();
    }

    static JsonObject nextBlock(JsonObject survey, String blockId) {
        JsonArray blocks = survey.getAsJsonArray("blocks");
        for (int k = 0; k < blocks.size() - 1; k++)
            if (blockId.equals(s(blocks.get(k).getAsJsonObject(), "id"))) return blocks.get(k + 1).getAsJsonObject();
        return null;
    }

    static JsonObject question(JsonObject q, JsonObject response) {
        JsonObject v = Store.copy(q, "options");
        JsonArray options = new JsonArray();
        if (q.has("options")) for (JsonElement o : q.getAsJsonArray("options")) {
            JsonObject option = Store.copy(o.getAsJsonObject(), "question", "value");
            option.addProperty("has_question_to_show", o.getAsJsonObject().has("question"));
            options.add(option);
        }
        v.add("options", options);
        if (response != null) for (JsonElement a : response.getAsJsonArray("answers"))
            if (s(q, "id").equals(s(a.getAsJsonObject(), "question_id"))) v.addProperty("answer", s(a.getAsJsonObject(), "content"));
        return v;
    }

    /** A block with its questions and the caller's answers so far (GetSurveyBlockNetworkResponse). */
    static JsonObject blockAnswer(Store st, BackendServer.Req r, String periodId, String profileId) {
        JsonObject survey = st.get("surveys", r.p("survey_id"));
        JsonObject open = periodId == null && profileId != null ? openPeriod(survey) : null;
        JsonObject response = find(st, r.userId(), s(survey, "id"), open == null ? periodId : s(open, "id"), profileId, null);
        for (JsonElement e : survey.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            if (!r.p("block_id").equals(s(block, "id"))) continue;
            JsonObject v = Store.copy(block, "questions", "target", "weight");
            JsonArray questions = new JsonArray();
            for (JsonElement q : block.getAsJsonArray("questions")) questions.add(question(q.getAsJsonObject(), response));
            v.add("questions", questions);
            JsonObject next = nextBlock(survey, s(block, "id"));
            v.addProperty("next_block_id", next == null ? null : s(next, "id"));
            v.addProperty("finish_the_survey", next == null);
            v.addProperty("anonymous_message", b(survey, "anonymous") ? "Your answers are anonymous" : null);
            JsonObject out = v.deepCopy();
            out.add("block", v);
            out.add("survey", surveyView(st, survey));
            return out;
        }
        throw BackendServer.notFound();
    }

    /** Profiles the caller may evaluate in a performance survey: listed ones, or their own for self-evaluation. */
    static List<JsonObject> evaluable(Store st, BackendServer.Req r, JsonObject survey) {
        boolean self = "self_evaluation".equals(s(survey, "scope"));
        if (!self && !Store.has(Store.ids(survey, "evaluator_user_ids"), r.userId())) return new ArrayList<>();
        return st.where("profiles", p -> !b(p, "deleted") && (self ? r.userId().equals(s(p, "user_id"))
                : Store.has(Store.ids(survey, "evaluated_profile_ids"), s(p, "id"))));
    }

    static JsonObject openPeriod(JsonObject survey) {
        String today = LocalDate.now().toString();
        for (JsonElement e : Store.ids(survey, "periods")) {
            JsonObject p = e.getAsJsonObject();
            if (s(p, "start_date").compareTo(today) <= 0 && s(p, "end_date").compareTo(today) >= 0) return p;
        }
        return null;
    }

    /** Performance surveys with an open period and someone the caller still has to evaluate in it. */
    static List<JsonObject> pending(Store st, BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.where("surveys", "kind", "performance")) {
            JsonObject period = openPeriod(x);
            if (period == null) continue;
            for (JsonObject p : evaluable(st, r, x)) {
                JsonObject done = find(st, r.userId(), s(x, "id"), s(period, "id"), s(p, "id"), null);
                if (done == null || b(done, "draft")) {
                    out.add(x);
                    break;
                }
            }
        }
        return out;
    }

    static boolean canSee(Store st, BackendServer.Req r, JsonObject response) {
        JsonObject evaluated = st.find("users", s(st.find("profiles", s(response, "profile_id")), "user_id"));
        return r.userId().equals(s(response, "user_id")) || r.userId().equals(s(evaluated, "id")) || r.userId().equals(s(evaluated, "manager_id"));
    }

    static JsonObject responses(Store st, BackendServer.Req r, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.where("survey_responses", x -> test.test(x) && "performance".equals(s(st.find("surveys", s(x, "survey_id")), "kind")))) {
            JsonObject v = responseView(st, r, x);
            if (Store.matches(v, r.p("name"), "name", "profile_name")) out.add(0, v);
        }
        return page("survey_responses", out, r.page());
    }

    /** PerformanceSurveyItemResponse's fields, plus the nested `survey` the Retrofit 1 entity reads. */
    static JsonObject responseView(Store st, BackendServer.Req r, JsonObject response) {
        JsonObject survey = st.find("surveys", s(response, "survey_id"));
        JsonObject profile = st.find("profiles", s(response, "profile_id"));
        JsonObject results = result(st, r, response).getAsJsonObject("survey_response").getAsJsonObject("survey_results");
        boolean mine = r.userId().equals(s(response, "user_id"));
        JsonObject v = obj("id", s(response, "id"), "name", s(survey, "name"), "description", s(survey, "description"),
                "done_at", s(response, "done_at"), "survey_id", s(survey, "id"), "survey_results", results,
                "link_email_preview", null, "draft", b(response, "draft"), "can_edit", mine && b(response, "draft"),
                "can_continue", mine && b(response, "draft"), "is_validated", b(response, "validated"),
                "survey_period_id", s(response, "period_id"), "first_block_id", s(survey.getAsJsonArray("blocks").get(0).getAsJsonObject(), "id"),
                "hide_result", b(survey, "anonymous") && !mine);
        if (profile != null) {
            v.add("profile", st.profileView(profile));
            v.addProperty("profile_name", v.getAsJsonObject("profile").get("full_name").getAsString());
        }
        v.add("survey", obj("id", s(survey, "id"), "name", s(survey, "name"), "description", s(survey, "description"),
                "done_at", s(response, "done_at"), "survey_results", results));
        return v;
    }

    // ---- answering

    /** The caller's response to a survey for a period, a profile and a rating, or null. */
    static JsonObject find(Store st, String userId, String surveyId, String periodId, String profileId, String about) {
        for (JsonObject x : st.all("survey_responses"))
            if (userId.equals(s(x, "user_id")) && surveyId.equals(s(x, "survey_id")) && same(periodId, s(x, "period_id"))
                    && same(profileId, s(x, "profile_id")) && same(about, s(x, "about"))) return x;
        return null;
    }

    static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Every object carrying a question_id in the body, however it is nested. */
    static void collect(JsonElement e, List<JsonObject> out) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collect(x, out);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("question_id")) out.add(o);
        else for (var entry : o.entrySet()) collect(entry.getValue(), out);
    }

    static String content(JsonObject a) {
        for (String k : new String[]{"content", "content_multiple", "answer", "value", "text", "option_ids", "option_id", "options", "question_option_id"}) {
            JsonElement e = a.get(k);
            if (e == null || e.isJsonNull()) continue;
            if (!e.isJsonArray()) return e.getAsString();
            List<String> parts = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) parts.add(x.isJsonPrimitive() ? x.getAsString() : s(x.getAsJsonObject(), "id"));
            return String.join(",", parts);
        }
        return "";
    }

    /** Stores the posted answers into the caller's response, replacing earlier answers to the same questions. */
    static JsonObject save(Store st, BackendServer.Req r, JsonObject survey, String periodId, String profileId, String about, boolean draft) {
        if (periodId == null && "performance".equals(s(survey, "kind"))) {
            JsonObject open = openPeriod(survey);
            if (open == null) throw fail(422, "NO_OPEN_PERIOD", 0);
            periodId = s(open, "id");
        }
        List<JsonObject> items = new ArrayList<>();
        collect(r.body, items);
        if (items.isEmpty()) throw fail(422, "NO_ANSWERS", 0);
        JsonObject response = find(st, r.userId(), s(survey, "id"), periodId, profileId, about);
        if (response != null && !b(response, "draft")) throw fail(422, "SURVEY_ALREADY_ANSWERED", 0);
        if (response == null) {
            response = st.insert("survey_responses", obj("user_id", r.userId(), "survey_id", s(survey, "id"), "period_id", periodId,
                    "profile_id", profileId, "about", about, "draft", true));
            response.add("answers", new JsonArray());
        }
        JsonArray answers = response.getAsJsonArray("answers");
        for (JsonObject item : items) {
            String q = s(item, "question_id");
            for (int k = answers.size() - 1; k >= 0; k--) if (q.equals(s(answers.get(k).getAsJsonObject(), "question_id"))) answers.remove(k);
            answers.add(obj("id", response.get("id").getAsString() + "-" + q, "question_id", q, "content", content(item)));
        }
        response.addProperty("draft", draft);
        if (!draft) finish(response);
        return response;
    }

    static JsonObject finish(JsonObject response) {
        response.addProperty("draft", false);
        response.addProperty("done_at", Store.now());
        return response;
    }

    /** The answer to a posted set: the response with its results, the block to show next, a message. */
    static JsonObject answered(Store st, BackendServer.Req r, JsonObject response) {
        JsonObject out = result(st, r, response);
        String block = r.p("block_id");
        JsonObject next = block == null ? null : nextBlock(st.find("surveys", s(response, "survey_id")), block);
        out.addProperty("next_block_id", next == null ? null : s(next, "id"));
        out.addProperty("survey_response_id", s(response, "id"));
        out.addProperty("message", b(response, "draft") ? "Answers saved" : "Thanks for your answers");
        return out;
    }

    /** Results from the answers: each block's score against its options' values, and the survey's. */
    static JsonObject result(Store st, BackendServer.Req r, JsonObject response) {
        JsonObject survey = st.find("surveys", s(response, "survey_id"));
        JsonArray blocks = new JsonArray();
        double got = 0, max = 0;
        for (JsonElement e : survey.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject();
            double bGot = 0, bMax = 0;
            boolean failed = false;
            for (JsonElement qe : block.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                double qMax = 0, qGot = 0;
                String answer = null;
                for (JsonElement a : response.getAsJsonArray("answers"))
                    if (s(q, "id").equals(s(a.getAsJsonObject(), "question_id"))) answer = s(a.getAsJsonObject(), "content");
                if (q.has("options")) for (JsonElement o : q.getAsJsonArray("options")) {
                    double value = o.getAsJsonObject().has("value") ? o.getAsJsonObject().get("value").getAsDouble() : 0;
                    qMax = Math.max(qMax, value);
                    if (answer != null && List.of(answer.split(",")).contains(s(o.getAsJsonObject(), "id"))) qGot += value;
                }
                if (qMax > 0 && qGot < qMax / 2) failed = true;
                bGot += qGot;
                bMax += qMax;
            }
            got += bGot;
            max += bMax;
            blocks.add(obj("id", s(block, "id"), "name", s(block, "name"), "target", block.get("target"),
                    "weight", block.has("weight") ? block.get("weight") : 1, "percentage", percent(bGot, bMax),
                    "percentage_coworkers", percent(bGot, bMax), "has_failed_questions", failed));
        }
        JsonObject period = null;
        if (survey.has("periods")) for (JsonElement p : survey.getAsJsonArray("periods"))
            if (s(p.getAsJsonObject(), "id").equals(s(response, "period_id"))) period = p.getAsJsonObject();
        JsonObject results = obj("survey_period", period == null ? null : s(period, "start_date") + " - " + s(period, "end_date"),
                "survey_percentage", percent(got, max), "survey_target", survey.get("target"), "survey_percentage_coworkers", percent(got, max));
        JsonObject evaluated = st.find("profiles", s(response, "profile_id"));
        // A push survey's response names no evaluated profile: it is the respondent's own.
        JsonObject user = st.find("users", "push".equals(s(survey, "kind")) ? s(response, "user_id") : s(evaluated, "user_id"));
        JsonObject profile = user == null ? null : obj("full_name", s(user, "name") + " " + s(user, "surname"),
                "avatar", st.avatar(s(user, "picture_url")), "main_company_name", s(st.mainCompany(), "name"));
        return obj("survey_response", obj("id", s(response, "id"), "draft", b(response, "draft"), "done_at", s(response, "done_at"),
                "answers", response.get("answers"), "profile", profile, "survey_results", results, "blocks_results", blocks,
                "hide_result", b(survey, "anonymous") && !r.userId().equals(s(response, "user_id"))));
    }

    static long percent(double got, double max) {
        return max == 0 ? 0 : Math.round(got * 100 / max);
    }
}
