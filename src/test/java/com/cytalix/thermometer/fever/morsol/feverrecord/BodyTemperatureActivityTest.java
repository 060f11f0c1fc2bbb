/*
 * Drives the reading entry screen under Robolectric, opened from the home screen's simulator card.
 * It moves the temperature and pulse bars with synthetic touches, sets the name and time, confirms
 * saves, and reads the stored rows straight from the app's SQLite database. The calendar tests
 * grant the write permission and register a content provider double under the calendar authority.
 * The double records each event and reminder the screen inserts, in order, so they can be checked
 * field by field. Dialogs and toasts are read through Robolectric's shadows after the main looper
 * is idled.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.BodyTemperatureActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.HomeActivity;
import com.cytalix.thermometer.fever.morsol.utils.GeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.StoredPreferencesValue;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Adding a reading and a calendar entry on BodyTemperatureActivity, opened from HomeActivity's simulator card. */
@RunWith(RobolectricTestRunner.class)
public class BodyTemperatureActivityTest {

    /** Calendar provider double: keeps what is inserted. */
    public static class CalendarDouble extends ContentProvider {
        /**
         * These lists hold each insert's target URI and values in call order, so an entry's event
         * and its reminder sit at consecutive positions.
         */
        final List<Uri> uris = new ArrayList<>();
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            uris.add(uri);
            rows.add(values);
            // The returned id is the number of inserts so far. The first event therefore gets id 1
            // and its reminder can point at it; the second event gets id 3 because the reminder in
            // between took id 2.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        /**
         * Reads, type lookups, deletes and updates are not exercised, so they return empty
         * answers.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as posted clicks and dialog
        // shows, before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BodyTemperatureActivity openFromSimulatorCard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_rel_simulator).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The started intent is handed to the new activity, so it sees whatever the home screen
        // put on it.
        BodyTemperatureActivity activity = Robolectric.buildActivity(BodyTemperatureActivity.class, next).setup().get();
        idle();
        return activity;
    }

    /** A finger put down and lifted at x; far outside the track it lands on min or max. */
    private static void touch(BubbleSeekBar bar, float x) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp and position, at y 10, so the bar gets a tap rather than
        // a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** A finger put down and lifted where the bar, running from min to max, reads value. */
    private static void touch(BubbleSeekBar bar, float min, float max, float value) {
        // Treats the track as inset from each padding by a quarter of the bar's height, and maps
        // the value linearly onto it. For 36.0 on a 33–42 bar the finger lands one third of the
        // way along.
        float left = bar.getPaddingLeft() + bar.getHeight() / 4f;
        float width = bar.getWidth() - bar.getPaddingRight() - bar.getHeight() / 4f - left;
        touch(bar, left + width * (value - min) / (max - min));
    }

    private static Dialog click(BodyTemperatureActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Returns the latest dialog shown anywhere in the test, or null if none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    /** Each stored reading as "name celsius fahrenheit pulse". */
    private static List<String> rows(BodyTemperatureActivity activity) {
        List<String> rows = new ArrayList<>();
        // Opens the database file directly and read-only, by the name the app uses.
        // Try-with-resources closes both the cursor and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath(GeneralHelper.BODY_TEMP_DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select name, celsius, fahrenheit, pulse from body_temp_data", null)) {
            while (c.moveToNext()) {
                // Celsius and Fahrenheit come back as text such as "33.0".
                rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
            }
        }
        return rows;
    }

