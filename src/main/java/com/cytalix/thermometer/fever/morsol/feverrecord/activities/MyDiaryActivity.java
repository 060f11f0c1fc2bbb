/*
 * Lists saved body temperature records in a RecyclerView. SetView inflates the layout, opens
 * SQLiteBodyTemp for writing and starts BodyTempDataTask. On a worker thread, the task fills
 * static lookup arrays (Celsius 33.0 to 42.0 in 0.1 steps with Fahrenheit equivalents, and pulse
 * values 1 to 250) and replaces tempDataList with the database rows. It then posts message 0 to
 * data_handler, which on the main thread attaches an adapter or shows the no-data label. Any
 * exception posts 99 instead, which only hides the progress animation.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.adapters.MyDiaryDataAdapter;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.BodyTempData;
import com.cytalix.thermometer.fever.morsol.feverrecord.sqlite.SQLiteBodyTemp;
import com.cytalix.thermometer.fever.morsol.utils.GeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

public class MyDiaryActivity extends AppCompatActivity {

    RelativeLayout diaryHeaderLayout;
    Animation pushAnimation;

    RecyclerView diaryRecyclerView;
    TextView noDataLabel;
    MyDiaryDataAdapter dataAdapter;
    LottieAnimationView progressAnimation;

    SQLiteBodyTemp bodyTempDatabase;
    BodyTempDataTask dataTask;
    /**
     * Set in SetView. Because it is static, it keeps the most recently created instance until
     * that instance is destroyed.
     */
    public static Activity my_diary_activity;

    /**
     * Filled by BodyTempDataTask, which allocates new arrays each time it runs. They are public
     * and static, so other classes read them only after a task has run.
     */
    public static String[] array_celsius_range;
    public static String[] array_fahrenheit_range;
    public static String[] array_pulse_range;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so handleMessage can touch views that the worker thread must not.
     */
    public  android.os.Handler data_handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The layout manager is set on every message 0, so the list can be bound even
                    // if the task has already run once.
                    diaryRecyclerView.setLayoutManager(new LinearLayoutManager(MyDiaryActivity.this));
                    diaryRecyclerView.setItemAnimator(new DefaultItemAnimator());

                    // On an empty list no adapter is attached and only the label is shown.
                    if (tempDataList.size() > 0) {
                        noDataLabel.setVisibility(View.GONE);

                        dataAdapter = new MyDiaryDataAdapter(tempDataList, MyDiaryActivity.this);
                        diaryRecyclerView.setAdapter(dataAdapter);
                    } else {
                        noDataLabel.setVisibility(View.VISIBLE);
                    }
                    DismissProgressBar();
                    break;
                case 99:
                    DismissProgressBar();
                    break;
            }
        }
    };

    /**
     * Reassigned from the worker thread in doInBackground; the handler reads it only after the
     * message posted at the end of that step.
     */
    ArrayList<BodyTempData> tempDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition is applied before the layout is set.
        GeneralHelper.overridePendingTransitionEnter(this);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_my_diary);
        my_diary_activity = this;
        setUpActionBar();
        NativeAdLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(MyDiaryActivity.this).loadFacebookNativeBanner(this,native_banner_ad_container);

        pushAnimation = AnimationUtils.loadAnimation(MyDiaryActivity.this, R.anim.view_push);

        bodyTempDatabase = new SQLiteBodyTemp(MyDiaryActivity.this);
        // The database is opened before the task starts, so GetTemperatureData has a handle to
        // read through.
        bodyTempDatabase.openToWrite();

        progressAnimation = findViewById(R.id.animation_view);

        noDataLabel = findViewById(R.id.lbl_no_data);
        // Hidden until the handler knows whether there are rows.
        noDataLabel.setVisibility(View.GONE);
        diaryRecyclerView = findViewById(R.id.diary_rv_data);

        // Started last, because the handler it triggers uses diaryRecyclerView, noDataLabel and
        // progressAnimation, which must already be bound.
        dataTask = new BodyTempDataTask();
        dataTask.execute();
    }

    class BodyTempDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * The private constructor means the task is created only from inside MyDiaryActivity.
         */
        private BodyTempDataTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the main thread before doInBackground, so the progress
            // animation is visible while the query runs.
            ShowProgressBar();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                array_celsius_range = new String[91];
                array_fahrenheit_range = new String[91];
                array_pulse_range = new String[250];

                for (int i = 0; i < array_celsius_range.length; i++) {
                    // Worked example: i = 0 gives 330 / 10.0 = 33.0, and i = 90 gives 42.0, so the
                    // 91 slots span 33.0 to 42.0 in 0.1 steps.
                    float temp_c = ((i * 1) + 330) / 10.0f;
                    array_celsius_range[i] = String.valueOf(temp_c);
                    // Multiplying by 10, rounding and dividing by 10 keeps one decimal: 33.5 * 1.8
                    // + 32 = 92.3, so 923 / 10.0 = 92.3.
                    array_fahrenheit_range[i] = String.valueOf((Math.round(((temp_c * 1.8f) + 32.0f) * 10)) / 10.0f);
                }

                for (int j = 0; j < array_pulse_range.length; j++) {
                    // The offset makes index 0 hold "1" and index 249 hold "250".
                    int heartrate_number = j + 1;
                    array_pulse_range[j] = String.valueOf(heartrate_number);
                }

                tempDataList.clear();
                // The cast throws ClassCastException if the returned list is not an ArrayList; the
                // catch below then sends 99.
                tempDataList = (ArrayList<BodyTempData>) bodyTempDatabase.GetTemperatureData();

                // Sent only after tempDataList has been replaced, so message 0 always sees the new
                // rows.
                data_handler.sendMessage(data_handler.obtainMessage(0));

            } catch (Exception ex) {
                ex.printStackTrace();

                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // The UI work runs through data_handler rather than here, so this adds nothing beyond
            // the superclass call.
            super.onPostExecute(null);
        }
    }

    public void ShowProgressBar() {
        // The guard lets these methods run safely if progressAnimation has not yet been bound.
        if (progressAnimation != null) {
            progressAnimation.setVisibility(View.VISIBLE);
        }
    }

    public void DismissProgressBar() {
        if (progressAnimation != null) {
            progressAnimation.setVisibility(View.GONE);
        }
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView toolbar_Title = findViewById(R.id.toolbar_title);
        TextView toolbar_Title1 = findViewById(R.id.toolbar_title_1);

        toolbar_Title.setText("My");
        toolbar_Title1.setText("Diary");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // The built-in title is turned off; the two toolbar TextViews set above show the heading
        // instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates blank_menu, so the toolbar has no items other than the home arrow.
        menuInflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar arrow goes through onBackPressed, so it leaves with the same exit
            // transition as the hardware Back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance being destroyed from clearing a newer
        // instance that is still stored in the field.
        if (my_diary_activity == this) my_diary_activity = null;
    }

    @Override
    public void onBackPressed() {
        BackScreen();
    }

    public void BackScreen() {
        // The exit transition is applied right after finish, so it animates this screen's
        // departure.
        finish();
        GeneralHelper.overridePendingTransitionExit(MyDiaryActivity.this);
    }
}
