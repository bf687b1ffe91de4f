package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * Stand-in for the Firebase Realtime Database (a server that can't be had here): a small
 * in-memory tree, one per process, that {@link DatabaseReference}s point into.
 */
public class FirebaseDatabase {

    static final Gson GSON = new Gson();

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The whole tree; every access is synchronized on it. */
    final JsonObject root = new JsonObject();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(root, Collections.<String>emptyList());
    }
}
