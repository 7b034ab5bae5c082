package cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import ble.SetupDevice;
import hotspot.DeviceHotspot;

import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import diy.ble2.BleDiyState;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 66: the leak detector's setup, from add device (the trade detector, wld3/) through its wiring confirmation,
 * location, name and preparation to the Bluetooth search, pairing and session with the detector; then its cloud
 * connect: the device is registered with the cloud and the cloud's id is handed to the detector, which takes it; the
 * home network chosen from those the detector sees, and its password, are sent to the detector; once it reports
 * itself connected the app waits for the cloud to see it checked in; setup complete, its card on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterLeakSetupTest {

    /** The session's keys on the detector's side (the hotspot stand-in's, over Bluetooth here). */
    static DeviceHotspot keys;

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        // The trade leak detector is offered in the app's country.
        SignedIn.cloud.data.getAsJsonArray("supportedDeviceTypes").get(0).getAsJsonObject().getAsJsonArray("deviceTypes")
                .add(JsonParser.parseString("{\"deviceFamilyId\":2,\"deviceFamilyName\":\"LeakDetector\",\"deviceTypeId\":22,\"deviceType\":\"WLD3\","
                        + "\"deviceTypeName\":\"WLD3\",\"launchDate\":\"2020-01-01 00:00:00 +0000\",\"deviceVariants\":[{\"variantId\":221,"
                        + "\"variantName\":\"homes.dv.l1smartwatersensortrade\",\"launchDate\":\"2020-01-01 00:00:00 +0000\"}]}"));
        keys = new DeviceHotspot();
    }

    @AfterClass
    public static void off() throws Exception {
        keys.stop();
    }

    /**
     * The detector's answers: those of the session (no PIN, its id); it takes the device id the cloud gave; the
     * networks it sees: HomeNet (signal -50, WPA2 AES); the credentials taken; the network it joined: HomeNet.
     */
    static byte[] detector(byte[] message) {
        if (new String(message).contains("\"Cmd\":\"DeviceID\"")) {
            return ApModeTest.config("{\"Cfg\":[{\"Cmd\":\"DeviceID\",\"Val\":\"OK\"},{\"Cmd\":\"Complete\"}]}");
        }
        if (message.length == 1 && message[0] == 10) {
            return new byte[] {(byte) 0x81, (byte) 0xAA, 1, 7, 'H', 'o', 'm', 'e', 'N', 'e', 't', (byte) 0xFF, (byte) 0xCE, 0x00, 0x40, 0x00, 0x04};
        }
        if (message[0] == 12) {
            return ApModeTest.ack(12, "");
        }
        if (message.length == 1 && message[0] == 11) {
            return ApModeTest.ack(11, "HomeNet");
        }
        // the statuses it reports on its own (the test asks with a marker the app never sends)
        if (message.length == 1 && message[0] == 0x7E) {
            return new byte[] {(byte) 0x81, (byte) 0xD1, 0x10};
        }
        if (message.length == 1 && message[0] == 0x7D) {
            return new byte[] {(byte) 0x81, (byte) 0xD1, 0x04};
        }
        return ApModeTest.thermostat(message);
    }

    /** Add device, the trade detector, then its steps (prepared). */
    static DiyCommonFlowActivity search(String name) throws Exception {
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "Leak detector trade");
        return prepared(flow, name);
    }

    /** The trade detector's steps: wired (Yes), at Home, named, prepared; then the 30 s search. */
    static DiyCommonFlowActivity prepared(DiyCommonFlowActivity flow, String name) throws Exception {
        // an earlier test's provisioner holds the Bluetooth of an earlier application
        BleDiyState.diyBleNetworkLogic = null;
        RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter().enable();
        for (String text : new String[] {"Yes", "Home", name, "Next"}) {
            SignedIn.clickText(flow.getWindow().getDecorView(), text);
            SignedIn.settle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        SignedIn.settle();
        return flow;
    }

    /** The trade detector in Bluetooth range, answering as detector() does. */
    static SetupDevice inRange() throws Exception {
        SetupDevice device = new SetupDevice("00:D0:2D:00:00:09", "WLD3", new byte[] {0x01, 0x31, 0x00, 0x00, 0x00, 0x09});
        device.advertised = 0xA400;
        BlePairingTest.inRange(device);
        framed(device, keys.session(WaterLeakSetupTest::detector));
        return device;
    }

    /** The session's messages come framed for Bluetooth: the same type, payload and keys as over the hotspot. */
    static void framed(SetupDevice device, Function<byte[], byte[]> session) {
        device.answer = message -> {
            byte[] reply = session.apply(message);
            return reply == null ? null : SetupDevice.frame(reply[0], Arrays.copyOfRange(reply, 4, reply.length));
        };
    }

    @Test
    public void pairedConnectedAndOnTheDashboard() throws Exception {
        SetupDevice device = inRange();
        DiyCommonFlowActivity flow = search("Laundry Room");
        assertTrue(InstallChecksTest.screen(flow).contains("Leak detector paring success: Leak detector trade"));
        assertArrayEquals(new byte[] {3}, keys.plain.get(1));

        SignedIn.cloud.requests.clear();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Next");
        SignedIn.settle();
        String registered = SignedIn.cloud.requests.get(0);
        assertTrue(registered, registered.startsWith("POST /locations/2001/devices {\"name\":\"Laundry Room\",\"typeId\":\"WLD3\""));
        assertTrue(keys.plain.stream().anyMatch(plain -> new String(plain).contains("{\"DiyId\":\"partner-wld3-2001-1\",\"Cmd\":\"DeviceID\"")));
        // the detector took it: the flow goes on to the home Wi-Fi the detector is to join, from those it sees
        assertTrue(InstallChecksTest.screen(flow).contains("Caspian select Wi-Fi"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SignedIn.clickText(flow.getWindow().getDecorView(), "HomeNet");
        SignedIn.clickText(flow.getWindow().getDecorView(), "Next");
        SignedIn.settle();
        ((EditText) flow.findViewById(R.id.wifi_password)).setText("secret123");
        SignedIn.clickText(flow.getWindow().getDecorView(), "Next");
        SignedIn.settle();
        // the network and password reach the detector, which is connecting
        assertTrue(new String(keys.plain.get(keys.plain.size() - 1)).startsWith("\u000c\u0007HomeNet\u0009secret123"));
        assertTrue(InstallChecksTest.screen(flow).contains("Connecting to Leak detector trade…"));
        // the detector reports the credentials good (then gives the network it joined) and its provisioning
        // downloaded; the app asks the cloud for the device until it has checked in
        device.send(device.answer.apply(new byte[] {1, 0, 1, 1, 0x7E}));
        SignedIn.settle();
        device.send(device.answer.apply(new byte[] {1, 0, 1, 1, 0x7D}));
        SignedIn.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains("GET /devices/wld3-2001-1"));
        assertTrue(InstallChecksTest.screen(flow).contains("Setup complete"));

        // the cloud now lists the detector at Home, in the location's devices and the device service's (the stand-in's
        // lists do not grow by themselves)
        listedAtHomeAndShown(flow);
    }

    /**
     * Job 20: a pro's invitation of the trade detector; its Connect starts the detector's steps, and its registration
     * tells the cloud the invitation's device is installed.
     */
    @Test
    public void handedOffByAPro() throws Exception {
        inRange();
        AddDeviceTest.grantSetupPermissions();
        DiyCommonFlowActivity flow = prepared(ContractorTest.connect(506, "WLD3", "homes.dv.l1smartwatersensortrade"), "Water Heater");
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Next");
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.get(0).startsWith("POST /locations/2001/devices {\"name\":\"Water Heater\",\"typeId\":\"WLD3\""));
        assertEquals("PUT /devicehandoffinvite/506", SignedIn.cloud.requests.get(1));
        DiySetupState.mSharedInstance.setDeviceHandOffInviteId(null);
    }

    /** The cloud lists the registered detector at Home; Next shows its card on the dashboard. */
    static void listedAtHomeAndShown(DiyCommonFlowActivity flow) throws Exception {
        SignedIn.clickText(flow.getWindow().getDecorView(), "Next");
        SignedIn.settle();
        DashBoardActivity dashboard = SignedIn.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), DashBoardActivity.class);
        SignedIn.settle();
        assertTrue(dashboard.mainCardFragment.dashboardViews.stream().anyMatch(card -> SignedIn.texts((View) card).contains("Laundry Room")));
    }

    @Test
    public void noDetectorInRangeIsSaidAndNothingRegistered() throws Exception {
        SignedIn.cloud.requests.clear();
        DiyCommonFlowActivity flow = search("Under Sink");
        DialogFragment none = (DialogFragment) flow.getSupportFragmentManager().findFragmentByTag("NO_DEVICE_FOUND");
        assertTrue(SignedIn.texts(none.getDialog().getWindow().getDecorView()).contains("Leak detector no device found dialog trade."));
        assertTrue(SignedIn.cloud.requests.stream().noneMatch(request -> request.startsWith("POST /locations/2001/devices ")));
    }
}
