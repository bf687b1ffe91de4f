package c.a.a.a.c;

/**
 * Stand-in for MPAndroidChart's y axis: keeps what it is given.
 */
public class a_2 extends b_2 {
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int gridColor;

    /** Sets whether grid lines are drawn. */
    public void b(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Sets whether the axis line is drawn. */
    public void c(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Sets whether labels are drawn. */
    public void d(boolean enabled) {
        drawLabels = enabled;
    }

    /** Sets the grid colour. */
    public void b(int color) {
        gridColor = color;
    }
}
