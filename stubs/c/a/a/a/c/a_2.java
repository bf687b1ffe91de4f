package c.a.a.a.c;

/**
 * Stand-in for MPAndroidChart's y axis: keeps what it is given.
 */
public class a_2 extends AxisBase {
    private boolean drawLabels = true;

    /** Sets whether labels are drawn. */
    public void d(boolean enabled) {
        drawLabels = enabled;
    }
}
