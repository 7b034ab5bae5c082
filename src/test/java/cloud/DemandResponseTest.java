package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.tasks2.ThermostatFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 42: a saving (demand-response) event the cloud reports is shown on the thermostat card with its end; on the
 * thermostat's screen a setpoint beyond the event's limit is refused with the event's popup, whose "cancel event"
 * sends the opt-out; then the setpoint goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandResponseTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    private static void step(ThermostatFragment screen) throws InterruptedException {
        screen.temperatureWidget.upButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SignedIn.settle();
    }

    @Test
    public void eventShownOnTheCardOptOutSent() throws Exception {
        JsonObject stat = cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(0)
                .getAsJsonObject();
        stat.add("drEvent", JsonParser.parseString("{\"eventID\":501,\"optOutable\":true,\"startTime\":\"2025-01-06T14:00:00\","
                + "\"endTime\":\"2025-01-06T20:00:00\",\"heatSetpointLimitMax\":66.0,\"activeSequenceNumber\":1,"
                + "\"intervals\":[{\"sequenceNumber\":1,\"dutyCycleEnabled\":false,\"phaseEndTime\":\"2025-01-06T20:00:00\"}]}"));
        DashBoardActivity dashboard = ComfortSteps.dashboardAtHome();
        ThermostatDeviceView card = ComfortSteps.card(dashboard, ThermostatDeviceView.class);
        String end = new SimpleDateFormat("hh:mm a").format(Date.from(Instant.parse("2025-01-06T20:00:00Z")));
        assertTrue(SignedIn.texts(card).toString(), SignedIn.texts(card).contains("DR adhoc: " + end));

        ThermostatFragment screen = ComfortSteps.thermostat(dashboard);
        int before = cloud.requests.size();
        step(screen);
        // 69 is above the event's heat limit (66): refused, the event's popup instead.
        assertFalse(cloud.requests.subList(before, cloud.requests.size()).toString().contains("HeatSetpoint"));
        AlertDialog popup = (AlertDialog) screen.popupFragment.getDialog();
        assertEquals("Cancel event", popup.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Saving event", screen.popupFragment.getArguments().getString("title"));

        cloud.requests.clear();
        assertTrue(popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        SignedIn.settle();
        assertEquals(List.of("POST /api/v2/locations/2001/devices/stat-2001-1/optout/501"), cloud.requests);

        // Opted out: the setpoint goes to the thermostat.
        step(screen);
        assertTrue(cloud.requests.toString(), cloud.requests.toString().contains("/devices/stat-2001-1/thermostat/HeatSetpoint"));
    }
}
