// Stand-in for the Firebase Realtime Database client (not served here): see README.md.
package com.google.firebase.database;

/** The value at one path, as it was when the snapshot was taken. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.find(value, path));
    }

    /** Null where nothing is stored, the value of a leaf, or a Map of a node's children. */
    public Object getValue() {
        return value;
    }
}
