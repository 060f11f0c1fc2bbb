// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library; only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Keeps its entries and bar colour. The stand-in draws no legend or value texts, so the label is not kept. */
public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private int color = Color.GRAY;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The stand-in draws every bar of the set in the first colour. */
    public void setColors(int... colors) {
        color = colors[0];
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }
}
