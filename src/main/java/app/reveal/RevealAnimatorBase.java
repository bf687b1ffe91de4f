/*
 * Gives callers one API to start, time, ease and listen to a reveal, whichever animator backs it.
 */
package app.reveal;

import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * Wraps either Android's native animator, if running on 5.0,
 * or a compatibility animator if on below.
 */
public abstract class RevealAnimatorBase {

    public RevealAnimatorBase(Revealable revealable) {
        new WeakReference<>(revealable);
    }

    public abstract void start();

    public abstract void setDuration(int duration);

    public abstract void setInterpolator(Interpolator easeInOutQuad);

    public abstract void addListener(RevealAnimatorListener listener);

    public interface RevealAnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    /**
     * Supplies empty end and cancel callbacks; being abstract, subclasses must still implement
     * start and repeat.
     */
    public abstract static class AnimatorListenerAdapter implements RevealAnimatorListener {
        @Override
        public void onAnimationEnd() {
        }

        @Override
        public void onAnimationCancel() {
        }
    }
}
