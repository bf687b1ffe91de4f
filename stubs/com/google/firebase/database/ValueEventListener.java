package com.google.firebase.database;

/** Stand-in for the Firebase listener that receives the data read from a reference. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
