/*
 * Checks the vacation hold reached through the dashboard's settings menu, against the cloud data
 * that SignedIn holds. Each test first edits the first entry of that data's "obbeDor" array and
 * the thermostat's changeable values. It then opens the vacation screen through openVacation, acts
 * on its enable switch, and reads the requests the cloud recorded after a count taken just before
 * the action. The first test turns the hold on and matches the sent body against what the screen
 * shows; the second starts from an active hold, checks both screens, then ends it through a
 * confirmation dialog.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import app.activityhistory.VacationSettingsFragment;
import app.tasks2.ThermostatFragment;
import app.camera.overlay.MessageDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 31: the vacation hold from the settings menu: turning it on sends the dates and each thermostat's
 * setpoints, which its row then shows; with a vacation the cloud holds, the thermostat's screen shows the hold,
 * and turning it off asks first, then sends the end. (A screen tall enough for the device list.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class VacationTest {

    /**
     * Runs once for the class, so both tests share one cloud and its mutable data; each test sets
     * the fields it depends on rather than relying on what the other left.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Gives back the live JsonObject held inside the cloud's data, not a copy, so properties added
     * or removed here change what the cloud serves next; the tests use that to seed the hold and
     * to read "enabled" back after a write.
     */
    static JsonObject vacation() {
        return SignedIn.cloud.data.getAsJsonArray("obbeDor").get(0).getAsJsonObject();
    }

    /**
     * Clicks every laid-out row of the settings list whose texts include the vacation item's
     * string, then returns whatever detail fragment is current; a RecyclerView only has children
     * for rows on screen, so a row not laid out is never clicked and the cast sees some other
     * fragment or null.
     */
    static VacationSettingsFragment openVacation(DashBoardActivity dashboard) throws Exception {
        assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        RecyclerView list = settings.findViewById(R.id.fragment_settings_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.texts(list.getChildAt(i)).contains(settings.getString(R.string.settings_item_vacation))) {
                list.getChildAt(i).performClick();
            }
        }
        SignedIn.settle();
        return (VacationSettingsFragment) settings.getCurrentDetailFragment();
    }

    @Test
    public void turnOnSendsDatesAndSetpoints() throws Exception {
        // Starts from no hold: disabled, no per-thermostat settings, and the thermostat reporting
        // NoHold, so the switch must read off and the click must produce exactly one write.
        vacation().addProperty("enabled", false);
        vacation().remove("thermostatObbeDorSettings");
        ThermostatScreen.changeableValues().addProperty("thermostatSetpointStatus", "NoHold");
        VacationSettingsFragment vacation = openVacation(ThermostatScreen.home());
        assertFalse(vacation.enableSwitch.isChecked());
        // The count taken before the click lets writes(before) see only what the click sent.
        int before = SignedIn.cloud.requests.size();
        vacation.enableSwitch.performClick();
        SignedIn.settle();
        List<String> sent = ThermostatScreen.writes(before);
        assertEquals(1, sent.size());
        assertTrue(vacation().get("enabled").getAsBoolean());
        assertTrue(sent.get(0), sent.get(0).startsWith("PUT /api/v2/locations/2001/obbeDor {"));
        // Each recorded request is one string of method, path and JSON body, so the body is parsed
        // from its first brace onward.
        JsonObject body = JsonParser.parseString(sent.get(0).substring(sent.get(0).indexOf('{'))).getAsJsonObject();
        JsonObject setting = body.getAsJsonArray("thermostatObbeDorSettings").get(0).getAsJsonObject();
        assertEquals("stat-2001-1", setting.get("deviceID").getAsString());
        assertTrue(body.get("Enabled").getAsBoolean());
        // The dates sent are the ones the screen shows.
        SimpleDateFormat sentFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Both dates are parsed in the default zone and reformatted with the screen's patterns in
        // the default locale, e.g. 2026-12-01T08:00:00 becomes "Tue Dec 01, 2026" and "08:00 AM".
        Date from = sentFormat.parse(body.get("VacationStart").getAsString());
        Date to = sentFormat.parse(body.get("VacationEnd").getAsString());
        assertEquals(new SimpleDateFormat("EEE MMM dd, yyyy").format(from), vacation.fromDateView.getText().toString());
        assertEquals(new SimpleDateFormat("EEE MMM dd, yyyy").format(to), vacation.toDateView.getText().toString());
        assertEquals(new SimpleDateFormat("hh:mm a").format(from), vacation.fromTimeView.getText().toString());
        // The device's row shows the setpoints sent.
        assertTrue(SignedIn.texts(vacation.deviceList).contains("Cool to " + setting.get("coolSetpoint").getAsInt() + " , Heat to "
                + setting.get("heatSetpoint").getAsInt() + ", Hot water state on"));
    }

    @Test
    public void theCardShowsTheHoldAndTurningOffEndsIt() throws Exception {
        // Seeds an active hold on the live data: enabled, from 2026-12-01 to 2027-01-10 at 08:00,
        // heat 60 and cool 85 for stat-2001-1, with the thermostat reporting ObbeDor so its screen
        // shows the vacation text.
        JsonObject held = vacation();
        held.addProperty("enabled", true);
        held.addProperty("vacationStart", "2026-12-01T08:00:00");
        held.addProperty("vacationEnd", "2027-01-10T08:00:00");
        held.add("thermostatObbeDorSettings", JsonParser.parseString("[{\"deviceID\": \"stat-2001-1\", \"heatSetpoint\": 60, \"coolSetpoint\": 85}]"));
        ThermostatScreen.changeableValues().addProperty("thermostatSetpointStatus", "ObbeDor");
        DashBoardActivity dashboard = ThermostatScreen.home();
        ThermostatFragment screen = ThermostatScreen.open(dashboard);
        assertEquals(screen.getString(R.string.view_status_vacation_adhoc_text), screen.scheduleStatus.getText().toString());
        VacationSettingsFragment vacation = openVacation(dashboard);
        assertTrue(vacation.enableSwitch.isChecked());
        // Only the end date is checked: 2027-01-10 formats as "Sun Jan 10, 2027".
        assertEquals("Sun Jan 10, 2027", vacation.toDateView.getText().toString());
        // The row text must match exactly, including the space before the comma after the cool
        // value.
        assertTrue(SignedIn.texts(vacation.deviceList).contains("Cool to 85 , Heat to 60, Hot water state on"));

        int before = SignedIn.cloud.requests.size();
        vacation.enableSwitch.performClick();
        SignedIn.settle();
        // Ending asks first; nothing is sent until the user confirms.
        assertEquals(List.of(), ThermostatScreen.writes(before));
        // The confirmation is found by its fragment tag; its positive button sends the single body
        // {"Enabled":false} to the same path the turn-on used.
        MessageDialogFragment confirm = (MessageDialogFragment) vacation.getActivity().getSupportFragmentManager().findFragmentByTag("SHOW_END_VACATION");
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertTrue(ThermostatScreen.sent(before).contains("PUT /api/v2/locations/2001/obbeDor {\"Enabled\":false}"));
    }
}
