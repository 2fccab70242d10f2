/*
 * Stand-in for Firebase Realtime Database's reference (Google's, which cannot be had here): a path
 * in the in-process tree of FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {

    private static final AtomicLong lastKey = new AtomicLong();
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * A new child under a key that sorts after every key pushed before it.
     */
    public DatabaseReference push() {
        long key = lastKey.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        return new DatabaseReference(database, path + "/-" + Long.toString(key, 36));
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
