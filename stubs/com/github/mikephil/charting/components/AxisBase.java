// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library; only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/** Axis range and label formatter; NaN means the range follows the data. */
public class AxisBase extends ComponentBase {

    protected float axisMinimum = Float.NaN;
    protected float axisMaximum = Float.NaN;
    protected IndexAxisValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setGranularity(float granularity) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void removeAllLimitLines() {
    }
}
