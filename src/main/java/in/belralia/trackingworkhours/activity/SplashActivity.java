/*
 * Shows the splash layout and scales its logo container into view. After a fixed delay it opens
 * either the calendar screen or the authentication screen, depending on whether Firebase reports a
 * signed-in user. onCreate must call animateLogo before launchNextScreen, because animateLogo
 * assigns the auth field that the delayed thread reads.
 */
package in.belralia.trackingworkhours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.utils.AppUtils;

public class SplashActivity extends BaseActivity {

    private FirebaseAuth auth;

    private void launchNextScreen() {
        // The delay runs on a separate thread so the UI thread stays free to play the logo
        // animation.
        Thread background = new Thread() {
            public void run() {

                // The finally block routes to the next screen whether the wait finishes or is
                // interrupted. It picks authentication when auth is null or has no current user.
                try {
                    // wait needs the monitor of the object it is called on, here the thread
                    // itself. Nothing notifies it, so it returns after 3000 ms unless interrupted.
                    synchronized (this) {
                        // Wait given period of time
                        wait(3000);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                } finally {
                    // Run next activity
                    if (auth != null && auth.getCurrentUser() != null)
                        startActivity(new Intent(SplashActivity.this, CalenderActivity.class));
                    else
                        startActivity(new Intent(SplashActivity.this, AuthenticationActivity.class));
                    // finish removes the splash from the back stack, so pressing back on the next
                    // screen does not return here.
                    finish();
                }
            }
        };
        // Start thread
        background.start();
    }

    private void animateLogo() {
        auth = FirebaseAuth.getInstance();
        LinearLayout llAnimate = findViewById(R.id.ll);
        // Scales from 0 to full size on both axes around the view's own centre (0.5, 0.5), so the
        // logo grows outward from the middle.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        // Keeps the full-size end state after the 1000 ms run instead of snapping back to zero
        // scale.
        animation.setFillAfter(true);
        llAnimate.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_splash);
        animateLogo();
        launchNextScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
