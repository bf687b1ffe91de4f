package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.a.a.a.c.a_2;
import c.a.a.a.c.b_2;
import c.a.a.a.c.f;

/**
 * Stand-in for MPAndroidChart's horizontal bar chart (a renderer, not served here): keeps what it
 * is given and draws nothing.
 */
public class HorizontalBarChart extends View {
    private final b_2 legend = new b_2();
    private final f xAxis = new f();
    private final a_2 axisLeft = new a_2();
    private final a_2 axisRight = new a_2();
    private c.a.a.a.d.a_2 data;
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
    public void e() {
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

    public b_2 getLegend() {
        return legend;
    }

    public f getXAxis() {
        return xAxis;
    }

    public a_2 getAxisLeft() {
        return axisLeft;
    }

    public a_2 getAxisRight() {
        return axisRight;
    }

    public void setData(c.a.a.a.d.a_2 data) {
        this.data = data;
    }

    /** For tests. */
    public c.a.a.a.d.a_2 getData() {
        return data;
    }

    /** Animate: only remembers the durations. */
    public void a(int xMillis, int yMillis) {
        animateXMillis = xMillis;
        animateYMillis = yMillis;
    }
}
