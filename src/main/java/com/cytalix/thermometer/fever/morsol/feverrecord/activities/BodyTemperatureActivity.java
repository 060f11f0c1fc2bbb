/*
 * Records one body-temperature reading, with a name, date, time, pulse and a linked
 * Celsius/Fahrenheit pair, and can also add a reminder event to the device calendar. SetView
 * builds the screen and fills lookup arrays of display strings. It then restores the last saved
 * values and indexes from preferences into three seek bars and wires the click handlers. Releasing
 * the Celsius or Fahrenheit bar converts the value, moves the other bar, recomputes the shared
 * array index and refreshes the fever banner. Saving goes through a confirm dialog into
 * InsertData, which builds a DBTempData row from the indexes and date/time texts, writes it
 * through SQLiteBodyTemp and stores the values as the next defaults; the calendar dialog hands its
 * texts to addCalendarEvent, which inserts an event and an alert reminder through the calendar
 * provider.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.DBTempData;
import com.cytalix.thermometer.fever.morsol.feverrecord.sqlite.SQLiteBodyTemp;
import com.cytalix.thermometer.fever.morsol.utils.AppConstants;
import com.cytalix.thermometer.fever.morsol.utils.EUGeneralClass;
import com.cytalix.thermometer.fever.morsol.utils.EUGeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.GeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.cytalix.thermometer.fever.morsol.utils.SmoothCheckBox;
import com.cytalix.thermometer.fever.morsol.utils.StoredPreferencesValue;
import com.facebook.ads.NativeAdLayout;
import com.xw.repo.BubbleSeekBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The form state lives in fields shared by the seek-bar listeners, the dialogs and InsertData, so
 * the last control the user released decides what gets saved.
 */
public class BodyTemperatureActivity extends AppCompatActivity {

    /**
     * Celsius display strings, indexed 0..90, where entry i is 33.0 + i/10: index 40 is "37.0" and
     * index 90 is "42.0".
     */
    private String[] array_celsius_range;
    /**
     * Fahrenheit display strings under the same index as the Celsius array, each converted from
     * its Celsius entry and rounded to one decimal, so index 40 holds "98.6".
     */
    private String[] array_fahrenheit_range;
    /**
     * Pulse display strings "1" to "250"; entry i holds i + 1, so a pulse of 72 sits at index 71.
     */
    private String[] array_pulse_range;
    RelativeLayout unusedRelativeLayout;
    EditText nameEditText;
    BubbleSeekBar pulseSeekBar, celsiusSeekBar, fahrenheitSeekBar;
    RelativeLayout feverStatusLayout, addEntryLayout, calendarEntryLayout, openCalendarLayout, dateLayout, timeLayout;
    TextView feverStatusText, dateText, timeText;
    /**
     * Points at this activity; ConformDialog and InfoDialog build their dialogs with it, so it
     * must be set before either runs.
     */
    Context context;

    /* Database Objects */
    SimpleDateFormat dateFormat;
    /**
     * Opened for writing in SetView and used by InsertData for every save.
     */
    SQLiteBodyTemp database;
    /* Database Objects */

    int pulseValue = 72;
    /**
     * fahrenheitValue is replaced in SetNumberPickers by the conversion of celsiusValue, so the
     * start value written here never reaches the screen.
     */
    float celsiusValue = 37.0f, fahrenheitValue = 0.0f;
    /**
     * Limits applied to the pulse bar; they match the 1..250 span of array_pulse_range.
     */
    float pulseMin = 1.0f, pulseMax = 250.0f;
    /**
     * The Celsius limits match the 33.0 to 42.0 span of the Celsius array, so any released Celsius
     * position maps to a valid index.
     */
    float celsiusMin = 33.0f, celsiusMax = 42.0f;
    /**
     * The Fahrenheit limits are wider than the Celsius span converted (33 °C is 91.4 °F and 42 °C
     * is 107.6 °F), so some Fahrenheit positions fall outside the Celsius bar.
     */
    float fahrenheitMin = 91.0f, fahrenheitMax = 108.0f;
    /**
     * Press animation started on each tappable layout before its action runs.
     */
    Animation pushAnimation;

