package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.alerts3.ThermostatSettingsFragment;

import ble.SetupDevice;

import com.honeywell.android.lyric.R;
import com.solnetro.granite.comfortsolution.presentation.activity.StatAdvanceSettingsFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import diy.wifisetup.WifiNetworkListFragment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 40, advanced settings: a Storm thermostat's configuration offers "Advance setup", which starts its Wi-Fi change
 * over Bluetooth (StatAdvanceSettingsFlowActivity): the thermostat is found by its MAC and its session set up; the
 * networks it sees are listed, one is picked and its password given, and both are sent to it; once it reports them
 * valid and itself on that network, the screen says it is connected to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermostatAdvancedSettingsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @After
    public void jasperAgain() {
        new RoomSensorTest().jasperAgain();
    }

    /** The network the thermostat is on. */
    static String joined;

    /**
     * The thermostat's replies in the session: the networks it sees (NewNet, HomeNet: length, name, signal, security
     * WPA2, band); the credentials taken; the network it is on; its Wi-Fi change done (status 128); else as for the
     * sensor.
     */
    static byte[] thermostat(byte[] message) {
        String text = new String(message, StandardCharsets.UTF_8);
        byte[] reply = message[0] == 0x0A ? new byte[] {(byte) 0xAA, 2, 6, 'N', 'e', 'w', 'N', 'e', 't', (byte) 0xFF, (byte) 0xCE, 0,
                0x40, 0, 4, 1, 7, 'H', 'o', 'm', 'e', 'N', 'e', 't', (byte) 0xFF, (byte) 0xCE, 0, 0x40, 0, 4, 1}
                : message[0] == 0x0C ? new byte[] {(byte) 0xAC, 0}
                : message[0] == 0x0B ? RoomSensorTest.text(0xAB, joined)
                : text.contains("DIYConfigStatus") ? "{\"Cfg\":[{\"Cmd\":\"DIYConfigStatus\",\"Status\":1,\"Module\":128},{\"Cmd\":\"Complete\"}]}\u0000"
                        .getBytes(StandardCharsets.UTF_8) : null;
        if (reply == null) {
            return RoomSensorTest.thermostat(message);
        }
        RoomSensorTest.said.add(text);
        return reply;
    }

    /** Idles the flow a little, as the thermostat's messages come and go. */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SignedIn.settle();
    }

    /**
     * The thermostat in range, answering; the Storm thermostat's configuration, its "Advance setup" row (offered by the
     * firmware version the cloud gives it, "Lyric-1.0"), on to the networks the thermostat sees; NewNet picked, the
     * password given and sent.
     */
    static StatAdvanceSettingsFlowActivity sent(SetupDevice device, String password) throws Exception {
        device.answer = message -> message[0] == 0x01 && message[4] == 0x16 ? SetupDevice.frame(0x01, (byte) 0xB6)
                : (message[0] & 0x80) != 0 ? device.session(message, ThermostatAdvancedSettingsTest::thermostat) : device.handshake(message, "jasperthermostatqaca");
        joined = "HomeNet";
        RoomSensorTest.homeThermostat().addProperty("deviceType", "Storm");
        BlePairingTest.inRange(device);
        AddDeviceTest.grantSetupPermissions();
        SettingsActivity settings = ThermostatSettingsTest.menu(ComfortSteps.thermostat(ComfortSteps.dashboardAtHome()));
        ThermostatSettingsFragment configuration = (ThermostatSettingsFragment) ThermostatSettingsTest.row(settings, R.id.thermostat_settings_configuration);
        ComfortSteps.layout(configuration.configList, 3000);
        SignedIn.clickText(configuration.configList, settings.getString(R.string.settings_advance_setup));
        StatAdvanceSettingsFlowActivity flow = SignedIn.follow(SignedIn.nextStarted(3000), StatAdvanceSettingsFlowActivity.class);
        SignedIn.settle();
        InstallChecksTest.clickText(flow, "Configuration next");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SignedIn.settle();
        RoomSensorTest.said.clear();
        InstallChecksTest.clickText(flow, "Next");
        idle();
        assertTrue(flow.getCurrentDetailFragment() instanceof WifiNetworkListFragment);
        // after the session's start (connection, device info, its network, configured), the networks it sees
        assertEquals(List.of("\u0001\u0001", "\u0003", "\u000B", "{\"Cfg\":[{\"ID\":0,\"Cmd\":\"GetNext\",\"Range\":true}]}", "\n"),
                RoomSensorTest.said);
        assertTrue(InstallChecksTest.screen(flow).containsAll(List.of("NewNet", "HomeNet")));

        InstallChecksTest.clickText(flow, "NewNet");
        InstallChecksTest.clickText(flow, "Next");
        assertTrue(InstallChecksTest.screen(flow).containsAll(List.of("Home Wi-Fi password", "NewNet")));
        // no password: Next stays off
        assertFalse(flow.findViewById(R.id.horizontal_button_next).isEnabled());
        ((EditText) flow.findViewById(R.id.wifi_password)).setText(password);
        assertTrue(flow.findViewById(R.id.horizontal_button_next).isEnabled());
        RoomSensorTest.said.clear();
        InstallChecksTest.clickText(flow, "Next");
        idle();
        assertTrue(InstallChecksTest.screen(flow).contains("Jasper connect home Wi-Fi"));
        return flow;
    }

    @Test
    public void anotherNetworkPickedAndSent() throws Exception {
        SetupDevice device = RoomSensorTest.storm(0x48);
        StatAdvanceSettingsFlowActivity flow = sent(device, "new secret");
        // the network and its password sent (its name's length, name, the password's, password, security WPA2, band)
        assertEquals(List.of("\f\u0006NewNet\nnew secret\u0000@\u0000\u0004\u0001"), RoomSensorTest.said);

        // the thermostat finds them valid and joins the network; asked, it tells the network it is on; the Wi-Fi
        // change done, it reports itself on the network
        joined = "NewNet";
        device.tell(0x81, (byte) 0xD1, (byte) 0x10);
        idle();
        device.tell(0x81, (byte) 0xD1, (byte) 0x08);
        idle();
        assertEquals(List.of("\u000B", "{\"Cfg\":[{\"Status\":128,\"Cmd\":\"DIYConfigStatus\",\"Range\":false}]}"),
                RoomSensorTest.said.subList(1, 3));
        assertTrue(InstallChecksTest.screen(flow).containsAll(List.of("Storm connected", "Storm Wi-Fi connected: NewNet")));
        InstallChecksTest.clickText(flow, "Done");
        assertTrue(flow.isFinishing());
    }

    /** The thermostat reports the password wrong: the screen says so for that network, and the change is not done. */
    @Test
    public void aWrongPasswordIsReported() throws Exception {
        SetupDevice device = RoomSensorTest.storm(0x48);
        StatAdvanceSettingsFlowActivity flow = sent(device, "wrong");
        device.tell(0x81, (byte) 0xD2, (byte) 0x00, (byte) 0x14);
        idle();
        DialogFragment failed = (DialogFragment) flow.getSupportFragmentManager().findFragmentByTag("CONNECT_HOME_WIFI_FAILURE_DIALOG");
        assertTrue(SignedIn.texts(failed.getDialog().getWindow().getDecorView()).containsAll(List.of("Wi-Fi error",
                "Invalid home Wi-Fi password wrong: NewNet")));
        assertEquals(1, RoomSensorTest.said.size());
    }
}