    @Test
    public void saveThroughConfirmDialogStoresOneRowAndTheDefaults() {
        BodyTemperatureActivity activity = openFromSimulatorCard();
        ((EditText) activity.findViewById(R.id.add_entry_et_name)).setText("  Anna ");
        // Pushing far to the left puts the Celsius bar on its minimum, 33.0 °C.
        touch((BubbleSeekBar) activity.findViewById(R.id.add_temp_bubble_seek_cel), -1000f);

        // Saving first opens a confirm dialog; only its yes button writes the row.
        click(activity, R.id.add_temp_rel_add_entry).findViewById(R.id.dialog_conform_btn_yes).performClick();
        idle();

        // The name is trimmed and 33.0 °C is stored with 33.0 × 1.8 + 32 = 91.4 °F. The untouched
        // pulse bar stays at 72.
        assertEquals(Collections.singletonList("Anna 33.0 91.4 72"), rows(activity));
        assertEquals("Data saved successfully!", ShadowToast.getTextOfLatestToast());
        // The saved reading also becomes the default for the next entry: the raw value under
        // celsius_temp, and index 0, the bottom of the Celsius scale.
        assertEquals(33.0f, activity.getSharedPreferences(activity.getPackageName(), 0).getFloat("celsius_temp", 0), 0.01f);
        assertEquals(0, StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp", activity));
    }

    @Test
    public void savedIndexesFollowTheFahrenheitAndPulseBars() {
        BodyTemperatureActivity activity = openFromSimulatorCard();
        ((EditText) activity.findViewById(R.id.add_entry_et_name)).setText("Anna");
        touch((BubbleSeekBar) activity.findViewById(R.id.add_temp_bubble_seek_fah), 100000f);
        touch((BubbleSeekBar) activity.findViewById(R.id.add_temp_bubble_seek_pulse), -1000f);

        click(activity, R.id.add_temp_rel_add_entry).findViewById(R.id.dialog_conform_btn_yes).performClick();
        idle();

        assertEquals(1, rows(activity).size());
        // Fahrenheit at its maximum also moves the Celsius bar to its top, so both stored indexes
        // read 90. The pulse bar at its minimum stores index 0.
        assertEquals(90, StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp", activity));
        assertEquals(90, StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp", activity));
        assertEquals(0, StoredPreferencesValue.getDefaultPulseIndex("pulse_rate", activity));
    }

    @Test
    public void timePickedAtNoonShowsPm() {
        BodyTemperatureActivity activity = openFromSimulatorCard();
        TimePickerDialog picker = (TimePickerDialog) click(activity, R.id.add_temp_rel_time);
        // Hour 12 is the edge case for the AM/PM label: it must read as 12 PM, not 0 or AM.
        picker.updateTime(12, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("12:30 PM", ((TextView) activity.findViewById(R.id.add_temp_txt_time)).getText().toString());
    }

    @Test
    public void blankNameSetsFieldErrorAndSavesNothing() {
        BodyTemperatureActivity activity = openFromSimulatorCard();
        EditText name = activity.findViewById(R.id.add_entry_et_name);
        name.setText("   ");

        // A name of only spaces counts as blank. No confirm dialog opens, the error goes on the
        // field, and no row is written.
        assertNull(click(activity, R.id.add_temp_rel_add_entry));
        assertEquals("Please enter name!", String.valueOf(name.getError()));
        assertTrue(rows(activity).isEmpty());
    }

    @Test
    public void celsiusBarMovesFahrenheitBarAndFeverBand() {
        BodyTemperatureActivity activity = openFromSimulatorCard();
        TextView band = activity.findViewById(R.id.add_temp_txt_fever_status);
        BubbleSeekBar fahrenheit = activity.findViewById(R.id.add_temp_bubble_seek_fah);
        // A fresh screen starts at 98.6 °F, that is 37.0 °C, in the Normal band.
        assertEquals(GeneralHelper.NORMAL, band.getText().toString());
        assertEquals(98.6f, fahrenheit.getProgressFloat(), 0.01f);

        touch((BubbleSeekBar) activity.findViewById(R.id.add_temp_bubble_seek_cel), 100000f);

        // Celsius at its maximum, 42.0, gives 42.0 × 1.8 + 32 = 107.6 °F, the High Fever band and
        // its background drawable.
        assertEquals(107.6f, fahrenheit.getProgressFloat(), 0.01f);
        assertEquals(GeneralHelper.HIGH_FEVER, band.getText().toString());
        assertEquals(R.drawable.rel_high_fever_bg,
                shadowOf(activity.findViewById(R.id.add_temp_rel_fever_status).getBackground()).getCreatedFromResId());

        // Moving back to 36.0 °C gives 96.8 °F and Normal again, so the band follows the bar in
        // both directions.
        touch((BubbleSeekBar) activity.findViewById(R.id.add_temp_bubble_seek_cel), 33f, 42f, 36.0f);
        assertEquals(96.8f, fahrenheit.getProgressFloat(), 0.01f);
        assertEquals(GeneralHelper.NORMAL, band.getText().toString());
    }

    private static CalendarDouble calendarWithWriteGranted() {
        // Grants WRITE_CALENDAR to the application and registers the double under
        // CalendarContract.AUTHORITY, so calendar URIs resolve to it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        return Robolectric.setupContentProvider(CalendarDouble.class, CalendarContract.AUTHORITY);
    }

    private static void addCalendarEntry(BodyTemperatureActivity activity, String date, String info, boolean everyDay) {
        // Fills the entry dialog's date, time, info and every-day box directly. The time "9:5"
        // means hour 9, minute 5, without padding.
        Dialog dialog = click(activity, R.id.add_temp_rel_cal_entry);
        ((TextView) dialog.findViewById(R.id.dialog_cal_entry_txt_date)).setText(date);
        ((TextView) dialog.findViewById(R.id.dialog_cal_entry_txt_time)).setText("9:5");
        ((EditText) dialog.findViewById(R.id.dialog_cal_entry_et_info)).setText(info);
        ((CheckBox) dialog.findViewById(R.id.dialog_cal_entry_chk_every_day)).setChecked(everyDay);
        dialog.findViewById(R.id.dialog_cal_entry_btn_insert).performClick();
        // Idling after the insert lets the provider calls and the toast run before the caller
        // checks them.
        idle();
    }

    @Test
    public void calendarEntryInsertsEventWithInfoReminderAndDailyRuleWhenTicked() {
        CalendarDouble calendar = calendarWithWriteGranted();
        BodyTemperatureActivity activity = openFromSimulatorCard();

        addCalendarEntry(activity, "5/3/2030", "After lunch", false);
        addCalendarEntry(activity, "6/3/2030", "Before bed", true);

        // Two entries, each an event followed by its reminder, give four inserts: events at
        // positions 0 and 2, reminders at 1 and 3.
        assertEquals(4, calendar.rows.size());
        ContentValues once = calendar.rows.get(0), daily = calendar.rows.get(2);
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.uris.get(0));
        assertEquals(activity.getString(R.string.cal_entry_title), once.getAsString(CalendarContract.Events.TITLE));
        assertTrue(once.getAsString(CalendarContract.Events.DESCRIPTION).startsWith("After lunch"));
        assertFalse(once.containsKey(CalendarContract.Events.RRULE));
        // The date 5/3/2030 is read day first, so the start is 5 March 2030 at 09:05 local time.
        // Calendar.MONTH counts from 0, hence the 2.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(once.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals("2030-2-5 9:5", start.get(Calendar.YEAR) + "-" + start.get(Calendar.MONTH) + "-"
                + start.get(Calendar.DAY_OF_MONTH) + " " + start.get(Calendar.HOUR_OF_DAY) + ":" + start.get(Calendar.MINUTE));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, calendar.uris.get(1));
        // The reminder points at event id 1, the id the double returned for the first insert.
        assertEquals(Long.valueOf(1), calendar.rows.get(1).getAsLong(CalendarContract.Reminders.EVENT_ID));

        assertTrue(daily.getAsString(CalendarContract.Events.DESCRIPTION).startsWith("Before bed"));
        // Only the ticked entry carries a daily repeat rule; the unticked one has no RRULE key at
        // all.
        assertEquals("FREQ=DAILY", daily.getAsString(CalendarContract.Events.RRULE));
        assertEquals(activity.getString(R.string.cal_entry_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badCalendarDateShowsInvalidDateToastAndInsertsNothing() {
        CalendarDouble calendar = calendarWithWriteGranted();
        BodyTemperatureActivity activity = openFromSimulatorCard();

        // Dashes instead of slashes make the date unreadable, so the screen shows the invalid-date
        // toast and inserts neither an event nor a reminder.
        addCalendarEntry(activity, "5-3-2030", "After lunch", false);

        assertEquals(0, calendar.rows.size());
        assertEquals(activity.getString(R.string.invalid_date_time), ShadowToast.getTextOfLatestToast());
    }
}
