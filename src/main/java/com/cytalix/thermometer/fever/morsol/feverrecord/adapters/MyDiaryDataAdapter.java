/*
 * Shows saved body-temperature readings as RecyclerView rows and lets each row be edited or
 * deleted through dialogs that write to SQLiteBodyTemp. onBindViewHolder fills a row and picks its
 * fever band. The row's edit and delete buttons then open UpdateEntryDialog or ConformDeleteDialog
 * for that row's row_id. The edit dialog keeps its working readings in adapter fields, which three
 * seek bar listeners change and UpdateData reads when Update is pressed. A successful update and a
 * confirmed delete both end in MyDiaryScreen, which restarts MyDiaryActivity so the list is
 * rebuilt from the database rather than changed in place.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.MyDiaryActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.BodyTempData;
import com.cytalix.thermometer.fever.morsol.feverrecord.sqlite.SQLiteBodyTemp;
import com.cytalix.thermometer.fever.morsol.utils.AppConstants;
import com.cytalix.thermometer.fever.morsol.utils.EUGeneralClass;
import com.cytalix.thermometer.fever.morsol.utils.EUGeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.GeneralHelper;
import com.xw.repo.BubbleSeekBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One instance serves one list. The item list is read at bind and click time, and the database
 * opened in the constructor serves every update and delete.
 */
public class MyDiaryDataAdapter extends RecyclerView.Adapter<MyDiaryDataAdapter.ContactViewHolder> {

    /**
     * Used for inflation, dialogs, toasts and startActivity. MyDiaryScreen casts it to Activity,
     * so it must be an Activity.
     */
    public Context mContext;
    /**
     * Opened for writing once in the constructor and shared by UpdateData and the delete dialog.
     */
    SQLiteBodyTemp database;
    Animation clickAnimation;
    /**
     * Pulse being edited. The default 72 applies only until the first edit dialog loads an entry's
     * pulse_value.
     */
    float pulseValue = 72;
    /**
     * Starting values for the date and time pickers. save_entry_month is zero-based, as
     * DatePickerDialog expects, so it holds the stored month minus one. The hour and minute are
     * read from the clock when a time picker opens.
     */
    public int save_entry_day, save_entry_month, save_entry_year, save_entry_hour, save_entry_minute;
    private String current_date_time = "";
    public List<BodyTempData> arrayTempData;
    /**
     * Celsius and fahrenheit being edited. Each temperature listener recomputes the other value
     * from the bar that was moved, so both describe one reading.
     */
    float celsiusValue = 37, fahrenheitValue = 0;
    /**
     * Seek bar ranges. 33 to 42 Celsius spans 91.4 to 107.6 Fahrenheit, which lies inside 91 to
     * 108, so a converted value set on the other bar stays in its range.
     */
    float pulseMin = 1, pulseMax = 250, celsiusMin = 33, celsiusMax = 42, fahrenheitMin = 91, fahrenheitMax = 108;
    /**
     * Two-digit minute of the entry last loaded by SetCurrentDateTime. For example, a stored time
     * of 09:15:00 PM gives "15".
     */
    String currentMinute = "";

