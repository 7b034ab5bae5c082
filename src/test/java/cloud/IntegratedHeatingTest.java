/*
 * Exercises the integrated heating settings of the second location's thermostat against the
 * in-process cloud that SignedIn starts. The class setup adds a second thermostat to that
 * location, so the pairing list and the changeover screen have a secondary device to show.
 * cabinMenu selects the second location on the dashboard and opens its thermostat's settings; each
 * test then opens a settings row and compares the cloud's recorded requests, counting from a size
 * taken just before the action so only new ones are checked. The tests change the shared cloud
 * data; pairWithoutSystemSwitchListed puts its pair back in a finally block.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import android.view.inputmethod.EditorInfo;

import app.tormerex.IntegratedHeatingFragment;
import app.tormerex.ProAccessCodeFragment;
import app.tormerex.SplitConfirmationFragment;
import app.tormerex.TormeRexIntegrationFragment;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 38: the Cabin thermostat's cog, the settings menu's integrated heating row: the cloud's pairing shows the
 * thermostat with its paired one; the switch turned off is sent, and the screen shows the system off.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegratedHeatingTest {

    @BeforeClass
    public static void cloud() throws Exception {
        // The cloud starts before the data is edited, and the edit happens before any test opens
        // the dashboard, so every test sees the added device.
        SignedIn.startCloud();
        // The pairing's secondary, a second thermostat of the Cabin, as the cloud lists it.
        JsonArray cabin = SignedIn.cloud.data.getAsJsonArray("locations").get(1).getAsJsonObject().getAsJsonArray("devices");
        // Index 1 of the locations is the Cabin; the deep copy keeps the edits below off its first
        // device.
        JsonObject upstairs = cabin.get(0).getAsJsonObject().deepCopy();
        // A distinct id, which the changeover's PUT later names as the Secondary.
        upstairs.addProperty("deviceID", "d6-2002-2");
        upstairs.addProperty("name", "Upstairs");
        upstairs.addProperty("userDefinedDeviceName", "Upstairs");
        // A mini-split, as the changeover lists them.
        upstairs.addProperty("deviceType", "Blackbeard");
        // Appended after the existing devices, so the first device keeps index 0.
        cabin.add(upstairs);
    }

    /** The Cabin thermostat's settings menu. */
    private static SettingsActivity cabinMenu() throws Exception {
        DashBoardActivity dashboard = ThermostatScreen.home();
        // Spinner position 1 is the second location; settling lets the dashboard load it before
        // its thermostat opens.
        dashboard.locationSpinner.setSelection(1);
        SignedIn.settle();
        return ThermostatSettingsTest.menu(ThermostatScreen.open(dashboard));
    }

    @Test
    public void switchedOffAndSent() throws Exception {
        SettingsActivity settings = cabinMenu();
        // The count is taken before the row opens, so sent(before) sees only the requests opening
        // it makes.
        int before = SignedIn.cloud.requests.size();
        IntegratedHeatingFragment heating = (IntegratedHeatingFragment) ThermostatSettingsTest.row(settings,
                R.id.thermostat_settings_integrated_heating);
        // Opening the row fetches the device pairs of thermostat stat-2002-1 at location 2002.
        assertTrue(ThermostatScreen.sent(before).contains("GET /api/v1/locations/2002/devices/stat-2002-1/integratedControls/devicePairs"));
        // The list is laid out 2000 pixels tall so its rows are bound and their texts can be read.
        ComfortSteps.layout(heating.devicesRecyclerView, 2000);
        assertTrue(SignedIn.texts(heating.devicesRecyclerView).containsAll(List.of("Cabin (Master)", "Upstairs")));
        // The pair starts enabled, so the system-off label is not shown yet.
        assertFalse(heating.rootView.findViewById(R.id.tv_system_off).getVisibility() == View.VISIBLE);

        // Counted again so writes(before) holds only what the switch click sends.
        before = SignedIn.cloud.requests.size();
        assertTrue(heating.rootView.findViewById(R.id.list_item_lyric_switch_view).performClick());
        SignedIn.settle();
        // Exactly one write: a PUT to the pair's status with enabled false.
        assertEquals(List.of("PUT /api/v1/locations/2002/devices/stat-2002-1/integratedControls/devicePairs/status {\"enabled\":false}"),
                ThermostatScreen.writes(before));
        // The cloud's stored pair is updated as well, and the screen then shows the system off.
        assertFalse(SignedIn.cloud.data.getAsJsonArray("devicePairs").get(0).getAsJsonObject().getAsJsonObject("configData")
                .get("enabled").getAsBoolean());
        assertEquals(View.VISIBLE, heating.rootView.findViewById(R.id.tv_system_off).getVisibility());
    }

    /** Changeover: the integration settings link, the access code (empty refused), the paired mini-split and temperatures sent. */
    @Test
    public void changeoverSentAfterTheAccessCode() throws Exception {
        SettingsActivity settings = cabinMenu();
        // The integrated heating screen is opened first, since the modify link is a row on it.
        ThermostatSettingsTest.row(settings, R.id.thermostat_settings_integrated_heating);
        ProAccessCodeFragment code = (ProAccessCodeFragment) ThermostatSettingsTest.row(settings, R.id.modify_integration_settings_tv);
        // Done with an empty code shows the error and leaves the code screen current.
        code.accessCodeEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertEquals(View.VISIBLE, code.errorTextView.getVisibility());
        assertSame(code, settings.getCurrentDetailFragment());

        // A non-empty code, 1234 here, moves on to the changeover screen.
        code.accessCodeEditText.setText("1234");
        code.accessCodeEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        TormeRexIntegrationFragment changeover = (TormeRexIntegrationFragment) settings.getCurrentDetailFragment();
        // The indoor changeover starts at 40, as the cloud's pair configures it.
        assertEquals("40", changeover.indoorChangeOverView.temperatureView.getText().toString());
        // One press of the outdoor up button; the PUT below carries 31.0 for outdoor while indoor
        // stays 40.0.
        changeover.outdoorChangeOverView.upButton.performClick();
        ComfortSteps.layout(changeover.tormeRexList, 2000);
        assertTrue(SignedIn.texts(changeover.tormeRexList).contains("Upstairs"));
        int before = SignedIn.cloud.requests.size();
        assertTrue(changeover.doneButton.performClick());
        SignedIn.settle();
        // One write with both changeover temperatures and the added Upstairs device as the
        // Secondary.
        assertEquals(List.of("PUT /api/v1/locations/2002/devices/stat-2002-1/integratedControls/devicePairs {\"configData\":"
                + "{\"indoorTempChangeOver\":40.0,\"outdoorTempChangeOver\":31.0},\"devicePairs\":[{\"deviceId\":\"d6-2002-2\",\"deviceRole\":\"Secondary\"}]}"),
                ThermostatScreen.writes(before));
        // Saving shows the confirmation, and the cloud's stored outdoor changeover becomes 31.
        assertTrue(settings.getCurrentDetailFragment() instanceof SplitConfirmationFragment);
        assertEquals(31, SignedIn.cloud.data.getAsJsonArray("devicePairs").get(0).getAsJsonObject().getAsJsonObject("configData")
                .get("outdoorTempChangeOver").getAsInt());
        // The confirmation goes back to the integrated heating screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(settings.getCurrentDetailFragment() instanceof IntegratedHeatingFragment);
    }

    /** A pair whose operational data names no system switch is listed, with the default status. */
    @Test
    public void pairWithoutSystemSwitchListed() throws Exception {
        JsonArray pairs = SignedIn.cloud.data.getAsJsonArray("devicePairs");
        // A deep copy of the pair before it is edited, so the finally block can restore it even
        // when an assertion fails.
        JsonObject saved = pairs.get(0).getAsJsonObject().deepCopy();
        try {
            JsonObject pair = pairs.get(0).getAsJsonObject();
            // The pair is enabled and its secondary is paired and active, but its operational data
            // has no system switch field.
            pair.getAsJsonObject("configData").addProperty("enabled", true);
            JsonObject upstairs = pair.getAsJsonArray("devicePairs").get(0).getAsJsonObject();
            upstairs.addProperty("isPaired", true);
            upstairs.add("operationalData", JsonParser.parseString("{\"active\":true,\"setpointData\":{\"setpointStatus\":\"NoHold\"}}"));
            SettingsActivity settings = cabinMenu();
            IntegratedHeatingFragment heating = (IntegratedHeatingFragment) ThermostatSettingsTest.row(settings,
                    R.id.thermostat_settings_integrated_heating);
            ComfortSteps.layout(heating.devicesRecyclerView, 2000);
            // Such a row is still listed, with the running-independently status text.
            assertTrue(SignedIn.texts(heating.devicesRecyclerView).containsAll(List.of("Cabin (Master)", "Upstairs",
                    settings.getString(R.string.str_running_independently))));
        } finally {
            // Restored so later tests in the class see the cloud's original pair.
            pairs.set(0, saved);
        }
    }
}
