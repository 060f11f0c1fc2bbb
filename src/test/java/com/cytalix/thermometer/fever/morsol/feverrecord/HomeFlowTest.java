/*
 * Drives the home screen, the exit screen, the body temperature start screen and its hub, and
 * checks which activity each click starts. Each test builds a fresh activity through start, which
 * runs the whole lifecycle and then drains the main looper so that posted work has run.
 * clickAndGetNext does the same after a click and reads the intent the activity tried to start.
 * The permission tests either grant storage and calendar to the application first, or send the
 * request through TedPermissionActivity and feed it answers; in the second case a single denial
 * keeps the start screen where it is.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;


import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Activity.DisclosurActivity1;
import com.cytalix.thermometer.fever.morsol.bmi.MainActivityBmi;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.AnalyzeActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.BodyTemperatureActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.ExitActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.HomeActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.MainActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.MyDiaryActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.StartActivity;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.StatisticsActivity;
import com.cytalix.thermometer.fever.morsol.thermometer.ThermometerActivity;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home screen, exit screen and the body temperature hub, started as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * The three permissions the start screen asks for. answer gives its results in this order, and
     * grantStorageAndCalendar grants exactly this set.
     */
    private static final String[] STORAGE_AND_CALENDAR = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR};

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * can be clicked.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // Runs anything the activity posted to the main thread with a Handler while starting,
        // before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the next intent started after the click, or null if there is none. Each call removes
     * that intent from the shadow's queue, so later calls on the same activity see only later
     * starts.
     */
    private static Intent clickAndGetNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void grantStorageAndCalendar() {
        // Granted on the application, so a permission check from any activity built afterwards
        // sees these as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE_AND_CALENDAR);
    }

    @Test
    public void launcherOpensHomeWithFourCards() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher entry from the manifest, which proves that MainActivity is the
        // screen the launcher opens.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity home = start(MainActivity.class);
        for (int id : new int[]{R.id.body_temperture_cardview, R.id.bmi_card_view, R.id.thermometer_careview, R.id.privacy_cardview}) {
            // isShown is true only if the card and all its parents are visible and attached, not
            // just the card itself.
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void cardsOpenTheirScreensAtOnceWithoutAnAd() {
        MainActivity home = start(MainActivity.class);
        // Each click's very next started intent is the card's screen, so nothing else, such as an
        // ad screen, is started in between.
        assertEquals(StartActivity.class.getName(), clickAndGetNext(home, R.id.body_temperture_cardview).getComponent().getClassName());
        assertEquals(MainActivityBmi.class.getName(), clickAndGetNext(home, R.id.bmi_card_view).getComponent().getClassName());
        assertEquals(ThermometerActivity.class.getName(), clickAndGetNext(home, R.id.thermometer_careview).getComponent().getClassName());

        // The privacy card opens no in-app screen: it sends a view intent for the privacy address.
        Intent privacy = clickAndGetNext(home, R.id.privacy_cardview);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(DisclosurActivity1.strPrivacyUri, privacy.getDataString());
    }

    @Test
    public void backShowsExitScreenWhoseAnswersLeaveOrReturn() {
        MainActivity home = start(MainActivity.class);
        // Back finishes the home screen and hands over to the exit screen, instead of just closing
        // the app.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Built on its own, not from home's intent, so its two buttons can be tested directly.
        ExitActivity exit = start(ExitActivity.class);
        // No goes back by starting the home screen again; Yes only finishes the exit screen.
        assertEquals(MainActivity.class.getName(), clickAndGetNext(exit, R.id.app_exit_btn_no).getComponent().getClassName());
        exit.findViewById(R.id.app_exit_btn_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void grantedPermissionsOpenTemperatureHubAndDiary() {
        // Granted before the start screen is built, so both clicks lead straight to their screens
        // without a permission request.
        grantStorageAndCalendar();
        StartActivity start = start(StartActivity.class);
        assertEquals(HomeActivity.class.getName(), clickAndGetNext(start, R.id.start_rel_measure).getComponent().getClassName());
        assertEquals(MyDiaryActivity.class.getName(), clickAndGetNext(start, R.id.start_rel_diary).getComponent().getClassName());
    }

    /**
     * Builds the permission screen from the intent the start screen sent and checks that all three
     * permissions were requested. It then gives the results as if the user had answered the system
     * dialog.
     */
    private static void answer(Intent ask, int... grantResults) {
        TedPermissionActivity request = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        assertEquals(3, shadowOf(request).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(request).getNextStartedActivity();
        // The results line up with STORAGE_AND_CALENDAR by index. The request screen finishes
        // itself whatever the answer.
        request.onRequestPermissionsResult(10, STORAGE_AND_CALENDAR, grantResults);
        assertTrue(request.isFinishing());
    }

    @Test
    public void permissionsAreAskedAndTheAnswerDecides() {
        StartActivity start = start(StartActivity.class);
        Intent ask = clickAndGetNext(start, R.id.start_rel_measure);
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Only write calendar is denied, and that one denial is enough for the start screen to
        // open nothing.
        answer(ask, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(start).getNextStartedActivity());

        // The diary click also goes through the permission screen, because nothing was granted to
        // the application in this test.
        answer(clickAndGetNext(start, R.id.start_rel_diary), PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(MyDiaryActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hubCardsResetSimulatorAndOpenTheirScreens() {
        HomeActivity hub = start(HomeActivity.class);
        SharedPreferences preferences = hub.getSharedPreferences(hub.getPackageName(), Context.MODE_PRIVATE);
        // A value other than the default, so that the reset done by the simulator card can be
        // seen.
        preferences.edit().putFloat("celsius_temp", 39.5f).apply();

        assertEquals(BodyTemperatureActivity.class.getName(), clickAndGetNext(hub, R.id.home_rel_simulator).getComponent().getClassName());
        // The simulator card writes the resting defaults before it opens its screen: 37.0°C, its
        // Fahrenheit value 37 × 1.8 + 32 = 98.6, and a pulse of 72.
        assertEquals(37.0f, preferences.getFloat("celsius_temp", 0), 0);
        assertEquals(98.6f, preferences.getFloat("fahrenheit_temp", 0), 0);
        assertEquals(72f, preferences.getFloat("pulse_rate", 0), 0);
        assertEquals(StatisticsActivity.class.getName(), clickAndGetNext(hub, R.id.home_rel_statistics).getComponent().getClassName());
        assertEquals(AnalyzeActivity.class.getName(), clickAndGetNext(hub, R.id.home_rel_analyze).getComponent().getClassName());
    }
}
