// Replaces the Firebase Realtime Database reference: a path in the in-memory FirebaseDatabase.
package com.google.firebase.database;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class DatabaseReference {

    private static final Pattern INVALID_KEY = Pattern.compile("[.#$\\[\\]]");

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (INVALID_KEY.matcher(key).find()) {
                throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
            }
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        // Firebase builds push keys from the time and random characters. This stub pads a
        // process-wide counter to 19 digits, which sorts in the same write order.
        return child(String.format("-%019d", ++database.pushCount));
    }

    /** Stores the value's properties here, then tells each listener above of its child's change. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Object stored = DataSnapshot.store(value);
        boolean[] existed = new boolean[path.size()];
        for (int depth = 0; depth < path.size(); depth++) {
            existed[depth] = value(path.subList(0, depth + 1)) != null;
        }

        TreeMap<String, Object> parent = database.root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(parent.get(key) instanceof Map)) {
                parent.put(key, new TreeMap<String, Object>());
            }
            parent = (TreeMap<String, Object>) parent.get(key);
        }
        parent.put(path.get(path.size() - 1), stored);

        // Listeners run here at once on the calling thread, and setValue returns nothing. Firebase
        // returns a Task and posts events to the main thread.
        for (Map.Entry<List<String>, ChildEventListener> listener : new ArrayList<>(database.listeners)) {
            List<String> above = listener.getKey();
            if (path.size() > above.size() && path.subList(0, above.size()).equals(above)) {
                String key = path.get(above.size());
                TreeMap<String, Object> children = (TreeMap<String, Object>) value(above);
                DataSnapshot snapshot = new DataSnapshot(key, children.get(key));
                if (existed[above.size()]) {
                    listener.getValue().onChildChanged(snapshot, children.lowerKey(key));
                } else {
                    listener.getValue().onChildAdded(snapshot, children.lowerKey(key));
                }
            }
        }
    }

    /** Calls onChildAdded for each child there now, then for each change below this path. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        String previous = null;
        for (DataSnapshot child : new DataSnapshot(null, value(path)).getChildren()) {
            listener.onChildAdded(child, previous);
            previous = child.getKey();
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.listeners.removeIf(entry -> entry.getValue() == listener);
    }

    /** What is stored at the given path, or null. */
    private Object value(List<String> at) {
        Object node = database.root;
        for (String key : at) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }
}
