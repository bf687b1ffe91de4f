package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the FirebaseUI sign-in entry point: builds the intent that opens the stand-in
 * {@link SignInActivity}.
 */
public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /** A new sign-in intent builder. */
    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Builder of the sign-in intent. */
    public static class SignInIntentBuilder {

        private int logoResId;

        /** Sets the providers; the stand-in screen offers e-mail sign-in whatever they are. */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            // The list is ignored here, unlike FirebaseUI, which offers one sign-in option per
            // provider given.
            return this;
        }

        /** Sets the logo shown on the sign-in screen. */
        public SignInIntentBuilder setLogo(int logoResId) {
            this.logoResId = logoResId;
            return this;
        }

        /** The intent that opens the sign-in screen. */
        public Intent build() {
            return new Intent(SignInActivity.ACTION).putExtra(SignInActivity.EXTRA_LOGO, logoResId);
        }
    }

    /** A sign-in provider config: just the provider's name. */
    public static class IdpConfig {

        private final String name;

        IdpConfig(String name) {
            this.name = name;
        }

        /** Builder of the e-mail provider config. */
        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        /** Builder of the phone provider config. */
        public static class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig("phone");
            }
        }

        /** Builder of the Google provider config. */
        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }
}
