package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's bar data: x labels and one data set.
 */
public class BarData {
    private final List<String> xVals;
    private final BarDataSet dataSet;

    public BarData(List<String> xLabels, BarDataSet dataSet) {
        this.xVals = xLabels;
        this.dataSet = dataSet;
    }

    /** For tests. */
    public List<String> getXVals() {
        return xVals;
    }

    /** For tests. */
    public BarDataSet getDataSet() {
        return dataSet;
    }
}
