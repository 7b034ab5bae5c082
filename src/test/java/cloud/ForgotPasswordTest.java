/*
 * Opens sign-in, switches its fragment into reset mode, checks that the reset button is enabled
 * only for text shaped like an e-mail address, then checks the reset request sent and the
 * confirmation shown afterwards.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.login.LoginFragment;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: forgot password from sign-in sends the reset request for the e-mail typed. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void resetSendsTheTypedEmail() throws Exception {
        SignedIn.online();
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment fragment = (LoginFragment) launcher.getCurrentDetailFragment();
        assertTrue(fragment.forgotPasswordButton.performClick());
        // In reset mode the password field is hidden and the user name field takes the address.
        assertEquals(View.GONE, fragment.passwordField.getVisibility());

        // Not an e-mail address: the reset button stays off and nothing is sent.
        fragment.userNameField.setText("ann.example");
        assertFalse(fragment.resetPasswordButton.isEnabled());

        fragment.userNameField.setText("ann@example.com");
        assertTrue(fragment.resetPasswordButton.isEnabled());
        // Cleared so that the reset is the first request recorded.
        SignedIn.cloud.requests.clear();
        assertTrue(fragment.resetPasswordButton.performClick());
        SignedIn.settle();

        assertTrue(SignedIn.cloud.requests.toString(),
                SignedIn.cloud.requests.get(0).startsWith("POST /api/ResetPassword?email=ann%40example.com&language=en-US"));
        assertEquals(View.VISIBLE, fragment.resendMailText.getVisibility());
        assertEquals("ann@example.com", fragment.resendMailText.getText().toString());
        // After sending, the address appears in resendMailText and the input field is hidden.
        assertEquals(View.GONE, fragment.userNameField.getVisibility());
    }
}
