package app.reveal;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

/**
 * Lollipop reveal animator that delegates to the platform's circular reveal animator.
 * <p>
 * The platform animator clips the revealed view itself, so the revealable's onRevealStart and
 * onRevealEnd are not called from here: they would make the parent clip the child as well, to a
 * reveal radius that only the pre-Lollipop path animates.
 * </p>
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class NativeRevealAnimator extends RevealAnimatorBase {
    /**
     * Held strongly: nothing else references the animator before it is started.
     */
    final Animator animator;

    /**
     * The revealable goes only to the base class. This class never calls its reveal callbacks.
     */
    NativeRevealAnimator(Animator animator, Revealable revealable) {
        super(revealable);
        this.animator = animator;
    }

    @Override
    public void start() {
        // No clipping is set up on the parent before this, because the platform animator clips the
        // view itself.
        animator.start();
    }

    @Override
    public void setDuration(int duration) {
        // The int milliseconds widen to the platform animator's long.
        animator.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /**
     * Every call adds another forwarding listener to the platform animator. Adding the same
     * listener twice makes it hear each event twice.
     */
    @Override
    public void addListener(final RevealAnimatorListener listener) {
        // Forwards each of the four events to the listener method of the same name.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The Animator argument is dropped, so the listener cannot tell which animator
                // fired.
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }
}
