/*
 * The backend stand-in's actions for channel collaborators, chat users, conferences, live mode
 * (patient search, tags, uploads) and the social pages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Iterator;

/**
 * Handlers cover collaborators, chat users, conferences, live-mode patient records and social
 * pages, all kept in the server's tables. A collaborator starts Active when their mobile belongs
 * to a registered user and Pending otherwise, and takes the inserted id as col_id. A conference is
 * kept when its start text sorts at or after the text of the current local time. Clipboard search
 * matches on type and on a name-or-mobile substring, ignoring case; it skips page times ten
 * matches and keeps up to ten. Tags and uploads are stored only when a folder, appointment or
 * patient id is given.
 */
class SocialActions {
    static final int PAGE_SIZE = 10;

    static void register(final BackendServer s) {
        s.on("get_collaborator_list", r -> BackendServer.ok("", BackendServer.listData("collaborator", where(s, "collaborators", "channel_id", r.str("channel_id")))));
        s.on("send_collaborator_request", r -> {
            JsonObject collaborator = new JsonObject();
            collaborator.addProperty("channel_id", r.str("channel_id"));
            collaborator.addProperty("col_mobile", r.str("col_mobile"));
            // a registered user joins at once; anyone else stays invited
            collaborator.addProperty("col_status", s.find("users", "mobile", r.str("col_mobile")) == null ? "Pending" : "Active");
            collaborator.addProperty("col_role", "USER");
            collaborator.addProperty("col_id", String.valueOf(s.insert("collaborators", collaborator)));
            return BackendServer.ok("Request sent", BackendServer.listData("collaborator", where(s, "collaborators", "channel_id", r.str("channel_id"))));
        });
        s.on("cancel_collaborator_request", r -> {
            for (Iterator<JsonElement> it = s.table("collaborators").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("col_id").getAsString().equals(r.str("col_id"))) {
                    it.remove();
                    return BackendServer.ok("Collaborator removed", null);
                }
            }
            return BackendServer.fail("No such collaborator");
        });
        s.on("change_collaborator_role", r -> {
            JsonObject collaborator = s.find("collaborators", "col_id", r.str("col_id"));
            if (collaborator == null) {
                return BackendServer.fail("No such collaborator");
            }
            collaborator.addProperty("col_role", r.str("role").toUpperCase());
            return BackendServer.ok("Role changed to " + r.str("role"), null);
        });
        s.on("get_chat_user_list", r -> BackendServer.ok("", BackendServer.listData("user_list", where(s, "chat_users", "owner_mobile", r.str("from_mobile")))));
        s.on("get_conference_list", r -> {
            JsonArray upcoming = new JsonArray();
            for (JsonElement e : s.table("conferences")) {
                if (e.getAsJsonObject().get("start_datetime").getAsString().compareTo(LocalDateTime.now().toString()) >= 0) {
                    upcoming.add(e);
                }
            }
            return BackendServer.ok("", BackendServer.listData("conference_list", upcoming));
        });
        s.on("clipboard_search", r -> {
            JsonArray page = new JsonArray();
            int skip = r.num("page") * PAGE_SIZE;
            for (JsonElement e : s.table("clipboard_records")) {
                JsonObject record = e.getAsJsonObject();
                String text = (record.get("name").getAsString() + " " + record.get("mobile").getAsString()).toLowerCase();
                if (record.get("data_type").getAsString().equalsIgnoreCase(r.str("data_type")) && text.contains(r.str("search").toLowerCase())
                        && skip-- <= 0 && page.size() < PAGE_SIZE) {
                    page.add(record);
                }
            }
            return BackendServer.ok("", BackendServer.listData("list", page));
        });
        s.on("clipboard_add_patient", r -> {
            if (r.str("name").isEmpty()) {
                return BackendServer.fail("Enter the patient's name");
            }
            JsonObject patient = r.body.deepCopy();
            patient.addProperty("data_type", "folder");
            patient.addProperty("folder_id", String.valueOf(s.insert("clipboard_records", patient)));
            return BackendServer.ok("Patient added", patient);
        });
        s.on("clipboard_tag_list", r -> {
            JsonArray names = new JsonArray();
            for (JsonElement tag : where(s, "clipboard_tags", "tag_type", r.str("tag_type"))) {
                names.add(tag.getAsJsonObject().get("tag"));
            }
            return BackendServer.ok("", BackendServer.listData("tag_list", names));
        });
        s.on("clipboard_add_tag", r -> {
            if (r.str("tag").isEmpty()) {
                return BackendServer.fail("Enter a tag");
            }
            return patientRecord(s, r, "patient_tags", "Tag added");
        });
        s.on("clipboard_upload", r -> patientRecord(s, r, "clipboard_uploads", "Live notes uploaded"));
        s.on("facebook_token", r -> {
            JsonObject reply = BackendServer.ok("", null);
            for (java.util.Map.Entry<String, JsonElement> link : s.table("social_pages").get(0).getAsJsonObject().entrySet()) {
                reply.add(link.getKey(), link.getValue());
            }
            reply.add("posts", s.table("facebook_posts"));
            return reply;
        });
    }

    /** Stores the request against the live patient, who must have been picked. */
    private static JsonObject patientRecord(BackendServer s, BackendServer.Request r, String table, String message) {
        if (r.str("folder_id").isEmpty() && r.str("appointment_id").isEmpty() && r.str("patient_id").isEmpty()) {
            return BackendServer.fail("Select a patient first");
        }
        s.insert(table, r.body.deepCopy());
        return BackendServer.ok(message, null);
    }

    private static JsonArray where(BackendServer s, String table, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonElement recordValue = e.getAsJsonObject().get(field);
            if (recordValue != null && recordValue.getAsString().equals(value)) {
                rows.add(e);
            }
        }
        return rows;
    }
}
