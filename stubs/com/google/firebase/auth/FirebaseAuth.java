package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication (a sign-in service that can't be had here): it only
 * remembers, process-wide, who signed in on the stand-in sign-in screen.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private static FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Signs in the user with this e-mail and makes it the current user. The uid is the same for
     * the same e-mail every time; the display name is the part before '@'.
     */
    public FirebaseUser signIn(String email) {
        // Derived from the e-mail alone, unlike Firebase, where the service assigns the uid.
        String uid = "uid" + UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        int at = email.indexOf('@');
        String name = at < 0 ? email : email.substring(0, at);
        currentUser = new FirebaseUser(uid, name, email, "");
        return currentUser;
    }
}
