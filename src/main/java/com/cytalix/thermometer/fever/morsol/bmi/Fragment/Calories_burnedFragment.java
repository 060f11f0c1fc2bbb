/*
 * Calculates calories burned from the user's age, gender, weight and height plus a list of logged
 * exercise entries, each a named activity with a duration in minutes. Each field edit stores its
 * value through PrefFile_calculation and, unless the static isResume flag is set, reruns
 * calcBurnCalories. That method checks the inputs with isValid, gets one base value from calcBmr
 * and recomputes every entry and the total. The entries live in activity_masterArrayList, which
 * the RecyclerView adapter shares, and are saved as Gson JSON after each change. Entries are added
 * from the floating button's dialog and edited or deleted through the RecycleItemClick callbacks.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Activity_MasterAdapter;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Activity_master;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Formula;
import com.cytalix.thermometer.fever.morsol.bmi.Myapplication;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.RecycleItemClick;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both gender buttons and as the row callback the adapter uses to
 * open the edit and delete dialogs.
 */
public class Calories_burnedFragment extends Fragment implements View.OnClickListener, RecycleItemClick {
    ImageView gender_woman_button_cal, gender_man_button_cal;
    EditText ageEditText, weightEditText, heightEditText, height_inch_EditText;
    TextView totalcal, weightTextcal, heightTextcal, height_inch_Textcal;
    RecyclerView recyclerView;
    Activity_MasterAdapter activity_masterAdapter;
    ArrayList<Activity_master> activity_masterArrayList;
    FloatingActionButton Fab;
    /**
     * Static, so one flag is shared by every instance of the class. refresh() sets it while it
     * writes stored values back into the fields, so the text watchers still save each value but
     * skip calcBurnCalories; refresh then runs one calculation itself.
     */
    static boolean isResume = false;
    /**
     * Multiplier passed to Formula.getCaloriesBurned, indexed in step with arraySpinner. Both
     * arrays hold 25 entries, so spinner position 0 reads 4.0 and position 18 reads 13.8.
     * Reordering either array without the other pairs names with the wrong multiplier.
     */
    double mat_value[] = new double[]{4.0, 8.0, 7.5, 5.5, 4.8, 5.0, 10.0, 3.0, 4.8, 5.3, 7.0, 2.3, 5.3, 5.0, 7.0, 11.0, 7.0, 4.0, 13.8, 4.0, 7.3, 6.0, 4.8, 6.0, 4.0};



    /**
     * String resource ids for the activity names, in spinner order. The dialogs rebuild the names
     * from these each time they open, so the spinner position doubles as the index into mat_value.
     */
    public static int[] arraySpinner = new int[]{
            R.string.exerciseType_badminton, R.string.exerciseType_basketball, R.string.exerciseType_bicicling,
            R.string.exerciseType_boxing, R.string.exerciseType_cricket, R.string.exerciseType_dancing, R.string.exerciseType_football,
            R.string.exerciseType_frisbee, R.string.exerciseType_golf, R.string.exerciseType_hiking,
            R.string.exerciseType_jogging, R.string.exerciseType_walkingSlow, R.string.exerciseType_martialArts,
            R.string.exerciseType_climbing, R.string.exerciseType_skating, R.string.exerciseType_running,
            R.string.exerciseType_skiing, R.string.exerciseType_softball, R.string.exerciseType_swimming,
            R.string.exerciseType_tableTennis, R.string.exerciseType_tennis, R.string.exerciseType_volleyball,
            R.string.exerciseType_walkingFast, R.string.exerciseType_wrestling, R.string.exerciseType_yardWork
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calories_burned_bmi, container, false);
        gender_woman_button_cal = view.findViewById(R.id.gender_woman_button_cal);
        gender_woman_button_cal.setOnClickListener(this);
        gender_man_button_cal = view.findViewById(R.id.gender_man_button_cal);
        Fab= view.findViewById(R.id.Fab);


