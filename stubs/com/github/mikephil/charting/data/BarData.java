// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library; only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** The data sets of one bar chart and the width of their bars (in x-axis units). */
public class BarData {

    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Width of one group: one bar and one bar space per data set, plus the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return (barWidth + barSpace) * dataSets.size() + groupSpace;
    }

    /**
     * Puts the i-th entry of every set side by side in group i, which starts at
     * fromX + i * groupWidth: half the group space, then per set half a bar space, the bar
     * (its x becomes the bar's centre) and half a bar space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int s = 0; s < dataSets.size(); s++) {
            IBarDataSet set = dataSets.get(s);
            float offset = groupSpace / 2f + s * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + offset);
            }
        }
    }
}
