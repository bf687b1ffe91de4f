/*
 * Defines the layout side of the circular reveal and the helpers the pre-Lollipop path uses.
 * REVEAL_RADIUS lets a property animator drive getRevealRadius and setRevealRadius, and
 * RevealState holds the center and view recorded before the animation runs. The listeners build on
 * each other: WeakRevealListener forwards start and end to onRevealStart and onRevealEnd,
 * LayerTypeListener also switches the view's layer type for the animation and restores it
 * afterwards, and HardwareLayerListener picks a hardware layer instead of a software one.
 */
package app.reveal;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.util.FloatProperty;

import java.lang.ref.WeakReference;

public interface Revealable {

    // Property that animates the reveal radius on pre-Lollipop devices
    RevealRadiusProperty REVEAL_RADIUS = new RevealRadiusProperty();

    float getRevealRadius();

    void setRevealRadius(float revealRadius);

    void setRevealState(RevealState value);

    void onRevealStart();

    void onRevealEnd();

    class HardwareLayerListener extends LayerTypeListener {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        HardwareLayerListener(Revealable revealable) {
            super(revealable);
            // Replaces the software layer the superclass constructor just set.
            this.activeLayerType = View.LAYER_TYPE_HARDWARE;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class LayerTypeListener extends WeakRevealListener {
        int savedLayerType;
        int activeLayerType;

        /**
         * The layer type is saved when the listener is built, and that value is what onAnimationEnd() restores.
         */
        LayerTypeListener(Revealable revealable) {
            super(revealable);
            // The Revealable must also be a View, or this cast throws ClassCastException.
            savedLayerType = ((View) revealable).getLayerType();
            activeLayerType = View.LAYER_TYPE_SOFTWARE;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ((View) revealRef.get()).setLayerType(savedLayerType, null);
            // The saved layer type is restored before onRevealEnd runs.
            super.onAnimationEnd(animation);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            ((View) revealRef.get()).setLayerType(activeLayerType, null);
            // The active layer is applied before onRevealStart runs.
            super.onAnimationStart(animation);
        }
    }

    class RevealState {
        public final int centerX;
        public final int centerY;
        public final WeakReference<View> viewRef;

        public RevealState(int centerX, int centerY, float startRadius,
                           float endRadius, WeakReference<View> viewRef) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.viewRef = viewRef;
        }

        /**
         * Returns null once the view has been garbage collected.
         */
        public View getView() {
            return viewRef.get();
        }
    }

    class WeakRevealListener extends RevealAnimations.NoOpAnimatorListener {
        WeakReference<Revealable> revealRef;

        WeakRevealListener(Revealable revealable) {
            revealRef = new WeakReference<>(revealable);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            revealRef.get().onRevealStart();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            revealRef.get().onRevealEnd();
        }
    }

    /**
     * Exposes the reveal radius as an animatable float property named "revealRadius"; get boxes
     * the value into a Float.
     */
    class RevealRadiusProperty extends FloatProperty<Revealable> {

        public RevealRadiusProperty() {
            super("revealRadius");
        }

        @Override
        public Float get(Revealable object) {
            return object.getRevealRadius();
        }

        @Override
        public void setValue(Revealable object, float value) {
            object.setRevealRadius(value);
        }
    }
}
