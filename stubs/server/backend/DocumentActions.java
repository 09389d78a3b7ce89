/*
 * The backend stand-in's actions for medical records: folders, the files and memos in them, what
 * their owners share with whom, and the subscribers a doctor may share with.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.function.Predicate;

class DocumentActions {
    /** Lists are sent a page (the "offset" index) of this many rows at a time. */
    private static final int PAGE = 20;

    static void register(final BackendServer s) {
        // The seeded files' stored objects (base64), so that they can be downloaded.
        for (JsonElement object : s.table("s3_objects")) {
            s.putObject(object.getAsJsonObject().get("key").getAsString(), Base64.getDecoder().decode(object.getAsJsonObject().get("base64").getAsString()));
        }
        s.on("get_my_folder_list", r -> folders(s, r, f -> f.get("mobile").getAsString().equals(r.mobile)));
        s.on("get_shared_folder_list", r -> folders(s, r, f -> sharedWith(s, r.mobile, "FOLDER", f)));
        s.on("get_shared_file_list", r -> files(s, r, f -> sharedWith(s, r.mobile, "FILE", f)));
        s.on("get_folder_file_list", r -> files(s, r, f -> f.get("folder_id").getAsInt() == r.num("drive_folder_id")));
        s.on("rename_folder", r -> {
            JsonObject folder = ownFolder(s, r);
            if (folder == null || r.str("folder_name").isEmpty()) {
                return BackendServer.fail(folder == null ? "Folder not found" : "Please Enter Folder Name");
            }
            folder.addProperty("folder_name", r.str("folder_name"));
            folder.addProperty("description", r.str("description"));
            return BackendServer.ok("Folder renamed", null);
        });
        s.on("delete_folder", r -> {
            JsonObject folder = ownFolder(s, r);
            if (folder == null) {
                return BackendServer.fail("Folder not found");
            }
            int id = folder.get("id").getAsInt();
            for (JsonElement file : s.table("drive_files")) {
                if (file.getAsJsonObject().get("folder_id").getAsInt() == id) {
                    unshare(s, "FILE", file.getAsJsonObject().get("id").getAsInt());
                }
            }
            s.table("drive_files").asList().removeIf(file -> file.getAsJsonObject().get("folder_id").getAsInt() == id);
            unshare(s, "FOLDER", id);
            s.table("folders").remove(folder);
            return BackendServer.ok("Folder deleted", null);
        });
        s.on("add_file_to_folder_permission", r -> {
            JsonObject folder = ownFolder(s, r);
            if (folder == null) {
                return BackendServer.fail("Folder not found");
            }
            folder.addProperty("allow_add_file", r.str("status"));
            return BackendServer.ok("Permission saved", null);
        });
        s.on("add_share", r -> {
            String type = r.str("shared_object");
            int id = type.equals("FOLDER") ? r.num("drive_folder_id") : r.num("drive_file_id");
            JsonElement with = r.body.get("share_with_mobile");
            if (s.find(type.equals("FOLDER") ? "folders" : "drive_files", "id", String.valueOf(id)) == null) {
                return BackendServer.fail("Nothing to share");
            } else if (with == null || !with.isJsonArray() || with.getAsJsonArray().size() == 0) {
                return BackendServer.fail("Choose whom to share with");
            }
            for (JsonElement subscriber : with.getAsJsonArray()) {
                JsonObject share = new JsonObject();
                share.addProperty("shared_object", type);
                share.addProperty("object_id", id);
                share.addProperty("from_mobile", r.str("share_from_mobile"));
                share.add("with_mobile", subscriber.getAsJsonObject().get("mobile"));
                share.addProperty("channel_id", r.num("channel_id"));
                s.insert("shares", share);
            }
            return BackendServer.ok(type.equals("FOLDER") ? "Folder Shared Successfully" : "File Shared Successfully", null);
        });
        s.on("delete_file", r -> {
            JsonObject file = s.find("drive_files", "id", r.str("drive_file_id"));
            JsonObject folder = file == null ? null : s.find("folders", "id", file.get("folder_id").getAsString());
            if (file == null || !(file.get("mobile").getAsString().equals(r.mobile) || folder.get("mobile").getAsString().equals(r.mobile))) {
                return BackendServer.fail("File not found");
            }
            s.table("drive_files").remove(file);
            unshare(s, "FILE", file.get("id").getAsInt());
            return BackendServer.ok("File deleted", null);
        });
        // drive_share_id is the id of the file a row shows: the caller's shares of that file, made or received, end.
        s.on("delete_share", r -> s.table("shares").asList().removeIf(e -> {
            JsonObject share = e.getAsJsonObject();
            return share.get("shared_object").getAsString().equals("FILE") && share.get("object_id").getAsInt() == r.num("drive_share_id")
                    && (share.get("from_mobile").getAsString().equals(r.mobile) || isMobile(share.get("with_mobile").getAsString(), r.mobile));
        }) ? BackendServer.ok("File unshared", null) : BackendServer.fail("No share found"));
        s.on("get_folder_share_mobile", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("shares")) {
                JsonObject share = e.getAsJsonObject();
                if (share.get("shared_object").getAsString().equals("FOLDER") && share.get("object_id").getAsInt() == r.num("drive_folder_id")) {
                    JsonObject row = new JsonObject();
                    row.add("id", share.get("id"));
                    row.add("mobile", share.get("with_mobile"));
                    row.addProperty("username", "");
                    for (JsonElement user : s.table("users")) {
                        if (isMobile(share.get("with_mobile").getAsString(), user.getAsJsonObject().get("mobile").getAsString())) {
                            row.add("username", user.getAsJsonObject().get("username"));
                        }
                    }
                    list.add(row);
                }
            }
            return list.size() == 0 ? BackendServer.fail("This folder is not shared with anyone")
                    : BackendServer.ok("", BackendServer.listData("subscriber_list", list));
        });
        s.on("get_subscriber_list_for_dropdown", r -> {
            JsonArray list = new JsonArray();
            String search = r.str("search").toLowerCase();
            for (JsonElement e : s.table("subscribers")) {
                JsonObject subscriber = e.getAsJsonObject();
                if (subscriber.get("doctor_mobile").getAsString().equals(r.mobile) && (subscriber.get("username").getAsString().toLowerCase().contains(search)
                        || subscriber.get("mobile").getAsString().contains(search))) {
                    list.add(subscriber);
                }
            }
            return BackendServer.ok("", BackendServer.listData("subscriber_list", page(list, r.num("offset"))));
        });
    }

    /** The caller's folder named by drive_folder_id, or null. */
    private static JsonObject ownFolder(BackendServer s, BackendServer.Request r) {
        JsonObject folder = s.find("folders", "id", r.str("drive_folder_id"));
        return folder != null && folder.get("mobile").getAsString().equals(r.mobile) ? folder : null;
    }

    /** A mobile as shared ("+91" and ten digits, or as a contact spells it) is the user's when its digits end in the user's number. */
    private static boolean isMobile(String shared, String user) {
        return !user.isEmpty() && shared.replaceAll("[^0-9]", "").endsWith(user);
    }

    private static boolean sharedWith(BackendServer s, String mobile, String type, JsonObject record) {
        for (JsonElement e : s.table("shares")) {
            JsonObject share = e.getAsJsonObject();
            if (share.get("shared_object").getAsString().equals(type) && share.get("object_id").getAsInt() == record.get("id").getAsInt()
                    && isMobile(share.get("with_mobile").getAsString(), mobile)) {
                return true;
            }
        }
        return false;
    }

    private static void unshare(BackendServer s, String type, int id) {
        s.table("shares").asList().removeIf(e -> e.getAsJsonObject().get("shared_object").getAsString().equals(type)
                && e.getAsJsonObject().get("object_id").getAsInt() == id);
    }

    private static boolean matches(JsonObject record, String field, BackendServer.Request r) {
        return record.get(field).getAsString().toLowerCase().contains(r.str("search").toLowerCase());
    }

    /** The folders that pass and match the search, with their counts and the caller's ownership. */
    private static JsonObject folders(BackendServer s, BackendServer.Request r, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("folders")) {
            JsonObject folder = e.getAsJsonObject();
            if (filter.test(folder) && matches(folder, "folder_name", r)) {
                JsonObject row = folder.deepCopy();
                int files = 0, memos = 0, shares = 0;
                for (JsonElement file : s.table("drive_files")) {
                    if (file.getAsJsonObject().get("folder_id").getAsInt() == folder.get("id").getAsInt()) {
                        files += file.getAsJsonObject().get("listing_type").getAsString().equals("MEMO") ? 0 : 1;
                        memos += file.getAsJsonObject().get("listing_type").getAsString().equals("MEMO") ? 1 : 0;
                    }
                }
                for (JsonElement share : s.table("shares")) {
                    shares += share.getAsJsonObject().get("shared_object").getAsString().equals("FOLDER")
                            && share.getAsJsonObject().get("object_id").getAsInt() == folder.get("id").getAsInt() ? 1 : 0;
                }
                row.addProperty("total_file_count", String.valueOf(files));
                row.addProperty("total_memo_count", String.valueOf(memos));
                row.addProperty("is_folder_shared", shares > 0 ? "YES" : "NO");
                row.addProperty("total_shared", String.valueOf(shares));
                row.addProperty("is_owner", folder.get("mobile").getAsString().equals(r.mobile) ? "YES" : "NO");
                list.add(row);
            }
        }
        return BackendServer.ok("", BackendServer.listData("folder_list", page(list, r.num("offset"))));
    }

    /** The files and memos that pass and match the search, each with the address of its stored object. */
    private static JsonObject files(BackendServer s, BackendServer.Request r, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("drive_files")) {
            JsonObject file = e.getAsJsonObject();
            if (filter.test(file) && (matches(file, "file_name", r) || matches(file, "memo_text", r))) {
                JsonObject row = file.deepCopy();
                String key = file.get("download_key").getAsString();
                row.addProperty("file_path", key.isEmpty() ? "" : s.url() + "/example-bucket/" + key);
                row.addProperty("is_owner", file.get("mobile").getAsString().equals(r.mobile) ? "YES" : "NO");
                list.add(row);
            }
        }
        return BackendServer.ok("", BackendServer.listData("file_list", page(list, r.num("offset"))));
    }

    private static JsonArray page(JsonArray list, int offset) {
        JsonArray page = new JsonArray();
        for (int i = offset * PAGE; i < Math.min(list.size(), (offset + 1) * PAGE); i++) {
            page.add(list.get(i));
        }
        return page;
    }
}
