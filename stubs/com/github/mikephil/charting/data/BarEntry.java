package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's bar entry: a value at an x index.
 */
public class BarEntry {
    private final float value;
    private final int xIndex;

    public BarEntry(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return value;
    }
}
