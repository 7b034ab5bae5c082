/*
 * One test using the shared panel data opens the base station's Alexa settings from security
 * settings. It signs out through the toolbar action and its confirmation dialog. It then checks
 * the single PUT the cloud received and that the cloud's panel data has voice commands off.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import app.camera.settings4.AlexaSettingsFragment;
import app.camera.settings4.SecuritySettingsFragment;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 53, the base station's Alexa: its settings from the security settings; the panel signed out of Alexa (the
 * outcome comes only by a push for the transaction, which nothing delivers in tests).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStationAlexaTest extends SecurityScreens {

    /** The base station signed out of Alexa: the cloud has its Alexa voice commands off. */
    @Test
    public void signOutOfAlexa() throws Exception {
        // The first voice command entry is switched on so the settings open in the signed-in
        // state.
        JsonObject voice = SecurityScreens.panel().getAsJsonObject("configurations").getAsJsonArray("voiceCommands").get(0).getAsJsonObject();
        voice.addProperty("enabled", true);
        SettingsActivity settings = SecuritySettingsTest.openSettings();
        SignedIn.clickText(((SecuritySettingsFragment) settings.getCurrentDetailFragment()).getView(), "Alexa");
        SignedIn.settle();
        AlexaSettingsFragment alexa = (AlexaSettingsFragment) settings.getCurrentDetailFragment();
        // The signed-in screen lays out a single row.
        assertEquals(List.of("Alexa app link"), SignedIn.layOut(alexa.getView()));
        Menu menu = ((Toolbar) settings.findViewById(R.id.toolbar)).getMenu();
        // The sign-out item uses an action view, so that view is clicked rather than the menu
        // item.
        assertTrue(menu.findItem(R.id.fragment_settings_signout).getActionView().performClick());
        SignedIn.settle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("Logout_alexa");
        // Clearing the log just before confirming makes the logout PUT the only request recorded.
        SignedIn.cloud.requests.clear();
        assertTrue(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
        // The body carries the region path and a refresh token of "0".
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/alexa/logout {\"Path\":\"/NorthAmerica\",\"RefreshToken\":\"0\"}"),
                SignedIn.cloud.requests);
        // The check reads the cloud's own data, not the screen.
        assertFalse(SecurityScreens.panel().getAsJsonObject("configurations").getAsJsonArray("voiceCommands").get(0).getAsJsonObject()
                .get("enabled").getAsBoolean());
    }
}
