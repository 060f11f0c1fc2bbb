/*
 * Shows stored Celsius, Fahrenheit and pulse readings as grouped bar charts over four periods:
 * today, the current month, the current year and all records. SetView, run from onCreate, binds
 * the layout, opens the SQLite helper, wires the four tab views and loads the full temperature
 * list, whose size decides in ShowStatisticsChart whether the tabs or a no-data label appear. Each
 * chart method queries its own period's rows, turns the three numeric text fields into one bar set
 * each, styles the chart and builds x-axis labels from the rows. Each then ends in setBarWidth,
 * which reads the shared dataSets field that the chart method has just replaced and places each
 * row's three bars side by side. The toolbar back arrow and the system back key both finish the
 * screen through BackScreen.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.BodyTempData;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.ChartAllData;
import com.cytalix.thermometer.fever.morsol.feverrecord.sqlite.SQLiteBodyTemp;
import com.cytalix.thermometer.fever.morsol.utils.EUGeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.GeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.cytalix.thermometer.fever.morsol.utils.MyMarkerView;
import com.facebook.ads.NativeAdLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatisticsActivity extends AppCompatActivity {

    /**
     * Public static handle to an instance of this screen, readable from other classes; it stays
     * null until the first SetView call, and again after the instance it points to is destroyed.
     */
    public static Activity statistics_activity;

    // SETUP ACTION BAR
    private void setUpActionBar() {

        // Runs from SetView after setContentView, so the toolbar and both title views already
        // exist in the inflated layout; the two TextViews carry the visible title because the
        // default action bar title is switched off below.
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        //TOOL BAR TITLES
        TextView tvToolBarTitle = findViewById(R.id.toolbar_title);
        tvToolBarTitle.setText("Data");

        TextView tvToolBarTitle_1 = findViewById(R.id.toolbar_title_1);
        tvToolBarTitle_1.setText("Statistics");

        // Set ToolBar as ActionBar
        setSupportActionBar(toolbar);

        // Remove the default title and show the navigation icon
        ActionBar actionBar = getSupportActionBar();
        // Read only after setSupportActionBar, so it wraps the toolbar just installed; hiding the
        // default title leaves the two custom title views as the only title, and enabling
        // home-as-up shows the button handled in onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Replaces the default up icon with the app's back arrow drawable; a tap on it reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the blank_menu resource; the only menu item this activity reacts to is the home
        // button.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up button reports android.R.id.home; sending it through onBackPressed
        // closes the screen the same way as the system back key, via BackScreen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enter transition helper runs before any layout is set, then SetView builds the whole
        // screen and draws the first chart.
        GeneralHelper.overridePendingTransitionEnter(this);
        SetView();
    }

    @Override
    public void onResume() {
        // Only defers to the superclass: charts are rebuilt when the screen is created and on each
        // tab click, not when it resumes, so records added while it is paused show after a tab
        // click.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps the reference of a newer instance in place when an older
        // instance is destroyed after the newer one has already run SetView.
        if (statistics_activity == this) statistics_activity = null;
    }

    Animation pushAnimation;

    /**
     * Both are created from asset font paths in SetView; quickBoldTypeface styles the legend and
     * axis labels on all four charts.
     */
    Typeface robotoTypeface;
    Typeface quickBoldTypeface;

    /**
     * Created and opened in SetView; every chart method runs a new query on it each time it is
     * called.
     */
    SQLiteBodyTemp dbHelper;

    // Variable declarations

    TextView noDataLabel;

    /**
     * Holds the four tab views; ShowStatisticsChart hides it when there are no records at all, so
     * no tab can be clicked then.
     */
    RelativeLayout tabLayout;
    RelativeLayout todayTab;
    RelativeLayout monthlyTab;
    RelativeLayout yearlyTab;
    RelativeLayout allTab;

    TextView todayLabel;
    TextView monthLabel;
    TextView yearlyLabel;
    TextView allLabel;

    ImageView todayDot;
    ImageView monthDot;
    ImageView yearlyDot;
    ImageView imgDotAll;

    /**
     * One chart per period; the tab listeners and ShowStatisticsChart make the chosen one visible
     * and set the other three to GONE.
     */
    public BarChart graph_view_today;
    public BarChart graph_view_monthly;
    public BarChart graph_view_yearly;
    public BarChart graph_view_all;
    RelativeLayout spareLayout;
    LinearLayout diagramBottomLabel;

    /**
     * Text sizes shared by the legend and both axes of all four charts.
     */
    float legendTextSize = 12f;
    float yAxisTextSize = 12f;
    float xAxisTextSize = 12f;

    /**
     * Index of the period ShowStatisticsChart draws: 0 today, 1 month, 2 year, 3 all. Only its
     * initial 0 is assigned in this class; the tab listeners draw their chart directly without
     * writing it.
     */
    int selectedTab = 0;

    /**
     * Count of all stored temperature records, set in SetView; ShowStatisticsChart shows the tabs
     * and a chart only when it is above zero.
     */
    int dataCount = 0;

    ArrayList<BodyTempData> temperatureData;
    /**
     * Shared between each chart method and setBarWidth: a chart method replaces it with a new list
     * of its three sets, then setBarWidth reads its size to compute the bar width, so the two
     * calls must stay in that order.
     */
    ArrayList<IBarDataSet> dataSets = new ArrayList<>();

    /**
     * Last width computed by setBarWidth; it stays -1 until a chart with more than one set has
     * been grouped.
     */
    float barWidth = -1.0f;

    private SimpleDateFormat sdf_M = new SimpleDateFormat("M.");
    private SimpleDateFormat sdf_d = new SimpleDateFormat("d.");
    private SimpleDateFormat sdf_h_aa = new SimpleDateFormat("h aa");
    private SimpleDateFormat sdf_yyy_mm_dd = new SimpleDateFormat("yyy/MM/dd");
    private SimpleDateFormat simple_data_format = new SimpleDateFormat("dd/MM/yyy hh:mm:ss aa");

    // On_Create
    private void SetView() {

        // Must come first: every findViewById below and in setUpActionBar looks up views of this
        // layout.
        setContentView(R.layout.activity_statistics);

        // The latest instance is kept in a static field so other code can reach it. It is
        // reassigned each time SetView runs and cleared when that instance is destroyed.
        statistics_activity = StatisticsActivity.this;

        setUpActionBar();

        NativeAdLayout nativeBannerLayout = findViewById(R.id.native_banner_ad_container);
        // Fills the native ad container found in this layout, so it must follow setContentView.
        LoadAds.getInstance(this).loadFacebookNativeBanner(StatisticsActivity.this, nativeBannerLayout);

        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        robotoTypeface = Typeface.createFromAsset(getAssets(), EUGeneralHelper.roboto_font_path);
        quickBoldTypeface = Typeface.createFromAsset(getAssets(), EUGeneralHelper.quick_bold_font_path);


        // SQLite DB instance
        dbHelper = new SQLiteBodyTemp(StatisticsActivity.this);
        // Opened once here; the same helper serves the record count below and every later chart
        // query for the life of the activity.
        dbHelper.openToWrite();

        noDataLabel = findViewById(R.id.lbl_no_data);
        // Stays hidden until ShowStatisticsChart finds no records, or a chart method finds no rows
        // for its period.
        noDataLabel.setVisibility(View.GONE);

        tabLayout = findViewById(R.id.statistics_rel_tab);
        todayTab = findViewById(R.id.statistics_rel_today);
        monthlyTab = findViewById(R.id.statistics_rel_monthly);
        yearlyTab = findViewById(R.id.statistics_rel_yearly);
        allTab = findViewById(R.id.statistics_rel_all);

        // Labels

        todayLabel = findViewById(R.id.statistics_lbl_today);
        monthLabel = findViewById(R.id.statistics_lbl_month);
        yearlyLabel = findViewById(R.id.statistics_lbl_yearly);
        allLabel = findViewById(R.id.statistics_lbl_all);

        // Image dots
        todayDot = findViewById(R.id.statistics_img_dot_today);
        monthDot = findViewById(R.id.statistics_img_dot_month);
        yearlyDot = findViewById(R.id.statistics_img_dot_yearly);
        imgDotAll = findViewById(R.id.statistics_img_dot_all);

        // The initial dot state marks today, the period that selectedTab = 0 makes
        // ShowStatisticsChart draw.
        todayDot.setVisibility(View.VISIBLE);
        monthDot.setVisibility(View.GONE);
        yearlyDot.setVisibility(View.GONE);
        imgDotAll.setVisibility(View.GONE);

        // The charts are only looked up here; which one is visible is settled by
        // ShowStatisticsChart at the end of this method.
        graph_view_today = findViewById(R.id.statistics_bar_chart_today);
        graph_view_monthly = findViewById(R.id.statistics_bar_chart_month);
        graph_view_yearly = findViewById(R.id.statistics_bar_chart_year);
        graph_view_all = findViewById(R.id.statistics_bar_chart_all);
        graph_view_today.setVisibility(View.VISIBLE);
        graph_view_today.setVisibility(View.GONE);
        graph_view_today.setVisibility(View.GONE);
        graph_view_today.setVisibility(View.GONE);

        diagramBottomLabel = findViewById(R.id.diagram_lin_bottom_label);

        // Listeners
        todayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab listener follows the same steps: show only its own dot and chart, give
                // only its own tab the selected background, then rebuild that chart from a fresh
                // database query, so each click re-reads the data.
                todayDot.setVisibility(View.VISIBLE);
                monthDot.setVisibility(View.GONE);
                yearlyDot.setVisibility(View.GONE);
                imgDotAll.setVisibility(View.GONE);

                graph_view_today.setVisibility(View.VISIBLE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.GONE);

                todayTab.setBackgroundResource(R.drawable.tab_bg_rounded_selected);
                monthlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                yearlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                allTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);

                // Queries today's rows only, so a day without readings shows the today message in
                // noDataLabel while the tabs stay visible.
                setTodayChart();
            }
        });

        monthlyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todayDot.setVisibility(View.GONE);
                monthDot.setVisibility(View.VISIBLE);
                yearlyDot.setVisibility(View.GONE);
                imgDotAll.setVisibility(View.GONE);

                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.VISIBLE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.GONE);

                todayTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                monthlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_selected);
                yearlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                allTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);

                // Rebuilds the chart from the rows of the current month and year.
                setMonthlyChart();
            }
        });

        yearlyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todayDot.setVisibility(View.GONE);
                monthDot.setVisibility(View.GONE);
                yearlyDot.setVisibility(View.VISIBLE);
                imgDotAll.setVisibility(View.GONE);

                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.VISIBLE);
                graph_view_all.setVisibility(View.GONE);

                todayTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                monthlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                yearlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_selected);
                allTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);

                // Rebuilds the chart from the rows of the current year.
                setYearlyChart();
            }
        });

        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todayDot.setVisibility(View.GONE);
                monthDot.setVisibility(View.GONE);
                yearlyDot.setVisibility(View.GONE);
                imgDotAll.setVisibility(View.VISIBLE);

                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.VISIBLE);

                todayTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                monthlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                yearlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                allTab.setBackgroundResource(R.drawable.tab_bg_rounded_selected);

                // Rebuilds the chart from every stored row, with fever type labels on the x-axis.
                setAllChart();
            }
        });

        // Get temperature data
        temperatureData = (ArrayList<BodyTempData>) dbHelper.GetTemperatureData();

        dataCount = temperatureData.size();

        // Display graph current selected period chart
        ShowStatisticsChart();
    }

    public void ShowStatisticsChart() {

        // dataCount counts all records, so with records but none in the chosen period this branch
        // still runs and the chart method itself shows its period's no-data text.
        if (dataCount > 0) {

            noDataLabel.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            diagramBottomLabel.setVisibility(View.VISIBLE);

            // Only the chart for the selected period is made visible and rebuilt; a value outside
            // 0 to 3 makes the tabs visible but leaves all four charts as they were.
            if (selectedTab == 0) {
                graph_view_today.setVisibility(View.VISIBLE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.GONE);
                setTodayChart();
            } else if (selectedTab == 1) {
                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.VISIBLE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.GONE);
                setMonthlyChart();
            } else if (selectedTab == 2) {
                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.VISIBLE);
                graph_view_all.setVisibility(View.GONE);
                setYearlyChart();
            } else if (selectedTab == 3) {
                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.VISIBLE);
                setAllChart();
            }
        } else {

            // No records at all: tabs, charts and bottom labels are hidden and noDataLabel shows
            // whatever text it already has, since only the chart methods set its text.
            noDataLabel.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            graph_view_today.setVisibility(View.GONE);
            graph_view_monthly.setVisibility(View.GONE);
            graph_view_yearly.setVisibility(View.GONE);
            graph_view_all.setVisibility(View.GONE);
            diagramBottomLabel.setVisibility(View.GONE);
        }
    }

    public void setAllChart() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);

        // Every row regardless of date; the ArrayList cast needs the helper to return that type.
        ArrayList<ChartAllData> data = (ArrayList<ChartAllData>) dbHelper.GetChartAllData();
        int dataSize = data.size();

        // An empty result shows the message, yet the chart is still built below with zero entries,
        // giving an empty chart with an x range of 0 to 0.
        if (dataSize == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            noDataLabel.setText("No data available for All!");
        } else {
            noDataLabel.setVisibility(View.GONE);
        }

        // One entry list per measurement, each with one entry per row at x = row index, so entry i
        // of every set belongs to the same row and groupBars later places the three side by side.
        List<BarEntry> entriesCelsius = getCelsiusEntries(data, dataSize);
        List<BarEntry> entriesFahrenheit = getFahrenheitEntries(data, dataSize);
        List<BarEntry> entriesPulse = getPulseEntries(data, dataSize);

        // A new list on each call, so the set list given to another chart's BarData earlier is not
        // altered.
        dataSets = new ArrayList<IBarDataSet>();
        BarDataSet barDataSetCelsius;
        BarDataSet barDataSetFahrenheit;
        BarDataSet barDataSetPulse;

        // The label becomes the legend entry; bar and value text take the same resource colour, so
        // each measurement reads in one colour.
        barDataSetCelsius = new BarDataSet(entriesCelsius, "Celsius");
        barDataSetCelsius.setColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelsius.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelsius.setValueTextSize(10f);

        barDataSetFahrenheit = new BarDataSet(entriesFahrenheit, "Fahrenheit");
        barDataSetFahrenheit.setColors(new int[]{getResources().getColor(R.color.fahrenheit_bar_color)});
        barDataSetFahrenheit.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextSize(10f);

        barDataSetPulse = new BarDataSet(entriesPulse, "Pulse");
        barDataSetPulse.setColors(new int[]{getResources().getColor(R.color.pulse_bar_color)});
        barDataSetPulse.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextSize(10f);


        dataSets.add(barDataSetCelsius);
        dataSets.add(barDataSetFahrenheit);
        dataSets.add(barDataSetPulse);

        // The order of the adds above fixes the bar order inside each group: Celsius, Fahrenheit,
        // Pulse.
        BarData barData = new BarData(dataSets);

        // Data must be attached before setBarWidth, which reads it back through getBarData.
        graph_view_all.setData(barData);

        // The left axis starts at zero, so temperatures and pulse share one scale from zero up.
        graph_view_all.getAxisLeft().setAxisMinimum(0f);

        graph_view_all.getDescription().setEnabled(false);
        graph_view_all.getAxisRight().setAxisMinimum(0f);

        graph_view_all.setDrawBarShadow(false);
        graph_view_all.setDrawValueAboveBar(true);

        // MPAndroidChart draws values on bars only while the data's entry count is below this
        // limit times the horizontal zoom; with three entries per row and no zoom, 3 rows give 9
        // entries and show values, 4 rows give 12 and hide them.
        graph_view_all.setMaxVisibleValueCount(10);
        graph_view_all.setPinchZoom(false);
        graph_view_all.setDrawGridBackground(false);
        graph_view_all.setExtraBottomOffset(5f);
        graph_view_all.setDrawBorders(false);

        // MARKER VIEW
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(StatisticsActivity.this, R.layout.custom_marker_view);

        // set the marker to the chart
        mv.setChartView(graph_view_all);

        graph_view_all.setMarker(mv);

        // LEGEND
        Legend l = graph_view_all.getLegend();
        // The legend is drawn inside the chart area, at the top centre in one horizontal row that
        // wraps, with a circle form for each of the three sets.
        l.setTypeface(quickBoldTypeface);
        l.setWordWrapEnabled(true);
        l.setTextSize(legendTextSize);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);

        // AXIS
        XAxis xAxis = graph_view_all.getXAxis();
        xAxis.setTypeface(quickBoldTypeface);
        // Granularity 1 keeps labels at whole-number steps, one per group, since setBarWidth makes
        // each group exactly one x unit wide.
        xAxis.setGranularity(1f);
        // Centred labels are drawn halfway to the next step, so the label for index i sits under
        // the middle of the group spanning i to i+1.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(xAxisTextSize);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The upper bound is the row count; setBarWidth later sets it again to group width times
        // row count, which works out to the same value because the group width there is 1.
        xAxis.setAxisMaximum(getPulseEntries(data, dataSize).size());

        final ArrayList<String> feverTypeList = new ArrayList<>();

        // Labels are each row's trimmed fever_type in row order, so index i names group i; a null
        // fever_type throws NullPointerException on trim.
        for (int i = 0; i < data.size(); i++) {
            String feverType = data.get(i).fever_type;
            feverTypeList.add(feverType.trim());
        }

        // IndexAxisValueFormatter gives an empty label for any axis value outside the list's index
        // range.
        graph_view_all.getXAxis().setValueFormatter(new IndexAxisValueFormatter(feverTypeList));

        // LEFT Y-AXIS
        YAxis yl = graph_view_all.getAxisLeft();

        // Clears any limit lines on this axis before it is styled, since the same chart object is
        // styled again on every rebuild.
        yl.removeAllLimitLines();
        yl.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yl.setTypeface(quickBoldTypeface);

        yl.setTextSize(yAxisTextSize);
        yl.setTextColor(getResources().getColor(R.color.white));
        yl.setDrawGridLines(false);

        // RIGHT Y-AXIS
        graph_view_all.getAxisRight().setEnabled(false);

        // Must follow setData and the dataSets assignment above: it sizes the bars, fixes the x
        // range and groups the three sets.
        setBarWidth(graph_view_all, barData, data, dataSize);

        // Redraws with the final data, grouping and styling.
        graph_view_all.invalidate();
    }

    public void setTodayChart() {

        // Same construction as setAllChart for today's rows; only the query, the no-data text and
        // the x-axis labels differ.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives a 1 to 12 month number; in March
        // Calendar.MONTH is 2 and month becomes 3.
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);

        // Filters rows by the current day, month and year, read from the device clock just above.
        ArrayList<ChartAllData> data = (ArrayList<ChartAllData>) dbHelper.GetChartTodayData(date, month, year);
        int dataSize = data.size();

        if (dataSize == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            noDataLabel.setText("No data available for Today!");
        } else {
            noDataLabel.setVisibility(View.GONE);
        }

        List<BarEntry> entriesCelsius = getCelsiusEntries(data, dataSize);
        List<BarEntry> entriesFahrenheit = getFahrenheitEntries(data, dataSize);
        List<BarEntry> entriesPulse = getPulseEntries(data, dataSize);

        dataSets = new ArrayList<IBarDataSet>();
        BarDataSet barDataSetCelsius;
        BarDataSet barDataSetFahrenheit;
        BarDataSet barDataSetPulse;

        barDataSetCelsius = new BarDataSet(entriesCelsius, "Celsius");
        barDataSetCelsius.setColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelsius.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelsius.setValueTextSize(10f);

        barDataSetFahrenheit = new BarDataSet(entriesFahrenheit, "Fahrenheit");
        barDataSetFahrenheit.setColors(new int[]{getResources().getColor(R.color.fahrenheit_bar_color)});
        barDataSetFahrenheit.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextSize(10f);

        barDataSetPulse = new BarDataSet(entriesPulse, "Pulse");
        barDataSetPulse.setColors(new int[]{getResources().getColor(R.color.pulse_bar_color)});
        barDataSetPulse.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextSize(10f);


        dataSets.add(barDataSetCelsius);
        dataSets.add(barDataSetFahrenheit);
        dataSets.add(barDataSetPulse);

        BarData barData = new BarData(dataSets);

        graph_view_today.setData(barData);

        graph_view_today.getAxisLeft().setAxisMinimum(0f);

        graph_view_today.getDescription().setEnabled(false);
        graph_view_today.getAxisRight().setAxisMinimum(0f);

        graph_view_today.setDrawBarShadow(false);
        graph_view_today.setDrawValueAboveBar(true);

        graph_view_today.setMaxVisibleValueCount(10);
        graph_view_today.setPinchZoom(false);
        graph_view_today.setDrawGridBackground(false);
        graph_view_today.setExtraBottomOffset(5f);
        graph_view_today.setDrawBorders(false);

        // MARKER VIEW
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(StatisticsActivity.this, R.layout.custom_marker_view);

        // set the marker to the chart
        mv.setChartView(graph_view_today);

        graph_view_today.setMarker(mv);

        // LEGEND
        Legend l = graph_view_today.getLegend();
        l.setTypeface(quickBoldTypeface);
        l.setWordWrapEnabled(true);
        l.setTextSize(legendTextSize);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);

        // AXIS
        XAxis xAxis = graph_view_today.getXAxis();
        xAxis.setTypeface(quickBoldTypeface);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(xAxisTextSize);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMaximum(getPulseEntries(data, dataSize).size());

        final ArrayList<String> timeList = new ArrayList<>();

        // Each row's dateTime is parsed with a 12-hour day/month/year pattern and reformatted as
        // time only, so a reading at half past two in the afternoon gets the label 02:30:00 PM.
        for (int i = 0; i < data.size(); i++) {

            try {
                SimpleDateFormat formatterInput = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                SimpleDateFormat formatterOutput = new SimpleDateFormat("hh:mm:ss a");
                Date date1 = formatterInput.parse(String.valueOf(data.get(i).dateTime));

                String stringTime = formatterOutput.format(date1);
                timeList.add(stringTime.trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        graph_view_today.getXAxis().setValueFormatter(new IndexAxisValueFormatter(timeList));

        // LEFT Y-AXIS
        YAxis yl = graph_view_today.getAxisLeft();

        yl.removeAllLimitLines();
        yl.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yl.setTypeface(quickBoldTypeface);

        yl.setTextSize(yAxisTextSize);
        yl.setTextColor(getResources().getColor(R.color.white));
        yl.setDrawGridLines(false);

        // RIGHT Y-AXIS
        graph_view_today.getAxisRight().setEnabled(false);

        setBarWidth(graph_view_today, barData, data, dataSize);

        graph_view_today.invalidate();
    }

    public void setMonthlyChart() {

        // Same construction as setTodayChart for the rows of the current month and year.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);

        // Filters by the 1 to 12 month number and year computed above.
        ArrayList<ChartAllData> data = (ArrayList<ChartAllData>) dbHelper.GetChartMonthlyData(month, year);
        int dataSize = data.size();

        if (dataSize == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            noDataLabel.setText("No Monthly data available!");
        } else {
            noDataLabel.setVisibility(View.GONE);
        }

        List<BarEntry> entriesCelsius = getCelsiusEntries(data, dataSize);
        List<BarEntry> entriesFahrenheit = getFahrenheitEntries(data, dataSize);
        List<BarEntry> entriesPulse = getPulseEntries(data, dataSize);

        dataSets = new ArrayList<IBarDataSet>();
        BarDataSet barDataSetCelsius;
        BarDataSet barDataSetFahrenheit;
        BarDataSet barDataSetPulse;

        barDataSetCelsius = new BarDataSet(entriesCelsius, "Celsius");
        barDataSetCelsius.setColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelsius.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelsius.setValueTextSize(10f);

        barDataSetFahrenheit = new BarDataSet(entriesFahrenheit, "Fahrenheit");
        barDataSetFahrenheit.setColors(new int[]{getResources().getColor(R.color.fahrenheit_bar_color)});
        barDataSetFahrenheit.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextSize(10f);

        barDataSetPulse = new BarDataSet(entriesPulse, "Pulse");
        barDataSetPulse.setColors(new int[]{getResources().getColor(R.color.pulse_bar_color)});
        barDataSetPulse.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextSize(10f);


        dataSets.add(barDataSetCelsius);
        dataSets.add(barDataSetFahrenheit);
        dataSets.add(barDataSetPulse);

        BarData barData = new BarData(dataSets);

        graph_view_monthly.setData(barData);

        graph_view_monthly.getAxisLeft().setAxisMinimum(0f);

        graph_view_monthly.getDescription().setEnabled(false);
        graph_view_monthly.getAxisRight().setAxisMinimum(0f);

        graph_view_monthly.setDrawBarShadow(false);
        graph_view_monthly.setDrawValueAboveBar(true);

        graph_view_monthly.setMaxVisibleValueCount(10);
        graph_view_monthly.setPinchZoom(false);
        graph_view_monthly.setDrawGridBackground(false);

        // Adds more space below the x-axis than the other three charts, which use 5.
        graph_view_monthly.setExtraBottomOffset(20f);


        graph_view_monthly.setDrawBorders(false);

        // MARKER VIEW
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(StatisticsActivity.this, R.layout.custom_marker_view);

        // set the marker to the chart
        mv.setChartView(graph_view_monthly);

        graph_view_monthly.setMarker(mv);

        // LEGEND
        Legend l = graph_view_monthly.getLegend();
        l.setTypeface(quickBoldTypeface);
        l.setWordWrapEnabled(true);
        l.setTextSize(legendTextSize);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setYOffset(0f);
        // The legend x offset is 20 here, against 10 on the other three charts.
        l.setXOffset(20f);
        l.setYEntrySpace(0f);

        // AXIS
        XAxis xAxis = graph_view_monthly.getXAxis();
        xAxis.setTypeface(quickBoldTypeface);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(xAxisTextSize);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMaximum(getPulseEntries(data, dataSize).size());

        final ArrayList<String> dateList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {

            try {
                // name is trimmed before parsing; a null name throws NullPointerException, which
                // the ParseException catch below does not handle.
                String stringName = data.get(i).name.trim();

                SimpleDateFormat formatterInput = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                Date date1 = formatterInput.parse(String.valueOf(data.get(i).dateTime));
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM");
                SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm a");

                // The axis label is day-month joined by a dash, a space, then the 12-hour time
                // such as 02:30 PM.
                String stringDate = dateFormatter.format(date1);
                String stringTime = timeFormatter.format(date1);

                stringDate = stringDate.trim();
                stringTime = stringTime.trim();

                String concatString = stringDate + " " + stringTime + "\n" + stringName;

                SpannableString concatSpannableString = new SpannableString(concatString);

                dateList.add(stringDate + " " + stringTime);

            } catch (ParseException e) {
                // As in setTodayChart, a row that fails to parse adds no label and shifts the
                // later labels one index earlier.
                e.printStackTrace();
            }
        }

        graph_view_monthly.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dateList));


        // LEFT Y-AXIS
        YAxis yl = graph_view_monthly.getAxisLeft();

        yl.removeAllLimitLines();
        yl.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yl.setTypeface(quickBoldTypeface);
        yl.setTextSize(yAxisTextSize);
        yl.setTextColor(getResources().getColor(R.color.white));
        yl.setDrawGridLines(false);

        // RIGHT Y-AXIS
        graph_view_monthly.getAxisRight().setEnabled(false);

        setBarWidth(graph_view_monthly, barData, data, dataSize);
        graph_view_monthly.invalidate();
    }

    public void setYearlyChart() {

        // Same construction as setTodayChart for the rows of the current year.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);

        // Filters by the four-digit year read from the device clock above.
        ArrayList<ChartAllData> data = (ArrayList<ChartAllData>) dbHelper.GetChartYearlyData(year);
        int dataSize = data.size();

        if (dataSize == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            noDataLabel.setText("No Yearly data available!");
        } else {
            noDataLabel.setVisibility(View.GONE);
        }

        List<BarEntry> entriesCelsius = getCelsiusEntries(data, dataSize);
        List<BarEntry> entriesFahrenheit = getFahrenheitEntries(data, dataSize);
        List<BarEntry> entriesPulse = getPulseEntries(data, dataSize);

        dataSets = new ArrayList<IBarDataSet>();
        BarDataSet barDataSetCelsius;
        BarDataSet barDataSetFahrenheit;
        BarDataSet barDataSetPulse;

        barDataSetCelsius = new BarDataSet(entriesCelsius, "Celsius");
        barDataSetCelsius.setColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelsius.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        barDataSetCelsius.setValueTextSize(10f);

        barDataSetFahrenheit = new BarDataSet(entriesFahrenheit, "Fahrenheit");
        barDataSetFahrenheit.setColors(new int[]{getResources().getColor(R.color.fahrenheit_bar_color)});
        barDataSetFahrenheit.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        barDataSetFahrenheit.setValueTextSize(10f);

        barDataSetPulse = new BarDataSet(entriesPulse, "Pulse");
        barDataSetPulse.setColors(new int[]{getResources().getColor(R.color.pulse_bar_color)});
        barDataSetPulse.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        barDataSetPulse.setValueTextSize(10f);


        dataSets.add(barDataSetCelsius);
        dataSets.add(barDataSetFahrenheit);
        dataSets.add(barDataSetPulse);

        BarData barData = new BarData(dataSets);

        graph_view_yearly.setData(barData);

        graph_view_yearly.getAxisLeft().setAxisMinimum(0f);

        graph_view_yearly.getDescription().setEnabled(false);
        graph_view_yearly.getAxisRight().setAxisMinimum(0f);

        graph_view_yearly.setDrawBarShadow(false);
        graph_view_yearly.setDrawValueAboveBar(true);

        graph_view_yearly.setMaxVisibleValueCount(10);
        graph_view_yearly.setPinchZoom(false);
        graph_view_yearly.setDrawGridBackground(false);
        graph_view_yearly.setExtraBottomOffset(5f);
        graph_view_yearly.setDrawBorders(false);

        // MARKER VIEW
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(StatisticsActivity.this, R.layout.custom_marker_view);

        // set the marker to the chart
        mv.setChartView(graph_view_yearly);

        graph_view_yearly.setMarker(mv);

        // LEGEND
        Legend l = graph_view_yearly.getLegend();
        l.setTypeface(quickBoldTypeface);
        l.setWordWrapEnabled(true);
        l.setTextSize(legendTextSize);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);

        // AXIS
        XAxis xAxis = graph_view_yearly.getXAxis();
        xAxis.setTypeface(quickBoldTypeface);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(xAxisTextSize);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMaximum(getPulseEntries(data, dataSize).size());

        final ArrayList<String> yearList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {


            try {
                SimpleDateFormat formatterInput = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                // Parsed with the same input pattern as the other period charts.
                Date date1 = formatterInput.parse(String.valueOf(data.get(i).dateTime));
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm a");

                String stringDate = dateFormatter.format(date1);
                String stringTime = timeFormatter.format(date1);

                stringDate = stringDate.trim();
                stringTime = stringTime.trim();

                // Yearly labels carry only day-month-year, so two readings on the same day get
                // identical labels.
                yearList.add(stringDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        graph_view_yearly.getXAxis().setValueFormatter(new IndexAxisValueFormatter(yearList));

        // LEFT Y-AXIS
        YAxis yl = graph_view_yearly.getAxisLeft();

        yl.removeAllLimitLines();
        yl.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yl.setTypeface(quickBoldTypeface);
        yl.setTextSize(yAxisTextSize);
        yl.setTextColor(getResources().getColor(R.color.white));
        yl.setDrawGridLines(false);

        // RIGHT Y-AXIS
        graph_view_yearly.getAxisRight().setEnabled(false);

        setBarWidth(graph_view_yearly, barData, data, dataSize);

        graph_view_yearly.invalidate();
    }

    /**
     * Turns the chart's parallel sets into side-by-side groups, one group per row, and fixes the x
     * range so each group sits over its own label.
     */
    private void setBarWidth(BarChart chart, BarData barData, ArrayList<ChartAllData> data, int dataSize)
    {

        // Grouping needs at least two sets, since MPAndroidChart's groupBars throws for fewer; a
        // chart with a single set would keep its ungrouped layout.
        if (dataSets.size() > 1) {

            // With the three sets used here: width = (1 - 0.3) / 3 - 0.02 ≈ 0.2133, so each group
            // is 3 × (0.2133 + 0.02) + 0.3 = 1.0 x unit wide.
            float groupSpace = 0.3f;
            float barSpace = 0.02f;

            barWidth = ((1f - groupSpace) / dataSets.size()) - barSpace;

            // The width turns negative only with more than 35 sets, where 0.7 / n drops below
            // 0.02; the chart then keeps its default bar width and a toast shows the computed
            // value.
            if (barWidth >= 0) {
                barData.setBarWidth(barWidth);
            } else {
                Toast.makeText(getApplicationContext(), "Default Bar Width " + barWidth, Toast.LENGTH_SHORT).show();
            }

            // restrict the x-axis range
            int groupCount = getCelsiusEntries(data, dataSize).size();

            // A list size is never -1, so this block runs on each call; the axis spans 0 to
            // groupCount group widths, which with three sets is 0 to the row count.
            if (groupCount != -1) {
                chart.getXAxis().setAxisMinimum(0);
                chart.getXAxis().setAxisMaximum(0 + chart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
                chart.getXAxis().setCenterAxisLabels(true);
            }

            // Moves every entry so that group i starts at x = i group widths from 0, with the
            // group and bar spaces split around the bars; it uses the bar width set above, so that
            // must be set first.
            chart.groupBars(0, groupSpace, barSpace);

            chart.invalidate();
        }
    }

    /**
     * Builds one entry per row with x = row index and y = the row's celsius text parsed as a
     * float; text that is not a number throws NumberFormatException, and a null throws
     * NullPointerException, which ends the chart build.
     */
    private List<BarEntry> getCelsiusEntries(ArrayList<ChartAllData> data, int dataSize)
    {

        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            entries.add(new BarEntry(i, Float.parseFloat(data.get(i).celsius)));
        }

        // The sub-list covers every entry, so callers get all n entries in row order.
        return entries.subList(0, data.size());
    }

    /**
     * Same as getCelsiusEntries, reading the fahrenheit field, with the same failure on text that
     * is not a number.
     */
    private List<BarEntry> getFahrenheitEntries(ArrayList<ChartAllData> data, int dataSize)
    {

        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            entries.add(new BarEntry(i, Float.parseFloat(data.get(i).fahrenheit)));
        }

        return entries.subList(0, data.size());
    }

    /**
     * Same pattern for the pulse field; each chart method also uses its size as the first x-axis
     * maximum.
     */
    private List<BarEntry> getPulseEntries(ArrayList<ChartAllData> data, int dataSize)
    {

        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            entries.add(new BarEntry(i, Float.parseFloat(data.get(i).pulse)));
        }

        return entries.subList(0, data.size());
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the toolbar up arrow end here.
        BackScreen();
    }

    // BACK SCREEN
    private void BackScreen() {

        // finish closes the screen first, then the exit transition helper runs for the closing
        // activity.
        finish();
        GeneralHelper.overridePendingTransitionExit(this);
    }
}
