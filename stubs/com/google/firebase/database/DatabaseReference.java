package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for a Firebase Realtime Database reference: a path into the one in-memory tree held
 * by {@link FirebaseDatabase}. Writes complete at once; reads deliver a copy of the node on the
 * main looper.
 */
public class DatabaseReference {

    /** Source of push keys: unique and rising in string order. */
    private static final AtomicLong PUSH_COUNTER = new AtomicLong(System.currentTimeMillis() * 1000);

    private final JsonObject root;
    private final List<String> path;

    DatabaseReference(JsonObject root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    /** The reference at {@code path} below this one; the path may hold '/' separated segments. */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(root, childPath);
    }

    /** Push: a child with a new, unique key that sorts after every key made before it. */
    public DatabaseReference push() {
        return child("-" + String.format("%019d", PUSH_COUNTER.incrementAndGet()));
    }

    /**
     * Sets the value of this node: the value becomes a plain tree (via Gson), null removes the
     * node, missing parents are created and objects left without children disappear.
     */
    public Task<Void> setValue(Object value) {
        JsonElement tree = value == null ? null : prune(FirebaseDatabase.GSON.toJsonTree(value));
        synchronized (root) {
            write(tree);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Reads the node once; the listener gets the snapshot on the main looper. */
    public void a(ValueEventListener listener) {
        readOnce(listener);
    }

    /** Reads the node once, the same as {@link #a(ValueEventListener)}. */
    public void b(ValueEventListener listener) {
        readOnce(listener);
    }

    private void readOnce(final ValueEventListener listener) {
        JsonElement value;
        synchronized (root) {
            JsonElement node = root;
            for (String segment : path) {
                node = node instanceof JsonObject ? ((JsonObject) node).get(segment) : null;
            }
            value = node == null ? null : node.deepCopy();
        }
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        final DataSnapshot snapshot = new DataSnapshot(key, value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** Puts {@code tree} at this path, or removes the node when it is null. */
    private void write(JsonElement tree) {
        if (path.isEmpty()) {
            for (String key : new ArrayList<>(root.keySet())) {
                root.remove(key);
            }
            // A non-object value at the root is dropped here, whereas Firebase stores it as the
            // root's value.
            if (tree instanceof JsonObject) {
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) tree).entrySet()) {
                    root.add(entry.getKey(), entry.getValue());
                }
            }
            return;
        }
        // chain.get(i) is the object at the first i segments of the path.
        List<JsonObject> chain = new ArrayList<>();
        chain.add(root);
        JsonObject node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            JsonElement next = node.get(path.get(i));
            if (!(next instanceof JsonObject)) {
                if (tree == null) {
                    return;
                }
                next = new JsonObject();
                node.add(path.get(i), next);
            }
            node = (JsonObject) next;
            chain.add(node);
        }
        String last = path.get(path.size() - 1);
        if (tree != null) {
            node.add(last, tree);
            return;
        }
        node.remove(last);
        for (int i = chain.size() - 1; i > 0 && chain.get(i).size() == 0; i--) {
            chain.get(i - 1).remove(path.get(i - 1));
        }
    }

    /** Drops nulls and empty objects from {@code element}; returns null when nothing is left. */
    private static JsonElement prune(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = element.getAsJsonObject();
        for (String key : new ArrayList<>(object.keySet())) {
            JsonElement child = prune(object.get(key));
            if (child == null) {
                object.remove(key);
            }
        }
        return object.size() == 0 ? null : object;
    }
}
