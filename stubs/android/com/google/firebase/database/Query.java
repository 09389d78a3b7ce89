/*
 * Stand-in for Firebase's Query (see FirebaseDatabase): a node's children, optionally filtered by
 * one child's value and cut to the last few; listeners hear every later change of the tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    static final List<Object[]> LISTENERS = new ArrayList<>();

    final FirebaseDatabase database;
    final String path;
    String orderBy;
    String equalTo;
    int limitToLast;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(database, path);
        query.orderBy = orderBy;
        query.equalTo = equalTo;
        query.limitToLast = limitToLast;
        return query;
    }

    public Query orderByChild(String child) {
        Query query = copy();
        query.orderBy = child;
        return query;
    }

    public Query equalTo(String value) {
        Query query = copy();
        query.equalTo = value;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        query.limitToLast = limit;
        return query;
    }

    DataSnapshot snapshot() {
        DatabaseReference ref = new DatabaseReference(database, path);
        JsonElement node;
        synchronized (database) {
            node = DatabaseReference.find(database.root, path);
            node = node == null ? null : node.deepCopy();
        }
        if (node != null && node.isJsonObject() && (equalTo != null || limitToLast > 0)) {
            List<Map.Entry<String, JsonElement>> kept = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                JsonElement field = DatabaseReference.find(entry.getValue(), orderBy);
                // Numbers match their string form here, while Firebase's equalTo(String) matches
                // only string values.
                if (equalTo == null || (field != null && field.isJsonPrimitive() && equalTo.equals(field.getAsString()))) {
                    kept.add(entry);
                }
            }
            // Keeps the last entries in insertion order, unlike Firebase, which first sorts by the
            // orderBy child.
            if (limitToLast > 0 && kept.size() > limitToLast) {
                kept = kept.subList(kept.size() - limitToLast, kept.size());
            }
            JsonObject filtered = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : kept) {
                filtered.add(entry.getKey(), entry.getValue());
            }
            node = filtered;
        }
        return new DataSnapshot(ref, node);
    }

    private static void deliver(final Query query, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(query.snapshot());
            }
        });
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(new Object[]{this, listener});
        }
        deliver(this, listener);
        return listener;
    }

    /**
     * Drops this listener from every query, unlike Firebase, which removes it only from this one.
     */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (LISTENERS) {
            for (int i = LISTENERS.size() - 1; i >= 0; i--) {
                if (LISTENERS.get(i)[1] == listener) {
                    LISTENERS.remove(i);
                }
            }
        }
    }

    static void changed(String changedPath) {
        List<Object[]> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (Object[] entry : listeners) {
            Query query = (Query) entry[0];
            // Fires on any overlapping write even if this query's data is unchanged, while
            // Firebase fires only on a change.
            if (changedPath.startsWith(query.path) || query.path.startsWith(changedPath)) {
                deliver(query, (ValueEventListener) entry[1]);
            }
        }
    }
}
