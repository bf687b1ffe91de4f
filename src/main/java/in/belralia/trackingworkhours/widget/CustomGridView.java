/*
 * A GridView that keeps the width its parent allows but always sets its height to that width plus
 * 50 pixels.
 */
package in.belralia.trackingworkhours.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        getMeasuredHeight();
        // Height follows the width, plus a fixed 50px
        int measuredHeight = getMeasuredWidth() + 50;
        // Overrides the height from super, so the parent's height spec and the cell content have
        // no effect; a 1080px-wide grid measures 1080 by 1130.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
