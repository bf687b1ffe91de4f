package c.a.a.a.c;

/**
 * Stand-in for MPAndroidChart's x axis: keeps what it is given.
 */
public class f extends b_2 {
    /** Axis position. */
    public enum a_2 { TOP, BOTTOM }

    private a_2 position = a_2.TOP;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int gridColor;

    /** Sets the position. */
    public void a(a_2 position) {
        this.position = position;
    }

    /** Sets whether grid lines are drawn. */
    public void b(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Sets whether the axis line is drawn. */
    public void c(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Sets the grid colour. */
    public void b(int color) {
        gridColor = color;
    }
}