    /**
     * Loads the click animation and opens the database once, so every dialog from this adapter
     * shares one writable connection.
     */
    public MyDiaryDataAdapter(List<BodyTempData> arrayTempData, Context context) {
        this.arrayTempData = arrayTempData;
        this.mContext = context;
        clickAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_push);
        database = new SQLiteBodyTemp(mContext);
        database.openToWrite();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row uses the same view type and one row layout.
        return super.getItemViewType(position);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // Each call inflates a fresh row_temp_diary. ContactViewHolder caches its child views.
        return new ContactViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_temp_diary, null));
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        // Reads the item from the list at each bind. The row shows the stored strings as they are,
        // so any rounding happened when they were saved.
        final BodyTempData bodyTempData = arrayTempData.get(position);
        String name = bodyTempData.name.trim();
        String celsius = bodyTempData.celsius.trim();
        // The band below is chosen from the stored celsius string, so that string must parse as a
        // float. Non-numeric text throws NumberFormatException and stops the bind.
        float _celsius = Float.parseFloat(celsius);
        String fahrenheit = bodyTempData.fahrenheit.trim();
        String pulse = bodyTempData.pulse.trim();
        String date = bodyTempData.date.trim();
        String day = String.valueOf(bodyTempData.day).trim();
        String month = String.valueOf(bodyTempData.month).trim();
        String year = String.valueOf(bodyTempData.year).trim();
        String month_string = bodyTempData.month_string.trim();
        String time = bodyTempData.time.trim();

        holder.nameText.setText(name);
        holder.celsiusText.setText(celsius + mContext.getResources().getString(R.string.lbl_deg_celsius));
        holder.fahrenheitText.setText(fahrenheit + mContext.getResources().getString(R.string.lbl_deg_fahrenheit));
        holder.pulseText.setText(pulse);
        holder.dayText.setText(day);
        holder.monthText.setText(month_string + ",");
        holder.yearText.setText(year);
        holder.timeText.setText(time);

        // Every reading matches one band: below 35 is hypothermia and 35 up to 37.5 is normal.
        if (_celsius >= 35 && _celsius <= 37.5) {
            holder.feverStatusText.setText(GeneralHelper.NORMAL);
            holder.feverStatusLayout.setBackgroundResource(R.drawable.list_normal_bg);
        } else if (_celsius > 37.5 && _celsius <= 38.3) {
            // Reached for values above 37.5 up to and including 38.3, e.g. 37.6 or 38.3. 37.5
            // itself stays in the normal band above.
            holder.feverStatusText.setText(GeneralHelper.FEVER);
            holder.feverStatusLayout.setBackgroundResource(R.drawable.list_fever_bg);
        } else if (_celsius > 38.3) {
            // Any value above 38.3, e.g. 38.4, with no upper limit.
            holder.feverStatusText.setText(GeneralHelper.HIGH_FEVER);
            holder.feverStatusLayout.setBackgroundResource(R.drawable.list_high_fever_bg);
        } else if (_celsius < 35) {
            holder.feverStatusText.setText(GeneralHelper.HYPOTHERMIA);
            holder.feverStatusLayout.setBackgroundResource(R.drawable.list_hypothermia_bg);
        }

        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At click time, looks up the item at the bound position in the current list. Its
                // row_id becomes the update key, and the item itself prefills the dialog.
                UpdateEntryDialog(arrayTempData.get(position).row_id, arrayTempData.get(position));
            }
        });

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only row_id, because the delete dialog needs nothing else from the item.
                ConformDeleteDialog(arrayTempData.get(position).row_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayTempData.size();
    }


    /**
     * Opens the add-entry layout relabelled for editing and prefilled from bodyTempData: the name,
     * three seek bars, the fever badge and the date and time text. Pressing Update checks the
     * name, then passes rowId and the dialog's text views to UpdateData. The readings reach
     * UpdateData through the adapter fields instead of as arguments.
     */
    public void UpdateEntryDialog(final String rowId, final BodyTempData bodyTempData) {
        final Dialog dialog = new Dialog(mContext, R.style.TransparentBackground);
        // The no-title feature must be requested before setContentView, as Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_temp_entry);

        final TextView _dialogAddTempFeverStatusTxt = dialog.findViewById(R.id.dialog_add_temp_txt_fever_status);
        final RelativeLayout _dialogAddTempFeverStatusRel = dialog.findViewById(R.id.dialog_add_temp_rel_fever_status);
        Button _dialogAddTempContinueBtn = dialog.findViewById(R.id.dialog_add_temp_btn_continue);
        Button _dialogAddTempCancelBtn = dialog.findViewById(R.id.dialog_add_temp_btn_cancel);
        TextView _dialogAddTempTxtHeader = dialog.findViewById(R.id.dialog_add_temp_txt_header);
        final EditText _dialogAddTempEdtName = dialog.findViewById(R.id.dialog_add_temp_et_name);
        _dialogAddTempEdtName.setText(bodyTempData.name);

        RelativeLayout _dialogAddTempRelDatePicker = dialog.findViewById(R.id.dialog_add_temp_rel_text_date);
        ImageView _dialogAddTempImgDatePicker = dialog.findViewById(R.id.dialog_add_temp_img_date);
        final TextView _dialogAddTempTxtDate = dialog.findViewById(R.id.dialog_add_temp_txt_date);
        RelativeLayout _dialogAddTempRelTimePicker = dialog.findViewById(R.id.dialog_add_temp_rel_text_time);
        ImageView _dialogAddTempImgTimePicker = dialog.findViewById(R.id.dialog_add_temp_img_time);
        final TextView _dialogAddTempTxtTime = dialog.findViewById(R.id.dialog_add_temp_txt_time);

        _dialogAddTempTxtHeader.setText("Update Entry");
        _dialogAddTempContinueBtn.setText("Update");
        _dialogAddTempCancelBtn.setText("Cancel");

        // These adapter-wide fields hold the state of the edit dialog. UpdateData reads the values
        // when Update is pressed, so opening another dialog replaces those of the previous one.
        celsiusValue = bodyTempData.celsius_value;
        fahrenheitValue = bodyTempData.fahrenheit_value;
        pulseValue = bodyTempData.pulse_value;

        Log.e("NP Celsius Value:", String.valueOf(celsiusValue));
        Log.e("NP Fahrenheit Value:", String.valueOf(fahrenheitValue));
        Log.e("NP Pulse Value:", String.valueOf(pulseValue));

        Typeface font = Typeface.create(EUGeneralHelper.arial_bold_font_path, Typeface.BOLD);

        final BubbleSeekBar dialogAddTempBubbleSeekbarPulse = dialog.findViewById(R.id.dialog_add_temp_bubble_seek_pulse);
        final BubbleSeekBar dialogAddTempBubbleSeekbarCelsius = dialog.findViewById(R.id.dialog_add_temp_bubble_seek_cel);
        final BubbleSeekBar dialogAddTempBubbleSeekbarFahrenheit = dialog.findViewById(R.id.dialog_add_temp_bubble_seek_fah);

        // Applies the adapter's min and max to each bar before any progress is set.
        dialogAddTempBubbleSeekbarPulse.getConfigBuilder().min(pulseMin).max(pulseMax).build();
        dialogAddTempBubbleSeekbarCelsius.getConfigBuilder().min(celsiusMin).max(celsiusMax).build();
        dialogAddTempBubbleSeekbarFahrenheit.getConfigBuilder().min(fahrenheitMin).max(fahrenheitMax).build();

        // Fahrenheit is recomputed from the stored celsius instead of taken from fahrenheit_value,
        // so the two bars start consistent. UpdateData saves this recomputed value unless a bar is
        // moved.
        fahrenheitValue = AppConstants.convertCelsiusToFahrenheit(celsiusValue);

        // The pulse bar starts at the stored pulse_value. If it is never touched, UpdateData saves
        // that same value truncated to an int.
        dialogAddTempBubbleSeekbarPulse.setProgress(pulseValue);
        dialogAddTempBubbleSeekbarCelsius.setProgress((celsiusValue));
        dialogAddTempBubbleSeekbarFahrenheit.setProgress(fahrenheitValue);


        dialogAddTempBubbleSeekbarPulse.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("Pulse Value :", String.valueOf(progressFloat));
                // Stores the whole-number progress, whereas the temperature bars keep
                // progressFloat. UpdateData casts pulseValue to int either way.
                pulseValue = progress;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        dialogAddTempBubbleSeekbarCelsius.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("Celsius Value :", String.valueOf(progressFloat));

                // Moving the celsius bar drives the other displays: fahrenheit is converted, its
                // bar is moved, and the badge is re-banded from the new celsius.
                celsiusValue = progressFloat;
                fahrenheitValue = AppConstants.convertCelsiusToFahrenheit(celsiusValue);
                dialogAddTempBubbleSeekbarFahrenheit.setProgress(fahrenheitValue);
                SetFeverStatus(celsiusValue, _dialogAddTempFeverStatusTxt, _dialogAddTempFeverStatusRel);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });


        dialogAddTempBubbleSeekbarFahrenheit.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("Fah Value :", String.valueOf(progressFloat));
                // This is the reverse path: the fahrenheit bar sets fahrenheitValue and celsius is
                // derived from it. The saved fever type therefore follows celsius whichever bar
                // was moved.
                fahrenheitValue = progressFloat;
                celsiusValue = AppConstants.convertFahrenheitToCelsius(fahrenheitValue);
                dialogAddTempBubbleSeekbarCelsius.setProgress(celsiusValue);
                SetFeverStatus(celsiusValue, _dialogAddTempFeverStatusTxt, _dialogAddTempFeverStatusRel);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        // Fills the date and time text from the stored dateTime. UpdateData later parses these
        // same texts, so they must stay in the dd/MM/yyyy and hh:mm aa forms.
        SetCurrentDateTime(_dialogAddTempTxtDate, _dialogAddTempTxtTime, bodyTempData.dateTime);
        // Sets the badge for the entry's starting celsius, before any bar moves.
        SetFeverStatus(celsiusValue, _dialogAddTempFeverStatusTxt, _dialogAddTempFeverStatusRel);

        _dialogAddTempRelDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the entry's stored date, not on a date picked earlier in
                // this dialog. The month is made zero-based for DatePickerDialog.
                save_entry_day = bodyTempData.day;
                save_entry_month = bodyTempData.month - 1;
                save_entry_year = bodyTempData.year;

                DatePickerDialog _picker = new DatePickerDialog(mContext, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        SimpleDateFormat dateDormat = new SimpleDateFormat("dd/MM/yyyy");
                        // The month is zero-based, hence the +1. The text is not zero-padded, e.g.
                        // day 5 of month 3 starts "5/3/". SimpleDateFormat parsing in UpdateData
                        // still accepts one-digit fields.
                        _dialogAddTempTxtDate.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    }
                }, save_entry_year, save_entry_month, save_entry_day);

                _picker.show();
            }
        });

        _dialogAddTempRelTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();
                // Unlike the date picker, the time picker opens on the current clock time, not on
                // the entry's saved time.
                save_entry_hour = calendar.get(Calendar.HOUR_OF_DAY);
                save_entry_minute = calendar.get(Calendar.MINUTE);

                TimePickerDialog _picker = new TimePickerDialog(mContext, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hr, int min) {
                        try {
                            SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm");
                            // The picker gives unpadded 24-hour values, e.g. 21 and 5. Parsing
                            // "21:5" as HH:mm and formatting it as hh:mm aa yields 09:05 PM, the
                            // form UpdateData parses.
                            Date date = f24Hours.parse(hr + ":" + min);
                            SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm aa");
                            _dialogAddTempTxtTime.setText(f12Hours.format(date));

                        } catch (Exception ex) {
                            // On failure the time text keeps its previous value.
                            ex.printStackTrace();
                        }
                    }
                }, save_entry_hour, save_entry_minute, false);
                _picker.show();
            }
        });

        _dialogAddTempImgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as tapping the date row, plus the click animation on the icon.
                view.startAnimation(clickAnimation);
                save_entry_day = bodyTempData.day;
                save_entry_month = bodyTempData.month - 1;
                save_entry_year = bodyTempData.year;

                DatePickerDialog _picker = new DatePickerDialog(mContext, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        SimpleDateFormat dateDormat = new SimpleDateFormat("dd/MM/yyyy");
                        _dialogAddTempTxtDate.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    }
                }, save_entry_year, save_entry_month, save_entry_day);

                _picker.show();
            }
        });

        _dialogAddTempImgTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as tapping the time row, plus the click animation on the icon.
                view.startAnimation(clickAnimation);
                Calendar calendar = Calendar.getInstance();
                save_entry_hour = calendar.get(Calendar.HOUR_OF_DAY);
                save_entry_minute = calendar.get(Calendar.MINUTE);

                TimePickerDialog _picker = new TimePickerDialog(mContext, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hr, int min) {
                        try {
                            SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm");
                            Date date = f24Hours.parse(hr + ":" + min);
                            SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm aa");
                            _dialogAddTempTxtTime.setText(f12Hours.format(date));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, save_entry_hour, save_entry_minute, false);
                _picker.show();
            }
        });

        _dialogAddTempContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty name shows the error toast and keeps the dialog open with its edits.
                    if (_dialogAddTempEdtName.getText().toString().trim().length() > 0) {
                        // UpdateData catches its own failures and shows a toast, so the dialog is
                        // dismissed after a failed update as well.
                        UpdateData(rowId, _dialogAddTempEdtName, _dialogAddTempTxtDate, _dialogAddTempTxtTime);
                        dialog.dismiss();
                    } else {
                        EUGeneralClass.ShowErrorToast(mContext, "Please enter name!");
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        _dialogAddTempCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the edits shown. The adapter fields keep the edited values until
                // the next edit dialog overwrites them.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Parses the stored dateTime, writes its date and 12-hour time into the dialog's two text
     * views, and records its minute in currentMinute.
     */
    private void SetCurrentDateTime(TextView tempTxtDate, TextView tempTxtTime, String dateTime) {
        try {
            // dd/MM/yyyy hh:mm:ss aa is the form UpdateData writes into dateTime, so an entry
            // saved there reloads here. For example, a time part of 09:15:00 PM shows as 09:15 PM
            // and sets currentMinute to "15".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            Date date = simpleDateFormat.parse(dateTime);
            SimpleDateFormat dateDormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat timeDormat = new SimpleDateFormat("hh:mm aa");
            SimpleDateFormat minuteDormat = new SimpleDateFormat("mm");
            String savedDate = dateDormat.format(date);
            String savedTime = timeDormat.format(date);
            currentMinute = minuteDormat.format(date);
            Log.e("Current Date:", savedDate);
            Log.e("Current Time:", savedTime);
            Log.e("Current Date Time:", current_date_time);
            tempTxtDate.setText(savedDate);
            tempTxtTime.setText(savedTime);
        } catch (ParseException e) {
            // On a mismatch nothing is set: the text views keep the layout's text and
            // currentMinute keeps its last value.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same bands as the list row, with the dialog's own backgrounds.
     */
    public void SetFeverStatus(float _celsius, TextView txtDialogFeverStatus, RelativeLayout relDialogFeverStatus) {
        // Called when the dialog opens and after each temperature bar is released, so the badge
        // tracks celsiusValue. The fahrenheit listener also updates celsiusValue.
        if (_celsius >= 35 && _celsius <= 37.5) {
            txtDialogFeverStatus.setText(GeneralHelper.NORMAL);
            relDialogFeverStatus.setBackgroundResource(R.drawable.rel_normal_bg);
        } else if (_celsius > 37.5 && _celsius <= 38.3) {
            txtDialogFeverStatus.setText(GeneralHelper.FEVER);
            relDialogFeverStatus.setBackgroundResource(R.drawable.rel_fever_bg);
        } else if (_celsius > 38.3) {
            txtDialogFeverStatus.setText(GeneralHelper.HIGH_FEVER);
            relDialogFeverStatus.setBackgroundResource(R.drawable.rel_high_fever_bg);
        } else if (_celsius < 35) {
            txtDialogFeverStatus.setText(GeneralHelper.HYPOTHERMIA);
            relDialogFeverStatus.setBackgroundResource(R.drawable.rel_hypothermia_bg);
        }
    }

    /**
     * Builds a BodyTempData from the dialog fields and adapter state, writes it over rowId, then
     * reloads the diary screen. Any exception shows an error toast and saves nothing.
     */
    public void UpdateData(String rowId, EditText userName, TextView dateTxt, TextView timeTxt) {
        try {
            String name = userName.getText().toString().trim();
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            // The celsius, fahrenheit and pulse strings follow celsiusValue, fahrenheitValue and
            // pulseValue, which the seek bar listeners set, rounded as SQLiteBodyTemp stores them.
            String celsius = AppConstants.roundToOneDigit(celsiusValue);
            String fahrenheit = AppConstants.roundToOneDigit(fahrenheitValue);
            // Pulse is stored as a whole-number string, e.g. 72.0 becomes "72".
            String pulse = String.valueOf((int) pulseValue);
            // Joins the two dialog texts with one space, e.g. the date text followed by "09:15
            // PM". Both parses below expect this layout.
            String date = dateTxt.getText().toString().trim() + " " + timeTxt.getText().toString().trim();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dateDormat = new SimpleDateFormat("dd");
            SimpleDateFormat monthDormat = new SimpleDateFormat("MM");
            SimpleDateFormat yearDormat = new SimpleDateFormat("yyyy");
            SimpleDateFormat timeDormat = new SimpleDateFormat("hh:mm:ss aa");
            SimpleDateFormat hourDormat = new SimpleDateFormat("hh");
            // date is the dialog's date text and time text joined by one space. Text that does not
            // match this pattern throws ParseException, and the outer catch then skips the
            // database write and shows an error toast instead of the success toast.
            Date tmpDate = new SimpleDateFormat("dd/MM/yyy hh:mm aa").parse(date);
            // Re-formats to the full stored form with seconds, which SetCurrentDateTime parses on
            // the next edit. A picked 09:15 PM becomes 09:15:00 PM.
            String savedDate = simpleDateFormat.format(tmpDate) + " " + timeDormat.format(tmpDate);
            int day = Integer.parseInt(dateDormat.format(tmpDate));
            // MM yields 1 to 12, so month is one-based here. This matches the minus one the date
            // picker applies when it reads bodyTempData.month.
            int month = Integer.parseInt(monthDormat.format(tmpDate));
            int year = Integer.parseInt(yearDormat.format(tmpDate));
            // hh is the 12-hour field, so 09:15 PM gives hour 9, not 21.
            int hour = Integer.parseInt(hourDormat.format(tmpDate));

            BodyTempData _data = new BodyTempData();
            _data.row_id = rowId;
            Log.e("Row ID:", rowId.trim());
            _data.name = name.trim();
            // tags receives the name as well.
            _data.tags = name.trim();
            _data.dateTime = savedDate.trim();
            _data.celsius = celsius;
            _data.fahrenheit = fahrenheit;
            _data.pulse = pulse;

            // The unrounded values are kept alongside the rounded strings. The next edit dialog
            // reads these value fields to place its bars.
            _data.celsius_value = celsiusValue;
            _data.fahrenheit_value = fahrenheitValue;
            _data.pulse_value = pulseValue;

            _data.day = day;
            _data.month = month;
            _data.year = year;
            _data.hour = hour;
            // fever_type follows the celsius string above, so it matches the edited reading.
            _data.fever_type = GetFeverStatus(Float.parseFloat(celsius));

            // date and time are set apart from dateTime, which holds the text that is stored.
            try {
                // Parsed again with a four-letter year to get a separate date text and a time with
                // seconds. If this parse fails, date and time are not assigned here, but the
                // update still proceeds.
                Date entryDateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").parse(date);
                SimpleDateFormat entryDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat entryTimeFormat = new SimpleDateFormat("hh:mm:ss a");
                _data.date = entryDateFormat.format(entryDateTime).trim();
                _data.time = entryTimeFormat.format(entryDateTime).trim();

            } catch (ParseException p) {
                p.printStackTrace();
            }

            // rowId must be an integer string. A NumberFormatException lands in the outer catch,
            // so nothing is written and the error toast appears.
            database.UpdateTemperatureData(Integer.parseInt(rowId), _data);
            // Clears the name field. The caller dismisses the dialog right after.
            userName.setText("");

            EUGeneralClass.ShowSuccessToast(mContext, "Data updated successfully!");

            // Restarts the diary screen so the list reloads from the database, instead of updating
            // arrayTempData in place.
            MyDiaryScreen();

        } catch (Exception e) {
            e.printStackTrace();
            EUGeneralClass.ShowErrorToast(mContext, "Data could not be updated!");
        }
    }

    /**
     * Uses the same bands as the list row: below 35 is hypothermia and 35 up to 37.5 is normal.
     */
    private String GetFeverStatus(float celsius) {
        // Stays empty only if no band matches. For a float that happens with NaN, since every
        // comparison with NaN is false.
        String feverStatus = "";
        if (celsius >= 35 && celsius <= 37.5) {
            feverStatus = GeneralHelper.NORMAL;
        } else if (celsius > 37.5 && celsius <= 38.3) {
            feverStatus = GeneralHelper.FEVER;
        } else if (celsius > 38.3) {
            feverStatus = GeneralHelper.HIGH_FEVER;
        } else if (celsius < 35) {
            feverStatus = GeneralHelper.HYPOTHERMIA;
        }
        return feverStatus;
    }

    /**
     * Asks for confirmation, then deletes the row by its integer id and restarts the diary screen.
     * Cancel closes the dialog without touching the database.
     */
    public void ConformDeleteDialog(final String rowId) {
        final Dialog dialog = new Dialog(mContext, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        Button _dialogConformBtnYes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button _dialogConformBtnNo = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView _dialogConformTxtHeader = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView _dialogConformTxtMessage = dialog.findViewById(R.id.dialog_conform_txt_message);

        _dialogConformTxtHeader.setText("Delete");
        _dialogConformTxtMessage.setText("Do you want to delete this data?");
        _dialogConformBtnYes.setText("Delete");
        _dialogConformBtnNo.setText("Cancel");

        _dialogConformBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // rowId must parse as an integer, as in UpdateData. The delete runs before the
                    // restart, so the reloaded list no longer has the row.
                    database.deleteDataByID(Integer.parseInt(rowId));
                    MyDiaryScreen();
                    dialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        _dialogConformBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reloads the diary by finishing the running MyDiaryActivity, found through its static field,
     * and starting a new one. overridePendingTransition(0, 0) removes the animation so the reload
     * looks like an in-place refresh.
     */
    public void MyDiaryScreen() {
        if (MyDiaryActivity.my_diary_activity != null) {
            MyDiaryActivity.my_diary_activity.finish();
        }
        mContext.startActivity(new Intent(mContext, MyDiaryActivity.class));
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    /**
     * Looks up each row's child views once when the holder is made, so onBindViewHolder only sets
     * text, backgrounds and listeners.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, celsiusText, fahrenheitText, pulseText, dayText, monthText, yearText, timeText;
        TextView feverStatusText;
        RelativeLayout editLayout, deleteLayout, feverStatusLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.diary_row_txt_name);
            celsiusText = itemView.findViewById(R.id.diary_row_txt_celsius);
            fahrenheitText = itemView.findViewById(R.id.diary_row_txt_fahrenheit);
            pulseText = itemView.findViewById(R.id.diary_row_txt_pulse);
            dayText = itemView.findViewById(R.id.diary_row_txt_day);
            monthText = itemView.findViewById(R.id.diary_row_txt_month);
            yearText = itemView.findViewById(R.id.diary_row_txt_year);
            timeText = itemView.findViewById(R.id.diary_row_txt_time);
            editLayout = itemView.findViewById(R.id.diary_row_rel_edit);
            deleteLayout = itemView.findViewById(R.id.diary_row_rel_delete);
            feverStatusLayout = itemView.findViewById(R.id.diary_row_rel_fever_status);
            feverStatusText = itemView.findViewById(R.id.diary_row_txt_fever_status);
        }


    }
}
