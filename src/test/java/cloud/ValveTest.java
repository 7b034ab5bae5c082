package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.List;

import app.caspian.hero.CaspianFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 65: the leak-protection valve. Its tile shows the state that the cloud reports; its card closes it (the
 * command reaches the cloud, the card shows it closing) and the next dashboard shows the state the valve reports
 * then. Tapping the state that is already chosen sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ValveTest {

    static final String CLOSE = "PUT /devices/valve-2001-1/control "
            + "{\"operationId\":\"homes.o.changeValveState\",\"parameters\":[{\"id\":\"homes.p.valveState\",\"value\":\"Close\"}]}";

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The valve's status as the cloud reports it. */
    static JsonObject valve() {
        return SignedIn.cloud.data.getAsJsonArray("titanDevices").get(0).getAsJsonObject().getAsJsonArray("devices")
                .get(1).getAsJsonObject().getAsJsonObject("status");
    }

    @Test
    public void closedFromItsCard() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(5)).containsAll(List.of("Main Water Valve", "Open")));
        SignedIn.clickCard(dashboard, 5);
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        CaspianFragment valve = (CaspianFragment) card.getCurrentDetailFragment();
        assertTrue(SignedIn.texts(valve.getView()).contains("Caspian valve status: Open"));

        valve.valueStatusSwitch.findViewWithTag("Open").performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.stream().noneMatch(line -> line.contains("/control")));

        valve.valueStatusSwitch.findViewWithTag("Close").performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains(CLOSE));
        assertTrue(SignedIn.texts(valve.getView()).contains("Caspian valve status: Closing"));

        valve().getAsJsonObject("homes.p.actuatorValve").addProperty("valveStatus", "Close");
        try {
            // The app started again (still signed in): its dashboard asks the devices anew.
            SignedIn.online();
            Robolectric.buildActivity(LoginActivity.class).setup();
            dashboard = SignedIn.follow(SignedIn.nextStarted(20000), DashBoardActivity.class);
            SignedIn.settle();
            assertTrue(SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(5)).containsAll(List.of("Main Water Valve", "Close")));
        } finally {
            valve().getAsJsonObject("homes.p.actuatorValve").addProperty("valveStatus", "Open");
        }
    }
}
