package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.auth3.AuthTokens;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: when the cloud no longer takes the access token, a request answered 401 gets a new token
 * from the refresh token without the user, and is sent again once with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {

    private static final String LOCATIONS = "GET /api/v4/locations";
    private static final String REFRESH = "POST /auth/oauth2/v2.0/token";

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void aRequestAnswered401IsSentAgainWithANewToken() throws Exception {
        DashBoardActivity dashboard = signedInWithExpiredToken();
        String old = AuthTokens.fetchAccessToken();

        dashboard.fetchLocations();
        SignedIn.settle();

        // The 401, one refresh, the session with the new token, the same request again; its answer
        // reaches the dashboard, which then reloads the weather of its location.
        List<String> requests = new ArrayList<>(cloud.requests);
        assertEquals(LOCATIONS, requests.get(0));
        assertEquals(1, count(requests, REFRESH));
        assertTrue(requests.get(1).contains("grant_type=refresh_token&refresh_token="));
        assertEquals(Arrays.asList("GET /api/v2/session", LOCATIONS), requests.subList(2, 4));
        assertEquals(2, count(requests, LOCATIONS));
        assertTrue(requests.indexOf("GET /api/locations/2001/Weather") > 3);
        assertNotEquals(old, AuthTokens.fetchAccessToken());
        assertEquals(Arrays.asList(AuthTokens.fetchAccessToken()), cloud.validTokens);
    }

    @Test
    public void requestsAnswered401TogetherShareOneRefresh() throws Exception {
        DashBoardActivity dashboard = signedInWithExpiredToken();

        dashboard.checkDataConsent();
        dashboard.fetchLocations();
        SignedIn.settle();

        // Both are answered 401 before the one refresh; both are sent again after the new session.
        List<String> requests = new ArrayList<>(cloud.requests);
        assertEquals(1, count(requests, REFRESH));
        List<String> before = requests.subList(0, requests.indexOf("GET /api/v2/session"));
        assertTrue(before.containsAll(Arrays.asList("GET /users/1001/consent", LOCATIONS)));
        List<String> after = requests.subList(before.size(), requests.size());
        assertEquals(1, count(after, "GET /users/1001/consent"));
        assertTrue(count(after, LOCATIONS) >= 1);
        assertEquals(Arrays.asList(AuthTokens.fetchAccessToken()), cloud.validTokens);
    }

    /** Signed in at the dashboard with its first load done; then the cloud forgets the given tokens. */
    private static DashBoardActivity signedInWithExpiredToken() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        cloud.expireTokens();
        cloud.requests.clear();
        return dashboard;
    }

    private static int count(List<String> requests, String start) {
        int count = 0;
        for (String request : requests) {
            count += request.startsWith(start) ? 1 : 0;
        }
        return count;
    }
}
