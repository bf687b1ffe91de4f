package app.animation.arc;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class GeometryUtils {

  public static float centerY(View view) {
    // Integer division of the height, so an odd height of 5 adds 2, not 2.5.
    return ViewHelper.getY(view) + view.getHeight() / 2;
  }

  public static float centerX(View view) {
    // Integer division of the width, so an odd width of 7 adds 3, not 3.5.
    return ViewHelper.getX(view) + view.getWidth() / 2;
  }

  /**
   * Returns the sine of an angle in degrees.
   *
   * @param value Angle in degrees
   * @return sine of the angle
   */
  public static float sinDegrees(double value) {
    return (float) Math.sin(Math.toRadians(value));
  }

  /**
   * Returns the trigonometric arc cosine of a value.
   *
   * @param value the value
   * @return arc cosine in degrees
   */
  public static float arccosDegrees(double value) {
    // Math.acos returns NaN for inputs outside -1 to 1, and NaN passes through unchanged.
    return (float) Math.toDegrees(Math.acos(value));
  }

}
