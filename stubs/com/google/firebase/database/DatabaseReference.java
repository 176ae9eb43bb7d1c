// Stand-in for the Firebase Realtime Database client (not served here): see README.md.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/** A path in the in-memory database; "" is the root and "/" separates nested children. */
public class DatabaseReference {
    private static long lastPushed;

    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        StringBuilder joined = new StringBuilder(this.path);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(key);
            }
        }
        return new DatabaseReference(database, joined.toString());
    }

    /** A child with a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        long key;
        synchronized (DatabaseReference.class) {
            // Keys here are a dash and 19 zero-padded digits of a microsecond clock, unlike
            // Firebase push IDs, which mix a timestamp with random characters.
            lastPushed = key = Math.max(lastPushed + 1, System.currentTimeMillis() * 1000);
        }
        return child(String.format("-%019d", key));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Writes and notifies listeners before returning; Firebase writes asynchronously and returns a
     * Task.
     */
    public void setValue(Object value) {
        database.write(path, toData(value));
    }

    /**
     * The listener gets the current value during this call; Firebase delivers it later on the main
     * thread.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /**
     * Strings, numbers and Booleans are stored as they are; a Map, or an object through its public
     * getters (getCustomers_id is stored as customers_id), becomes a node; an empty node is null.
     */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> children = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(children, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                        && !Modifier.isStatic(getter.getModifiers()) && !name.equals("getClass")) {
                    try {
                        put(children, Character.toLowerCase(name.charAt(3)) + name.substring(4), getter.invoke(value));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Cannot read " + name, e);
                    }
                }
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static void put(Map<String, Object> children, String key, Object value) {
        Object data = toData(value);
        if (data != null) {
            children.put(key, data);
        }
    }
}
