/*
 * Checks the dashboard's security tile against the fake cloud. pick clicks an option by its index
 * in the options panel and checks the PUT the cloud received. After the delayed work runs, it
 * checks the selected tag and the Since text built from the partition's lastUpdatedTime. The
 * second test faults a sensor so that arming away raises a confirmation listing it, and it clears
 * the fault in finally.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.honeywell.acs.securitycard.presentation.view.SecurityDasDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 56: the security tile on the dashboard arms away, arms night (stay) and disarms; the tile shows the mode the panel
 * then reports to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTileTest extends SecurityScreens {

    /** Clicks the tile's option, checks the command the cloud got; once read again, the tile shows the mode since the panel's time. */
    private static void pick(SecurityDasDeviceView tile, int option, String command, String shownTag, String shownMode) throws Exception {
        SignedIn.cloud.requests.clear();
        assertTrue(tile.statusOptionsPanel.getChildAt(option).performClick());
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/" + command));
        // Advancing 13 seconds lets delayed work come due before the tile's shown mode is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        // The panel's lastUpdatedTime is formatted with h:mm a, so 14:05 gives, for example, Away
        // Since 2:05 PM.
        String shownText = shownMode + " Since " + LocalDateTime.parse(SecurityScreens.partitionState().get("lastUpdatedTime").getAsString())
                .format(DateTimeFormatter.ofPattern("h:mm a"));
        assertEquals(shownTag, tile.statusOptionsPanel.selectedItem.getTag());
        assertTrue(SignedIn.texts(tile).toString(), SignedIn.texts(tile).contains(shownText));
    }

    @Test
    public void armAwayNightThenDisarm() throws Exception {
        DashBoardActivity dashboard = SecurityScreens.dashboard();
        // The security tile is the third of the dashboard's views.
        SecurityDasDeviceView tile = (SecurityDasDeviceView) dashboard.mainCardFragment.dashboardViews.get(2);
        assertEquals("Home", tile.statusOptionsPanel.selectedItem.getTag());

        // Option indexes map as 1 to ArmAway and 2 to ArmStay, shown as Sleep, and 0 to Disarm,
        // ending on Home, the mode the test started in.
        pick(tile, 1, "Arm {\"armType\":\"ArmAway\"}", "Away", "Away");
        pick(tile, 2, "Arm {\"armType\":\"ArmStay\"}", "Sleep", "Sleep");
        pick(tile, 0, "Disarm {\"enableSilentMode\":false}", "Home", "Home");
    }

    /** An open door when arming away: the tile lists it; Cancel sends nothing, OK arms with it bypassed. */
    @Test
    public void openSensorIsListedAndBypassedOnlyWhenConfirmed() throws Exception {
        // Sensor index 0 is Front Door; its fault makes arming away list it and bypass it as
        // sensor-1.
        JsonObject door = SecurityScreens.panel().getAsJsonArray("sensors").get(0).getAsJsonObject().getAsJsonObject("state");
        door.addProperty("isFault", true);
        try {
            DashBoardActivity dashboard = SecurityScreens.dashboard();
            SecurityDasDeviceView tile = (SecurityDasDeviceView) dashboard.mainCardFragment.dashboardViews.get(2);

            SignedIn.cloud.requests.clear();
            assertTrue(tile.statusOptionsPanel.getChildAt(1).performClick());
            SignedIn.settle();
            AlertDialog dialog = confirmation(dashboard);
            assertTrue(SignedIn.texts(dialog.getWindow().getDecorView()).toString(),
                    SignedIn.texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Front Door: ")));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            SignedIn.settle();
            assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("PUT")));
            // Cancel leaves Home selected and sends no command.
            assertEquals("Home", tile.statusOptionsPanel.selectedItem.getTag());

            assertTrue(tile.statusOptionsPanel.getChildAt(1).performClick());
            SignedIn.settle();
            confirmation(dashboard).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            SignedIn.settle();
            assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                    "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Arm {\"armType\":\"ArmAway\",\"bypassSensors\":[\"sensor-1\"]}"));
        } finally {
            door.addProperty("isFault", false);
        }
    }

    private static AlertDialog confirmation(DashBoardActivity dashboard) {
        // The tile's prompt lives in the dashboard's own fragment manager, not in a card
        // activity's.
        DialogFragment fragment = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("CONFIRMATION_DIALOG");
        assertNotNull(fragment);
        return (AlertDialog) fragment.getDialog();
    }
}
