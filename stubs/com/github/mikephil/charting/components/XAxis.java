package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's x axis: keeps what it is given.
 */
public class XAxis extends AxisBase {
    /** Axis position. */
    public enum XAxisPosition { TOP, BOTTOM }

    /**
     * Fewer positions than MPAndroidChart, which also has both-sided and inside ones.
     */
    private XAxisPosition position = XAxisPosition.TOP;

    /** Sets the position. */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
