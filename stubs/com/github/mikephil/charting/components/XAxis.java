// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library; only the members this app calls.
package com.github.mikephil.charting.components;

/** The x axis; the stand-in draws its labels below the bars, centred under each group. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void setLabelRotationAngle(float angle) {
    }

    public void setPosition(XAxisPosition position) {
    }
}
