package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import app.login.LoginFragment;
import auth.IdaasAuthListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.idaas.IdaasAuthManager;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.graniteui.presentation.activity.ClientTimeErrorDialogActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 23, the guards at sign-in: a wrong phone clock (the cloud refuses the sign-in's session call, the clock error
 * screen shows; once the clock is right, signing in again reaches the dashboard) and no network.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardScreensTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * The dashboard a test ends on gets its answers before the next test starts; one that came later would be
     * handed to it while the next test is being set up, before there is an application to show it.
     */
    @After
    public void settle() throws Exception {
        SignedIn.settle();
    }

    @Test
    public void wrongClockAtSignIn() throws Exception {
        SignedIn.cloud.data.addProperty("clockOffsetMinutes", 120);
        Intent next = SignedIn.signIn();
        assertEquals(ClientTimeErrorDialogActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        ClientTimeErrorDialogActivity error = Robolectric.buildActivity(ClientTimeErrorDialogActivity.class, next).setup().get();
        SignedIn.settle();
        DialogFragment dialog = (DialogFragment) error.getSupportFragmentManager().findFragmentByTag("Mobile_Client_time_error");
        assertTrue(SignedIn.texts(dialog.getDialog().getWindow().getDecorView()).contains(error.getString(R.string.mobile_client_time_error_msg)));
        assertTrue(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
        assertTrue(error.isFinishing());

        // The phone's clock set right: sign-in goes on to the dashboard.
        SignedIn.cloud.data.remove("clockOffsetMinutes");
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
    }

    /** No network at sign-in: its message, and nothing is asked of the sign-in page; with the network back, on. */
    @Test
    public void noNetworkAtSignIn() throws Exception {
        SignedIn.online();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), null);
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((LoginFragment) launcher.getCurrentDetailFragment()).loginButton.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("SHOW_NO_INTERNET_DIALOG");
        assertTrue(SignedIn.texts(dialog.getDialog().getWindow().getDecorView()).contains(launcher.getString(R.string.dialog_no_internet_connection)));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Button ok = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ok.isEnabled() && ok.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());

        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
    }

    /**
     * A wrong clock found by the silent sign-in of a signed-in user: the clock error screen offers Retry, which,
     * the clock set right, signs in again and goes on to the dashboard.
     */
    @Test
    public void wrongClockAtSilentSignInRetried() throws Exception {
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SignedIn.cloud.data.addProperty("clockOffsetMinutes", 120);
        // the silent sign-in that no screen waits for
        new IdaasAuthManager().performRequest(new IdaasAuthListener(null), false);
        Intent next = SignedIn.nextStarted(20000);
        assertTrue(next.getBooleanExtra("isAlreadyLoggedIn", false));
        ClientTimeErrorDialogActivity error = Robolectric.buildActivity(ClientTimeErrorDialogActivity.class, next).setup().get();
        SignedIn.settle();
        DialogFragment dialog = (DialogFragment) error.getSupportFragmentManager().findFragmentByTag("Mobile_Client_time_error");
        Button retry = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(error.getString(R.string.dialog_retry_text), retry.getText().toString());

        SignedIn.cloud.data.remove("clockOffsetMinutes");
        assertTrue(retry.performClick());
        SignedIn.follow(SignedIn.nextStarted(20000), DashBoardActivity.class);
    }
}
