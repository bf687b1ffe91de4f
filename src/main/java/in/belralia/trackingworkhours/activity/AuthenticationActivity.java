package in.belralia.trackingworkhours.activity;

import android.content.Intent;
import android.os.Bundle;

import com.firebase.ui.auth.c_2;
import com.firebase.ui.auth.g;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.t;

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

    startActivity(new Intent(this, CalenderActivity.class));
    // Finishing removes this screen from the back stack, so back does not return to sign-in.
    finish();
  }

  private void startFirebaseLogin() {

    // The three sign-in providers offered by the sign-in screen.
    List<c_2.d_2> providers = Arrays.asList(new c_2.d_2.c_3().a(),
        new c_2.d_2.e_2().a(),
        new c_2.d_2.d_3().a());

    c_2.e_2 builder = c_2.d().a();
    builder.a(providers);
    builder.a(R.drawable.img_logo);
    // The request code 25 must match the check in onActivityResult.
    startActivityForResult(builder.a(), 25);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 25) {

      g response = g.a(data);
      // A cancelled or failed sign-in leaves this activity open with nothing more done.
      if (resultCode == RESULT_OK) {

        t currentUser = FirebaseAuth.getInstance()
            .getCurrentUser();
        // Nothing is stored and the calendar is not opened unless a current user exists.
        if (currentUser != null) {

          AppPreferences.putBoolean("KEY_IS_USER_LOGGED_IN", true);
          AppPreferences.putString("KEY_USER_UID", currentUser.p());
          AppPreferences.putString("KEY_USER_DISPLAY_NAME",
              currentUser.k());
          AppPreferences.putString("KEY_USER_EMAIL",
              currentUser.l());
          AppPreferences.putString("KEY_USER_PHONE_NUMBER",
              currentUser.m());
          AppPreferences.putString("KEY_USER_PHOTO_URL",
              currentUser.n() == null ? "" : currentUser.n()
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
