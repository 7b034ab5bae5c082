package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import app.biometric.SecurityPinFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the app passcode from My account: created (confirmed twice) and sent to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SecurityPinTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void passcodeIsCreatedFromMyAccount() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SettingsActivity settings = SettingsRows.open(dashboard, dashboard.getString(R.string.settings_item_my_account));
        CompoundButton usePasscode = settings.findViewById(R.id.my_account_use_passcode_switch);
        usePasscode.setPressed(true);
        usePasscode.setChecked(true);
        SecurityPinActivity pinScreen = pinScreen();
        SecurityPinFragment pin = pinScreen.pinFragment;
        assertEquals(pinScreen.getString(R.string.create_passcode), pin.getTitleTextView().getText().toString());

        SignedIn.cloud.requests.clear();
        type(pin, "1234");
        // A different confirmation is refused: the field empties for another try, nothing is sent.
        type(pin, "1243");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("", pin.getPinEditBox().getText().toString());
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("POST /api/PIN")));

        type(pin, "1234");
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().anyMatch(r -> r.startsWith("POST /api/PIN ")));
        assertTrue(SignedIn.cloud.data.getAsJsonObject("pin").has("pin"));
        assertTrue(pinScreen.isFinishing());
    }

    @Test
    public void passcodeIsChangedAfterTheOldOneIsVerified() throws Exception {
        SignedIn.cloud.data.getAsJsonObject("pin").addProperty("pin", "MTIzNA==");
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SettingsActivity settings = SettingsRows.open(dashboard, dashboard.getString(R.string.settings_item_my_account));
        assertTrue(settings.findViewById(R.id.my_account_change_passcode_item).performClick());
        SecurityPinActivity verify = pinScreen();
        assertEquals(verify.getString(R.string.verify_lyric_passcode), verify.pinFragment.getTitleTextView().getText().toString());

        // A wrong PIN is refused by the cloud: the screen stays, for another try.
        SignedIn.cloud.requests.clear();
        type(verify.pinFragment, "4321");
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains("POST /api/PinCheck {\"username\":\"jane@example.com\",\"pin\":\"NDMyMQ==\"}"));
        assertTrue(!verify.isFinishing());

        type(verify.pinFragment, "1234");
        SignedIn.settle();
        assertTrue(verify.isFinishing());
        SecurityPinActivity create = pinScreen();
        assertEquals(create.getString(R.string.create_passcode), create.pinFragment.getTitleTextView().getText().toString());
        type(create.pinFragment, "5678");
        type(create.pinFragment, "5678");
        SignedIn.settle();
        assertEquals("NTY3OA==", SignedIn.cloud.data.getAsJsonObject("pin").get("pin").getAsString());
    }

    @Test
    public void forgottenPasscodeIsReported() throws Exception {
        SignedIn.cloud.data.getAsJsonObject("pin").addProperty("pin", "MTIzNA==");
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SettingsActivity settings = SettingsRows.open(dashboard, dashboard.getString(R.string.settings_item_my_account));
        assertTrue(settings.findViewById(R.id.my_account_change_passcode_item).performClick());
        SecurityPinActivity verify = pinScreen();
        SignedIn.cloud.requests.clear();
        assertTrue(verify.findViewById(R.id.security_pin_forgot_pin_tv).performClick());
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains("PUT /api/PinStatus {\"userName\":\"jane@example.com\",\"pinstatus\":\"ForgotPIN\"}"));
        assertEquals("ForgotPIN", SignedIn.cloud.data.getAsJsonObject("pinStatus").get("pinstatus").getAsString());
    }

    static void type(SecurityPinFragment pin, String digits) {
        pin.getPinEditBox().setText(digits);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SecurityPinActivity pinScreen() throws Exception {
        for (Intent next = SignedIn.nextStarted(5000); next != null; next = SignedIn.nextStarted(2000)) {
            if (next.getComponent().getClassName().equals(SecurityPinActivity.class.getName())) {
                return Robolectric.buildActivity(SecurityPinActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("no PIN screen");
    }
}
