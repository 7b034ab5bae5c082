/*
 * Signs in against a test cloud started once per class, then reads the dashboard's card fragment
 * to check which device views each location shows and what they display. The cards helper turns
 * the dashboard's view list into simple class names, so a whole layout can be compared as one
 * list. Both tests edit the cloud's JSON in place and advance the main looper 31 seconds, so the
 * dashboard's later read picks up the change. The second test trims the Cabin devices back and
 * empties the device order in a finally block.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.acs.securitycard.presentation.view.SecurityDasDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: the dashboard shows the first location with a card per device; picking the second location shows its
 * thermostat; the periodic refresh reads again and shows a change made in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The dashboard's cards, by their view classes. */
    static List<String> cards(DashBoardActivity dashboard) {
        // Class names rather than views, so one list equality checks both the order and the count
        // of cards; repeated types such as the two ZwaveSwitchDeviceView entries stay as separate
        // items.
        List<String> cards = new ArrayList<>();
        for (Object view : dashboard.mainCardFragment.dashboardViews) {
            cards.add(view.getClass().getSimpleName());
        }
        return cards;
    }

    @Test
    public void cardsPerDeviceLocationSwitchAndRefresh() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();

        // Two locations, with Home first and selected when the dashboard opens.
        assertEquals(2, dashboard.locationSpinner.getCount());
        assertEquals("Home", dashboard.locationSpinner.getSelectedItem());
        assertEquals(List.of("ThermostatDeviceView", "DHWDeviceView", "SecurityDasDeviceView", "PanicCameraView", "WLDView",
                "CaspianView", "ZwaveSwitchDeviceView", "ZwaveSwitchDeviceView", "DIYAddDeviceView"), cards(dashboard));
        List<String> thermostat = SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(0));
        assertTrue(thermostat.toString(), thermostat.containsAll(List.of("Living Room", "Inside temperature: 70", "68")));
        // Index 2 is the third card in the list above, the security device view.
        SecurityDasDeviceView security = (SecurityDasDeviceView) dashboard.mainCardFragment.dashboardViews.get(2);
        assertEquals("Home", security.statusOptionsPanel.selectedItem.getTag());
        assertTrue(SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(3)).contains("Panel Camera"));

        // Position 1 is the second location; its devices give only a thermostat card and the
        // add-device card.
        dashboard.locationSpinner.setSelection(1);
        SignedIn.settle();
        assertEquals(List.of("ThermostatDeviceView", "DIYAddDeviceView"), cards(dashboard));
        assertTrue(SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(0)).containsAll(List.of("Cabin", "60")));

        // This object is the data the test cloud answers from, so changing it here changes the
        // next response without restarting anything.
        JsonObject cabin = SignedIn.cloud.data.getAsJsonArray("locations").get(1).getAsJsonObject()
                .getAsJsonArray("devices").get(0).getAsJsonObject();
        cabin.getAsJsonObject("thermostat").getAsJsonObject("changeableValues").addProperty("heatSetpoint", 72.0);
        // Moving the looper clock 31 seconds runs the refresh that is due in that time; without it
        // the card would still show the old setpoint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        SignedIn.settle();
        assertTrue(SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(0)).contains("72"));
    }

    /** A second mini-split added to the Cabin after its order was saved: the refreshed dashboard shows it too. */
    @Test
    public void miniSplitAddedAfterSavedOrder() throws Exception {
        JsonArray cabin = SignedIn.cloud.data.getAsJsonArray("locations").get(1).getAsJsonObject().getAsJsonArray("devices");
        // The deep copy keeps the starting devices, both as the template for miniSplit and as the
        // size the finally block trims back to.
        JsonArray given = cabin.deepCopy();
        JsonArray order = SignedIn.cloud.data.getAsJsonArray("deviceOrder");
        try {
            // The saved order names two devices; the third one, added later, is absent from that
            // order, and the refresh must still show it.
            cabin.add(miniSplit(given, "d6-2002-2", "2"));
            order.add(JsonParser.parseString("{\"deviceId\":\"stat-2002-1\",\"order\":1}"));
            order.add(JsonParser.parseString("{\"deviceId\":\"d6-2002-2\",\"order\":2}"));
            DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
            SignedIn.settle();
            dashboard.locationSpinner.setSelection(1);
            SignedIn.settle();
            assertEquals(List.of("ThermostatDeviceView", "ThermostatDeviceView", "DIYAddDeviceView"), cards(dashboard));

            cabin.add(miniSplit(given, "d6-2002-3", "3"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            SignedIn.settle();
            assertEquals(List.of("ThermostatDeviceView", "ThermostatDeviceView", "ThermostatDeviceView", "DIYAddDeviceView"),
                    cards(dashboard));
        } finally {
            // Removes only what this test appended, working from the end, so the Cabin returns to
            // its starting size.
            while (cabin.size() > given.size()) {
                cabin.remove(cabin.size() - 1);
            }
            // Leaves the device order empty, whatever it held before this test.
            while (order.size() > 0) {
                order.remove(0);
            }
        }
    }

    /** A mini-split thermostat of the Cabin, under its own parent (indoor unit) id. */
    private static JsonObject miniSplit(JsonArray cabin, String id, String parent) {
        // Copies the first Cabin device so every other field stays valid; for example,
        // miniSplit(given, "d6-2002-2", "2") gives a Blackbeard device whose id and names are
        // "d6-2002-2" and whose parentDeviceId is "2".
        JsonObject device = cabin.get(0).getAsJsonObject().deepCopy();
        device.addProperty("deviceID", id);
        device.addProperty("deviceInternalID", id);
        device.addProperty("name", id);
        device.addProperty("userDefinedDeviceName", id);
        device.addProperty("deviceType", "Blackbeard");
        device.addProperty("parentDeviceId", parent);
        return device;
    }
}
