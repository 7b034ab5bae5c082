package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Job 26: the thermostat screen's mode menu lists the modes the device allows; the one picked and saved is
 * sent, the cloud's device holds it and the screen shows that mode's setpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemModeTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** Taps the sheet's row that shows the text. */
    static void clickRow(Activity sheet, String text) {
        RecyclerView rows = sheet.findViewById(R.id.action_sheet_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SignedIn.texts(rows.getChildAt(i)).contains(text)) {
                assertTrue(rows.getChildAt(i).performClick());
                return;
            }
        }
        throw new AssertionError(text + " not in " + SignedIn.texts(rows));
    }

    @Test
    public void coolFromTheModeMenu() throws Exception {
        ThermostatScreen.device().getAsJsonObject("thermostat").add("allowedModes",
                JsonParser.parseString("[\"Heat\", \"Off\", \"Cool\", \"Auto\"]"));
        ThermostatFragment fragment = ThermostatScreen.open();
        ShadowActivity.IntentForResult started = ThermostatScreen.pick(fragment, "MODE");
        PrimaryCardModeMenuListActivity menu = ThermostatScreen.follow(started, PrimaryCardModeMenuListActivity.class);
        List<String> rows = SignedIn.texts(menu.findViewById(R.id.action_sheet_recycler_view));
        assertEquals(List.of("Thermostat mode heat", "Thermostat mode cool", "Thermostat mode auto", "Thermostat mode off"), rows);

        int before = SignedIn.cloud.requests.size();
        clickRow(menu, "Thermostat mode cool");
        menu.findViewById(R.id.save_action_sheet_btn).performClick();
        ThermostatScreen.answer(started, menu);

        assertEquals(List.of("PUT /api/locations/2001/devices/stat-2001-1/thermostat/Mode {\"thermostatMode\":\"Cool\"}"),
                ThermostatScreen.sent(before));
        assertEquals("Cool", ThermostatScreen.changeableValues().get("thermostatMode").getAsString());
        assertEquals(ThermostatMode.Cool, fragment.temperatureWidget.getMode());
        assertTrue(SignedIn.texts(fragment.getView()).contains("76"));
    }

    @Test
    public void noModesToOfferSendsNothing() throws Exception {
        ThermostatScreen.device().getAsJsonObject("thermostat").add("allowedModes", new JsonArray());
        ThermostatFragment fragment = ThermostatScreen.open();
        ShadowActivity.IntentForResult started = ThermostatScreen.pick(fragment, "MODE");
        int before = SignedIn.cloud.requests.size();
        PrimaryCardModeMenuListActivity menu = ThermostatScreen.follow(started, PrimaryCardModeMenuListActivity.class);
        assertTrue(menu.isFinishing());
        assertEquals(menu.getString(R.string.str_primarycard_menu_empty_items_message), ShadowToast.getTextOfLatestToast());
        ThermostatScreen.answer(started, menu);
        assertEquals(List.of(), ThermostatScreen.sent(before));
    }
}
