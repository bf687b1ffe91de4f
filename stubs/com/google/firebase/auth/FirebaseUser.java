package com.google.firebase.auth;

import android.net.Uri;

/** Stand-in for a Firebase user: uid, display name, e-mail and phone; never a photo. */
public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final String phone;

    FirebaseUser(String uid, String displayName, String email, String phone) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.phone = phone;
    }

    /** The uid. */
    public String getUid() {
        return uid;
    }

    /** The display name. */
    public String getDisplayName() {
        return displayName;
    }

    /** The e-mail. */
    public String getEmail() {
        return email;
    }

    /** The phone number. */
    public String getPhoneNumber() {
        return phone;
    }

    /** The photo URL: always null here. */
    public Uri getPhotoUrl() {
        return null;
    }
}
