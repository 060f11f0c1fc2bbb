/*
 * Estimates room temperature from the battery temperature and shows it, with outdoor weather, on a
 * four-page ViewPager that reads from one shared WeatherInfoModel. A receiver registered in
 * onResume and removed in onPause sends battery readings to refreshTemperature. That method
 * computes the calibrated estimate, recolours the gradient background and rewrites the model's
 * texts before notifying the pager adapter. Once location permission is granted, locationStuff
 * asks Weather for data using the cached or next network fix; the results come back through
 * setWeatherText and reach the pager via updateWeatherText or updateTexts. The calibration offset,
 * unit choice and first-launch flag share one SharedPreferences file, and the options-menu dialogs
 * change them.
 */
package com.cytalix.thermometer.fever.morsol.thermometer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.thermometer.pager.ViewPagerAdapter;
import com.cytalix.thermometer.fever.morsol.thermometer.pager.WeatherInfoModel;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.kinda.alert.KAlertDialog;

import java.io.File;
import java.util.Locale;

/**
 * Implements LocationListener itself, so the same instance is passed to requestLocationUpdates and
 * removeUpdates and receives onLocationChanged.
 */
public class ThermometerActivity extends AppCompatActivity implements LocationListener {


    /**
     * Request code for the image-picker activity; onActivityResult handles a result only when this
     * code comes back with RESULT_OK.
     */
    private static final int GET_FROM_GALLERY = 1;
    /**
     * Request code for the coarse-location prompt; a grant under this code leads to locationStuff.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * Request code whose grant opens the gallery picker and closes the customize dialog, as
     * handled in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE_2 = 2000;
    /**
     * Name of the one private preferences file that holds the first-launch flag, the calibration
     * offset and the unit choice.
     */
    private static final String WEATHER_SHARED = "com.thermometer.room.temperature.humidity";
    private static final String SHOW_FIRST_TIME_POPUP_KEY = "SHOW_FIRST_TIME_POPUP";
    private static final String CALIBRATION_VALUE_KEY = "CALIBRATION_VALUE";
    /**
     * Stores "C" or "F"; when the key is absent, the unit follows the device country in
     * decideLocaleSign.
     */
    private static final String UNIT_TYPE_KEY = "UNIT_TYPE";



    /**
     * Offset used when no calibration has been stored, and restored by the dialog's reset button:
     * 3.4 above API level 22, otherwise 1.3.
     */
    public static final float defaultCalibrationValue = Build.VERSION.SDK_INT > 22 ? 3.4f : 1.3f;
    /**
     * Five start/end colour pairs, one per temperature band chosen by decideColor, with index 0
     * for the coldest band; prepareColors fills them in onCreate.
     */
    private final int[][] colors = new int[5][2];
    /**
     * Degrees Celsius added to the raw estimate. onCreate loads it before onResume registers the
     * receiver, so the first battery reading already uses it.
     */
    public float calibrationValue; // defaults to defaultCalibrationValue, which depends on the API level
    /**
     * Starts false (Fahrenheit) until onCreate or the settings dialog sets it; stored values stay
     * in Celsius and this flag only picks the display conversion.
     */
    public boolean isCelcius;
    /**
     * Latest calibrated estimate in Celsius, written only by refreshTemperature; the calibration
     * dialog measures the user's chosen value against it.
     */
    public float temperatureCalculated;
    /**
     * Battery temperature in Celsius from the last ACTION_BATTERY_CHANGED broadcast; it stays 0
     * until the first broadcast arrives.
     */
    public float batteryTemperature;
    /**
     * Shared with ViewPagerAdapter; a non-null outside text is used throughout as the sign that
     * weather data has reached the pager.
     */
    public WeatherInfoModel weatherInfoModel;
    /**
     * Localized battery label plus a trailing space, placed before the battery reading in
     * updateDegrees.
     */
    private String batteryText;
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentfilter;
    private LocationManager locationManager;
    private Location mLastLocation;
    private RelativeLayout thermoLayout;
    /**
     * True while a user image is the background; changeBackground then leaves it alone, and
     * setClassicThemes clears it.
     */
    private boolean isBackgroundImageSet;
    private Customize customize;
    /**
     * Outdoor temperature in Celsius, converted from Kelvin in setWeatherText; like the next three
     * fields, it is only read once weatherInfoSet is true.
     */
    private float outdoorTemperature;
    /**
     * Humidity as received, shown with a percent sign.
     */
    private float outdoorHumidity;
    /**
     * Feels-like temperature in Celsius, converted from Kelvin in setWeatherText.
     */
    private float feelsLike;
    /**
     * Wind speed as received; weatherTextDisplay scales it by the DistanceType factor.
     */
    private float wind;
    /**
     * Set by setWeatherText; until then weatherTextDisplay writes nothing to the model.
     */
    private boolean weatherInfoSet;
    private ViewPager pager;
    public static InterstitialAd fbintersital;


