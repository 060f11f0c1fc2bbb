/*
 * Computes an estimated maximum heart rate from the stored age and sex, and shows it with five
 * training zones. The age field and the two gender buttons write to PrefFile_calculation, and each
 * change triggers a recalculation. Those stored values are read back into the views on resume and
 * whenever the pager makes this page visible. Every path to getbpm first calls
 * validateBeforeBmpCalculation, so getbpm only runs when the age field has text.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Formula;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;

import java.util.Locale;

public class Heart_raetFragment extends Fragment implements View.OnClickListener {
    private ImageView gender_btn_woman;
    private ImageView gender_btn_man;
    /**
     * Public and read directly by getbpm and validateBeforeBmpCalculation, so the field's text
     * rather than the stored age drives each calculation.
     */
    public EditText ageEdittext;
    /** result for different case */
    private TextView result_maxBpm_tv;
    /**
     * Each zone view shows a "low - high" range in whole beats for its percentage band of the
     * maximum shown in result_maxBpm_tv.
     */
    private TextView heart_zone_5060_result_tv;
    private TextView heart_zone_6070_result_tv;
    private TextView heart_zone_7080_result_tv;
    private TextView heart_zone_8090_result_tv;
    private TextView heart_zone_90100_result_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_heart_raet_bmi,container,false);
        getViews(view);
        setBtnBack();
        return view;
    }
    private void getViews(View view) {

        gender_btn_woman = view.findViewById(R.id.gender_btn_woman);
        gender_btn_man = view.findViewById(R.id.gender_btn_man);
        gender_btn_woman.setOnClickListener(this);
        gender_btn_man.setOnClickListener(this);

        ageEdittext = view.findViewById(R.id.ageEditText);
        // A stored age of 0 means no age, so the field is left blank; otherwise Formula.format
        // shows a whole age without decimals, for example 30 gives "30".
        ageEdittext.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        ageEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field stores 0, the same value the setText calls treat as blank, so a
                // cleared age stays cleared on the next refresh.
                if (!ageEdittext.getText().toString().isEmpty()) {
                    PrefFile_calculation.setAge_calculation(Integer.parseInt(ageEdittext.getText().toString()));
                } else {
                    PrefFile_calculation.setAge_calculation(0);

                }
                // The stored age is updated before this check, so it is saved even when no result
                // can be shown.
                if (validateBeforeBmpCalculation()) {
                    getbpm();
                }
            }
        });




        result_maxBpm_tv = view.findViewById(R.id.result_maxBpm_tv);
        heart_zone_5060_result_tv = view.findViewById(R.id.heart_zone_5060_result_tv);
        heart_zone_6070_result_tv = view.findViewById(R.id.heart_zone_6070_result_tv);
        heart_zone_7080_result_tv = view.findViewById(R.id.heart_zone_7080_result_tv);
        heart_zone_8090_result_tv = view.findViewById(R.id.heart_zone_8090_result_tv);
        heart_zone_90100_result_tv = view.findViewById(R.id.heart_zone_90100_result_tv);

    }

    public void getbpm() {
        double maxBpm = 0;

        // Callers check that the field is not empty before calling this method.
        int age=Integer.parseInt(ageEdittext.getText().toString());
        // Logistic curves by sex, with different constants for each. For a man aged 30: 0.033 ×
        // (30 − 104.3) = −2.452, e^−2.452 ≈ 0.086, so 203.7 / 1.086 ≈ 187.5. A woman aged 30 gives
        // about 184.7.
        if (PrefFile_calculation.isMale_calculation()) {
            maxBpm = 203.7/(1+Math.pow(Math.E, (0.033*(age-104.3))));
        } else {
            maxBpm = 190.2/(1+Math.pow(Math.E, (0.0453*(age-107.5))));
        }


        result_maxBpm_tv.setText(String.format(Locale.getDefault(), "%.1f", maxBpm));
        // The bounds are rounded to whole beats. For a maximum of 187.5, the 50–60% zone shows "94
        // - 113".
        heart_zone_5060_result_tv.setText(String.format(Locale.getDefault(), "%.0f - %.0f", maxBpm * 0.50, maxBpm * .60));
        heart_zone_6070_result_tv.setText(String.format(Locale.getDefault(), "%.0f - %.0f", maxBpm * .60, maxBpm * .70));
        heart_zone_7080_result_tv.setText(String.format(Locale.getDefault(), "%.0f - %.0f", maxBpm * .70, maxBpm * .80));
        heart_zone_8090_result_tv.setText(String.format(Locale.getDefault(), "%.0f - %.0f", maxBpm * .80, maxBpm * .90));
        heart_zone_90100_result_tv.setText(String.format(Locale.getDefault(), "%.0f - %.0f", maxBpm * .90, maxBpm * 1.0));
    }

    /**
     * Both images are chosen from the one stored flag, so exactly one button always shows its
     * selected drawable.
     */
    private void setBtnBack() {
        gender_btn_man.setImageDrawable(
                PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.male) : getResources().getDrawable(R.drawable.maleunselected));
        gender_btn_woman.setImageDrawable(
                !PrefFile_calculation.isMale_calculation() ? getResources().getDrawable(R.drawable.female3) : getResources().getDrawable(R.drawable.female4));
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }


    @Override
    public void onClick(View view) {
        // The sex is stored before setBtnBack and getbpm run, because both read it from
        // PrefFile_calculation and not from the click.
        if (view.getId() == gender_btn_woman.getId()) {
            PrefFile_calculation.setMale_calculation(false);
            setBtnBack();
            if (!validateBeforeBmpCalculation()) {
                return;
            }
            getbpm();

        }
        if (view.getId() == gender_btn_man.getId()) {
            PrefFile_calculation.setMale_calculation(true);
            setBtnBack();
            if (!validateBeforeBmpCalculation()) {
                return;
            }
            getbpm();

        }
    }

    /**
     * Only checks that the field is not empty; it does not check the range.
     */
    public boolean validateBeforeBmpCalculation() {
        if (ageEdittext.getText().toString().isEmpty()){
            return false;
        }

        return true;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager calls this for its first page before onCreateView; onResume() refreshes that
        // page once its views exist.
        if (isVisibleToUser && getView() != null) {
            Log.i("setUserVisibleHintheart", "setUserVisibleHint: ");
            refresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Calling setText also fires the TextWatcher in getViews, which stores the age again and may
     * already compute a result before the check below.
     */
    public void refresh() {
        ageEdittext.setText(PrefFile_calculation.getAge_calculation() == 0 ? "" : Formula.format(PrefFile_calculation.getAge_calculation()));
        setBtnBack();
        if (!validateBeforeBmpCalculation()) {
            return;
        }
        getbpm();
    }
}
