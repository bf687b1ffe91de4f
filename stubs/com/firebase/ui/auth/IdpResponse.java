package com.firebase.ui.auth;

import android.content.Intent;

/** Stand-in for the FirebaseUI sign-in response: the e-mail the stand-in screen signed in with. */
public class IdpResponse {

    private final String email;

    private IdpResponse(String email) {
        this.email = email;
    }

    /** The response carried by {@code data}, or null when there is no data. */
    public static IdpResponse fromResultIntent(Intent data) {
        return data == null ? null : new IdpResponse(data.getStringExtra(SignInActivity.EXTRA_EMAIL));
    }
}
