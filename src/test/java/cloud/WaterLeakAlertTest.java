/*
 * Tests the leak detector's alert screen by making the first detector in the cloud's titanDevices
 * report an alarm, opening its card through WaterLeakTest.openCard and following the alert
 * activity that the card starts. The local openCard changes the detector's status only while the
 * card loads and puts a saved copy back afterwards, so later tests see the original status. The
 * tests check the texts laid out on the alert screen, the requests that reach the cloud, and
 * whether the alert and the card finish.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.granite.wldsolution.presentation.activity.WLDAlertsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 64, the leak detector's alert screen: a detector that reports an alarm opens its alert screen from its card.
 * A leak's siren is muted there (the request reaches the cloud, the button then offers to unmute); any other alarm
 * is dismissed without a request, and the card closes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterLeakAlertTest {

    /**
     * Runs once for the class; the tests stay independent only because each one restores the
     * detector data it changes.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The detector reports the alarm while its card opens; gives the card. */
    static PrimaryCardActivity openCard(String alarm, boolean water) throws Exception {
        JsonObject detector = SignedIn.cloud.data.getAsJsonArray("titanDevices").get(0).getAsJsonObject().getAsJsonArray("devices")
                .get(0).getAsJsonObject();
        // A deep copy is kept because the two properties below are written into the live status
        // object.
        JsonObject status = detector.getAsJsonObject("status").deepCopy();
        detector.getAsJsonObject("status").addProperty("homes.p.waterPresent", water);
        // One alarm of the given type with an empty resolved field, so it reads as still open.
        detector.getAsJsonObject("status").add("homes.p.currentAlarms", JsonParser.parseString(
                "[{\"type\":\"" + alarm + "\",\"created\":\"2026-12-14T07:00:00\",\"resolved\":\"\"}]"));
        // The finally puts the saved status back even if opening fails, so the alarm does not
        // carry into the next test.
        try {
            return WaterLeakTest.openCard();
        } finally {
            detector.add("status", status);
        }
    }

    @Test
    public void leakSirenMuted() throws Exception {
        openCard("WaterLeak", true);
        // Waits, with a limit of 5000, for the activity the card starts for the alarm; its
        // DEVICE_ID must be the detector's id.
        Intent opened = SignedIn.nextStarted(5000);
        assertEquals("wld-2001-1", opened.getStringExtra("DEVICE_ID"));
        WLDAlertsActivity alert = SignedIn.follow(opened, WLDAlertsActivity.class);
        View screen = alert.getWindow().getDecorView();
        assertTrue(SignedIn.layOut(screen).containsAll(List.of("Leak detector leak detected",
                "Leak detector alert status: Alert type water leak, Basement", "Leak detector leak detected mute siren")));
        // Muting is checked through the request: a PUT to the detector's hub whose body contains
        // buzzerMuted true, matched by prefix and content rather than the whole line.
        SignedIn.clickText(screen, "Leak detector leak detected mute siren");
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().anyMatch(line ->
                line.startsWith("PUT /api/locations/2001/devices/wld-2001-1/hub ") && line.contains("\"buzzerMuted\":true")));
        assertEquals("Leak detector leak detected unmute siren", alert.dismissButton.getText().toString());
    }

    @Test
    public void otherAlarmDismissedWithoutARequest() throws Exception {
        PrimaryCardActivity card = openCard("LowBattery", false);
        Intent opened = SignedIn.nextStarted(5000);
        WLDAlertsActivity alert = SignedIn.follow(opened, WLDAlertsActivity.class);
        // The count taken before the click proves that dismissing a non-leak alarm sends nothing.
        int sent = SignedIn.cloud.requests.size();
        SignedIn.clickText(alert.getWindow().getDecorView(), "Leak detector alert detected dismiss");
        SignedIn.settle();
        assertTrue(alert.isFinishing());
        assertEquals(sent, SignedIn.cloud.requests.size());
        // Feeds the alert's result code and intent back to the card as the system would; the card
        // finishes on receiving it.
        shadowOf(card).receiveResult(opened, shadowOf(alert).getResultCode(), shadowOf(alert).getResultIntent());
        assertTrue(card.isFinishing());
    }

    @Test
    public void detectorWithoutReadingsStillOpens() throws Exception {
        JsonObject status = SignedIn.cloud.data.getAsJsonArray("titanDevices").get(0).getAsJsonObject().getAsJsonArray("devices")
                .get(0).getAsJsonObject().getAsJsonObject("status");
        // remove returns the readings it took out, so the finally can add the same element back.
        JsonElement readings = status.remove("homes.p.currentSensorReadings");
        PrimaryCardActivity card;
        try {
            card = WaterLeakTest.openCard();
        } finally {
            status.add("homes.p.currentSensorReadings", readings);
        }
        assertTrue(SignedIn.texts(card.getWindow().getDecorView()).contains("Basement"));
    }
}
