/*
 * Robolectric tests that drive the app from the dashboard through the thermostat's sensor list,
 * the Bedroom sensor's detail page, its options sheet and the room-type page. livingSpaces
 * performs that path for both tests and returns the room picker. The first test picks Living Room,
 * confirms, and checks the single move PUT. It then applies the move to the shared cloud data
 * itself and advances the main looper so the app's re-read of the rooms shows the new room. The
 * second test checks that a blank new-room name sends nothing.
 */
package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.geofence10.ActionSheetSelectionFragment;
import app.sensor.ui.PlaceSensorFragment;
import app.sensor.ui.SelectRoomFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorSettingsActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.StatSensorDetailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 50: a thermostat's room sensor moved to another room (thermostat screen, its sensors, the sensor's options). */
@RunWith(RobolectricTestRunner.class)
public class SensorRoomTest {

    /**
     * Runs once per class, so every test here shares one cloud and its data; that is why the move
     * test restores the rooms it edits.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The Bedroom sensor's "Move sensor", room type "Living space": the rooms to choose from. */
    static SelectRoomFragment livingSpaces() throws Exception {
        // The path is dashboard at home, then the thermostat, then its SENSOR feature; follow is
        // given the started intent and returns it as a SensorActivity.
        SensorActivity sensors = SignedIn.follow(ComfortSteps.feature(ComfortSteps.thermostat(ComfortSteps.dashboardAtHome()), "SENSOR"),
                SensorActivity.class);
        SignedIn.settle();
        // The sensors' names count on from an earlier reading of the rooms in this process.
        RecyclerView list = sensors.getCurrentDetailFragment().getView().findViewById(R.id.na_sensor_list);
        // A RecyclerView creates no child views until it is laid out, so without this
        // getChildAt(0) would be null.
        ComfortSteps.layout(list, 2000);
        // Only a prefix is checked, so the row may carry more text after the Bedroom name.
        assertTrue(SignedIn.texts(list.getChildAt(0)).get(0).startsWith("Bedroom"));
        assertTrue(list.getChildAt(0).performClick());
        StatSensorDetailActivity sensor = SignedIn.follow(SignedIn.nextStarted(3000), StatSensorDetailActivity.class);
        SignedIn.settle();
        // The options item is an action view, so the click goes to that view's own listener rather
        // than through the menu's item selection.
        assertTrue(((Toolbar) sensor.findViewById(R.id.schedule_toolbar)).getMenu().findItem(R.id.sensor_options_menu).getActionView().performClick());
        // Running the looper lets the action sheet become the current detail fragment before it is
        // cast below.
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ((ActionSheetSelectionFragment) sensor.getCurrentDetailFragment()).listView;
        // Position 0 of the sheet is the "Move sensor" option; performItemClick returns false when
        // no item listener is set, which fails the assertion.
        assertTrue(options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0));
        SensorSettingsActivity move = SignedIn.follow(SignedIn.nextStarted(3000), SensorSettingsActivity.class);
        SignedIn.settle();
        assertEquals(List.of("Bedroom", "Living space", "Other rooms"), SignedIn.layOut(move.getCurrentDetailFragment().getView()));
        SignedIn.clickText(move.getCurrentDetailFragment().getView(), "Living space");
        SignedIn.settle();
        // If any other screen is current after choosing Living space, this cast throws
        // ClassCastException.
        return (SelectRoomFragment) move.getCurrentDetailFragment();
    }

    @Test
    public void moveBedroomSensorToLivingRoom() throws Exception {
        // The independent copy is taken so that the finally block can put the seeded rooms back
        // after the manual edits below.
        JsonElement seeded = cloud.data.get("comfortRooms").deepCopy();
        try {
            SelectRoomFragment rooms = livingSpaces();
            // Clearing makes the equality check below see only the requests caused by picking the
            // room.
            cloud.requests.clear();
            SignedIn.clickText(rooms.getView(), "Living Room");
            // The Living Room has a sensor already: the user confirms.
            DialogFragment confirm = (DialogFragment) rooms.getParentFragmentManager().findFragmentByTag("UserConfirmationDialog");
            assertTrue(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            SignedIn.settle();
            // The exact list means the move is one PUT and nothing else; its body moves the sensor
            // from room id 1 to room id 0.
            assertEquals(List.of("PUT /api/v1/locations/2001/devices/stat-2001-1/group/0/room/1/accessories/2/move {\"oldRoomId\":1,\"newRoomId\":0}"),
                    cloud.requests);

            // The thermostat moves the sensor; the app reads the rooms again after 5 s.
            JsonArray seededRooms = cloud.data.getAsJsonArray("comfortRooms").get(0).getAsJsonObject().getAsJsonArray("rooms");
            // The test mirrors the move in the data itself: the first accessory of rooms element 1
            // is removed and appended to rooms element 0.
            JsonObject sensor = seededRooms.get(1).getAsJsonObject().getAsJsonArray("accessories").remove(0).getAsJsonObject();
            seededRooms.get(0).getAsJsonObject().getAsJsonArray("accessories").add(sensor);
            // Six seconds of looper time passes the app's 5 s wait before it reads the rooms
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            SignedIn.settle();
            // Index 1 is the request after the PUT, which was the first one since the clear.
            assertEquals("GET /api/v1/locations/2001/devices/stat-2001-1/group/0/rooms", cloud.requests.get(1));
            PlaceSensorFragment placed = (PlaceSensorFragment) rooms.requireActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.activity_detail_container);
            // The failure message carries the screen's laid-out texts; any text containing Living
            // Room passes.
            assertTrue(SignedIn.layOut(placed.getView()).toString(), SignedIn.texts(placed.getView()).stream().anyMatch(t -> t.contains("Living Room")));
        } finally {
            // JsonObject.add replaces the existing comfortRooms member with the copy, restoring it
            // even when an assertion above failed.
            cloud.data.add("comfortRooms", seeded);
        }
    }

    /** A new room with a blank name is not added. */
    @Test
    public void blankNewRoomSendsNothing() throws Exception {
        SelectRoomFragment rooms = livingSpaces();
        RecyclerView list = rooms.getView().findViewById(R.id.room_names_list);
        // Laying out with a tall height makes the last adapter row a child, so the new-room field
        // can be found.
        ComfortSteps.layout(list, 3000);
        // The last child row holds the field for a new room's name.
        EditText name = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.custom_generic_edit);
        cloud.requests.clear();
        name.setText("   ");
        // IME_ACTION_DONE is the action the keyboard's Done key sends, so this submits the
        // whitespace-only name.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        // The empty list means the blank name caused no request at all.
        assertEquals(List.of(), cloud.requests);
    }
}
