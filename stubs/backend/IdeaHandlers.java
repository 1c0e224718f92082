// The replacement of the app's server, for tests and the start command: rooms and their ideas,
// comments, votes, reports and blocks; suggestions; trainings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.page;
import static backend.Store.b;
import static backend.Store.i;
import static backend.Store.obj;
import static backend.Store.s;

class IdeaHandlers {

    /** Reports after which an idea or comment is hidden from everyone, not just its reporters. */
    static final int HIDE_AFTER_REPORTS = 3;

    static void register(BackendServer server) {
        Store st = server.store;

        // ---- rooms
        server.on("GET", "v3/rooms", r -> {
            if (!b(st.mainCompany(), "ideas_enabled")) throw fail(403, "IDEAS_NOT_ENABLED", 0);
            JsonArray rooms = new JsonArray();
            JsonObject feed = null;
            for (JsonObject room : st.all("rooms")) {
                if (b(room, "feed")) feed = roomView(st, r, room);
                else rooms.add(roomView(st, r, room));
            }
            return obj("feed_room", feed, "available_rooms", rooms);
        });
        server.on("GET", "v1/rooms/default", r -> {
            for (JsonObject room : st.all("rooms")) if (b(room, "default")) return roomIdeas(st, r, room);
            throw fail(404, "NO_DEFAULT_ROOM", 0);
        });
        server.on("GET", "v1/rooms/{id}/ideas", r -> roomIdeas(st, r, st.get("rooms", r.p("id"))));

        // ---- ideas
        server.on("GET", "v1/ideas/configuration", r -> {
            JsonArray rooms = new JsonArray();
            for (JsonObject room : st.all("rooms")) if (b(room, "publishing_allowed")) rooms.add(roomView(st, r, room));
            return obj("rooms", rooms, "can_publish_ideas", rooms.size() > 0, "can_upload_image", true, "can_be_anonymous", b(st.mainCompany(), "anonymous_ideas"),
                    "title_max_length", 120, "content_max_length", 2000);
        });
        server.on("POST", "v1/ideas", r -> {
            JsonObject room = st.get("rooms", r.need("room_id", "room"));
            if (!b(room, "publishing_allowed")) throw fail(403, "PUBLISHING_NOT_ALLOWED", 0);
            JsonObject idea = st.insert("ideas", obj("room_id", s(room, "id"), "user_id", r.userId(),
                    "title", r.need("title"), "content", r.p("content", "description"), "tag", r.p("tag"), "video_url", r.p("video_url"),
                    "anonymous", "true".equals(r.p("anonymous")) || "1".equals(r.p("anonymous"))));
            image(r, idea);
            return obj("idea", ideaView(st, r, idea));
        });
        server.on("PUT", "v1/ideas/{id}", r -> {
            JsonObject idea = ownIdea(st, r);
            for (String key : List.of("title", "content", "tag", "video_url")) if (r.p(key) != null) idea.addProperty(key, r.p(key));
            image(r, idea);
            return obj("idea", ideaView(st, r, idea));
        });
        server.on("GET", "v2/ideas/{id}", r -> obj("idea", ideaView(st, r, idea(st, r))));
        server.on("DELETE", "v1/ideas/{id}", r -> {
            ownIdea(st, r).addProperty("deleted", true);
            return null;
        });
        server.on("POST", "v1/ideas/{id}/mark_as_read", r -> {
            Store.toggle(Store.ids(idea(st, r), "read_by"), r.userId(), true);
            return null;
        });
        server.on("POST", "v1/ideas/{id}/idea_votes", r -> {
            int value = Integer.parseInt(r.need("idea_vote[value]", "value"));
            if (value != 1 && value != -1) throw fail(422, "INVALID_VOTE", 0);
            JsonObject idea = idea(st, r);
            removeVote(idea, r.userId());
            Store.ids(idea, "votes").add(obj("user_id", r.userId(), "value", value));
            return obj("idea_vote", vote(idea, r.userId()));
        });
        server.on("POST", "v1/ideas/{id}/remove_vote", r -> {
            JsonObject idea = idea(st, r);
            removeVote(idea, r.userId());
            return obj("idea_vote", vote(idea, r.userId()));
        });
        server.on("POST", "v1/ideas/{id}/report", r -> {
            Store.toggle(Store.ids(idea(st, r), "reported_by"), r.userId(), true);
            return null;
        });
        server.on("POST", "v1/ideas/{id}/block", r -> {
            Store.toggle(Store.ids(idea(st, r), "blocked_by"), r.userId(), true);
            return null;
        });

        // ---- comments
        server.on("GET", "v2/ideas/{id}/idea_comments", r -> {
            JsonObject idea = idea(st, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("idea_comments", "idea_id", s(idea, "id"))) if (shown(r, c)) out.add(commentView(st, r, c));
            return page("comments", out, r.page());
        });
        server.on("POST", "v2/ideas/{id}/idea_comments", r -> {
            JsonObject idea = idea(st, r);
            String reply = r.p("in_reply_to_id");
            if (reply != null && !s(idea, "id").equals(s(st.get("idea_comments", reply), "idea_id"))) throw BackendServer.notFound();
            JsonObject c = st.insert("idea_comments", obj("idea_id", s(idea, "id"), "user_id", r.userId(),
                    "comment", r.need("comment"), "in_reply_to_id", reply));
            if (!r.userId().equals(s(idea, "user_id")))
                st.insert("notifications", obj("user_id", s(idea, "user_id"), "message", s(r.user, "name") + " commented on your idea",
                        "read", false, "kind", "idea_comment", "idea_id", s(idea, "id"), "link_type", 3,
                        "type", "commented_on_idea", "sender_name", fullName(r.user), "user_name", fullName(r.user)));
            return obj("idea_comment", commentView(st, r, c));
        });
        server.on("POST", "v1/ideas/{id}/idea_comments/{comment_id}/report", r -> {
            Store.toggle(Store.ids(comment(st, r), "reported_by"), r.userId(), true);
            return null;
        });
        server.on("DELETE", "v1/ideas/{id}/idea_comments/{comment_id}", r -> {
            JsonObject c = comment(st, r);
            if (!r.userId().equals(s(c, "user_id"))) throw fail(403, "FORBIDDEN", 0);
            c.addProperty("deleted", true);
            return obj("id", s(c, "id"));
        });

        // ---- suggestions
        server.on("GET", "v1/main_suggestion_categories", r -> obj("main_suggestion_categories", st.data.get("suggestion_categories")));
        server.on("GET", "v1/suggestions/configuration", r -> obj("can_be_confidential", b(st.mainCompany(), "confidential_suggestions")));
        server.on("POST", "v1/suggestions", r -> {
            String category = r.p("suggestion_category_id");
            JsonObject main = r.p("main_suggestion_category_id") != null ? st.get("suggestion_categories", r.p("main_suggestion_category_id")) : mainOf(st, category);
            boolean known = category == null;
            for (JsonElement c : main.getAsJsonArray("suggestion_categories")) if (s(c.getAsJsonObject(), "id").equals(category)) known = true;
            if (!known) throw BackendServer.notFound();
            String confidential = r.p("confidential");
            if (("true".equals(confidential) || "1".equals(confidential)) && !b(st.mainCompany(), "confidential_suggestions"))
                throw fail(422, "CONFIDENTIAL_NOT_ALLOWED", 0);
            JsonObject suggestion = st.insert("suggestions", obj("user_id", r.userId(), "main_suggestion_category_id", s(main, "id"),
                    "suggestion_category_id", category, "title", r.p("title"), "content", r.need("content"),
                    "confidential", "true".equals(confidential) || "1".equals(confidential)));
            if (r.files.containsKey("suggestion[image]")) suggestion.addProperty("image_url", r.files.get("suggestion[image]"));
            return obj("suggestion", suggestion);
        });

        // ---- trainings
        server.on("GET", "v1/trainings", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.all("trainings"))
                if (r.p("type") == null || r.p("type").equals(s(t, "type"))) out.add(trainingView(st, r, t));
            return page("trainings", out, r.page());
        });
        server.on("GET", "v1/trainings/{id}", r -> obj("training", trainingView(st, r, st.get("trainings", r.p("id")))));
        server.on("POST", "v1/trainings/{id}/mark_as_viewed", r -> {
            Store.toggle(Store.ids(st.get("trainings", r.p("id")), "viewed_by"), r.userId(), true);
            return null;
        });
    }

    // ---- helpers

    /** Hidden for the caller: reported or blocked by them, reported by many, or by a user they blocked. */
    static boolean shown(BackendServer.Req r, JsonObject o) {
        JsonArray reported = Store.ids(o, "reported_by");
        return !b(o, "deleted") && !Store.has(reported, r.userId()) && reported.size() < HIDE_AFTER_REPORTS
                && !Store.has(Store.ids(o, "blocked_by"), r.userId()) && !Store.has(Store.ids(r.user, "blocked_user_ids"), s(o, "user_id"));
    }

    static JsonObject idea(Store st, BackendServer.Req r) {
        JsonObject idea = st.get("ideas", r.p("id"));
        if (!shown(r, idea)) throw BackendServer.notFound();
        return idea;
    }

    static JsonObject ownIdea(Store st, BackendServer.Req r) {
        JsonObject idea = idea(st, r);
        if (!r.userId().equals(s(idea, "user_id"))) throw fail(403, "FORBIDDEN", 0);
        return idea;
    }

    static JsonObject comment(Store st, BackendServer.Req r) {
        JsonObject c = st.get("idea_comments", r.p("comment_id"));
        if (!r.p("id").equals(s(c, "idea_id"))) throw BackendServer.notFound();
        return c;
    }

    /** The uploaded picture (idea[image]) and video (idea[video]) of an idea. */
    static void image(BackendServer.Req r, JsonObject idea) {
        if (r.files.containsKey("idea[image]")) idea.addProperty("image_url", r.files.get("idea[image]"));
        if (r.files.containsKey("idea[video]")) idea.addProperty("video_url", r.store.base + r.files.get("idea[video]"));
    }

    /** The main suggestion category holding the category [id]. */
    static JsonObject mainOf(Store st, String id) {
        for (JsonObject main : st.all("suggestion_categories"))
            for (JsonElement c : main.getAsJsonArray("suggestion_categories")) if (s(c.getAsJsonObject(), "id").equals(id)) return main;
        throw BackendServer.notFound();
    }

    static void removeVote(JsonObject idea, String userId) {
        JsonArray votes = Store.ids(idea, "votes");
        for (int k = votes.size() - 1; k >= 0; k--) if (userId.equals(s(votes.get(k).getAsJsonObject(), "user_id"))) votes.remove(k);
    }

    static JsonObject vote(JsonObject idea, String userId) {
        int up = 0, down = 0, mine = 0;
        for (JsonElement v : Store.ids(idea, "votes")) {
            int value = i(v.getAsJsonObject(), "value");
            if (value > 0) up++; else down++;
            if (userId.equals(s(v.getAsJsonObject(), "user_id"))) mine = value;
        }
        return obj("positive_votes_count", up, "negative_votes_count", down, "value", mine);
    }

    static String fullName(JsonObject user) {
        return s(user, "name") + " " + s(user, "surname");
    }

    static JsonObject author(Store st, String userId) {
        JsonObject u = st.find("users", userId);
        return u == null ? null : obj("id", s(u, "id"), "name", s(u, "name"), "surname", s(u, "surname"),
                "full_name", s(u, "name") + " " + s(u, "surname"), "avatar", st.avatar(s(u, "picture_url")));
    }

    static JsonObject ideaView(Store st, BackendServer.Req r, JsonObject idea) {
        JsonObject v = Store.copy(idea, "votes", "read_by", "reported_by", "blocked_by", "deleted");
        v.add("user", b(idea, "anonymous") ? null : author(st, s(idea, "user_id")));
        v.add("room", st.named("rooms", s(idea, "room_id")));
        v.add("image", s(idea, "image_url") == null ? null : st.avatar(s(idea, "image_url")));
        for (var e : vote(idea, r.userId()).entrySet()) v.add(e.getKey().equals("value") ? "my_vote" : e.getKey(), e.getValue());
        int comments = 0;
        for (JsonObject c : st.where("idea_comments", "idea_id", s(idea, "id"))) if (shown(r, c)) comments++;
        v.addProperty("comments_count", comments);
        v.addProperty("read", Store.has(Store.ids(idea, "read_by"), r.userId()));
        v.addProperty("can_delete", r.userId().equals(s(idea, "user_id")));
        v.addProperty("can_edit", r.userId().equals(s(idea, "user_id")));
        return v;
    }

    static JsonObject commentView(Store st, BackendServer.Req r, JsonObject c) {
        JsonObject v = Store.copy(c, "reported_by", "blocked_by", "deleted");
        v.add("user", author(st, s(c, "user_id")));
        v.addProperty("can_delete", r.userId().equals(s(c, "user_id")));
        return v;
    }

    static JsonObject roomView(Store st, BackendServer.Req r, JsonObject room) {
        JsonObject v = Store.copy(room, "icon_url");
        v.add("icon", st.avatar(s(room, "icon_url")));
        int unread = 0;
        for (JsonObject idea : st.where("ideas", "room_id", s(room, "id")))
            if (shown(r, idea) && !Store.has(Store.ids(idea, "read_by"), r.userId())) unread++;
        v.addProperty("unread_ideas_count", unread);
        return v;
    }

    /** GetRoomIdeasNetworkResponse: the room, and `results` holding its ideas newest first and their pagination. */
    static JsonObject roomIdeas(Store st, BackendServer.Req r, JsonObject room) {
        List<JsonObject> ideas = new ArrayList<>();
        for (JsonObject idea : st.where("ideas", "room_id", s(room, "id"))) if (shown(r, idea)) ideas.add(0, ideaView(st, r, idea));
        return obj("room", roomView(st, r, room), "results", page("ideas", ideas, r.page()));
    }

    static JsonObject trainingView(Store st, BackendServer.Req r, JsonObject t) {
        JsonObject v = Store.copy(t, "viewed_by", "survey_done_by", "pdf_urls");
        JsonArray pdfs = Store.ids(t, "pdf_urls");
        for (int k = 0; k < 3; k++) v.add(k == 0 ? "pdf_url" : "pdf" + (k + 1) + "_url", k < pdfs.size() ? st.avatar(pdfs.get(k).getAsString()).get("url") : null);
        boolean viewed = Store.has(Store.ids(t, "viewed_by"), r.userId()), done = Store.has(Store.ids(t, "survey_done_by"), r.userId());
        v.add("cover_image", st.avatar(s(t, "cover_image_url")));
        v.addProperty("has_survey", s(t, "survey_id") != null);
        JsonObject survey = st.find("surveys", s(t, "survey_id"));
        v.add("survey_blocks", survey == null ? null : SurveyHandlers.identifiables(survey));
        v.add("state", obj("code", done ? "completed" : viewed ? "viewed" : "pending", "test_result", done ? 100 : null));
        List<JsonObject> profiles = st.where("profiles", p -> r.userId().equals(s(p, "user_id")) && !b(p, "deleted"));
        v.addProperty("profile_id", profiles.isEmpty() ? null : s(profiles.get(0), "id"));
        return v;
    }
}
