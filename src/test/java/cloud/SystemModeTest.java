/*
 * Opens the thermostat screen through ThermostatScreen, picks MODE to get the request that started
 * the mode menu, follows it to the menu, taps a row and saves, then hands the menu back to
 * ThermostatScreen.answer. The request count taken just before each tap lets sent and writes look
 * only at the requests made after it. The checks cover the PUT that was sent, the cloud device's
 * changeableValues and what the fragment shows. CloudServer lives for the whole class, so the test
 * that edits the seed device restores it in a finally block.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardModeMenuListActivity;

import app.tasks2.ThermostatFragment;
import app.thermostat.model.ThermostatMode;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 26: the thermostat screen's mode menu lists the modes the device allows; the one picked and saved is
 * sent, the cloud's device holds it and the screen shows that mode's setpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemModeTest {

    /**
     * Once per class; every test then shares the same seeded cloud state.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** Taps the sheet's row that shows the text. */
    static void clickRow(Activity sheet, String text) {
        // Only the rows the RecyclerView has laid out are searched, because getChildCount counts
        // attached children.
        RecyclerView rows = sheet.findViewById(R.id.action_sheet_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // texts collects the visible TextViews of the row and its children, and contains needs
            // an exact match.
            if (SignedIn.texts(rows.getChildAt(i)).contains(text)) {
                // The assertion also checks that the row itself has a click listener.
                assertTrue(rows.getChildAt(i).performClick());
                return;
            }
        }
        // The failure lists every text in the sheet, to show what was offered instead.
        throw new AssertionError(text + " not in " + SignedIn.texts(rows));
    }

    @Test
    public void coolFromTheModeMenu() throws Exception {
        ThermostatFragment fragment = ThermostatScreen.open();
        ShadowActivity.IntentForResult started = ThermostatScreen.pick(fragment, "MODE");
        PrimaryCardModeMenuListActivity menu = ThermostatScreen.follow(started, PrimaryCardModeMenuListActivity.class);
        List<String> rows = SignedIn.texts(menu.findViewById(R.id.action_sheet_recycler_view));
        // The order is asserted too: heat, cool, auto, off.
        assertEquals(List.of("Thermostat mode heat", "Thermostat mode cool", "Thermostat mode auto", "Thermostat mode off"), rows);

        // The count is taken before the tap so that later checks ignore the requests made while
        // opening the screen.
        int before = SignedIn.cloud.requests.size();
        clickRow(menu, "Thermostat mode cool");
        menu.findViewById(R.id.save_action_sheet_btn).performClick();
        ThermostatScreen.answer(started, menu);

        assertTrue(ThermostatScreen.sent(before).contains(
                "PUT /api/locations/2001/devices/stat-2001-1/thermostat/Mode {\"thermostatMode\":\"Cool\"}"));
        // The cloud's stored device now holds Cool, not just the request log.
        assertEquals("Cool", ThermostatScreen.changeableValues().get("mode").getAsString());
        assertEquals(ThermostatMode.Cool, fragment.temperatureWidget.getMode());
        // With Cool in force the screen shows the cool setpoint, 76.
        assertTrue(SignedIn.texts(fragment.getView()).contains("76"));
    }

    @Test
    public void offLeavesNoSetpointToStep() throws Exception {
        ThermostatFragment fragment = ThermostatScreen.open();
        ShadowActivity.IntentForResult started = ThermostatScreen.pick(fragment, "MODE");
        PrimaryCardModeMenuListActivity menu = ThermostatScreen.follow(started, PrimaryCardModeMenuListActivity.class);
        int before = SignedIn.cloud.requests.size();
        clickRow(menu, "Thermostat mode off");
        menu.findViewById(R.id.save_action_sheet_btn).performClick();
        ThermostatScreen.answer(started, menu);
        assertTrue(ThermostatScreen.sent(before).contains(
                "PUT /api/locations/2001/devices/stat-2001-1/thermostat/Mode {\"thermostatMode\":\"Off\"}"));

        // Off disables the up button; the click that follows still checks that nothing more is
        // written.
        assertFalse(fragment.temperatureWidget.upButton.isEnabled());
        fragment.temperatureWidget.upButton.performClick();
        SetpointTest.settleSteps();
        // The only write since the count was taken is the mode PUT.
        assertEquals(1, ThermostatScreen.writes(before).size());
    }

    /** A device that allows no Auto mode, running in Heat, shows Heat and steps its heat setpoint. */
    @Test
    public void heatWithoutAutoShowsHeat() throws Exception {
        // The device JSON is changed in place, so deep copies are taken first for the finally
        // block.
        JsonObject thermostat = ThermostatScreen.device().getAsJsonObject("thermostat");
        JsonArray allowed = thermostat.getAsJsonArray("allowedModes").deepCopy();
        JsonObject values = ThermostatScreen.changeableValues().deepCopy();
        try {
            // JsonArray.remove matches by equals, so the "Auto" string element is dropped.
            thermostat.getAsJsonArray("allowedModes").remove(new JsonPrimitive("Auto"));
            ThermostatScreen.changeableValues().addProperty("mode", "Heat");
            // Starting from 68.0, one up step must send and store 69.0.
            ThermostatScreen.changeableValues().addProperty("heatSetpoint", 68.0);
            ThermostatFragment fragment = ThermostatScreen.open();
            assertEquals(ThermostatMode.Heat, fragment.temperatureWidget.getMode());
            assertTrue(SignedIn.texts(fragment.getView()).contains("68"));

            int before = SignedIn.cloud.requests.size();
            assertTrue(fragment.temperatureWidget.upButton.isEnabled());
            fragment.temperatureWidget.upButton.performClick();
            SetpointTest.settleSteps();
            assertTrue(ThermostatScreen.sent(before).toString(), ThermostatScreen.sent(before).contains(SetpointTest.setpointPut(69.0)));
            assertEquals(69.0, ThermostatScreen.changeableValues().get("heatSetpoint").getAsDouble(), 0);
        } finally {
            // The whole allowedModes and changeableValues properties are replaced with the copies,
            // which undoes the edits made in the try block.
            thermostat.add("allowedModes", allowed);
            thermostat.add("changeableValues", values);
        }
    }
}
