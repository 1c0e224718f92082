// The replacement of the app's server, for tests and the start command: what the chat service learns
// from it. The server keeps the chat's users (Stream Chat's, replaced in stubs/io/getstream) in step
// with its own; the chat replacement reads them here with the chat token of the connected user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.BackendServer.fail;
import static backend.Store.obj;
import static backend.Store.s;

class ChatHandlers {

    static void register(BackendServer server) {
        Store st = server.store;

        // The chat users of the connected user's company (by chat id, name and picture), with the
        // team they search in and create channels for.
        server.open("GET", "v1/chat/users", r -> {
            JsonObject me = null;
            for (JsonObject u : st.all("users")) if (r.token != null && r.token.equals(s(u, "chat_token"))) me = u;
            if (me == null) throw fail(401, "INVALID_CHAT_TOKEN", 0);
            JsonArray users = new JsonArray();
            for (JsonObject u : st.all("users"))
                if (s(u, "chat_id") != null && s(me, "main_company_id") != null && s(me, "main_company_id").equals(s(u, "main_company_id")))
                    users.add(obj("id", s(u, "chat_id"), "name", s(u, "name") + " " + s(u, "surname"),
                            "image", st.avatar(s(u, "picture_url")).get("url"), "team", s(u, "main_company_id")));
            return obj("users", users);
        });
    }
}
