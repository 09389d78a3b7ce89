/* Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a path in the in-memory tree. */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path.replaceAll("^/+|/+$", ""));
    }

    static JsonElement find(JsonElement node, String path) {
        if (path == null || path.isEmpty()) {
            return node;
        }
        for (String part : path.split("/")) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(part);
        }
        return node;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String childPath) {
        // No path check here, unlike Firebase, which throws on '.', '#', '$', '[' or ']'.
        return new DatabaseReference(database, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    public DatabaseReference push() {
        return child(System.currentTimeMillis() + "-" + UUID.randomUUID().toString().substring(0, 8));
    }

    public void setValue(Object value) {
        synchronized (database) {
            JsonObject parent = database.root;
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                JsonElement next = parent.get(parts[i]);
                if (next == null || !next.isJsonObject()) {
                    if (value == null) {
                        return;
                    }
                    next = new JsonObject();
                    parent.add(parts[i], next);
                }
                parent = next.getAsJsonObject();
            }
            String key = parts[parts.length - 1];
            if (value == null) {
                // An emptied parent stays as an empty object here, whereas Firebase drops empty
                // nodes.
                parent.remove(key);
            } else {
                parent.add(key, new Gson().toJsonTree(value));
            }
        }
        changed(path);
    }

    public void removeValue() {
        setValue(null);
    }
}
