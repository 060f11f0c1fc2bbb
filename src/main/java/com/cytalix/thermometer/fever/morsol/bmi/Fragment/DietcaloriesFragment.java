/*
 * Shows a daily calorie calculator page. It loads age, weight, height, the inch part, sex and
 * activity level from PrefFile_calculation into editable fields, then derives a BMR and four
 * calorie targets through Formula. Each field's TextWatcher writes its value back to the
 * preferences and calls getCal(), which validates the fields, converts feet or pounds when those
 * units are selected, and fills the result views or dashes. refresh() reloads every field and unit
 * label from the preferences when the page is resumed or shown. While it does, the static isResume
 * flag is set so the watchers store values without recalculating, and then it recalculates once.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Formula;
import com.cytalix.thermometer.fever.morsol.bmi.Myapplication;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;

/**
 * Registered as the click listener of both sex buttons; onClick tells them apart by view id.
 */
public class DietcaloriesFragment extends Fragment implements View.OnClickListener {

    /**
     * Activity level 1 to 5, matching the radio buttons from sedentary to extreme, passed to
     * Formula.getMaintainWeight; the default 2 is the light level that the restore switch also
     * falls back to.
     */
    int selectedActivity = 2;
    int selectedGoalType = 1;
    EditText ageEditText, weightEditText, heightEditText, height_inch_EditText;
    TextView BMR_result_textView, maintaineWeightResult_textView, smoothWeightLossResult_textView, fastWeightLoosResult_textView,
            smoothWeightGainResult_textView,currentActivityTextView,height_inch_Textdiet,weightTextdiet,heightTextdiet;
    /**
     * BMR from the last getCal() that passed validation, the value shown in BMR_result_textView.
     */
    double vBmr;
    RadioGroup rediogroupActivity;
    RadioButton activ_sedantery, activ_light, activ_moderate, activ_very, activ_extreme;
    ImageView gender_man_button_diet, gender_woman_button_diet;
    Button btnkg_diet,btnlb_diet;
    /**
     * Static, so it is shared by every instance of this class. While true, the four text watchers
     * still store their field but skip getCal(); refresh() runs with it set and clears it at its
     * end.
     */
    static boolean isResume = false;
    /**
     * BMR computed once in onCreateView from the stored preferences; unlike vBmr it is never
     * written to BMR_result_textView.
     */
    double bmr;

