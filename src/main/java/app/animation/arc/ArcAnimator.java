package app.animation.arc;

import android.view.View;
import android.view.animation.Interpolator;

import c.d.a.h;

import java.lang.ref.WeakReference;

/**
 * The arc animator moves a view in an arcs path
 * <p>
 * Simple instantiate using ArcAnimator.create and start animating using a()
 * </p>
 */
public class ArcAnimator extends c.d.a.a_2 {

  /**
   * Holds the start and end degrees that seed the inner animator created in the constructor.
   */
  ArcConfig config;
  /**
   * The inner animator is held weakly, so every forwarding method checks for null and silently
   * does nothing once it has been collected.
   */
  WeakReference<h> animatorRef;

  private ArcAnimator(final ArcConfig config, View view) {
    this.config = config;
    WeakReference<View> viewRef = new WeakReference<>(view);
    // Animates the "degree" property of this object from the start to the end degree of the
    // config.
    animatorRef = new WeakReference<>(h.a(this, "degree",
        new float[]{config.startDegree(), config.endDegree()}));
  }


  /**
   * Create a new animator instance from start/end angle
   *
   * @param view        the view to move
   * @param startAngle  the start angle in degree
   * @param endAngle    the end angle in degree
   * @param radius      the radius of the arc
   * @param direction   the direction to move
   * @return the new arcAnimator to use
   */
  public static ArcAnimator create(View view, float startAngle, float endAngle, float radius,
      Direction direction) {
    // The arc is centred on the view's current centre, measured before any movement starts.
    ArcConfig config = ArcConfig
        .create(GeometryUtils.centerX(view), GeometryUtils.centerY(view),
            startAngle, endAngle,
            radius, direction);
    return new ArcAnimator(config, view);
  }

  /**
   * Returns this rather than the inner animator so calls can still be chained on the arc animator.
   */
  @Override public ArcAnimator a(long millis) {
    c.d.a.a_2 animator = animatorRef.get();
    if (animator != null) animator.a(millis);
    return this;
  }

  @Override public void a() {
    // The superclass runs before the inner animator is started.
    super.a();
    c.d.a.a_2 animator = animatorRef.get();
    if (animator != null) animator.a();
  }

  @Override public void a(Interpolator interpolator) {
    c.d.a.a_2 animator = animatorRef.get();
    if (animator != null) animator.a(interpolator);
  }

  @Override public void a(c.d.a.a_2.a_3 animator) {
    c.d.a.a_2 animatorCompat = animatorRef.get();
    if (animatorCompat != null) animatorCompat.a(animator);
  }

  @Override public String toString() {
    return  config.toString();
  }

}
