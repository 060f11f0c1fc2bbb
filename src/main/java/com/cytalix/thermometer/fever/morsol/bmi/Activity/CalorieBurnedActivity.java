/*
 * Calculates calories burned for a user-kept list of exercises, from the age, weight, height and
 * gender held in PrefFile_calculation. Each edit of a body field stores the value in preferences
 * and recomputes every row's burned calories from one BMR value. The exercise list is kept as Gson
 * JSON in preferences and rewritten after each add, edit, delete and recalculation. Adding and
 * editing share one dialog, whose spinner position picks both the exercise name and its mat_value
 * factor from two parallel arrays. onResume raises the static isResume flag so that refilling the
 * fields from preferences does not recalculate once per field; refresh then recalculates once and
 * clears the flag.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Activity_MasterAdapter;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Activity_master;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Formula;
import com.cytalix.thermometer.fever.morsol.bmi.Myapplication;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.RecycleItemClick;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens for clicks on the two gender buttons and is passed to the adapter as its
 * RecycleItemClick, whose updateItem and deleteItem open the edit and delete dialogs for a row.
 */
public class CalorieBurnedActivity extends AppCompatActivity implements View.OnClickListener, RecycleItemClick {
    /**
     * Spinner entries in display order. Position i here must match position i in mat_value,
     * because getMatValue looks up the factor by spinner position alone; both arrays hold 25
     * entries.
     */
    public static int[] arraySpinner = new int[]{
            R.string.exerciseType_badminton,
            R.string.exerciseType_basketball,
            R.string.exerciseType_bicicling,
            R.string.exerciseType_boxing,
            R.string.exerciseType_cricket,
            R.string.exerciseType_dancing,
            R.string.exerciseType_football,
            R.string.exerciseType_frisbee,
            R.string.exerciseType_golf,
            R.string.exerciseType_hiking,
            R.string.exerciseType_jogging,
            R.string.exerciseType_walkingSlow,
            R.string.exerciseType_martialArts,
            R.string.exerciseType_climbing,
            R.string.exerciseType_skating,
            R.string.exerciseType_running,
            R.string.exerciseType_skiing,
            R.string.exerciseType_softball,
            R.string.exerciseType_swimming,
            R.string.exerciseType_tableTennis,
            R.string.exerciseType_tennis,
            R.string.exerciseType_volleyball,
            R.string.exerciseType_walkingFast,
            R.string.exerciseType_wrestling,
            R.string.exerciseType_yardWork
    };
    /**
     * Static, so every instance shares it. It is true only from onResume to the end of refresh;
     * while it is set, the TextWatchers still store field values but skip calcBurnCalories, so
     * refilling four fields does not recalculate four times.
     */
    static boolean isResume = false;
    FloatingActionButton Fab;
    Toolbar toolbar;
    Context context;
    TextView heightTextcal, weightTextcal, totalcal, height_inch_Textcal;
    EditText heightEditText, weightEditText, ageEditText, height_inch_EditText;
    ImageView gender_man_button_cal, gender_woman_button_cal;
    RecyclerView recyclerView;
    Activity_MasterAdapter activity_masterAdapter;
    String TAG = "burnCalorieActivity";
    /**
     * Rows shown in the RecyclerView. setAdapter replaces this list with the one decoded from
     * preferences and passes it to the adapter; each change here is followed by a notify call on
     * the adapter.
     */
    ArrayList<Activity_master> activity_masterArrayList = new ArrayList<>();
    /**
     * Per-exercise factor passed to Formula.getCaloriesBurned, in the same order as arraySpinner;
     * each trailing comment names the matching entry.
     */
    double[] mat_value = new double[]{
            4.0,//Badminton
            8.0,//Basketball
            7.5,//Bicicling
            5.5,//Boxing
            4.8,//Cricket
            5.0,//Dancing
            10.0,//Football
            3.0,//Frisbee
            4.8,//Golf
            5.3,//Hiking
            7.0,//Jogging
            2.3,//Walking slow
            5.3,//Martial arts
            5.0,//climbing
            7.0,//Skating
            11.0,//Running
            7.0,//Skiing
            4.0,//Softbal
            13.8,//Swimming
            4.0,//Table Tennis
            7.3,//Tennis
            6.0,//Volleyball
            4.8,//Walking fast
            6.0,//Wrestling
            4.0,//Yard work
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie_burned_bmi);
        context = this;
        toolbar = findViewById(R.id.toolbarsetting);
        toolbar.setNavigationIcon(R.drawable.back);

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(this).loadFacebookNativeBanner(this,nativeAdLayout);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gender_woman_button_cal = findViewById(R.id.gender_woman_button_cal);
        gender_woman_button_cal.setOnClickListener(this);
        gender_man_button_cal = findViewById(R.id.gender_man_button_cal);
        Fab = findViewById(R.id.Fab);
        NestedScrollView sv = findViewById(R.id.scroll);