    /**
     * The order of setup steps matters: setPager creates weatherInfoModel before anything reads
     * it, initializeThermoLayout finds thermoLayout before initializeCustomizedBackground paints
     * on it, and prepareColors fills the gradients before the first refresh. Battery and location
     * work only start in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_thermometer);

        setIconColor();

        setPager();

        initializeThermoLayout();

        prepareColors();

        loadFacebookIntersitial();
        loadFacebookNativeBanner();



        // isCelcius stays false unless "C" is stored, or nothing is stored and the country is not
        // US.
        if (decideLocaleSign() == TemperatureType.CELCIUS)
            isCelcius = true;


        Typeface.createFromAsset(getAssets(), "fonts/expressway.ttf");

        // The label is read once here and reused for every battery text.
        batteryText = getResources().getString(R.string.battery) + " ";

        registerBroadcasts();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SharedPreferences pref = getSharedPreferences(WEATHER_SHARED, MODE_PRIVATE);
        // Defaults to true, so the very first launch shows the info dialog; the flag is written
        // false straight away, so later launches skip it.
        boolean showInfo = pref.getBoolean(SHOW_FIRST_TIME_POPUP_KEY, true);

        if (showInfo) {
            showInfoDialog();
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(SHOW_FIRST_TIME_POPUP_KEY, false);
            editor.apply();
        }


        //** Get calibration value from SharedPreferences if any
        SharedPreferences calibration = getSharedPreferences(WEATHER_SHARED, MODE_PRIVATE);

        //** Check whether CALIBRATION_VALUE stored, then return the value , if not return the default value depending api level
        if (calibration.contains(CALIBRATION_VALUE_KEY))
            calibrationValue = calibration.getFloat(CALIBRATION_VALUE_KEY, 0.0f);
        else
            calibrationValue = defaultCalibrationValue;


        // On the first launch the permission request comes from the info dialog's OK button
        // instead of from here.
        if (!showInfo)
            requestLocationPermission();


        prepareWeatherIcon();

        // Needs thermoLayout, which initializeThermoLayout already set, because a restored image
        // is painted onto it.
        initializeCustomizedBackground();


        // Keeps the four tab icons and labels in step with swipes. Pages 0 to 3 are inside,
        // outside, humidity and wind, matching the icon clicks in setIconColor; the selected
        // page's icon and label turn white and the other three are dimmed.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                ImageView iv_inside = findViewById(R.id.iv_inside);
                ImageView iv_otside = findViewById(R.id.iv_otside);
                ImageView iv_humidty = findViewById(R.id.iv_humidty);
                ImageView iv_wind = findViewById(R.id.iv_wind);

                TextView tv_inside = findViewById(R.id.tv_inside);
                TextView tv_otside = findViewById(R.id.tv_otside);
                TextView tv_humidty = findViewById(R.id.tv_humidty);
                TextView tv_wind = findViewById(R.id.tv_wind);

                if (position == 0) {
                    iv_inside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iv_otside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
                    iv_humidty.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
                    iv_wind.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);

                    tv_inside.setTextColor(Color.parseColor("#ffffff"));
                    tv_otside.setTextColor(Color.parseColor("#61DCDADA"));
                    tv_humidty.setTextColor(Color.parseColor("#61DCDADA"));
                    tv_wind.setTextColor(Color.parseColor("#61DCDADA"));
                } else if (position == 1) {
                    iv_inside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
                    iv_otside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iv_humidty.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
                    iv_wind.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);

                    tv_inside.setTextColor(Color.parseColor("#61DCDADA"));
                    tv_otside.setTextColor(Color.parseColor("#ffffff"));
                    tv_humidty.setTextColor(Color.parseColor("#61DCDADA"));
                    tv_wind.setTextColor(Color.parseColor("#61DCDADA"));
                } else if (position == 2) {
                    iv_inside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
                    iv_otside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
                    iv_humidty.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                    iv_wind.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);

                    tv_inside.setTextColor(Color.parseColor("#61DCDADA"));
                    tv_otside.setTextColor(Color.parseColor("#61DCDADA"));
                    tv_humidty.setTextColor(Color.parseColor("#ffffff"));
                    tv_wind.setTextColor(Color.parseColor("#61DCDADA"));
                } else if (position == 3) {
                    iv_inside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
                    iv_otside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
                    iv_humidty.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
                    iv_wind.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);

                    tv_inside.setTextColor(Color.parseColor("#61DCDADA"));
                    tv_otside.setTextColor(Color.parseColor("#61DCDADA"));
                    tv_humidty.setTextColor(Color.parseColor("#61DCDADA"));
                    tv_wind.setTextColor(Color.parseColor("#ffffff"));

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Applies the starting highlight for page 0 and wires each tab icon to its page. The three
     * weather icons switch pages only once outside text exists. Otherwise a toast names GPS when
     * the internet is reachable, and the connection when it is not.
     */
    private void setIconColor() {

        ImageView iv_inside = findViewById(R.id.iv_inside);
        ImageView iv_otside = findViewById(R.id.iv_otside);
        ImageView iv_humidty = findViewById(R.id.iv_humidty);
        ImageView iv_wind = findViewById(R.id.iv_wind);

        TextView tv_inside = findViewById(R.id.tv_inside);
        TextView tv_otside = findViewById(R.id.tv_otside);
        TextView tv_humidty = findViewById(R.id.tv_humidty);
        TextView tv_wind = findViewById(R.id.tv_wind);

        iv_inside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        iv_otside.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
        iv_humidty.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);
        iv_wind.setColorFilter(ContextCompat.getColor(ThermometerActivity.this, R.color.btn_color_disabled_light), PorterDuff.Mode.MULTIPLY);

