/* The backend stand-in's actions for consent templates, child growth and contact messages. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ConsentActions {

    static void register(final BackendServer s) {
        s.on("get_consent_template_list", r -> {
            // pages of 20 of the caller's templates; offset is the page number
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.table("consent_templates")) {
                if (e.getAsJsonObject().get("owner_mobile").getAsString().equals(r.mobile)) {
                    JsonObject template = e.getAsJsonObject().deepCopy();
                    template.add("consent_id", template.get("id"));
                    mine.add(template);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = r.num("offset") * 20; i < Math.min(mine.size(), r.num("offset") * 20 + 20); i++) {
                page.add(mine.get(i));
            }
            return BackendServer.ok("", BackendServer.listData("template_list", page));
        });
        s.on("add_consent_template", r -> {
            JsonObject template = new JsonObject();
            template.addProperty("consent_title", r.str("consent_title"));
            template.addProperty("consent_message", r.str("consent_message"));
            template.addProperty("consent_date", java.time.LocalDate.now().toString());
            template.addProperty("owner_mobile", r.mobile);
            s.insert("consent_templates", template);
            return BackendServer.ok("Template added", null);
        });
        s.on("update_consent_template", r -> {
            JsonObject template = s.find("consent_templates", "id", r.str("consent_template_id"));
            if (template == null) {
                return BackendServer.fail("Template not found");
            }
            template.addProperty("consent_title", r.str("consent_title"));
            template.addProperty("consent_message", r.str("consent_message"));
            return BackendServer.ok("Template updated", null);
        });
        s.on("delete_consent_template", r -> {
            JsonObject template = s.find("consent_templates", "id", r.str("consent_template_id"));
            return template != null && s.table("consent_templates").remove(template)
                    ? BackendServer.ok("Template deleted", null) : BackendServer.fail("Template not found");
        });
        s.on("send_consent", r -> {
            JsonObject template = s.find("consent_templates", "id", r.str("consent_template_id"));
            if (template == null) {
                return BackendServer.fail("Template not found");
            }
            JsonObject consent = template.deepCopy();
            consent.remove("id");
            consent.addProperty("receiver_mobile", r.str("receiver_mobile"));
            consent.addProperty("sender_mobile", r.mobile);
            s.insert("sent_consents", consent);
            return BackendServer.ok("Consent sent", null);
        });
        s.on("add_child_growth", r -> {
            if (s.find("children", "id", r.str("child_id")) == null) {
                return BackendServer.fail("Child not found");
            }
            JsonObject growth = new JsonObject();
            for (String key : new String[]{"child_id", "date", "weight", "height", "head_circumference"}) {
                growth.addProperty(key, r.str(key));
            }
            s.table("child_growth").add(growth);
            return BackendServer.ok("Growth added", null);
        });
        s.on("get_graph_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("child_growth")) {
                if (e.getAsJsonObject().get("child_id").getAsString().equals(r.str("child_id"))) {
                    list.add(e);
                }
            }
            return BackendServer.ok("", BackendServer.listData("graph_list", list));
        });
        s.on("contact_us", r -> {
            s.table("contact_messages").add(r.body.deepCopy());
            return BackendServer.ok("Thank you, we will get back to you soon", null);
        });
    }
}
