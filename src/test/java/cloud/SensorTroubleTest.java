/*
 * Robolectric tests on the security solution's sensor list. openSensors goes from the dashboard
 * tile through the solution card's sensor button to the SensorAlertActivity, and rows reads that
 * list's texts without the first. The first test marks the first panel sensor as tampered and
 * troubled and clears the trouble from its issue page. It checks the ClearTrouble PUT, then waits,
 * goes back and sees the door's priority change. The second test arms the panel and checks that
 * the same button only shows a toast and sends no PUT; it resets the panel data in finally.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.camera.settings4.SensorIssueDetailFragment;
import app.camera.settings4.SensorStatusListFragment2;

import java.time.Duration;
import java.util.List;

import app.camera.settings4.CommandControlFragment;
import com.google.gson.JsonObject;
import com.honeywell.acs.securitycard.presentation.SensorAlertActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 59: a sensor's trouble is shown in the sensor list from the solution card, and cleared from its
 * issue page; the panel's tamper and system issues are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorTroubleTest extends SecurityScreens {

    @Test
    public void troubleShownAndCleared() throws Exception {
        // The first sensor in the panel data is the Front Door, the list's first row.
        JsonObject door = SecurityScreens.panel().getAsJsonArray("sensors").get(0).getAsJsonObject().getAsJsonObject("state");
        door.addProperty("isTampered", true);
        door.addProperty("isTrouble", true);
        SensorAlertActivity sensors = openSensors();
        // The tampered door shows the tamper priority, while the motion sensor under its section
        // stays at standby.
        assertEquals(List.of("Front Door", "Sensor status priority tamper", "Sensor motion section", "Hallway Motion",
                "Sensor status priority standby"), rows(sensors));

        SensorStatusListFragment2 list = (SensorStatusListFragment2) sensors.getCurrentDetailFragment();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here rather than fail the assertion.
        assertTrue(list.sensorList.findViewHolderForAdapterPosition(1).itemView.performClick());
        SignedIn.settle();
        SensorIssueDetailFragment issue = (SensorIssueDetailFragment) sensors.getCurrentDetailFragment();
        // The action button must be visible before it is clicked, or the click would prove nothing
        // about clearing.
        assertEquals(View.VISIBLE, issue.actionButton.getVisibility());
        SignedIn.cloud.requests.clear();
        assertTrue(issue.actionButton.performClick());
        SignedIn.settle();
        // contains rather than equals lets other requests go out too; the message prints all of
        // them on failure.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors/sensor-1/ClearTrouble"));

        // Thirteen seconds of looper time lets the work delayed after the clear run before the
        // list is shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        // popBackStackImmediate returns true only if there was an entry, which proves the issue
        // page had been pushed over the list.
        assertTrue(sensors.getSupportFragmentManager().popBackStackImmediate());
        SignedIn.settle();
        // Only the door's two rows are compared: after the clear, its priority reads contact
        // instead of tamper.
        assertEquals(List.of("Front Door", "Sensor status priority contact"), rows(sensors).subList(0, 2));
    }

    /** A trouble is cleared only while the panel is at home: armed, the page says so and sends nothing. */
    @Test
    public void troubleIsNotClearedWhileArmed() throws Exception {
        JsonObject door = SecurityScreens.panel().getAsJsonArray("sensors").get(0).getAsJsonObject().getAsJsonObject("state");
        door.addProperty("isTampered", true);
        door.addProperty("isTrouble", true);
        // With the partition armed in ArmStay, the clear is expected to be refused.
        SecurityScreens.partitionState().addProperty("setState", "ArmStay");
        try {
            SensorAlertActivity sensors = openSensors();
            SensorStatusListFragment2 list = (SensorStatusListFragment2) sensors.getCurrentDetailFragment();
            assertTrue(list.sensorList.findViewHolderForAdapterPosition(1).itemView.performClick());
            SignedIn.settle();
            SignedIn.cloud.requests.clear();
            assertTrue(((SensorIssueDetailFragment) sensors.getCurrentDetailFragment()).actionButton.performClick());
            SignedIn.settle();
            // The refusal is shown as this toast text instead of a request.
            assertEquals("Sensor tamper info", ShadowToast.getTextOfLatestToast());
            // Reads may still go out while armed; only a PUT would fail this check.
            assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("PUT")));
        } finally {
            // The finally block puts back the values this test set, even when an assertion fails.
            door.addProperty("isTampered", false);
            door.addProperty("isTrouble", false);
            SecurityScreens.partitionState().addProperty("setState", "Disarm");
        }
    }

    /** From the dashboard: the tile, the solution card, its sensor button. */
    private static SensorAlertActivity openSensors() throws Exception {
        SecurityScreens.clickTile(SecurityScreens.dashboard());
        PrimaryCardActivity cardActivity = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        CommandControlFragment card = (CommandControlFragment) cardActivity.getCurrentDetailFragment();
        // The card's sensor image is the button that opens the sensor list.
        assertTrue(card.sensorImage.performClick());
        SensorAlertActivity sensors = SecurityScreens.follow(SignedIn.nextStarted(5000), SensorAlertActivity.class);
        SignedIn.settle();
        return sensors;
    }

    /** The texts of the sensor list's rows. */
    private static List<String> rows(SensorAlertActivity sensors) {
        SensorStatusListFragment2 list = (SensorStatusListFragment2) sensors.getCurrentDetailFragment();
        List<String> texts = SignedIn.texts(list.sensorList);
        // Drops the list's first text; an empty list would make subList(1, 0) throw
        // IndexOutOfBoundsException.
        return texts.subList(1, texts.size());
    }
}
