/*
 * Drives the app passcode screens from My account. Turning the passcode switch on starts the PIN
 * screen, which pinScreen finds among the started intents and builds. type puts a whole PIN into
 * the edit box and idles, so each call is one entry, and two matching entries create a passcode.
 * The tests check that a mismatch clears the field and sends nothing, that a match posts the PIN
 * and stores it in the cloud data, that fingerprint unlock becomes available only after a passcode
 * exists, that a change first verifies the old PIN with the cloud, and that the forgotten-PIN link
 * reports its status. The cloud is started once, so its data carries from one test to the next.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.CompoundButton;

import app.biometric.SecurityPinFragment;
import app.camera.overlay.MessageDialogFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;

import prefs.PreferenceManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/**
 * Job 14: the app passcode from My account: created (confirmed twice) and sent to the cloud; with it, fingerprint
 * unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityPinTest {

    /**
     * Runs once for the class; cloud data such as the stored PIN outlives each test, which is why
     * changePasscode writes the PIN itself.
     */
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
        // Turning the switch on starts the PIN screen; pinScreen builds it from that started
        // intent.
        SecurityPinActivity pinScreen = pinScreen();
        SecurityPinFragment pin = pinScreen.pinFragment;
        assertEquals(pinScreen.getString(R.string.create_passcode), pin.getTitleTextView().getText().toString());

        // Cleared so that the checks below see only requests made by typing.
        SignedIn.cloud.requests.clear();
        type(pin, "1234");
        // A different confirmation is refused: the field empties for another try, nothing is sent.
        type(pin, "1243");
        // Two seconds of main looper time pass before the field is read, so any delayed clearing
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("", pin.getPinEditBox().getText().toString());
        // The match is case sensitive, so "POST /api/PIN" does not match a PinCheck request.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("POST /api/PIN")));

        // One more 1234 completes creation, so the refused confirmation did not discard the first
        // entry.
        type(pin, "1234");
        SignedIn.settle();
        // The trailing space limits the match to the PIN path followed by a body.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().anyMatch(r -> r.startsWith("POST /api/PIN ")));
        // Creation also leaves a pin value in the cloud's data.
        assertTrue(SignedIn.cloud.data.getAsJsonObject("pin").has("pin"));
        assertTrue(pinScreen.isFinishing());
    }

    @Test
    public void fingerprintUnlockIsTurnedOnOnceThePasscodeIsCreated() throws Exception {
        // The phone has a fingerprint enrolled and a screen lock.
        BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        // Shadow.extract gives the shadow behind the manager, through which the test sets what the
        // phone reports.
        ShadowBiometricManager device = Shadow.extract(biometrics);
        device.setCanAuthenticate(true);
        // The phone reports both a strong biometric and a device credential.
        device.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        // A secure screen lock is the other half of the setup the comment above describes.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        // The preferences outlive a test: no passcode yet.
        PreferenceManager2.getInstance().setPinStatus(null);
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SettingsActivity settings = SettingsRows.open(dashboard, dashboard.getString(R.string.settings_item_my_account));
        // Without a passcode, fingerprint unlock cannot be turned on.
        assertFalse(settings.findViewById(R.id.my_account_touch_id_switch).isEnabled());
        CompoundButton usePasscode = settings.findViewById(R.id.my_account_use_passcode_switch);
        usePasscode.setPressed(true);
        usePasscode.setChecked(true);
        // The same switch-and-type steps as the first test create the passcode, here with matching
        // entries at once.
        SecurityPinFragment pin = pinScreen().pinFragment;
        type(pin, "1234");
        type(pin, "1234");
        SignedIn.settle();

        // My account is reopened so that the switch is read as the screen now builds it, after the
        // passcode exists.
        settings = SettingsRows.open(dashboard, dashboard.getString(R.string.settings_item_my_account));
        CompoundButton touchId = settings.findViewById(R.id.my_account_touch_id_switch);
        assertTrue(touchId.isShown() && touchId.isEnabled());
        touchId.performClick();
        // Idles so that the confirmation dialog is added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((MessageDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("BIOMETRIC_CONFIRMATION_DIALOG")).dialogListener.doPositiveClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming leads to a second dialog saying fingerprint unlock is on.
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("BIOMETRIC_ENABLED_DIALOG"));

        // Opened once more to show that the choice is kept across screens.
        settings = SettingsRows.open(dashboard, dashboard.getString(R.string.settings_item_my_account));
        assertTrue(((CompoundButton) settings.findViewById(R.id.my_account_touch_id_switch)).isChecked());
    }

    /** With the PIN 1234 stored: My account, change passcode; gives the screen that asks for the old one. */
    private static SecurityPinActivity changePasscode() throws Exception {
        // Written to the cloud data before sign-in, so the signed-in app sees that a passcode
        // already exists.
        SignedIn.cloud.data.getAsJsonObject("pin").addProperty("pin", "MTIzNA==");
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SettingsActivity settings = SettingsRows.open(dashboard, dashboard.getString(R.string.settings_item_my_account));
        // The change-passcode row starts the PIN screen, which pinScreen then returns.
        assertTrue(settings.findViewById(R.id.my_account_change_passcode_item).performClick());
        return pinScreen();
    }

    @Test
    public void passcodeIsChangedAfterTheOldOneIsVerified() throws Exception {
        SecurityPinActivity verify = changePasscode();
        assertEquals(verify.getString(R.string.verify_lyric_passcode), verify.pinFragment.getTitleTextView().getText().toString());

        // A wrong PIN is refused by the cloud: the screen stays, for another try.
        SignedIn.cloud.requests.clear();
        type(verify.pinFragment, "4321");
        SignedIn.settle();
        // The body carries the PIN in encoded form, not as the typed digits.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains("POST /api/PinCheck {\"username\":\"jane@example.com\",\"pin\":\"NDMyMQ==\"}"));
        // A refused PIN leaves the verify screen open for another try.
        assertTrue(!verify.isFinishing());

        type(verify.pinFragment, "1234");
        SignedIn.settle();
        // The right PIN closes the verify screen and starts a new PIN screen in create mode.
        assertTrue(verify.isFinishing());
        SecurityPinActivity create = pinScreen();
        assertEquals(create.getString(R.string.create_passcode), create.pinFragment.getTitleTextView().getText().toString());
        type(create.pinFragment, "5678");
        type(create.pinFragment, "5678");
        SignedIn.settle();
        // The new passcode replaces the stored value in the cloud data.
        assertEquals("NTY3OA==", SignedIn.cloud.data.getAsJsonObject("pin").get("pin").getAsString());
    }

    @Test
    public void forgottenPasscodeIsReported() throws Exception {
        SecurityPinActivity verify = changePasscode();
        SignedIn.cloud.requests.clear();
        // The forgotten-PIN link is clicked directly on the verify screen; no PIN is typed.
        assertTrue(verify.findViewById(R.id.security_pin_forgot_pin_tv).performClick());
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains("PUT /api/PinStatus {\"userName\":\"jane@example.com\",\"pinstatus\":\"ForgotPIN\"}"));
        // The cloud keeps the reported status along with the request.
        assertEquals("ForgotPIN", SignedIn.cloud.data.getAsJsonObject("pinStatus").get("pinstatus").getAsString());
    }

    static void type(SecurityPinFragment pin, String digits) {
        // The whole PIN is set in one change rather than key by key; idling lets the fragment's
        // handling of that change run.
        pin.getPinEditBox().setText(digits);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SecurityPinActivity pinScreen() throws Exception {
        // Waits 5000 for the first started intent and 2000 for each one after it, skipping intents
        // for other activities; when nextStarted gives null, the loop ends and the test fails.
        for (Intent next = SignedIn.nextStarted(5000); next != null; next = SignedIn.nextStarted(2000)) {
            if (next.getComponent().getClassName().equals(SecurityPinActivity.class.getName())) {
                // Building with the started intent passes its extras to the screen; setup() takes
                // it to resumed.
                return Robolectric.buildActivity(SecurityPinActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("no PIN screen");
    }
}
