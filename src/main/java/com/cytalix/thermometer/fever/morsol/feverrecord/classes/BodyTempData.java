package com.cytalix.thermometer.fever.morsol.feverrecord.classes;

/**
 * One body temperature entry as it is read back from the database and shown in the lists.
 */
public class BodyTempData {
    public String row_id;
    public String name;
    public String tags;
    public String dateTime;
    public String date;
    public String time;
    public String month_string;
    public String celsius;
    public String fahrenheit;
    public String pulse;
    public String fever_type;
    public float celsius_value;
    public float fahrenheit_value;
    public float pulse_value;
    public int celsius_index;
    public int fahrenheit_index;
    public int pulse_index;
    public int day;
    public int month;
    public int year;
    public int hour;
}
