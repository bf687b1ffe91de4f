package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's y axis: keeps what it is given.
 */
public class YAxis extends AxisBase {
    private boolean drawLabels = true;

    /** Sets whether labels are drawn. */
    public void d(boolean enabled) {
        drawLabels = enabled;
    }
}
