package cloud;

import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: sign-in from the launcher against the cloud stand-in ends at the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SignInToDashboardTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void signInOpensTheDashboard() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
    }
}
