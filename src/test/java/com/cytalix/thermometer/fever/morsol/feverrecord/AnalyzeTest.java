/*
 * Checks, under Robolectric, that the analyzer screen averages the two shared diary readings and
 * that its cards and button lead to the data screen. The data screen must list the readings and
 * write them to a semicolon-separated CSV file. Each test seeds the same two readings through
 * DiaryTest's helpers after making AsyncTask work run inline. It then drives the screens by clicks
 * and checks the views, dialogs, toasts and the exported file.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord;

import static com.cytalix.thermometer.fever.morsol.feverrecord.DiaryTest.follow;
import static com.cytalix.thermometer.fever.morsol.feverrecord.DiaryTest.saveAnnaAndBen;
import static com.cytalix.thermometer.fever.morsol.feverrecord.DiaryTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.AnalyzeActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.AnalyzeDataActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.HomeActivity;
import com.opencsv.CSVReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.util.List;

/** The analyzer's means (job 13) and the readings list with its CSV export (job 14). */
@RunWith(RobolectricTestRunner.class)
public class AnalyzeTest {

    @Before
    public void saveTwoEntries() {
        // Makes AsyncTask work run at once on the calling thread, so screens that load their data
        // that way are filled by the time setup returns. It is set before any activity is built.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        saveAnnaAndBen();
    }

    @Test
    public void analyzeCardShowsTheMeansAndItsCardsOpenTheData() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_rel_analyze).performClick();
        // Clicking the card only queues an intent; follow builds the started activity from it and
        // checks its class.
        AnalyzeActivity analyze = follow(home, AnalyzeActivity.class);

        View screen = analyze.getWindow().getDecorView();
        // These are the means of the two seeded readings: (36.8 + 39.0) / 2 = 37.9 °C, (98.24 +
        // 102.2) / 2 = 100.22 shown as 100.2 °F, and (70 + 96) / 2 = 83 beats.
        assertEquals("37.9", text(screen, R.id.txt_stat_celsius_text));
        assertEquals("100.2", text(screen, R.id.txt_stat_fahrenheit_text));
        assertEquals("83", text(screen, R.id.txt_stat_pulse_text));
        // The Celsius bar takes the whole part of the mean, so 37.9 gives progress 37.
        assertEquals(37, ((ProgressBar) analyze.findViewById(R.id.stat_celsius_progress)).getProgress());
        assertEquals(83, ((ProgressBar) analyze.findViewById(R.id.stat_pulse_progress)).getProgress());

        // Each of the three cards and the data button must start the data screen.
        // getNextStartedActivity removes the intent it returns, so each pass checks only the
        // intent from its own click.
        for (int id : new int[]{R.id.analyze_rel_stat_celsius, R.id.analyze_rel_stat_fahrenheit,
                R.id.analyze_rel_stat_pulse, R.id.analyze_btn_data}) {
            analyze.findViewById(id).performClick();
            assertEquals(AnalyzeDataActivity.class.getName(), shadowOf(analyze).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dataScreenListsReadingsAndExportsThemUnderTheirHeader() throws Exception {
        AnalyzeActivity analyze = Robolectric.buildActivity(AnalyzeActivity.class).setup().get();
        analyze.findViewById(R.id.analyze_btn_data).performClick();
        AnalyzeDataActivity data = follow(analyze, AnalyzeDataActivity.class);

        RecyclerView list = data.findViewById(R.id.analyze_data_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 holds the 6 March reading, so the list shows the newest first. The date reads
        // day-month-year without leading zeros.
        View ben = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("6-3-2024 39.0 102.2 96", text(ben, R.id.analyze_row_txt_date) + " " + text(ben, R.id.analyze_row_txt_cel)
                + " " + text(ben, R.id.analyze_row_txt_fah) + " " + text(ben, R.id.analyze_row_txt_pulse));

        // The export button and the overflow menu item each open a confirm dialog. The first
        // dialog is only checked for its header and dismissed; the menu path is the one confirmed.
        data.findViewById(R.id.analyze_data_btn_csv_export).performClick();
        assertEquals("Export CSV", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_conform_txt_header));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(data).clickMenuItem(R.id.action_menu_export_csv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_conform_btn_yes).performClick();

        assertEquals("CSV export successful!", ShadowToast.getTextOfLatestToast());
        // The file is read back from a folder under external storage, using the semicolon
        // separator it was written with.
        File csv = new File(Environment.getExternalStorageDirectory(), "BodyTempDiary/BodyTempDiary.csv");
        List<String[]> rows = new CSVReader(new FileReader(csv), ';').readAll();
        // The file holds one header row and one row per reading, oldest first, unlike the list.
        // 36.8 °C is 98.24 °F, written with one decimal as 98.2. The Date column repeats the
        // dd/MM/yyyy hh:mm:ss aa text the entries were saved with.
        assertEquals(3, rows.size());
        assertArrayEquals(new String[]{"Celsius", "Fahrenheit", "Pulse", "Day", "Month", "Year", "Date"}, rows.get(0));
        assertArrayEquals(new String[]{"36.8", "98.2", "70", "5", "3", "2024", "05/03/2024 08:15:00 AM"}, rows.get(1));
        assertArrayEquals(new String[]{"39.0", "102.2", "96", "6", "3", "2024", "06/03/2024 08:15:00 AM"}, rows.get(2));
    }
}
