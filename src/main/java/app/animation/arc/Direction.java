package app.animation.arc;

/**
 * Simple direction with just left and right.
 */
public enum Direction {
  /**
   * Each constant has a fixed code, RIGHT 0 and LEFT 1, which must stay distinct.
   */
  RIGHT(0),
  LEFT(1);

  final int code;

  Direction(int code) {
    this.code = code;
  }

}