        // The scroll listener only shows or hides the add button: any upward scroll shows it, and
        // reaching the bottom offset (content height minus viewport height) hides it.
        if (sv != null) {
            sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {//Scrolling Down
                        Log.i("Scroll", "Scroll DOWN");
                    }
                    if (scrollY < oldScrollY) {//Scrolling Up
                        Log.i("Scroll", "Scroll UP");
                        Fab.show();
                    }
                    if (scrollY == 0) {
                        Log.i("Scroll", "TOP SCROLL");
                    }
                    // Exact equality, so the button hides only when the scroll lands on the final
                    // offset, not when it passes near it.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Fab.hide();
                        Log.i("Scroll", "BOTTOM SCROLL");
                    }
                }
            });
        }
        recyclerView = findViewById(R.id.recyclerView);
        // Loads the saved list before onResume's refresh runs calcBurnCalories over it.
        setAdapter();
        gender_man_button_cal.setOnClickListener(this);
        ageEditText = findViewById(R.id.ageEditTextcal);
        // The field is filled before its TextWatcher is attached, so this first setText stores
        // nothing and triggers no recalculation. A stored 0 shows as an empty field; the weight
        // and height fields below follow the same pattern.
        ageEditText.setText((PrefFile_calculation.getAge_calculation() == 0) ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        ageEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An empty field is stored as 0, so the preference never keeps the previous age
                // after the field is cleared.
                if (!ageEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEditText.getText().toString()));
                else
                    PrefFile_calculation.setAge_calculation(0);
                // While refresh runs, the flag suppresses this recalculation; refresh does one
                // itself at the end.
                if (!isResume)
                    calcBurnCalories();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        weightEditText = findViewById(R.id.weightEditTextcal);
        weightEditText.setText((PrefFile_calculation.getWeight_calculation() == 0) ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        weightEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The leading "0" reads a lone decimal point as 0, the same as an empty field.
                if (!weightEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setWeight_calculation(Float.parseFloat("0" + weightEditText.getText().toString()));
                else
                    PrefFile_calculation.setWeight_calculation(0);

                if (!isResume)
                    calcBurnCalories();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        heightEditText = findViewById(R.id.heightEditTextcal);
        // Height is shown with String.valueOf, while age and weight go through Formula.format.
        heightEditText.setText((PrefFile_calculation.getheight_calculation() == 0) ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));
        heightEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // In ft mode this field holds whole feet and in cm mode centimetres; one
                // preference stores either.
                if (!heightEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setheight_calculation(Integer.parseInt(heightEditText.getText().toString()));
                else
                    PrefFile_calculation.setheight_calculation(0);
                if (!isResume)
                    calcBurnCalories();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        height_inch_EditText = findViewById(R.id.height_inch_EditTextcal);

        weightTextcal = findViewById(R.id.weightTextcal);
        totalcal = findViewById(R.id.totalcal);
        heightTextcal = findViewById(R.id.heightTextcal);
        height_inch_Textcal = findViewById(R.id.height_inch_Textcal);
        // Only the lb label is set here; refresh sets the kg label as well as the lb one, and also
        // hides the inch views in cm mode.
        if (!PrefFile_calculation.isKglb_calculation())
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.lb));

        // In ft mode the inch field and its label are shown and the height label reads ft; the
        // inch field starts at the stored inches, which may be 0.
        if (!PrefFile_calculation.iscmft_calculation()) {
            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textcal.setVisibility(View.VISIBLE);
            height_inch_Textcal.setText("in");
            heightTextcal.setText("ft");
        }

        height_inch_EditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The inch value is stored only in ft mode, but the recalculation below runs in
                // either mode.
                if (!PrefFile_calculation.iscmft_calculation()) {
                    if (!height_inch_EditText.getText().toString().isEmpty())
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    else
                        PrefFile_calculation.setheight_inch_calculation(0);
                }
                if (!isResume)
                    calcBurnCalories();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        // Placeholder until onResume's refresh runs calcBurnCalories and writes the real sum. The
        // add, edit and delete handlers later parse this text back as an int.
        totalcal.setText("0");

        Fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and ignores touches outside it, so it closes
                // only through its two buttons.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_add_activity_bmi);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText editText = dialog.findViewById(R.id.et_duration);
                final Spinner spinner = dialog.findViewById(R.id.spinnerActivityType);
                // Display names are rebuilt from arraySpinner, so spinner position i is
                // arraySpinner[i] and indexes mat_value in getMatValue.
                String[] myResArray = new String[arraySpinner.length];
                Resources res = Myapplication.getContext().getResources();
                for (int i = 0; i < arraySpinner.length; i++) {
                    myResArray[i] = res.getString(arraySpinner[i]);
                }

                ArrayAdapter dataAdapter = new ArrayAdapter(context, R.layout.item_spinner_simple_dropdown_bmi, myResArray);
                spinner.setAdapter(dataAdapter);

                Button buttoncancelactivity = dialog.findViewById(R.id.buttoncancelactivity);
                Button btnsaveactivity = dialog.findViewById(R.id.btnsaveactivity);
                btnsaveactivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        double cal_val = getMatValue(spinner.getSelectedItemPosition());
                        long burn_cal = 0;
                        // Minutes must be 1 to 1440, the number of minutes in a day. Otherwise a
                        // toast is shown and the dialog stays open.
                        if (editText.getText().toString().isEmpty())
                            Toast.makeText(context, "Please enter Minutes", Toast.LENGTH_LONG).show();
                        else if (Integer.parseInt(editText.getText().toString()) <= 0 || Integer.parseInt(editText.getText().toString()) > 1440)
                            Toast.makeText(context, "should be enter less 1440 Minutes", Toast.LENGTH_LONG).show();
                        else {
                            // When the body fields are invalid, the entry is still saved, with 0
                            // burned calories; calcBurnCalories fills the value in once the fields
                            // become valid. When they are valid, only the new row is added to the
                            // shown total: a shown 300 plus a new 150 gives 450, and the other
                            // rows are not recomputed.
                            if (isValid()) {
                                burn_cal = Formula.getCaloriesBurned(calcBmr(), cal_val, Integer.parseInt(editText.getText().toString()));
                                totalcal.setText(String.valueOf(burn_cal + Integer.parseInt(totalcal.getText().toString())));
                            }
                            // Stores the spinner's display text, not its index; updateItem later
                            // recovers the index by comparing this text with the resource strings.
                            Activity_master activity_master = new Activity_master(spinner.getSelectedItem().toString(), Integer.parseInt(editText.getText().toString()), burn_cal, cal_val);
                            activity_masterArrayList.add(activity_master);
                            // The list is saved before the adapter is notified, so the stored JSON
                            // already includes the new row.
                            putArrayList();
                            Log.d(TAG, "notifyDataSetChanged from add");
                            activity_masterAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });
                buttoncancelactivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Showing the dialog is wrapped so that any exception is only printed and the
                // activity stays open.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Draws the gender icons from the stored preference once all views are bound.
        setBtnBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both checks run on each click, and at most one matches. Each branch stores the gender,
        // redraws both icons and recalculates, since Formula.getBMR takes the gender as an input.
        if (v.getId() == gender_woman_button_cal.getId()) {
            PrefFile_calculation.setMale_calculation(false);
            setBtnBack();
            calcBurnCalories();
        }
        if (v.getId() == gender_man_button_cal.getId()) {
            PrefFile_calculation.setMale_calculation(true);
            setBtnBack();
            calcBurnCalories();
        }
    }

    /**
     * The icons follow the stored preference rather than the clicked view, so they stay correct
     * after refresh reloads it. Exactly one of the two buttons shows its selected drawable.
     */
    private void setBtnBack() {
        gender_man_button_cal.setImageDrawable(PrefFile_calculation.isMale_calculation() ?
                getResources().getDrawable(R.drawable.male) :
                getResources().getDrawable(R.drawable.maleunselected));
        gender_woman_button_cal.setImageDrawable(!PrefFile_calculation.isMale_calculation() ?
                getResources().getDrawable(R.drawable.female3) :
                getResources().getDrawable(R.drawable.female4));

    }

    @Override
    public void onResume() {
        // The flag must be raised before refresh refills the EditTexts, since each setText there
        // fires a TextWatcher.
        isResume = true;
        super.onResume();
        Log.d(TAG, "Resume called");
        refresh();

    }

    /**
     * Re-applies the unit labels, field values and gender stored in preferences, then recalculates
     * once.
     */
    public void refresh() {
        if (!PrefFile_calculation.isKglb_calculation())
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        else
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.Kg));
        // Unit mode decides the height layout: ft mode shows the inch field with ft and in labels,
        // and cm mode hides both inch views and labels the field cm.
        if (!PrefFile_calculation.iscmft_calculation()) {
            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textcal.setVisibility(View.VISIBLE);
            height_inch_Textcal.setText("in");
            heightTextcal.setText("ft");
        } else {
            height_inch_EditText.setVisibility(View.GONE);
            height_inch_Textcal.setVisibility(View.GONE);
            heightTextcal.setText("cm");
        }
        // Each setText here fires its TextWatcher, which writes the same value back to preferences
        // but skips recalculation because isResume is true.
        ageEditText.setText((PrefFile_calculation.getAge_calculation() == 0) ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText((PrefFile_calculation.getWeight_calculation() == 0) ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText((PrefFile_calculation.getheight_calculation() == 0) ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));

        setBtnBack();
        Log.d(TAG, "Called before calcBurnCalories");
        // This is the single recalculation for the refresh. The flag is cleared only after it, so
        // later edits by the user recalculate again.
        calcBurnCalories();
        isResume = false;
    }


    /**
     * Serializes the whole list, not only the changed row, into one preference string. It is
     * called after every add, edit, delete and recalculation, so the stored list matches the shown
     * one, including each row's burned calories.
     */
    public void putArrayList() {
        Gson gson = new Gson();

        String json = gson.toJson(activity_masterArrayList);

        //set the value in shared preference
        PrefFile_calculation.setActivityList(json);
    }

    /**
     * Replaces the list field with the entries decoded from the stored JSON, so rows and their
     * saved values are restored when the activity is created. The adapter receives this decoded
     * list.
     */
    private void setAdapter() {
        Gson gson = new Gson();
        String json = PrefFile_calculation.getActivityList();
        activity_masterArrayList = gson.fromJson(json, new TypeToken<List<Activity_master>>() {
        }.getType());
        recyclerView.setLayoutManager(new LinearLayoutManager(Myapplication.getContext()));
        activity_masterAdapter = new Activity_MasterAdapter(CalorieBurnedActivity.this, activity_masterArrayList, this);
        recyclerView.setAdapter(activity_masterAdapter);
    }

    /**
     * BMR is computed once and reused for every row, and the total is the sum of the recomputed
     * row values. With invalid fields, every row's burned value is set to 0 and the total shows 0,
     * so no outdated figures remain. In both cases the list is saved and the adapter is refreshed.
     */
    public void calcBurnCalories() {
        if (isValid()) {
            double bmr = calcBmr();
            long total_cal = 0;
            for (Activity_master activity_master : activity_masterArrayList) {
                // Each row keeps its own factor and duration; only the shared BMR changes between
                // recalculations.
                activity_master.setBurned_cal(Formula.getCaloriesBurned(bmr, activity_master.getMat_val(), activity_master.getDuration()));
                total_cal += activity_master.getBurned_cal();
            }
            totalcal.setText(String.valueOf(total_cal));
        } else {
            long total_cal = 0;
            for (Activity_master activity_master : activity_masterArrayList) {
                activity_master.setBurned_cal(0);
            }
            totalcal.setText(String.valueOf(total_cal));
        }
        putArrayList();
        Log.d(TAG, "calcBurnCalories");
        // The task only posts notifyDataSetChanged to the UI thread; the total text has already
        // been set above.
        asys  asys = new CalorieBurnedActivity.asys();
        asys.execute();
    }

    /**
     * Requires isValid() to be true, because every field is parsed without an empty check; each
     * caller checks it first. Height is reduced to whole centimetres and weight converted to
     * kilograms before Formula.getBMR.
     */
    public double calcBmr() {
        // Parsed as typed, in kg or lb depending on the unit preference.
        double weight = Float.parseFloat(weightEditText.getText().toString());
        int height = Integer.parseInt(heightEditText.getText().toString());
        if (!PrefFile_calculation.iscmft_calculation()) {
            // In ft mode the feet field and the inch field are converted to centimetres
            // separately, summed, and truncated to an int.
            height = (int) (Formula.convertFootToCm(height) + Formula.convertInchToCm(Integer.parseInt(height_inch_EditText.getText().toString())));
        } else {
            // In cm mode with lb weight, the height is rebuilt in whole feet and inches. The
            // centimetres are converted to feet, the whole feet are kept, and the remaining
            // fraction becomes inches through Formula.round with 0. Both parts are then converted
            // back to centimetres and the sum is truncated. Only cm with kg uses the typed
            // centimetres directly.
            if (!PrefFile_calculation.isKglb_calculation()) {
                double feet = Formula.convertCmToFoot(height);//Ft (double)
                double inch = (int) feet;
                inch = Formula.round(Formula.convertFootToInch(feet - inch), 0);
                height = (int) (Formula.convertFootToCm((int) feet) + Formula.convertInchToCm((int) inch));
            } else
                height = Integer.parseInt(heightEditText.getText().toString());
        }
        // In kg mode the weight goes in unchanged; in lb mode it is converted to kilograms first,
        // so getBMR always receives kilograms.
        if (PrefFile_calculation.isKglb_calculation())
            return Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, height, PrefFile_calculation.getAge_calculation());
        else
            return Formula.getBMR(PrefFile_calculation.isMale_calculation(), Formula.convertLbToKg(weight), height, PrefFile_calculation.getAge_calculation());

    }

    /**
     * True only when all required fields are filled, weight and height are non-zero, and age is 1
     * to 150. The inch field is required only in ft mode and may be 0. The emptiness checks come
     * first, so the && short-circuits before any parse sees an empty string. In ft mode a height
     * of 0 ft fails even with inches entered. A weight of only a decimal point reads as 0.
     */
    public boolean isValid() {
        return !(((PrefFile_calculation.iscmft_calculation() && (ageEditText.getText().toString().isEmpty()
                || weightEditText.getText().toString().isEmpty()
                || heightEditText.getText().toString().isEmpty())))
                || (!PrefFile_calculation.iscmft_calculation() && (ageEditText.getText().toString().isEmpty()
                || weightEditText.getText().toString().isEmpty() ||
                heightEditText.getText().toString().isEmpty() ||
                height_inch_EditText.getText().toString().isEmpty())))
                &&
                Double.parseDouble("0" + weightEditText.getText().toString()) != 0
                &&
                Integer.parseInt(heightEditText.getText().toString()) != 0
                &&
                (
                        Integer.parseInt(ageEditText.getText().toString()) > 0
                ) && (
                Integer.parseInt(ageEditText.getText().toString()) <= 150
        );


    }

    /**
     * spinner_val must be a position from the spinner built on arraySpinner, 0 to 24; mat_value
     * has the same 25 entries in the same order.
     */
    public double getMatValue(int spinner_val) {
        return mat_value[spinner_val];
    }

    @Override
    public void updateItem(int position) {
        // Reuses the add dialog layout, filled in with the row's duration and exercise; the row is
        // read once, before any edit.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_add_activity_bmi);
        dialog.setCanceledOnTouchOutside(false);
        Activity_master activity_master = activity_masterArrayList.get(position);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText editText = dialog.findViewById(R.id.et_duration);
        editText.setText(String.valueOf(activity_master.getDuration()));
        final Spinner spinner = dialog.findViewById(R.id.spinnerActivityType);
        String[] myResArray = new String[arraySpinner.length];
        Resources res = Myapplication.getContext().getResources();
        // Finds the spinner position whose current resource string equals the stored name. If no
        // name matches, position 0 stays selected.
        int select_position = 0;
        for (int i = 0; i < arraySpinner.length; i++) {
            if (activity_master.getActivity_type().equals(res.getString(arraySpinner[i]))) {
                select_position = i;
            }
            myResArray[i] = res.getString(arraySpinner[i]);
        }

        ArrayAdapter dataAdapter = new ArrayAdapter(context, R.layout.item_spinner_simple_dropdown_bmi, myResArray);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(select_position);
        Button btn_save = dialog.findViewById(R.id.btnsaveactivity);
        Button buttoncancelactivity = dialog.findViewById(R.id.buttoncancelactivity);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double cal_val = getMatValue(spinner.getSelectedItemPosition());
                long burn_cal = 0;
                // The same 1 to 1440 minute rule as the add dialog. On failure a toast is shown
                // and the dialog stays open.
                if (editText.getText().toString().isEmpty())
                    Toast.makeText(context, "Please enter duration", Toast.LENGTH_LONG).show();

                else if (Integer.parseInt(editText.getText().toString()) <= 0 || Integer.parseInt(editText.getText().toString()) > 1440)
                    Toast.makeText(context, "Invalid Minutes", Toast.LENGTH_LONG).show();


                else {


                    // The shown total changes by the difference between the new and old row
                    // values: a total of 450 with this row at 150 and a new value of 200 shows
                    // 500. The old value is read here, before setBurned_cal overwrites it below.
                    // With invalid fields the total is left unchanged and the row stores 0.
                    if (isValid()) {
                        burn_cal = Formula.getCaloriesBurned(calcBmr(), cal_val, Integer.parseInt(editText.getText().toString()));
                        totalcal.setText(String.valueOf(burn_cal + Integer.parseInt(totalcal.getText().toString()) - activity_masterArrayList.get(position).getBurned_cal()));
                    }
                    // The row object is updated in place rather than replaced, so its position in
                    // the list is unchanged.
                    activity_masterArrayList.get(position).setDuration(Integer.parseInt(editText.getText().toString()));
                    activity_masterArrayList.get(position).setActivity_type(spinner.getSelectedItem().toString());
                    activity_masterArrayList.get(position).setBurned_cal(burn_cal);
                    activity_masterArrayList.get(position).setMat_val(cal_val);
                    putArrayList();
                    Log.d(TAG, "notifyDataSetChanged from Save");
                    // Only this row is redrawn; the total text was already adjusted above.
                    activity_masterAdapter.notifyItemChanged(position);
                    dialog.dismiss();
                }
            }
        });
        buttoncancelactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void deleteItem(final int position) {
        // Deletion happens only after the user confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure want to delete?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The row's burned calories are subtracted from the shown total before
                        // removal, because after remove the same position refers to the next row.
                        // For example, a total of 500 with this row at 200 leaves 300.
                        totalcal.setText(String.valueOf(Integer.parseInt(totalcal.getText().toString()) - activity_masterArrayList.get(position).getBurned_cal()));
                        activity_masterArrayList.remove(position);
                        putArrayList();
                        Log.d(TAG, "notifyDataSetChanged from delete");
                        // Notifying only the removed position lets the adapter drop that single
                        // row.
                        activity_masterAdapter.notifyItemRemoved(position);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    // Does nothing; the alert dialog closes itself after either button.
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * The background step does no work of its own: it only posts notifyDataSetChanged to the UI
     * thread, where RecyclerView adapter updates must run. The returned 0 reaches onPostExecute,
     * which, like onPreExecute, only calls super.
     */
    public class asys extends AsyncTask<Void, Void, Integer> {
        @Override
        public Integer doInBackground(Void... voids) {

            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "notifyDataSetChanged from calcBurnCalories");
                        activity_masterAdapter.notifyDataSetChanged();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }
}
