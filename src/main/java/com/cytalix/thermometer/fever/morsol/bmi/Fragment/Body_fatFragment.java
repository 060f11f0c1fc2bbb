/*
 * Shows a body-fat calculator page. It reads age, weight and height, plus neck, waist and hip when
 * needed, and stores each input along with the gender, unit and mode choices in
 * PrefFile_calculation. It then shows the fat percentage, fat mass, lean mass, a progress bar and
 * one highlighted band card. Text watchers save each edit and call getBfpCalculation, which runs
 * validateBeforeBfpCalculation first and falls back to setDefaultText when input is incomplete.
 * The is_bmical flag, toggled by the checkbox, picks between an estimate from BMI, age and gender
 * and a Formula call with neck, waist, hip and height. The static isResume flag lets refresh()
 * rewrite the fields without each watcher recalculating; refresh then runs one calculation itself
 * and clears the flag.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Formula;
import com.cytalix.thermometer.fever.morsol.bmi.Myapplication;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;

/**
 * Implements View.OnClickListener only for the two gender buttons; the checkbox and the text
 * fields get their own listeners in onCreateView. Gender, units, mode and the main inputs are read
 * back through PrefFile_calculation, so the listeners must update those stored settings before
 * anything that reads them runs.
 */
public class Body_fatFragment extends Fragment implements View.OnClickListener {

