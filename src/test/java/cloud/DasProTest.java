package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.camera.settings4.CommandControlFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.google.gson.JsonObject;
import com.honeywell.acs.securitycard.presentation.SystemIssueListActivity;
import com.honeywell.acs.securitycard.presentation.view.SecurityDasDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs that only a DAS Pro panel offers (issues 19 and 18): the stand-in's panel is reported as a DASPRO, and
 * the hidden setting that lets the dashboard keep DAS Pro panels is on, as the tester's hidden settings set it.
 */
@RunWith(RobolectricTestRunner.class)
public class DasProTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    private static JsonObject panelDevice() {
        return SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices")
                .get(1).getAsJsonObject();
    }

    @Before
    public void dasPro() {
        SharedPrefManager.getInstance().putInt2(1, "PREF_SHOW_DAS_PRO_ENROLLMENT");
        panelDevice().addProperty("deviceType", "DASPRO");
    }

    @After
    public void back() {
        SecurityScreens.closeAll();
        panelDevice().addProperty("deviceType", "DAS");
        SharedPrefManager.getInstance().putInt2(0, "PREF_SHOW_DAS_PRO_ENROLLMENT");
    }

    /** Job 59: the panel's system issues (tamper, AC loss) are named on the tile and listed from the solution card. */
    @Test
    public void systemIssuesListed() throws Exception {
        JsonObject state = SecurityScreens.panel().getAsJsonObject("state");
        state.addProperty("isTampered", true);
        state.addProperty("isACLoss", true);
        try {
            DashBoardActivity dashboard = SecurityScreens.dashboard();
            SecurityDasDeviceView tile = (SecurityDasDeviceView) dashboard.mainCardFragment.dashboardViews.get(2);
            assertTrue(SignedIn.texts(tile).toString(), SignedIn.texts(tile).contains("System issues"));
            SecurityScreens.clickTile(dashboard);
            PrimaryCardActivity cardActivity = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
            SignedIn.settle();
            CommandControlFragment card = (CommandControlFragment) cardActivity.getCurrentDetailFragment();
            assertEquals("2 system issues", card.timestampText.getText().toString());
            assertTrue(card.timestampText.performClick());
            SystemIssueListActivity issues = SecurityScreens.follow(SignedIn.nextStarted(5000), SystemIssueListActivity.class);
            SignedIn.settle();
            assertEquals(List.of("AC loss", "Base station tamper"), SignedIn.texts(issues.issueList));
        } finally {
            state.addProperty("isTampered", false);
            state.addProperty("isACLoss", false);
        }
    }
}
