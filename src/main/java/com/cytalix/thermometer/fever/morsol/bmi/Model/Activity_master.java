/*
 * A mutable holder for one activity entry: its type, its duration, its burned calories as a long
 * (the same type Formula.getCaloriesBurned returns) and mat_val.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Model;

public class Activity_master {

    /**
     * The fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String Activity_type;
    int duration;
    long burned_cal;
    double mat_val;

    public Activity_master(String activity_type, int duration, long burned_cal, double mat_val) {
        this.Activity_type = activity_type;
        this.duration = duration;
        this.burned_cal = burned_cal;
        this.mat_val=mat_val;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getBurned_cal() {
        return burned_cal;
    }

    public void setBurned_cal(long burned_cal) {
        this.burned_cal = burned_cal;
    }

    public String getActivity_type() {
        return Activity_type;
    }

    public void setActivity_type(String activity_type) {
        Activity_type = activity_type;
    }

    public double getMat_val() {
        return mat_val;
    }

    public void setMat_val(double mat_val) {
        this.mat_val = mat_val;
    }
}
