package cloud;

import static org.junit.Assert.assertEquals;

import app.signalr3.SignalRLogic;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 51, after the registration request: the cloud answers it with its comm task (seed "statRegistration"), and
 * the registration status comes by push, the live feed's property change of the new thermostat. A status of
 * another comm task is not taken; the thermostat's own, succeeded, is: the app asks the thermostat again for its
 * registration information (0D 01), to open its telemetry channel. The thermostat's answer that the channel is
 * open is its own report, which the hotspot stand-in (answers only) does not send; the flow waits there.
 */
@RunWith(RobolectricTestRunner.class)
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
        ((HubProxy) SignalRLogic.INSTANCE.hubConnection.settingsProvider).receive("sendLiveFeedMessage",
                "{\"NotificationType\":\"Property\",\"DeviceClass\":\"Thermostat\",\"DeviceType\":\"Blackbeard\",\"DeviceID\":\"00D02D1A2B3C\","
                + "\"DeviceInformation\":{\"PropertyName\":\"RegistrationStatus\",\"PropertyValue\":{\"commTaskID\":\"" + commTask
                + "\",\"commTaskState\":\"Succeeded\"}}}");
        SignedIn.settle();
    }

    static long registrationInfoSent() {
        return ApModeTest.hotspot.plain.stream().filter(m -> new String(m).equals("\r\u0001")).count();
    }

    @Test
    public void registrationStatusPushedTaken() throws Exception {
        new ThermostatRegistrationTest().registeredForTheLocation();
        assertEquals(1, registrationInfoSent());
        push("ct-other");
        assertEquals(1, registrationInfoSent());
        push("ct-51-1");
        ApModeTest.waitFor(ApModeTest.hotspot.plain.size() + 1);
        assertEquals(2, registrationInfoSent());
    }
}
