// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library; only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * A view that keeps its BarData, axes, legend and marker and draws plain bars: each entry as a
 * bar of the data's bar width centred on its x, from the left axis minimum (or 0) up to its value,
 * with the x-axis labels under the groups. A tap on a bar shows the marker above it.
 */
public class BarChart extends View {

    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private MarkerView marker;
    private BarEntry highlighted;
    private float extraBottomOffset;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Drawing area in pixels and the value range it shows, set by frame().
    private float left, top, right, bottom, minX, maxX, minY, maxY;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public BarData getBarData() {
        return data;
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

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /** Extra room below the labels, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /**
     * Ignored in this stub, as are the five setters below it. MPAndroidChart uses them to draw bar
     * shadows, value labels, a grid background and borders, and to allow pinch zoom.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    /** Works out the drawing area and value range; false when there is nothing to draw. */
    private boolean frame() {
        if (data == null) {
            return false;
        }
        float density = getResources().getDisplayMetrics().density;
        float half = data.getBarWidth() / 2f;
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = 0f;
        maxY = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX() - half);
                maxX = Math.max(maxX, e.getX() + half);
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY() * 1.1f);
            }
        }
        if (!Float.isNaN(xAxis.getAxisMinimum())) {
            minX = xAxis.getAxisMinimum();
        }
        if (!Float.isNaN(xAxis.getAxisMaximum())) {
            maxX = xAxis.getAxisMaximum();
        }
        if (!Float.isNaN(axisLeft.getAxisMinimum())) {
            minY = axisLeft.getAxisMinimum();
        }
        left = getPaddingLeft() + 8 * density;
        right = getWidth() - getPaddingRight() - 8 * density;
        top = getPaddingTop() + 8 * density;
        bottom = getHeight() - getPaddingBottom()
                - (xAxis.getTextSize() + 8 + extraBottomOffset) * density;
        return maxX > minX && maxY > minY && right > left && bottom > top;
    }

    private float pixelX(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float pixelY(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the bars, the x labels and the marker are drawn. The legend, description and y-axis
        // labels that this view keeps are never drawn, unlike MPAndroidChart, which draws them
        // when they are enabled.
        super.onDraw(canvas);
        if (!frame()) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        int groups = 0;
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                canvas.drawRect(pixelX(e.getX() - half), pixelY(e.getY()),
                        pixelX(e.getX() + half), pixelY(minY), paint);
            }
            groups = Math.max(groups, set.getEntryCount());
        }
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setColor(xAxis.getTextColor());
            paint.setTypeface(xAxis.getTypeface());
            paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < groups; i++) {
                // The label of group i sits under the middle of its bars.
                float sum = 0f;
                int count = 0;
                for (IBarDataSet set : data.getDataSets()) {
                    if (i < set.getEntryCount()) {
                        sum += set.getEntryForIndex(i).getX();
                        count++;
                    }
                }
                // The formatter gets each group's index as its value, one label per group.
                // MPAndroidChart's axis renderer instead gives the formatter the x positions of
                // the axis entries it computes.
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i),
                        pixelX(sum / count), bottom + paint.getTextSize(), paint);
            }
        }
        if (marker != null && highlighted != null) {
            marker.draw(canvas, pixelX(highlighted.getX()), pixelY(highlighted.getY()));
        }
    }

    /** A tap on a bar refreshes the marker with that bar's entry; a tap elsewhere hides it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap does anything here. MPAndroidChart also pans and zooms on drag
        // gestures.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        highlighted = null;
        if (frame()) {
            float x = minX + (event.getX() - left) / (right - left) * (maxX - minX);
            float half = data.getBarWidth() / 2f;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                IBarDataSet set = data.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    if (Math.abs(e.getX() - x) <= half) {
                        highlighted = e;
                        if (marker != null) {
                            marker.refreshContent(e, new Highlight(e.getX(), e.getY(), s));
                        }
                    }
                }
            }
        }
        invalidate();
        performClick();
        return true;
    }
}
