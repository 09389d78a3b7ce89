/* The backend stand-in's actions for channel posts (detail, views, likes, shares, statistics) and health tips. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Handlers look up posts and health tips in shared tables and change them in place. Counters go up
 * by one, starting from zero when missing. A like is refused when a like row already pairs the
 * item with the user; otherwise the row is stored along with the counter. Detail replies are deep
 * copies in which file keys become addresses under the server's url, plus a like flag for the
 * caller. A share adds to total_share and to each per-app counter that the request marks "Y".
 */
class PostActions {
    private static final String[] COUNTERS = {"total_likes", "total_views", "total_share",
            "share_fb", "share_twitter", "share_gplus", "share_whatsaap", "share_others"};

    static void register(final BackendServer s) {
        s.on("get_doctor_blog_message_detail", r -> {
            JsonObject post = s.find("channel_messages", "msg_id", r.str("message_id"));
            if (post == null || post.get("channel_id").getAsInt() != r.num("channel_id")) {
                return BackendServer.fail("Message not found");
            }
            JsonObject message = post.deepCopy();
            message.addProperty("message_file_url", address(s, post.get("message_file_url").getAsString()));
            JsonArray files = new JsonArray();
            for (JsonElement file : post.has("message_file_array") ? post.getAsJsonArray("message_file_array") : new JsonArray()) {
                files.add(address(s, file.getAsString()));
            }
            message.add("message_file_array", files);
            boolean liked = has(s, "message_likes", "message_id", r.str("message_id"), "user_id", userId(s, r.mobile));
            message.addProperty("like_type", liked ? "LIKE" : "");
            return BackendServer.ok("", wrap("message", message));
        });
        s.on("add_message_action", r -> {
            JsonObject post = s.find("channel_messages", "msg_id", r.str("message_id"));
            if (post == null) {
                return BackendServer.fail("Message not found");
            }
            switch (r.str("action_type")) {
                case "VIEW":
                    count(post, "total_views");
                    break;
                case "LIKE":
                    if (has(s, "message_likes", "message_id", r.str("message_id"), "user_id", r.str("user_id"))) {
                        return BackendServer.fail("Already liked");
                    }
                    JsonObject like = new JsonObject();
                    like.addProperty("message_id", r.str("message_id"));
                    like.addProperty("user_id", r.str("user_id"));
                    s.insert("message_likes", like);
                    count(post, "total_likes");
                    break;
                case "SHARE":
                    count(post, "total_share");
                    for (int i = 3; i < COUNTERS.length; i++) { // the per-app share counters
                        if (r.str(COUNTERS[i]).equals("Y")) {
                            count(post, COUNTERS[i]);
                        }
                    }
                    break;
                default:
                    return BackendServer.fail("Unknown action type");
            }
            return BackendServer.ok("Saved", null);
        });
        s.on("get_messages_static_data", r -> {
            JsonObject post = s.find("channel_messages", "msg_id", r.str("message_id"));
            if (post == null) {
                return BackendServer.fail("Message not found");
            }
            JsonObject statics = new JsonObject();
            for (String counter : COUNTERS) {
                statics.addProperty(counter, post.has(counter) ? post.get(counter).getAsInt() : 0);
            }
            return BackendServer.ok("", wrap("message", statics));
        });
        s.on("get_health_tip_detail", r -> {
            JsonObject tip = s.find("health_tips", "id", r.str("health_tip_id"));
            if (tip == null) {
                return BackendServer.fail("Health tip not found");
            }
            JsonObject detail = tip.deepCopy();
            detail.addProperty("image", address(s, tip.get("image").getAsString()));
            detail.addProperty("is_liked", has(s, "health_tip_likes", "page_id", r.str("health_tip_id"), "mobile", r.str("mobile")) ? "TRUE" : "FALSE");
            return BackendServer.ok("", wrap("health_detail", detail));
        });
        s.on("update_doc_cms_view_count", r -> countTip(s, r, "view_count"));
        s.on("update_doc_cms_share_count", r -> countTip(s, r, "total_share_count"));
        s.on("update_doc_cms_like", r -> {
            if (has(s, "health_tip_likes", "page_id", r.str("page_id"), "mobile", r.str("mobile"))) {
                return BackendServer.fail("Already liked");
            }
            JsonObject reply = countTip(s, r, "like_count");
            if (reply.get("status").getAsString().equals("1")) {
                JsonObject like = new JsonObject();
                like.addProperty("page_id", r.str("page_id"));
                like.addProperty("mobile", r.str("mobile"));
                s.insert("health_tip_likes", like);
            }
            return reply;
        });
    }

    private static JsonObject countTip(BackendServer s, BackendServer.Request r, String counter) {
        JsonObject tip = s.find("health_tips", "id", r.str("page_id"));
        if (tip == null) {
            return BackendServer.fail("Health tip not found");
        }
        count(tip, counter);
        return BackendServer.ok("Saved", null);
    }

    private static void count(JsonObject record, String counter) {
        record.addProperty(counter, (record.has(counter) ? record.get(counter).getAsInt() : 0) + 1);
    }

    /** Whether the table has a record with both values. */
    private static boolean has(BackendServer s, String table, String field1, String value1, String field2, String value2) {
        for (JsonElement e : s.table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (record.get(field1).getAsString().equals(value1) && record.get(field2).getAsString().equals(value2)) {
                return true;
            }
        }
        return false;
    }

    private static String userId(BackendServer s, String mobile) {
        JsonObject user = s.find("users", "mobile", mobile);
        return user == null ? "" : user.get("user_id").getAsString();
    }

    /** A stored file's bucket/key as the address it is fetched from; an empty name stays empty. */
    private static String address(BackendServer s, String key) {
        return key.isEmpty() ? "" : s.url() + "/" + key;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(name, value);
        return data;
    }
}
