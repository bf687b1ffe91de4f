package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the FirebaseUI sign-in entry point: builds the intent that opens the stand-in
 * {@link SignInActivity}.
 */
public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 d() {
        return INSTANCE;
    }

    /** A new sign-in intent builder. */
    public e_2 a() {
        return new e_2();
    }

    /** Builder of the sign-in intent. */
    public static class e_2 {

        private int logoResId;

        /** Sets the providers; the stand-in screen offers e-mail sign-in whatever they are. */
        public e_2 a(List<d_2> providers) {
            return this;
        }

        /** Sets the logo shown on the sign-in screen. */
        public e_2 a(int logoResId) {
            this.logoResId = logoResId;
            return this;
        }

        /** The intent that opens the sign-in screen. */
        public Intent a() {
            return new Intent(SignInActivity.ACTION).putExtra(SignInActivity.EXTRA_LOGO, logoResId);
        }
    }

    /** A sign-in provider config: just the provider's name. */
    public static class d_2 {

        private final String name;

        d_2(String name) {
            this.name = name;
        }

        /** Builder of the e-mail provider config. */
        public static class c_3 {
            public d_2 a() {
                return new d_2("password");
            }
        }

        /** Builder of the phone provider config. */
        public static class e_2 {
            public d_2 a() {
                return new d_2("phone");
            }
        }

        /** Builder of the Google provider config. */
        public static class d_3 {
            public d_2 a() {
                return new d_2("google.com");
            }
        }
    }
}
