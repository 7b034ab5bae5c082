package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.auth3.AuthTokens;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: sign-in from the launcher against the cloud stand-in: the sign-in page's code is exchanged for
 * tokens, the session and user are loaded, and the dashboard opens with the account's locations.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInToDashboardTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void signInOpensTheDashboardWithTheLocations() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();

        assertTrue(SignedIn.cloud.validTokens.contains(AuthTokens.fetchAccessToken()));
        assertEquals(Integer.valueOf(1001), RestClientConfig.getInstance().mUserID);
        assertEquals(2, dashboard.locationSpinner.getCount());
        assertEquals("Home", dashboard.locationSpinner.getItemAtPosition(0));
        assertEquals("Cabin", dashboard.locationSpinner.getItemAtPosition(1));
    }
}
