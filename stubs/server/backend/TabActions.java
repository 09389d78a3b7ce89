/*
 * The backend stand-in's actions for the tab's prescription templates: the steps of a category
 * (each named after its sub-category), their tags, and the templates saved from selected tags.
 * The tab's documents are the medical records' (DocumentActions); the tab downloads them from the
 * "selnero" bucket, whose seeded objects are in seed/tab.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Handlers keep the tab's steps, tags and templates in shared tables. A category's steps are shown
 * with their sub-category's name and their tags, each tag marked unselected, and key_list gathers
 * every distinct tag name once. Managing a step or tag branches on action_type: ADD inserts,
 * UPDATE renames and other types delete, and deleting a step also drops its tags. Adding tags
 * splits tag_name on commas, inserts one row per name and replies with the new ids in the same
 * order. A template stores the inner template_array parsed from the request's text.
 */
class TabActions {

    static void register(final BackendServer s) {
        s.on("tab_get_category_steps", r -> {
            JsonArray steps = new JsonArray(), keys = new JsonArray();
            for (JsonElement e : s.table("tab_steps")) {
                if (e.getAsJsonObject().get("category_id").getAsString().equals(r.str("category_id"))) {
                    JsonObject step = step(s, e.getAsJsonObject());
                    for (JsonElement tag : step.getAsJsonArray("tags_list")) {
                        if (!keys.contains(tag.getAsJsonObject().get("tag_name"))) {
                            keys.add(tag.getAsJsonObject().get("tag_name"));
                        }
                    }
                    steps.add(step);
                }
            }
            JsonObject data = BackendServer.listData("step_list", steps);
            data.add("key_list", keys);
            return BackendServer.ok("", data);
        });
        // step_title: the new title (ADD, UPDATE); the reply to ADD carries the new step as a list row.
        s.on("tab_mangage_step", r -> {
            String type = r.str("action_type");
            JsonObject step = s.find("tab_steps", "id", r.str("step_id"));
            if (!type.equals("ADD") && step == null) {
                return BackendServer.fail("Step not found");
            } else if (!type.equals("DELETE") && r.str("step_title").trim().isEmpty()) {
                return BackendServer.fail("Please Enter Step Name");
            } else if (type.equals("ADD")) {
                step = new JsonObject();
                step.addProperty("category_id", r.str("category_id"));
                step.addProperty("sub_category_id", r.str("sub_category_id"));
                step.addProperty("step_title", r.str("step_title"));
                step.addProperty("step_status", "ACTIVE");
                s.insert("tab_steps", step);
                return BackendServer.ok("Step added", step(s, step));
            } else if (type.equals("UPDATE")) {
                step.addProperty("step_title", r.str("step_title"));
                return BackendServer.ok("Step renamed", null);
            }
            s.table("tab_steps").remove(step);
            s.table("tab_tags").asList().removeIf(tag -> tag.getAsJsonObject().get("step_id").getAsString().equals(r.str("step_id")));
            return BackendServer.ok("Step deleted", null);
        });
        // tag_name: the names to add, comma-separated (ADD), or the new name (UPDATE); the reply to ADD
        // names the new tags' ids in "tag_id", comma-separated in the same order.
        s.on("tab_manage_step_tag", r -> {
            String type = r.str("action_type");
            JsonObject tag = s.find("tab_tags", "id", r.str("tag_id"));
            if (type.equals("ADD") ? s.find("tab_steps", "id", r.str("step_id")) == null : tag == null) {
                return BackendServer.fail(type.equals("ADD") ? "Step not found" : "Tag not found");
            } else if (!type.equals("DELETE") && r.str("tag_name").trim().isEmpty()) {
                return BackendServer.fail("Please Enter Tag Name");
            } else if (type.equals("ADD")) {
                List<String> ids = new ArrayList<>();
                for (String name : r.str("tag_name").split(",")) {
                    JsonObject added = new JsonObject();
                    added.addProperty("step_id", r.str("step_id"));
                    added.addProperty("tag_name", name);
                    ids.add(String.valueOf(s.insert("tab_tags", added)));
                }
                JsonObject reply = BackendServer.ok(ids.size() > 1 ? "Tags added" : "Tag added", null);
                reply.addProperty("tag_id", String.join(",", ids));
                return reply;
            } else if (type.equals("UPDATE")) {
                tag.addProperty("tag_name", r.str("tag_name"));
                return BackendServer.ok("Tag renamed", null);
            }
            s.table("tab_tags").remove(tag);
            return BackendServer.ok("Tag deleted", null);
        });
        // template_array: {"template_array": [{step_id, step_title, selected_tag: [{tag_id, template_id, tag_title}]}]} as text.
        s.on("tab_add_template", r -> {
            if (r.str("template_name").trim().isEmpty()) {
                return BackendServer.fail("Please Enter Template Name");
            }
            JsonObject template = new JsonObject();
            template.addProperty("template_name", r.str("template_name"));
            template.addProperty("mobile", r.mobile);
            template.addProperty("category_id", r.str("category_id"));
            template.addProperty("sub_category_id", r.str("sub_category_id"));
            template.add("template_array", JsonParser.parseString(r.str("template_array")).getAsJsonObject().get("template_array"));
            s.insert("tab_templates", template);
            return BackendServer.ok("Template saved", null);
        });
    }

    /** A step as listed: its id, title, status, its sub-category's name and its tags. */
    private static JsonObject step(BackendServer s, JsonObject step) {
        JsonObject row = new JsonObject();
        row.add("step_id", step.get("id"));
        row.add("step_title", step.get("step_title"));
        row.add("step_status", step.get("step_status"));
        JsonObject category = s.find("tab_categories", "id", step.get("sub_category_id").getAsString());
        row.addProperty("catg_name", category == null ? "" : category.get("catg_name").getAsString());
        JsonArray tags = new JsonArray();
        for (JsonElement e : s.table("tab_tags")) {
            if (e.getAsJsonObject().get("step_id").getAsString().equals(step.get("id").getAsString())) {
                JsonObject tag = new JsonObject();
                tag.add("tag_id", e.getAsJsonObject().get("id"));
                tag.add("tag_name", e.getAsJsonObject().get("tag_name"));
                tag.addProperty("is_selected", "NO");
                tags.add(tag);
            }
        }
        row.add("tags_list", tags);
        return row;
    }
}
