package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.ClientTimeErrorDialogActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 23, the guard screen for a wrong phone clock: the cloud refuses the sign-in's session call, the clock error
 * screen shows; once the clock is right, signing in again reaches the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardScreensTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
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
}
