/*
 * Tests the diary list under Robolectric and holds the helpers the analyzer test reuses. Entries
 * are written straight into the app database through the same SQLite helper the entry screen uses.
 * The diary is then opened and its RecyclerView rows are read. Edit, delete and empty cases are
 * driven through the row buttons, dialogs and toasts. An edit or delete ends with the diary
 * starting itself again, so those tests follow that intent and read the rebuilt list.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.MyDiaryActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.StartActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.BodyTempData;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.DBTempData;
import com.cytalix.thermometer.fever.morsol.feverrecord.sqlite.SQLiteBodyTemp;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The diary lists saved entries and edits or deletes them (job 11). */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /** Saves an entry on day/3/2024 at 08:15 AM. */
    static void save(String name, float celsius, int pulse, int day) {
        Calendar when = Calendar.getInstance();
        // Year, month, day, hour, minute and second are all set. The date is formatted to whole
        // seconds, so leftover milliseconds never show.
        when.set(2024, Calendar.MARCH, day, 8, 15, 0);
        save(name, celsius, pulse, when);
    }

    /** The two readings the diary and analyzer tests share: Anna 36.8 °C pulse 70, Ben 39.0 °C pulse 96. */
    static void saveAnnaAndBen() {
        save("Anna", 36.8f, 70, 5);
        save("Ben", 39.0f, 96, 6);
    }

    /** Saves an entry through SQLiteBodyTemp as BodyTemperatureActivity does, dated at the given time. */
    static void save(String name, float celsius, int pulse, Calendar when) {
        SQLiteBodyTemp db = new SQLiteBodyTemp(RuntimeEnvironment.getApplication()).openToWrite();
        DBTempData d = new DBTempData();
        // Each row id is one above the latest stored id.
        d.row_id = String.valueOf(SQLiteBodyTemp.GetLatestRowID() + 1);
        d.name = d.tags = name;
        // This produces text such as 05/03/2024 08:15:00 AM, which the CSV export repeats in its
        // Date column.
        d.date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(when.getTime());
        d.celsius_value = celsius;
        // 36.8 °C is stored as 36.8 × 1.8 + 32 = 98.24 °F, and 39.0 °C as 102.2 °F.
        d.fahrenheit_value = celsius * 1.8f + 32;
        d.pulse_value = pulse;
        d.day = when.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, so March is stored as 3.
        d.month = when.get(Calendar.MONTH) + 1;
        d.year = when.get(Calendar.YEAR);
        // The hour is in twelve-hour form, so 08:15 AM stores 8, and 8 PM would store 8 as well.
        d.hour = Integer.parseInt(new SimpleDateFormat("hh").format(when.getTime()));
        db.InsertTemperatureData(d);
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in order. The class check stops the test at once if a different screen was opened.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        // Idles the main looper so work the new activity posted during setup has run before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(Activity diary, int position) {
        // Only positions the RecyclerView has already laid out have a view holder here.
        return ((RecyclerView) diary.findViewById(R.id.diary_rv_data)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static MyDiaryActivity openDiary() {
        return Robolectric.buildActivity(MyDiaryActivity.class).setup().get();
    }

    @Before
    public void loadListsInline() {
        // AsyncTask work runs inline so the diary list loads during setup, and the two shared
        // readings are saved before each test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        saveAnnaAndBen();
    }

    @Test
    public void diaryCardListsEntriesNewestFirstWithTheirBands() {
        // The start screen is built with the storage and calendar permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_rel_diary).performClick();
        MyDiaryActivity diary = follow(start, MyDiaryActivity.class);

        assertEquals(View.GONE, diary.findViewById(R.id.lbl_no_data).getVisibility());
        // Newest first: the 6 March reading is at position 0 and the 5 March reading at position
        // 1.
        View ben = row(diary, 0), anna = row(diary, 1);
        assertEquals("Ben", text(ben, R.id.diary_row_txt_name));
        assertEquals("39.0°C", text(ben, R.id.diary_row_txt_celsius));
        assertEquals("102.2°F", text(ben, R.id.diary_row_txt_fahrenheit));
        assertEquals("96", text(ben, R.id.diary_row_txt_pulse));
        // 39.0 °C falls in High Fever and 36.8 °C in Normal.
        assertEquals("High Fever", text(ben, R.id.diary_row_txt_fever_status));
        assertEquals("Anna", text(anna, R.id.diary_row_txt_name));
        assertEquals("Normal", text(anna, R.id.diary_row_txt_fever_status));
        // The day, month, year and time fields, joined with spaces, read as the day, month name,
        // year and twelve-hour time with seconds.
        assertEquals("5 March, 2024 08:15:00 AM", text(anna, R.id.diary_row_txt_day) + " "
                + text(anna, R.id.diary_row_txt_month) + " " + text(anna, R.id.diary_row_txt_year) + " "
                + text(anna, R.id.diary_row_txt_time));
    }

    @Test
    public void editingAnEntryChangesItsRow() {
        MyDiaryActivity diary = openDiary();
        // Position 1 is the older, 5 March entry.
        row(diary, 1).findViewById(R.id.diary_row_rel_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_add_temp_et_name)).setText("Anna B");
        View celsiusBar = dialog.findViewById(R.id.dialog_add_temp_bubble_seek_cel);
        // A touch at the bar's full width puts Celsius on its maximum, 42.0 °C, which shows as
        // 107.6 °F and High Fever.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            celsiusBar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, celsiusBar.getWidth(), 1, 0));
        }
        dialog.findViewById(R.id.dialog_add_temp_rel_text_time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(12, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Continue saves the changes; the diary then finishes and starts itself again, so the new
        // list is read from the restarted activity.
        dialog.findViewById(R.id.dialog_add_temp_btn_continue).performClick();

        assertEquals("Data updated successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(diary.isFinishing());
        // The entry keeps position 1 because its date stays 5 March; only the time changes, to
        // 12:30 PM.
        View anna = row(follow(diary, MyDiaryActivity.class), 1);
        assertEquals("Anna B", text(anna, R.id.diary_row_txt_name));
        assertEquals("42.0°C", text(anna, R.id.diary_row_txt_celsius));
        assertEquals("107.6°F", text(anna, R.id.diary_row_txt_fahrenheit));
        assertEquals("High Fever", text(anna, R.id.diary_row_txt_fever_status));
        assertEquals("5 March, 2024 12:30:00 PM", text(anna, R.id.diary_row_txt_day) + " "
                + text(anna, R.id.diary_row_txt_month) + " " + text(anna, R.id.diary_row_txt_year) + " "
                + text(anna, R.id.diary_row_txt_time));
    }

    @Test
    public void aReadingOf36IsNormalInItsRowAndRecord() {
        // Saved on 7 March, this reading is the newest, so it lands in row 0 of the list.
        save("Cara", 36.0f, 72, 7);
        assertEquals("Normal", text(row(openDiary(), 0), R.id.diary_row_txt_fever_status));
        // The band is also checked on the first record returned by the helper, so 36.0 °C must be
        // Normal in both the list row and the record's fever_type.
        BodyTempData cara = (BodyTempData) new SQLiteBodyTemp(RuntimeEnvironment.getApplication()).openToRead().GetTemperatureData().get(0);
        assertEquals("Normal", cara.fever_type);
    }

    @Test
    public void emptyNameShowsAnErrorAndChangesNothing() {
        MyDiaryActivity diary = openDiary();
        row(diary, 0).findViewById(R.id.diary_row_rel_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_add_temp_et_name)).setText(" ");
        // A name of a single space is rejected with a toast and no restart intent is queued. A
        // freshly opened diary still shows the 6 March entry under its old name.
        dialog.findViewById(R.id.dialog_add_temp_btn_continue).performClick();

        assertEquals("Please enter name!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(diary).getNextStartedActivity());
        assertEquals("Ben", text(row(openDiary(), 0), R.id.diary_row_txt_name));
    }

    @Test
    public void deletingAnEntryLeavesTheOther() {
        MyDiaryActivity diary = openDiary();
        // Deletes the newest entry and confirms. The diary restarts and keeps only the 5 March
        // reading.
        row(diary, 0).findViewById(R.id.diary_row_rel_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();

        MyDiaryActivity reloaded = follow(diary, MyDiaryActivity.class);
        RecyclerView list = reloaded.findViewById(R.id.diary_rv_data);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Anna", text(row(reloaded, 0), R.id.diary_row_txt_name));
    }

    @Test
    public void emptyDiaryShowsTheNoDataLabel() {
        // Removes the two readings saved before each test, so the diary opens on an empty table.
        new SQLiteBodyTemp(RuntimeEnvironment.getApplication()).openToWrite().deleteAllData();
        MyDiaryActivity diary = openDiary();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, diary.findViewById(R.id.lbl_no_data).getVisibility());
        // With no data, the no-data label shows and the list is left without an adapter.
        assertNull(((RecyclerView) diary.findViewById(R.id.diary_rv_data)).getAdapter());
    }
}
