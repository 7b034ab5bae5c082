package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardMenuListActivity;

import app.tasks2.ThermostatFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 27: the fan mode and the fan speed from the thermostat screen's menu: the sheets offer what the device
 * allows, the choice is sent, the cloud's device holds it and the sheet shows it when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class FanTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    static JsonObject fan() {
        return ThermostatScreen.device().getAsJsonObject("settings").getAsJsonObject("fan");
    }

    @Test
    public void fanModeThenSpeed() throws Exception {
        fan().add("allowedSpeeds", JsonParser.parseString("[{\"item\": \"LOW\", \"value\": {\"speed\": 1, \"mode\": \"On\"}},"
                + " {\"item\": \"HIGH\", \"value\": {\"speed\": 3, \"mode\": \"On\"}}]"));
        ThermostatFragment fragment = ThermostatScreen.open();
        ShadowActivity.IntentForResult started = ThermostatScreen.pick(fragment, "FAN");
        PrimaryCardMenuListActivity sheet = ThermostatScreen.follow(started, PrimaryCardMenuListActivity.class);
        assertEquals(List.of("Auto", "On", "Circulate"), SignedIn.texts(sheet.findViewById(R.id.action_sheet_recycler_view)));
        int before = SignedIn.cloud.requests.size();
        SystemModeTest.clickRow(sheet, "On");
        sheet.findViewById(R.id.save_action_sheet_btn).performClick();
        ThermostatScreen.answer(started, sheet);
        assertTrue(ThermostatScreen.sent(before).contains(
                "POST /api/v2/locations/2001/devices/stat-2001-1/fan/changeableValues {\"mode\":\"On\"}"));
        assertEquals("On", fan().getAsJsonObject("changeableValues").get("mode").getAsString());

        started = ThermostatScreen.pick(fragment, "FAN");
        sheet = ThermostatScreen.follow(started, PrimaryCardMenuListActivity.class);
        assertEquals("ON", ((TextView) sheet.findViewById(R.id.action_sheet_item_description)).getText().toString());
        sheet.finish();
        ThermostatScreen.answer(started, sheet);

        started = ThermostatScreen.pick(fragment, "FAN_SPEED");
        sheet = ThermostatScreen.follow(started, PrimaryCardMenuListActivity.class);
        assertEquals(List.of("Fan speed low", "Fan speed high"), SignedIn.texts(sheet.findViewById(R.id.action_sheet_recycler_view)));
        before = SignedIn.cloud.requests.size();
        SystemModeTest.clickRow(sheet, "Fan speed high");
        sheet.findViewById(R.id.save_action_sheet_btn).performClick();
        ThermostatScreen.answer(started, sheet);
        assertTrue(ThermostatScreen.sent(before).contains(
                "POST /api/locations/2001/devices/stat-2001-1/fan/changeableValues {\"speed\":3,\"mode\":\"On\"}"));
        assertEquals(3, fan().getAsJsonObject("changeableValues").get("speed").getAsInt());

        started = ThermostatScreen.pick(fragment, "FAN_SPEED");
        sheet = ThermostatScreen.follow(started, PrimaryCardMenuListActivity.class);
        assertEquals("FAN SPEED HIGH", ((TextView) sheet.findViewById(R.id.action_sheet_item_description)).getText().toString());
    }

    @Test
    public void noSpeedsToOfferSendsNothing() throws Exception {
        fan().add("allowedSpeeds", new JsonArray());
        ThermostatFragment fragment = ThermostatScreen.open();
        ShadowActivity.IntentForResult started = ThermostatScreen.pick(fragment, "FAN_SPEED");
        int before = SignedIn.cloud.requests.size();
        PrimaryCardMenuListActivity sheet = ThermostatScreen.follow(started, PrimaryCardMenuListActivity.class);
        assertTrue(sheet.isFinishing());
        assertEquals(sheet.getString(R.string.str_primarycard_menu_empty_items_message), ShadowToast.getTextOfLatestToast());
        ThermostatScreen.answer(started, sheet);
        assertEquals(0, ThermostatScreen.sent(before).stream().filter(line -> !line.startsWith("GET")).count());
    }
}
