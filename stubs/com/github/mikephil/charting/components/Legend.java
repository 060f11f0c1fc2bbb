// Stand-in for MPAndroidChart (com.github.mikephil.charting): not the real library; only the members this app calls.
package com.github.mikephil.charting.components;

/** Legend settings. The stand-in keeps them but draws no legend. */
public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    public enum LegendForm { CIRCLE }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setForm(LegendForm form) {
    }

    public void setYEntrySpace(float space) {
    }
}
