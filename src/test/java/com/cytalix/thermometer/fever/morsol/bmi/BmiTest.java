/*
 * Drives the BMI screens end to end under Robolectric. Each test stores a profile in
 * PrefFile_calculation, builds the screen with setup, types into fields or clicks views, and then
 * reads the texts the fragments computed. Results change on setText alone, so the screens
 * recompute from text changes. AsyncTask work runs on the calling thread, and idle advances the
 * paused main looper so that callbacks and posted layout work run before any assertion. Screens
 * that the app opens are built from the intent it actually started, taken from
 * getNextStartedActivity.
 */
package com.cytalix.thermometer.fever.morsol.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Activity.CalorieBurnedActivity;
import com.cytalix.thermometer.fever.morsol.bmi.Activity.DialogActivity;
import com.cytalix.thermometer.fever.morsol.bmi.Activity.SettingActivity;
import com.cytalix.thermometer.fever.morsol.bmi.Fragment.Body_fatFragment;
import com.cytalix.thermometer.fever.morsol.bmi.Fragment.Calories_burnedFragment;
import com.cytalix.thermometer.fever.morsol.bmi.Fragment.DietcaloriesFragment;
import com.cytalix.thermometer.fever.morsol.bmi.Fragment.Heart_raetFragment;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Activity_master;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;
import com.cytalix.thermometer.fever.morsol.feverrecord.activities.MainActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BmiTest {

    @Before
    public void runTasksInline() {
        // Only the background part runs inline; completion callbacks still go through the main
        // looper, which idle runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Man, 70 kg, 175 cm, 30 years, units kg/cm, chooser already done. */
    private static void profile() {
        // Without this, MainActivityBmi finishes at once and opens the unit chooser, as the first
        // test shows.
        PrefFile_calculation.setFirstLaunch(false);
        PrefFile_calculation.setWeight_calculation(70);
        PrefFile_calculation.setheight_calculation(175);
        PrefFile_calculation.setAge_calculation(30);
    }

    private static void idle() {
        // Advances the looper clock by 200 ms, running every task due by then, including short
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    private static MainActivityBmi tabs() {
        return open(MainActivityBmi.class, null);
    }

    /**
     * A missing id, or a view that is not a TextView, throws and fails the test at the lookup.
     */
    private static String text(Object owner, int id) {
        View v = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((View) owner).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void type(Object owner, int id, String s) {
        // A dialog searches its own content; a view that is not an EditText throws
        // ClassCastException.
        View v = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
        ((EditText) v).setText(s);
    }

    private static int bg(Activity a, int id) {
        // Only views with a plain color background can be read; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void firstVisitShowsUnitChooserAndSavingOpensTabs() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.bmi_card_view).performClick();
        MainActivityBmi first = open(MainActivityBmi.class, shadowOf(home).getNextStartedActivity());
        // The first visit leaves no tabs behind: the screen finishes and starts the chooser.
        assertTrue(first.isFinishing());
        DialogActivity chooser = open(DialogActivity.class, shadowOf(first).getNextStartedActivity());

        Dialog units = ShadowDialog.getLatestDialog();
        // Pounds is chosen and centimeters are left as they are, so the weight flag turns false
        // while the height flag stays true.
        units.findViewById(R.id.radio_weight_pound).performClick();
        units.findViewById(R.id.btnsave).performClick();
        assertFalse(PrefFile_calculation.isFirstLaunch());
        assertFalse(PrefFile_calculation.isKglb_calculation());
        assertTrue(PrefFile_calculation.iscmft_calculation());
        // Saving also stores a default activity list that contains Jogging.
        assertTrue(PrefFile_calculation.getActivityList().contains("Jogging"));

        MainActivityBmi tabs = open(MainActivityBmi.class, shadowOf(chooser).getNextStartedActivity());
        assertEquals(4, tabs.viewPager.getAdapter().getCount());
        // tabLayout is static, so it is read from the class rather than the instance.
        assertEquals(4, MainActivityBmi.tabLayout.getTabCount());
        assertEquals(" lb", text(tabs, R.id.weightTextbmi));
        tabs.viewPager.setCurrentItem(3);
        // The toolbar title follows the current page; page 3 is the heart rate tab.
        assertEquals("Heart Rate Zones", ((Toolbar) tabs.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void bmiOf70kgAnd175cmIsNormal() {
        PrefFile_calculation.setFirstLaunch(false);
        MainActivityBmi a = tabs();
        type(a, R.id.weightEditTextbmi, "70");
        type(a, R.id.heightEditTextbmi, "175");
        // 70 / 1.75² = 70 / 3.0625 = 22.86, shown as 22.9.
        assertEquals("22.9", text(a, R.id.txtbmi_cal));
        // Matches BMI 18.5 to 24.9 at this height: 18.5 × 3.0625 = 56.66 and 24.9 × 3.0625 =
        // 76.26.
        assertEquals("56.7 - 76.3 kg", text(a, R.id.result_healthyWeight_textView));
        // 70 kg is inside the range, so nothing is over.
        assertEquals("0 kg", text(a, R.id.result_overWeight_textView));
        int gray = a.getColor(R.color.gray);
        // The band that holds the result is painted gray; the others keep another color.
        assertEquals(gray, bg(a, R.id.relnormal));
        assertNotEquals(gray, bg(a, R.id.relunderweight));
        assertNotEquals(gray, bg(a, R.id.reloverweight));
    }

    @Test
    public void decimalWeightReopensUnderACommaLocale() {
        profile();
        PrefFile_calculation.setWeight_calculation(70.5f);
        Locale before = Locale.getDefault();
        // Locale.GERMANY writes 70,5, but the field must still show the dot form.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivityBmi a = tabs();
            assertEquals("70.5", text(a, R.id.weightEditTextbmi));
            // 70.5 / 3.0625 = 23.02, rounded to one decimal and shown without the trailing zero.
            assertEquals("23", text(a, R.id.txtbmi_cal));
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void wholeFeetWithZeroInchesStayValidAfterResume() {
        profile();
        PrefFile_calculation.setcmft_calculation(false);
        ActivityController<MainActivityBmi> c = Robolectric.buildActivity(MainActivityBmi.class).setup();
        idle();
        MainActivityBmi a = c.get();
        // An inch field of 0 must count as a value, not as empty.
        type(a, R.id.heightEditTextbmi, "6");
        type(a, R.id.height_inch_EditTextbmi, "0");
        assertEquals("21.1", text(a, R.id.txtbmi_cal));
        // Both results must survive a pause and resume unchanged.
        c.pause().resume();
        idle();
        assertEquals("21.1", text(a, R.id.txtbmi_cal));
        // The diet tab's BMR also uses the 6 ft height.
        assertEquals("1692", text(a, R.id.BMR_result_textView));
    }

    @Test
    public void dietShowsBmrOfStoredProfile() {
        profile();
        MainActivityBmi a = tabs();
        // Matches 10 × 70 + 6.25 × 175 − 5 × 30 + 5 = 1648.75.
        assertEquals("1649", text(a, R.id.BMR_result_textView));
        // 1648.75 × 1.375 = 2267.03.
        assertEquals("2267", text(a, R.id.maintaineWeightResult_textView));
        a.findViewById(R.id.activ_very).performClick();
        // Very active gives 1648.75 × 1.725 = 2844.09, and the choice is stored as goal 4.
        assertEquals("2844", text(a, R.id.maintaineWeightResult_textView));
        assertEquals(4, PrefFile_calculation.getActivityGoal_calculation());
    }

    @Test
    public void bodyFatOfAdultManFromBmi() {
        profile();
        MainActivityBmi a = tabs();
        // Checked means the estimate is taken from BMI and age.
        assertTrue(((android.widget.CompoundButton) a.findViewById(R.id.switchusingbmi)).isChecked());
        // Matches 1.2 × 22.86 + 0.23 × 30 − 10.8 − 5.4 = 18.13.
        assertEquals("18.1%", text(a, R.id.result_fatPercent_textView));
        assertEquals(a.getColor(R.color.cardback), bg(a, R.id.cardnormal));
    }

    @Test
    public void bodyFatOfManFromNeckAndWaist() {
        profile();
        MainActivityBmi a = tabs();
        int tint = a.getColor(R.color.cardback);
        // Clicking turns the switch off and shows the neck and waist fields.
        a.findViewById(R.id.switchusingbmi).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearneck_waist).getVisibility());
        type(a, R.id.neckEditText, "38");
        type(a, R.id.waistEditText, "90");
        // Matches 495 / (1.0324 − 0.19077 × log10(90 − 38) + 0.15456 × log10(175)) − 450 = 495 /
        // 1.0517 − 450 = 20.66.
        assertEquals("20.7%", text(a, R.id.result_fatPercent_textView));
        // The tint moves from the normal card to the high card.
        assertEquals(tint, bg(a, R.id.cardhigh));
        assertNotEquals(tint, bg(a, R.id.cardnormal));
    }

    @Test
    public void aLoneDecimalPointReadsAsNoValue() {
        profile();
        MainActivityBmi a = tabs();
        // A bare "." is not a number for Float.parseFloat, so each tab has to show its empty
        // result instead of failing.
        type(a, R.id.weightEditTextbmi, ".");
        assertEquals("-", text(a, R.id.result_healthyWeight_textView));
        type(a, R.id.weightEditTextdiet, ".");
        assertEquals("-", text(a, R.id.BMR_result_textView));
        type(a, R.id.weightEditTextbfp, ".");
        assertEquals("0.0%", text(a, R.id.result_fatPercent_textView));
        // Restores a valid weight so that only the neck field is invalid in the last check.
        type(a, R.id.weightEditTextbfp, "70");
        a.findViewById(R.id.switchusingbmi).performClick();
        type(a, R.id.waistEditText, "90");
        type(a, R.id.neckEditText, ".");
        assertEquals("0.0%", text(a, R.id.result_fatPercent_textView));
    }

    @Test
    public void heartRateZonesForAge30() {
        PrefFile_calculation.setFirstLaunch(false);
        MainActivityBmi a = tabs();
        // Only first launch is cleared here, so the results depend on the typed age and the gender
        // shown first.
        type(a, R.id.ageEditText, "30");
        assertEquals("187.5", text(a, R.id.result_maxBpm_tv));
        // Each bound is the maximum times the percentage, rounded: 0.5 × 187.5 = 93.75 → 94 and
        // 0.6 × 187.5 = 112.5 → 113.
        assertEquals("94 - 113", text(a, R.id.heart_zone_5060_result_tv));
        // 0.9 × 187.5 = 168.75 → 169, and 187.5 rounds to 188.
        assertEquals("169 - 188", text(a, R.id.heart_zone_90100_result_tv));
        a.findViewById(R.id.gender_btn_woman).performClick();
        // The maximum follows the gender button without retyping the age.
        assertEquals("184.7", text(a, R.id.result_maxBpm_tv));
    }

    @Test
    public void pagesShownFirstByThePagerRefreshOnceTheirViewsExist() {
        profile();
        PrefFile_calculation.setActivityList(new Gson().toJson(Collections.singletonList(new Activity_master("Jogging", 30, 0L, 7.0))));
        // Each fragment is the only page of a fresh adapter, so the pager makes it visible before
        // its views exist; it must still fill in its result once they do.
        Fragment[] pages = {new DietcaloriesFragment(), new Body_fatFragment(), new Heart_raetFragment(), new Calories_burnedFragment()};
        int[] ids = {R.id.BMR_result_textView, R.id.result_fatPercent_textView, R.id.result_maxBpm_tv, R.id.totalcal};
        // 240 comes from the single stored Jogging entry, the same total the calorie screen shows
        // later.
        String[] shown = {"1649", "18.1%", "187.5", "240"};
        for (int i = 0; i < pages.length; i++) {
            MainActivityBmi a = Robolectric.buildActivity(MainActivityBmi.class).setup().get();
            TabPagerAdapter first = new TabPagerAdapter(a.getSupportFragmentManager());
            first.addFragment(pages[i], "");
            a.viewPager.setAdapter(first);
            idle();
            assertEquals(shown[i], text(pages[i].getView(), ids[i]));
        }
    }

    private static View row(RecyclerView rv, int position) {
        idle();
        // A position that is not laid out yet gives a null holder and throws here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addUpdateDeleteActivityChangeListAndTotal() {
        profile();
        PrefFile_calculation.setActivityList(new Gson().toJson(Collections.singletonList(new Activity_master("Jogging", 30, 0L, 7.0))));
        MainActivityBmi a = tabs();
        shadowOf(a).clickMenuItem(R.id.caories_bmi);
        CalorieBurnedActivity c = open(CalorieBurnedActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView rv = c.findViewById(R.id.recyclerView);
        assertEquals("240", text(c, R.id.totalcal));

        c.findViewById(R.id.Fab).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btnsaveactivity).performClick();
        // Saving without minutes only shows this toast and adds nothing.
        assertEquals("Please enter Minutes", ShadowToast.getTextOfLatestToast());
        ((Spinner) add.findViewById(R.id.spinnerActivityType)).setSelection(15);
        // Spinner position 15 is selected, which the new row shows as Running, and 60 minutes is
        // entered.
        type(add, R.id.et_duration, "60");
        add.findViewById(R.id.btnsaveactivity).performClick();
        // The total is the sum of the rows: 240 + 756 = 996.
        assertEquals("996", text(c, R.id.totalcal));
        assertEquals("Running", text(row(rv, 1), R.id.activityName_tv));
        assertEquals("756", text(row(rv, 1), R.id.activityCalories_tv));

        row(rv, 0).findViewById(R.id.btnupdate).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        type(update, R.id.et_duration, "60");
        update.findViewById(R.id.btnsaveactivity).performClick();
        // Jogging at 60 minutes now gives 481, and 481 + 756 = 1237.
        assertEquals("1237", text(c, R.id.totalcal));
        assertEquals("60 min.", text(row(rv, 0), R.id.activityTime_tv));

        row(rv, 1).findViewById(R.id.btndelete).performClick();
        // Deletion happens only after the confirmation's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("481", text(c, R.id.totalcal));
        assertEquals(1, rv.getAdapter().getItemCount());
        // The deletion also reaches the stored list, not just the screen.
        assertFalse(PrefFile_calculation.getActivityList().contains("Running"));
    }

    @Test
    public void settingKgToLbConvertsStoredWeight() {
        profile();
        MainActivityBmi a = tabs();
        shadowOf(a).clickMenuItem(R.id.setting_bmi);
        SettingActivity s = open(SettingActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("Kilograms, Centimeters", text(s, R.id.result_unit));
        s.findViewById(R.id.linearunit).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        units.findViewById(R.id.radio_weight_pound).performClick();
        units.findViewById(R.id.radio_height_ft_in).performClick();
        units.findViewById(R.id.btnsave).performClick();
        // 70 × 2.20462 = 154.32 lb.
        assertEquals(154.32f, PrefFile_calculation.getWeight_calculation(), 0.01f);
        // 175 / 2.54 = 68.9 inches, that is 5 ft and 8.9 in, stored as 5 and 9.
        assertEquals(5, PrefFile_calculation.getheight_calculation());
        assertEquals(9, PrefFile_calculation.getheight_inch_calculation());
        assertEquals("Pounds, Feet & Inches", text(s, R.id.result_unit));
    }

    @Test
    public void cancelledUnitChoiceIsNotSavedLater() {
        profile();
        SettingActivity s = open(SettingActivity.class, null);
        s.findViewById(R.id.linearunit).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        units.findViewById(R.id.radio_weight_pound).performClick();
        // Cancel has to drop the pending pound choice.
        units.findViewById(R.id.buttoncancel).performClick();
        s.findViewById(R.id.linearunit).performClick();
        // Saving with no new clicks must keep the stored kg and cm.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsave).performClick();
        assertEquals(70f, PrefFile_calculation.getWeight_calculation(), 0.01f);
        assertEquals("Kilograms, Centimeters", text(s, R.id.result_unit));
    }
}
