package app.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that can reveal a child pre-Lollipop: while a reveal runs, the revealed child is
 * drawn clipped to a circle of the animated reveal radius around the reveal centre.
 */
public class RevealFrameLayout extends FrameLayout implements Revealable {

    private final Path revealPath = new Path();
    private RevealState revealState;
    private float revealRadius;
    /**
     * Set between onRevealStart and onRevealEnd: only then is the revealed child clipped.
     */
    private boolean clipping;

    public RevealFrameLayout(Context context) {
        this(context, null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getRevealRadius() {
        return revealRadius;
    }

    @Override
    public void setRevealRadius(float revealRadius) {
        this.revealRadius = revealRadius;
        // Redraws so that drawChild clips to the new radius on each animation frame.
        invalidate();
    }

    @Override
    public void setRevealState(RevealState value) {
        // This only stores the state. Nothing is redrawn until the radius changes or the reveal
        // ends.
        revealState = value;
    }

    @Override
    public void onRevealStart() {
        clipping = true;
    }

    @Override
    public void onRevealEnd() {
        clipping = false;
        // One more redraw, so the child appears unclipped once the reveal is over.
        invalidate();
    }

    /**
     * The reveal centre is relative to the revealed child, so it is moved by the child's position
     * in this layout before clipping.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Other children, and every frame outside a reveal, draw without a clip.
        if (!clipping || revealState == null || child != revealState.getView()) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // The clip is undone after this child, so siblings drawn later are not clipped.
        int saveCount = canvas.save();
        // The one path is reused on every frame, so each draw starts from an empty path.
        revealPath.reset();
        // A child at x 100 with a reveal centre x of 20 gets a circle centred at x 120 in this
        // layout.
        revealPath.addCircle(child.getX() + revealState.centerX, child.getY() + revealState.centerY,
                revealRadius, Path.Direction.CW);
        canvas.clipPath(revealPath);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saveCount);
        return result;
    }
}
