/* The backend stand-in's actions for sign-in, the version check, the drawer and the token tracker. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class CoreActions {

    static void register(final BackendServer s) {
        s.on("user_login", r -> {
            JsonObject user = s.find("users", "mobile", r.str("mobile"));
            return user == null ? BackendServer.fail("This mobile number is not registered") : BackendServer.ok("Signed in", user);
        });
        s.on("check_app_version", r -> {
            JsonObject settings = settings(s);
            JsonObject user = s.find("users", "mobile", r.mobile);
            JsonObject data = new JsonObject();
            data.addProperty("status", r.num("version_code") >= settings.get("min_version_code").getAsInt() ? 1 : 0);
            JsonObject reply = BackendServer.ok("", data);
            reply.add("maintenance_message", settings.get("maintenance_message"));
            reply.add("is_maintenance", settings.get("is_maintenance"));
            reply.addProperty("is_support_user", user == null ? "" : user.get("is_support_user").getAsString());
            reply.add("chat_reference", settings.get("chat_reference"));
            return reply;
        });
        s.on("add_user_log", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("mobile", r.str("mobile"));
            s.insert("user_logs", log);
            return BackendServer.ok("Logged", null);
        });
        s.on("cms_pages", r -> {
            JsonObject reply = BackendServer.ok("", BackendServer.listData("pages", s.table("cms_pages")));
            reply.add("education", settings(s).get("education"));
            return reply;
        });
        s.on("contactus_api", r -> {
            JsonObject data = new JsonObject();
            data.add("Thinapp", s.table("thinapp").get(0));
            return BackendServer.ok("", data);
        });
        s.on("hospital_get_branch_location_list", r -> BackendServer.ok("", BackendServer.listData("list", s.table("hospital_branches"))));
        s.on("wallet_get_amount", r -> {
            JsonObject user = s.find("users", "mobile", r.mobile);
            return user == null ? BackendServer.fail("Unknown user") : BackendServer.ok("", user.get("wallet"));
        });
        s.on("appointment_dashboard_tracker_doctor", r -> {
            JsonObject user = s.find("users", "mobile", r.mobile);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("token_tracker")) {
                JsonObject token = e.getAsJsonObject();
                if (token.get("patient_mobile").getAsString().equals(r.mobile)
                        || (user != null && token.get("doctor_id").getAsString().equals(user.get("doctor_id").getAsString()))) {
                    list.add(token);
                }
            }
            return list.size() == 0 ? BackendServer.fail("No live token") : BackendServer.ok("", BackendServer.listData("list", list));
        });
        s.on("appointment_update_current_token", r -> {
            int updated = 0;
            for (JsonElement e : s.table("token_tracker")) {
                if (e.getAsJsonObject().get("doctor_id").getAsString().equals(r.str("doctor_id"))) {
                    e.getAsJsonObject().addProperty("doctor_token", r.str("token_number"));
                    updated++;
                }
            }
            return updated == 0 ? BackendServer.fail("No queue for this doctor") : BackendServer.ok("Token updated", null);
        });
        s.on("get_channel_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("channels")) {
                if (e.getAsJsonObject().get("owner_mobile").getAsString().equals(r.mobile)) {
                    list.add(e);
                }
            }
            return BackendServer.ok("", BackendServer.listData("channel_list", list));
        });
        s.on("add_channel", r -> {
            if (r.str("channel_name").isEmpty()) {
                return BackendServer.fail("Enter channel name");
            }
            JsonObject channel = r.body.deepCopy();
            channel.addProperty("owner_mobile", r.mobile);
            channel.addProperty("added_on", java.time.LocalDateTime.now().toString());
            channel.addProperty("modified", java.time.LocalDateTime.now().toString());
            channel.add("pending_status", new JsonPrimitive(-1));
            s.insert("channels", channel);
            return BackendServer.ok("Channel created", null);
        });
        s.on("appointment_tracker", r -> BackendServer.ok("", BackendServer.listData("list", s.table("appointment_queue"))));
    }

    private static JsonObject settings(BackendServer s) {
        return s.table("settings").get(0).getAsJsonObject();
    }
}
