/*
 * Settings screen with a toolbar whose up arrow acts as back, and two tappable rows. One row opens
 * the work areas screen. The other signs the user out of Firebase, clears the stored preferences
 * and starts the sign-in screen in a new task.
 */
package in.belralia.trackingworkhours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.utils.AppPreferences;

/**
 * Settings: the work areas screen, and sign-out back to the sign-in screen.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        // setSupportActionBar must come before getSupportActionBar, which would otherwise not
        // return this toolbar's action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((View v) -> onBackPressed());

        // Both rows share this activity as listener, and onClick tells them apart by view id.
        findViewById(R.id.tv_work_areas).setOnClickListener(this);
        findViewById(R.id.tv_sign_out).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_work_areas) {
            startActivity(new Intent(this, AddWorkAreaActivity.class));
        } else if (v.getId() == R.id.tv_sign_out) {
            // Firebase sign-out and the cleared preferences together leave no signed-in user or
            // saved data behind before sign-in starts again.
            FirebaseAuth.getInstance().signOut();
            AppPreferences.clearAllPreferences();
            // The new task drops the calendar behind this screen, so back can't return to it.
            startActivity(new Intent(this, AuthenticationActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // Ends this screen as well as starting sign-in.
            finish();
        }
    }
}
