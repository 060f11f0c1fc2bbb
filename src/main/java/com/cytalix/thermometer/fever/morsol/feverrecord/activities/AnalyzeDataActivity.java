/*
 * Lists stored body-temperature readings and exports them to a CSV file. SetView builds the
 * screen, opens the SQLite database for writing and starts a BodyTempDataTask. The task's
 * background step replaces tempDataList with the database rows and posts message 0 to
 * data_handler, or 99 if loading throws. On the main thread the handler then fills the
 * RecyclerView or shows the no-data label, and hides the Lottie progress view. The export button
 * and the export menu item both open the same confirmation dialog, which may show an interstitial
 * ad before csvExport runs.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.adapters.AnalyzeDataAdapter;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.BodyTempData;
import com.cytalix.thermometer.fever.morsol.feverrecord.sqlite.SQLiteBodyTemp;
import com.cytalix.thermometer.fever.morsol.utils.EUGeneralClass;
import com.cytalix.thermometer.fever.morsol.utils.GeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public class AnalyzeDataActivity extends AppCompatActivity
{
    AnalyzeDataAdapter adapter;

    Animation pushAnimation;

    RelativeLayout spareLayout;
    LottieAnimationView progressAnimation;
    SQLiteBodyTemp database;

    /**
     * Points to the most recently created instance; SetView sets it and onDestroy clears it only
     * while it still refers to the instance being destroyed.
     */
    public static Activity analyze_data_activity;

    TextView noDataLabel;
    RecyclerView analyzeRecycler;
    Button exportButton;


    /**
     * With no Looper argument the Handler binds to the thread that constructs the activity, the
     * main thread, so handleMessage can touch views even though doInBackground sends the messages.
     * Message 0 means the load succeeded and 99 means it threw.
     */
    @SuppressLint("HandlerLeak")
    public Handler data_handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // The layout manager and item animator are only installed here, so they are
                    // set up only after a load succeeds.
                    analyzeRecycler.setLayoutManager(new LinearLayoutManager(AnalyzeDataActivity.this));
                    analyzeRecycler.setItemAnimator(new DefaultItemAnimator());
                    // Reads the list that doInBackground just assigned. When it is empty no
                    // adapter is created and the label is shown instead.
                    if(tempDataList.size() > 0)
                    {
                        noDataLabel.setVisibility(View.GONE);
                        adapter = new AnalyzeDataAdapter(tempDataList, AnalyzeDataActivity.this);
                        analyzeRecycler.setAdapter(adapter);
                    }
                    else
                    {
                        noDataLabel.setVisibility(View.VISIBLE);
                    }
                    DismissProgressBar();
                    break;
                // After a failed load only the progress view is hidden. The no-data label stays
                // GONE as SetView left it, and the recycler has no adapter.
                case 99:
                    DismissProgressBar();
                    break;
            }
        }
    };

    /**
     * doInBackground replaces this reference rather than filling it, and the handler passes the
     * new list to the adapter.
     */
    ArrayList<BodyTempData> tempDataList = new ArrayList<>();

    BodyTempDataTask dataTask;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        GeneralHelper.overridePendingTransitionEnter(this);
        SetView();
    }

    private void SetView()
    {
        setContentView(R.layout.activity_analyze_data);
        // Each new instance overwrites this static reference. onDestroy clears its own.
        analyze_data_activity = this;
        setUpActionBar();
        loadFacebookNativeBanner();
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // The database must be open before the task starts, because doInBackground reads from it.
        database = new SQLiteBodyTemp(this);
        database.openToWrite();

        progressAnimation = findViewById(R.id.animation_view);
        noDataLabel = findViewById(R.id.lbl_no_data);
        // Stays hidden until data_handler decides between the list and the label.
        noDataLabel.setVisibility(View.GONE);

        analyzeRecycler = findViewById(R.id.analyze_data_recycler);
        exportButton = findViewById(R.id.analyze_data_btn_csv_export);

        // An AsyncTask instance can run only once, so each SetView call creates a fresh task.
        dataTask = new BodyTempDataTask();
        dataTask.execute();

        exportButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ConformExportDialog();
            }
        });
    }

    /**
     * Reuses the dialog_rate layout and overwrites its header, message and button texts at
     * runtime. Export dismisses the dialog and runs csvExport, and Cancel only dismisses it.
     */
    public void ConformExportDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.TransparentBackground);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        final Button yesBtn = dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button noBtn = dialog.findViewById(R.id.dialog_conform_btn_no);

        TextView headerTxt = dialog.findViewById(R.id.dialog_conform_txt_header);
        headerTxt.setText("Export CSV");

        TextView messageTxt = dialog.findViewById(R.id.dialog_conform_txt_message);
        messageTxt.setText("Do you want to export data as CSV file?");

        yesBtn.setText("Export");
        noBtn.setText("Cancel");

        yesBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only ActivityNotFoundException is caught here; any other exception thrown from
                // the ad or export calls propagates.
                try
                {
                     // If an interstitial is ready it is shown, and the export waits for its
                     // dismissal. Otherwise the export runs at once. Both paths then request a new
                     // interstitial.
                     if (LoadAds.getInstance(AnalyzeDataActivity.this).isFacebookInterstitialLoaded()) {
                        LoadAds.getInstance(AnalyzeDataActivity.this).showFacebookInterstital();

                         // The dialog stays open behind the ad and is closed in
                         // onInterstitialDismissed. Only dismissal triggers the export, because
                         // the other callbacks are empty.
                         LoadAds.getInstance(AnalyzeDataActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
                             @Override
                             public void onInterstitialDismissed(Ad ad) {
                                 dialog.dismiss();
                                 csvExport();
                                 LoadAds.getInstance(AnalyzeDataActivity.this).reloadfacebookInterstitial();

                             }

                             @Override
                             public void onError(Ad ad, AdError adError) {

                             }

                             @Override
                             public void onAdLoaded(Ad ad) {

                             }

                             @Override
                             public void onAdClicked(Ad ad) {

                             }

                             @Override
                             public void onLoggingImpression(Ad ad) {

                             }

                             @Override
                             public void onInterstitialDisplayed(Ad ad) {

                             }
                         });



                        } else {
                            dialog.dismiss();
                            csvExport();
                            LoadAds.getInstance(AnalyzeDataActivity.this).reloadfacebookInterstitial();
                        }           }
                catch (ActivityNotFoundException ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Writes every row from SQLiteBodyTemp.csvData() to BodyTempDiary/BodyTempDiary.csv under the
     * external storage root, with ';' as the field separator. FileWriter opens without append, so
     * an earlier export is overwritten. Any failure is printed and shown as a failure toast, and
     * the writer is closed either way.
     */
    public void csvExport()
    {
        try
        {
            File exportDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "BodyTempDiary");
            // mkdirs also creates missing parent directories. Its result is not checked, so a
            // failed creation shows up as an exception when the FileWriter opens, which triggers
            // the failure toast.
            if (!exportDir.exists())
            {
                exportDir.mkdirs();
            }


            StringBuilder builder = new StringBuilder();
            builder.append(exportDir.getAbsolutePath());
            builder.append(File.separator);
            builder.append("BodyTempDiary.csv");

            File file = new File(builder.toString());
            // Try-with-resources closes and flushes the writer before the success toast is shown.
            // If the close throws, the error toast is shown instead.
            try (CSVWriter csvWrite = new CSVWriter(new FileWriter(builder.toString()),';')) {
                csvWrite.writeAll(SQLiteBodyTemp.csvData());
            }

            EUGeneralClass.ShowSuccessToast(this, "CSV export successful!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            EUGeneralClass.ShowErrorToast(this, "CSV export failed!");
        }
    }

    public void ShowProgressBar()
    {
        // The null check lets these helpers be called before SetView has looked up the view.
        if(progressAnimation != null)
        {
            progressAnimation.setVisibility(View.VISIBLE);
        }
    }

    public void DismissProgressBar()
    {
        if(progressAnimation != null)
        {
            progressAnimation.setVisibility(View.GONE);
        }
    }

    /////////////////////////////////////////////////////////  T O O L B A R ////////////////////////////////////////////////////////////////////////
    private void setUpActionBar()
    {
        // The default title is hidden and two TextViews show the two-part title. The up arrow uses
        // a custom drawable and is routed through onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView titleTxt = findViewById(R.id.toolbar_title);
        titleTxt.setText("Analyzer");
        TextView titleTxt1 = findViewById(R.id.toolbar_title_1);
        titleTxt1.setText("Data");
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
    }

    //////////////////////////////////////////////////////////   O P T I O N  M E N U  ////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.export_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow takes the same path as the back key, so both use the exit
            // transition.
            case android.R.id.home:
                onBackPressed();
                break;
            // Opens the same confirmation dialog as exportButton.
            case R.id.action_menu_export_csv:
                ConformExportDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The identity check keeps a newer instance's reference from being cleared when an older
        // instance is destroyed.
        if (analyze_data_activity == this) analyze_data_activity = null;
    }

    private void loadFacebookNativeBanner() {

        NativeAdLayout adLayout = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(AnalyzeDataActivity.this)
                .loadFacebookNativeBanner(AnalyzeDataActivity.this, adLayout);
    }
    @Override
    public void onBackPressed()
    {
        BackScreen();
    }

    public void BackScreen()
    {
        // The exit transition is overridden after finish so that it applies to this activity's
        // closing animation.
        finish();
        GeneralHelper.overridePendingTransitionExit(this);
    }

    /**
     * This is an inner class, so it reads and writes the activity's fields directly. The result is
     * delivered through data_handler, not onPostExecute, which only calls super.
     */
    class BodyTempDataTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the progress view is
            // visible while the rows load.
            ShowProgressBar();
        }

        @Override
        public Void doInBackground(Void... params)
        {
            try
            {
                // The old list is emptied and then discarded, because the next line assigns a new
                // list.
                tempDataList.clear();
                // The cast succeeds only if GetTemperatureData returns an ArrayList at runtime.
                // Otherwise the ClassCastException is caught below and message 99 is sent.
                tempDataList = (ArrayList<BodyTempData>) database.GetTemperatureData();
                data_handler.sendMessage(data_handler.obtainMessage(0));
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }
    }
}
