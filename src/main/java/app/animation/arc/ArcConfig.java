package app.animation.arc;

import android.graphics.PointF;

/**
 * The circle an ArcAnimator moves a view along, and the degrees it animates between.
 * <p>
 * Angles are in degrees, 0 pointing right, 90 up, 180 left and 270 down, so growing angles run
 * counter-clockwise on screen. The circle is placed so that its point at startAngle is the given
 * centre (the view's centre before it moves). {@link Direction#RIGHT} moves clockwise (the degree
 * falls), {@link Direction#LEFT} counter-clockwise (the degree grows), each less than a full turn
 * from startAngle to the point at endAngle. Equal angles give no movement; angles a whole number
 * of turns apart give one full turn.
 * </p>
 */
public class ArcConfig {

  /**
   * The view's centre, the arc's point at startAngle.
   */
  final float centerX;
  final float centerY;
  final float startAngle;
  final float endAngle;
  final float radius;
  final Direction direction;
  /**
   * The centre of the arc's circle.
   */
  final float circleX;
  final float circleY;
  final float endDegree;

  private ArcConfig(float centerX, float centerY, float startAngle, float endAngle, float radius,
      Direction direction) {
    this.centerX = centerX;
    this.centerY = centerY;
    this.startAngle = startAngle;
    this.endAngle = endAngle;
    this.radius = radius;
    this.direction = direction;
    this.circleX = centerX - radius * cosDegrees(startAngle);
    this.circleY = centerY + radius * GeometryUtils.sinDegrees(startAngle);
    if (direction == Direction.LEFT) {
      this.endDegree = startAngle + sweep(startAngle, endAngle);
    } else {
      this.endDegree = startAngle - sweep(endAngle, startAngle);
    }
  }

  /**
   * @param centerX    x of the view's centre, the arc's point at startAngle
   * @param centerY    y of the view's centre, the arc's point at startAngle
   * @param startAngle the angle in degree of the view's centre on the circle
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
   * Returns the point of the arc at the given degree; at startDegree() it is the view's centre.
   *
   * @param degree the angle in degree
   * @return the point, in the same coordinates as the centre given to create
   */
  public PointF pointAt(float degree) {
    return new PointF(circleX + radius * cosDegrees(degree),
        circleY - radius * GeometryUtils.sinDegrees(degree));
  }

  /**
   * Degrees to go from one angle to another with growing angles, at least 0 and at most 360: a
   * whole number of turns other than none counts as 360.
   */
  private static float sweep(float from, float to) {
    float sweep = (to - from) % 360f;
    if (sweep < 0) sweep += 360f;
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
        + ", endAngle=" + endAngle
        + ", radius=" + radius
        + ", direction=" + direction
        + ", circleX=" + circleX
        + ", circleY=" + circleY
        + ", startDegree=" + startDegree()
        + ", endDegree=" + endDegree
        + '}';
  }
}
