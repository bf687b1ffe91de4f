package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for a Firebase data snapshot: a copy of one node of the in-memory tree, taken at
 * the moment of the read.
 */
public class DataSnapshot {

    private final String key;
    /** The node, or null when it does not exist. */
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** Whether the node exists. */
    public boolean exists() {
        return value != null;
    }

    /** The value: String, Boolean or Double for a leaf, a Map for an object, null when absent. */
    public Object getValue() {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, Object.class);
    }

    /** The children, sorted by key. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            // Plain string order, so "10" sorts before "2"; Firebase puts integer-like keys first,
            // in numeric order.
            Map<String, JsonElement> sorted = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) value).entrySet()) {
                sorted.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, JsonElement> entry : sorted.entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** The node read as {@code type} (via Gson), or null when absent. */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, type);
    }
}
