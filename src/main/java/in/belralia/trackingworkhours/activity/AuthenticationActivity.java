/*
 * Signs the user in through FirebaseUI and then moves on to the calendar screen. onCreate launches
 * the sign-in flow at once with email, phone and Google providers, and the result comes back to
 * onActivityResult under request code 25. On a successful result with a current user, the uid,
 * display name, email, phone number and photo URL are cached in AppPreferences along with a
 * logged-in flag, and CalenderActivity is opened. A cancelled or failed sign-in leaves this
 * activity showing its own layout.
 */
package in.belralia.trackingworkhours.activity;

import android.content.Intent;
import android.os.Bundle;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.utils.AppPreferences;
import in.belralia.trackingworkhours.utils.AppUtils;

import java.util.Arrays;
import java.util.List;

public class AuthenticationActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.makeStatusBarTransparent(this);
    setContentView(R.layout.activity_authentication);
    startFirebaseLogin();
  }

  private void openCalendar() {

    // finish removes this screen from the back stack, so pressing back from the calendar does not
    // return to sign-in.
    startActivity(new Intent(this, CalenderActivity.class));
    finish();
  }

  private void startFirebaseLogin() {

    List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.EmailBuilder().build(),
        new AuthUI.IdpConfig.PhoneBuilder().build(),
        new AuthUI.IdpConfig.GoogleBuilder().build());

    AuthUI.SignInIntentBuilder builder = AuthUI.getInstance().createSignInIntentBuilder();
    builder.setAvailableProviders(providers);
    builder.setLogo(R.drawable.img_logo);
    // Request code 25 must match the check in onActivityResult, which ignores results that carry
    // any other code.
    startActivityForResult(builder.build(), 25);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 25) {

      IdpResponse response = IdpResponse.fromResultIntent(data);
      if (resultCode == RESULT_OK) {

        FirebaseUser currentUser = FirebaseAuth.getInstance()
            .getCurrentUser();
        // Profile fields are cached only for a non-null user, and the logged-in flag is written
        // together with them before navigating.
        if (currentUser != null) {

          AppPreferences.putBoolean("KEY_IS_USER_LOGGED_IN", true);
          AppPreferences.putString("KEY_USER_UID", currentUser.getUid());
          AppPreferences.putString("KEY_USER_DISPLAY_NAME",
              currentUser.getDisplayName());
          AppPreferences.putString("KEY_USER_EMAIL",
              currentUser.getEmail());
          AppPreferences.putString("KEY_USER_PHONE_NUMBER",
              currentUser.getPhoneNumber());
          // A missing photo URL is stored as an empty string instead of null.
          AppPreferences.putString("KEY_USER_PHOTO_URL",
              currentUser.getPhotoUrl() == null ? "" : currentUser.getPhotoUrl()
                  .toString());

          openCalendar();
        }
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    System.gc();
  }
}
