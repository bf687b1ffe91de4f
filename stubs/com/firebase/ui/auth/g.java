package com.firebase.ui.auth;

import android.content.Intent;

/** Stand-in for the FirebaseUI sign-in response: the e-mail the stand-in screen signed in with. */
public class g {

    private final String email;

    private g(String email) {
        this.email = email;
    }

    /** The response carried by {@code data}, or null when there is no data. */
    public static g a(Intent data) {
        return data == null ? null : new g(data.getStringExtra(SignInActivity.EXTRA_EMAIL));
    }
}
