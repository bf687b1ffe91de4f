package in.belralia.trackingworkhours.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.a_2;

/**
 * Floating action button usable by the material sheet library through a_2.
 */
public class Fab extends FloatingActionButton implements a_2 {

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
    public void b() {
        setVisibility(View.INVISIBLE);
    }
}