        tv_inside.setTextColor(Color.parseColor("#ffffff"));
        tv_otside.setTextColor(Color.parseColor("#61DCDADA"));
        tv_humidty.setTextColor(Color.parseColor("#61DCDADA"));
        tv_wind.setTextColor(Color.parseColor("#61DCDADA"));


        // The indoor page is always reachable because its value needs neither network nor
        // location.
        iv_inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);

            }
        });

        iv_otside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weatherInfoModel.getOutside() != null) {
                    pager.setCurrentItem(1);
                } else {
                    if (Utils.isInternetConnectionAvailable(ThermometerActivity.this)) {

                        Toast.makeText(ThermometerActivity.this, "Please turn on GPS to get weather data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ThermometerActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        iv_humidty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weatherInfoModel.getOutside() != null) {
                    pager.setCurrentItem(2);
                } else {
                    if (Utils.isInternetConnectionAvailable(ThermometerActivity.this)) {

                        Toast.makeText(ThermometerActivity.this, "Please turn on GPS to get weather data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ThermometerActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        iv_wind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weatherInfoModel.getOutside() != null) {
                    pager.setCurrentItem(3);
                } else {
                    if (Utils.isInternetConnectionAvailable(ThermometerActivity.this)) {
                        Toast.makeText(ThermometerActivity.this, "Please turn on GPS to get weather data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ThermometerActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Only builds the receiver and filter; onResume registers them and onPause unregisters them,
     * so this must run in onCreate before the first onResume.
     */
    private void registerBroadcasts() {
        intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 320 becomes 32.0; a
                    // missing extra gives 0.
                    int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    batteryTemperature = temp / 10.0f;

                    refreshTemperature();
                }

                // Retries weather when connectivity returns, but only if no outdoor text has been
                // shown yet; callWeather itself returns early while there is no location.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    boolean isConnected = Utils.isInternetConnectionAvailable(context);
                    if (isConnected) {
                        if (weatherInfoModel.getOutside() == null)
                            callWeather();
                    }
                }

            }
        };

        // One filter carries both actions, so a single receiver handles battery and network
        // changes.
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * The model is created first and handed to the adapter; later changes to it only show after
     * notifyDataSetChanged.
     */
    private void setPager() {
        weatherInfoModel = new WeatherInfoModel();
        pager = findViewById(R.id.pager);
        pager.setAdapter(new ViewPagerAdapter(ThermometerActivity.this, weatherInfoModel));
    }

    private void initializeThermoLayout() {
        thermoLayout = findViewById(R.id.thermo_layout);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Sets the top padding to an eighth of the screen height, for example 240 px on a 1920 px
        // tall screen, and keeps the other paddings.
        thermoLayout.setPadding(thermoLayout.getPaddingLeft(), metrics.heightPixels / 8, thermoLayout.getPaddingRight(), thermoLayout.getPaddingBottom());
    }

    private void prepareWeatherIcon() {
        ImageView ivWeatherIcon = findViewById(R.id.weather_icon);

        ivWeatherIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Asks for coarse location only; the answer arrives in onRequestPermissionsResult, where a
     * grant calls locationStuff.
     */
    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(ThermometerActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(ThermometerActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Runs on every resume and after a grant, and does nothing without coarse permission. A cached
     * network fix triggers a weather request at once, and the listener is still registered, so a
     * fresh fix requests weather again.
     */
    private void locationStuff() {
        if (ContextCompat.checkSelfPermission(ThermometerActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager)
                    getSystemService(LOCATION_SERVICE);
            mLastLocation = getLastKnownLocation();

            if (mLastLocation != null)
                callWeather();

            prepareLocationListener();
        }
    }

    private Location getLastKnownLocation() {
        // Either fine or coarse permission is enough; otherwise the method returns null, which
        // locationStuff treats as no location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    private void prepareLocationListener() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Zero minimum time and distance means the first fix is delivered at once;
        // onLocationChanged then removes the updates, so each registration yields one fix.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
    }


    /**
     * Loading is handed to the LoadAds singleton, which fills the native banner container.
     */
    private void loadFacebookNativeBanner() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(ThermometerActivity.this).loadFacebookNativeBanner(ThermometerActivity.this, nativeAdLayout);

    }

    /**
     * Moves the battery temperature toward zero by the square root of twice its size, then adds
     * the calibration. For example, 32.0 gives diff 8 and estimate 24.0, or 27.4 with the 3.4
     * default offset. A reading of -8.0 gives diff 4 and -4.0, and 0 gives the calibration value
     * alone.
     */
    private float calculatedEstimatedTemperature() {
        float diff = (float) Math.sqrt(Math.abs(batteryTemperature * 2));
        float estimate = 0.0f;

        if (batteryTemperature > 0.0f)
            estimate = batteryTemperature - diff;
        else
            estimate = batteryTemperature + diff;

        return estimate + calibrationValue;
    }

    /**
     * A stored choice wins, and any stored value other than "C" means Fahrenheit; with nothing
     * stored, only the US country code picks Fahrenheit.
     */
    private TemperatureType decideLocaleSign() {
        String type = getStoredUnitType();

        if (type == null) {
            if ("US".equals(Locale.getDefault().getCountry()))
                return TemperatureType.FAHRENAYT;
            else
                return TemperatureType.CELCIUS;

        } else {
            if (type.equals("C"))
                return TemperatureType.CELCIUS;
            else
                return TemperatureType.FAHRENAYT;
        }
    }

    /**
     * The wind unit follows the device country only, never the Celsius/Fahrenheit setting.
     */
    private DistanceType decideDistanceSign() {
        if ("US".equals(Locale.getDefault().getCountry()))
            return DistanceType.MILES;
        else
            return DistanceType.KILOMETERS;
    }

    /**
     * Rewrites both indoor and outdoor texts; the outdoor part does nothing until weather data has
     * been set.
     */
    public void updateTexts() {
        updateDegrees();
        weatherTextDisplay();
    }

    /**
     * Values are kept in Celsius and converted here only for display.
     */
    private void updateDegrees() {
        TemperatureType temperatureType = isCelcius ? TemperatureType.CELCIUS : TemperatureType.FAHRENAYT;

        // String.format follows the default locale and may output a comma or the Arabic decimal
        // separator U+066B; the replacements below turn either into a dot. The indoor text has no
        // unit, which goes to the model through setType, while the battery text includes its sign.
        String temperatureTextInside = String.format("%.1f", isCelcius ? temperatureCalculated : getFahrenayt(temperatureCalculated));

        String tempBatteryText = batteryText + String.format("%.1f", isCelcius ? batteryTemperature : getFahrenayt(batteryTemperature)) + temperatureType.sign();
        String batText = tempBatteryText.replace(",", ".");
        String insideText = temperatureTextInside.replace(",", ".");

        if (Utils.isArabic()) {
            insideText = insideText.replace(Character.toString('\u066B'), ".");
            batText = batText.replace(Character.toString('\u066B'), ".");

        }

        weatherInfoModel.setInside(insideText);
        weatherInfoModel.setType(temperatureType.sign());
        weatherInfoModel.setBattery(batText);

        // The model is changed in place, so this notify is what makes the pager redraw its pages.
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Turns the stored outdoor values into display text; temperatures follow isCelcius, humidity
     * is shown unchanged with " %", and wind is scaled and suffixed by the locale's DistanceType.
     */
    private void weatherTextDisplay() {
        TemperatureType temperatureType = isCelcius ? TemperatureType.CELCIUS : TemperatureType.FAHRENAYT;

        if (weatherInfoSet) {
            String outTemp = String.format("%.1f", isCelcius ? outdoorTemperature : getFahrenayt(outdoorTemperature));
            String outsideText = outTemp.replace(",", ".");
            String humidityText = String.format("%.1f", outdoorHumidity) + " %";

            // Places the localized feels-like caption before the converted value, then swaps a
            // comma for a dot as in the other texts.
            String fl_text = (getResources().getString(R.string.caption_feelslike) + String.format("%.1f", isCelcius ? feelsLike : getFahrenayt(feelsLike))).replace(",", ".");

            DistanceType distanceType = decideDistanceSign();
            double speedFactor = distanceType.value();
            String windText = String.format("%.1f", wind * speedFactor) + distanceType.sign();


            if (Utils.isArabic()) {
                outsideText = outsideText.replace(Character.toString('\u066B'), ".");
                humidityText = humidityText.replace(Character.toString('\u066B'), ".");
                fl_text = fl_text.replace(Character.toString('\u066B'), ".");
                windText = windText.replace(Character.toString('\u066B'), ".");

            }

            weatherInfoModel.setOutside(outsideText);
            weatherInfoModel.setHumidity(humidityText);
            weatherInfoModel.setWindSpeed(windText);
            weatherInfoModel.setFeelsLike(fl_text);

            pager.getAdapter().notifyDataSetChanged();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each id is tested on its own, and the method always returns the superclass result whichever
     * item matched.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.info)
            showInfoDialog();

        if (id == R.id.calibrate)
            showCalibrateDialog();

        if (id == R.id.settings)
            showSettingsDialog();

        if (id == R.id.customize)
            customize.showDialog();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pressing OK closes the dialog and then asks for location permission; on the first launch
     * this is the only place that request is made.
     */
    private void showInfoDialog() {
        new KAlertDialog(this, 3)
                .setTitleText(getResources().getString(R.string.info_caption))
                .setContentText(getResources().getString(R.string.info_text))
                .setConfirmText("OK")
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        requestLocationPermission();
                    }
                })
                .show();
    }

    /**
     * Preselects the stored unit, or the current isCelcius when nothing is stored. Set updates
     * isCelcius, redraws the texts and then stores the choice; Cancel changes nothing.
     */
    public void showSettingsDialog() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(ThermometerActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.settings, null);
            dialog.setView(dialogView);

            final RadioGroup radioGroup = dialogView.findViewById(R.id.rdGroup);
            String type = getStoredUnitType();
            if (type == null) {
                type = isCelcius ? "C" : "F";
            }
            radioGroup.check(type.equals("C") ? R.id.rdbC : R.id.rdbF);

            dialog.setPositiveButton(getResources().getString(R.string.calibration_dialog_set), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        isCelcius = radioGroup.getCheckedRadioButtonId() == R.id.rdbC;

                        updateTexts();

                        storeUnitType(isCelcius ? "C" : "F");
                    } catch (Exception e) {
                        ;
                    }
                    dialog.dismiss();
                }
            });

            dialog.setNegativeButton(getResources().getString(R.string.calibration_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });


            dialog.show();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Shows the current estimate in the chosen unit on two pickers, the whole degrees and the
     * tenth. The degree picker's index 0 to 2*difference stands for -difference to +difference,
     * with difference 50 in Celsius and 122 in Fahrenheit. For example, 27.4 °C splits into "27"
     * and "4", so the pickers start at index 77 and fraction 4.
     */
    public void showCalibrateDialog() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(ThermometerActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.degree_picker, null);
            dialog.setView(dialogView);
            dialog.setTitle(getResources().getString(R.string.calibration_dialog_title));

            String degree = String.format("%.1f", isCelcius ? temperatureCalculated : getFahrenayt(temperatureCalculated));
            String normalizedDegreeText = degree.replace(",", ".");

            if (Utils.isArabic()) {
                normalizedDegreeText = normalizedDegreeText.replace(Character.toString('\u066B'), ".");
            }

            // %.1f always gives exactly one digit after the point, so once normalized split[1] is
            // a single digit that fits the 0 to 9 fraction picker.
            final String[] split = normalizedDegreeText.split("\\.");


            //Degree Number Picker
            final NumberPicker degreePicker = dialogView.findViewById(R.id.picker1);
            final int difference = isCelcius ? 50 : 122;

            degreePicker.setMinValue(0);
            degreePicker.setMaxValue(difference - (-difference));

            // Values outside the range are clamped, so a 60 °C estimate starts at +50, index 100.
            int selectedDegree = Integer.parseInt(split[0]);

            if (selectedDegree < -difference)
                selectedDegree = -difference;
            else if (selectedDegree > difference)
                selectedDegree = difference;

            int value = selectedDegree - (-difference);
            degreePicker.setValue(value);

            // Labels map index to degrees as i - difference; in Celsius there are 101 entries,
            // from "-50" at index 0 to "50" at index 100.
            String[] nums = new String[2 * difference + 1];
            for (int i = 0; i < nums.length; i++)
                nums[i] = String.format("%d", i + (-difference));

            degreePicker.setDisplayedValues(nums);
            degreePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


            //fraction Number Picker
            final NumberPicker fractionPicker = dialogView.findViewById(R.id.picker2);
            fractionPicker.setMinValue(0);
            fractionPicker.setMaxValue(9);
            fractionPicker.setValue(Integer.parseInt(split[1]));
            fractionPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            dialog.setPositiveButton(getResources().getString(R.string.calibration_dialog_set), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        // Rebuilds the chosen value as text, so index 77 with fraction 4 reads
                        // "27.4"; a Fahrenheit choice is then turned into Celsius, such as 77.0 °F
                        // into 25.0, because the offset is in Celsius.
                        float degreeFloat = Float.parseFloat((degreePicker.getValue() + (-difference)) + "." + fractionPicker.getValue());

                        degreeFloat = isCelcius ? degreeFloat : getCelciusFromFahrenayt(degreeFloat);

                        // Shifts the offset by the gap between the chosen value and the current
                        // estimate, so the same battery reading now gives the chosen value. For
                        // example, an estimate of 27.4 with offset 3.4 and a chosen 25.0 gives an
                        // offset of 1.0. An equal value leaves the offset unchanged.
                        if (temperatureCalculated > degreeFloat)
                            calibrationValue = calibrationValue - (temperatureCalculated - degreeFloat);
                        else if (temperatureCalculated < degreeFloat)
                            calibrationValue = calibrationValue + (degreeFloat - temperatureCalculated);

                        // store new calibration value
                        setCalibrationValue();

                        refreshTemperature();
                    } catch (Exception e) {
                        ;
                    }
                    dialog.dismiss();
                }
            });

            // Removing the stored key makes later launches fall back to the default, and the
            // default is also applied now.
            dialog.setNeutralButton(getResources().getString(R.string.calibration_dialog_reset), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    removeStoredCalibrationValue();
                    calibrationValue = defaultCalibrationValue;

                    refreshTemperature();

                    dialog.dismiss();
                }
            });

            dialog.setNegativeButton(getResources().getString(R.string.calibration_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });


            dialog.show();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Shared path for battery broadcasts and calibration changes; the estimate is computed first
     * because changeBackground and updateTexts both read it.
     */
    public void refreshTemperature() {
        temperatureCalculated = calculatedEstimatedTemperature();

        changeBackground(temperatureCalculated);
        updateTexts();
    }

    /**
     * Saves whatever the field holds, so callers set calibrationValue before calling this.
     */
    public void setCalibrationValue() {
        SharedPreferences pref = getSharedPreferences(WEATHER_SHARED, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putFloat(CALIBRATION_VALUE_KEY, calibrationValue);
        editor.apply();
    }

    /**
     * After removal, onCreate's contains check fails and the API-dependent default is used.
     */
    public void removeStoredCalibrationValue() {
        SharedPreferences preferences = getSharedPreferences(WEATHER_SHARED, MODE_PRIVATE);

        if (preferences.contains(CALIBRATION_VALUE_KEY)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(CALIBRATION_VALUE_KEY);
            editor.apply();
        }
    }

    public void storeUnitType(String unitType) {
        SharedPreferences pref = getSharedPreferences(WEATHER_SHARED, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(UNIT_TYPE_KEY, unitType);
        editor.apply();
    }

    /**
     * Returns null when no unit was ever chosen; decideLocaleSign and the settings dialog then
     * fall back to the locale or the current flag.
     */
    private String getStoredUnitType() {
        SharedPreferences preferences = getSharedPreferences(WEATHER_SHARED, MODE_PRIVATE);
        return preferences.getString(UNIT_TYPE_KEY, null);
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering here delivers the current
     * battery state at once and the temperature refreshes on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        locationStuff();

        registerReceiver(broadcastReceiver, intentfilter);
    }

    /**
     * Undoes what onResume set up. locationManager stays null until locationStuff has run with
     * permission, hence the null check.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        // locationStuff asks for a fix again on resume.
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    /**
     * The gradient follows the temperature band only while no user image is set.
     */
    private void changeBackground(float temperatureCalculated) {
        if (!isBackgroundImageSet)
            thermoLayout.setBackground(addGradient(temperatureCalculated));
    }

    /**
     * Indices follow decideColor's bands, from below 0 °C at index 0 to 30 °C and above at index
     * 4.
     */
    private void prepareColors() {


        colors[0][0] = Color.parseColor("#14182a");
        colors[0][1] = Color.parseColor("#B06AB3");

        colors[1][0] = Color.parseColor("#303C73");
        colors[1][1] = Color.parseColor("#024478");

        colors[2][0] = Color.parseColor("#56ab2f");
        colors[2][1] = Color.parseColor("#a8e063");

        colors[3][0] = Color.parseColor("#14182a");
        colors[3][1] = Color.parseColor("#14182a");

        colors[4][0] = Color.parseColor("#292F47");
        colors[4][1] = Color.parseColor("#fc4a1a");


    }

    private Drawable addGradient(float temperature) {
        return setGradient(colors[decideColor(temperature)]);
    }

    /**
     * Computes floor(t/10)+1 clamped to 0..4: 27.4 gives 3, 5.0 gives 1, -3 gives floor(-0.3)+1 =
     * 0, -15 gives -1, which is raised to 0, and 45 gives 5, which is capped at 4.
     */
    private int decideColor(float temperature) {
        int color = (int) Math.floor((temperature / 10)) + 1;

        if (color < 0)
            color = 0;

        if (color > 4)
            return 4;
        else
            return color;

    }

    /**
     * Also colours the action bar with the start colour, so the bar changes band together with the
     * background.
     */
    private Drawable setGradient(int[] color) {
        setActionBarColor(color[0]);

        GradientDrawable gradient = new GradientDrawable();
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setColors(new int[]{color[0], color[1]});

        return gradient;
    }

    private void setActionBarColor(int color) {
        ActionBar actionBar = getSupportActionBar();
        // Change the action bar color
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        actionBar.setIcon(R.mipmap.ic_launcher);
    }

    /**
     * Keeps the fix, requests weather with it and stops updates, so each resume or grant produces
     * at most one listener-driven request.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;

        callWeather();

        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Location grants start locationStuff; storage-code grants open the gallery picker and
        // close the customize dialog. A denial does nothing in either case.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    locationStuff();
                }
                break;
            }

            case PERMISSION_REQUEST_CODE_2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startActivityForResult(new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                            GET_FROM_GALLERY);

                    customize.dismissDialog();
                }
                break;
        }
    }

    /**
     * Does nothing without a location; otherwise it passes the coordinates as decimal strings to a
     * new Weather task on every call.
     */
    public void callWeather() {
        if (mLastLocation == null)
            return;

        String lat = Double.toString(mLastLocation.getLatitude());
        String lon = Double.toString(mLastLocation.getLongitude());

        new Weather(this).execute(lat, lon);
    }

    /**
     * Converts both temperatures from Kelvin and keeps humidity and wind as received. It only
     * stores the values, so the pager changes after updateWeatherText or updateTexts.
     */
    public void setWeatherText(float tempOutdoor, float humiditiy, String icon, float tempFeelsLike, float windSpeed) {
        outdoorTemperature = getCelcius(tempOutdoor);
        outdoorHumidity = humiditiy;
        feelsLike = getCelcius(tempFeelsLike);
        wind = windSpeed;

        weatherInfoSet = true;
    }

    /**
     * For example, 293.15 K becomes 20.0 °C.
     */
    private float getCelcius(float kelvin) {
        return kelvin - 273.15f;
    }

    /**
     * For example, 25 °C becomes 77 °F.
     */
    private float getFahrenayt(float celsius) {
        return (celsius * 9 / 5) + 32;
    }

    /**
     * For example, 98.6 °F becomes 37.0 °C.
     */
    public float getCelciusFromFahrenayt(float fahrenayt) {
        return (fahrenayt - 32) / 1.8f;
    }

    /**
     * Creates the Customize instance that the menu and permission handling use later, so it must
     * run in onCreate. With customization on, a null path leaves the gradient in place.
     */
    private void initializeCustomizedBackground() {
        customize = new Customize(this);

        if (customize.checkCustomizeStatus()) {
            String imagePath = customize.getCustomizedPath();

            if (imagePath == null) {
                isBackgroundImageSet = false;
                return;
            }

            setCustomizedBackground(imagePath);
        }
    }

    /**
     * The picker's DATA column yields a file path, which is applied at once and saved through
     * Customize so later launches restore it; the cursor is closed in finally even if reading
     * fails.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GET_FROM_GALLERY && resultCode == RESULT_OK && null != data) {
            //  Get the Image from data
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String imgDecodableString;
            try {
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgDecodableString = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }

            setCustomizedBackground(imgDecodableString);

            customize.saveImagePath(imgDecodableString);
        }
    }

    /**
     * A null or empty path changes nothing, and a path whose file no longer exists falls back to
     * the temperature gradient.
     */
    private void setCustomizedBackground(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                setBackgroundImage(path);
            } else {
                setClassicThemes();
            }
        }
    }

    /**
     * screenRatio is height over width, because density cancels out. Only a normally oriented
     * image is cropped; any other EXIF orientation uses the whole file unscaled. On success the
     * flag stops gradient updates and the bars become translucent.
     */
    private void setBackgroundImage(String imgDecodableString) {
        try {

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float screenRatio = (metrics.density * metrics.heightPixels) / (metrics.density * metrics.widthPixels);

            Bitmap bitmap = BitmapFactory.decodeFile(imgDecodableString);

            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();

            ExifInterface exif = new ExifInterface(imgDecodableString);
            int bgOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (bgOrientation == ExifInterface.ORIENTATION_NORMAL) {
                // Computes the horizontal offset that centres a region of screen proportions in
                // the picture. For example, on a 1080×1920 screen (ratio ≈1.778) a 4000×3000
                // picture gives (4000 − 1687.5)/2 ≈ 1156, and the crop keeps columns 1156..2843.
                // Any exception here is swallowed by the catch below, leaving the previous
                // background.
                int halfOffSet = (int) (bmpWidth - (float) bmpHeight / screenRatio) / 2;
                thermoLayout.setBackground(new BitmapDrawable(getResources(), Bitmap.createBitmap(bitmap, halfOffSet, 0, bmpWidth - 2 * halfOffSet, bmpHeight)));

            } else {
                thermoLayout.setBackground(Drawable.createFromPath(imgDecodableString));
            }

            isBackgroundImageSet = true;

            setActionBarTransparent();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Clears the image flag so the gradient follows temperature again, paints the current band at
     * once and removes the translucent status bar.
     */
    public void setClassicThemes() {
        isBackgroundImageSet = false;
        thermoLayout.setBackground(addGradient(temperatureCalculated));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
    }

    /**
     * Makes the status bar translucent and gives the action bar a see-through tint, so the image
     * shows behind both.
     */
    private void setActionBarTransparent() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable((0x4DDCDEDC)));

        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
    }

    /**
     * Only shows an interstitial that LoadAds already reports as loaded; it starts no load itself.
     */
    private void loadFacebookIntersitial()
    {

        if(LoadAds.getInstance(ThermometerActivity.this).isFacebookInterstitialLoaded())
        {
            LoadAds.getInstance(ThermometerActivity.this).showFacebookInterstital();
        }
    }

    /**
     * Lets other classes push stored outdoor values into the pager after setWeatherText without
     * touching the indoor texts.
     */
    public void updateWeatherText() {
        weatherTextDisplay();
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
