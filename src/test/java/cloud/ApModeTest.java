package cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.honeywell.granite.framework.diy.domain.network.socket.domain.DiySocketCommunicator;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import diy.connect.ui.ConnectToDeviceFragment;

import hotspot.DeviceHotspot;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Job 46 (AP mode): the thermostat set up over its own hotspot: the phone joins it from the Wi-Fi settings the
 * flow opens, the flow goes on to the thermostat's configuration, which sets up its session with the device
 * (key exchange, connection, the device's id), opens the configuration session and, the thermostat not yet
 * configured, begins the setup interview (job 47's start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApModeTest {

    static DeviceHotspot hotspot;

    /** The home network the thermostat has joined; none until it is given one. */
    static volatile String joined = "";

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        hotspot = new DeviceHotspot();
        System.setProperty(DiySocketCommunicator.DEVICE_ADDRESS_PROPERTY, hotspot.address());
    }

    @AfterClass
    public static void off() throws Exception {
        hotspot.stop();
    }

    /** Add device, the thermostat picked; Next opens the phone's Wi-Fi settings, where the user joins the network; back. */
    static DiyCommonFlowActivity joinFromSettings(String ssid) throws Exception {
        // an earlier test's Wi-Fi logic holds the receivers of an earlier application
        DiySetupState.mSharedInstance.mWifiNetworkLogic = null;
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);
        AddDeviceTest.pickThermostat(flow);
        InstallChecksTest.clickText(flow, "Next");
        Intent settings = shadowOf(flow).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.WIFI_SETTINGS", settings.getAction());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
        shadowOf(flow).receiveResult(settings, Activity.RESULT_OK, null);
        SignedIn.settle();
        return flow;
    }

    /** An answer of the thermostat's radio module to the request code: its ack code, the text's length, the text. */
    static byte[] ack(int code, String text) {
        byte[] bytes = text.getBytes();
        byte[] answer = new byte[3 + bytes.length];
        answer[0] = (byte) 0x81;
        answer[1] = (byte) (0xA0 | code);
        answer[2] = (byte) bytes.length;
        System.arraycopy(bytes, 0, answer, 3, bytes.length);
        return answer;
    }

    /**
     * The thermostat's answers: no PIN needed, its id and radio version, no home network yet; its configuration
     * session accepted, its state not configured; its system type; the interview's first question (heat stages,
     * 0 or 1).
     */
    static byte[] thermostat(byte[] message) {
        switch (message[0]) {
            case 1:
                return new byte[] {(byte) 0x81, (byte) 0xA1, 0x00};
            case 3:
                return ack(3, "DeviceID:00D02D1A2B3C;vRM:2.0");
            case 11:
                return ack(11, joined);
            case 12:
                // the home network's credentials taken: the thermostat joins it
                joined = "HomeNet";
                return ack(12, "");
            case 13:
                return ack(13, "");
            case 14:
                return ack(14, "");
            case 10:
                // the networks the thermostat sees: one, "HomeNet": its length, name, signal (2 bytes), security
                // (WPA2 AES, 4 bytes) and band
                return new byte[] {(byte) 0x81, (byte) 0xAA, 1, 7, 'H', 'o', 'm', 'e', 'N', 'e', 't', (byte) 0xFF, (byte) 0xCE, 0, 0x40, 0, 4, 1};
            default:
                String text = new String(message);
                // the session closed at the interview's end: the reply does not accept it
                if (text.contains("\"Open\":false")) {
                    return config("{\"Cfg\":[{\"Cmd\":\"Session\",\"Accept\":\"0\"},{\"Cmd\":\"Complete\"}]}");
                }
                if (text.contains("\"Cmd\":\"Session\"")) {
                    return config("{\"Cfg\":[{\"Cmd\":\"Session\",\"Accept\":\"1\"},{\"Cmd\":\"Complete\"}]}");
                }
                if (text.contains("\"Cmd\":\"GetDeviceInfo\"")) {
                    return config("{\"Cfg\":[{\"Cmd\":\"DeviceInfo\",\"DeviceStatus\":\"0\"},{\"Cmd\":\"Complete\"}]}");
                }
                if (text.contains("\"Cmd\":\"GetList\"")) {
                    return config("{\"Cfg\":[{\"Cmd\":\"Resp\",\"ID\":4,\"Value\":\"1\",\"Name\":\"System type\",\"Val\":\"1\",\"Range\":{\"From\":0,\"To\":1,\"Step\":1}},{\"Cmd\":\"Complete\"}]}");
                }
                if (text.contains("\"Cmd\":\"GetNext\"") && !text.contains("\"ID\":10")) {
                    return config("{\"Cfg\":[{\"Cmd\":\"Resp\",\"ID\":10,\"Value\":\"0\",\"Name\":\"Heat type\",\"Val\":\"0\",\"Range\":{\"From\":0,\"To\":1,\"Step\":1}},{\"Cmd\":\"Complete\"}]}");
                }
                // a Set is answered by its setting with no values left to choose (the Range mask empty); the next
                // GetNext has no question left, so the interview ends
                if (text.contains("\"Cmd\":\"Set\"")) {
                    return config("{\"Cfg\":[{\"Cmd\":\"Resp\",\"ID\":10,\"Value\":\"0\",\"Range\":true},{\"Cmd\":\"Complete\"}]}");
                }
                if (text.contains("\"Cmd\":\"GetNext\"")) {
                    return config("{\"Cfg\":[{\"Cmd\":\"Complete\"}]}");
                }
                return null;
        }
    }

    /** Idles until the device has read the given number of the session's messages (the socket runs on its own thread). */
    static void waitFor(int messages) throws InterruptedException {
        for (int i = 0; i < 50 && hotspot.plain.size() < messages; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        SignedIn.settle();
    }

    /** A message of the thermostat's configuration: the JSON, ended by a zero byte. */
    static byte[] config(String json) {
        byte[] bytes = json.getBytes();
        byte[] answer = new byte[bytes.length + 2];
        answer[0] = (byte) 0x80;
        System.arraycopy(bytes, 0, answer, 1, bytes.length);
        return answer;
    }

    @Test
    public void overTheThermostatsHotspot() throws Exception {
        DiyCommonFlowActivity flow = joinFromSettings("Lyric-1A2B3C");
        assertTrue(InstallChecksTest.screen(flow).contains("Configuration."));

        hotspot.answer = hotspot.session(ApModeTest::thermostat);
        InstallChecksTest.clickText(flow, "Next");
        waitFor(6);
        // the key exchange (M1 .. M4), then in the session's key: the connection (no PIN needed), the device's
        // id, the radio's state (no home network yet), and the configuration's session is opened
        assertArrayEquals(new byte[] {0x41, 0, 0, 5, 0x02, 0x00, (byte) 0xDE, (byte) 0xBA, 0x7E}, hotspot.messages.get(0));
        assertArrayEquals(new byte[] {1, 1}, hotspot.plain.get(0));
        assertArrayEquals(new byte[] {3}, hotspot.plain.get(1));
        assertArrayEquals(new byte[] {11}, hotspot.plain.get(2));
        assertEquals("00D02D1A2B3C", DiySetupState.mSharedInstance.mNewRegistrationMacId);
        assertTrue(new String(hotspot.plain.get(3)).contains("\"Sess\":\"MobileAppDIY\",\"Cmd\":\"Session\""));
        // the thermostat not yet configured: the setup interview begins with its first setting
        assertTrue(new String(hotspot.plain.get(5)).contains("\"IDs\":[4],\"Cmd\":\"GetList\""));
    }

    @Test
    public void anotherNetworkIsNotTheThermostat() throws Exception {
        DiyCommonFlowActivity flow = joinFromSettings("HomeNet");
        assertTrue(flow.getCurrentDetailFragment() instanceof ConnectToDeviceFragment);
    }
}
