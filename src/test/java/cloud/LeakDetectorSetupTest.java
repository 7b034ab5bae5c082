package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import alnomex.DeviceFragment;

import app.diy.setup.SetupState;

import ble.LeakDetector;

import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 66, the plain leak detector (wld/): settings, "Add devices", the leak detector: its install step, the
 * Bluetooth search and pairing of its connect step; Home, a name; its registration with the cloud, the key exchange
 * with the detector and the cloud's id handed to it; the home network it sees, chosen, and its password sent to it;
 * once it reports itself on the cloud, the app finds it checked in; setup complete, its card on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class LeakDetectorSetupTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** Settings, "Add devices", the leak detector, then Next on its install step: the search (10 s). */
    static DiyCommonFlowActivity search() throws Exception {
        // the provisioner SetupState keeps (a final field) holds the Bluetooth of an earlier test's application
        Field helper = SetupState.class.getField("helper");
        helper.setAccessible(true);
        helper.set(SetupState.instance, new BleWifiProvisioner());
        RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter().enable();
        SettingsActivity settings = SettingsMenuTest.openSettings();
        SettingsMenuTest.clickRow(settings, "Add devices");
        DiyCommonFlowActivity flow = SignedIn.follow(SignedIn.nextStarted(5000), DiyCommonFlowActivity.class);
        SignedIn.settle();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "Leak detector");
        SignedIn.clickText(flow.getWindow().getDecorView(), "Next");
        SignedIn.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SignedIn.settle();
        return flow;
    }

    /**
     * A leak detector in range (its address ending in {@code last}): its software version, the networks it sees, its
     * answer to the scan command; the cloud registers it under {@code id}.
     */
    static LeakDetector inRange(int last, byte[] networks, String id) throws Exception {
        LeakDetector detector = new LeakDetector(String.format("00:D0:2D:00:00:%02X", last), "WLD", new byte[] {0x01, 0x30, 0x00, 0x00, 0x00, (byte) last});
        detector.value(0xB801, new byte[] {0, '1', '.', '2'});
        detector.value(0xB821, networks);
        detector.value(0xB826, new byte[] {0, (byte) 0x82, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        BlePairingTest.inRange(detector);
        SignedIn.cloud.data.add("deviceRegistration", JsonParser.parseString("{\"id\":\"" + id + "\",\"customInfo\":"
                + "{\"partnerReference\":\"partner-" + id + "\",\"publicKey\":\"" + detector.publicKey().replace("\r\n", "\\r\\n") + "\"}}"));
        return detector;
    }

    /** The home network chosen from the list, Next, its password secret123, Next. */
    static void joinNetwork(DiyCommonFlowActivity flow, String network) throws Exception {
        SignedIn.clickText(flow.getWindow().getDecorView(), network);
        SignedIn.clickText(flow.getWindow().getDecorView(), "Next");
        SignedIn.settle();
        ((EditText) flow.findViewById(R.id.wifi_password)).setText("secret123");
        SignedIn.clickText(flow.getWindow().getDecorView(), "Next");
        SignedIn.settle();
    }

    @Test
    public void registeredConnectedAndOnTheDashboard() throws Exception {
        // the networks it sees: HomeNet, signal 60, WPA2 AES
        LeakDetector detector = inRange(0x0A, new byte[] {0, 60, 4, 'H', 'o', 'm', 'e', 'N', 'e', 't', 0x0A}, "wld-2001-2");
        DiyCommonFlowActivity flow = search();

        SignedIn.cloud.requests.clear();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Home");
        SignedIn.settle();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Laundry Room");
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains("POST /locations/2001/devices "
                + "{\"name\":\"Laundry Room\",\"typeId\":\"WLD\",\"identifier\":{\"serialText\":\"00D02D00000A\"}}"));
        assertEquals("partner-wld-2001-2", new String(detector.plain(0xB804)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        joinNetwork(flow, "HomeNet");
        assertEquals("HomeNet", new String(detector.plain(0xB822)));
        assertEquals("secret123", new String(detector.plain(0xB823)));

        // it joins HomeNet and reaches the cloud, which has seen it check in (the stand-in's registeredDevices)
        detector.notify(0xB811, new byte[] {0, 1});
        SignedIn.settle();
        detector.notify(0xB812, new byte[] {0, 1});
        SignedIn.settle();
        detector.notify(0xB812, new byte[] {0, 5});
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains("GET /devices/wld-2001-2"));

        // the cloud now lists it at Home
        WaterLeakSetupTest.listedAtHomeAndShown(flow);
    }

    /** A home network named with a non-ASCII letter (UTF-8 "Café") is listed and sent to the detector whole. */
    @Test
    public void accentedNetworkNameListedAndSentWhole() throws Exception {
        byte[] name = "Café".getBytes(StandardCharsets.UTF_8);
        byte[] networks = new byte[name.length + 4];
        networks[1] = 60;
        networks[2] = 4;
        System.arraycopy(name, 0, networks, 3, name.length);
        networks[networks.length - 1] = 0x0A;
        LeakDetector detector = inRange(0x0B, networks, "wld-2001-3");
        DiyCommonFlowActivity flow = search();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Home");
        SignedIn.settle();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Laundry Room");
        SignedIn.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        joinNetwork(flow, "Café");
        assertEquals("Café", new String(detector.plain(0xB822), StandardCharsets.UTF_8));
    }

    /**
     * It joins the home network but is not heard of again for a minute: the app asks the cloud, which does not know
     * it, and no setup complete shows.
     */
    @Test
    public void joinedButNeverCheckedInIsNoSuccess() throws Exception {
        LeakDetector detector = inRange(0x0C, new byte[] {0, 60, 4, 'H', 'o', 'm', 'e', 'N', 'e', 't', 0x0A}, "wld-2001-4");
        DiyCommonFlowActivity flow = search();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Home");
        SignedIn.settle();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Water Heater");
        SignedIn.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        joinNetwork(flow, "HomeNet");

        SignedIn.cloud.requests.clear();
        detector.notify(0xB811, new byte[] {0, 1});
        SignedIn.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains("GET /devices/wld-2001-4"));
        assertEquals(View.GONE, flow.findViewById(R.id.wld_install_detector_congratulation).getVisibility());
    }

    /** The dashboard's add card, the leak detector: its install step, as from the settings row. */
    @Test
    public void addCardReachesTheInstallStep() throws Exception {
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "Leak detector");
        assertTrue(String.valueOf(flow.getCurrentDetailFragment()), flow.getCurrentDetailFragment() instanceof DeviceFragment);
        List<String> shown = SignedIn.texts(flow.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Leak detector install", "Next")));
    }

    @Test
    public void noDetectorInRangeIsSaidAndNothingRegistered() throws Exception {
        SignedIn.cloud.requests.clear();
        DiyCommonFlowActivity flow = search();
        // back on the install step, which says so
        assertTrue(flow.getCurrentDetailFragment() instanceof DeviceFragment);
        List<String> said = SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(said.toString(), said.containsAll(List.of("Leak detector not found", "Leak detector alert make sure leak detector powered on")));
        assertTrue(SignedIn.cloud.requests.stream().noneMatch(request -> request.startsWith("POST /locations/2001/devices ")));
    }
}
