package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart component base (also the legend): keeps what it is given.
 */
public class ComponentBase {
    private boolean enabled = true;
    private int textColor;
    private float textSize;

    /** Sets enabled. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /** Sets the text colour. */
    public void a(int color) {
        textColor = color;
    }

    /** Sets the text size. */
    public void a(float size) {
        textSize = size;
    }
}
