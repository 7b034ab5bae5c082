/*
 * Runs the PIN step of joining a thermostat in AP mode, reusing ApModeTest's cloud, hotspot and
 * teardown. thermostat is a fake device that answers each message by its first byte and checks the
 * PIN against 1234. type fills the four PIN boxes. The test sends a wrong PIN and expects the
 * refusal dialog with emptied boxes and no session, then retries with the right PIN and expects
 * the session command to follow.
 */
package cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import diy.pin.PinAuthFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 45 (the PIN): a thermostat that asks for its PIN (AP mode): the PIN screen takes the four digits and sends
 * them to the thermostat; a wrong PIN is refused (its message, the boxes emptied), the right one opens the
 * configuration session. Native graphics: the screen's animation is a GIF.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevicePinTest {

    @BeforeClass
    public static void cloud() throws Exception {
        ApModeTest.cloud();
    }

    @AfterClass
    public static void off() throws Exception {
        ApModeTest.off();
    }

    /** The thermostat with PIN 1234: it asks for the PIN, checks it; else as ApModeTest's. */
    static byte[] thermostat(byte[] message) {
        // A message starting with 1 always gets the same three bytes back.
        if (message[0] == 1) {
            return new byte[] {(byte) 0x81, (byte) 0xA1, (byte) 0xAA};
        }
        // A PIN message has its length at index 1 and its digits from index 2. For example {2, 4,
        // '1', '2', '9', '9'} reads "1299", which is not "1234", so the last byte of the reply is
        // 0xBB.
        if (message[0] == 2) {
            return new byte[] {(byte) 0x81, (byte) 0xA2, "1234".equals(new String(message, 2, message[1])) ? (byte) 0xAA : (byte) 0xBB};
        }
        // Any other first byte is answered as ApModeTest's thermostat would answer it.
        return ApModeTest.thermostat(message);
    }

    /**
     * Puts one digit in each box, from pin1 to pin4, and settles after each so the screen's
     * reaction to one box is done before the next. pin needs at least four characters, or
     * substring throws.
     */
    static void type(DiyCommonFlowActivity flow, String pin) throws InterruptedException {
        int[] boxes = {R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4};
        for (int i = 0; i < 4; i++) {
            ((EditText) flow.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
            SignedIn.settle();
        }
    }

    @Test
    public void aWrongPinIsRefused() throws Exception {
        DiyCommonFlowActivity flow = ApModeTest.joinFromSettings("Lyric-1A2B3C");
        // The hotspot now answers with this class's thermostat, so PIN messages reach the check
        // above.
        ApModeTest.hotspot.answer = ApModeTest.hotspot.session(DevicePinTest::thermostat);
        InstallChecksTest.clickText(flow, "Next");
        // Polls for up to 50 rounds. The assertion that follows fails if the PIN screen never
        // appeared.
        for (int i = 0; i < 50 && !(flow.getCurrentDetailFragment() instanceof PinAuthFragment); i++) {
            ApModeTest.waitFor(2);
        }
        assertTrue(flow.getCurrentDetailFragment() instanceof PinAuthFragment);

        type(flow, "1299");
        ApModeTest.waitFor(2);
        // The PIN message is the second one the hotspot recorded.
        assertArrayEquals(new byte[] {2, 4, '1', '2', '9', '9'}, ApModeTest.hotspot.plain.get(1));
        for (int i = 0; i < 50 && flow.getSupportFragmentManager().findFragmentByTag("TOO_MANY_PIN_ATTEMPTS") == null; i++) {
            ApModeTest.waitFor(3);
        }
        DialogFragment refused = (DialogFragment) flow.getSupportFragmentManager().findFragmentByTag("TOO_MANY_PIN_ATTEMPTS");
        assertTrue(SignedIn.texts(refused.getDialog().getWindow().getDecorView()).contains(flow.getString(R.string.wrong_pin_msg)));
        assertEquals("", ((PinAuthFragment) flow.getCurrentDetailFragment()).readEnteredPin());
        // Still only two messages: the wrong PIN led to no session command.
        assertEquals(2, ApModeTest.hotspot.plain.size());

        SignedIn.clickText(refused.getDialog().getWindow().getDecorView(), flow.getString(R.string.retry));
        type(flow, "1234");
        ApModeTest.waitFor(4);
        // After the retry, the right PIN is the third message, and the fourth opens the
        // configuration session.
        assertArrayEquals(new byte[] {2, 4, '1', '2', '3', '4'}, ApModeTest.hotspot.plain.get(2));
        assertTrue(new String(ApModeTest.hotspot.plain.get(3)).contains("\"Sess\":\"MobileAppDIY\",\"Cmd\":\"Session\""));
    }
}
