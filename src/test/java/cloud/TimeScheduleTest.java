/*
 * Tests the thermostat's time schedule screen under Robolectric against the simulated cloud. Each
 * test opens the schedule through openSchedule, which signs in and taps the menu row fresh, then
 * reads the view pager's tabs by their fragment tags. The tests cover viewing, pausing and
 * resuming, editing a period's setpoint, picking a start time, and the log tag written on save.
 * Requests are checked through ThermostatScreen.sent and writes from a recorded count, and the
 * cloud's stored JSON is checked afterwards. One test saves a change and then puts the cloud's
 * schedule back; the others rely on the shared cloud state set up once per class.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;

import app.schedule6.ViewScheduleFragment;
import app.schedule9.ScheduleEditFragment;
import app.tasks2.ThermostatFragment;

import java.util.List;

import timepicker.TimePickerDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 29: the time schedule from the thermostat screen's menu: the device's schedule is fetched and shown by
 * day and period; pausing it from the edit sheet sends the pause, shows the paused overlay and blocks editing;
 * a tap on the overlay resumes it. A period edited on the single-day tab is saved: the whole schedule is sent,
 * with that period's new setpoint. (A screen tall enough to show the periods.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class TimeScheduleTest {

    /**
     * The cloud is started once for the class, so every test reads and writes the same schedule
     * data.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Signs in and opens the first card's thermostat screen, then picks the menu row whose payload
     * is "SCHEDULE". It follows the started intent to ScheduleActivity and returns the view
     * fragment it shows once the fetch settles.
     */
    static ViewScheduleFragment openSchedule() throws Exception {
        ThermostatFragment fragment = ThermostatScreen.open();
        ScheduleActivity schedule = ThermostatScreen.follow(ThermostatScreen.pick(fragment, "SCHEDULE"), ScheduleActivity.class);
        SignedIn.settle();
        return (ViewScheduleFragment) schedule.getCurrentDetailFragment();
    }

    static List<String> tab(ViewScheduleFragment view, int index) {
        // Uses the pager adapter's tag format "android:switcher:<pager id>:<position>". Tab 0
        // shows the week grouped and tab 1 single days. The tab must already have been created by
        // the pager, or findFragmentByTag returns null.
        Fragment tab = view.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_view_schedule + ":" + index);
        RecyclerView rows = tab.getView().findViewById(R.id.timesSchedule);
        return SignedIn.texts(rows);
    }

    @Test
    public void viewPauseAndEnable() throws Exception {
        // The count is taken before opening, so the schedule GET falls inside sent(before).
        int before = SignedIn.cloud.requests.size();
        ViewScheduleFragment view = openSchedule();
        assertTrue(ThermostatScreen.sent(before).contains("GET /api/v4/locations/2001/devices/stat-2001-1/Schedule"));
        // The grouped tab shows the week as one block of four periods, Wake, Away, Home and Sleep,
        // each with its start time.
        assertTrue(tab(view, 0).toString(), tab(view, 0).containsAll(List.of("Monday - Sunday", "Wake", "06:00 AM", "Away", "08:00 AM",
                "Home", "06:00 PM", "Sleep", "10:00 PM")));
        // The single-day tab lists days separately, starting with Monday and its first period.
        assertEquals(List.of("Monday", "Wake", "06:00 AM"), tab(view, 1).subList(0, 3));

        // The edit menu's action view opens the edit sheet; row 0 of that sheet is the pause
        // action.
        view.editMenuItem.getActionView().performClick();
        SignedIn.settle();
        before = SignedIn.cloud.requests.size();
        view.actionSheetList.performItemClick(null, 0, 0);
        SignedIn.settle();
        // The pause is the only non-GET request, naming the thermostat in DeviceIds.
        assertEquals(List.of("PUT /api/v2/locations/2001/Schedule/Status {\"DeviceIds\":[\"stat-2001-1\"],\"ScheduleStatus\":\"Pause\",\"deviceCount\":2001}"),
                ThermostatScreen.writes(before));
        assertEquals(View.VISIBLE, view.pauseOverlay.getVisibility());
        // The cloud stores the pause on the device record itself.
        assertEquals("Pause", ThermostatScreen.device().get("scheduleStatus").getAsString());
        // While paused, editing is blocked by disabling the options text in the edit menu's action
        // view.
        assertFalse(view.editMenuItem.getActionView().findViewById(R.id.actionbar_schedule_options_textview).isEnabled());

        before = SignedIn.cloud.requests.size();
        // Resume is checked with sent and contains, so other requests may accompany it; a toast
        // then confirms the resume.
        view.pauseOverlay.performClick();
        SignedIn.settle();
        assertTrue(ThermostatScreen.sent(before).toString(), ThermostatScreen.sent(before).contains(
                "PUT /api/v2/locations/2001/Schedule/Status {\"DeviceIds\":[\"stat-2001-1\"],\"ScheduleStatus\":\"Resume\",\"deviceCount\":2001}"));
        assertEquals(view.getString(R.string.view_timed_schedule_resume_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editAPeriod() throws Exception {
        ViewScheduleFragment view = openSchedule();
        // Monday's first period, on the single-day tab.
        Fragment tab = view.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_view_schedule + ":1");
        ((RecyclerView) tab.getView().findViewById(R.id.timesSchedule)).getChildAt(1).performClick();
        SignedIn.settle();
        // Child 1 of the single-day rows opens the edit screen as the activity's detail fragment.
        // It shows the period's start and end times and its cool 78 and heat 70.
        ScheduleEditFragment edit = (ScheduleEditFragment) ((BaseActivity) view.getActivity()).getCurrentDetailFragment();
        assertTrue(SignedIn.texts(edit.getView()).containsAll(List.of("06:00 AM", "08:00 AM", "78", "70")));
        // One tap lowers the heat setpoint from 70 to 69.
        edit.temperatureChooser.heatingChooser.downButton.performClick();
        int before = SignedIn.cloud.requests.size();
        edit.getView().findViewById(R.id.horizontal_button_next).performClick();
        SignedIn.settle();

        List<String> sent = ThermostatScreen.writes(before);
        // Saving sends a single write, the whole schedule in one PUT, rather than one request per
        // period.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("PUT /api/v3/locations/2001/ThermostatSchedule {"));
        // The JSON body is everything after the first '{' of the logged request line.
        JsonObject body = JsonParser.parseString(sent.get(0).substring(sent.get(0).indexOf('{'))).getAsJsonObject();
        JsonObject monday = body.getAsJsonObject("timedSchedule").getAsJsonArray("days").get(0).getAsJsonObject();
        assertEquals("Monday", monday.get("day").getAsString());
        // Only the heat setpoint changed, to 69.0. The period's type, start time and cool 78 stay
        // as shown.
        assertEquals(JsonParser.parseString("{\"isCancelled\":false,\"periodType\":\"Wake\",\"startTime\":\"06:00:00\","
                + "\"heatSetPoint\":69.0,\"coolSetPoint\":78.0}"), monday.getAsJsonArray("periods").get(0));
        // The schedule sent is the one shown: the other days keep their 70.
        assertEquals(70.0, body.getAsJsonObject("timedSchedule").getAsJsonArray("days").get(1).getAsJsonObject()
                .getAsJsonArray("periods").get(0).getAsJsonObject().get("heatSetPoint").getAsDouble(), 0);
        // The cloud stored exactly the schedule sent, and the save returns the activity to the
        // view screen.
        assertEquals(body.get("timedSchedule"), SignedIn.cloud.data.getAsJsonArray("schedules").get(0).getAsJsonObject().get("timedSchedule"));
        assertTrue(((BaseActivity) view.getActivity()).getCurrentDetailFragment() instanceof ViewScheduleFragment);
    }

    /** A period's start time is tapped: the time picker opens (in the thermostat's zone) and the time picked shows. */
    @Test
    public void pickAPeriodsStartTime() throws Exception {
        ViewScheduleFragment view = openSchedule();
        Fragment tab = view.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_view_schedule + ":1");
        ((RecyclerView) tab.getView().findViewById(R.id.timesSchedule)).getChildAt(1).performClick();
        SignedIn.settle();
        ScheduleEditFragment edit = (ScheduleEditFragment) ((BaseActivity) view.getActivity()).getCurrentDetailFragment();
        // performClick returns true only when a click listener ran, so this also proves the
        // chooser is wired.
        assertTrue(edit.startTimeChooser.performClick());
        SignedIn.settle();
        // The picker is found by its "TIME_PICKER" tag, and onTimeSet is called as the dialog
        // would call it. Hour 6 and minute 30 must show as "06:30 AM".
        TimePickerDialogFragment picker = (TimePickerDialogFragment) view.getActivity().getSupportFragmentManager().findFragmentByTag("TIME_PICKER");
        picker.onTimeSet(picker, 6, 30, 0);
        assertEquals("06:30 AM", edit.startTimeChooser.getText().toString());
    }

    /** A period's heat setpoint is lowered and saved: the edit event sent carries the new heat setpoint. */
    @Test
    public void savedEditTagsTheSetpointChange() throws Exception {
        ViewScheduleFragment view = openSchedule();
        Fragment tab = view.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_view_schedule + ":1");
        ((RecyclerView) tab.getView().findViewById(R.id.timesSchedule)).getChildAt(1).performClick();
        SignedIn.settle();
        ScheduleEditFragment edit = (ScheduleEditFragment) ((BaseActivity) view.getActivity()).getCurrentDetailFragment();
        edit.temperatureChooser.heatingChooser.downButton.performClick();
        // A deep copy of the cloud's timedSchedule is kept before saving, so the saved change can
        // be undone afterwards.
        JsonObject schedule = SignedIn.cloud.data.getAsJsonArray("schedules").get(0).getAsJsonObject();
        JsonObject shown = schedule.getAsJsonObject("timedSchedule").deepCopy();
        // The log is cleared so that only lines written by this save are searched.
        ShadowLog.clear();
        edit.getView().findViewById(R.id.horizontal_button_next).performClick();
        SignedIn.settle();
        // The heat value the cloud stored after the save is read before the restore and becomes
        // the expected text in the tag. This avoids hard-coding the number.
        float heat = schedule.getAsJsonObject("timedSchedule").getAsJsonArray("days").get(0).getAsJsonObject()
                .getAsJsonArray("periods").get(0).getAsJsonObject().get("heatSetPoint").getAsFloat();
        schedule.add("timedSchedule", shown); // the other cases find the schedule as it was
        String saved = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only the first message holding both the tagging marker and the edited-schedule end
            // state is kept; once saved is set, later matches are skipped.
            if (saved == null && item.msg.contains("tagging Map") && item.msg.contains("end state=Edited Schedule")) {
                saved = item.msg;
            }
        }
        // String.valueOf makes the failure message "null" when no tag was logged. The float prints
        // as, for example, 69.0, which the log text must match.
        assertTrue(String.valueOf(saved), saved != null && saved.contains("heat setpoint adjusted=" + heat));
    }
}
