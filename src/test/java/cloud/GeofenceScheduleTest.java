/*
 * Builds a geofence schedule from the time schedule's edit sheet and checks what reaches the
 * cloud. useGeofence goes from the edit sheet to the home step and accepts the prompt about the
 * location's geofencing. next presses a step's next button and returns the step that follows. The
 * home, away and sleep steps send nothing. The summary's next sends the schedule and then turns on
 * the location's geofence. A second test empties the cloud's templates and checks that the flow
 * stops with a toast. Tests run with the w400dp-h3000dp qualifiers.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.geofence9.GeofenceScheduleFragment;
import app.geofence9.GeofenceTriageFragment;
import app.schedule6.EditGeofenceFragment;
import app.schedule6.ViewScheduleFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 30: a geofence schedule from the time schedule's edit sheet ("switch to geofence", "use geofence"): the
 * cloud's geofence template gives the home and away setpoints, each shown on its step; the user's changes are
 * sent with the schedule, and the location's geofence is turned on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class GeofenceScheduleTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** From the schedule's edit sheet to the geofence schedule's first step, past the question the app asks. */
    static BaseActivity useGeofence() throws Exception {
        // Starts from the schedule view that TimeScheduleTest.openSchedule opens.
        ViewScheduleFragment view = TimeScheduleTest.openSchedule();
        BaseActivity schedule = (BaseActivity) view.getActivity();
        view.editMenuItem.getActionView().performClick();
        SignedIn.settle();
        // Picks the edit sheet's third row (position 2, id 2), with no view passed.
        view.actionSheetList.performItemClick(null, 2, 2);
        SignedIn.settle();
        schedule.getCurrentDetailFragment().getView().findViewById(R.id.schedule_geo_fence_use_geo_fence).performClick();
        SignedIn.settle();
        // The location's geofencing is off: the app asks whether to go on.
        DialogFragment dialog = (DialogFragment) schedule.getSupportFragmentManager().findFragmentByTag("SHOW_ALERT_GEOFENCE");
        // The test requires that the positive-button click is handled, which moves the flow on to
        // the home step.
        assertTrue(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
        return schedule;
    }

    /**
     * The cast fails if the screen after next is not an edit step, for example the summary.
     */
    static EditGeofenceFragment next(BaseActivity schedule) throws InterruptedException {
        schedule.getCurrentDetailFragment().getView().findViewById(R.id.horizontal_button_next).performClick();
        SignedIn.settle();
        return (EditGeofenceFragment) schedule.getCurrentDetailFragment();
    }

    @Test
    public void homeAndAwaySent() throws Exception {
        BaseActivity schedule = useGeofence();
        EditGeofenceFragment home = (EditGeofenceFragment) schedule.getCurrentDetailFragment();
        // The home step shows the template's 76 and 70. One press of heating up gives heat 71 with
        // cool 76, as the homePeriod sent below shows.
        assertTrue(SignedIn.texts(home.getView()).containsAll(List.of("Edit home new geofence schedule", "76", "70")));
        home.tempChooser.heatingChooser.upButton.performClick();
        // Counted after the home change, so writes(before) covers the later steps and the save.
        int before = SignedIn.cloud.requests.size();

        // Away shows 85 and 62. One press of cooling down gives cool 84 with heat 62, as
        // awayPeriod shows.
        EditGeofenceFragment away = next(schedule);
        assertTrue(SignedIn.texts(away.getView()).containsAll(List.of("Edit away new geofence schedule", "85", "62")));
        away.tempChooser.coolingChooser.downButton.performClick();
        EditGeofenceFragment sleep = next(schedule);
        assertTrue(SignedIn.texts(sleep.getView()).contains("Edit sleep new geofence schedule"));
        // Skipping sleep leaves it out of the schedule. Up to here nothing has been written.
        sleep.skipSleepButton.performClick();
        SignedIn.settle();
        assertEquals(List.of(), ThermostatScreen.writes(before));

        GeofenceScheduleFragment summary = (GeofenceScheduleFragment) schedule.getCurrentDetailFragment();
        assertTrue(SignedIn.layOut(summary.getView()).containsAll(List.of("Scheduling geofence when im home",
                "Scheduling geofence use home settings")));
        summary.getView().findViewById(R.id.horizontal_button_next).performClick();
        SignedIn.settle();
        // Exactly two writes, in this order: the schedule with only home and away periods and the
        // one device id, then the location's geofence with GeoFenceEnabled true.
        assertEquals(List.of("PUT /api/v3/locations/2001/ThermostatSchedule {\"scheduleType\":\"Geofence\",\"geoFenceSchedule\":{"
                + "\"homePeriod\":{\"heatSetPoint\":71,\"coolSetPoint\":76},\"awayPeriod\":{\"heatSetPoint\":62,\"coolSetPoint\":84}},"
                + "\"deviceIDs\":[\"stat-2001-1\"]}",
                "PUT /api/locations/2001/Geofence/gf-2001 {\"GeoFenceEnabled\":true,\"latitude\":39.7817,\"longitude\":-89.6501,\"radius\":500}"),
                ThermostatScreen.writes(before));
        assertEquals(summary.getString(R.string.fragment_create_geofence_schedule_toast_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTemplateSendsNothing() throws Exception {
        // The templates are swapped for an empty array and put back in finally, because the
        // cloud's data is shared by the tests in this class.
        JsonElement templates = SignedIn.cloud.data.remove("scheduleTemplates");
        SignedIn.cloud.data.add("scheduleTemplates", new JsonArray());
        try {
            int before = SignedIn.cloud.requests.size();
            BaseActivity schedule = useGeofence();
            assertEquals(schedule.getString(R.string.schedule_no_template), ShadowToast.getTextOfLatestToast());
            assertTrue(schedule.getCurrentDetailFragment() instanceof GeofenceTriageFragment);
            // Other writes may happen here. Only writes touching the schedule or the geofence are
            // ruled out.
            assertTrue(ThermostatScreen.writes(before).stream().noneMatch(w -> w.contains("Schedule") || w.contains("Geofence")));
        } finally {
            SignedIn.cloud.data.add("scheduleTemplates", templates);
        }
    }
}
