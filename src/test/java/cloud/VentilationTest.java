/*
 * Drives the thermostat screen's ventilation sheet in Robolectric against the cloud started once
 * per class, checking both the requests the app sends and the cloud data they change. Each test
 * opens the thermostat fragment through ThermostatScreen, picks the VENTILATION menu entry and
 * follows the started intent into VentilationModeActivity. It calls SignedIn.settle after each
 * step so that queued work and cloud replies finish before the assertions run. Request counts are
 * taken just before the action under test, so ThermostatScreen.sent and writes see only the
 * requests that action caused. The boost test edits the cloud's device data in place before the
 * dashboard loads it.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import app.tasks2.EditBoostTimeDialog;
import app.tasks2.VentilationModeFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.VentilationModeActivity;

import app.tasks2.ThermostatFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 33: the ventilation mode from the thermostat screen's menu: the sheet offers the modes with the device's
 * current one picked; the mode saved is sent and the sheet shows it when opened again. The boost ("ventilation
 * now", offered only for the device types with a timer: here the cabin's thermostat made one) sends the minutes
 * picked and shows the timer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class VentilationTest {

    /**
     * Runs once before any test, so both tests share the same cloud and its data.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * The description line holds the selected mode in upper case: the row reads "Auto" while this
     * reads "AUTO".
     */
    static String picked(VentilationModeActivity sheet) {
        return ((TextView) sheet.findViewById(R.id.action_sheet_item_description)).getText().toString();
    }

    @Test
    public void modeOnIsSent() throws Exception {
        ThermostatFragment fragment = ThermostatScreen.open();
        ShadowActivity.IntentForResult started = ThermostatScreen.pick(fragment, "VENTILATION");
        VentilationModeActivity sheet = ThermostatScreen.follow(started, VentilationModeActivity.class);
        SignedIn.settle();
        // The three modes are listed in this order, and the device's current Auto is preselected.
        assertEquals(List.of("Auto", "On", "Off"), SignedIn.texts(sheet.findViewById(R.id.action_sheet_recycler_view)));
        assertEquals("AUTO", picked(sheet));
        int before = SignedIn.cloud.requests.size();
        SystemModeTest.clickRow(sheet, "On");
        sheet.findViewById(R.id.save_action_sheet_btn).performClick();
        // Hands the sheet's result back to the fragment that started it, as the system would once
        // the sheet finishes; the sent request is checked only after this.
        ThermostatScreen.answer(started, sheet);
        assertTrue(ThermostatScreen.sent(before).contains(
                "PUT /api/locations/2001/devices/stat-2001-1/Settings/VentilationMode {\"changeableValues\":{\"mode\":\"On\"}}"));
        // The cloud's stored device now carries On, which is where the reopened sheet reads its
        // preselection from.
        assertEquals("On", ThermostatScreen.device().getAsJsonObject("settings").getAsJsonObject("ventilationModeSettings").get("changeableValues").getAsString());

        // Opening the sheet a second time checks that the saved On, not the earlier Auto, is
        // preselected.
        started = ThermostatScreen.pick(fragment, "VENTILATION");
        sheet = ThermostatScreen.follow(started, VentilationModeActivity.class);
        SignedIn.settle();
        assertEquals("ON", picked(sheet));
    }

    @Test
    public void boostRunsNow() throws Exception {
        // The cabin's thermostat as a device type with a boost timer, ventilating on Auto.
        JsonObject cabin = SignedIn.cloud.data.getAsJsonArray("locations").get(1).getAsJsonObject()
                .getAsJsonArray("devices").get(0).getAsJsonObject();
        // The STORM device type is what makes the sheet show the run-now button; the settings
        // start on Auto with the boost timer at 0.
        cabin.addProperty("deviceType", "STORM");
        cabin.add("settings", JsonParser.parseString("{\"ventilationModeSettings\":{\"changeableValues\":\"Auto\",\"ventilationBoostTimer\":0}}"));
        DashBoardActivity dashboard = ThermostatScreen.home();
        // The cabin is the second location, so index 1 on the location spinner makes the
        // thermostat screen show its device.
        dashboard.locationSpinner.setSelection(1);
        SignedIn.settle();
        ThermostatFragment fragment = ThermostatScreen.open(dashboard);
        ShadowActivity.IntentForResult started = ThermostatScreen.pick(fragment, "VENTILATION");
        VentilationModeActivity sheet = ThermostatScreen.follow(started, VentilationModeActivity.class);
        SignedIn.settle();
        // For this device the sheet's detail fragment is a VentilationModeFragment, which holds
        // the run-now button.
        View runNow = ((VentilationModeFragment) sheet.getCurrentDetailFragment()).runNowButton;
        assertEquals(View.VISIBLE, runNow.getVisibility());
        runNow.performClick();
        SignedIn.settle();
        // The run-now click opens the boost duration dialog under this fragment tag.
        EditBoostTimeDialog dialog = (EditBoostTimeDialog) sheet.getSupportFragmentManager().findFragmentByTag("TAG_EDIT_BOOST_TIME_DIALOG");
        // 20, 40, 60 minutes: the third.
        dialog.boostTimePicker.setValue(2);
        int before = SignedIn.cloud.requests.size();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        // Exactly one write goes to location 2002's ventilation settings: picker index 2 of 20,
        // 40, 60 sends 60 minutes with no timer reset.
        assertEquals(List.of("PUT /api/locations/2002/device/stat-2002-1/ventilation/settings {\"ventilationBoostTimer\":60,\"ventilationBoostTimerReset\":false}"),
                ThermostatScreen.writes(before));
        // The cloud's copy of the cabin now holds 60, and the detail fragment then shows the
        // minutes left and a Stop timer action.
        assertEquals(60, cabin.getAsJsonObject("settings").getAsJsonObject("ventilationModeSettings").get("ventilationBoostTimer").getAsInt());
        assertTrue(SignedIn.texts(sheet.getCurrentDetailFragment().getView()).containsAll(List.of("60", "minutes", "Stop timer")));
    }
}
