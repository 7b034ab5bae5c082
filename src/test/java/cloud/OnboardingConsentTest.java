/*
 * Signs in as a user whose consent has no answers and checks that the dashboard shows the data
 * consent screen before the locations are fetched. Choosing don't allow sends false for analytics
 * and crash logs, after which the locations are requested and the cloud stores the answer.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import onboarding.consent.DataConsentFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: a user who has not answered the data consent is asked after sign-in; the answer is sent. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingConsentTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void unansweredConsentIsAskedAndSent() throws Exception {
        // An empty status object is what makes the consent unanswered for this user.
        SignedIn.cloud.data.getAsJsonObject("consent").add("status", new JsonObject());
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        assertTrue(dashboard.getCurrentDetailFragment() instanceof DataConsentFragment);
        // While the consent screen is up the locations have not been asked for.
        assertTrue(SignedIn.cloud.requests.toString(), !SignedIn.cloud.requests.toString().contains("GET /api/v4/locations"));

        SignedIn.cloud.requests.clear();
        assertTrue(dashboard.findViewById(R.id.button_don_t_allow).performClick());
        SignedIn.settle();

        // Don't allow sends false for both analytics and crash logs, as the first request after
        // the tap.
        assertEquals("POST /users/1001/consent {\"status\":{\"analytics\":false,\"crashLogs\":false}}", SignedIn.cloud.requests.get(0));
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains("GET /api/v4/locations"));
        // The cloud stores the answer, so a later sign-in in this class finds it answered.
        assertEquals(false, SignedIn.cloud.data.getAsJsonObject("consent").getAsJsonObject("status").get("analytics").getAsBoolean());
    }
}
