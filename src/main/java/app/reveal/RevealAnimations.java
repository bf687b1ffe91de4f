/*
 * Builds a circular reveal animator for a view whose parent implements Revealable. createReveal
 * first records the center, radii and a weak view reference in the parent's RevealState. On
 * Lollipop and later it wraps the platform's ViewAnimationUtils animator in NativeRevealAnimator.
 * On older versions it animates the parent's REVEAL_RADIUS property from start to end radius,
 * attaches a listener chosen by API level, and wraps it in CompatRevealAnimator.
 */
package app.reveal;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.ref.WeakReference;

/**
 * Creates circular reveal animators: Lollipop's native animator,
 * or a property animator if running pre-Lollipop.
 */
public class RevealAnimations {

    /**
     * Evaluated once, when the class loads.
     */
    private static final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Empty callbacks let subclasses override only the events they need.
     */
    static class NoOpAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

        }

        @Override
        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

        }
    }

    /**
     * API 18 and later get a hardware layer during the animation, API 14 to 17 a software layer,
     * and older versions only the start and end callbacks.
     */
    private static com.nineoldandroids.animation.Animator.AnimatorListener createListener(Revealable revealable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new Revealable.HardwareLayerListener(revealable);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new Revealable.LayerTypeListener(revealable);
        } else {
            return new Revealable.WeakRevealListener(revealable);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static RevealAnimatorBase createReveal(View v, int centerX,
                                                  int centerY, float startRadius, float endRadius) {
        // It is the parent, not the view, that must be Revealable; a view with no parent fails
        // this test too and throws.
        if (!(v.getParent() instanceof Revealable)) {
            throw new IllegalArgumentException("View must be inside RevealFrameLayout or RevealLinearLayout.");
        }

        // Save position of view
        Revealable revealable = (Revealable) v.getParent();
        // The state is stored before either branch so both animator kinds find it on the parent.
        revealable.setRevealState(new Revealable.RevealState(centerX,
                centerY, startRadius, endRadius, new WeakReference<>(v)));

        if (isLollipop) {
            Animator animator = ViewAnimationUtils.createCircularReveal(v,
                    centerX, centerY, startRadius, endRadius);
            return new NativeRevealAnimator(animator, revealable);
        } else {
            // The parent is the animation target; REVEAL_RADIUS calls setRevealRadius on it each
            // frame.
            com.nineoldandroids.animation.Animator animator = ObjectAnimator.ofFloat(revealable,
                    Revealable.REVEAL_RADIUS, new float[]{startRadius, endRadius});
            animator.addListener(createListener(revealable));
            return new CompatRevealAnimator(animator, revealable);
        }
    }
}
