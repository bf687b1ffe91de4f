package com.google.firebase.database;

/** Stand-in for a Firebase database error: just a message. */
public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    /** The message. */
    public String getMessage() {
        return message;
    }
}
