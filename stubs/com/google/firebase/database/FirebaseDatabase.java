/*
 * Stand-in for Firebase Realtime Database (Google's service, which cannot be had here): a small
 * tree kept in this process. It stores what is set under a path and answers each listener on the
 * main thread with the data under its path, at once and after every change there.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * This stub does not check the path's characters, unlike the real library, which throws on a
     * path holding '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path.replaceAll("^/+|/+$", ""));
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        for (Map.Entry<ValueEventListener, String> entry : listeners.entrySet()) {
            String watched = entry.getValue();
            if ((path + "/").startsWith(watched + "/") || (watched + "/").startsWith(path + "/")) {
                answer(entry.getKey(), watched);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        answer(listener, path);
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void answer(ValueEventListener listener, String path) {
        mainThread.post(() -> {
            DataSnapshot snapshot;
            synchronized (this) {
                if (!listeners.containsKey(listener)) {
                    return;
                }
                snapshot = new DataSnapshot(read(path));
            }
            // In this stub only onDataChange is ever called. The real database also calls
            // onCancelled when a read is refused, for example by its security rules.
            listener.onDataChange(snapshot);
        });
    }

    private Object read(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }
}
