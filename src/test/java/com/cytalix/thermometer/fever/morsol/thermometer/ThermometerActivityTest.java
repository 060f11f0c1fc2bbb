/*
 * Exercises the thermometer screen. Readings are injected as battery-changed broadcasts and shown
 * values are read off the view pager's pages, which are tagged by position. The settings,
 * calibration, info and customize dialogs are opened through the options menu. Outdoor weather
 * comes from a local WeatherStubServer whose address is put into the static
 * Weather.serviceAddress; tearDown clears that address and stops the server so no later test
 * reaches them. Unit, calibration and the first-start flag live in the thermometer's own
 * preferences, and the background picture path lives in thermometer_customize.
 */
package com.cytalix.thermometer.fever.morsol.thermometer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.MainActivity;
import com.kinda.alert.KAlertDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import weatherstub.WeatherStubServer;

// en-GB: °C and km/h by locale, a dot as decimal separator.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class ThermometerActivityTest {
    /**
     * Gives each test a fresh folder that is deleted afterwards; it holds the background picture.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only by the weather tests and null in all others, hence the null check in tearDown.
     */
    private WeatherStubServer stub;

    @After
    public void tearDown() {
        // The address is static, so without this reset it would carry over into the next test.
        Weather.serviceAddress = null;
        if (stub != null)
            stub.stop();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static SharedPreferences thermoPrefs() {
        // The preference file that holds UNIT_TYPE, CALIBRATION_VALUE and SHOW_FIRST_TIME_POPUP.
        return prefs("com.thermometer.room.temperature.humidity");
    }

    /** A later start: the first-start info dialog was seen already. */
    private static ThermometerActivity start() {
        // apply() updates the in-memory preferences at once, so the activity already reads the
        // flag as false while it is being created.
        thermoPrefs().edit().putBoolean("SHOW_FIRST_TIME_POPUP", false).apply();
        return Robolectric.buildActivity(ThermometerActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 360 means 36.0°C. The voltage stays
     * fixed in every test.
     */
    private static void battery(Activity a, int tenthsCelsius) {
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4187));
        idle();
    }

    /**
     * Page 0 shows the battery estimate, 1 the outside temperature, 2 humidity and 3 wind. Idling
     * first lets the pager lay out and bind the pages.
     */
    private static String page(Activity a, int position, int textId) {
        idle();
        View page = a.findViewById(R.id.pager).findViewWithTag(position);
        return ((TextView) page.findViewById(textId)).getText().toString();
    }

    private static int[] gradient(Activity a) {
        // The background's gradient colours, start colour first.
        return ((GradientDrawable) a.findViewById(R.id.thermo_layout).getBackground()).getColors();
    }

    private static AlertDialog menuDialog(Activity a, int itemId) {
        // Runs the screen's menu handling for that item; the newest dialog is then the one the
        // item opened.
        shadowOf(a).clickMenuItem(itemId);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void cardOpensThermometerWithBatteryEstimate() {
        // Started from the intent of home's thermometer card, just as a user would reach it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.thermometer_careview));
        Intent next = shadowOf(home).getNextStartedActivity();
        ThermometerActivity a = Robolectric.buildActivity(ThermometerActivity.class, next).setup().get();

        battery(a, 360);

        // 36.0 - sqrt(72) + 3.4
        assertEquals("30.9°C", page(a, 0, R.id.page_value));
        // The detail line shows the battery temperature itself, not the estimate.
        assertEquals("Battery: 36.0°C", page(a, 0, R.id.page_detail));
        // The colour band used for an estimate of about 30.9°C.
        assertArrayEquals(new int[]{Color.parseColor("#292F47"), Color.parseColor("#fc4a1a")}, gradient(a));
    }

    @Test
    public void batteryBelowZeroMovesEstimateUpAndPicksColdestBand() {
        ThermometerActivity a = start();
        battery(a, -100);

        // -10.0 + sqrt(20) + 3.4
        assertEquals("-2.1°C", page(a, 0, R.id.page_value));
        // At -2.1°C the gradient switches to the coldest band.
        assertArrayEquals(new int[]{Color.parseColor("#14182a"), Color.parseColor("#B06AB3")}, gradient(a));
    }

    @Test
    public void settingsSwitchToFahrenheitIsStored() {
        ThermometerActivity a = start();
        battery(a, 360);

        AlertDialog d = menuDialog(a, R.id.settings);
        ((RadioGroup) d.findViewById(R.id.rdGroup)).check(R.id.rdbF);
        // The positive button applies the chosen unit and stores it.
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));

        // 30.915°C × 1.8 + 32 = 87.647, which is shown with one decimal as 87.6°F.
        assertEquals("87.6°F", page(a, 0, R.id.page_value));
        assertEquals("F", thermoPrefs().getString("UNIT_TYPE", null));
        // A new screen reads F from preferences, so the unit survives a restart.
        ThermometerActivity again = start();
        battery(again, 360);
        assertEquals("87.6°F", page(again, 0, R.id.page_value));
    }

    @Test
    public void calibrateSetsShownValueAndResetRestoresDefault() {
        ThermometerActivity a = start();
        battery(a, 360);

        AlertDialog d = menuDialog(a, R.id.calibrate);
        NumberPicker degrees = (NumberPicker) d.findViewById(R.id.picker1);
        // picker1 holds the whole degrees plus 50, so it starts at 80 for the 30 of 30.9°C.
        assertEquals(30 + 50, degrees.getValue());
        // 78 sets 28 degrees, and picker2, the tenths, is set to 0.
        degrees.setValue(28 + 50);
        ((NumberPicker) d.findViewById(R.id.picker2)).setValue(0);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));

        // After calibration the page shows exactly the set value instead of the estimate.
        assertEquals("28.0°C", page(a, 0, R.id.page_value));
        assertTrue(thermoPrefs().contains("CALIBRATION_VALUE"));

        // The neutral button removes the calibration, and the estimate of 30.9°C is shown again.
        click(menuDialog(a, R.id.calibrate).getButton(DialogInterface.BUTTON_NEUTRAL));

        assertEquals("30.9°C", page(a, 0, R.id.page_value));
        assertFalse(thermoPrefs().contains("CALIBRATION_VALUE"));
    }

    @Test
    public void infoDialogOnFirstStartThenLocationPermissionAndFromMenu() {
        // The first-start flag is not set, so this start counts as the first.
        ThermometerActivity a = Robolectric.buildActivity(ThermometerActivity.class).setup().get();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info instanceof KAlertDialog && info.isShowing());
        // No location permission has been asked yet while the info dialog is up.
        assertNull(shadowOf(a).getLastRequestedPermission());

        // Dismissing the info dialog is what triggers the location request, with request code
        // 1000.
        click(info.getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(info.isShowing());
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);

        // A second start shows no new dialog, as the latest one is still the first, but it asks
        // for location at once.
        ThermometerActivity b = Robolectric.buildActivity(ThermometerActivity.class).setup().get();
        assertSame(info, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1000, shadowOf(b).getLastRequestedPermission().requestCode);
        // The info menu item opens the same kind of dialog again.
        assertTrue(menuDialog(b, R.id.info) instanceof KAlertDialog);
    }

    @Test
    public void weatherOfNearestPlaceReachesOutdoorPages() throws Exception {
        // Port 0 lets the server pick a free port; the places file is read relative to the working
        // directory.
        stub = new WeatherStubServer(0, Paths.get("stubs/weatherstub/places.csv"));
        stub.start();
        Weather.serviceAddress = "http://127.0.0.1:" + stub.port() + "/";
        Context app = RuntimeEnvironment.getApplication();
        // With coarse location granted, the screen can read the last known network location set
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A point near Oslo; the server is expected to answer with the data of the nearest place
        // in places.csv.
        Location oslo = new Location(LocationManager.NETWORK_PROVIDER);
        oslo.setLatitude(59.9);
        oslo.setLongitude(10.7);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, oslo);

        ThermometerActivity a = start();
        battery(a, 360);
        // The weather request runs off the main thread, so the loop idles the main looper every 20
        // ms for up to 10 s until the outside data arrives.
        for (long end = System.currentTimeMillis() + 10000; a.weatherInfoModel.getOutside() == null && System.currentTimeMillis() < end; Thread.sleep(20))
            idle();

        // Each icon moves the pager to its page: outside is page 1, humidity page 2 and wind page
        // 3.
        click(a.findViewById(R.id.iv_otside));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("5.0°C", page(a, 1, R.id.page_value));
        assertEquals("Feels like 2.0", page(a, 1, R.id.page_detail));
        click(a.findViewById(R.id.iv_humidty));
        assertEquals("81.0 %", page(a, 2, R.id.page_value));
        click(a.findViewById(R.id.iv_wind));
        // Under en-GB the wind speed is shown in km/h.
        assertEquals("14.4 km/h", page(a, 3, R.id.page_value));
    }

    @Test
    public void failedWeatherRequestChangesNothingAndIconsToast() throws Exception {
        stub = new WeatherStubServer(0, Paths.get("stubs/weatherstub/places.csv"));
        stub.start();
        Weather.serviceAddress = "http://127.0.0.1:" + stub.port() + "/";
        ThermometerActivity a = start();

        // Latitude 91 is out of range, so the request fails and get() yields null.
        Weather badCoordinate = new Weather(a);
        badCoordinate.execute("91.0", "10.7");
        assertNull(badCoordinate.get(10, TimeUnit.SECONDS));
        idle();

        // With no outside data, the icon only shows a toast and the pager stays on page 0.
        click(a.findViewById(R.id.iv_otside));
        assertEquals("Please turn on GPS to get weather data", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // The outside page keeps its empty placeholder after the failed request.
        assertEquals("--", page(a, 1, R.id.page_value));
        // With no active network, the same kind of click reports the missing connection instead of
        // asking for GPS.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(a.findViewById(R.id.iv_wind));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureAsksStorageThenGalleryAndClassicForgetsPath() {
        // A stored path to a picture that does not exist.
        prefs("thermometer_customize").edit().putString("IMAGE_PATH", "/sdcard/gone.jpg").apply();
        ThermometerActivity a = start();

        AlertDialog chooser = menuDialog(a, R.id.customize);
        click(chooser.findViewById(R.id.btn_picture));
        // The picture button first asks for storage access with request code 2000.
        assertEquals(2000, shadowOf(a).getLastRequestedPermission().requestCode);
        // Once READ_MEDIA_IMAGES is granted, the screen opens the gallery picker and closes the
        // chooser.
        a.onRequestPermissionsResult(2000, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(chooser.isShowing());

        // Classic forgets the stored path and brings back the gradient background.
        click(menuDialog(a, R.id.customize).findViewById(R.id.btn_classic));

        assertFalse(prefs("thermometer_customize").contains("IMAGE_PATH"));
        assertTrue(a.findViewById(R.id.thermo_layout).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void storedPictureIsRestoredOnNextStart() throws Exception {
        File picture = tmp.newFile("bg.jpg");
        // A real 40×80 JPEG, so that decoding the stored path succeeds.
        ImageIO.write(new BufferedImage(40, 80, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        prefs("thermometer_customize").edit().putString("IMAGE_PATH", picture.getPath()).apply();

        ThermometerActivity a = start();
        battery(a, 360);

        // A stored picture that can be read becomes the background as a bitmap instead of the
        // gradient.
        assertTrue(a.findViewById(R.id.thermo_layout).getBackground() instanceof BitmapDrawable);
    }
}