    private Boolean gender;
    private Boolean kglb;
    EditText ageEditText;
    EditText weightEditText;
    EditText heightEditText;
    EditText height_inch_EditText;
    EditText neckEditText;
    EditText waistEditText;
    EditText hipEditText;
    ImageView gender_man_button;
    ImageView gender_woman_button;
    TextView result_fatPercent_textView;
    TextView result_leanMass_textView;
    TextView result_fatMass_textView;
    TextView fatLevel_low;
    TextView fatLevel_normal;
    TextView fatLevel_high;
    TextView fatLevel_very_high;
    LinearLayout linearhip,linearnack_waist;
    CheckBox switchusingbmi;
    TextView hipText,neckText,waisttext,weightTextbfp,heightTextbfp,height_inch_Textbfp;
    CardView cardlow,cardnormal,cardhigh,cardveryhigh;
    ProgressBar progressBar;
    Button btnlb_bfp,btnkg_bfp;
    /**
     * Unit suffix, with a leading space, added to the fat and lean mass texts; it is rebuilt from
     * the weight-unit setting at the start of each getBfpCalculation that passes validation.
     */
    String kglb_val;
    /**
     * Static, so every instance of this fragment shares it. While it is true, the age, weight,
     * height and inch watchers still store their values but skip recalculating; refresh() relies
     * on this while it rewrites those fields, then clears it.
     */
    static boolean isResume;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_body_fat_bmi, container, false);

        //Input Data EditText + bTN + TextView
        gender_woman_button = root.findViewById(R.id.gender_woman_button_bfp);
        gender_woman_button.setOnClickListener(this);
        gender_man_button = root.findViewById(R.id.gender_man_button_bfp);
        gender_man_button.setOnClickListener(this);
        ageEditText = root.findViewById(R.id.ageEditTextbfp);
        weightEditText = root.findViewById(R.id.weightEditTextbfp);
        heightEditText = root.findViewById(R.id.heightEditTextbfp);
        height_inch_EditText = root.findViewById(R.id.height_inch_EditTextbfp);
        neckEditText = root.findViewById(R.id.neckEditText);
        // The neck, waist and hip watchers store nothing and recalculate on every edit without
        // checking isResume; getBfpCalculation reads their values straight from the fields.
        // refresh() never sets their text, so they do not fire during a refresh.
        neckEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getBfpCalculation();
            }
        });
        waistEditText = root.findViewById(R.id.waistEditText);
        waistEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getBfpCalculation();
            }
        });
        hipEditText = root.findViewById(R.id.hipEditText);
        hipEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getBfpCalculation();
            }
        });

        result_fatPercent_textView = root.findViewById(R.id.result_fatPercent_textView);
        result_leanMass_textView =root. findViewById(R.id.result_leanMass_textView);
        result_fatMass_textView = root.findViewById(R.id.result_fatMass_textView);
        fatLevel_low = root.findViewById(R.id.fatLevel_low);
        fatLevel_normal = root.findViewById(R.id.fatLevel_normal);
        fatLevel_high =root. findViewById(R.id.fatLevel_high);
        fatLevel_very_high = root.findViewById(R.id.fatLevel_very_high);
         linearhip =root. findViewById(R.id.linearhip);
         linearnack_waist =root. findViewById(R.id.linearneck_waist);
         switchusingbmi =root. findViewById(R.id.switchusingbmi);
         neckText =root. findViewById(R.id.neckText);
         waisttext =root. findViewById(R.id.waisttext);
         hipText =root. findViewById(R.id.hipText);
         cardlow =root. findViewById(R.id.cardlow);
         cardnormal =root. findViewById(R.id.cardnormal);
         cardhigh =root. findViewById(R.id.cardhigh);
         cardveryhigh =root. findViewById(R.id.cardveryhigh);
         progressBar =root. findViewById(R.id.progressBar1);
         weightTextbfp = root.findViewById(R.id.weightTextbfp);
         heightTextbfp = root.findViewById(R.id.heightTextbfp);
         height_inch_Textbfp = root.findViewById(R.id.height_inch_Textbfp);

        // A false weight-unit setting means pounds; otherwise kilograms.
        if (!PrefFile_calculation.isKglb_calculation()) {
            weightTextbfp.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        } else {
            weightTextbfp.setText(Myapplication.getContext().getResources().getString(R.string.Kg));
        }

        // In feet mode the inch field and its label are shown, and the field is filled from the
        // stored inch value. Its watcher is attached further down, so this setText neither saves
        // nor calculates.
        if (!PrefFile_calculation.iscmft_calculation())
         {
            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            neckText.setText("in");
            waisttext.setText("in");
            if (!PrefFile_calculation.isMale_calculation()) {
                hipText.setText("in");
            }
             height_inch_Textbfp.setVisibility(View.VISIBLE);
             height_inch_Textbfp.setText("in");
             heightTextbfp.setText("ft");

        }

        // Sets the height-row units and, outside BMI mode, the neck, waist and hip units from the
        // cm/ft setting. The hip label is only set for women, because the hip value is only read
        // for them.
        if (!PrefFile_calculation.iscmft_calculation()) {
            if (!PrefFile_calculation.is_bmical()) {
                neckText.setText("in");
                waisttext.setText("in");
                if (!PrefFile_calculation.isMale_calculation()) {
                    hipText.setText("in");
                }
            }

            height_inch_EditText.setVisibility(View.VISIBLE);
            height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textbfp.setVisibility(View.VISIBLE);
            height_inch_Textbfp.setText("in");
            heightTextbfp.setText("ft");
        } else {
            if (!PrefFile_calculation.is_bmical()) {
                neckText.setText("cm");
                waisttext.setText("cm");
                if (!PrefFile_calculation.isMale_calculation()) {
                    hipText.setText("cm");
                }
            }
            height_inch_EditText.setVisibility(View.GONE);
            height_inch_Textbfp.setVisibility(View.GONE);
            heightTextbfp.setText("cm");
        }

        // Hip-row visibility follows gender only in measurement mode; in BMI mode it is left as
        // the layout defines it.
        if (!PrefFile_calculation.isMale_calculation())
        {
            if (!PrefFile_calculation.is_bmical())
            {
                linearhip.setVisibility(View.VISIBLE);
            }
        } else {

            if (!PrefFile_calculation.is_bmical()) {
                linearhip.setVisibility(View.GONE);
            }
        }


        // The checkbox mirrors the stored mode. Only measurement mode shows the neck and waist row
        // here and sets its units again.
        if (PrefFile_calculation.is_bmical()) {
            switchusingbmi.setChecked(true);
        } else {
            switchusingbmi.setChecked(false);
            linearnack_waist.setVisibility(View.VISIBLE);
            if (!PrefFile_calculation.iscmft_calculation())
            {
                neckText.setText("in");
                waisttext.setText("in");
                if (!PrefFile_calculation.isMale_calculation())
                {
                    hipText.setText("in");
                }
            } else
            {
                neckText.setText("cm");
                waisttext.setText("cm");
                if (!PrefFile_calculation.isMale_calculation())
                {
                    hipText.setText("cm");
                }
            }
        }

        Log.i("fffffff", "onCreateView: ");


        // A stored 0 means the field was empty, so it is shown as blank. These setText calls come
        // before the age, weight and height watchers are attached below, so loading them neither
        // writes back nor calculates.
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));

        // The click stores the new mode first and then changes the rows and recalculates, so
        // getBfpCalculation and validateBeforeBfpCalculation see the new mode.
        switchusingbmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchusingbmi.isChecked()) {
                    PrefFile_calculation.setbmical(true);
                    // BMI mode needs no tape measurements, so the neck and waist row is hidden;
                    // here the hip row is hidden for men only.
                    linearnack_waist.setVisibility(View.GONE);
                    if (PrefFile_calculation.isMale_calculation()) {
                        linearhip.setVisibility(View.GONE);
                    }
                    getBfpCalculation();
                } else {
                    PrefFile_calculation.setbmical(false);
                    // setbmical(false) was just called, so the inner is_bmical tests always pass
                    // and the hip row follows gender: shown for women, hidden for men.
                    if (!PrefFile_calculation.isMale_calculation())
                    {
                        if (!PrefFile_calculation.is_bmical())
                        {
                            linearhip.setVisibility(View.VISIBLE);

                        }
                    } else {

                        if (!PrefFile_calculation.is_bmical())
                        {
                            linearhip.setVisibility(View.GONE);

                        }
                    }


                    linearnack_waist.setVisibility(View.VISIBLE);
                    if (!PrefFile_calculation.iscmft_calculation())
                    {
                        neckText.setText("in");
                        waisttext.setText("in");
                        if (!PrefFile_calculation.isMale_calculation())
                        {
                            hipText.setText("in");
                        }
                    } else
                    {
                        neckText.setText("cm");
                        waisttext.setText("cm");
                        if (!PrefFile_calculation.isMale_calculation())
                        {
                            hipText.setText("cm");
                        }
                    }
                    getBfpCalculation();
                }
            }
        });
        ageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is stored as 0, which onCreateView and refresh show as blank.
                // Non-empty text is parsed as a whole int.
                if (!ageEditText.getText().toString().isEmpty()) {
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setAge_calculation(0);
                }
                // Skipped while refresh() rewrites the fields; refresh runs one calculation itself
                // once every field is set.
                if (!isResume) {
                    getBfpCalculation();

                }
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
                if (!weightEditText.getText().toString().isEmpty()) {

                    PrefFile_calculation.setWeight_calculation(Float.parseFloat("0" + weightEditText.getText().toString()));

                } else {
                    PrefFile_calculation.setWeight_calculation(0);
                }

                if (!isResume) {
                    getBfpCalculation();
                }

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
                // Height is stored as an int: whole centimetres in cm mode, or whole feet in feet
                // mode with inches stored separately.
                if (!heightEditText.getText().toString().isEmpty()) {
                    PrefFile_calculation.setheight_calculation(Integer.parseInt(heightEditText.getText().toString()));
                } else {
                    PrefFile_calculation.setheight_calculation(0);
                }

                if (!isResume) {
                    getBfpCalculation();
                }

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
                // Inches are only stored in feet mode. In cm mode the field is hidden, and edits
                // leave the stored inch value unchanged.
                if (!PrefFile_calculation.iscmft_calculation())
                {
                    if (!height_inch_EditText.getText().toString().isEmpty()) {
                        PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
                    } else {
                        PrefFile_calculation.setheight_inch_calculation(0);
                    }
                }

                if (!isResume) {
                    getBfpCalculation();
                }

            }
        });

        // Gender images and band labels come from the stored gender, and the results start at
        // their defaults if the loaded values cannot be calculated from. The full calculation
        // happens through onResume, which calls refresh().
        setBtnBack();
        setRange();
        if (!validateBeforeBfpCalculation()) {
            setDefaultText();
        }


        return root;
    }
    /**
     * Shows the selected image on the chosen gender's button and the unselected image on the
     * other, based on the stored gender.
     */
    private void setBtnBack() {

        gender_man_button.setImageDrawable(PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.male) : getResources().getDrawable(R.drawable.maleunselected));
        gender_woman_button.setImageDrawable(PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.female4) : getResources().getDrawable(R.drawable.female3));
    }

    /**
     * isResume is set before refresh() runs, so the watchers fired by its setText calls only store
     * values; refresh clears the flag at the end.
     */
    @Override
    public void onResume() {
        isResume = true;
        super.onResume();
        refresh();
    }


    /**
     * Each gender button stores the gender first, because setBtnBack, setRange, the hip-unit
     * choice and getBfpCalculation all read it back from PrefFile_calculation.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == gender_woman_button.getId()) {
            PrefFile_calculation.setMale_calculation(false);
            setBtnBack();
            setRange();
            // Women need a hip measurement, so the row is shown and its unit follows the cm/ft
            // setting.
            linearhip.setVisibility(View.VISIBLE);
            if (!PrefFile_calculation.iscmft_calculation())
            {
                hipText.setText("in");
            } else
            {
                hipText.setText("cm");
            }
            getBfpCalculation();
        }
        if (view.getId() == gender_man_button.getId()) {
            PrefFile_calculation.setMale_calculation(true);
            setBtnBack();
            setRange();
            // The men's calculation passes hip as 0, so the row is hidden.
            linearhip.setVisibility(View.GONE);
            getBfpCalculation();
        }

    }

    /**
     * Band labels follow the stored gender; they line up with the four cards that
     * getBfpCalculation highlights using the same gender split.
     */
    private void setRange() {
        if (!PrefFile_calculation.isMale_calculation()) {
            fatLevel_low.setText(Myapplication.getContext().getResources().getString(R.string._21));
            fatLevel_normal.setText(Myapplication.getContext().getResources().getString(R.string._21_33));
            fatLevel_high.setText(Myapplication.getContext().getResources().getString(R.string._33_39));
            fatLevel_very_high.setText(Myapplication.getContext().getResources().getString(R.string._39));
        } else {
            fatLevel_low.setText(Myapplication.getContext().getResources().getString(R.string._8));
            fatLevel_normal.setText(Myapplication.getContext().getResources().getString(R.string._8_19));
            fatLevel_high.setText(Myapplication.getContext().getResources().getString(R.string._19_25));
            fatLevel_very_high.setText(Myapplication.getContext().getResources().getString(R.string._25));
        }
    }

    /**
     * Recomputes everything from the current fields and stored settings. After validation, the
     * height is normalised for the mode and units, and a body-fat percentage comes either from
     * BMI, age and gender or from neck, waist, hip and height. The texts, the progress bar and one
     * band card are then updated. Validation has already made sure every field parsed below is
     * non-empty.
     */
    public void getBfpCalculation()
    {
        if (!validateBeforeBfpCalculation())
        {
            setDefaultText();
            return;
        }
        if (!PrefFile_calculation.isKglb_calculation())
        {
            kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.lb);
        } else {
            kglb_val = " " + Myapplication.getContext().getResources().getString(R.string.Kg);
        }

        double fatMass, leanMass;
        double heightCm = 0.0;
        int heightInch = 0, heightFt = 0;
        double bfp;
        double bmi;

        // Weight is parsed as typed, in whichever unit is selected; the mass results below carry
        // the same unit suffix.
        double weight = Float.parseFloat(weightEditText.getText().toString());
        // Whole feet in feet mode, whole centimetres in cm mode.
        int height = Integer.parseInt(heightEditText.getText().toString());

        // Measurement mode: each branch leaves height as an int in centimetres, which
        // getBfpFromNeckWaist receives along with the cm/ft flag.
        if (!PrefFile_calculation.is_bmical())
        {
            if (!PrefFile_calculation.iscmft_calculation()) {
                heightInch = Integer.parseInt(height_inch_EditText.getText().toString());
                heightFt = height;
                // Feet and inches are combined into centimetres, and the int cast drops any
                // fraction; the inch value is also saved.
                height = (int) (Formula.convertFootToCm(heightFt) + Formula.convertInchToCm(heightInch));
                PrefFile_calculation.setheight_inch_calculation(Integer.parseInt(height_inch_EditText.getText().toString()));
            } else if (PrefFile_calculation.isKglb_calculation())
            {
                height = Integer.parseInt(heightEditText.getText().toString());
            } else
            {
                // Centimetres with pounds: the height is split into whole feet plus leftover
                // inches, which go through Formula.round with 0 places. It is then rebuilt in
                // centimetres and truncated, so only the rounded feet-and-inches value reaches the
                // formula.
                heightCm = Formula.convertCmToFoot(height);
                heightFt = (int) heightCm;
                heightInch = (int) Formula.round(Formula.convertFootToInch(heightCm - heightFt), 0);
                heightCm = Formula.convertFootToCm(heightFt) + Formula.convertInchToCm(heightInch);
                height = (int) heightCm;
            }
        } else {
            // BMI mode: the pound branches build a total height in inches as heightCm plus
            // heightInch, despite the variable name. The kilogram branches leave height in
            // centimetres for conversion to metres.
            if (PrefFile_calculation.iscmft_calculation())
            {
                if (!PrefFile_calculation.isKglb_calculation())
                {
                    heightCm = Formula.convertCmToFoot(height);
                    heightFt = (int) heightCm;
                    heightInch = (int) Formula.round(Formula.convertFootToInch(heightCm - heightFt), 0);
                    // heightCm now holds the whole feet expressed in inches; heightInch is added
                    // to it at the BMI call.
                    heightCm = Formula.convertFootToInch(heightFt);
                } else {
                    height = Integer.parseInt(heightEditText.getText().toString());
                }
            } else {

                heightInch = Integer.parseInt(height_inch_EditText.getText().toString());

                if (!PrefFile_calculation.isKglb_calculation()) {
                    // Feet with pounds: the feet are expressed in inches here and the inch field
                    // is added at the BMI call. height stays in feet and is not read again on this
                    // path.
                    heightCm = Formula.convertFootToInch(height);
                } else {
                    heightFt = height;
                    heightCm = Formula.convertFootToCm(heightFt);
                    // Feet and inches become whole centimetres, truncated, for the kilogram BMI
                    // call.
                    height = (int) (heightCm + Formula.convertInchToCm(heightInch));
                }
            }

        }

        if (PrefFile_calculation.is_bmical()) {

            if (!PrefFile_calculation.isKglb_calculation()) {
                bmi = Formula.BmiCalculation_LB(weight, heightCm+heightInch);
            } else {

                 bmi = Formula.BmiCalculation_KG(weight, Formula.convertCmtoMeter(height));

            }
            // Gender goes to getBfpFromAgeGender as 1 for male and 0 for female.
            bfp = Formula.getBfpFromAgeGender(bmi, PrefFile_calculation.getAge_calculation(), PrefFile_calculation.isMale_calculation() ? 1 : 0);

        } else if (PrefFile_calculation.isMale_calculation()) {

            // Neck and waist are parsed as decimals; validation has already rejected empty or zero
            // values.
            double neck = Double.parseDouble(neckEditText.getText().toString());
            double waist = Double.parseDouble(waistEditText.getText().toString());
            // Hip is fixed at 0 for men; for women it is read from its field in the branch below.
            double hip = 0.0;
            bfp = Formula.getBfpFromNeckWaist(PrefFile_calculation.iscmft_calculation(), PrefFile_calculation.isMale_calculation(), neck, waist, hip,height);
        } else {
            double neck = Double.parseDouble(neckEditText.getText().toString());
            double waist = Double.parseDouble(waistEditText.getText().toString());
            double hip = Double.parseDouble(hipEditText.getText().toString());
            bfp = Formula.getBfpFromNeckWaist(PrefFile_calculation.iscmft_calculation(), PrefFile_calculation.isMale_calculation(), neck, waist, hip,height);
        }



        // This code treats -1 as "no result": the outputs fall back to their defaults and no band
        // is highlighted.
        if (bfp == -1) {
            setDefaultText();
            return;
        } else {
            Log.d("BodyFatPercentage", "bfp:" + bfp);
            // The percentage is rounded to one decimal place only for display; the fat mass and
            // the band choice use the unrounded value.
            result_fatPercent_textView.setText(Formula.format(Formula.round(bfp, 1)) + "%");
            fatMass = Formula.getFatMass(bfp, weight);
            leanMass = Formula.getLeanMass(fatMass, weight);

            result_fatMass_textView.setText(Formula.format(fatMass)+kglb_val);
            result_leanMass_textView.setText(Formula.format(leanMass)+kglb_val);

            // The bar's maximum is the stored weight and its progress the fat mass, both cut to
            // whole numbers, so the filled share is roughly fat over weight. For example, a weight
            // of 80 and a fat mass of 16.7 give 16 of 80, a fifth of the bar.
            progressBar.setMax((int) PrefFile_calculation.getWeight_calculation());
            progressBar.setProgress((int) fatMass);
        }


        // Each branch highlights one card and sets the other three to white. Lower bounds are
        // inclusive: a woman at exactly 33.0 falls in the third card, and a man at exactly 8.0
        // falls in the second.
        if (!PrefFile_calculation.isMale_calculation()) {

            if (bfp < 21) {
                cardlow.setBackgroundColor(
                        Myapplication.getContext().getResources().getColor(R.color.cardback));
                cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (bfp >= 21 && bfp < 33) {

                cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));

            } else if (bfp >= 33 && bfp < 39) {

                cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (bfp >= 39) {

                cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
            }
        } else {

            // Men use thresholds of 8, 19 and 25 in place of 21, 33 and 39.
            if (bfp < 8) {
                cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));

            } else if (bfp >= 8 && bfp < 19) {
                cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (bfp >= 19 && bfp < 25) {
                cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
                cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
            } else if (bfp >= 25) {
                cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
                cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.cardback));
            }
        }


    }


    /**
     * Returns false when a field that the current mode needs is empty or out of range. Each parse
     * in a condition comes after an emptiness test that would already have returned. Decimal
     * fields are read with a leading "0", so a lone decimal point reads as 0 and is rejected.
     */
    private boolean validateBeforeBfpCalculation() {
        // Centimetre mode needs age, weight and height.
        if (PrefFile_calculation.iscmft_calculation() &&(ageEditText.getText().toString().isEmpty()|| weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty())) {
            return false;
        }


        // Because && binds tighter than ||, the range checks after the feet-mode group apply in
        // both modes: height must be above 0, age from 1 to 150, and weight non-zero. In feet mode
        // an empty inch field also fails.
        if (!PrefFile_calculation.iscmft_calculation() && (ageEditText.getText().toString().isEmpty()|| weightEditText.getText().toString().isEmpty() || heightEditText.getText().toString().isEmpty()|| height_inch_EditText.getText().toString().isEmpty()) || Integer.parseInt(heightEditText.getText().toString()) <= 0 || Integer.parseInt(ageEditText.getText().toString()) <= 0 || Integer.parseInt(ageEditText.getText().toString()) > 150||Double.parseDouble("0" + weightEditText.getText().toString()) == 0  || Integer.parseInt(heightEditText.getText().toString()) == 0  ) {
            return false;
        }


        // Tape measurements are only required outside BMI mode: neck and waist for men, plus hip
        // for women. An empty field and a field that reads as 0 both fail.
        if (!PrefFile_calculation.is_bmical()) {
            if (PrefFile_calculation.isMale_calculation() && (neckEditText.getText().toString().isEmpty() || waistEditText.getText().toString().isEmpty())) {
                return false;
            } else if (!PrefFile_calculation.isMale_calculation() && (neckEditText.getText().toString().isEmpty() || waistEditText.getText().toString().isEmpty() || hipEditText.getText().toString().isEmpty())) {
                return false;
            }


            if (PrefFile_calculation.isMale_calculation() &&(Double.parseDouble("0" + neckEditText.getText().toString()) == 0 || Double.parseDouble("0" + waistEditText.getText().toString())==0)) {
                return false;
            } else if (!PrefFile_calculation.isMale_calculation() && (Double.parseDouble("0" + neckEditText.getText().toString()) == 0 || Double.parseDouble("0" + waistEditText.getText().toString())==0 ||Double.parseDouble("0" + hipEditText.getText().toString()) ==0)) {
                return false;
            }


        }

        return true;
    }

    /**
     * Maps Bfp from the range bfpMinRange to bfpMaxRange onto a 20-unit span starting at minRange,
     * then truncates. For example, a range of 21 to 33 with Bfp 27 and minRange 20 gives position
     * 50, positionPercent 10 and a result of 30. A Bfp outside the range lands outside the span,
     * and bfpMaxRange must be above bfpMinRange for the division to give a finite result.
     */
    private int setProgressbody(double bfpMinRange, double bfpMaxRange, double Bfp, int minRange) {
        double totalBfp = bfpMaxRange - bfpMinRange;
        double position = ((Bfp - bfpMinRange) / totalBfp) * 100;
        double positionPercent = (position * 20) / 100;
        return (int) (minRange + positionPercent);
    }

    /**
     * Resets the output to its empty state: 0.0%, dashes for both masses, an empty bar and no
     * highlighted card. Used whenever validation fails or the formula returns -1.
     */
    private void setDefaultText() {
        progressBar.setProgress(0);
        result_fatPercent_textView.setText("0.0%");
        result_fatMass_textView.setText("-");
        result_leanMass_textView.setText("-");
        cardlow.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
        cardnormal.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
        cardhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
        cardveryhigh.setBackgroundColor(Myapplication.getContext().getResources().getColor(R.color.white));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager calls this for its first page before onCreateView; onResume() refreshes that
        // page once its views exist.
        if (isVisibleToUser && getView() != null) {
            // isResume is set first, so the fields that refresh() rewrites only store their
            // values. When the hint turns false the flag is cleared, so later edits recalculate
            // live.
            isResume = true;
            Log.i("setUserVisibleHintbfp", "setUserVisibleHint: ");
            refresh();
        } else {
            isResume = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Rebuilds the page from PrefFile_calculation: unit labels, the visible rows and inch field,
     * the checkbox, the three main fields, gender images and band labels. It then runs one
     * calculation and clears isResume. Callers set isResume first so that the setText calls below
     * do not each trigger a calculation through the watchers.
     */
    public void refresh() {


        if (!PrefFile_calculation.isKglb_calculation()) {
            weightTextbfp.setText(Myapplication.getContext().getResources().getString(R.string.lb));
        } else {
            weightTextbfp.setText(Myapplication.getContext().getResources().getString(R.string.Kg));
        }

        if (!PrefFile_calculation.iscmft_calculation())
        {
            if (!PrefFile_calculation.is_bmical()) {
                neckText.setText("in");
                waisttext.setText("in");
                if (!PrefFile_calculation.isMale_calculation()) {
                    hipText.setText("in");
                }
            }

            height_inch_EditText.setVisibility(View.VISIBLE);
            // Setting the inch text fires its watcher, which in feet mode stores the same value
            // back; with isResume set, it does not calculate.
            height_inch_EditText.setText(String.valueOf(PrefFile_calculation.getheight_inch_calculation()));
            height_inch_Textbfp.setVisibility(View.VISIBLE);
            height_inch_Textbfp.setText("in");
            heightTextbfp.setText("ft");
        } else {
            if (!PrefFile_calculation.is_bmical()) {
                neckText.setText("cm");
                waisttext.setText("cm");
                if (!PrefFile_calculation.isMale_calculation()) {
                    hipText.setText("cm");
                }
            }
            height_inch_EditText.setVisibility(View.GONE);
            height_inch_Textbfp.setVisibility(View.GONE);
            heightTextbfp.setText("cm");
        }

        if (!PrefFile_calculation.isMale_calculation())
        {
            if (!PrefFile_calculation.is_bmical())
            {
                linearhip.setVisibility(View.VISIBLE);
            }
        } else {

            if (!PrefFile_calculation.is_bmical()) {
                linearhip.setVisibility(View.GONE);
            }
        }


        if (PrefFile_calculation.is_bmical()) {
            switchusingbmi.setChecked(true);
        } else {
            switchusingbmi.setChecked(false);
            if (!PrefFile_calculation.isMale_calculation())
            {
                if (!PrefFile_calculation.is_bmical())
                {
                    linearhip.setVisibility(View.VISIBLE);
                }
            } else {

                if (!PrefFile_calculation.is_bmical()) {
                    linearhip.setVisibility(View.GONE);
                }
            }

            linearnack_waist.setVisibility(View.VISIBLE);
            if (!PrefFile_calculation.iscmft_calculation())
            {
                neckText.setText("in");
                waisttext.setText("in");
                if (!PrefFile_calculation.isMale_calculation()) {
                    hipText.setText("in");
                }
            } else
            {
                neckText.setText("cm");
                waisttext.setText("cm");
                if (!PrefFile_calculation.isMale_calculation())
                {
                    hipText.setText("cm");
                }
            }
        }


        // These setText calls fire the age, weight and height watchers, which store the shown
        // value back; with isResume set, they skip calculating.
        ageEditText.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        weightEditText.setText(PrefFile_calculation.getWeight_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getWeight_calculation()));
        heightEditText.setText(PrefFile_calculation.getheight_calculation() == 0 ? "" : String.valueOf(PrefFile_calculation.getheight_calculation()));
        setBtnBack();
        setRange();
        // The one calculation for this refresh runs after every field holds its stored value, and
        // isResume is cleared only afterwards.
        getBfpCalculation();
        isResume = false;
    }

}
