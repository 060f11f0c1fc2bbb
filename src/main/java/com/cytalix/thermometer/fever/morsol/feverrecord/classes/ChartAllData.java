package com.cytalix.thermometer.fever.morsol.feverrecord.classes;

/**
 * One stored reading as SQLiteBodyTemp's chart readers fill it for StatisticsActivity: the same
 * fields as a diary entry.
 */
public class ChartAllData extends BodyTempData {
}
