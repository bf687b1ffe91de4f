package c.a.a.a.c;

/**
 * Stand-in for MPAndroidChart's x axis: keeps what it is given.
 */
public class f extends AxisBase {
    /** Axis position. */
    public enum a_2 { TOP, BOTTOM }

    private a_2 position = a_2.TOP;

    /** Sets the position. */
    public void a(a_2 position) {
        this.position = position;
    }
}
