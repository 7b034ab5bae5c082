/*
 * Robolectric tests that tap the heat setpoint's up and down buttons on the dashboard card and on
 * the thermostat screen. They advance the main looper past the stepper's wait, then check the PUT
 * that setpointPut spells out and the heat setpoint held in the cloud data. changeableValues seeds
 * that value before a screen opens and reads it back afterwards. The request count taken before
 * the taps, used with sent or ThermostatScreen.writes, keeps only the requests those taps caused.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import app.tasks2.ThermostatFragment;
import com.honeywell.android.lyric.R;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 25: the setpoint steppers on the thermostat card and on its screen move by one degree, stop at the
 * device's limit, and the setpoint goes to the cloud once the taps settle; the cloud's device holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetpointTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * The data is the first location's first device, whose thermostat values the app reads and the
     * PUT updates.
     */
    static JsonObject changeableValues() {
        return SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(0)
                .getAsJsonObject().getAsJsonObject("thermostat").getAsJsonObject("changeableValues");
    }

    static List<String> sent(int from) {
        // subList is a view on the request list, so it is used right away, before more requests
        // are recorded.
        return SignedIn.cloud.requests.subList(from, SignedIn.cloud.requests.size());
    }

    /** Lets the stepper's wait run out, then the request go. */
    static void settleSteps() throws InterruptedException {
        // Four seconds covers the stepper's wait after the last tap, so a burst of taps goes out
        // as one setpoint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SignedIn.settle();
    }

    static String setpointPut(double value) {
        // The value is a double, so 70.0 is written as "70.0" in the expected body.
        return "PUT /api/v2/locations/2001/devices/stat-2001-1/thermostat/HeatSetpoint {\"thermostatSetpoint\":" + value
                + ",\"thermostatSetpointStatus\":\"HoldUntil\",\"holdUntil\":\"22:00\",\"unit\":\"Fahrenheit\"}";
    }

    @Test
    public void upOnTheCardDownOnTheScreen() throws Exception {
        // Seeded before the dashboard opens, so the card starts at 68.
        changeableValues().addProperty("heatSetpoint", 68.0);
        DashBoardActivity dashboard = ThermostatScreen.home();
        ThermostatDeviceView card = (ThermostatDeviceView) dashboard.mainCardFragment.dashboardViews.get(0);
        int before = SignedIn.cloud.requests.size();
        card.temperatureWidget.upButton.performClick();
        card.temperatureWidget.upButton.performClick();
        settleSteps();
        // Two up taps from 68 give 70, which is sent once the taps settle.
        assertTrue(sent(before).toString(), sent(before).contains(setpointPut(70.0)));
        assertEquals(70.0, changeableValues().get("heatSetpoint").getAsDouble(), 0);
        assertEquals("HoldUntil", changeableValues().get("thermostatSetpointStatus").getAsString());
        assertTrue(SignedIn.texts(card).contains("70"));

        ThermostatFragment fragment = ThermostatScreen.open(dashboard);
        before = SignedIn.cloud.requests.size();
        // One down tap on the screen takes 70 back to 69.
        fragment.temperatureWidget.downButton.performClick();
        settleSteps();
        assertTrue(sent(before).toString(), sent(before).contains(setpointPut(69.0)));
        assertEquals(69.0, changeableValues().get("heatSetpoint").getAsDouble(), 0);
        // The inside reading stays at 70° while the setpoint shows 69.
        assertTrue(SignedIn.texts(fragment.getView()).containsAll(List.of("Inside 70°", "69")));
    }

    @Test
    public void upStopsAtTheDevicesLimit() throws Exception {
        changeableValues().addProperty("heatSetpoint", 89.0);
        DashBoardActivity dashboard = ThermostatScreen.home();
        ThermostatDeviceView card = (ThermostatDeviceView) dashboard.mainCardFragment.dashboardViews.get(0);
        int before = SignedIn.cloud.requests.size();
        // From 89 the first tap reaches the 90 limit; the later taps must not go past it.
        for (int i = 0; i < 3; i++) {
            card.temperatureWidget.upButton.performClick();
        }
        // At the limit the up button is disabled, which is why the extra taps change nothing.
        assertFalse(card.temperatureWidget.upButton.isEnabled());
        settleSteps();
        // One setpoint goes out, at the limit.
        assertEquals(List.of(setpointPut(90.0)), ThermostatScreen.writes(before));
        assertTrue(SignedIn.texts(card).contains("90"));
    }
}
