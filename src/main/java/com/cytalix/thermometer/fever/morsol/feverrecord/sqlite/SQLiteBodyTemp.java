/*
 * Stores body temperature readings in one SQLite table and turns rows back into BodyTempData and
 * ChartAllData objects for lists, charts, statistics and CSV export. An instance must call open,
 * openToRead or openToWrite first. Each of these builds a SQLiteHelper and stores it, with a
 * database handle, in static fields that every instance and every static method share. Writes go
 * through ContentValues, with temperatures and pulse saved as text. The list-building read methods
 * run a query, parse that text back to floats, classify the Celsius value with GetFeverStatus and
 * look up list positions in the range arrays held by MyDiaryActivity. They catch their own
 * exceptions and return whatever list they built, while the delete methods reuse the handle left
 * by the last open or query call.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cytalix.thermometer.fever.morsol.feverrecord.activities.MyDiaryActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.BodyTempData;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.ChartAllData;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.DBTempData;
import com.cytalix.thermometer.fever.morsol.utils.AppConstants;
import com.cytalix.thermometer.fever.morsol.utils.GeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.StoredPreferencesValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// This class is responsible for creating and managing body_temp_data table. It allows to add, edit
// and delete records from database.
public class SQLiteBodyTemp
{
    // Creates variable for table name and table columns.
    public static final String KEY_ROW_ID = "row_id";
    /**
     * These names serve as the schema columns, the ContentValues keys and the cursor lookups at
     * once. GetLatestRowID and the ORDER BY clauses spell row_id as a literal, so renaming
     * KEY_ROW_ID also means editing those queries. An existing database keeps its old columns
     * because onUpgrade changes nothing.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_DATE_TIME = "date";
    public static final String KEY_CELSIUS = "celsius";
    public static final String KEY_FAHRENHEIT = "fahrenheit";
    public static final String KEY_PULSE = "pulse";
    public static final String KEY_DAY = "day";
    public static final String KEY_MONTH = "month";
    public static final String KEY_YEAR = "year";
    public static final String KEY_HOUR = "hour";
    public static final String KEY_TAGS = "tags";

    /**
     * GetLatestRowID writes this table name as a literal instead of using the constant, so a
     * rename has to be made there too.
     */
    public static final String BODY_TEMP_DATA_TABLE = "body_temp_data";

    // Variable for database version.
    public static final int DATABASE_VERSION = 1;

    // To create query to create table.
    private static final String CREATE_BODY_TEMP_DATA_TABLE =
            "create table " + BODY_TEMP_DATA_TABLE + " ("
                    + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + KEY_NAME + " VARCHAR," + KEY_DATE_TIME + " VARCHAR," + KEY_CELSIUS + " VARCHAR,"
                    + KEY_FAHRENHEIT + " VARCHAR,"+KEY_PULSE + " VARCHAR,"
                    + KEY_DAY + " INTEGER," + KEY_MONTH + " INTEGER," + KEY_YEAR + " INTEGER,"
                    + KEY_HOUR + " INTEGER," + KEY_TAGS + " VARCHAR"
                    + ");";

    /**
     * The field is static, so every SQLiteBodyTemp instance and every static method use the helper
     * from whichever instance opened last. GetLatestRowID, GetTempStatisticsData and csvData throw
     * a NullPointerException if no instance has opened yet.
     */
    private static SQLiteOpenHelper sqLiteHelper;
    /**
     * Most methods reassign this from the helper before use. The delete methods read it as it
     * stands, so they need an earlier open or query call to have set it.
     */
    private static SQLiteDatabase sqLiteDatabase;

    /**
     * Passed to SQLiteHelper, and used to read the stored default indexes when MyDiaryActivity's
     * range arrays are null.
     */
    private Context context;

    /**
     * Scratch reference set to a fresh object for each row in GetTemperatureData, so the list
     * entries are distinct objects. After the call it points at the last row built.
     */
    BodyTempData bodyTempRecord;
    /**
     * Scratch reference shared by the three chart methods and GetChartAllData. Each row gets a new
     * ChartAllData, so earlier list entries are not overwritten.
     */
    ChartAllData chartRecord;

    /**
     * Only stores the context. No database is touched until one of the open methods runs.
     */
    public SQLiteBodyTemp(Context c)
    {
        context = c;
    }

    /**
     * Returns this so the call can be chained after the constructor. Each call builds a new helper
     * and overwrites both static fields, which changes the connection every other instance uses as
     * well.
     */
    public SQLiteBodyTemp open()
    {
        // Creates object for the SQLiteHelper and SQLiteDatabase to perform database related
        // operations.
        sqLiteHelper = new SQLiteHelper(context, GeneralHelper.BODY_TEMP_DB_NAME, null, DATABASE_VERSION);
        // The first time the database file does not exist, getWritableDatabase creates it and runs
        // SQLiteHelper.onCreate, so the table exists before any insert or query.
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Same setup as open, but it asks for the readable database.
     */
    public SQLiteBodyTemp openToRead() {

        // Creates object for the SQLiteHelper and SQLiteDatabase to perform database related
        // operations for reading only.
        sqLiteHelper = new SQLiteHelper(context, GeneralHelper.BODY_TEMP_DB_NAME, null, DATABASE_VERSION);
        // getReadableDatabase normally returns the same read-write connection and falls back to
        // read-only only when the database cannot be opened for writing. In the usual case, later
        // writes through this handle still work.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    /**
     * Builds the helper and the handle exactly as open does.
     */
    public SQLiteBodyTemp openToWrite()
    {
        // Creates object for the SQLiteHelper and SQLiteDatabase to perform database related
        // operations for writing only.
        sqLiteHelper = new SQLiteHelper(context, GeneralHelper.BODY_TEMP_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * The helper is static, so this closes the connection for every instance. Methods that call
     * getWritableDatabase or getReadableDatabase reopen through the same helper, while the delete
     * methods use the stored handle as it is.
     */
    public void close()
    {
        // Closes the database.
        sqLiteHelper.close();
    }

    // This method is used to insert data in table. A record whose row ID already exists is ignored.
    public long InsertTemperatureData(DBTempData _dbTempData)
    {
        // Creates object for the SQLiteDatabase to perform database related operations.
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();

        // Stores different records in view to insert them in table on a specified column.
        float temp_celsius = _dbTempData.celsius_value;
        // Both temperatures are taken as floats and stored as text, because the columns are
        // VARCHAR.
        float temp_fahrenheit = _dbTempData.fahrenheit_value;
        // The cast truncates toward zero, so a pulse_value of 72.9 is stored as the text 72.
        int temp_pulse = (int)_dbTempData.pulse_value;

        // The stored text is whatever AppConstants.roundToOneDigit returns. Every reader parses it
        // back with Float.parseFloat, so it must stay a plain number.
        String celsius_rounded = AppConstants.roundToOneDigit(temp_celsius);
        String fahrenheit_rounded =  AppConstants.roundToOneDigit(temp_fahrenheit);
        // The integer pulse is stored as text without a decimal part, for example 72.
        String pulse_rounded = String.valueOf(temp_pulse);

        // The row ID, name, date and tags fields of _dbTempData must be non-null, or the trim
        // calls throw before anything is written.
        ContentValues userDataValues = new ContentValues();
        // The caller supplies the row ID as text. SQLite stores numeric text in the INTEGER
        // PRIMARY KEY column as an integer, so GetLatestRowID can read it back with getInt.
        userDataValues.put(KEY_ROW_ID, (_dbTempData.row_id.trim()));
        userDataValues.put(KEY_NAME, _dbTempData.name.trim());
        userDataValues.put(KEY_DATE_TIME, _dbTempData.date.trim());
        userDataValues.put(KEY_CELSIUS, celsius_rounded);
        userDataValues.put(KEY_FAHRENHEIT, fahrenheit_rounded);
        userDataValues.put(KEY_PULSE, pulse_rounded);
        // Day, month, year and hour go into INTEGER columns so that the chart queries can filter
        // on them by plain numeric equality.
        userDataValues.put(KEY_DAY, _dbTempData.day);
        userDataValues.put(KEY_MONTH, _dbTempData.month);
        userDataValues.put(KEY_YEAR, _dbTempData.year);
        userDataValues.put(KEY_HOUR,_dbTempData.hour);
        // The tags are trimmed here and again by every reader, so leading or trailing spaces never
        // survive a round trip.
        userDataValues.put(KEY_TAGS, _dbTempData.tags.trim());

        // With CONFLICT_IGNORE, a row ID that already exists leaves the old row untouched. The
        // call then returns -1 instead of the new row ID.
        return sqLiteDatabase.insertWithOnConflict(BODY_TEMP_DATA_TABLE, null, userDataValues,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    // This method updates the existing record in table based on ID.
    public long UpdateTemperatureData(int _rowIndex, BodyTempData _bodyTempRecord)
    {
        // Creates object for the SQLiteDatabase to perform database related operations.
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();

        // Stores different records in view to insert them in table on a specified column.
        float temp_celsius = _bodyTempRecord.celsius_value;
        // The same conversion as in InsertTemperatureData, so an updated row stores the same text
        // format as an inserted one.
        float temp_fahrenheit = _bodyTempRecord.fahrenheit_value;
        // The pulse is truncated the same way, so 98.6 becomes the text 98.
        int temp_pulse = (int)_bodyTempRecord.pulse_value;

        String celsius_rounded = AppConstants.roundToOneDigit(temp_celsius);
        String fahrenheit_rounded =  AppConstants.roundToOneDigit(temp_fahrenheit);
        String pulse_rounded = String.valueOf(temp_pulse);

        ContentValues contentValues = new ContentValues();
        // The row_id column is written with the same value the WHERE clause matches on, so the key
        // itself never changes.
        contentValues.put(KEY_ROW_ID, String.valueOf(_rowIndex));
        contentValues.put(KEY_NAME, _bodyTempRecord.name.trim());
        // This reads the dateTime field, whereas InsertTemperatureData reads the date field of
        // DBTempData. The readers parse either one with the pattern dd/MM/yyyy hh:mm:ss a.
        contentValues.put(KEY_DATE_TIME, _bodyTempRecord.dateTime.trim());
        // Calling String.valueOf on a value that is already a String returns the same text.
        contentValues.put(KEY_CELSIUS, String.valueOf(celsius_rounded));
        contentValues.put(KEY_FAHRENHEIT, String.valueOf(fahrenheit_rounded));
        contentValues.put(KEY_PULSE, String.valueOf(pulse_rounded));
        contentValues.put(KEY_DAY, _bodyTempRecord.day);
        contentValues.put(KEY_MONTH, _bodyTempRecord.month);
        contentValues.put(KEY_YEAR, _bodyTempRecord.year);
        contentValues.put(KEY_HOUR, _bodyTempRecord.hour);
        contentValues.put(KEY_TAGS, _bodyTempRecord.tags.trim());

        // Because row_id is the primary key, this returns 1 when _rowIndex exists and 0 when it
        // does not. The int is concatenated into the WHERE clause, so it cannot carry quotes.
        return sqLiteDatabase.update(BODY_TEMP_DATA_TABLE, contentValues, KEY_ROW_ID
                + "=" + _rowIndex, null);
    }

    // This method is used to delete the record based on ID.
    public void deleteDataByID(int _rowIndex)
    {
        // Uses the stored handle without fetching a new one. An ID that has no row deletes nothing
        // and raises no error.
        sqLiteDatabase.delete(BODY_TEMP_DATA_TABLE, KEY_ROW_ID
                + "=" + _rowIndex, null);
    }

    // This method is used to delete the record based on name.
    public void deleteDataByName(String _name)
    {
        // The name is bound as an argument, so quotes in it need no escaping. Every row with
        // exactly that name is removed, and the match is case-sensitive under SQLite's default
        // collation.
        sqLiteDatabase.delete(BODY_TEMP_DATA_TABLE, KEY_NAME
                + "=?", new String[]{_name});
    }

    // This method is used to delete all data.
    public void deleteAllData(){
        // Unlike delete, execSQL reports no count of removed rows. Because the key is
        // AUTOINCREMENT, SQLite keeps the highest row ID it has used, so automatically assigned
        // IDs continue above the old ones.
        sqLiteDatabase.execSQL("DELETE FROM " + BODY_TEMP_DATA_TABLE);
    }

    // This method is used to fetch all records from database, newest first.
    public List GetTemperatureData()
    {
        // A raw list of BodyTempData objects. It stays empty when the table is empty or when the
        // first row fails to convert.
        ArrayList arr = new ArrayList();
        try
        {
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();
            // Descending row_id puts the highest ID first. Unlike csvData, every row is selected,
            // including the row ID, name, hour and tags columns.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "
                    + BODY_TEMP_DATA_TABLE +" ORDER BY row_id DESC", null);
            // If the cursor is null, no rows are read and the empty list is returned.
            if (cursor != null)
            {
                // An empty table is only logged, and the empty list is returned.
                if (cursor.getCount() <= 0)
                {
                    Log.e("Cursor ::" , "Cursor null...");
                }
                else
                {
                    // moveToFirst is true here because the count is positive. The do-while handles
                    // the first row before moveToNext advances, and it stops when moveToNext
                    // returns false after the last row.
                    if(cursor.moveToFirst())
                    {
                        do{
                            // Columns are looked up by name, so the column order in the create
                            // statement does not matter to the readers.
                            String row_id = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
                            String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                            String tags = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
                            String dateTime = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
                            String celsius = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
                            String fahrenheit = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
                            String pulse = cursor.getString(cursor.getColumnIndex(KEY_PULSE));
                            int day = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                            int month = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                            int year = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
                            int hour = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

                            // Creates object of BodyTempData class and sets all the variables
                            // accordingly, which will finally show on screen.
                            bodyTempRecord = new BodyTempData();
                            // The row ID, name, tags, date, Celsius, Fahrenheit and pulse values
                            // must be non-null. A NullPointerException, or a NumberFormatException
                            // further down, jumps to the outer catch and ends the loop. The list
                            // then holds only the rows read before that one.
                            bodyTempRecord.row_id = row_id.trim();
                            bodyTempRecord.name = name.trim();
                            bodyTempRecord.tags = tags.trim();
                            bodyTempRecord.dateTime = dateTime.trim();
                            bodyTempRecord.celsius = celsius.trim();
                            bodyTempRecord.fahrenheit = fahrenheit.trim();
                            bodyTempRecord.pulse = pulse.trim();
                            // Parses the stored text back to a number, so the text 37.5 gives
                            // 37.5F. Text that is not a number throws NumberFormatException.
                            bodyTempRecord.celsius_value = Float.parseFloat(celsius.trim());
                            bodyTempRecord.fahrenheit_value = Float.parseFloat(fahrenheit.trim());
                            bodyTempRecord.pulse_value = Float.parseFloat(pulse.trim());
                            bodyTempRecord.day = day;
                            bodyTempRecord.month = month;
                            bodyTempRecord.year = year;
                            bodyTempRecord.hour = hour;
                            // Only the Celsius text decides the fever status. The Fahrenheit and
                            // pulse values play no part.
                            bodyTempRecord.fever_type = GetFeverStatus(Float.parseFloat(celsius));

                            // Searches the range array for the stored Celsius text, ignoring case
                            // and without trimming it first. The loop never breaks, so with
                            // duplicate entries the last match wins. With no match, celsius_index
                            // keeps the value the new object started with.
                            if (MyDiaryActivity.array_celsius_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_celsius_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius))
                                    {
                                        bodyTempRecord.celsius_index = i;
                                    }
                                }
                            }
                            else
                            {
                                // When the array is null, the index comes from stored preferences
                                // under the key celsius_temp and not from the row's value. Every
                                // row read in that state therefore gets the same index.
                                bodyTempRecord.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp",context);
                            }

                            // The same search for the Fahrenheit text, with the same
                            // last-match-wins rule.
                            if (MyDiaryActivity.array_fahrenheit_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_fahrenheit_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit))
                                    {
                                        bodyTempRecord.fahrenheit_index = i;
                                    }
                                }
                            }
                            else
                            {
                                // The fallback reads the stored default under the key
                                // fahrenheit_temp.
                                bodyTempRecord.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp",context);
                            }

                            // The same search for the pulse text. Pulse is stored without a
                            // decimal part, so it only matches range entries written the same way.
                            if (MyDiaryActivity.array_pulse_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_pulse_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse))
                                    {
                                        bodyTempRecord.pulse_index = i;
                                    }
                                }
                            }
                            else
                            {
                                // The fallback reads the stored default under the key pulse_rate.
                                bodyTempRecord.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate",context);
                            }

                            try
                            {
                                // Parse date to set date, time and month.
                                // The stored text must use the 12-hour pattern with an AM/PM
                                // marker. Both parsing and formatting use the default locale, so
                                // text written under a different locale's marker can fail to
                                // parse.
                                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                                // parse reads from the start of the text and ignores anything
                                // after the pattern. A failure throws ParseException, which is
                                // caught below, so the record is still added with date, time and
                                // month_string left unset.
                                Date date = df.parse(dateTime);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                SimpleDateFormat m_month = new SimpleDateFormat("MMMM");
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");
                                // For a reading taken at 14:30:15, these give the dd/MM/yyyy part,
                                // the text 02:30:15 PM and the full month name in the default
                                // locale.
                                bodyTempRecord.date = dateFormat.format(date).trim();
                                bodyTempRecord.time = time.format(date).trim();
                                bodyTempRecord.month_string = m_month.format(date).trim();
                            }
                            catch (ParseException pe)
                            {
                                pe.printStackTrace();
                            }

                            // Adds the records to ArrayList.
                            arr.add(bodyTempRecord);
                        }while (cursor.moveToNext());
                    }
                }
                // Reached when the loop finishes normally or the table is empty.
                cursor.close();
            }
        }
        catch (Exception e)
        {
            // Exceptions are printed and swallowed, so a caller cannot tell a failed read from an
            // empty table.
            e.printStackTrace();
        }

        // Returns ArrayList.
        return arr;
    }

    // This method will check the database and get the latest row ID, or -1 if there is none.
    public static int GetLatestRowID()
    {
        // Needs an earlier open call, because the static helper is only set by the open methods.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Only the row_id column is selected, sorted with the highest first.
        Cursor cursor =  sqLiteDatabase.rawQuery("SELECT row_id FROM body_temp_data ORDER BY row_id DESC;", null);
        int latestRowId = -1;
        try
        {
            // On an empty table, moveToFirst returns false and getInt throws, which the empty
            // catch absorbs, so the method returns -1. With rows 3, 7 and 5, the first row read is
            // 7.
            cursor.moveToFirst();
            latestRowId = cursor.getInt(0);
        }
        catch (Exception e)
        {

        }
        // The cursor is closed whether or not a row was found.
        cursor.close();

        return latestRowId;
    }

    // This method is used to get the averages of celsius, fahrenheit and pulse values.
    public static float[] GetTempStatisticsData()
    {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Slot 0 holds the Celsius average, slot 1 the Fahrenheit average and slot 2 the pulse
        // average. If the query result cannot be read, all three stay 0.
        float[] averages = new float[3];
        // SUM converts the VARCHAR text to numbers, and COUNT skips NULLs. Each average therefore
        // covers only the rows where that column is set.
        Cursor cursor =  sqLiteDatabase.rawQuery("SELECT SUM("
                +KEY_CELSIUS+"), SUM("+KEY_FAHRENHEIT+"), SUM("+KEY_PULSE+"), COUNT("+KEY_CELSIUS+"), COUNT("+KEY_FAHRENHEIT+"), COUNT("+KEY_PULSE+") " +
                "FROM "+BODY_TEMP_DATA_TABLE, null);

        try
        {
            cursor.moveToFirst();
            // Celsius texts 36.5 and 37.5 give SUM 74.0 and COUNT 2, so averages[0] is 37.0. With
            // no rows the counts are zero, and float division does not throw, so each slot holds a
            // value that is not finite instead of zero.
            averages[0] = cursor.getFloat(0) / cursor.getFloat(3);
            averages[1] = cursor.getFloat(1) / cursor.getFloat(4);
            averages[2] = cursor.getFloat(2) / cursor.getFloat(5);
        }
        catch (Exception e)
        {

        }
        // The cursor is closed even when reading the sums failed.
        cursor.close();
        return averages;
    }

    // This method returns the keys of the map in its iteration order.
    public static ArrayList<String> hmSort(HashMap<String, Integer> hmap)
    {
        // The LinkedList only copies the entries; nothing is sorted. Keys come out in HashMap
        // iteration order, which follows neither insertion order nor key order. An empty map gives
        // an empty list.
        LinkedList<Map.Entry<String, Integer> > list = new LinkedList<Map.Entry<String, Integer> >(hmap.entrySet());

        ArrayList<String> arr = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : list)
        {
            arr.add(entry.getKey());
        }
        return arr;
    }

    // This method is used to prepare the CSV file data.
    public static ArrayList<String[]> csvData()
    {
        // Needs an earlier open call, like the other static methods. Exceptions are not caught
        // here and reach the caller.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        ArrayList<String[]> list = new ArrayList<String[]>();
        // There is no ORDER BY, so rows come back in the order SQLite returns them, not sorted by
        // row_id.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+BODY_TEMP_DATA_TABLE, null);
        // The header row always comes first, so an empty table gives a list with exactly one
        // entry.
        list.add(new String[]{"Celsius", "Fahrenheit", "Pulse", "Day", "Month", "Year", "Date"});

        // On an empty cursor, isAfterLast is true at once, so the loop adds nothing after the
        // header.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            // Each data row holds seven values in the header's order: celsius, fahrenheit, pulse,
            // day, month, year and date text. getString returns the integer columns as their
            // decimal text.
            list.add(new String[]{cursor.getString(cursor.getColumnIndex(KEY_CELSIUS)),
                    cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT)),
                    cursor.getString(cursor.getColumnIndex(KEY_PULSE)),
                    cursor.getString(cursor.getColumnIndex(KEY_DAY)),
                    cursor.getString(cursor.getColumnIndex(KEY_MONTH)),
                    cursor.getString(cursor.getColumnIndex(KEY_YEAR)),
                    cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME))
            });
            // Advancing past the last row makes isAfterLast true, which ends the loop.
            cursor.moveToNext();
        }
        // A NULL column arrives as a null element in that row's array.
        cursor.close();
        return list;
    }

    // This method is used to get fever status based on a celsius temperature.
    private String GetFeverStatus(float _temperature)
    {
        // Stays empty only when no branch matches, which happens for NaN because every comparison
        // with NaN is false.
        String feverStatus = "";
        // 35 up to 37.5 counts as NORMAL and 38.3 as FEVER. The float 38.3F widens to about
        // 38.2999992, which is <= the double 38.3, so a stored "38.3" parses into FEVER rather
        // than HIGH_FEVER.
        if(_temperature >= 35.0F &&
                _temperature <= 37.5)
        {
            // Both 35.0 and 37.5 land here. 37.5 is exact in binary, so 37.5F <= 37.5 holds and
            // the boundary value counts as NORMAL.
            feverStatus = GeneralHelper.NORMAL;
        }
        else if(_temperature > 37.5F &&
                _temperature <= 38.3)
        {
            // 37.6 lands here, as does 38.3, for the reason given above.
            feverStatus = GeneralHelper.FEVER;
        }
        else if(_temperature > 38.3F)
        {
            // 38.4 lands here. A float only just above 38.3F also qualifies, because 38.3F itself
            // is not greater than 38.3F.
            feverStatus = GeneralHelper.HIGH_FEVER;
        }
        else if(_temperature < 35.0F)
        {
            // 34.9 lands here. The earlier branches already cover every value from 35.0 up.
            feverStatus = GeneralHelper.HYPOTHERMIA;
        }
        return feverStatus;
    }

    // This method is used to fetch all records from database, oldest first.
    public List GetChartAllData()
    {
        // A raw list of ChartAllData objects, built with the same per-row steps as
        // GetTemperatureData.
        ArrayList arr = new ArrayList();
        try
        {
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();
            // Ascending row_id, the reverse of GetTemperatureData, so chart points follow
            // increasing IDs.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "
                    + BODY_TEMP_DATA_TABLE + " ORDER BY row_id ASC ", null);
            if (cursor != null)
            {
                // An empty table is only logged, and the empty list is returned.
                if (cursor.getCount() <= 0)
                {
                    Log.e("Cursor ::" , "Cursor null...");
                }
                else
                {
                    if(cursor.moveToFirst())
                    {
                        do{
                            String row_id = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
                            String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                            String tags = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
                            String dateTime = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
                            String celsius = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
                            String fahrenheit = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
                            String pulse = cursor.getString(cursor.getColumnIndex(KEY_PULSE));
                            int day = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                            int month = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                            int year = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
                            int hour = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

                            // Creates object of ChartAllData class and sets all the variables
                            // accordingly, which will finally show on screen.
                            chartRecord = new ChartAllData();
                            chartRecord.row_id = row_id.trim();
                            chartRecord.name = name.trim();
                            chartRecord.tags = tags.trim();
                            chartRecord.dateTime = dateTime.trim();
                            chartRecord.celsius = celsius.trim();
                            chartRecord.fahrenheit = fahrenheit.trim();
                            chartRecord.pulse = pulse.trim();
                            // The same text-to-float conversion, with the same
                            // NumberFormatException path to the outer catch.
                            chartRecord.celsius_value = Float.parseFloat(celsius.trim());
                            chartRecord.fahrenheit_value = Float.parseFloat(fahrenheit.trim());
                            chartRecord.pulse_value = Float.parseFloat(pulse.trim());
                            chartRecord.day = day;
                            chartRecord.month = month;
                            chartRecord.year = year;
                            chartRecord.hour = hour;
                            // The fever status is classified from the Celsius text, as in
                            // GetTemperatureData.
                            chartRecord.fever_type = GetFeverStatus(Float.parseFloat(celsius));

                            // The same range-array search for the three values. A null array falls
                            // back to the stored default, so every row gets the same index.
                            if (MyDiaryActivity.array_celsius_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_celsius_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius))
                                    {
                                        chartRecord.celsius_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp",context);
                            }

                            if (MyDiaryActivity.array_fahrenheit_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_fahrenheit_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit))
                                    {
                                        chartRecord.fahrenheit_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp",context);
                            }

                            if (MyDiaryActivity.array_pulse_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_pulse_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse))
                                    {
                                        chartRecord.pulse_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate",context);
                            }

                            try
                            {
                                // Parse date to set date and time.
                                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                                // Unlike GetTemperatureData, this sets only date and time.
                                // ChartAllData gets no month name here.
                                Date date = df.parse(dateTime);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");
                                chartRecord.date = dateFormat.format(date).trim();
                                chartRecord.time = time.format(date).trim();
                            }
                            catch (ParseException pe)
                            {
                                pe.printStackTrace();
                            }

                            // Adds the records to ArrayList.
                            arr.add(chartRecord);
                        }while (cursor.moveToNext());
                    }
                }
                // Reached when the loop ends normally or the table is empty.
                cursor.close();
            }
        }
        catch (Exception e)
        {
            // Failures are printed, and the rows built so far are returned.
            e.printStackTrace();
        }

        // Returns ArrayList.
        return arr;
    }

    // This method is used to fetch the data according to entered date.
    public List GetChartTodayData(int day,int month, int year)
    {
        ArrayList arr = new ArrayList();
        try
        {
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();
            // The three ints are concatenated into the SQL and cannot carry quotes. They are
            // compared with the stored day, month and year columns, so the caller must use the
            // same month numbering as the values saved at insert time.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "
                    + BODY_TEMP_DATA_TABLE + " WHERE "+ KEY_DAY +" = "+day+
                    " AND "+KEY_MONTH+" = "+month+" AND "+KEY_YEAR+" = "+year+
                    " ORDER BY row_id ASC;", null);
            if (cursor != null)
            {
                // A date with no readings is only logged, and the empty list is returned.
                if (cursor.getCount() <= 0)
                {
                    Log.e("Cursor ::" , "Cursor null...");
                }
                else
                {
                    if(cursor.moveToFirst())
                    {
                        do{
                            String row_id = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
                            String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                            String tags = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
                            String dateTime = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
                            String celsius = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
                            String fahrenheit = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
                            String pulse = cursor.getString(cursor.getColumnIndex(KEY_PULSE));
                            // Separate names keep the row's values apart from the parameters,
                            // though the WHERE clause makes them equal.
                            int recordDay = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                            int recordMonth = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                            int recordYear = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
                            int hour = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

                            // Creates object of ChartAllData class and sets all the variables
                            // accordingly, which will finally show on screen.
                            chartRecord = new ChartAllData();
                            chartRecord.row_id = row_id.trim();
                            chartRecord.name = name.trim();
                            chartRecord.tags = tags.trim();
                            chartRecord.dateTime = dateTime.trim();
                            chartRecord.celsius = celsius.trim();
                            chartRecord.fahrenheit = fahrenheit.trim();
                            chartRecord.pulse = pulse.trim();
                            chartRecord.celsius_value = Float.parseFloat(celsius.trim());
                            chartRecord.fahrenheit_value = Float.parseFloat(fahrenheit.trim());
                            chartRecord.pulse_value = Float.parseFloat(pulse.trim());
                            chartRecord.day = recordDay;
                            chartRecord.month = recordMonth;
                            chartRecord.year = recordYear;
                            chartRecord.hour = hour;
                            // The fever status is classified from the Celsius text, as in the
                            // other readers.
                            chartRecord.fever_type = GetFeverStatus(Float.parseFloat(celsius));

                            // The same range-array search and preference fallback as in
                            // GetChartAllData.
                            if (MyDiaryActivity.array_celsius_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_celsius_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius))
                                    {
                                        chartRecord.celsius_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp",context);
                            }

                            if (MyDiaryActivity.array_fahrenheit_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_fahrenheit_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit))
                                    {
                                        chartRecord.fahrenheit_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp",context);
                            }

                            if (MyDiaryActivity.array_pulse_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_pulse_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse))
                                    {
                                        chartRecord.pulse_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate",context);
                            }

                            try
                            {
                                // Parse date to set date and time.
                                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                                // A ParseException leaves date and time unset, but the record is
                                // still added.
                                Date date = df.parse(dateTime);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");
                                chartRecord.date = dateFormat.format(date).trim();
                                chartRecord.time = time.format(date).trim();
                            }
                            catch (ParseException pe)
                            {
                                pe.printStackTrace();
                            }

                            // Adds the records to ArrayList.
                            arr.add(chartRecord);
                        }while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            // Any exception is printed, and the rows built before it are returned.
            e.printStackTrace();
        }

        // Returns ArrayList.
        return arr;
    }

    // This method is used to fetch the data according to selected month.
    public List GetChartMonthlyData(int month, int year)
    {
        ArrayList arr = new ArrayList();
        try
        {
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();
            // Matches every day of the given month and year; the day is not filtered. The rows
            // come in ascending row_id order.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "
                    + BODY_TEMP_DATA_TABLE + " WHERE "+ KEY_MONTH +" = "+month+
                    " AND "+KEY_YEAR+" = "+year+" ORDER BY row_id ASC;", null);
            if (cursor != null)
            {
                // A month with no readings is only logged, and the empty list is returned.
                if (cursor.getCount() <= 0)
                {
                    Log.e("Cursor ::" , "Cursor null...");
                }
                else
                {
                    if(cursor.moveToFirst())
                    {
                        do{
                            String row_id = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
                            String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                            String tags = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
                            String dateTime = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
                            String celsius = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
                            String fahrenheit = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
                            String pulse = cursor.getString(cursor.getColumnIndex(KEY_PULSE));
                            // The day comes from the row, so callers can group the month's
                            // readings by day.
                            int day = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                            int recordMonth = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                            int recordYear = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
                            int hour = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

                            // Creates object of ChartAllData class and sets all the variables
                            // accordingly, which will finally show on screen.
                            chartRecord = new ChartAllData();
                            chartRecord.row_id = row_id.trim();
                            chartRecord.name = name.trim();
                            chartRecord.tags = tags.trim();
                            chartRecord.dateTime = dateTime.trim();
                            chartRecord.celsius = celsius.trim();
                            chartRecord.fahrenheit = fahrenheit.trim();
                            chartRecord.pulse = pulse.trim();
                            chartRecord.celsius_value = Float.parseFloat(celsius.trim());
                            chartRecord.fahrenheit_value = Float.parseFloat(fahrenheit.trim());
                            chartRecord.pulse_value = Float.parseFloat(pulse.trim());
                            chartRecord.day = day;
                            chartRecord.month = recordMonth;
                            chartRecord.year = recordYear;
                            chartRecord.hour = hour;
                            // The fever status is classified from the Celsius text, as in the
                            // other readers.
                            chartRecord.fever_type = GetFeverStatus(Float.parseFloat(celsius));

                            // The same range-array search and preference fallback as in
                            // GetChartAllData.
                            if (MyDiaryActivity.array_celsius_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_celsius_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius))
                                    {
                                        chartRecord.celsius_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp",context);
                            }

                            if (MyDiaryActivity.array_fahrenheit_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_fahrenheit_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit))
                                    {
                                        chartRecord.fahrenheit_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp",context);
                            }

                            if (MyDiaryActivity.array_pulse_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_pulse_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse))
                                    {
                                        chartRecord.pulse_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate",context);
                            }

                            try
                            {
                                // Parse date to set date and time.
                                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                                // A ParseException leaves date and time unset, but the record is
                                // still added.
                                Date date = df.parse(dateTime);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");
                                chartRecord.date = dateFormat.format(date).trim();
                                chartRecord.time = time.format(date).trim();
                            }
                            catch (ParseException pe)
                            {
                                pe.printStackTrace();
                            }

                            // Adds the records to ArrayList.
                            arr.add(chartRecord);
                        }while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            // Any exception is printed, and the rows built before it are returned.
            e.printStackTrace();
        }

        // Returns ArrayList.
        return arr;
    }

    // This method is used to fetch the data according to selected year.
    public List GetChartYearlyData(int year)
    {
        ArrayList arr = new ArrayList();
        try
        {
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();
            // Filters on year only, so every month and day of that year comes back in ascending
            // row_id order.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "
                    + BODY_TEMP_DATA_TABLE + " WHERE "+ KEY_YEAR +" = "+year+
                    " ORDER BY row_id ASC;", null);
            if (cursor != null)
            {
                // A year with no readings is only logged, and the empty list is returned.
                if (cursor.getCount() <= 0)
                {
                    Log.e("Cursor ::" , "Cursor null...");
                }
                else
                {
                    if(cursor.moveToFirst())
                    {
                        do{
                            String row_id = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
                            String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                            String tags = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
                            String dateTime = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
                            String celsius = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
                            String fahrenheit = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
                            String pulse = cursor.getString(cursor.getColumnIndex(KEY_PULSE));
                            // Day and month come from each row, since the query does not fix them.
                            int day = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                            int month = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                            int recordYear = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
                            int hour = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

                            // Creates object of ChartAllData class and sets all the variables
                            // accordingly, which will finally show on screen.
                            chartRecord = new ChartAllData();
                            chartRecord.row_id = row_id.trim();
                            chartRecord.name = name.trim();
                            chartRecord.tags = tags.trim();
                            chartRecord.dateTime = dateTime.trim();
                            chartRecord.celsius = celsius.trim();
                            chartRecord.fahrenheit = fahrenheit.trim();
                            chartRecord.pulse = pulse.trim();
                            chartRecord.celsius_value = Float.parseFloat(celsius.trim());
                            chartRecord.fahrenheit_value = Float.parseFloat(fahrenheit.trim());
                            chartRecord.pulse_value = Float.parseFloat(pulse.trim());
                            chartRecord.day = day;
                            chartRecord.month = month;
                            chartRecord.year = recordYear;
                            chartRecord.hour = hour;
                            // The fever status is classified from the Celsius text, as in the
                            // other readers.
                            chartRecord.fever_type = GetFeverStatus(Float.parseFloat(celsius));

                            // The same range-array search and preference fallback as in
                            // GetChartAllData.
                            if (MyDiaryActivity.array_celsius_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_celsius_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius))
                                    {
                                        chartRecord.celsius_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp",context);
                            }

                            if (MyDiaryActivity.array_fahrenheit_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_fahrenheit_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit))
                                    {
                                        chartRecord.fahrenheit_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp",context);
                            }

                            if (MyDiaryActivity.array_pulse_range != null)
                            {
                                for (int i=0;i< MyDiaryActivity.array_pulse_range.length;i++)
                                {
                                    if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse))
                                    {
                                        chartRecord.pulse_index = i;
                                    }
                                }
                            }
                            else
                            {
                                chartRecord.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate",context);
                            }

                            try
                            {
                                // Parse date to set date and time.
                                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                                // A ParseException leaves date and time unset, but the record is
                                // still added.
                                Date date = df.parse(dateTime);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");
                                chartRecord.date = dateFormat.format(date).trim();
                                chartRecord.time = time.format(date).trim();
                            }
                            catch (ParseException pe)
                            {
                                pe.printStackTrace();
                            }

                            // Adds the records to ArrayList.
                            arr.add(chartRecord);
                        }while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            // Any exception is printed, and the rows built before it are returned.
            e.printStackTrace();
        }

        // Returns ArrayList.
        return arr;
    }

    /**
     * An inner, non-static class, so each helper holds a reference to the SQLiteBodyTemp that
     * created it.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // The name, factory and version arguments are ignored. The helper always uses
            // BODY_TEMP_DB_NAME, no cursor factory and DATABASE_VERSION.
            super(context, GeneralHelper.BODY_TEMP_DB_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Runs only when the database file is first created, not on later opens. Editing
            // CREATE_BODY_TEMP_DATA_TABLE therefore does not change an existing table.
            db.execSQL(CREATE_BODY_TEMP_DATA_TABLE);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Runs on every open and switches the connection back from write-ahead logging to the
            // rollback journal.
            db.disableWriteAheadLogging();
        }


        /**
         * Called when DATABASE_VERSION is raised above the version stored in the file. The body is
         * empty, so the table keeps its old columns and rows.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion){

        }

    }
}
