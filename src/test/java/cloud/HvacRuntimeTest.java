package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.tasks2.ThermostatFragment;
import com.honeywell.granite.comfortsolution.presentation.activity.HvacRuntimeActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 36: the thermostat screen's runtime report asks the cloud for the thermostat's runtime; its week shows the
 * days' total, and the day view steps back through the days the cloud gives, each with its heating and cooling.
 */
@RunWith(RobolectricTestRunner.class)
public class HvacRuntimeTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    private static List<String> shown(HvacRuntimeActivity runtime) {
        return List.of(runtime.durationText.getText().toString(), runtime.heatingDurationText.getText().toString(),
                runtime.coolingDurationText.getText().toString());
    }

    @Test
    public void daysFromTheCloudShownPerDay() throws Exception {
        ThermostatFragment screen = ComfortSteps.thermostat(ComfortSteps.dashboardAtHome());
        cloud.requests.clear();
        HvacRuntimeActivity runtime = SignedIn.follow(ComfortSteps.feature(screen, "RUNTIME"), HvacRuntimeActivity.class);
        SignedIn.settle();
        assertEquals(List.of("GET /data/stat-2001-1?interval=month&first=2&version=v2"), cloud.requests);
        assertEquals(List.of("Jan 6, 2025 - Jan 12, 2025", "12 h 42 min", "1 h 30 min"), shown(runtime));

        assertTrue(runtime.dayChip.performClick());
        assertEquals(List.of("Jan 8, 2025", "3 h 0 min", "1 h 30 min"), shown(runtime));
        assertFalse(runtime.forwardArrow.isEnabled());
        assertTrue(runtime.backArrow.performClick());
        assertEquals(List.of("Jan 7, 2025", "4 h 12 min", "0 h 0 min"), shown(runtime));
        assertTrue(runtime.backArrow.performClick());
        assertEquals(List.of("Jan 6, 2025", "5 h 30 min", "0 h 0 min"), shown(runtime));
        // The first day the cloud gives: no further back.
        assertFalse(runtime.backArrow.isEnabled());
    }
}