    public DietcaloriesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dietcalories_bmi, container, false);

        gender_woman_button_diet = view.findViewById(R.id.gender_woman_button_diet);
        gender_woman_button_diet.setOnClickListener(this);
        gender_man_button_diet = view.findViewById(R.id.gender_man_button_diet);
        gender_man_button_diet.setOnClickListener(this);

        ageEditText = view.findViewById(R.id.ageEditTextdiet);
        weightEditText = view.findViewById(R.id.weightEditTextdiet);
        heightEditText = view.findViewById(R.id.heightEditTextdiet);
        height_inch_EditText = view.findViewById(R.id.height_inch_EditTextdiet);

        rediogroupActivity = view.findViewById(R.id.rediogroupActivity);
        activ_sedantery = view.findViewById(R.id.activ_sedantery);
        activ_light = view.findViewById(R.id.activ_light);
        activ_moderate = view.findViewById(R.id.activ_moderate);
        activ_very = view.findViewById(R.id.activ_very);
        activ_extreme = view.findViewById(R.id.activ_extreme);

        BMR_result_textView = view.findViewById(R.id.BMR_result_textView);
        maintaineWeightResult_textView = view.findViewById(R.id.maintaineWeightResult_textView);
        smoothWeightLossResult_textView = view.findViewById(R.id.smoothWeightLossResult_textView);
        fastWeightLoosResult_textView = view.findViewById(R.id.fastWeightLoosResult_textView);
        smoothWeightGainResult_textView = view.findViewById(R.id.smoothWeightGainResult_textView);
        currentActivityTextView = view.findViewById(R.id.activityLabel);

        weightTextdiet=view.findViewById(R.id.weightTextdiet);
        heightTextdiet=view.findViewById(R.id.heightTextdiet);
        height_inch_Textdiet=view.findViewById(R.id.height_inch_Textdiet);


        // In kg mode the layout's own label is kept; only pound mode relabels here, while
        // refresh() sets both cases.
        if (!PrefFile_calculation.isKglb_calculation()){
            weightTextdiet.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        }
        // Feet mode shows the separate inch field and its labels, filled from the stored inch
        // value; in cm mode their visibility is left as the layout has it until refresh() hides
        // them.
        if (!PrefFile_calculation.iscmft_calculation()) {
            height_inch_EditText.setVisibility(View.VISIBLE);
           height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textdiet.setVisibility(View.VISIBLE);
            height_inch_Textdiet.setText("in");
            heightTextdiet.setText("ft");
        }




        // A stored 0 means no value and shows as an empty field. These setText calls run before
        // the watchers are added below, so they write nothing back.
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));




        // Added before the restore switch at the end of this method, so checking the stored button
        // there runs this listener whenever that changes the checked button.
        rediogroupActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the five buttons leaves selectedActivity and the label unchanged,
                // but the recalculation and save below still run.
                switch (checkedId) {
                    case R.id.activ_sedantery:
                        selectedActivity = 1;
                        currentActivityTextView.setText("Sedentary Activity");
                        break;
                    case R.id.activ_light:
                        selectedActivity = 2;
                        currentActivityTextView.setText("Light Activity");
                        break;
                    case R.id.activ_moderate:
                        selectedActivity = 3;
                        currentActivityTextView.setText("Moderate Activity");
                        break;
                    case R.id.activ_very:
                        selectedActivity = 4;
                        currentActivityTextView.setText("Vigorous Activity");

                        break;
                    case R.id.activ_extreme:
                        selectedActivity = 5;
                        currentActivityTextView.setText("Extreme Activity");

                        break;

                }
                // getCal() reads the selectedActivity field, so it already sees the new level
                // before the level is saved.
                getCal();
                PrefFile_calculation.setActivityGoal_calculation(selectedActivity);
            }

        });

        selectedGoalType = PrefFile_calculation.getCal_Goal_calculation();
        // The stored activity replaces the field default so the first calculation below uses it.
        selectedActivity= PrefFile_calculation.getActivityGoal_calculation();


        // Computes from the stored preferences rather than the fields, in the same steps as
        // getCal(), so the calorie results are filled before any listener fires.
        double weight = PrefFile_calculation.getWeight_calculation();
        int heightInCm;
        int height = PrefFile_calculation.getheight_calculation();
        // Feet mode: the height preference holds whole feet and the inch preference the rest; both
        // are converted to cm, summed and truncated by the int cast.
        if (!PrefFile_calculation.iscmft_calculation()) {
            heightInCm = (int) (Formula.convertFootToCm(height) + Formula.convertInchToCm(PrefFile_calculation.getheight_inch_calculation()));
        } else if (!PrefFile_calculation.isKglb_calculation()) {
            double heightInFeet = Formula.convertCmToFoot(height);
            int feet = (int) heightInFeet;
            int inches = (int) Formula.round(Formula.convertFootToInch(heightInFeet - feet), 0);
            heightInCm = (int) (Formula.convertFootToCm(feet) + Formula.convertInchToCm(inches));
        } else {
            heightInCm = PrefFile_calculation.getheight_calculation();
        }


        // Pound weight is converted to kg before the BMR; both branches then call getBMR with the
        // same sex and age.
        if (!PrefFile_calculation.isKglb_calculation()) {
            weight = Formula.convertLbToKg(weight);
            bmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, heightInCm, PrefFile_calculation.getAge_calculation());
        } else {
            bmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, heightInCm, PrefFile_calculation.getAge_calculation());
        }


        // Every target derives from the maintenance value; the two loss targets also depend on
        // sex.
        double maintainWeightCal = Formula.getMaintainWeight(bmr, selectedActivity);
        double smoothLossWeightCal = Formula.getSmoothWeightLoss(PrefFile_calculation.isMale_calculation(), maintainWeightCal);
        double fastLossWeightCal = Formula.getFastWeightLoss(PrefFile_calculation.isMale_calculation(), maintainWeightCal);
        double smoothGainWeightCal = Formula.getSmoothWeightGain(maintainWeightCal);

        // Each result is rounded to one decimal place before intformat.
        maintaineWeightResult_textView.setText(Formula.intformat(Formula.round(maintainWeightCal, 1)));
        smoothWeightLossResult_textView.setText(Formula.intformat(Formula.round(smoothLossWeightCal, 1)));
        fastWeightLoosResult_textView.setText(Formula.intformat(Formula.round(fastLossWeightCal, 1)));
        smoothWeightGainResult_textView.setText(Formula.intformat(Formula.round(smoothGainWeightCal, 1)));

        // validation() reads the fields filled above, so incomplete or out-of-range stored values
        // show dashes instead of the figures just computed.
        if (!validation())
            setDefaultText();

        ageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field stores 0, which the fill steps show as empty again.
                if (!ageEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEditText.getText().toString()));
                else
                    PrefFile_calculation.setAge_calculation(0);
                // During refresh() the field is only stored; refresh() recalculates once at its
                // end.
                if(!isResume)
                getCal();
            }
        });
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
                if (!weightEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setWeight_calculation(Float.parseFloat("0" + weightEditText.getText().toString()));
                else
                    PrefFile_calculation.setWeight_calculation(0);
                if(!isResume)
                getCal();
            }
        });
        heightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The height field holds cm or whole feet depending on the unit mode, and the int
                // parse takes no decimal part.
                if (!heightEditText.getText().toString().isEmpty())
                    PrefFile_calculation.setheight_calculation(Integer.parseInt(heightEditText.getText().toString()));
                else
                    PrefFile_calculation.setheight_calculation(0);
                if(!isResume)
                getCal();

            }
        });

        height_inch_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The inch value is stored only in feet mode; in cm mode edits to this hidden
                // field are not saved.
                if (!PrefFile_calculation.iscmft_calculation()) {
                    if (!height_inch_EditText.getText().toString().isEmpty())
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    else
                        PrefFile_calculation.setheight_inch_calculation(0);
                }
                if(!isResume)
                getCal();

            }
        });

        // Shows the stored sex on the two image buttons.
        setBtnBack();


        // Any stored value outside 1 to 5 falls back to light activity, the same level as the
        // field default.
        switch (PrefFile_calculation.getActivityGoal_calculation()) {
            case 1:
                activ_sedantery.setChecked(true);
                break;
            case 2:
                activ_light.setChecked(true);
                break;
            case 3:
                activ_moderate.setChecked(true);
                break;
            case 4:
                activ_very.setChecked(true);
                break;
            case 5:
                activ_extreme.setChecked(true);
                break;
            default:
                activ_light.setChecked(true);
                break;
        }


        return view;
    }

    @Override
    public void onResume() {
        // Set before refresh() so the watchers fired by its setText calls skip their own
        // recalculation.
        isResume = true;
        super.onResume();
        refresh();
    }

    /**
     * Each button shows its selected drawable only when it matches the stored sex.
     */
    private void setBtnBack() {
        gender_man_button_diet.setImageDrawable(PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.male): getResources().getDrawable(R.drawable.maleunselected));
        gender_woman_button_diet.setImageDrawable(!PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.female3): getResources().getDrawable(R.drawable.female4));

    }


    @Override
    public void onClick(View v) {

        if (v.getId() == gender_woman_button_diet.getId()) {
            PrefFile_calculation.setMale_calculation(false);
            setBtnBack();
            getCal();
        }
        if (v.getId() == gender_man_button_diet.getId()) {
            PrefFile_calculation.setMale_calculation(true);
            setBtnBack();
            getCal();
        }
    }

    /**
     * Recalculates from the current field text rather than the preferences. Validation runs first,
     * so the parses below see non-empty fields with non-zero weight and height and an age from 1
     * to 150. On failure every result becomes a dash.
     */
    public void getCal() {
        Log.d("called:","getCal");
        if (!validation()) {
            setDefaultText();
            return;
        }
        // No leading 0 is added here; validation already rejected a lone decimal point because it
        // reads as 0.
        double weight = Float.parseFloat(weightEditText.getText().toString());
        int heightInCm;
        int height = Integer.parseInt(heightEditText.getText().toString());
        if (!PrefFile_calculation.iscmft_calculation()) {
            // Feet mode reads whole feet from the height field and inches from the inch field,
            // which validation requires to be non-empty in this mode.
            heightInCm = (int) (Formula.convertFootToCm(height) + Formula.convertInchToCm(Integer.parseInt(height_inch_EditText.getText().toString())));
        } else if (!PrefFile_calculation.isKglb_calculation()) {
            // Same whole-inch rounding as onCreateView uses for cm height with pound weight.
            double heightInFeet = Formula.convertCmToFoot(height);
            int feet = (int) heightInFeet;
            int inches = (int) Formula.round(Formula.convertFootToInch(heightInFeet - feet), 0);
            heightInCm = (int) (Formula.convertFootToCm(feet) + Formula.convertInchToCm(inches));
        } else {
            heightInCm = Integer.parseInt(heightEditText.getText().toString());
        }

        // Age comes from the preference, which the age watcher keeps in step with the field.
        if (!PrefFile_calculation.isKglb_calculation()) {
            weight = Formula.convertLbToKg(weight);
            vBmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, heightInCm, PrefFile_calculation.getAge_calculation());
        } else {
            vBmr = Formula.getBMR(PrefFile_calculation.isMale_calculation(), weight, heightInCm, PrefFile_calculation.getAge_calculation());
        }

        Log.i("bfpppp","getBmiCalculation: "+weight+"   //"+heightInCm);

        // Only this path fills the BMR view.
        BMR_result_textView.setText(String.valueOf(Formula.intformat(vBmr)));

        // Uses the selectedActivity field, which the radio listener updates before calling here.
        double maintainWeightCal = Formula.getMaintainWeight(vBmr, selectedActivity);
        double smoothLossWeightCal = Formula.getSmoothWeightLoss(PrefFile_calculation.isMale_calculation(), maintainWeightCal);
        double fastLossWeightCal = Formula.getFastWeightLoss(PrefFile_calculation.isMale_calculation(), maintainWeightCal);
        double smoothGainWeightCal = Formula.getSmoothWeightGain(maintainWeightCal);

        maintaineWeightResult_textView.setText(Formula.intformat(Formula.round(maintainWeightCal, 1)));
        smoothWeightLossResult_textView.setText(Formula.intformat(Formula.round(smoothLossWeightCal, 1)));
        fastWeightLoosResult_textView.setText(Formula.intformat(Formula.round(fastLossWeightCal, 1)));
        smoothWeightGainResult_textView.setText(Formula.intformat(Formula.round(smoothGainWeightCal, 1)));
    }

    /**
     * In cm mode, age, weight and height must be non-empty. In feet mode the inch field must also
     * be non-empty. In both modes weight and height must be non-zero and age must be from 1 to
     * 150. A stored inch value of 0 is shown as 0, so a height of whole feet passes. A weight of
     * only a decimal point reads as 0.
     */
    private boolean validation() {
        if (PrefFile_calculation.iscmft_calculation() && (ageEditText.getText().toString().isEmpty() ||
                weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty()))
            return false;
        // && binds tighter than ||, so the four-field check applies only in feet mode, while the
        // value checks apply in both modes.
        return (PrefFile_calculation.iscmft_calculation() || !ageEditText.getText().toString().isEmpty() && !weightEditText.getText().toString().isEmpty()
                && !heightEditText.getText().toString().isEmpty() && !height_inch_EditText.getText().toString().isEmpty())
                && Double.parseDouble("0" + weightEditText.getText().toString()) != 0 && Integer.parseInt(heightEditText.getText().toString()) != 0
                && Integer.parseInt(ageEditText.getText().toString()) > 0 && Integer.parseInt(ageEditText.getText().toString()) <= 150;
    }

    /**
     * Dashes mark results that the current fields cannot produce.
     */
    private void setDefaultText() {
        BMR_result_textView.setText("-");
        maintaineWeightResult_textView.setText("-");
        smoothWeightLossResult_textView.setText("-");
        fastWeightLoosResult_textView.setText("-");
        smoothWeightGainResult_textView.setText("-");
    }



    /**
     * Pager visibility callback. Becoming visible re-reads the shared preferences, which another
     * screen may have changed. Becoming hidden lets the watchers recalculate again. The pager
     * calls this for its first page before onCreateView; onResume() refreshes that page once its
     * views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // getView() is null until onCreateView returns, so an early visible call skips the
        // refresh.
        if (isVisibleToUser && getView() != null) {
            isResume = true;
            Log.i("setUserVisibleHintdiet","setUserVisibleHint: ");
            refresh();
        }else {
            // Any other call, including a visible one before the views exist, clears the flag so
            // field edits recalculate again.
            isResume = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Reapplies units, field text, activity and sex from the preferences. Callers set isResume
     * first, so each setText here stores its value through its watcher without recalculating;
     * getCal() then runs once.
     */
    public void refresh() {
        if (!PrefFile_calculation.isKglb_calculation()){
            weightTextdiet.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        }
        else {
            // Unlike onCreateView, kg mode also sets the label, so switching back from pounds
            // restores it.
            weightTextdiet.setText(Myapplication.getContext().getResources().getString(R.string.Kg));

        }

        if (!PrefFile_calculation.iscmft_calculation()) {
            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textdiet.setVisibility(View.VISIBLE);
            height_inch_Textdiet.setText("in");
            heightTextdiet.setText("ft");
        }else{
            // cm mode hides the inch field; its text stays, but validation and getCal() ignore it
            // in this mode.
            height_inch_EditText.setVisibility(View.GONE);
            height_inch_Textdiet.setVisibility(View.GONE);
            heightTextdiet.setText("cm");
        }



        // Setting these fields fires their watchers, which store the values back while isResume is
        // set.
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));


        // Checking a different button runs the radio listener, which recalculates and saves
        // regardless of isResume.
        switch (PrefFile_calculation.getActivityGoal_calculation()) {
            case 1:
                activ_sedantery.setChecked(true);
                break;
            case 2:
                activ_light.setChecked(true);
                break;
            case 3:
                activ_moderate.setChecked(true);
                break;
            case 4:
                activ_very.setChecked(true);
                break;
            case 5:
                activ_extreme.setChecked(true);
                break;
            default:
                activ_light.setChecked(true);
                break;
        }


        setBtnBack();
        // The single recalculation that the watchers skipped.
        getCal();
        // Cleared only after getCal(), so user edits from here on recalculate again.
        isResume = false;

    }
}
