package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's bar data set: keeps its entries and settings.
 */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int color;
    private float valueTextSize;
    private boolean drawValues = true;
    private float barSpacePercent;
    private int valueTextColor;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Sets the bar colour. */
    public void f(int color) {
        this.color = color;
    }

    /** Sets the value text size. */
    public void a(float size) {
        valueTextSize = size;
    }

    /** Sets whether values are drawn. */
    public void a(boolean enabled) {
        drawValues = enabled;
    }

    /** Sets the bar space percent. */
    public void b(float percent) {
        barSpacePercent = percent;
    }

    /** Sets the value text colour. */
    public void g(int color) {
        valueTextColor = color;
    }

    /** For tests. */
    public List<BarEntry> getEntries() {
        return entries;
    }
}