    /**
     * Rule passed to the calendar insert: "FREQ=DAILY" when the every-day box is ticked, otherwise
     * empty, which leaves RRULE out of the event.
     */
    String recurrenceRule = "";
    /**
     * Index into array_celsius_range that InsertData reads; it starts from preferences and is
     * recomputed on each release of the Celsius or Fahrenheit bar.
     */
    private int celsiusIndex = 0;
    /**
     * Set by SetCurrentDateTime to the opening moment and, in this class, only logged.
     */
    private String current_date_time = "";
    /**
     * The bar listeners assign this together with celsiusIndex, so both point at the same Celsius
     * tenth; only the preference load sets the two separately.
     */
    private int fahrenheitIndex = 0;
    /**
     * Index into array_pulse_range, kept one below the pulse bar's integer progress.
     */
    private int pulseIndex = 0;

    /* Date Time Variables */
    public int cal_entry_day, cal_entry_month, cal_entry_year;
    /**
     * Today's date and time, taken each time a picker in the calendar dialog opens and used only
     * as that picker's starting values.
     */
    public int cal_entry_hour, cal_entry_minute;

    /**
     * Same role for the main form's pickers; they are reset to now on each tap, so the picker
     * opens at today rather than at the last chosen date.
     */
    public int save_entry_day, save_entry_month, save_entry_year;
    public int save_entry_hour, save_entry_minute;
    /* Date Time Variables */

    Dialog calendarEntryDialog;

