/*
 * Tests creating a time schedule from an open schedule view. create opens the edit action sheet
 * and picks its second item. Choosing weekdays and weekend then builds a pager from the cloud's
 * template: tab 0 groups the days, tab 1 lists them one by one. Editing the grouped weekday Wake
 * and pressing Done must send one PUT, with the change on Monday to Friday only. With an empty
 * template list, the every-schedule choice shows a no-template toast and stays on the create
 * screen. The tall screen qualifier gives long lists room to lay out their rows.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.schedule11.CreateScheduleTriageFragment;
import app.schedule11.CreateTimeScheduleFragment;
import app.schedule6.ViewScheduleFragment;
import app.schedule9.ScheduleEditFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 29, create and copy: a new time schedule from the schedule's edit sheet, weekdays and weekend from the cloud's
 * template; a weekday period edited once goes to every weekday; Done sends the schedule the two tabs show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CreateScheduleTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Opens the schedule view, taps the edit menu's action view to show the sheet, then picks
     * position 1, the second item; the activity is returned as a BaseActivity for
     * getCurrentDetailFragment.
     */
    static BaseActivity create() throws Exception {
        ViewScheduleFragment view = TimeScheduleTest.openSchedule();
        view.editMenuItem.getActionView().performClick();
        SignedIn.settle();
        view.actionSheetList.performItemClick(null, 1, 1);
        SignedIn.settle();
        return (BaseActivity) view.getActivity();
    }

    /**
     * The pager's fragments carry the tag "android:switcher:<pager id>:<position>", so index 0 is
     * the grouped tab and 1 the per-day tab.
     */
    static List<String> tab(CreateScheduleTriageFragment triage, int index) {
        return SignedIn.layOut(triage.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView());
    }

    /**
     * Reads days[day].periods[period]; day 0 is Monday, so 0 to 4 are weekdays and 5 and 6 the
     * weekend.
     */
    static JsonObject period(JsonArray days, int day, int period) {
        return days.get(day).getAsJsonObject().getAsJsonArray("periods").get(period).getAsJsonObject();
    }

    @Test
    public void weekdaysAndWeekend() throws Exception {
        BaseActivity schedule = create();
        schedule.getCurrentDetailFragment().getView().findViewById(R.id.schedule_time_weekend_and_weekdays_button).performClick();
        SignedIn.settle();
        CreateScheduleTriageFragment triage = (CreateScheduleTriageFragment) schedule.getCurrentDetailFragment();
        // The template gives weekdays 06:00 AM to 10:00 PM and the weekend 08:00 AM to 11:00 PM.
        assertTrue(tab(triage, 0).containsAll(List.of("Monday - Friday", "06:00 AM", "10:00 PM", "Saturday - Sunday", "08:00 AM", "11:00 PM")));
        assertEquals(List.of("Monday", "Wake", "06:00 AM"), tab(triage, 1).subList(0, 3));

        // The weekdays' Wake, from the grouped tab: 70 up to 71.
        Fragment grouped = triage.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        ((RecyclerView) grouped.getView().findViewById(R.id.timesSchedule)).getChildAt(1).performClick();
        SignedIn.settle();
        ScheduleEditFragment edit = (ScheduleEditFragment) schedule.getCurrentDetailFragment();
        // The period editor shows the period's times and its cool and heat set points, 78 and 70.
        assertTrue(SignedIn.texts(edit.getView()).containsAll(List.of("06:00 AM", "08:00 AM", "78", "70")));
        edit.temperatureChooser.heatingChooser.upButton.performClick();
        edit.getView().findViewById(R.id.horizontal_button_next).performClick();
        SignedIn.settle();
        // Checks the same instance comes back, so the grouped fragment looked up above is still
        // the one on screen when Done is pressed.
        assertTrue(schedule.getCurrentDetailFragment() == triage);

        // Requests made before this point are ignored by writes(before), leaving only what Done
        // sends.
        int before = SignedIn.cloud.requests.size();
        grouped.getView().findViewById(R.id.btn_done).performClick();
        SignedIn.settle();
        List<String> sent = ThermostatScreen.writes(before);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("PUT /api/v3/locations/2001/ThermostatSchedule {\"scheduleType\":\"Timed\""));
        // Cuts from the first brace to drop the method and path, leaving the JSON body.
        JsonArray days = JsonParser.parseString(sent.get(0).substring(sent.get(0).indexOf('{'))).getAsJsonObject()
                .getAsJsonObject("timedSchedule").getAsJsonArray("days");
        assertEquals(7, days.size());
        for (int day = 0; day < 5; day++) {
            // Each weekday's Wake must have heat 71.0 from the edit and cool 78.0 unchanged.
            assertEquals(JsonParser.parseString("{\"isCancelled\":false,\"periodType\":\"Wake\",\"startTime\":\"06:00:00\","
                    + "\"heatSetPoint\":71.0,\"coolSetPoint\":78.0}"), period(days, day, 0));
            // Period 3 still starting at 22:00 shows the other periods survived the edit.
            assertEquals("22:00:00", period(days, day, 3).get("startTime").getAsString());
        }
        for (int day = 5; day < 7; day++) {
            assertEquals("08:00:00", period(days, day, 0).get("startTime").getAsString());
            // Weekend days keep 08:00 and heat 70.0, so the weekday edit did not reach them.
            assertEquals(70.0, period(days, day, 0).get("heatSetPoint").getAsDouble(), 0);
        }
        assertEquals(schedule.getString(R.string.fragment_create_timed_schedule_toast_message), ShadowToast.getTextOfLatestToast());
        assertTrue(schedule.isFinishing());
    }

    @Test
    public void noTemplateStays() throws Exception {
        // remove returns the templates so the finally block can put them back, even when an
        // assertion fails, for the class's other tests.
        JsonElement templates = SignedIn.cloud.data.remove("scheduleTemplates");
        SignedIn.cloud.data.add("scheduleTemplates", new JsonArray());
        try {
            BaseActivity schedule = create();
            schedule.getCurrentDetailFragment().getView().findViewById(R.id.schedule_time_everySchedule_button).performClick();
            SignedIn.settle();
            assertEquals(schedule.getString(R.string.schedule_no_template), ShadowToast.getTextOfLatestToast());
            // The screen must stay on the create step instead of moving on without a template.
            assertTrue(schedule.getCurrentDetailFragment() instanceof CreateTimeScheduleFragment);
        } finally {
            SignedIn.cloud.data.add("scheduleTemplates", templates);
        }
    }
}
