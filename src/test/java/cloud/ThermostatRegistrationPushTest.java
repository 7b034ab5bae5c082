package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.signalr3.SignalRLogic;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 51, after the registration request: the cloud answers it with its comm task (seed "statRegistration"), and
 * the registration status comes by push, the live feed's property change of the new thermostat. A status of
 * another comm task is not taken; the thermostat's own, succeeded, is: the app asks the thermostat again for its
 * registration information (0D 01), to open its telemetry channel. The thermostat reports, unprompted, that the
 * channel is open; the app asks the cloud for the data sync (seed "statDataSync"), whose status comes by push
 * too (another comm task's is not taken); then it tells the thermostat its configuration is done (0E 03), finds
 * the thermostat in the cloud's device list, and shows the configuration completed; Next goes on to the geofence.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThermostatRegistrationPushTest {

    @BeforeClass
    public static void cloud() throws Exception {
        ThermostatRegistrationTest.cloud();
    }

    @AfterClass
    public static void off() throws Exception {
        ThermostatRegistrationTest.off();
    }

    /** The live feed pushes the thermostat's registration status for the comm task. */
    static void push(String commTask) throws Exception {
        push("RegistrationStatus", commTask);
    }

    /** The live feed pushes the thermostat's status (registration or data sync) for the comm task. */
    static void push(String property, String commTask) throws Exception {
        ((HubProxy) SignalRLogic.INSTANCE.hubConnection.settingsProvider).receive("sendLiveFeedMessage",
                "{\"NotificationType\":\"Property\",\"DeviceClass\":\"Thermostat\",\"DeviceType\":\"Blackbeard\",\"DeviceID\":\"00D02D1A2B3C\","
                + "\"DeviceInformation\":{\"PropertyName\":\"" + property + "\",\"PropertyValue\":{\"commTaskID\":\"" + commTask
                + "\",\"commTaskState\":\"Succeeded\"}}}");
        SignedIn.settle();
    }

    /** Idles (the socket is read on its own thread, every 100 ms of the clock) until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        SignedIn.settle();
    }

    static long sent(String plain) {
        return ApModeTest.hotspot.plain.stream().filter(m -> new String(m).equals(plain)).count();
    }

    @Test
    public void registrationStatusPushedTakenThroughToTheFinish() throws Exception {
        DiyCommonFlowActivity flow = ThermostatRegistrationTest.registered();
        assertEquals(1, sent("\r\u0001"));
        push("ct-other");
        assertEquals(1, sent("\r\u0001"));
        push("ct-51-1");
        ApModeTest.waitFor(ApModeTest.hotspot.plain.size() + 1);
        assertEquals(2, sent("\r\u0001"));
        // the thermostat's own report: its telemetry channel is open; the app asks the cloud for the data sync
        ApModeTest.hotspot.send(new byte[] {(byte) 0x81, (byte) 0xD1, 2});
        String dataSync = "POST /api/v2/locations/2001/devices/initialize {\"Action\":\"DataSync\",\"deviceId\":\"00D02D1A2B3C\",\"deviceType\":\"Blackbeard\"}";
        until(() -> SignedIn.cloud.requests.contains(dataSync));
        assertTrue(SignedIn.cloud.requests.contains(dataSync));
        // a data sync status of another comm task is not taken
        push("DataSyncStatus", "ct-other");
        assertEquals(1, sent("\u000E\u0003"));
        // the data sync done: the thermostat is told its configuration is done, the cloud's device list holds it
        push("DataSyncStatus", "ct-51-2");
        until(() -> SignedIn.layOut(flow.getWindow().getDecorView()).contains("Configuration completed"));
        assertEquals(2, sent("\u000E\u0003"));
        assertTrue(SignedIn.cloud.requests.contains("GET /api/v6/locations/2001/devices"));
        List<String> screen = SignedIn.layOut(flow.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains("Configuration completed: Thermostat Blackbeard, Acme"));
        // the flow goes on to the location's geofence
        InstallChecksTest.clickText(flow, "Next");
        SignedIn.settle();
        screen = SignedIn.layOut(flow.getWindow().getDecorView());
        assertTrue(screen.contains("Enable fence"));
        // with the location's radius from the cloud
        assertTrue(screen.toString(), screen.contains("Geofence intro 1: 500.0"));
    }
}
