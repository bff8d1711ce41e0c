// Replaces the Firebase Realtime Database client and its server, which can't be had here: one
// in-memory database for the whole process, holding what the app writes as nested maps.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final TreeMap<String, Object> root = new TreeMap<>();
    final List<Map.Entry<List<String>, ChildEventListener>> listeners = new ArrayList<>();
    long pushCount;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
