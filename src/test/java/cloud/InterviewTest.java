package cloud;

import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import app.diy.config.WireConfigFragment;
import app.diy.flow7.DiyJasperViewLogic;
import app.diyconfig.ConfigQuestionStore;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import diymodel.DiyScreenType;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import socket.SocketError;

/**
 * Job 47: the thermostat's setup interview, in AP mode: the thermostat's question shows with its choices, and the
 * answer picked is sent to the thermostat; once it has taken it and has no question left, the summary shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterviewTest {

    @BeforeClass
    public static void cloud() throws Exception {
        ApModeTest.cloud();
    }

    @AfterClass
    public static void off() throws Exception {
        ApModeTest.off();
    }

    /** Waits, message by message from the thermostat, until the flow shows text; gives what it shows. */
    static List<String> waitForScreen(DiyCommonFlowActivity flow, String text, int messages, int tries) throws InterruptedException {
        List<String> screen = SignedIn.layOut(flow.getWindow().getDecorView());
        for (int i = 0; i < tries && !screen.contains(text); i++) {
            ApModeTest.waitFor(messages);
            screen = SignedIn.layOut(flow.getWindow().getDecorView());
        }
        return screen;
    }

    /** The thermostat joined from the Wi-Fi settings, its session opened: the flow showing its first question. */
    static DiyCommonFlowActivity firstQuestion() throws Exception {
        DiyCommonFlowActivity flow = ApModeTest.joinFromSettings("Lyric-1A2B3C");
        ApModeTest.hotspot.answer = ApModeTest.hotspot.session(ApModeTest::thermostat);
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(7);
        waitForScreen(flow, "Device edit heating stages", 8, 50);
        return flow;
    }

    @Test
    public void aQuestionAnswered() throws Exception {
        DiyCommonFlowActivity flow = firstQuestion();
        assertTrue(new String(ApModeTest.hotspot.plain.get(6)).contains("\"ID\":0,\"Cmd\":\"GetNext\""));
        List<String> screen = SignedIn.layOut(flow.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.containsAll(List.of("Device edit heating stages", "None")));

        SignedIn.clickText(flow.getWindow().getDecorView(), "None");
        ApModeTest.waitFor(8);
        assertTrue(new String(ApModeTest.hotspot.plain.get(7)).contains("{\"ID\":10,\"Values\":0,\"Cmd\":\"Set\""));
        // the thermostat takes the value, the app asks for the next question, and with none left shows the summary
        ApModeTest.waitFor(9);
        assertTrue(new String(ApModeTest.hotspot.plain.get(8)).contains("{\"ID\":10,\"Cmd\":\"GetNext\""));
        assertTrue(waitForScreen(flow, "Configuration summary", 10, 20).contains("Configuration summary"));
    }

    /**
     * The connection's error can reach the wiring step after it has left the flow (the step made as the interview
     * makes it): the error is dropped there, and the app does not stop.
     */
    @Test
    public void aSocketErrorAfterTheWiringStepLeftIsDropped() {
        new WireConfigFragment().onSocketError(SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED);
    }

    @Test
    public void aYesAnswerIsSent() throws Exception {
        endSession();
        DiyCommonFlowActivity flow = firstQuestion();
        // no answer of this run is a yes/no step: the question made one, shown as the interview's step logic shows that type
        ConfigQuestionStore.INSTANCE.currentAnswer.viewType = DiyScreenType.C_WIRE_ADAPTER;
        DiyJasperViewLogic logic = new DiyJasperViewLogic(DiySetupState.mSharedInstance.mCurrentViewLogic.getDiyFlowModel());
        DiySetupState.mSharedInstance.mCurrentViewLogic = logic;
        logic.onStart();
        flow.navigateToFragment(logic.getUIFragment());
        SignedIn.settle();

        int sent = ApModeTest.hotspot.plain.size();
        InstallChecksTest.clickText(flow, "Yes");
        ApModeTest.waitFor(sent + 1);
        String yes = new String(ApModeTest.hotspot.plain.get(sent));
        endSession();
        assertTrue(yes, yes.contains("{\"ID\":10,\"Values\":1,\"Cmd\":\"Set\""));
    }

    /** A temperature limit question, which has no off or other-values label: its seek bar shows. */
    @Test
    public void aTemperatureLimitShows() throws Exception {
        endSession();
        DiyCommonFlowActivity flow = ApModeTest.joinFromSettings("Lyric-1A2B3C");
        ApModeTest.hotspot.answer = ApModeTest.hotspot.session(message -> new String(message).contains("\"Cmd\":\"GetNext\"")
                ? ApModeTest.config("{\"Cfg\":[{\"Cmd\":\"Resp\",\"ID\":39,\"Value\":\"14\",\"Name\":\"Heat limit\",\"Val\":\"2\",\"Range\":true},{\"Cmd\":\"Complete\"}]}")
                : ApModeTest.thermostat(message));
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(7);
        SeekBar bar = null;
        for (int i = 0; i < 50 && bar == null; i++) {
            ApModeTest.waitFor(8);
            bar = flow.findViewById(R.id.seekBar_cycles);
        }
        endSession();
        assertTrue(bar != null && bar.isShown());
    }

    /** An earlier test's session with the thermostat closed, so that a test opens its own and counts its messages from its start. */
    static void endSession() {
        // its Wi-Fi logic may hold the receivers of an earlier application
        DiySetupState.mSharedInstance.mWifiNetworkLogic = null;
        DiySetupState.mSharedInstance.getSocketCommLogic().stopSocketCommunication();
        ApModeTest.hotspot.plain.clear();
    }
}
