/*
 * Stateless static helpers for body measurements. They cover BMI in metric and imperial units and
 * the reverse weight from a BMI, body-fat percentage by two methods, ideal values taken as
 * midpoints, and unit conversions. Daily calories are computed as a chain: getBMR gives a basal
 * rate, getMaintainWeight scales it by activity level 1–5, and getCalorieFromActivity applies a
 * loss or gain adjustment to that. The remaining helpers format or round numbers for display.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Model;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Formula {
    public static double BmiCalculation_KG(double kg, double m) {

        // m is in metres: 70 kg at 1.75 m gives 70 / 3.0625 ≈ 22.86. A zero height gives Infinity
        // or NaN through double division rather than an exception.
        double result = (kg / ( m *m));
        return result;

    }

    public static double BmiCalculation_LB(double lb, double inch) {
        // The factor 703 makes pound and inch input match the kg/m² scale: 154 lb at 69 in gives
        // 108262 / 4761 ≈ 22.74.
        return (703 * lb) / (inch * inch);

    }

    public static double getLeanMass(double fat, double weight) {
        double result = 0;
        result = weight - fat;
        return result;
    }

    public static double getFatMass(double bfp, double weight) {
        double result = 0;
        // bfp is a percentage from 0 to 100: 25% of 80 gives 20, in the same unit as weight.
        result = (bfp / 100) * weight;
        return result;
    }

    public static double getIdealWaist(double hip, double maxWaist) {
        // The midpoint of hip and maxWaist, the same as (hip + maxWaist) / 2.
        double rs = hip + (maxWaist - hip) / 2;
        return rs;
    }

    /**
     * At most one decimal, half-even rounding, trailing zero dropped, always a '.' separator, since
     * the input fields that show it are read back with parseFloat: 25.0 gives "25", 25.46 gives
     * "25.5".
     */
    public static String format(double value) {
        return new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String format2decimalwithoutroundoff(double value) {
        // FLOOR rounds toward negative infinity: 1.239 gives "1.23" and −1.231 gives "−1.24".
        // Unlike format, this uses the default locale's separator.
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(value);
    }
    public static String formatdecimalwithoutroundoff(double value) {
        DecimalFormat df = new DecimalFormat("##.#");
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(value);
    }
    public static String intformat(double value) {
        // Uses DecimalFormat's default HALF_EVEN rounding: 2.5 gives "2" and 3.5 gives "4".
        return new DecimalFormat("##").format(value);
    }

    public static double getIdealWeight(double weigghtminLB, double weightmaxLB) {
        double rs = weigghtminLB + ((weightmaxLB - weigghtminLB) / 2);
        return rs;
    }

    public static double getOverWeight(double weight, double weightidle) {
        double rs = 0;
        rs = weight - weightidle;
        // A negative result means the weight is below the ideal. The difference is rounded half up
        // to one place.
        return round(rs, 1);

    }

    public static double getWeightFromBMI(double bmi, double cm) {
        double rs = 0;
        // The height arrives in cm: BMI 22 at 175 cm gives 22 × 1.75² = 67.375.
        double meter = cm * 0.01;
        rs = bmi * meter * meter;
        return rs;
    }

    public static double getWaist_ratio(double height, double waist) {
        return waist / height;
    }

    public static double getWaistFromRatio(double bmi, double height) {
        return bmi * height;
    }

    public static double getWeightFromBMIinKg(double bmi, double height) {
        double rs = 0;
        // Unlike getWeightFromBMI, this expects the height already in metres.
        rs = bmi * height * height;
        return rs;
    }

    public static double getWeightFromBMIinLb(double bmi, double inch) {
        double rs = 0;
        // The inverse of BmiCalculation_LB: BMI 22.74 at 69 in gives back about 154 lb.
        rs = (bmi * (inch * inch)) / 703;
        return rs;
    }

    public static double getBfpFromAgeGender(double bmi, int age, int sex) {
        double rs = -1;
        // Deurenberg: sex is 1 for a man and 0 for a woman
        if (age < 18) {
            // The under-18 branch has its own coefficients. For adults, BMI 25 at age 40 for a man
            // gives 30 + 9.2 − 10.8 − 5.4 = 23.0.
            rs = bmi * 1.51 - age * 0.7 - sex * 3.6 + 1.4;
        } else {
            rs = bmi * 1.20 + age * 0.23 - sex * 10.8 - 5.4;
        }
        // A result outside 0–100 is reported as −1, the same value the method starts with.
        if (rs < 0 || rs > 100) {
            rs = -1;
        }
        return rs;
    }

    public static double getBfpFromNeckWaist(boolean isCm, boolean isMan, double neck, double waist, double hip, int height) {
        // US Navy method: 495 / density - 450, with lengths in cm
        double rs = -1;
        // Only neck, waist and hip are converted here; height is passed to log10 as given.
        if (!isCm) {
            neck = convertInchToCm(neck);
            waist = convertInchToCm(waist);
            hip = convertInchToCm(hip);
        }
        if (isMan) {
            double girth = (waist - neck);
            // The log10 of a zero or negative girth is not finite, so the −1 result is kept in
            // that case. Waist 90, neck 38 and height 180 give a density of about 1.0536 and about
            // 19.8%.
            if (girth > 0) {
                double density = 1.0324 - (0.19077 * Math.log10(waist - neck)) + (0.15456 * (Math.log10(height)));
                rs = 495 / density - 450;
            }
        } else {
            double girth = (waist + hip - neck);
            if (girth > 0) {
                double density = 1.29579 - (0.35004 * Math.log10(waist + hip - neck)) + (0.22100 * (Math.log10(height)));
                rs = 495 / density - 450;
            }
        }
        return rs;
    }

    public static double convertFootToCm(int foot) {

        return foot * 30.48;
    }

    public static double convertCmToFoot(double cm) {
        return cm * 0.0328084;
    }

    public static double convertCmToInch(double cm) {
        return cm * 0.393701;
    }

    public static double convertCmtoMeter(int cm) {
        return cm * 0.01;
    }

    public static double convertInchToCm(double inch) {
        return inch * 2.54;
    }

    public static double convertInchToFoot(int inch) {
        return inch * 0.0833333;
    }

    public static double convertInchToMeter(double inch) {
        return inch * 0.0254;
    }

    public static double convertFootToInch(double foot) {
        return foot * 12;
    }

    /**
     * The int overload: foot × 12 is computed in int arithmetic and then widened to double.
     */
    public static double convertFootToInch(int foot) {
        return foot * 12;
    }

    public static double convertLbToKg(double lb) {
        // 0.45359237 kg is the exact definition of the pound; the factor in convertKgToLb is its
        // reciprocal to eight decimals.
        return lb * 0.45359237;
    }

    public static double convertKgToLb(double kg) {
        return kg * 2.20462262;
    }


    /**
     * Weight in kg, height in cm, age in years; true selects the +5 constant and false the −161
     * one. A man of 70 kg, 175 cm and age 30 gives 700 + 1093.75 − 150 + 5 = 1648.75.
     */
    public static double getBMR(boolean gender, double weight, int height, int age) {
        Log.d("BMRVal", "gender:" + gender + " || weight:" + weight + " || height:" + height + " || age:" + age);

        if (gender) {
            return (10 * weight) + (6.25 * height) - (5 * age) + 5;
        } else {
            return (10 * weight) + (6.25 * height) - (5 * age) - 161;
        }
    }

    public static long getCaloriesBurned(double bmr, double mat_val, int time) {
        // 60f makes the division floating point, so 30 minutes counts as 0.5 instead of 0. bmr
        // 1680, mat_val 8, 30 min: 1680/24 × 8 × 0.5 = 280.
        return Math.round((bmr / 24) * mat_val * (time / 60f));
    }

    public static double round(double value, int places) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 2.675 rounds half up to
        // 2.68 rather than 2.67.
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public static double getFastWeightLoss(boolean gender, double maintainWeight) {
        // A 1000 deficit with a floor of 1500 for men and 1200 for women: a maintenance of 2300
        // gives 1500 for a man and 1300 for a woman.
        double calorie = maintainWeight - 1000;
        if (gender) {
            if (calorie < 1500) {
                calorie = 1500;
            }
        } else {
            if (calorie < 1200) {
                calorie = 1200;
            }
        }
        return calorie;
    }


    public static double getSmoothWeightLoss(boolean gender, double maintainWeight) {
        // The same floors as getFastWeightLoss, with a 500 deficit instead.
        double calorie = maintainWeight - 500;
        if (gender) {
            if (calorie < 1500) {
                calorie = 1500;
            }
        } else {
            if (calorie < 1200) {
                calorie = 1200;
            }
        }
        return calorie;
    }

    public static double getSmoothWeightGain(double maintainWeight) {
        double calorie = maintainWeight + 500;
        return calorie;
    }

    public static double getMaintainWeight(double bmr, int mat_val) {

        double cal_res = 0;
        // Levels 1–5 map to increasing multipliers; any other value leaves the result at 0.
        switch (mat_val) {
            case 1:
                cal_res = bmr * 1.2;
                break;
            case 2:
                cal_res = bmr * 1.375;
                break;
            case 3:
                cal_res = bmr * 1.55;
                break;
            case 4:
                cal_res = bmr * 1.725;
                break;
            case 5:
                cal_res = bmr * 1.9;

        }
        return cal_res;

    }

    public static double getCalorieFromActivity(boolean gender, double mat, int mat_val, int activity) {

        // Activity 1 maintains, 2 is a smooth loss, 3 a fast loss and 4 a gain; any other value
        // returns 0. A BMR of 1648.75 at level 3 gives 2555.56, and activity 3 for a man gives
        // 1555.56.
        switch (activity) {

            case 1:
                return getMaintainWeight(mat, mat_val);
            case 2:
                return getSmoothWeightLoss(gender, getMaintainWeight(mat, mat_val));

            case 3:
                return getFastWeightLoss(gender, getMaintainWeight(mat, mat_val));

            case 4:

                return getSmoothWeightGain(getMaintainWeight(mat, mat_val));

        }
        return 0;

    }



}
