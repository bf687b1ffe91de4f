/*
 * Abstract activity base whose onCreate only forwards to AppCompatActivity, so subclasses inherit
 * that default behaviour.
 */
package in.belralia.trackingworkhours.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

abstract public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
