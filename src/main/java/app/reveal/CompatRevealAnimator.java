package app.reveal;

import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * Pre-Lollipop reveal animator that delegates to a weakly held
 * property animator.
 */
final class CompatRevealAnimator extends RevealAnimatorBase {
    /**
     * Held weakly; once the animator is collected, every method here does nothing.
     */
    WeakReference<c.d.a.a_2> targetRef;

    CompatRevealAnimator(c.d.a.a_2 animator, Revealable revealable) {
        super(revealable);
        targetRef = new WeakReference<>(animator);
    }

    @Override
    public void start() {
        c.d.a.a_2 animator = targetRef.get();
        if (animator != null) {
            animator.a();
        }
    }

    @Override
    public void setDuration(int duration) {
        c.d.a.a_2 animator = targetRef.get();
        if (animator != null) {
            animator.a(duration);
        }
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        c.d.a.a_2 animator = targetRef.get();
        if (animator != null) {
            animator.a(interpolator);
        }
    }

    /**
     * With no animator nothing is registered. A null listener is passed to the animator as null.
     */
    @Override
    public void addListener(final RevealAnimatorListener listener) {
        c.d.a.a_2 animator = targetRef.get();
        if (animator == null) return;
        if (listener == null) {
            animator.a((c.d.a.a_2.a_3) null);
        } else {
            // Forwards a to onAnimationStart, b to onAnimationCancel and c to onAnimationRepeat.
            // onAnimationEnd is not forwarded from here.
            animator.a(new c.d.a.a_2.a_3() {
                @Override
                public void a(c.d.a.a_2 animation) {
                    listener.onAnimationStart();
                }

                @Override
                public void b(c.d.a.a_2 animation) {
                    listener.onAnimationCancel();
                }

                @Override
                public void c(c.d.a.a_2 animation) {
                    listener.onAnimationRepeat();
                }
            });
        }
    }
}
