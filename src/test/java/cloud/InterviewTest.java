package cloud;

import static org.junit.Assert.assertTrue;

import com.honeywell.granite.framework.diy.domain.network.socket.domain.DiySocketCommunicator;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import hotspot.DeviceHotspot;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 47: the thermostat's setup interview, in AP mode: the thermostat's question shows with its choices, and the
 * answer picked is sent to the thermostat; once it has taken it and has no question left, the summary shows.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {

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
    public void aQuestionAnswered() throws Exception {
        DiyCommonFlowActivity flow = ApModeTest.joinFromSettings("Lyric-1A2B3C");
        ApModeTest.hotspot.answer = ApModeTest.hotspot.session(ApModeTest::thermostat);
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(7);
        assertTrue(new String(ApModeTest.hotspot.plain.get(6)).contains("\"ID\":0,\"Cmd\":\"GetNext\""));
        List<String> screen = SignedIn.layOut(flow.getWindow().getDecorView());
        for (int i = 0; i < 50 && !screen.contains("Device edit heating stages"); i++) {
            ApModeTest.waitFor(8);
            screen = SignedIn.layOut(flow.getWindow().getDecorView());
        }
        assertTrue(screen.toString(), screen.containsAll(List.of("Device edit heating stages", "None")));

        SignedIn.clickText(flow.getWindow().getDecorView(), "None");
        ApModeTest.waitFor(8);
        assertTrue(new String(ApModeTest.hotspot.plain.get(7)).contains("{\"ID\":10,\"Values\":0,\"Cmd\":\"Set\""));
        // the thermostat takes the value, the app asks for the next question, and with none left shows the summary
        ApModeTest.waitFor(9);
        assertTrue(new String(ApModeTest.hotspot.plain.get(8)).contains("{\"ID\":10,\"Cmd\":\"GetNext\""));
        for (int i = 0; i < 20 && !SignedIn.layOut(flow.getWindow().getDecorView()).contains("Configuration summary"); i++) {
            ApModeTest.waitFor(10);
        }
        assertTrue(SignedIn.layOut(flow.getWindow().getDecorView()).contains("Configuration summary"));
    }
}
