package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's axis base, shared by the x and y axes: keeps what it is given.
 */
public class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int gridColor;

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
