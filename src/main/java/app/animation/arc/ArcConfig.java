package app.animation.arc;

import android.graphics.PointF;

/**
 * The circle an ArcAnimator moves a view along, and the degrees it animates between.
 * <p>
 * Angles are in degrees, 0 pointing right, 90 up, 180 left and 270 down, so growing angles run
 * counter-clockwise on screen. The circle is centred on the given centre (the view's centre
 * before it moves). {@link Direction#RIGHT} moves clockwise (the degree falls),
 * {@link Direction#LEFT} counter-clockwise (the degree grows), each less than a full turn from
 * startAngle to endAngle. Equal angles give no movement; angles a whole number of turns apart
 * give one full turn.
 * </p>
 */
public class ArcConfig {

  /**
   * The centre of the arc's circle.
   */
  final float centerX;
  /**
   * Angles stay as given: no turns are removed, so 450 and 90 are different starts.
   */
  final float centerY;
  final float startAngle;
  final float radius;
  /**
   * startAngle plus the signed sweep. LEFT gives a value at or above startAngle, RIGHT one at or
   * below. With start 90 and end 0, LEFT gives 360 and RIGHT gives 0.
   */
  final float endDegree;

  private ArcConfig(float centerX, float centerY, float startAngle, float endAngle, float radius,
      Direction direction) {
    this.centerX = centerX;
    this.centerY = centerY;
    this.startAngle = startAngle;
    this.radius = radius;
    if (direction == Direction.LEFT) {
      // sweep(90, 0) is 270, so a LEFT arc from 90 to 0 ends at 360 and passes 180 on the way.
      this.endDegree = startAngle + sweep(startAngle, endAngle);
    } else {
      // The arguments are swapped, so the sweep counts down from startAngle. From 0 to 90 RIGHT
      // gives sweep(90, 0) = 270 and an end of -270.
      this.endDegree = startAngle - sweep(endAngle, startAngle);
    }
  }

  /**
   * @param centerX    x of the centre of the arc's circle
   * @param centerY    y of the centre of the arc's circle
   * @param startAngle the angle in degree to start the view's centre at
   * @param endAngle   the angle in degree to move the view's centre to
   * @param radius     the radius of the arc
   * @param direction  RIGHT for clockwise, LEFT for counter-clockwise
   * @return the new config
   */
  public static ArcConfig create(float centerX, float centerY, float startAngle, float endAngle,
      float radius, Direction direction) {
    return new ArcConfig(centerX, centerY, startAngle, endAngle, radius, direction);
  }

  /**
   * The degree the animation starts at: startAngle.
   */
  public float startDegree() {
    return startAngle;
  }

  /**
   * The degree the animation ends at: endAngle moved by whole turns so that going from
   * startDegree() to it runs in the configured direction.
   */
  public float endDegree() {
    return endDegree;
  }

  /**
   * Returns the point of the arc at the given degree, where the view's centre sits.
   *
   * @param degree the angle in degree
   * @return the point, in the same coordinates as the centre given to create
   */
  public PointF pointAt(float degree) {
    // Screen y grows downward, so the sine is subtracted. That keeps 90 degrees above the centre.
    return new PointF(centerX + radius * cosDegrees(degree),
        centerY - radius * GeometryUtils.sinDegrees(degree));
  }

  /**
   * Degrees to go from one angle to another with growing angles, at least 0 and at most 360: a
   * whole number of turns other than none counts as 360.
   */
  private static float sweep(float from, float to) {
    // Java's % keeps the sign of the left side, so 0 - 90 gives -90 here, not 270.
    float sweep = (to - from) % 360f;
    if (sweep < 0) sweep += 360f;
    // Equal angles stay 0. A difference of exactly 360 or 720 becomes one full turn.
    if (sweep == 0 && to != from) sweep = 360f;
    return sweep;
  }

  private static float cosDegrees(float degree) {
    // cos(a) = sin(a + 90)
    return GeometryUtils.sinDegrees(degree + 90.0);
  }

  @Override public String toString() {
    return "ArcConfig{centerX=" + centerX
        + ", centerY=" + centerY
        + ", startAngle=" + startAngle
        + ", radius=" + radius
        + ", endDegree=" + endDegree
        + '}';
  }
}
