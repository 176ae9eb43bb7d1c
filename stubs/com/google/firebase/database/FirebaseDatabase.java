// Stand-in for the Firebase Realtime Database client (not served here): see README.md.
// One tree of data per running app, kept in memory.
package com.google.firebase.database;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    // Null, a leaf (String, number or Boolean), or a Map of children that is never empty.
    private Object root;
    private final List<SimpleEntry<String, ValueEventListener>> listeners = new ArrayList<>();

    /**
     * Always returns the one in-memory tree; Firebase needs an initialized FirebaseApp and syncs
     * with a server.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * Paths are not checked here, while Firebase rejects keys containing '.', '#', '$', '[' or
     * ']'.
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The value below node at the given path, or null. */
    static Object find(Object node, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        return node;
    }

    synchronized DataSnapshot snapshot(String path) {
        return new DataSnapshot(copy(find(root, path)));
    }

    /** Stores data (null, a leaf, or a non-empty Map) at path, then tells the listeners it touches. */
    void write(String path, Object data) {
        List<SimpleEntry<String, ValueEventListener>> touched = new ArrayList<>();
        synchronized (this) {
            root = path.isEmpty() ? data : set(root, path.split("/"), 0, data);
            for (SimpleEntry<String, ValueEventListener> listener : listeners) {
                String other = listener.getKey();
                if (path.isEmpty() || other.isEmpty() || path.equals(other)
                        || path.startsWith(other + "/") || other.startsWith(path + "/")) {
                    touched.add(listener);
                }
            }
        }
        for (SimpleEntry<String, ValueEventListener> listener : touched) {
            // Listeners run on the writing thread right after the write, unlike Firebase, which
            // calls them on the main thread.
            listener.getValue().onDataChange(snapshot(listener.getKey()));
        }
    }

    void listen(String path, ValueEventListener listener) {
        synchronized (this) {
            listeners.add(new SimpleEntry<>(path, listener));
        }
        listener.onDataChange(snapshot(path));
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.remove(new SimpleEntry<>(path, listener));
    }

    /** Sets keys[from..] below node to data; returns the node, or null once it holds nothing. */
    private static Object set(Object node, String[] keys, int from, Object data) {
        Map<String, Object> children = node instanceof Map ? castMap(node) : new TreeMap<>();
        Object value = from + 1 < keys.length ? set(children.get(keys[from]), keys, from + 1, data) : data;
        if (value == null) {
            children.remove(keys[from]);
        } else {
            children.put(keys[from], value);
        }
        return children.isEmpty() ? null : children;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : castMap(value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }
}
