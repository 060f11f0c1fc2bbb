package com.cytalix.thermometer.fever.morsol.utils;

import android.content.Context;
import android.widget.TextView;

import com.cytalix.thermometer.fever.morsol.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

// Chart marker over the given layout (custom_marker_view): shows the value of the touched bar.
public class MyMarkerView extends MarkerView
{
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource)
    {
        super(context, layoutResource);
        tvContent = findViewById(R.id.marker_tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight)
    {
        // 37.5 shows as "37.5", a pulse of 72 as "72".
        tvContent.setText(new DecimalFormat("0.#").format(e.getY()));
        super.refreshContent(e, highlight);
    }
}
