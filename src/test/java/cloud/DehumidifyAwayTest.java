/*
 * Checks that the dehumidify-while-away row in a thermostat's settings menu asks a question before
 * anything is sent. Cancel sends no write, and OK sends one PUT that sets awayActive to true. The
 * stored device in the cloud then holds that value.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 32, dehumidify while away: the thermostat screen's cog, the settings menu's row and its question; OK turns it
 * on at the cloud, Cancel sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DehumidifyAwayTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Clicks the row and takes the latest dialog. It checks the dialog's texts in order: the
     * title, an empty text, the message, Cancel and OK. Each call opens a new dialog, so the test
     * can answer it twice.
     */
    private static AlertDialog asked(SettingsActivity settings) throws Exception {
        ThermostatSettingsTest.row(settings, R.id.thermostat_settings_dehum_away);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("Dehumidify while away", "", "Enable dehumidifier settings", "Cancel", "OK"),
                SignedIn.texts(dialog.getWindow().getDecorView()));
        return dialog;
    }

    @Test
    public void turnedOnAfterTheQuestion() throws Exception {
        SettingsActivity settings = ThermostatSettingsTest.menu(ComfortSteps.thermostat(ComfortSteps.dashboardAtHome()));
        // Taken only once. Both checks count writes from here, so the second list holding exactly
        // one PUT also proves that the Cancel press added none.
        int before = SignedIn.cloud.requests.size();
        asked(settings).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SignedIn.settle();
        assertEquals(List.of(), ThermostatScreen.writes(before));

        asked(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertEquals(List.of("PUT /api/v1/locations/2001/devices/stat-2001-1/dehumidifier {\"changeableValues\":{\"awayActive\":true}}"),
                ThermostatScreen.writes(before));
        // Reads the device the cloud stored, not the request, so this fails if the server's state
        // did not change.
        assertTrue(ThermostatScreen.device().getAsJsonObject("settings").getAsJsonObject("dehumidifierSettings").getAsJsonObject("changeableValues")
                .get("awayActive").getAsBoolean());
    }
}
