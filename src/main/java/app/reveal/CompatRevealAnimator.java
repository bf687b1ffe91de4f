/*
 * Drives the pre-Lollipop reveal through a nineoldandroids Animator behind the RevealAnimatorBase
 * methods. Each call fetches the animator from a weak reference and does nothing if it has been
 * collected. addListener wraps a RevealAnimatorListener in a library listener so reveal callers
 * never handle library types.
 */
package app.reveal;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

import java.lang.ref.WeakReference;

/**
 * Pre-Lollipop reveal animator that delegates to a weakly held
 * property animator.
 */
final class CompatRevealAnimator extends RevealAnimatorBase {
    /**
     * The wrapper does not keep the animator alive; once nothing else refers to it, the reference
     * may be cleared and every method becomes a no-op.
     */
    WeakReference<Animator> targetRef;

    CompatRevealAnimator(Animator animator, Revealable revealable) {
        super(revealable);
        targetRef = new WeakReference<>(animator);
    }

    @Override
    public void start() {
        Animator animator = targetRef.get();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void setDuration(int duration) {
        Animator animator = targetRef.get();
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        Animator animator = targetRef.get();
        if (animator != null) {
            animator.setInterpolator(interpolator);
        }
    }

    @Override
    public void addListener(final RevealAnimatorListener listener) {
        Animator animator = targetRef.get();
        // A collected animator means the listener is dropped without notice.
        if (animator == null) return;
        if (listener == null) {
            // A null listener is handed to the animator as is instead of being wrapped.
            animator.addListener((Animator.AnimatorListener) null);
        } else {
            // Forwards each of the four events to the listener method of the same name.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat();
                }
            });
        }
    }
}
