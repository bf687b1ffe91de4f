/*
 * Robolectric tests of the reveal and arc animations on a 40 by 40 view placed at (100, 200)
 * inside a RevealFrameLayout. The main looper is idled for a given number of milliseconds to run
 * frames and callbacks. One test checks that a reveal on the child reports start at once and end
 * later, and that a view outside a reveal layout is refused. The other moves the child's centre
 * along a 100-radius arc in each Direction and checks its midway side and end point.
 */
package in.belralia.trackingworkhours;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.animation.arc.ArcAnimator;
import app.animation.arc.Direction;
import app.reveal.RevealAnimatorBase;
import app.reveal.RevealAnimations;
import app.reveal.RevealFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimationsTest {

    private View child;

    @Before
    public void setUp() {
        // Each redraw moves the clock a frame delay on; more than an arc's 10 ms step ends it at once.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        // setup() takes the activity through create, start and resume so setContentView attaches
        // to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealFrameLayout frame = new RevealFrameLayout(activity);
        child = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(40, 40);
        // The margins put the child's left-top at (100, 200), so its centre is (120, 220) once
        // laid out.
        params.leftMargin = 100;
        params.topMargin = 200;
        frame.addView(child, params);
        activity.setContentView(frame);
        advance(100); // attaches and lays out the views
    }

    private static void advance(long millis) {
        // idleFor moves the looper clock on by that time and runs every task due within it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void revealRunsTheNativeAnimatorAndReportsStartAndEnd() {
        List<String> heard = new ArrayList<>();
        Interpolator interpolator = t -> t;
        RevealAnimatorBase reveal = RevealAnimations.createReveal(child, 20, 20, 0, 30);
        reveal.setDuration(1000);
        reveal.setInterpolator(interpolator);
        reveal.addListener(new RevealAnimatorBase.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart() {
                heard.add("start");
            }

            @Override
            public void onAnimationEnd() {
                heard.add("end");
            }

            @Override
            public void onAnimationRepeat() {
            }
        });
        reveal.start();
        // Start is heard right after start(), before the looper runs; end only after time passes.
        assertEquals(List.of("start"), heard);
        advance(100);
        assertEquals(List.of("start", "end"), heard);

        try {
            // The child's parent is the RevealFrameLayout itself, whose own parent is not a reveal
            // layout, so creation must throw.
            RevealAnimations.createReveal((View) child.getParent(), 0, 0, 0, 10);
            // Reached only if no exception was thrown.
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("View must be inside RevealFrameLayout or RevealLinearLayout.", e.getMessage());
        }
    }

    @Test
    public void arcMovesTheCentreTheWayDirectionSaysToTheEndAngle() {
        for (Direction direction : Direction.values()) {
            // Read again on each pass: the first arc leaves the child moved, and each arc's circle
            // centres on the child's centre at that time.
            float x = child.getX() + 20, y = child.getY() + 20;
            // Going by ArcConfig, RIGHT runs from 90 down to 0 and LEFT from 90 up to 360, so both
            // end at the same point of the circle.
            ArcAnimator arc = ArcAnimator.create(child, 90, 0, 100, direction);
            // setDuration returns the animator itself, so calls can be chained.
            assertSame(arc, arc.setDuration(1000));
            arc.start();
            // Halfway through the 1000 ms; only the sign of the x offset is checked, so the exact
            // easing does not matter.
            advance(500);
            // The circle is centred on the view's centre before the start. Clockwise (RIGHT) passes
            // 45 degrees, right of that centre; counter-clockwise (LEFT) 225, left of it.
            assertEquals(direction == Direction.RIGHT ? 1 : -1, Math.signum(child.getX() + 20 - x), 0);
            // 1100 ms in all, past the duration, so the arc has finished.
            advance(600);
            // Angle 0: the circle's rightmost point.
            assertEquals(x + 100, child.getX() + 20, 0.5);
            // At angle 0, pointAt adds radius times cos 0, which is 100, to x and subtracts radius
            // times sin 0, which is 0, from y, so y is unchanged.
            assertEquals(y, child.getY() + 20, 0.5);
        }
    }
}
