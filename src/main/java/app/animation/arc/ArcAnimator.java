package app.animation.arc;

import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;

/**
 * The arc animator moves a view in an arcs path
 * <p>
 * Simple instantiate using ArcAnimator.create and start animating using start()
 * </p>
 */
public class ArcAnimator extends Animator {

  /**
   * Holds the start and end degrees that seed the inner animator created in the constructor.
   */
  ArcConfig config;
  /**
   * The inner animator, held strongly: nothing else references it before it is started.
   */
  final ObjectAnimator animator;
  /**
   * The view moved by setDegree. Held weakly; once the view is collected, setDegree does nothing.
   */
  WeakReference<View> viewRef;

  private ArcAnimator(final ArcConfig config, View view) {
    this.config = config;
    viewRef = new WeakReference<>(view);
    // Animates the "degree" property of this object from the start to the end degree of the
    // config.
    animator = ObjectAnimator.ofFloat(this, "degree",
        new float[]{config.startDegree(), config.endDegree()});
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
  @Override public ArcAnimator setDuration(long millis) {
    animator.setDuration(millis);
    return this;
  }

  @Override public void start() {
    // The superclass runs before the inner animator is started.
    super.start();
    animator.start();
  }

  @Override public void setInterpolator(Interpolator interpolator) {
    animator.setInterpolator(interpolator);
  }

  @Override public void addListener(Animator.AnimatorListener animator) {
    this.animator.addListener(animator);
  }

  @Override public long getStartDelay() {
    return animator.getStartDelay();
  }

  @Override public void setStartDelay(long startDelay) {
    animator.setStartDelay(startDelay);
  }

  @Override public long getDuration() {
    return animator.getDuration();
  }

  @Override public boolean isRunning() {
    return animator.isRunning();
  }

  /**
   * Setter of the "degree" property animated by the inner animator: moves the view so that its
   * centre sits on the arc's point at the given degree. Public so the animator can find it by
   * reflection. No getter is needed, as the animator is always given start and end values.
   *
   * @param degree the degree on the arc, between config.startDegree() and config.endDegree()
   */
  public void setDegree(float degree) {
    View view = viewRef.get();
    if (view == null) return;
    PointF point = config.pointAt(degree);
    // Same integer halves as GeometryUtils.centerX/centerY, so the centre read back is the point.
    ViewHelper.setX(view, point.x - view.getWidth() / 2);
    ViewHelper.setY(view, point.y - view.getHeight() / 2);
  }

  @Override public String toString() {
    return  config.toString();
  }

}
