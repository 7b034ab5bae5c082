/*
 * Signs in once, so that a session is stored, then clears the request log, resets static holders
 * with SignedIn.online and builds a new launcher to act as the next start. It checks that the
 * dashboard opens without any /authorize request and with "Home" selected.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1 with a stored session: the next start of the launcher goes to the dashboard without the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class StartWithSessionTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void launcherWithSessionOpensTheDashboard() throws Exception {
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        // Clearing here limits the /authorize check to requests made by the relaunch.
        SignedIn.cloud.requests.clear();

        SignedIn.online();
        // The launcher is not kept; only the intent it starts matters, read within 20 s by
        // nextStarted.
        Robolectric.buildActivity(LoginActivity.class).setup();

        DashBoardActivity dashboard = SignedIn.follow(SignedIn.nextStarted(20000), DashBoardActivity.class);
        SignedIn.settle();
        assertFalse(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().anyMatch(r -> r.contains("/authorize")));
        assertEquals("Home", dashboard.locationSpinner.getSelectedItem());
    }
}
