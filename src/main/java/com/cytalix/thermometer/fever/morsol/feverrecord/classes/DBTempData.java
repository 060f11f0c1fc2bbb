package com.cytalix.thermometer.fever.morsol.feverrecord.classes;

/**
 * One body temperature entry as it is written to the database.
 */
public class DBTempData {
    public String row_id;
    public String name;
    public String date;
    public String celsius;
    public String fahrenheit;
    public String pulse;
    public String tags;
    public float celsius_value;
    public float fahrenheit_value;
    public float pulse_value;
    public int day;
    public int month;
    public int year;
    public int hour;
}
