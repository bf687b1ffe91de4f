package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for the FirebaseUI sign-in screen: the logo, an e-mail field and a "Sign in" button,
 * all built in code. Signing in with an e-mail makes that user the current one in the stand-in
 * {@link FirebaseAuth}; going back leaves the result RESULT_CANCELED.
 */
public class SignInActivity extends Activity {

    public static final String ACTION = "com.firebase.ui.auth.SIGN_IN";

    static final String EXTRA_LOGO = "com.firebase.ui.auth.LOGO";
    static final String EXTRA_EMAIL = "com.firebase.ui.auth.EMAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        int logoResId = getIntent().getIntExtra(EXTRA_LOGO, 0);
        if (logoResId != 0) {
            ImageView logo = new ImageView(this);
            logo.setImageResource(logoResId);
            layout.addView(logo);
        }

        final EditText emailView = new EditText(this);
        emailView.setHint("Email");
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(emailView);

        Button signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(v -> signIn(emailView));
        layout.addView(signInButton);

        setContentView(layout);
    }

    private void signIn(EditText emailView) {
        String email = emailView.getText().toString().trim();
        if (email.isEmpty()) {
            emailView.setError("Enter your email address");
            return;
        }
        FirebaseAuth.getInstance().signIn(email);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, email));
        finish();
    }
}
