package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.ble.state.BleSessionState;
import app.tasks2.ThermostatFragment;

import ble.SetupDevice;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.NordeNiaFlowActivity;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.CaspianAlertsActivity;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.CaspianNordeNiaActivity;

import hotspot.DeviceHotspot;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 55, a device's Wi-Fi changed: the leak-protection valve, offline, opens its offline troubleshooting, whose
 * Wi-Fi step starts the valve's Wi-Fi reset: Bluetooth on, the valve prepared, found over Bluetooth and paired,
 * its session set up (key exchange, connection, its id, the network it is on); the networks it sees are listed,
 * one chosen and its password given; both reach the valve, which reports them good and gives the network it
 * joined; the app ends the configuration and shows the valve connected to it. The thermostat's screen starts the
 * thermostat's Wi-Fi reset.
 */
@RunWith(RobolectricTestRunner.class)
public class ValveWifiTest {

    /** The session's keys on the valve's side (the hotspot stand-in's, over Bluetooth here). */
    static DeviceHotspot keys;

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        keys = new DeviceHotspot();
    }

    @AfterClass
    public static void off() throws Exception {
        keys.stop();
    }

    /** The reset's state left for the next flow: none. */
    @After
    public void flowLeft() {
        DiySetupState.mSharedInstance.resetData();
    }

    /**
     * The valve's answers, those of the thermostat's radio module (ApModeTest.thermostat: no PIN, its id, the
     * network it joined, HomeNet among those it sees, the credentials and the configuration's end taken); the
     * status it reports on its own once it has tried the network given (asked with a marker the app never
     * sends): the credentials valid.
     */
    static byte[] valve(byte[] message) {
        return message.length == 1 && message[0] == 0x7E ? new byte[] {(byte) 0x81, (byte) 0xD1, 0x10} : ApModeTest.thermostat(message);
    }

    /** The valve in Bluetooth range, on OldNet; from its offline troubleshooting to the networks it sees. */
    static CaspianNordeNiaActivity networks(SetupDevice device) throws Exception {
        ApModeTest.joined = "OldNet";
        // an earlier test's provisioner holds the Bluetooth of an earlier application
        BleSessionState.bleNetworkLogic = null;
        device.advertised = 0xA300;
        BlePairingTest.inRange(device);
        WaterLeakSetupTest.framed(device, keys.session(ValveWifiTest::valve));
        ValveTest.valve().addProperty("homes.p.online", false);
        try {
            DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
            SignedIn.settle();
            ValveTest.openCard(dashboard);
            CaspianAlertsActivity alerts = SignedIn.follow(SignedIn.nextStarted(5000), CaspianAlertsActivity.class);
            SignedIn.settle();
            AddDeviceTest.grantSetupPermissions();
            InstallChecksTest.clickText(alerts, "Caspian offline error 3 1.");
        } finally {
            ValveTest.valve().addProperty("homes.p.online", true);
        }
        CaspianNordeNiaActivity reset = SignedIn.follow(SignedIn.nextStarted(5000), CaspianNordeNiaActivity.class);
        SignedIn.settle();
        InstallChecksTest.bluetoothTurnsOn();
        InstallChecksTest.clickText(reset, "Next");
        // the search's 10 s, then pairing and the session
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SignedIn.settle();
        assertTrue(InstallChecksTest.screen(reset).contains("Caspian connected mobile"));
        InstallChecksTest.clickText(reset, "Next");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SignedIn.settle();
        assertTrue(InstallChecksTest.screen(reset).contains("Caspian select Wi-Fi"));
        InstallChecksTest.clickText(reset, "HomeNet");
        InstallChecksTest.clickText(reset, "Next");
        return reset;
    }

    @Test
    public void joinedTheNetworkGiven() throws Exception {
        SetupDevice device = new SetupDevice("00:D0:2D:00:00:0C", "Main Water Valve", new byte[] {0x01, 0x31, 0x00, 0x00, 0x00, 0x0C});
        CaspianNordeNiaActivity reset = networks(device);
        ((EditText) reset.findViewById(R.id.wifi_password)).setText("secret123");
        InstallChecksTest.clickText(reset, "Next");
        // the network and password reach the valve (12, the name's length and name, the password's length and
        // password, the security: WPA2 AES), which is connecting
        assertEquals("\u000C\u0007HomeNet\u0009secret123\u0000\u0040\u0000\u0004", new String(keys.plain.get(keys.plain.size() - 1)));
        assertTrue(InstallChecksTest.screen(reset).contains("Caspian connect home Wi-Fi"));
        // it reports them good; asked, it gives the network it joined, and takes the configuration's end
        device.send(device.answer.apply(new byte[] {1, 0, 1, 1, 0x7E}));
        SignedIn.settle();
        assertEquals("\u000E\u0003", new String(keys.plain.get(keys.plain.size() - 1)));
        assertTrue(InstallChecksTest.screen(reset).contains("Caspian Wi-Fi connected: HomeNet"));
    }

    /** The thermostat's screen (a Storm's): its Reset Wi-Fi starts the thermostat's Wi-Fi reset for its model. */
    @Test
    public void thermostatResetStarted() throws Exception {
        // Under a new id the app takes it as a new thermostat, not the Jasper an earlier test's sign-in kept (put back after).
        ThermostatScreen.device().addProperty("deviceID", "stat-2001-7");
        ThermostatScreen.device().addProperty("deviceType", "Storm");
        try {
            ThermostatFragment screen = ComfortSteps.thermostat(ComfortSteps.dashboardAtHome());
            SignedIn.clickText(screen.getView(), "Reset Wi-Fi");
            Intent started = SignedIn.nextStarted(3000);
            assertEquals("Storm", started.getStringExtra("Device_Type"));
            NordeNiaFlowActivity reset = SignedIn.follow(started, NordeNiaFlowActivity.class);
            SignedIn.settle();
            // the reset's first step: the Storm's Bluetooth check
            assertTrue(InstallChecksTest.screen(reset).contains("Bluetooth mode off"));
        } finally {
            ThermostatScreen.device().addProperty("deviceID", "stat-2001-1");
            ThermostatScreen.device().addProperty("deviceType", "Jasper");
        }
    }

    /** The Living Room's thermostat, a Jasper: its screen shows no Reset Wi-Fi, whose flow takes a Storm alone. */
    @Test
    public void jasperShowsNoReset() throws Exception {
        ThermostatFragment screen = ComfortSteps.thermostat(ComfortSteps.dashboardAtHome());
        List<String> shown = SignedIn.layOut(screen.getView());
        assertTrue(shown.contains("Help"));
        assertFalse(shown.contains("Reset Wi-Fi"));
    }

    /** Rule: with no password given, Next stays off; a password typed turns it on. */
    @Test
    public void noPasswordNoNext() throws Exception {
        CaspianNordeNiaActivity reset = networks(new SetupDevice("00:D0:2D:00:00:0D", "Main Water Valve", new byte[] {0x01, 0x31, 0x00, 0x00, 0x00, 0x0D}));
        assertTrue(InstallChecksTest.screen(reset).contains("Caspian select password"));
        View next = reset.findViewById(R.id.horizontal_button_next);
        assertFalse(next.isEnabled());
        ((EditText) reset.findViewById(R.id.wifi_password)).setText("secret123");
        assertTrue(next.isEnabled());
    }
}
