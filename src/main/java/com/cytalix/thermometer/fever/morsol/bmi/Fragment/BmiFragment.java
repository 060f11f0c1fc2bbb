/*
 * Runs a BMI calculator whose weight and height fields are copied into PrefFile_calculation and
 * recomputed on each edit. Two stored flags pick the units: iscmft_calculation chooses one
 * centimetre field or a feet field plus an inch field, and isKglb_calculation chooses kilograms or
 * pounds. Each TextWatcher stores its field, then calls getBmiCalculation. That method validates,
 * converts height, computes BMI, the 18.5–24.9 healthy range, ideal and excess weight, moves the
 * read-only seek bar and shades one category row. refresh reloads the fields from stored values
 * with the static isResume flag set, so the watchers store but skip recalculating, then runs one
 * calculation and clears the flag.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Formula;
import com.cytalix.thermometer.fever.morsol.bmi.Myapplication;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;

public class BmiFragment extends Fragment {

    AppCompatImageView popupBMIButton;
    TextView result_healthyWeight_textView;
    TextView result_overWeight_textView;
    TextView result_idealWeight_textView;
    SeekBar seekBar;
    TextView txtbmi_cal;
    /**
     * Unit suffix with a leading space, appended to each weight shown. getBmiCalculation and
     * refresh rebuild it from the kg/lb flag before they use it.
     */
    String kglb_val;
    TextView weightTextbmi, heightTextbmi, height_inch_Textbmi;

    EditText weightEditText, heightEditText, height_inch_EditText;
    private Boolean gender, kglb;
    RelativeLayout relunder, relnormal, reloverweight, relobese, relmorbidly;
    Button btnKG_BMI, btnLB_BMI;
    /**
     * Static, so it is shared by every instance of this fragment. While it is true, the watchers
     * store their field but skip getBmiCalculation. onResume and setUserVisibleHint set it before
     * refresh, and refresh clears it after its own single calculation.
     */
    static boolean isResume;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each field is filled from its stored value before its watcher is attached, so this first
        // setText neither stores nor recalculates. A stored 0 is shown as an empty field.
        View view = inflater.inflate(R.layout.fragment_bmi, container, false);

        weightEditText = view.findViewById(R.id.weightEditTextbmi);
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        weightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is stored as 0, the same value that is read back as an empty
                // field. The leading "0" reads a lone decimal point as 0 too.
                if (!weightEditText.getText().toString().isEmpty()) {
                    PrefFile_calculation.setWeight_calculation(Float.parseFloat("0" + weightEditText.getText().toString()));
                } else PrefFile_calculation.setWeight_calculation(0);
                if (!isResume)
                    getBmiCalculation();
            }
        });

        heightEditText = view.findViewById(R.id.heightEditTextbmi);
        // Height is stored as an int, so a stored 0 shows as an empty field. This matches the
        // watcher below, which stores an empty field as 0.
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));
        heightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!heightEditText.getText().toString().isEmpty()) {
                    // The text is parsed as a whole number, because the stored main height is an
                    // int in both cm and feet mode.
                    PrefFile_calculation.setheight_calculation(Integer.parseInt(heightEditText.getText().toString()));
                } else PrefFile_calculation.setheight_calculation(0);
                if (!isResume)
                    getBmiCalculation();
            }
        });

        height_inch_EditText = view.findViewById(R.id.height_inch_EditTextbmi);
        weightTextbmi = view.findViewById(R.id.weightTextbmi);
        heightTextbmi = view.findViewById(R.id.heightTextbmi);
        height_inch_Textbmi = view.findViewById(R.id.height_inch_Textbmi);
        txtbmi_cal = view.findViewById(R.id.txtbmi_cal);
        if (txtbmi_cal.getText().toString().equals("")) {
            txtbmi_cal.setText("0");
        }
        // Only the pound label is set here. In kilogram mode the label keeps its layout text until
        // refresh sets it.
        if (!PrefFile_calculation.isKglb_calculation()) {
            kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.lb);
            weightTextbmi.setText(kglb_val);
        }

        // Only feet mode is handled here: the inch field is shown and filled, even with 0. In cm
        // mode the field's visibility stays as the layout has it until refresh hides it.
        if (!PrefFile_calculation.iscmft_calculation()) {

            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textbmi.setVisibility(View.VISIBLE);
            height_inch_Textbmi.setText("in");
            heightTextbmi.setText("ft");

        }

        height_inch_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The inch value is stored only in feet mode, so text set in the field while in cm
                // mode leaves the stored inches unchanged. Recalculation still runs in both modes.
                if (!PrefFile_calculation.iscmft_calculation()) {
                    if (!height_inch_EditText.getText().toString().isEmpty()) {
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    } else PrefFile_calculation.setheight_inch_calculation(0);
                }
                if (!isResume)
                    getBmiCalculation();
            }
        });
        result_healthyWeight_textView = view.findViewById(R.id.result_healthyWeight_textView);
        result_overWeight_textView = view.findViewById(R.id.result_overWeight_textView);
        result_idealWeight_textView = view.findViewById(R.id.result_idealWeight_textView);
        seekBar = view.findViewById(R.id.seekBarIndicator);
        // Disabled so the user can't drag it. The bar only displays the progress that
        // getBmiCalculation sets.
        seekBar.setEnabled(false);

        // The five category rows are looked up only after this call, so here setTextViewDefault
        // resets the text views and skips the row colours.
        if (!bmiValidation()) {
            setTextViewDefault();
        }
        relunder = view.findViewById(R.id.relunderweight);
        relnormal = view.findViewById(R.id.relnormal);
        reloverweight = view.findViewById(R.id.reloverweight);
        relobese = view.findViewById(R.id.relobese);
        relmorbidly = view.findViewById(R.id.relmorbidlyobese);

        return view;
    }

    /**
     * Weight and main height must be present and non-zero. The inch field is required only in feet
     * mode and may be 0, so 6 ft 0 in is valid. A weight of only a decimal point reads as 0.
     */
    private boolean bmiValidation() {

        if (PrefFile_calculation.iscmft_calculation()) {
            if (weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty()) {
                return false;
            }
        } else {
            if (weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty() || height_inch_EditText.getText().toString().isEmpty()) {
                return false;
            }
        }
        // A lone "." becomes "0." and parses as 0, so it is rejected here. getBmiCalculation
        // relies on this when it parses the weight without the "0" prefix.
        if (Double.parseDouble("0" + weightEditText.getText().toString()) == 0) {
            return false;
        }
        if (Integer.parseInt(heightEditText.getText().toString()) == 0) {
            return false;
        }
        return true;
    }

    /**
     * Puts the results back in their empty state: dashes for the three weights, "0" for BMI and
     * white for every category row. The seek bar keeps its last progress.
     */
    private void setTextViewDefault() {

        result_overWeight_textView.setText("-");
        result_healthyWeight_textView.setText("-");
        result_idealWeight_textView.setText("-");
        txtbmi_cal.setText("0");
        // During the first call from onCreateView all five rows are still null, so this block is
        // skipped.
        if (relunder != null || relnormal != null || reloverweight != null || relobese != null || relmorbidly != null) {
            relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Recomputes every result from the current field text, not from the stored values. Invalid
     * input resets the display through setTextViewDefault and returns early.
     */
    public void getBmiCalculation() {
        Log.d("called:", "getBmiCalculation");

        if (!bmiValidation()) {
            setTextViewDefault();
            return;
        }

        // Validation has already turned away empty, zero and lone-point weights before this parse
        // runs.
        double weight = Float.parseFloat(weightEditText.getText().toString());
        // In feet mode this holds the feet value despite its name, until the kilogram branch below
        // overwrites it with centimetres.
        int height_cm = Integer.parseInt(heightEditText.getText().toString());
        double result = 0;
        double idealWeight = 0;
        double overWeight = 0;
        double minWeightLB = 0;
        double maxWeightLB = 0;
        int height_inc = 0;
        double height_ft = 0;
        double progress = 0;
        // Height is brought into the form each formula takes. In pound mode height_ft and
        // height_inc are summed and passed as one length, so height_ft takes the converted feet
        // and height_inc the inches. In kilogram mode only height_cm is used later.
        if (!PrefFile_calculation.iscmft_calculation()) {
            height_inc = Integer.parseInt(height_inch_EditText.getText().toString());
            if (!PrefFile_calculation.isKglb_calculation()) {
                height_ft = Formula.convertFootToInch(height_cm);
            } else {
                // Feet and inches are each converted to centimetres, and their sum is truncated to
                // an int, which drops any fraction of a centimetre.
                height_ft = Formula.convertFootToCm(height_cm);
                height_cm = (int) (height_ft + Formula.convertInchToCm(height_inc));
            }
        } else if (!PrefFile_calculation.isKglb_calculation()) {
            // Centimetres are split into whole feet plus rounded leftover inches. For example, 170
            // cm is about 5.58 ft, which gives feet = 5 and 0.58 ft ≈ 6.9 in, rounded to 7. The
            // total is then 60 + 7 = 67 in.
            int feet = (int) Formula.convertCmToFoot(height_cm);
            height_inc = (int) Formula.round(Formula.convertFootToInch(Formula.convertCmToFoot(height_cm) - feet), 0);
            height_ft = Formula.convertFootToInch(feet);
        } else {
            // Kilograms with centimetres: the entered value is used as it stands.
            height_cm = Integer.parseInt(heightEditText.getText().toString());
        }
        // Both unit modes solve the BMI formula for weight at BMI 18.5 and 24.9 at this height.
        // These two bounds give the healthy range and also feed the ideal and excess weights
        // below.
        if (!PrefFile_calculation.isKglb_calculation()) {
            kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.lb);
            minWeightLB = (Formula.getWeightFromBMIinLb(18.5, height_ft + height_inc));
            maxWeightLB = (Formula.getWeightFromBMIinLb(24.9, height_ft + height_inc));
            result = Formula.BmiCalculation_LB(weight, (height_ft + height_inc));
        } else {
            kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.Kg);
            minWeightLB = (Formula.getWeightFromBMIinKg(18.5, Formula.convertCmtoMeter(height_cm)));
            maxWeightLB = (Formula.getWeightFromBMIinKg(24.9, Formula.convertCmtoMeter(height_cm)));
            result = (Formula.BmiCalculation_KG(weight, Formula.convertCmtoMeter(height_cm)));
        }
        Log.i("bmiiiiiiii", "getBmiCalculation: " + weight + "   //" + height_cm);
        idealWeight = (Formula.getIdealWeight(minWeightLB, maxWeightLB));

        overWeight = (Formula.getOverWeight(weight, maxWeightLB));

        // A weight already below the upper healthy bound gives a negative excess, which is shown
        // as 0 with the unit.
        if (overWeight < 0) {
            result_overWeight_textView.setText("0" + kglb_val);
        } else
            result_overWeight_textView.setText(Formula.format(overWeight) + kglb_val);
        // The bar is split into bands. Below 18.5 is fixed at 10, 18.5–25 maps to 20–40, 25–30 to
        // 40–60 and 30–40 to 60–80, while 40 or more is fixed at 90. For example, BMI 27 gives 40
        // + (2 / 5 × 100) × 20 / 100 = 48.
        if (result < 18.5) {
            progress = 10;
        } else if (result >= 18.5 && result < 25) {
            progress = setProgresbar(18.5, 25, result, 20);
        } else if (result >= 25 && result < 30) {
            progress = setProgresbar(25, 30, result, 40);
        } else if (result >= 30 && result < 40) {
            progress = setProgresbar(30, 40, result, 60);
        } else if (result >= 40) {
            progress = 90;
        }

        // The same thresholds shade exactly one of the five rows gray and the rest white. A result
        // that meets no branch, such as NaN, leaves the colours unchanged and the progress at 0.
        if (relunder != null || relnormal != null || reloverweight != null || relobese != null || relmorbidly != null) {
            if (result < 18.5) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (result >= 18.5 && result < 25) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (result >= 25 && result < 30) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (result >= 30 && result < 40) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (result >= 40) {
                relunder.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                reloverweight.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relobese.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                relmorbidly.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.gray));
            }
        }
        seekBar.setProgress((int) progress);
        // An infinite BMI is shown as "0", while the bar still goes to 90 because infinity passes
        // the 40-or-more test.
        txtbmi_cal.setText(result == Double.POSITIVE_INFINITY || result == Double.NEGATIVE_INFINITY ? "0" : Formula.format(result));
        result_idealWeight_textView.setText((Formula.format(idealWeight)) + kglb_val);
        // Both bounds are rounded to one decimal place and joined with " - ", then the unit suffix
        // is added.
        String healthyWeight = Formula.round(minWeightLB, 1) + " - " + Formula.round(maxWeightLB, 1);
        result_healthyWeight_textView.setText(healthyWeight + kglb_val);
    }

    /**
     * Maps bmi_value linearly from [min_val, max_val] onto [bandStart, bandStart + 20] and truncates to
     * int. For example, BMI 22 in 18.5–25 gives 3.5 / 6.5 × 100 ≈ 53.8, then × 20 / 100 ≈ 10.8, so
     * 20 + 10.8 gives 30. max_val must differ from min_val.
     */
    public static int setProgresbar(double min_val, double max_val, double bmi_value, int bandStart) {
        return (int) (bandStart + ((bmi_value - min_val) / (max_val - min_val) * 100) * 20 / 100);
    }

    @Override
    public void onResume() {
        // Set before refresh so the setText calls inside refresh don't each start a calculation.
        isResume = true;
        super.onResume();
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads from the stored values in the same way as onResume. Becoming
        // hidden clears isResume, so edits recalculate again.
        if (isVisibleToUser) {
            isResume = true;
            refresh();
        } else {
            isResume = false;
        }

    }

    /**
     * Does nothing until onCreateView has created the views, for example when setUserVisibleHint
     * runs first, and in that case isResume stays true. Otherwise it sets the unit labels and the
     * inch field's visibility from the flags, reloads the fields and runs one calculation.
     */
    public void refresh() {
        if (txtbmi_cal != null) {
            if (txtbmi_cal.getText().toString().equals("")) {
                txtbmi_cal.setText("0");
            }
            if (!PrefFile_calculation.isKglb_calculation()) {
                kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.lb);
                weightTextbmi.setText(kglb_val);
            } else {
                kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.Kg);
                weightTextbmi.setText(kglb_val);
            }

            // These setText calls fire the watchers, which store the parsed text back but skip
            // recalculation while isResume is true.
            weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
            heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));

            if (!PrefFile_calculation.iscmft_calculation()) {

                height_inch_EditText.setVisibility(View.VISIBLE);
                height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
                height_inch_Textbmi.setVisibility(View.VISIBLE);
                height_inch_Textbmi.setText("in");
                heightTextbmi.setText("ft");

            } else {
                // In cm mode the inch field and its label are hidden. The stored inches are kept,
                // because the inch watcher stores only in feet mode.
                height_inch_EditText.setVisibility(View.GONE);
                height_inch_Textbmi.setVisibility(View.GONE);
                heightTextbmi.setText("cm");
            }
            // A single calculation after every field is set. Clearing isResume afterwards lets
            // user edits recalculate again.
            getBmiCalculation();
            isResume = false;
        }
    }

}
