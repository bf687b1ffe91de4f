/*
 * Keeps every setting and the data it is given but never draws or animates anything, unlike the
 * MPAndroidChart horizontal bar chart, which renders the bars, redraws after setData or clear, and
 * plays the animateXY animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

/**
 * Stand-in for MPAndroidChart's horizontal bar chart (a renderer, not served here): keeps what it
 * is given and draws nothing.
 */
public class HorizontalBarChart extends View {
    private final ComponentBase legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;
    private String description;
    private String noDataText;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar;
    private boolean doubleTapToZoomEnabled;
    private boolean pinchZoom;
    private int animateXMillis;
    private int animateYMillis;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clears the data. */
    public void clear() {
        data = null;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    /** For tests. */
    public BarData getData() {
        return data;
    }

    /** Animate: only remembers the durations. */
    public void animateXY(int xMillis, int yMillis) {
        animateXMillis = xMillis;
        animateYMillis = yMillis;
    }
}
