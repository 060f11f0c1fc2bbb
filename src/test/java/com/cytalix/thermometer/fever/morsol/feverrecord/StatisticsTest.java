/*
 * Checks the statistics screen's bar charts against readings saved with chosen dates through
 * DiaryTest.save. Today's chart holds only today's readings and the yearly chart leaves out one
 * dated a year back, while the all chart holds every reading. Each chart is expected to carry
 * three data sets with one entry per reading. With no readings, only the no-data label shows and
 * the tabs are hidden. A period with no readings shows its own label but keeps the tabs.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.HomeActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.StatisticsActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * rowId only goes into the reading's text; the pulse is always 72.
     */
    private static void insert(int rowId, Calendar when, float celsius) {
        DiaryTest.save("Reading " + rowId, celsius, 72, when);
    }

    /**
     * One year before now, which falls outside both today's and the yearly period.
     */
    private static Calendar lastYear() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        return c;
    }

    /**
     * Every chart has three data sets, and each set has one entry per reading in the period. For
     * example, two readings today means two entries in each of today's three sets.
     */
    private static void assertEntriesPerSet(BarChart chart, int count) {
        assertEquals(3, chart.getBarData().getDataSets().size());
        for (IBarDataSet set : chart.getBarData().getDataSets()) {
            assertEquals(count, set.getEntryCount());
        }
    }

    private static int visibility(StatisticsActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void chartsFromHomeHoldTheReadingsOfTheirPeriod() {
        insert(1, lastYear(), 36.6f);
        insert(2, Calendar.getInstance(), 37.8f);
        insert(3, Calendar.getInstance(), 38.5f);

        // Reaches statistics by clicking the hub's card, so the intent that the hub builds is the
        // one used.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_rel_statistics).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, next).setup().get();

        assertEquals(View.VISIBLE, stats.graph_view_today.getVisibility());
        // Readings 2 and 3 are dated today; reading 1 is left out.
        assertEntriesPerSet(stats.graph_view_today, 2);

        stats.findViewById(R.id.statistics_rel_yearly).performClick();
        assertEquals(View.VISIBLE, stats.graph_view_yearly.getVisibility());
        // The yearly chart also drops the reading from a year back.
        assertEntriesPerSet(stats.graph_view_yearly, 2);

        stats.findViewById(R.id.statistics_rel_all).performClick();
        assertEntriesPerSet(stats.graph_view_all, 3);
        // Entries run oldest first, so the first entry of the first set is last year's 36.6.
        assertEquals(36.6f, stats.graph_view_all.getBarData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01f);
        // One group per reading, each one x unit wide.
        assertEquals(3f, stats.graph_view_all.getXAxis().getAxisMaximum(), 0.001f);
    }

    @Test
    public void withoutReadingsOnlyTheNoDataLabelShows() {
        // No reading is saved before the screen is built.
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();

        assertEquals(View.VISIBLE, visibility(stats, R.id.lbl_no_data));
        // The tab row and the bottom label are hidden along with the chart.
        assertEquals(View.GONE, visibility(stats, R.id.statistics_rel_tab));
        assertEquals(View.GONE, visibility(stats, R.id.diagram_lin_bottom_label));
        assertEquals(View.GONE, stats.graph_view_today.getVisibility());
    }

    @Test
    public void emptyPeriodShowsItsLabelAndKeepsTheTabs() {
        // The only reading is a year old, so today's period, which is shown first, is empty.
        insert(1, lastYear(), 36.6f);
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();

        TextView label = stats.findViewById(R.id.lbl_no_data);
        assertEquals(View.VISIBLE, label.getVisibility());
        // The label names the empty period, here Today, instead of reporting that there is no data
        // at all.
        assertEquals("No data available for Today!", label.getText().toString());
        assertEquals(View.VISIBLE, visibility(stats, R.id.statistics_rel_tab));

        stats.findViewById(R.id.statistics_rel_all).performClick();
        // The label hides again once a period that has data is shown.
        assertEquals(View.GONE, label.getVisibility());
        assertEntriesPerSet(stats.graph_view_all, 1);
    }
}
