/*
 * Exercises the humidifier target, its window protection and the dehumidifier target, each reached
 * from the thermostat screen's menu. For each save it checks the PUT body and the setting the
 * cloud then keeps for the device. open picks a feature from the thermostat screen and follows the
 * HumDehumActivity it starts. settings reads one named block from the device's settings in the
 * cloud data. All tests share the cloud started for the class, so a test that changes a stored
 * value can affect the ones that run after it. The tall screen qualifier lets the panes lay out
 * fully.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.HumDehumActivity;

import app.tasks2.ThermostatFragment;
import humidity.ui.DehumidifierFragment;
import humidity.ui.HumidifierFragment;
import humidity.ui.WindowProtectionFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 32: from the thermostat screen's menu, the humidifier's target and its window protection, and the
 * dehumidifier's target; each is sent and the cloud's device holds it. (A screen tall enough for the panes.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HumidityTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Returns the live Gson object inside the cloud's data, not a copy. addProperty on it
     * therefore changes what the cloud holds.
     */
    static JsonObject settings(String name) {
        return ThermostatScreen.device().getAsJsonObject("settings").getAsJsonObject(name);
    }

    static HumDehumActivity open(String feature) throws Exception {
        ThermostatFragment fragment = ThermostatScreen.open();
        HumDehumActivity screen = ThermostatScreen.follow(ThermostatScreen.pick(fragment, feature), HumDehumActivity.class);
        SignedIn.settle();
        return screen;
    }

    @Test
    public void humidifyAndWindowProtection() throws Exception {
        HumDehumActivity screen = open("HUMIDIFIER");
        HumidifierFragment hum = (HumidifierFragment) screen.getCurrentDetailFragment();
        // The seeded target is 40%, with a limit of 5%.
        assertTrue(SignedIn.texts(hum.getView()).containsAll(List.of("40%", "Limit: 5%")));
        int before = SignedIn.cloud.requests.size();
        // One seekbar step up from 40 is sent as 45, so a step is five points here.
        hum.seekbar.getSeekbar().setProgress(hum.seekbar.getProgress() + 1);
        hum.getView().findViewById(R.id.save_humidification).performClick();
        SignedIn.settle();
        assertTrue(ThermostatScreen.sent(before).contains(
                "PUT /api/locations/2001/devices/stat-2001-1/Settings/Humidifier {\"changeableValues\":{\"setpoint\":45,\"mode\":\"Auto\"}}"));
        assertEquals(45, settings("humidifierSettings").getAsJsonObject("changeableValues").get("setpoint").getAsInt());

        // Clicking the options menu's action view opens the sheet that pickAction chooses from.
        screen.getToolbar().getMenu().findItem(R.id.options_menu).getActionView().performClick();
        ThermostatScreen.pickAction(screen, screen.getString(R.string.set_window_protection_title));
        SignedIn.settle();
        WindowProtectionFragment window = (WindowProtectionFragment) screen.getCurrentDetailFragment();
        // The seeded window protection shows as progress 4.
        assertEquals(4, window.seekbar.getProgress());
        before = SignedIn.cloud.requests.size();
        // Progress 6 is sent and stored as frostIndex 7, so the index is the progress plus one.
        window.seekbar.getSeekbar().setProgress(6);
        window.getView().findViewById(R.id.save).performClick();
        SignedIn.settle();
        assertTrue(ThermostatScreen.sent(before).contains(
                "PUT /api/locations/2001/devices/stat-2001-1/Settings/Humidifier/FROST {\"frostIndex\":7}"));
        assertEquals(7, settings("humidifierSettings").get("frostIndex").getAsInt());
    }

    @Test
    public void windowProtectionSavedAgainAfterAFailedSave() throws Exception {
        HumDehumActivity screen = open("HUMIDIFIER");
        screen.getToolbar().getMenu().findItem(R.id.options_menu).getActionView().performClick();
        ThermostatScreen.pickAction(screen, screen.getString(R.string.set_window_protection_title));
        SignedIn.settle();
        WindowProtectionFragment window = (WindowProtectionFragment) screen.getCurrentDetailFragment();
        int seeded = settings("humidifierSettings").get("frostIndex").getAsInt();
        // Picks a level that differs from the current one, wrapping to stay within 0 to 9. For
        // example, progress 4 gives level 7, which is sent as 8.
        int level = (window.seekbar.getProgress() + 3) % 10;
        window.seekbar.getSeekbar().setProgress(level);
        // the cloud refuses the first save (the phone's clock looks wrong to it)
        SignedIn.cloud.data.addProperty("clockOffsetMinutes", 120);
        // The clock offset is removed even if the failing save throws, so the retry and later
        // tests see a correct clock.
        try {
            window.getView().findViewById(R.id.save).performClick();
            SignedIn.settle();
        } finally {
            SignedIn.cloud.data.remove("clockOffsetMinutes");
        }
        // Counted after the refused save. The level picked before it must still be on the screen,
        // because the second save sends it.
        int before = SignedIn.cloud.requests.size();
        window.getView().findViewById(R.id.save).performClick();
        SignedIn.settle();
        assertTrue(ThermostatScreen.sent(before).contains(
                "PUT /api/locations/2001/devices/stat-2001-1/Settings/Humidifier/FROST {\"frostIndex\":" + (level + 1) + "}"));
        assertEquals(level + 1, settings("humidifierSettings").get("frostIndex").getAsInt());
        // Puts back the seeded frostIndex, so other tests in the class start from the same value.
        settings("humidifierSettings").addProperty("frostIndex", seeded);
    }

    @Test
    public void dehumidify() throws Exception {
        HumDehumActivity screen = open("DEHUMIDIFIER");
        DehumidifierFragment dehum = (DehumidifierFragment) screen.getCurrentDetailFragment();
        assertTrue(SignedIn.texts(dehum.getView()).contains("55%"));
        int before = SignedIn.cloud.requests.size();
        // One step down from 55 is sent as 50.
        dehum.seekbar.getSeekbar().setProgress(dehum.seekbar.getProgress() - 1);
        dehum.getView().findViewById(R.id.save_humidification).performClick();
        SignedIn.settle();
        assertTrue(ThermostatScreen.sent(before).contains(
                "PUT /api/locations/2001/devices/stat-2001-1/Settings/Dehumidifier {\"changeableValues\":{\"setpoint\":50,\"mode\":\"Auto\"}}"));
        assertEquals(50, settings("dehumidifierSettings").getAsJsonObject("changeableValues").get("setpoint").getAsInt());
        // After the save, the screen shows the new target.
        assertTrue(SignedIn.texts(dehum.getView()).contains("50%"));
    }

    @Test
    public void savingTheSameLevelSendsNothing() throws Exception {
        HumDehumActivity screen = open("DEHUMIDIFIER");
        DehumidifierFragment dehum = (DehumidifierFragment) screen.getCurrentDetailFragment();
        int before = SignedIn.cloud.requests.size();
        // Saving with the level untouched closes the screen and writes nothing to the cloud.
        dehum.getView().findViewById(R.id.save_humidification).performClick();
        SignedIn.settle();
        assertTrue(screen.isFinishing());
        assertEquals(List.of(), ThermostatScreen.writes(before));
    }
}
