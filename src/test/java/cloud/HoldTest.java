/*
 * Drives the thermostat screen's hold button through three holds in turn on one device: a
 * permanent hold, a return to the schedule, then a hold until a picked time. For each one it
 * checks the PUT body the cloud records, the value the cloud's device then keeps, and the screen's
 * status line. holdOptions opens the action sheet and reads its labels, and it leaves the sheet
 * open so that pickAction can choose from it. Before each action the test counts the recorded
 * requests, so only the requests that action sends are checked.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;

import com.honeywell.android.lyric.R;

import app.geofence10.ActionSheetSelectionFragment;
import app.schedule8.TimePickerDialogFragment;
import app.tasks2.ThermostatFragment;

import com.honeywell.granite.framework.presentation.adapter.OptionValue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 28: from the thermostat screen's hold button, a permanent hold, back to the schedule, and a hold until a
 * time picked; each is sent, the cloud's device holds it and the screen's status line tells it.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Every hold write goes to this method and path. Each expected request is this prefix followed
     * by the JSON body, so the trailing space is part of the match.
     */
    static final String PUT = "PUT /api/v2/locations/2001/devices/stat-2001-1/thermostat/HeatSetpoint ";

    /**
     * Clicks the hold button and waits. It then reads the labels, in adapter order, from the
     * action sheet that has become the screen's current detail fragment. The cast fails if the
     * click shows anything else. The sheet stays open, ready for a pick.
     */
    static List<String> holdOptions(ThermostatFragment fragment) throws InterruptedException {
        fragment.getView().findViewById(R.id.thermostat_adhoc_button).performClick();
        SignedIn.settle();
        List<String> labels = new ArrayList<>();
        ActionSheetSelectionFragment sheet = (ActionSheetSelectionFragment) ThermostatScreen.screen.getCurrentDetailFragment();
        for (int i = 0; i < sheet.listView.getAdapter().getCount(); i++) {
            labels.add(((OptionValue) sheet.listView.getAdapter().getItem(i)).label);
        }
        return labels;
    }

    @Test
    public void permanentThenScheduleThenUntil() throws Exception {
        // Seeds the device as following its schedule before the screen opens, which is why the
        // first list offers only the two holds.
        ThermostatScreen.changeableValues().addProperty("thermostatSetpointStatus", "NoHold");
        ThermostatFragment fragment = ThermostatScreen.open();
        // Following the schedule, there is no hold to end.
        assertEquals(List.of(fragment.getString(R.string.thermostat_hold_until_time), fragment.getString(R.string.thermostat_hold_permanently)),
                holdOptions(fragment));
        // The number of requests recorded so far; sent(before) then covers only what the next pick
        // sends.
        int before = SignedIn.cloud.requests.size();
        ThermostatScreen.pickAction(fragment.getString(R.string.thermostat_hold_permanently));
        SignedIn.settle();
        // A permanent hold sends the current setpoint of 68 with its unit, so the temperature
        // stays where it was.
        assertTrue(ThermostatScreen.sent(before).contains(PUT
                + "{\"thermostatSetpoint\":68.0,\"thermostatSetpointStatus\":\"PermanentHold\",\"unit\":\"Fahrenheit\"}"));
        assertEquals("PermanentHold", ThermostatScreen.changeableValues().get("thermostatSetpointStatus").getAsString());
        assertTrue(SignedIn.texts(fragment.getView()).contains("View status hold temperature permanently: 68"));

        // Once a hold is on, the sheet also offers the way back to the schedule.
        assertTrue(holdOptions(fragment).contains(fragment.getString(R.string.thermostat_hold_follow_schedule)));
        before = SignedIn.cloud.requests.size();
        ThermostatScreen.pickAction(fragment.getString(R.string.thermostat_hold_follow_schedule));
        SignedIn.settle();
        // Going back to the schedule sends only the status, with no setpoint or unit.
        assertTrue(ThermostatScreen.sent(before).contains(PUT + "{\"thermostatSetpointStatus\":\"NoHold\"}"));
        assertEquals("NoHold", ThermostatScreen.changeableValues().get("thermostatSetpointStatus").getAsString());
        assertTrue(SignedIn.texts(fragment.getView()).contains("View status time following schedule"));

        // The labels are not used here; the call is needed only to open the sheet again.
        holdOptions(fragment);
        ThermostatScreen.pickAction(fragment.getString(R.string.thermostat_hold_until_time));
        TimePickerDialogFragment picker = (TimePickerDialogFragment) ThermostatScreen.screen.getSupportFragmentManager()
                .findFragmentByTag("StatFragment.SchedulerWizardTimeDialogFragment");
        // The three pickers are set by position, and together they must give the 23:30 expected in
        // the request below.
        picker.hourPicker.setValue(11);
        picker.minutePicker.setValue(2);
        picker.amPmPicker.setValue(1);
        // Counted after the pickers are set, so that only the confirm button's requests are
        // checked.
        before = SignedIn.cloud.requests.size();
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertTrue(ThermostatScreen.sent(before).contains(PUT
                + "{\"thermostatSetpoint\":68.0,\"thermostatSetpointStatus\":\"HoldUntil\",\"holdUntil\":\"23:30\",\"unit\":\"Fahrenheit\"}"));
        assertEquals("23:30", ThermostatScreen.changeableValues().get("holdUntil").getAsString());
        // The cloud stores the time as 23:30, while the status line shows it with seconds.
        assertTrue(SignedIn.texts(fragment.getView()).contains("View status hold temperature until 23:30:00"));
    }
}
