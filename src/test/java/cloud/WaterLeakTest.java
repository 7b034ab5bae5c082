package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.List;

import waterleak.WaterLeakGraphFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 64: the water leak detector's tile opens its card, with its readings graph from the cloud; with two
 * readings or fewer the card says there is not enough data instead of drawing a graph.
 */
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

    @Test
    public void twoReadingsAreNotEnoughForAGraph() throws Exception {
        JsonArray readings = SignedIn.cloud.data.getAsJsonArray("sensorHistory").get(0).getAsJsonObject().getAsJsonArray("readings");
        JsonArray all = readings.deepCopy();
        readings.remove(0);
        readings.remove(0);
        PrimaryCardActivity card;
        try {
            card = openCard();
        } finally {
            readings.addAll(all);
            readings.remove(0);
            readings.remove(0);
        }
        List<Fragment> graphs = card.getCurrentDetailFragment().getChildFragmentManager().getFragments();
        assertEquals(2, graphs.size());
        for (Fragment graph : graphs) {
            assertEquals(View.VISIBLE, ((WaterLeakGraphFragment) graph).notEnoughDataView.getVisibility());
            assertEquals(View.GONE, ((WaterLeakGraphFragment) graph).chart.getVisibility());
        }
        assertFalse(SignedIn.texts(card.getWindow().getDecorView()).contains("4-day trend"));
    }
}
