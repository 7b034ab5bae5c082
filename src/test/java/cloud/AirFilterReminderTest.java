/*
 * Robolectric tests of the air filter reminder screen, reached from the dashboard's settings
 * button and the settings row whose texts contain Air filter. The screen loads the reminder for
 * location 2001 with one GET; the tests change the period spinner and the last-replaced date. On
 * leaving they expect one POST whose stored record in cloud.data's airFilterReminders holds the
 * period in seconds and the start and due times in epoch seconds. Dates on screen are compared
 * through AirFilterReminderFragment.Companion.formatDate and stored times by day; the second test
 * edits the shared seeded reminder and restores it in a finally block.
 */
package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.airfilter.AirFilterReminderFragment;
import app.settings2.RootSettingFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 35: the air filter reminder from the settings menu shows the period and when the reminder is due; a new
 * period and a reset (the filter replaced today) are sent when the user leaves; leaving unchanged sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AirFilterReminderTest {

    /**
     * The reminder endpoint for location 2001; request lines are matched by method and this path.
     */
    private static final String REMINDER = "/api/locations/2001/AirFilterReminder";

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Lays the settings list out 5000 pixels tall so its rows exist as children, taps each one
     * showing Air filter, and returns the fragment then current, cast to the reminder screen.
     */
    private static AirFilterReminderFragment open(SettingsActivity settings) throws Exception {
        RecyclerView list = settings.findViewById(R.id.fragment_settings_list);
        ComfortSteps.layout(list, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.texts(list.getChildAt(i)).contains("Air filter")) {
                assertTrue(list.getChildAt(i).performClick());
            }
        }
        SignedIn.settle();
        return (AirFilterReminderFragment) settings.getCurrentDetailFragment();
    }

    /**
     * The text of one view inside a row, found by id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newPeriodAndResetAreSentAndShown() throws Exception {
        DashBoardActivity dashboard = ComfortSteps.dashboardAtHome();
        assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        cloud.requests.clear();
        AirFilterReminderFragment reminder = open(settings);
        // Opening the screen sends exactly one GET for the reminder.
        assertEquals(List.of("GET " + REMINDER), cloud.requests);
        View screen = reminder.getView();
        Spinner every = screen.findViewById(R.id.air_filter_replacement_replace_filter_every_spinner);
        View last = screen.findViewById(R.id.setting_filter_remainder_last_replaced);
        View due = screen.findViewById(R.id.setting_filter_next_schedule_reminder_lay);
        // The seeded reminder has a 3-month period and a past last-replaced date.
        assertEquals("3 months", every.getSelectedItem());
        assertEquals("Jan 01 2025", text(last, R.id.list_item_lyric_horizontal_text_view_secondary_text));
        // Long overdue: the reminder is due today.
        Calendar today = Calendar.getInstance();
        // Last replaced plus 3 months is already past, so the due date shown is today.
        assertEquals(AirFilterReminderFragment.Companion.formatDate(today), text(due, R.id.list_item_lyric_horizontal_text_view_secondary_text));

        // Index 5 of the period spinner is 6 months, as the reopened screen shows below.
        ComfortSteps.userPicks(every, 5);
        // Tapping the last-replaced date opens a date picker; choosing today and OK marks the
        // filter replaced today, so the due date becomes today plus 6 calendar months.
        assertTrue(last.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text).performClick());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertTrue(picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
        Calendar next = (Calendar) today.clone();
        next.add(Calendar.MONTH, 6);
        assertEquals(AirFilterReminderFragment.Companion.formatDate(next), text(due, R.id.list_item_lyric_horizontal_text_view_secondary_text));

        // Leaving sends the changes once, as a single POST to the reminder path.
        cloud.requests.clear();
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals(1, cloud.requests.size());
        assertTrue(cloud.requests.get(0).startsWith("POST " + REMINDER + " "));
        JsonObject kept = cloud.data.getAsJsonArray("airFilterReminders").get(0).getAsJsonObject();
        // The period is stored in seconds with 30-day months: 6 × 30 × 86400 = 15,552,000.
        assertEquals(6 * 30 * 86400L, kept.get("recurrenceInterval").getAsLong());
        // Stored times are seconds and Calendar times milliseconds; dividing by 86400 and by
        // 86400000 turns both into whole days since the epoch, so only the day is compared.
        assertEquals(today.getTimeInMillis() / 86400000L, kept.get("startTime").getAsLong() / 86400L);
        assertEquals(next.getTimeInMillis() / 86400000L, kept.get("nextFilterReminder").getAsLong() / 86400L);
        // Leaving the reminder returns to the settings root.
        assertTrue(settings.getCurrentDetailFragment() instanceof RootSettingFragment);

        // Opened again: the cloud's new period; leaving without a change sends nothing.
        reminder = open(settings);
        assertEquals("6 months", ((Spinner) reminder.getView().findViewById(R.id.air_filter_replacement_replace_filter_every_spinner)).getSelectedItem());
        cloud.requests.clear();
        // The screen does not consume back (false), and with nothing changed no request is sent.
        assertFalse(reminder.onBackPressed());
        SignedIn.settle();
        assertEquals(List.of(), cloud.requests);
    }

    @Test
    public void aReminderNeverReplacedKeepsTodayForANewPeriod() throws Exception {
        // The cloud data is shared by the class's tests, so the seeded reminder is deep-copied
        // here and put back in finally.
        JsonArray reminders = cloud.data.getAsJsonArray("airFilterReminders");
        JsonObject seeded = reminders.get(0).getAsJsonObject().deepCopy();
        // A startTime of 0 is the never-replaced case.
        reminders.get(0).getAsJsonObject().addProperty("startTime", 0);
        try {
            DashBoardActivity dashboard = ComfortSteps.dashboardAtHome();
            assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
            SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
            View screen = open(settings).getView();
            View last = screen.findViewById(R.id.setting_filter_remainder_last_replaced);
            View due = screen.findViewById(R.id.setting_filter_next_schedule_reminder_lay);
            Calendar today = Calendar.getInstance();
            Calendar next = (Calendar) today.clone();
            next.add(Calendar.MONTH, 6);

            // Choosing 6 months alone, with no date picked, makes the screen show today as last
            // replaced and today plus 6 months as due.
            ComfortSteps.userPicks(screen.findViewById(R.id.air_filter_replacement_replace_filter_every_spinner), 5);
            SignedIn.settle();
            assertEquals(AirFilterReminderFragment.Companion.formatDate(today), text(last, R.id.list_item_lyric_horizontal_text_view_secondary_text));
            assertEquals(AirFilterReminderFragment.Companion.formatDate(next), text(due, R.id.list_item_lyric_horizontal_text_view_secondary_text));

            settings.onBackPressed();
            SignedIn.settle();
            JsonObject kept = reminders.get(0).getAsJsonObject();
            // On leaving, the stored due time falls on the day 6 months from today.
            assertEquals(next.getTimeInMillis() / 86400000L, kept.get("nextFilterReminder").getAsLong() / 86400L);
        } finally {
            reminders.set(0, seeded);
        }
    }
}
