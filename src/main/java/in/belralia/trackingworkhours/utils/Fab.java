package in.belralia.trackingworkhours.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.AnimatedFab;

/**
 * Floating action button usable by the material sheet library through AnimatedFab.
 */
public class Fab extends FloatingActionButton implements AnimatedFab {

    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the button with INVISIBLE rather than GONE, so it keeps its place in the layout.
     */
    @Override
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the button again; the sheet library moves it back itself, so the offsets are not used.
     */
    @Override
    public void show(float translationX, float translationY) {
        setVisibility(View.VISIBLE);
    }
}
