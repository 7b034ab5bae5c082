package cloud;

import static org.junit.Assert.assertTrue;

import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 64: the water leak detector's tile opens its card, with its readings graph from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class WaterLeakTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    static PrimaryCardActivity openCard() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SignedIn.clickCard(dashboard, 4);
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        return card;
    }

    @Test
    public void cardWithReadings() throws Exception {
        PrimaryCardActivity card = openCard();
        assertTrue(SignedIn.cloud.requests.stream().anyMatch(line -> line.startsWith("GET /data/wld-2001-1?From=")));
        List<String> shown = SignedIn.texts(card.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Basement", "59°", "69°", "40%", "52%", "4-day trend")));
    }
}