    /**
     * Plays the enter transition, then builds the whole screen in SetView; no state is read from
     * savedInstanceState here beyond what the superclass handles.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeneralHelper.overridePendingTransitionEnter(this);
        SetView();
    }

    /**
     * Order matters here: the layout must be set before any findViewById, the arrays must be
     * filled before any save, and the views must be found before SetNumberPickers and
     * SetCurrentDateTime write into them.
     */
    private void SetView() {
        setContentView(R.layout.activity_body_temp_data);
        context = BodyTemperatureActivity.this;

        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        setUpActionBar();
        loadFacebookNativeBanner();

        /* Init Database and open connection */
        dateFormat = new SimpleDateFormat("dd/MM/yyy hh:mm:ss aa");
        database = new SQLiteBodyTemp(this);
        database.openToWrite();
        /* Init Database and open connection */

        /* Initialize String Array */
        array_celsius_range = new String[91];
        array_fahrenheit_range = new String[91];
        array_pulse_range = new String[250];

        // Start of the Celsius range in tenths of a degree, 33.0 °C; stepping one tenth over 91
        // entries ends at 42.0.
        int celsiusMinTenths = 330;
        for (int i = 0; i < array_celsius_range.length; i++) {
            // Example: i = 42 gives (42 + 330) / 10 = 37.2, and its Fahrenheit twin is 37.2 × 1.8
            // + 32 = 98.96, which Math.round(989.6) = 990 turns into 99.0.
            float cel_value = ((1 * i) + celsiusMinTenths) / 10f;
            float fah_value = (cel_value * 1.8f) + 32;
            array_celsius_range[i] = String.valueOf(cel_value);
            array_fahrenheit_range[i] = String.valueOf(Math.round(fah_value * 10) / 10f);
        }

        for (int i = 0; i < array_pulse_range.length; i++) {
            // Adding one makes the list start at 1, matching the pulse bar's minimum and the i - 1
            // index used on release.
            array_pulse_range[i] = String.valueOf(i + 1);
        }
        /* Initialize String Array */

        nameEditText = findViewById(R.id.add_entry_et_name);
        feverStatusLayout = findViewById(R.id.add_temp_rel_fever_status);
        feverStatusText = findViewById(R.id.add_temp_txt_fever_status);
        addEntryLayout = findViewById(R.id.add_temp_rel_add_entry);
        calendarEntryLayout = findViewById(R.id.add_temp_rel_cal_entry);
        openCalendarLayout = findViewById(R.id.add_temp_rel_open_cal);
        dateLayout = findViewById(R.id.add_temp_rel_date);
        dateText = findViewById(R.id.add_temp_txt_date);
        timeLayout = findViewById(R.id.add_temp_rel_time);
        timeText = findViewById(R.id.add_temp_txt_time);
        pulseSeekBar = findViewById(R.id.add_temp_bubble_seek_pulse);
        celsiusSeekBar = findViewById(R.id.add_temp_bubble_seek_cel);
        fahrenheitSeekBar = findViewById(R.id.add_temp_bubble_seek_fah);

        // Must run after the seek bars are found; it also sets the fever banner from the restored
        // Celsius value.
        SetNumberPickers();
        SetCurrentDateTime();

        addEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                // Trimmed so that a name made only of spaces counts as empty and is refused.
                String name = nameEditText.getText().toString().trim();
                // A non-empty name only opens the save confirmation; nothing is written until its
                // Save button is pressed.
                if (name.length() > 0)
                    ConformAddDialog(name);
                else {
                    nameEditText.setError("Please enter name!");
                    nameEditText.requestFocus();
                }
            }
        });

        // Opens the calendar reminder dialog; this path never saves a temperature row.
        calendarEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                AddCalenderEntryDialog();
            }
        });

        openCalendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                ConformDialog();
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                save_entry_year = c.get(Calendar.YEAR);
                save_entry_month = c.get(Calendar.MONTH);
                save_entry_day = c.get(Calendar.DAY_OF_MONTH);

                // The chosen date goes straight into dateText as d/M/yyyy without zero padding,
                // and InsertData later parses it with dd/MM/yyyy, which still accepts a one-digit
                // day or month.
                DatePickerDialog datePickerDialog = new DatePickerDialog(BodyTemperatureActivity.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                                // monthOfYear is zero-based, hence the + 1: day 5 of the fourth
                                // month shows as "5/4/" followed by the year.
                                dateText.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, save_entry_year, save_entry_month, save_entry_day);
                datePickerDialog.show();
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                // The picker below is opened with is24HourView false, so it shows AM/PM, but
                // onTimeSet still receives the hour as 0 to 23.
                save_entry_hour = c.get(Calendar.HOUR_OF_DAY);
                save_entry_minute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(BodyTemperatureActivity.this, R.style.DialogTheme,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                    // The picker gives a 24-hour value. Example: "14:5" parses as
                                    // 2:05 PM and shows as "02:05 PM". That keeps the text in the
                                    // 12-hour form InsertData expects.
                                    Date date = sdf.parse(hourOfDay + ":" + minute);
                                    SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm aa");
                                    timeText.setText(sdfs.format(date));
                                } catch (Exception e) {
                                    // If the parse fails, the earlier time text stays as it was.
                                    e.printStackTrace();
                                }
                            }
                        }, save_entry_hour, save_entry_minute, false);
                timePickerDialog.show();

            }
        });
    }

    /**
     * Fills the date and time texts with the opening moment, so a save made without touching the
     * pickers records now. The date comes from formatting current_date_time and parsing it back,
     * and the time from Android's DateFormat with "hh:mm aaa", giving the 12-hour AM/PM text that
     * InsertData parses.
     */
    private void SetCurrentDateTime() {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyy hh:mm:ss aa");
            current_date_time = simpleDateFormat.format(calendar.getTime());
            Date date = simpleDateFormat.parse(current_date_time);

            SimpleDateFormat formatter_date = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat formatter_time = new SimpleDateFormat("hh:mm aa");

            String today_date = formatter_date.format(date);
            String today_time = formatter_time.format(date);

            String current_time = (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());

            Log.e("Current Date Time:", current_date_time);

            dateText.setText(today_date);
            timeText.setText(current_time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before leaving for the calendar app, reusing the dialog_rate layout with new texts;
     * Open calls OpenCalender and then closes the dialog whether or not the calendar opened.
     */
    public void ConformDialog() {

        // Custom Dialog
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);

        // Custom dialog design
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        // Dialog buttons
        Button btnYes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btnNo = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txtHeader = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txtMessage = dialog.findViewById(R.id.dialog_conform_txt_message);


        // Set custom text
        txtHeader.setText("Calendar");
        txtMessage.setText("This will open you device default calendar.\nDo you want to open device calendar?");
        btnYes.setText("Open");
        btnNo.setText("Cancel");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    OpenCalender();
                } catch (ActivityNotFoundException activityException) {
                    activityException.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the calendar provider's "time" URI with the current time in milliseconds appended and
     * sends a VIEW intent, which opens the device calendar at now. Any failure, including no app
     * to handle it, is caught here and shows the open-failed toast, so the handler in
     * ConformDialog does not receive it.
     */
    public void OpenCalender() {
        try {
            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
            builder.appendPath("time");
            ContentUris.appendId(builder, Calendar.getInstance().getTimeInMillis());
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(builder.build());
            startActivity(intent);
        } catch (Exception ignored) {
            EUGeneralClass.ShowErrorToast(this, getResources().getString(R.string.cal_open_failed));
        }
    }

    /**
     * Restores the last saved indexes and values, sets the three bars' ranges and positions, and
     * installs listeners that act only in getProgressOnActionUp. The drag and finally callbacks
     * are empty, so no field changes while a bar is dragged, only when the finger lifts.
     */
    private void SetNumberPickers() {

        Typeface arialBoldTypeFace = Typeface.create(EUGeneralHelper.arial_bold_font_path, Typeface.BOLD);

        // The stored indexes are used as they are until a bar is released; they are not recomputed
        // here from the stored values.
        celsiusIndex = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp", this);
        fahrenheitIndex = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp", this);
        pulseIndex = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate", this);
        celsiusValue = StoredPreferencesValue.getDefaultCelsiusValue(this);
        fahrenheitValue = StoredPreferencesValue.getDefaultFahrenheitValue(this);
        pulseValue = StoredPreferencesValue.getDefaultPulseValue(this);

        pulseSeekBar.getConfigBuilder()
                .min(pulseMin)
                .max(pulseMax)
                .build();

        celsiusSeekBar.getConfigBuilder()
                .min(celsiusMin)
                .max(celsiusMax)
                .build();

        fahrenheitSeekBar.getConfigBuilder()
                .min(fahrenheitMin)
                .max(fahrenheitMax)
                .build();

        // Replaces the stored Fahrenheit value with the conversion of the stored Celsius value, so
        // the two bars start out matching.
        fahrenheitValue = AppConstants.convertCelsiusToFahrenheit(celsiusValue);

        pulseSeekBar.setProgress(pulseValue);
        celsiusSeekBar.setProgress(celsiusValue);
        fahrenheitSeekBar.setProgress(fahrenheitValue);

        pulseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                Log.e("Pulse Value :", String.valueOf(v));
                // Pulse keeps the integer progress; entry i - 1 of the pulse array holds it.
                pulseValue = i;
                // Example: releasing the pulse bar at 72 stores pulseValue 72 and pulseIndex 71,
                // whose entry in array_pulse_range is "72".
                pulseIndex = i - 1;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
        });

        celsiusSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                Log.e("Celsius Value :", String.valueOf(v));
                // Example release at 37.2: the index is round(372) − 330 = 42, and the Fahrenheit
                // bar is moved to the converted value, so its own release handler is not needed to
                // keep the pair in step.
                celsiusValue = v;
                // Both arrays are indexed by the Celsius tenth above 33.0.
                celsiusIndex = fahrenheitIndex = Math.round(v * 10) - 330;
                fahrenheitValue = AppConstants.convertCelsiusToFahrenheit(celsiusValue);
                fahrenheitSeekBar.setProgress(fahrenheitValue);

                SetFeverStatus(celsiusValue);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
        });

        fahrenheitSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                Log.e("Fah Value :", String.valueOf(v));
                // fahrenheitValue keeps the raw bar value while celsiusValue holds its conversion;
                // InsertData stores both numbers as they are.
                fahrenheitValue = v;
                celsiusValue = AppConstants.convertFahrenheitToCelsius(fahrenheitValue);
                // Fahrenheit below 91.4 converts to less than 33 °C, which is below the Celsius
                // bar's minimum. The indexes follow the Celsius bar, which keeps 33 to 42 °C.
                celsiusSeekBar.setProgress(celsiusValue);
                // Rounding to the nearest tenth before subtracting 330 absorbs float error, so a
                // progress of 37.199999 still yields index 42.
                celsiusIndex = fahrenheitIndex = Math.round(celsiusSeekBar.getProgressFloat() * 10) - 330;

                SetFeverStatus(celsiusValue);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
        });


        // Sets the banner once for the restored value, because the listeners only update it after
        // a release.
        SetFeverStatus(celsiusValue);
    }

    /**
     * Save confirmation for the entered name; Save runs InsertData, which catches its own errors,
     * and the dialog closes whether or not the row was written.
     */
    public void ConformAddDialog(final String entryName) {

        // Custom Dialog
        final Dialog dialog = new Dialog(BodyTemperatureActivity.this, R.style.TransparentBackground);

        // Custom dialog design
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        // Dialog buttons
        Button btnYes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btnNo = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txtHeader = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txtMessage = dialog.findViewById(R.id.dialog_conform_txt_message);


        // Set custom text
        txtHeader.setText("Add Entry");
        txtMessage.setText("Do you want to save temperature data?");
        btnYes.setText("Save");
        btnNo.setText("Cancel");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InsertData(entryName);
                } catch (ActivityNotFoundException activityException) {
                    activityException.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void InsertData(String name) {
        try {

            // The new row id is one more than the latest stored id, kept as text.
            String row_id = String.valueOf(SQLiteBodyTemp.GetLatestRowID() + 1).trim();
            // The three indexes come from preferences and follow the bars once moved. They must
            // stay within 0..90, 0..90 and 0..249. An index outside that range throws inside this
            // try, and then nothing is saved.
            String celsiusString = String.valueOf(array_celsius_range[celsiusIndex]).trim();
            String fahrenheitString = String.valueOf(array_fahrenheit_range[fahrenheitIndex]).trim();
            String pulseString = String.valueOf(array_pulse_range[pulseIndex]).trim();

            // Joins the two visible texts into the layout sdfData parses: a d/M/yyyy date, a
            // space, then an hh:mm AM/PM time. Text that doesn't parse throws ParseException, and
            // the whole save is skipped.
            String dateTimeString = dateText.getText().toString().trim() + " " + timeText.getText().toString().trim();

            SimpleDateFormat sdfOnlyDate = new SimpleDateFormat("dd/MM/yyyy");

            SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm:ss aa");
            // "hh" is the 12-hour field, so 2:05 PM gives hour 2 and 12:30 AM gives hour 12.
            SimpleDateFormat sdfHour = new SimpleDateFormat("hh");

            SimpleDateFormat sdfData = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
            Date dateValue = sdfData.parse(dateTimeString);

            // The stored date always ends in ":00" seconds because the time text carries only
            // hours and minutes: 02:05 PM becomes "02:05:00 PM" after the padded date.
            String dateStringValue = sdfOnlyDate.format(dateValue) + " " + sdfTime.format(dateValue);
            int day = Integer.parseInt(sdfDay.format(dateValue));
            int month = Integer.parseInt(sdfMonth.format(dateValue));
            int year = Integer.parseInt(sdfYear.format(dateValue));
            int hour = Integer.parseInt(sdfHour.format(dateValue));

            DBTempData data = new DBTempData();
            data.name = name.trim();
            data.date = dateStringValue.trim();
            data.celsius = celsiusString;
            data.fahrenheit = fahrenheitString;
            data.pulse = pulseString;

            Log.e("Cel :", String.valueOf(celsiusValue));
            Log.e("Fah :", String.valueOf(fahrenheitValue));
            Log.e("Pulse :", String.valueOf(pulseValue));
            // The raw numbers are stored beside the text forms taken from the arrays, so the row
            // carries both a label and a number for each reading.
            data.celsius_value = celsiusValue;
            data.fahrenheit_value = fahrenheitValue;
            data.pulse_value = pulseValue;
            data.row_id = row_id;

            Log.e("Row ID:", row_id.trim());

            // An empty text would be stored as "-".
            if (celsiusString.equals("")) {
                data.celsius = "-";
            }

            if (fahrenheitString.equals("")) {
                data.fahrenheit = "-";
            }

            if (pulseString.equals("")) {
                data.pulse = "-";
            }

            data.name = name.trim();
            data.day = day;
            data.month = month;
            data.year = year;
            data.hour = hour;
            // The trimmed name is also used as the row's tag.
            data.tags = name.trim();

            // The preferences below are updated only if this insert returns without throwing; on
            // failure they are skipped and the name text stays in the field.
            database.InsertTemperatureData(data);
            Log.e("Saved Data:", String.valueOf(data));
            EUGeneralClass.ShowSuccessToast(this, "Data saved successfully!");
            nameEditText.setText("");

            // Save default preferences here
            StoredPreferencesValue.setDefaultCelsiusValue(celsiusValue, this);
            StoredPreferencesValue.setDefaultFahrenheitValue(fahrenheitValue, this);
            StoredPreferencesValue.setDefaultPulseValue(pulseValue, this);

            StoredPreferencesValue.setDefaultCelsiusIndex("celsius_temp", celsiusIndex, this);
            StoredPreferencesValue.setDefaultFahrenheitIndex("fahrenheit_temp", fahrenheitIndex, this);
            StoredPreferencesValue.setDefaultPulseIndex("pulse_rate", pulseIndex, this);
            // Save default preferences here
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new calendar reminder dialog on each call and keeps it in calendarEntryDialog so
     * that the Insert and Cancel handlers can close it. The description field is filled from a
     * string resource, with the cursor placed at its end.
     */
    public void AddCalenderEntryDialog() {

        // Custom Dialog
        calendarEntryDialog = new Dialog(BodyTemperatureActivity.this, R.style.TransparentBackground);

        // Custom dialog design
        calendarEntryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendarEntryDialog.setContentView(R.layout.dialog_calender_entry);

        // Dialog buttons
        Button btnInsert = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_btn_insert);
        Button btnCancel = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_btn_cancel);
        TextView txtHeader = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_txt_header);
        final TextView txtDate = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_txt_date);
        final TextView txtTime = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_txt_time);
        final EditText info = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_et_info);
        Button btnDate = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_btn_date);
        Button btnTime = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_btn_time);

        final SmoothCheckBox everyDayCheckBox = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_chk_every_day);

        // Set custom text
        txtHeader.setText("Add Calender Entry");
        btnInsert.setText("Insert");
        btnCancel.setText("Cancel");

        String entryInfo = getResources().getString(R.string.cal_entry_desc);
        info.setText(entryInfo);
        info.setSelection(info.getText().length());

        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                cal_entry_year = c.get(Calendar.YEAR);
                cal_entry_month = c.get(Calendar.MONTH);
                cal_entry_day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(BodyTemperatureActivity.this, R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // The zero-based month gets + 1, giving the d/M/yyyy text that
                                // addCalendarEvent splits on "/".
                                txtDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, cal_entry_year, cal_entry_month, cal_entry_day);
                datePickerDialog.show();
            }
        });

        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Time
                final Calendar c = Calendar.getInstance();
                cal_entry_hour = c.get(Calendar.HOUR_OF_DAY);
                cal_entry_minute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(BodyTemperatureActivity.this, R.style.DialogTheme,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Written as unpadded 24-hour "H:m": 2:05 PM shows "14:5".
                                // addCalendarEvent splits on ":" and parses each part, so no
                                // padding is needed.
                                txtTime.setText(hourOfDay + ":" + minute);
                            }
                        }, cal_entry_hour, cal_entry_minute, false);
                timePickerDialog.show();
            }
        });

        btnInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String date_string = txtDate.getText().toString().trim();
                    String info_string = info.getText().toString().trim();
                    String time_string = txtTime.getText().toString().trim();
                    // The every-day box is read on Insert, after the user could tick it.
                    recurrenceRule = everyDayCheckBox.isChecked() ? "FREQ=DAILY" : "";

                    // If the date or time text isn't in the picked form, parsing fails inside
                    // addCalendarEvent, which shows the invalid date/time toast; the dialog closes
                    // either way.
                    addCalendarEvent(date_string, time_string, info_string, recurrenceRule);

                } catch (ActivityNotFoundException activityException) {
                    activityException.printStackTrace();
                }
                calendarEntryDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarEntryDialog.dismiss();
            }
        });
        calendarEntryDialog.show();
    }

    /**
     * Splits the texts into numbers: a date of 7/3 plus the year and a time of 14:5 give day 7,
     * month 2 (Calendar months are zero-based), hour 14 and minute 5. A missing part or a
     * non-number throws, and the invalid date/time toast is shown instead.
     */
    public void addCalendarEvent(String date, String time, String description, String rrule) {
        try {
            String date_values[] = date.split("/");
            String time_values[] = time.split(":");

            int day = Integer.parseInt(date_values[0]);
            int month = Integer.parseInt(date_values[1]) - 1;
            int year = Integer.parseInt(date_values[2]);
            int hour = Integer.parseInt(time_values[0]);
            int minute = Integer.parseInt(time_values[1]);

            String cal_title = getResources().getString(R.string.cal_entry_title);
            // The fixed text is appended directly after the user's description.
            description = description + "Body Temperature Info";
            addEventToCalendar(cal_title, description, year, month, day, hour, minute, rrule);

        } catch (Exception ignored) {
            EUGeneralClass.ShowErrorToast(BodyTemperatureActivity.this, getResources().getString(R.string.invalid_date_time)); // This will only occur if date/time are wrong
        }
    }

    /**
     * Writes one event whose start equals its end, with a title, description, alarm flag, the
     * default time zone and the optional daily rule, then adds a reminder to that event.
     */
    public void addEventToCalendar(String cal_title, String cal_description, int year, int month, int day, int hour, int min, String rrule) {

        try {
            ContentValues cv = new ContentValues();
            Calendar cal = Calendar.getInstance();
            // This set call leaves seconds and milliseconds at their values from the current
            // clock.
            cal.set(year, month, day, hour, min);

            cv.put(CalendarContract.Events.CALENDAR_ID, 1);

            cv.put(CalendarContract.Events.TITLE, cal_title);

            cv.put(CalendarContract.Events.DESCRIPTION, cal_description);

            cv.put(CalendarContract.Events.DTSTART, cal.getTimeInMillis());

            cv.put(CalendarContract.Events.DTEND, cal.getTimeInMillis());

            cv.put(CalendarContract.Events.HAS_ALARM, true);

            cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            // An empty rule leaves RRULE out, which makes a one-time event.
            if (!rrule.equals("")) {
                cv.put(CalendarContract.Events.RRULE, rrule);
            }


            cv.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, getPackageName());
            cv.put(CalendarContract.Events.CUSTOM_APP_URI, "myAppointment://1");


            // Without WRITE_CALENDAR granted, nothing is inserted and no toast appears; this
            // method does not request the permission itself.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                Uri uri = this.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, cv);


                // The new event's id is the last segment of the returned URI; a null URI throws
                // here, and the catch shows the failure toast.
                long eventId = Long.parseLong(uri.getLastPathSegment());
                ContentValues reminderValues = new ContentValues();
                reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                // Zero minutes before the start, so the alert fires at the event time itself.
                reminderValues.put(CalendarContract.Reminders.MINUTES, 0);
                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                this.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);

                String success = getResources().getString(R.string.cal_entry_success);
                EUGeneralClass.ShowSuccessToast(this, success);
            }

        } catch (Exception ignored) {
            String failed = getResources().getString(R.string.cal_entry_failed);
            EUGeneralClass.ShowErrorToast(this, failed);
        }
    }

    /**
     * Thresholds are in Celsius: 35–37.5 is normal, above 37.5 up to 38.3 is fever, above 38.3
     * is high fever, and below 35 is hypothermia.
     */
    public void SetFeverStatus(float celcius) {

        // The float is compared with double constants: 37.5f equals 37.5 exactly, so 37.5 counts
        // as normal, while 38.3f is slightly below the double 38.3, so a value of 38.3 counts as
        // fever rather than high fever.
        if (celcius >= 35f && celcius <= 37.5) {
            feverStatusText.setText(GeneralHelper.NORMAL);
            feverStatusLayout.setBackgroundResource(R.drawable.rel_normal_bg);
        } else if (celcius > 37.5f && celcius <= 38.3) {
            feverStatusText.setText(GeneralHelper.FEVER);
            feverStatusLayout.setBackgroundResource(R.drawable.rel_fever_bg);
        } else if (celcius > 38.3f) {
            feverStatusText.setText(GeneralHelper.HIGH_FEVER);
            feverStatusLayout.setBackgroundResource(R.drawable.rel_high_fever_bg);
        } else if (celcius < 35f) {
            feverStatusText.setText(GeneralHelper.HYPOTHERMIA);
            feverStatusLayout.setBackgroundResource(R.drawable.rel_hypothermia_bg);
        }

    }

    /**
     * Hides the toolbar's own title so that the two custom TextViews show the heading, and sets a
     * back arrow as the up icon.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView textView_title = findViewById(R.id.toolbar_title);
        TextView textView_title_1 = findViewById(R.id.toolbar_title_1);
        String title = "Add Temperature";
        String title_1 = "Data";
        textView_title.setText(title);
        textView_title_1.setText(title_1);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed so that both back paths finish with the exit transition;
        // super is still called after either case.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_menu_info:
                InfoDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the temperature info text from resources with only the OK button visible; Cancel is
     * hidden but keeps a dismiss handler.
     */
    private void InfoDialog() {
        // Custom Dialog
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);

        // Custom dialog design
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        // Dialog buttons
        Button btnYes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btnNo = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txtHeader = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txtMessage = dialog.findViewById(R.id.dialog_conform_txt_message);

        String message = getResources().getString(R.string.app_temp_info);

        // Set custom text
        txtHeader.setText("Body Temperature");
        txtMessage.setText(message);
        btnYes.setText("OK");
        btnNo.setText("Cancel");

        btnNo.setVisibility(View.GONE);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the native banner into its container through the LoadAds instance during SetView.
     */
    private void loadFacebookNativeBanner() {
        final NativeAdLayout adView = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(this).loadFacebookNativeBanner(this, adView);
    }

    @Override
    public void onBackPressed() {
        BackScreen();
    }

    /**
     * finish comes first, then the exit transition is applied to the closing activity.
     */
    private void BackScreen() {
        finish();
        GeneralHelper.overridePendingTransitionExit(this);
    }


}