        NestedScrollView scrollView=view.findViewById(R.id.scroll);
        // The listener is set only when the layout has a view with this id. Scrolling up shows the
        // add button, and reaching the very bottom hides it; the bottom is where scrollY equals
        // the content height minus the viewport height. The other branches only log.
        if (scrollView!=null){
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(scrollY > oldScrollY) {
                        Log.i("Scroll", "Scroll DOWN");

                    }
                    if(scrollY < oldScrollY) {
                        Log.i("Scroll", "Scroll UP");
                        Fab.show();

                    }

                    if(scrollY == 0) {
                        Log.i("Scroll", "TOP SCROLL");

                    }

                    if(scrollY == ( v.getChildAt( 0 ).getMeasuredHeight() - v.getMeasuredHeight() )) {
                        Fab.hide();
                        Log.i("Scroll", "BOTTOM SCROLL");
                    }
                }
            });
        }





        // The saved list is loaded here, before any watcher is attached, because every later
        // calcBurnCalories call loops over activity_masterArrayList.
        recyclerView = view.findViewById(R.id.recyclerView);
        setAdapter();


        gender_man_button_cal.setOnClickListener(this);
        ageEditText = view.findViewById(R.id.ageEditTextcal);
        // A stored 0 shows as an empty field. The text is set before the watcher is added below,
        // so this first fill stores nothing and triggers no calculation.
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        ageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is stored as 0, the same value that shows as blank above.
                if (!ageEditText.getText().toString().isEmpty()) {
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setAge_calculation(0);
                }
                // Skipped while refresh() is filling the fields; refresh calculates once after all
                // of them are set.
                if (!isResume) {
                    calcBurnCalories();
                }
            }
        });

        weightEditText = view.findViewById(R.id.weightEditTextcal);
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        weightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // The leading "0" reads a lone decimal point as 0, the same as an empty field.
                if (!weightEditText.getText().toString().isEmpty()) {
                    PrefFile_calculation.setWeight_calculation(Float.parseFloat("0" + weightEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setWeight_calculation(0.0f);
                }
                if (!isResume) {
                    calcBurnCalories();
                }


            }
        });

        heightEditText = view.findViewById(R.id.heightEditTextcal);
        // In ft mode this field holds the whole feet and the inch field holds the rest. In cm mode
        // it holds the full height.
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));
        heightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!heightEditText.getText().toString().isEmpty()) {
                    PrefFile_calculation.setheight_calculation(Integer.parseInt(heightEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setheight_calculation(0);
                }
                if (!isResume) {
                    calcBurnCalories();
                }


            }
        });

        height_inch_EditText = view.findViewById(R.id.height_inch_EditTextcal);

        weightTextcal = view.findViewById(R.id.weightTextcal);
        totalcal = view.findViewById(R.id.totalcal);
        heightTextcal = view.findViewById(R.id.heightTextcal);
        height_inch_Textcal = view.findViewById(R.id.height_inch_Textcal);


        // Only the lb and ft cases are applied here. refresh() sets the labels for both modes each
        // time it runs.
        if (!PrefFile_calculation.isKglb_calculation()) {
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        }

        if (!PrefFile_calculation.iscmft_calculation()) {


            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textcal.setVisibility(View.VISIBLE);
            height_inch_Textcal.setText("in");
            heightTextcal.setText("ft");
        }

        height_inch_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The inch value is stored only in ft mode, but the recalculation below runs in
                // either mode.
                if (!PrefFile_calculation.iscmft_calculation()) {
                    if (!height_inch_EditText.getText().toString().isEmpty()) {
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    } else {
                        PrefFile_calculation.setheight_inch_calculation(0);
                    }
                }


                if (!isResume) {
                    calcBurnCalories();
                }


            }
        });

        // The total reads 0 until a calculation runs, which refresh() does on resume.
        totalcal.setText("0");


        // Opens the add dialog. An entry is added even when the personal fields are incomplete; it
        // then gets 0 calories, and the next full calculation fills them in.
        Fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(getContext());

                dialog.setContentView(R.layout.dialog_add_activity_bmi);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText editText = dialog.findViewById(R.id.et_duration);

                final Spinner spinner = dialog.findViewById(R.id.spinnerActivityType);

                // Names are read from resources in arraySpinner order, so the chosen position maps
                // straight to mat_value.
                String[] activityNames = new String[arraySpinner.length];
                Resources resources = Myapplication.getContext().getResources();
                for (int i = 0; i < arraySpinner.length; i++) {
                    activityNames[i] = resources.getString(arraySpinner[i]);
                }

                spinner.setAdapter(new ArrayAdapter(getContext(), R.layout.item_spinner_simple_dropdown_bmi, activityNames));


                Button cancel = dialog.findViewById(R.id.buttoncancelactivity);
                Button btnsave = dialog.findViewById(R.id.btnsaveactivity);
                btnsave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        double matValue = getMatValue(spinner.getSelectedItemPosition());
                        if (editText.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Please enter Minutes", Toast.LENGTH_LONG).show();
                        } else if (Integer.parseInt(editText.getText().toString()) <= 0 || Integer.parseInt(editText.getText().toString()) > 1440) {
                            Toast.makeText(getContext(), "should be enter less 1440 Minutes", Toast.LENGTH_LONG).show();

                        } else {
                            long cal = 0;
                            if (isValid()) {
                                double bmr = calcBmr();


                                cal = Formula.getCaloriesBurned(bmr, matValue, Integer.parseInt(editText.getText().toString()));
                                // The total is updated by adding rather than by recalculating: a
                                // shown 150 plus a new 200 becomes 350.
                                totalcal.setText(String.valueOf(Integer.parseInt(totalcal.getText().toString()) + cal));

                            }

                            // The activity is saved by its displayed name, which updateItem later
                            // matches against the resource strings to restore the spinner.
                            Activity_master activity_master = new Activity_master(spinner.getSelectedItem().toString(), Integer.parseInt(editText.getText().toString()),
                                    cal, matValue);

                            activity_masterArrayList.add(activity_master);
                            // Saved right after the list changes, so the stored JSON matches what
                            // the adapter shows.
                            putArrayList();

                            Log.d("Called", "notifyDataSetChanged from add");
                            activity_masterAdapter.notifyDataSetChanged();
                            dialog.dismiss();

                        }


                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // A failure to show the dialog is printed and otherwise ignored.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Draws the gender buttons for the stored gender once the views exist.
        setBtnBack();
        return view;
    }

    @Override
    public void onClick(View v) {


        // Both branches save the gender, redraw the buttons and recalculate even while isResume is
        // set, since they do not go through the text watchers.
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
     * Picks each button's drawable from the stored gender flag, so the two images follow the saved
     * value rather than the last click.
     */
    private void setBtnBack() {


        gender_man_button_cal.setImageDrawable(PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.male) : getResources().getDrawable(R.drawable.maleunselected));
        gender_woman_button_cal.setImageDrawable(!PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.female3) : getResources().getDrawable(R.drawable.female4));

    }


    @Override
    public void onResume() {
        // The flag is set before refresh() so the setText calls inside it do not each trigger a
        // calculation; refresh() clears it at the end.
        isResume = true;
        super.onResume();

        Log.d("burnCalorie", "Resume called");


        refresh();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible, the fields are reloaded from stored values. When it is
        // hidden, the flag is cleared so typing recalculates again. The pager calls this for its
        // first page before onCreateView; onResume() refreshes that page once its views exist.
        if (isVisibleToUser && getView() != null) {
            Log.d("burnCalorie", "User Visible true called");
            Log.i("setUserVisibleHintcal", "setUserVisibleHint: ");
            isResume = true;
            refresh();


        } else {
            isResume = false;

            Log.d("burnCalorie", "User Visible false called");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Rebuilds the screen from stored values: the unit labels, the inch field's visibility, the
     * three main fields and the gender images, then one calculation. Its caller must set isResume
     * to stop the field watchers from calculating, and it clears the flag itself when done.
     */
    public void refresh() {

        if (!PrefFile_calculation.isKglb_calculation()) {
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        } else {
            weightTextcal.setText(Myapplication.getContext().getResources().getString(R.string.Kg));
        }


        // In cm mode the inch field is only hidden and its text is left as it is; isValid and
        // calcBmr ignore it in that mode.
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
        // These setText calls fire the watchers, which write the same values back to storage.
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));
        setBtnBack();
        Log.d("calcBurnCalories", "Called before calcBurnCalories");
        // Runs after every field holds its stored value, so validation and the totals see a
        // consistent set.
        calcBurnCalories();
        isResume = false;
    }


    /**
     * Serialises the whole list each time, so any add, edit, delete or recalculation replaces the
     * stored copy in full.
     */
    public void putArrayList() {
        Gson gson = new Gson();
        String json = gson.toJson(activity_masterArrayList);
        PrefFile_calculation.setActivityList(json);
    }

    private void setAdapter() {

        // The adapter gets this same list object, so later changes to activity_masterArrayList
        // show in the RecyclerView once a notify call is made.
        Gson gson = new Gson();
        activity_masterArrayList = gson.fromJson(PrefFile_calculation.getActivityList(), new TypeToken<List<Activity_master>>() {
        }.getType());

        recyclerView.setLayoutManager(new LinearLayoutManager(Myapplication.getContext()));
        activity_masterAdapter = new Activity_MasterAdapter(getActivity(), activity_masterArrayList, this);
        recyclerView.setAdapter(activity_masterAdapter);


    }

    /**
     * Recomputes every entry from scratch instead of adding deltas. One BMR is shared by all
     * entries, each entry's calories come from Formula.getCaloriesBurned with its own multiplier
     * and minutes, and the total is their sum: entries of 100 and 250 give 350. Invalid input sets
     * every entry and the total to zero. The updated list is then saved, and the adapter refresh
     * goes through asys.
     */
    public void calcBurnCalories() {

        if (isValid()) {
            double bmr = calcBmr();
            long burnedCal = 0;
            for (Activity_master activity_master : activity_masterArrayList) {
                Log.d("ABCDEF == ", activity_master.getBurned_cal() + "");
                activity_master.setBurned_cal(Formula.getCaloriesBurned(bmr, activity_master.getMat_val(), activity_master.getDuration()));
                burnedCal += activity_master.getBurned_cal();
            }
            totalcal.setText(String.valueOf(burnedCal));
        } else {
            for (Activity_master activity_master : activity_masterArrayList) {

                activity_master.setBurned_cal(0);
            }

            totalcal.setText("0");
        }
        putArrayList();
        Log.d("Called", "calcBurnCalories");

        new asys().execute();

    }

    /**
     * Reads the fields directly and parses them without checks, so every caller in this class
     * calls isValid first. isValid rejects empty fields and a lone decimal point, which would make
     * Float.parseFloat fail here.
     */
    public double calcBmr() {

        double weight = Float.parseFloat(weightEditText.getText().toString());
        int heightcm = Integer.parseInt(heightEditText.getText().toString());
        // heightcm is overwritten on each branch below; height keeps the raw field value for the
        // conversions.
        int height = Integer.parseInt(heightEditText.getText().toString());


        // ft mode: the whole feet from the main field and the inches from the inch field are each
        // converted to cm, and the int cast truncates the sum.
        if (!PrefFile_calculation.iscmft_calculation()) {


            heightcm = (int) (Formula.convertFootToCm(height) + Formula.convertInchToCm(Integer.parseInt(height_inch_EditText.getText().toString())));
        } else {
            // A cm height with lb weight is routed through feet and inches. The whole feet are
            // kept, the remainder is converted to inches and rounded by Formula.round to 0 places,
            // and both are converted back to cm, so the result comes from a whole number of
            // inches.
            if (!PrefFile_calculation.isKglb_calculation()) {
                double heightInFeet = Formula.convertCmToFoot(height);
                int feet = (int) heightInFeet;
                heightcm = (int) (Formula.convertFootToCm(feet) + Formula.convertInchToCm((int) Formula.round(Formula.convertFootToInch(heightInFeet - feet), 0)));
            } else {
                // A cm height with kg weight uses the entered centimetres unchanged.
                heightcm = Integer.parseInt(heightEditText.getText().toString());
            }
        }


        // Formula.getBMR receives the raw weight when kg is stored, and the weight passed through
        // convertLbToKg when lb is stored.
        if (PrefFile_calculation.isKglb_calculation()) {
            return Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, heightcm, PrefFile_calculation.getAge_calculation());
        } else {

            return Formula.getBMR(PrefFile_calculation.isMale_calculation(), Formula.convertLbToKg(weight), heightcm, PrefFile_calculation.getAge_calculation());
        }

    }

    /**
     * In cm mode the inch field is not required. Emptiness is tested first, so the parse calls
     * below only see non-empty text. Valid input means nonzero weight and height and an age from 1
     * to 150. A weight of only a decimal point reads as 0.
     */
    public boolean isValid() {


        if (PrefFile_calculation.iscmft_calculation()) {
            if (ageEditText.getText().toString().isEmpty() || weightEditText.getText().toString().isEmpty() ||
                     heightEditText.getText().toString().isEmpty()) {

                return false;
            }
        } else if (ageEditText.getText().toString().isEmpty() || weightEditText.getText().toString().isEmpty() ||
                 heightEditText.getText().toString().isEmpty() || height_inch_EditText.getText().toString().isEmpty()) {

            return false;
        }
        if (Double.parseDouble("0" + weightEditText.getText().toString()) == 0 || Integer.parseInt(heightEditText.getText().toString()) == 0 ||
                Integer.parseInt(ageEditText.getText().toString()) <= 0 || Integer.parseInt(ageEditText.getText().toString()) > 150) {


            return false;

        }
        return true;
    }

    /**
     * pos is a spinner position. It stays within mat_value's 25 entries because the spinner lists
     * the 25 arraySpinner names.
     */
    public double getMatValue(int pos) {
        return mat_value[pos];
    }


    /**
     * Called by the adapter with the tapped row's position. Opens the same dialog as the add
     * button, filled in with that entry.
     */
    @Override
    public void updateItem(final int index) {


        final Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.dialog_add_activity_bmi);
        dialog.setCanceledOnTouchOutside(false);

        final Activity_master activity_master = activity_masterArrayList.get(index);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText editText = dialog.findViewById(R.id.et_duration);
        editText.setText(String.valueOf(activity_master.getDuration()));

        final Spinner spinner = dialog.findViewById(R.id.spinnerActivityType);

        // The saved name is compared with the names in the current resources; if none matches,
        // selectedPos stays 0 and the first activity is shown.
        int selectedPos = 0;
        String[] activityNames = new String[arraySpinner.length];
        Resources resources = Myapplication.getContext().getResources();
        for (int i = 0; i < arraySpinner.length; i++) {
            if (activity_master.getActivity_type().equals(resources.getString(arraySpinner[i]))) {
                selectedPos = i;
            }
            activityNames[i] = resources.getString(arraySpinner[i]);
        }

        spinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_spinner_simple_dropdown_bmi, activityNames));
        spinner.setSelection(selectedPos);


        Button btnsave = dialog.findViewById(R.id.btnsaveactivity);
        Button buttoncancel = dialog.findViewById(R.id.buttoncancelactivity);

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double matValue = getMatValue(spinner.getSelectedItemPosition());
                if (editText.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter duration", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(editText.getText().toString()) <= 0 ||
                        Integer.parseInt(editText.getText().toString()) > 1440) {
                    Toast.makeText(getContext(), "Invalid Minutes", Toast.LENGTH_LONG).show();

                } else {
                    long cal = 0;
                    // Without valid personal fields the entry is saved with 0 calories, and the
                    // shown total is left unchanged.
                    if (isValid()) {
                        double bmr = calcBmr();

                        cal = Formula.getCaloriesBurned(bmr, matValue, Integer.parseInt(editText.getText().toString()));

                        // The old calories are read before setBurned_cal below replaces them: a
                        // total of 500, with this entry moving from 200 to 300, becomes 600.
                        totalcal.setText(String.valueOf(Integer.parseInt(totalcal.getText().toString()) + cal - activity_masterArrayList.get(index).getBurned_cal()));

                    }
                    activity_masterArrayList.get(index).setDuration(Integer.parseInt(editText.getText().toString()));
                    activity_masterArrayList.get(index).setActivity_type(spinner.getSelectedItem().toString());
                    activity_masterArrayList.get(index).setBurned_cal(cal);
                    activity_masterArrayList.get(index).setMat_val(matValue);
                    putArrayList();

                    Log.d("Called", "notifyDataSetChanged from Save");
                    // Only the edited row is redrawn.
                    activity_masterAdapter.notifyItemChanged(index);
                    dialog.dismiss();
                }

            }
        });
        buttoncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Called by the adapter with the row's position. Nothing changes unless the user confirms.
     */
    @Override
    public void deleteItem(final int index) {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("Are you sure want to delete?");
        alertDialog.setPositiveButton(
                "YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The entry's calories are subtracted before the entry is removed, because
                        // remove shifts the following entries into this index. A total of 350 less
                        // 100 gives 250; a negative result shows as 0.
                        long total = Integer.parseInt(totalcal.getText().toString()) - activity_masterArrayList.get(index).getBurned_cal();
                        totalcal.setText(String.valueOf(total));
                        if (total <= 0) {
                            totalcal.setText("0");
                        }
                        activity_masterArrayList.remove(index);
                        putArrayList();
                        Log.d("Called", "notifyDataSetChanged from delete");
                        // The adapter holds the same list that was just shortened, so
                        // notifyItemRemoved drops only this row.
                        activity_masterAdapter.notifyItemRemoved(index);
                    }
                }
        );

        alertDialog.setNegativeButton(
                "NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }
        );

        alertDialog.create().show();
    }


    /**
     * Exists only to send notifyDataSetChanged back to the main thread through runOnUiThread. The
     * background step does no other work, and the two overrides below only call the base class.
     */
    public class asys extends AsyncTask<Void, Void, Integer> {
        @Override
        public Integer doInBackground(Void... one) {
            try {
                // If the fragment has no activity, getActivity() returns null; the resulting
                // exception is caught and printed, and the row refresh is skipped.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Called", "notifyDataSetChanged from calcBurnCalories");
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
        public void onPostExecute(Integer i) {
            super.onPostExecute(i);
        }
    }
}
