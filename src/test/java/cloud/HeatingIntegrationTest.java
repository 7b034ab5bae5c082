package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.HeatingIntegrationHelpActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardModeMenuListActivity;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import app.tasks2.ThermostatFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 38: the Cabin thermostat has device pairing enabled; its screen asks the cloud for the pairing and shows
 * integrated heating on. Leaving Heat for Cool opens the heating integration help; disabling there sends the new
 * mode, cancelling keeps Heat.
 */
@RunWith(RobolectricTestRunner.class)
public class HeatingIntegrationTest {

    private static final String MODE = "PUT /api/locations/2002/devices/stat-2002-1/thermostat/Mode ";
    private static final String PAIRS = "GET /api/v1/locations/2002/devices/stat-2002-1/integratedControls/devicePairs";

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    private ShadowActivity.IntentForResult menuStarted;
    private PrimaryCardModeMenuListActivity menu;
    private ShadowActivity.IntentForResult helpStarted;

    /** The Cabin thermostat's screen, its mode menu with Cool picked and saved; gives the help screen. */
    private HeatingIntegrationHelpActivity coolAsked() throws Exception {
        DashBoardActivity dashboard = ThermostatScreen.home();
        dashboard.locationSpinner.setSelection(1);
        SignedIn.settle();
        int before = SignedIn.cloud.requests.size();
        ThermostatFragment fragment = ThermostatScreen.open(dashboard);
        assertTrue(ThermostatScreen.sent(before).contains(PAIRS));
        assertTrue(SignedIn.texts(fragment.getView()).contains("Integrated heating on"));

        menuStarted = ThermostatScreen.pick(fragment, "MODE");
        menu = ThermostatScreen.follow(menuStarted, PrimaryCardModeMenuListActivity.class);
        SystemModeTest.clickRow(menu, "Thermostat mode cool");
        menu.findViewById(R.id.save_action_sheet_btn).performClick();
        helpStarted = shadowOf(menu).getNextStartedActivityForResult();
        return SignedIn.follow(helpStarted.intent, HeatingIntegrationHelpActivity.class);
    }

    private static String cabinMode() {
        return SignedIn.cloud.data.getAsJsonArray("locations").get(1).getAsJsonObject().getAsJsonArray("devices").get(0)
                .getAsJsonObject().getAsJsonObject("thermostat").getAsJsonObject("changeableValues").get("mode").getAsString();
    }

    /** Hands the help screen's answer back to the mode menu, and the menu's to the thermostat screen. */
    private void answer(HeatingIntegrationHelpActivity help) throws Exception {
        shadowOf(menu).receiveResult(helpStarted.intent, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());
        ThermostatScreen.answer(menuStarted, menu);
    }

    @Test
    public void disablingForCoolSendsTheMode() throws Exception {
        HeatingIntegrationHelpActivity help = coolAsked();
        int before = SignedIn.cloud.requests.size();
        help.findViewById(R.id.horizontal_button_disable).performClick();
        answer(help);
        assertEquals(List.of(MODE + "{\"thermostatMode\":\"Cool\"}"), ThermostatScreen.writes(before));
        assertEquals("Cool", cabinMode());
    }

    @Test
    public void cancelKeepsHeat() throws Exception {
        HeatingIntegrationHelpActivity help = coolAsked();
        int before = SignedIn.cloud.requests.size();
        help.findViewById(R.id.horizontal_button_cancel).performClick();
        answer(help);
        // The menu hands back the first mode, which the screen sends as it is.
        assertEquals(List.of(MODE + "{\"thermostatMode\":\"Heat\"}"), ThermostatScreen.writes(before));
        assertEquals("Heat", cabinMode());
    }
}
