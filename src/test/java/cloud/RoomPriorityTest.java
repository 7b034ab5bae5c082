/*
 * Drives the thermostat's priority screen against the cloud that SignedIn starts: it reaches the
 * thermostat screen through ComfortSteps, opens its priority feature and checks the single GET
 * that opening makes, the texts of the laid-out room list and the count of chosen rooms. It then
 * taps tiles to clear and set a choice, with the save button following whether any room is chosen.
 * Finally it checks the one PUT that saving sends and the cloud data that PUT changed. The request
 * log is cleared before each step whose requests are compared as an exact list.
 */
package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.alert.ui.PriorityTileViewHolder;
import app.tasks2.PriorityFragment;
import app.tasks2.ThermostatFragment;
import com.honeywell.granite.comfortsolution.presentation.activity.PrioritySelectionActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 39: the thermostat screen's priority lists the rooms the cloud gives with the one chosen; with no room chosen
 * it cannot be saved; another room chosen is sent and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPriorityTest {

    /**
     * Runs once for the class, so every test here shares one cloud and its data.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which fails
     * here, so the list must be laid out before any tap; settling afterwards lets the click's work
     * finish before the next assertion.
     */
    private static void tap(RecyclerView rooms, int room) throws InterruptedException {
        assertTrue(((PriorityTileViewHolder) rooms.findViewHolderForAdapterPosition(room)).tileView.performClick());
        SignedIn.settle();
    }

    @Test
    public void roomsListedOneChosenChoiceSent() throws Exception {
        ThermostatFragment screen = ComfortSteps.thermostat(ComfortSteps.dashboardAtHome());
        // Cleared so that the exact list below holds only what opening the priority screen asked
        // for.
        cloud.requests.clear();
        PrioritySelectionActivity priority = SignedIn.follow(ComfortSteps.feature(screen, "PRIORITY"), PrioritySelectionActivity.class);
        SignedIn.settle();
        assertEquals(List.of("GET /api/v1/locations/2001/devices/stat-2001-1/priority"), cloud.requests);
        PriorityFragment fragment = (PriorityFragment) priority.getCurrentDetailFragment();
        RecyclerView rooms = fragment.roomList;
        // Lays the list out so that its rows exist before their texts are read and their tiles are
        // tapped.
        ComfortSteps.layout(rooms, 3000);
        // Each room gives three texts in order: its temperature, its name and the add label, so
        // three rooms give nine.
        assertEquals(List.of("70°", "Living Room", "Dashboard add", "67°", "Bedroom", "Dashboard add", "69°", "Office", "Dashboard add"),
                SignedIn.texts(rooms));
        assertEquals("1 room selected", fragment.roomCountText.getText().toString());

        // No room chosen: nothing to save.
        tap(rooms, 0);
        // With the only choice cleared, there is nothing to save.
        assertFalse(fragment.saveButton.isEnabled());
        // Choosing row 1 brings the count back to one and enables save; the PUT below carries 1 as
        // the selected room.
        tap(rooms, 1);
        assertEquals("1 room selected", fragment.roomCountText.getText().toString());
        assertTrue(fragment.saveButton.isEnabled());

        cloud.requests.clear();
        assertTrue(fragment.saveButton.performClick());
        SignedIn.settle();
        // An exact one-item list: the save makes no other request, and its body holds both the
        // priority type and the chosen rooms.
        assertEquals(List.of("PUT /api/v1/locations/2001/devices/stat-2001-1/priority "
                + "{\"currentPriority\":{\"priorityType\":\"PickARoom\",\"selectedRooms\":[1]}}"), cloud.requests);
        assertEquals("[1]", cloud.data.getAsJsonArray("thermostatPriorities").get(0).getAsJsonObject()
                .getAsJsonObject("currentPriority").get("selectedRooms").toString());
        // The rooms list still has its 3 entries, so the save changed only the selection.
        assertEquals(3, cloud.data.getAsJsonArray("thermostatPriorities").get(0).getAsJsonObject()
                .getAsJsonObject("currentPriority").getAsJsonArray("rooms").size());
        // A successful save closes the priority screen.
        assertTrue(priority.isFinishing());
    }
}
