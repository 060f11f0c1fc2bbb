/*
 * Hosts the BMI section as a toolbar over a four-page tabbed pager (BMI, daily calorie intake,
 * body fat, heart rate zones), with a native banner ad and a menu leading to the calories-burned
 * and settings screens. On the first BMI visit it hands over to the unit chooser and closes at
 * once. Otherwise the pager is built about 100 ms after onCreate by Pagerloader, which shows the
 * progress bar, builds the pages and icon-only tabs on the UI thread, then hides the bar. Page
 * changes keep the toolbar title in step with the selected tab.
 */
package com.cytalix.thermometer.fever.morsol.bmi;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Activity.CalorieBurnedActivity;
import com.cytalix.thermometer.fever.morsol.bmi.Activity.DialogActivity;
import com.cytalix.thermometer.fever.morsol.bmi.Activity.SettingActivity;
import com.cytalix.thermometer.fever.morsol.bmi.Fragment.BmiFragment;
import com.cytalix.thermometer.fever.morsol.bmi.Fragment.Body_fatFragment;
import com.cytalix.thermometer.fever.morsol.bmi.Fragment.DietcaloriesFragment;
import com.cytalix.thermometer.fever.morsol.bmi.Fragment.Heart_raetFragment;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;

public class MainActivityBmi extends AppCompatActivity {
TextView txttoolbar;
Toolbar toolbar;
 ProgressBar progressBar;
    /**
     * These static fields hold the most recently created instance and its tab bar, and are set
     * only when the first-launch check has passed.
     */
    public static Context maincontext;
    String playStoreUrl ="";
    TabPagerAdapter adapter;
	public static  TabLayout tabLayout;
    /**
     * The icon order must match the page order in setupViewPager: BMI, diet calories, body fat,
     * heart rate.
     */
    int tabIcons[] = {R.drawable.ic_history_bmi,R.drawable.diet,R.drawable.ic_history_fat,R.drawable.heartbeat};

    String title = "If you enjoy using BMI Calculator – Calorie Burn Calculator, would you mind taking a moment to rate it? It won’t take more than a minute.";
    public static Context context;
    public ViewPager viewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First BMI visit: the unit chooser comes first and opens this screen again on save.
        if (PrefFile_calculation.isFirstLaunch()) {
            startActivity(new Intent(this, DialogActivity.class));
            // Finishing keeps this screen from sitting under the unit chooser, and returning skips
            // setContentView so no views are looked up.
            finish();
            return;
        }
        setContentView(R.layout.activity_main_bmi);
        maincontext=this;
        playStoreUrl="https://play.google.com/store/apps/details?id="+getPackageName();
        context = this;
        progressBar = findViewById(R.id.progressBar);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        toolbar = findViewById(R.id.toolbar);
        txttoolbar = findViewById(R.id.toolbarText);
        toolbar.setTitle("Body Mass Index");
        setSupportActionBar(toolbar);


        NativeAdLayout native_banner_ad_container =  findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(MainActivityBmi.this).loadFacebookNativeBanner(MainActivityBmi.this,native_banner_ad_container);


        // Posting with a delay lets onCreate return and the first layout draw before the pager and
        // its fragments are built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Pagerloader().execute();
            }
        },100);
    }
    /**
     * A raw AsyncTask that exists to frame the pager setup with the progress bar: shown in
     * onPreExecute, hidden in onPostExecute.
     */
    public class Pagerloader extends AsyncTask
    {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public Object doInBackground(Object[] params) {
            // Views and fragments must be touched on the main thread, so the whole setup is posted
            // back to it with runOnUiThread.
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                   setupViewPager(viewPager);
                   tabLayout.setupWithViewPager(viewPager);
                    LinearLayout tabView = (LinearLayout) LayoutInflater.from(MainActivityBmi.this).
                            inflate(R.layout.custom_tab_bmi,null);

                    TextView tabContent = tabView.findViewById(R.id.tabContent);
                    TextView tabContent2 = tabView.findViewById(R.id.tabContent2);
                    TextView tabContent3 = tabView.findViewById(R.id.tabContent3);
                    TextView tabContent4 = tabView.findViewById(R.id.tabContent4);

                    tabContent.setText(" ");
                    tabContent2.setText(" ");
                    tabContent3.setText(" ");
                    tabContent4.setText("  ");

                    // Each tab gets one TextView from the custom tab layout, filled with blank
                    // text so only the icon shows; getTabAt(0..3) relies on setupViewPager having
                    // added exactly four pages.
                    tabContent.setCompoundDrawablesWithIntrinsicBounds(tabIcons[0], 0, 0, 0);
                    tabLayout.getTabAt(0).setCustomView(tabContent);

                    tabContent2.setCompoundDrawablesWithIntrinsicBounds(tabIcons[1], 0, 0, 0);
                    tabLayout.getTabAt(1).setCustomView(tabContent2);

                    tabContent3.setCompoundDrawablesWithIntrinsicBounds(tabIcons[2], 0, 0, 0);
                    tabLayout.getTabAt(2).setCustomView(tabContent3);

                    tabContent4.setCompoundDrawablesWithIntrinsicBounds(tabIcons[3], 0, 0, 0);
                    tabLayout.getTabAt(3).setCustomView(tabContent4);

                }
            });
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressBar.setVisibility(View.GONE);
        }
    }
    public void setupViewPager(ViewPager viewPager) {
        // The fragments are added with empty titles because the tabs show icons only; the order
        // here sets both the tab index and the title chosen in onPageSelected.
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BmiFragment(), "");
        adapter.addFragment(new DietcaloriesFragment(), "");
        adapter.addFragment(new Body_fatFragment(), "");
        adapter.addFragment(new Heart_raetFragment(), "");
        viewPager.setAdapter(adapter);

        // A limit of 3 with four pages keeps every page alive, so switching tabs never recreates a
        // fragment.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps the page index to the toolbar title; index 0 matches the title set in
                // onCreate.
                switch (i)
                {
                    case 0: toolbar.setTitle("Body Mass Index");
                        break;
                    case 1: toolbar.setTitle("Daily Calorie Intake");
                        break;
                    case 2: toolbar.setTitle("Body Fat Percentage");
                        break;
                        case 3:toolbar.setTitle("Heart Rate Zones");
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bmi_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Both menu entries open their screen on top of this one and report the click as handled;
        // other items go to the superclass.
        switch (id){
            case R.id.caories_bmi:
                startActivity(new Intent(context, CalorieBurnedActivity.class));
                return true;
            case R.id.setting_bmi:
              startActivity(new Intent(context, SettingActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly through finish, without the superclass handling.
        finish();
    }


}
