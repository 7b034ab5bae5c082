package cloud;

import static org.junit.Assert.assertTrue;

import com.honeywell.granite.framework.diy.domain.network.socket.domain.DiySocketCommunicator;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import hotspot.DeviceHotspot;

import java.util.List;

import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 46's home network, in AP mode (the way to job 51): after the interview the thermostat's session is closed and
 * its configuration done; the thermostat lists the networks it sees, the user picks the home network and gives its
 * password, and both reach the thermostat.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWifiTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        ApModeTest.hotspot = new DeviceHotspot();
        System.setProperty(DiySocketCommunicator.DEVICE_ADDRESS_PROPERTY, ApModeTest.hotspot.address());
    }

    @AfterClass
    public static void off() throws Exception {
        ApModeTest.hotspot.stop();
    }

    @Test
    public void homeNetworkSentToTheThermostat() throws Exception {
        DiyCommonFlowActivity flow = ApModeTest.joinFromSettings("Lyric-1A2B3C");
        ApModeTest.hotspot.answer = ApModeTest.hotspot.session(ApModeTest::thermostat);
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(7);
        for (int i = 0; i < 50 && !SignedIn.layOut(flow.getWindow().getDecorView()).contains("None"); i++) {
            ApModeTest.waitFor(8);
        }
        SignedIn.clickText(flow.getWindow().getDecorView(), "None");
        ApModeTest.waitFor(9);
        for (int i = 0; i < 20 && !SignedIn.layOut(flow.getWindow().getDecorView()).contains("Configuration summary"); i++) {
            ApModeTest.waitFor(10);
        }
        // the summary's Next closes the thermostat's session; its configuration is then done
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(11);
        assertTrue(new String(ApModeTest.hotspot.plain.get(9)).contains("{\"Open\":false,\"Sess\":\"MobileAppDIY\",\"Cmd\":\"Session\""));
        assertTrue(SignedIn.layOut(flow.getWindow().getDecorView()).contains("Configure complete."));
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(12);
        // ISU configuration done, then the networks the thermostat sees
        assertTrue(new String(ApModeTest.hotspot.plain.get(10)).equals("\u000E\u0002"));
        assertTrue(new String(ApModeTest.hotspot.plain.get(11)).equals("\n"));
        List<String> screen = SignedIn.layOut(flow.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains("HomeNet"));
        SignedIn.clickText(flow.getWindow().getDecorView(), "HomeNet");
        InstallChecksTest.clickText(flow, "Next");
        ((EditText) flow.findViewById(com.honeywell.android.lyric.R.id.wifi_password)).setText("secret123");
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(13);
        // the credentials: 12, the name's length and name, the password's length and password, the security (WPA2 AES)
        assertTrue(new String(ApModeTest.hotspot.plain.get(12)).equals("\u000C\u0007HomeNet\u0009secret123\u0000\u0040\u0000\u0004"));
    }
}
