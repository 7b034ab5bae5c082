/*
 * Seeds rebate eligibility, an extra device type and DR offers, opens the settings and walks the
 * enrollment that Find rebates starts. findRebates() opens it, clears the recorded requests and
 * presses Next once, so each test sees only the requests sent from that press on. The model list
 * comes from the seeded device type's variants. Picking a model posts an offer request, and only
 * the offer with that variantId is listed.
 */
package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 21 (rebates from the settings): Find rebates opens the enrollment for the location's eligible thermostat; the
 * model picked asks the cloud for offers, which the enrollment lists.
 */
@RunWith(RobolectricTestRunner.class)
public class RebatesTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * The clear comes after the enrollment has settled and before Next, so requests made while it
     * loads are not counted.
     */
    private static JalvaTixActivity findRebates(SettingsActivity settings) throws Exception {
        SettingsMenuTest.clickRow(settings, "Find rebates");
        JalvaTixActivity enrollment = SignedIn.follow(SignedIn.nextStarted(3000), JalvaTixActivity.class);
        SignedIn.settle();
        cloud.requests.clear();
        assertTrue(enrollment.findViewById(R.id.horizontal_button_next).performClick());
        SignedIn.settle();
        return enrollment;
    }

    @Test
    public void offerFoundForTheEligibleThermostat() throws Exception {
        // Marks the location's thermostat eligible; the second test seeds an empty list instead,
        // and there the enrollment finishes.
        cloud.data.add("rebateStatus", JsonParser.parseString("[{\"deviceId\":\"stat-2001-1\",\"eligibleForRebate\":true}]"));
        // Adds to the first supported family a device type with one variant, id 132 named T6,
        // which is the only name the model list shows.
        cloud.data.getAsJsonArray("supportedDeviceTypes").get(0).getAsJsonObject().getAsJsonArray("deviceTypes").add(JsonParser.parseString(
                "{\"deviceFamilyId\":1,\"deviceTypeId\":13,\"deviceType\":\"Jasper\",\"deviceTypeName\":\"Jasper\",\"launchDate\":\"2020-01-01 00:00:00 +0000\","
                + "\"deviceVariants\":[{\"variantId\":132,\"variantName\":\"T6\",\"deviceVariant\":\"Jasper_T6_Pro\",\"launchDate\":\"2020-01-01 00:00:00 +0000\"}]}"));
        // Two offers with variantId 131 and 132; after T6 is picked, only the second, Cool
        // Savings, may be listed.
        cloud.data.add("drOffers", JsonParser.parseString("[{\"programName\":\"Heat Savings\",\"title\":\"Heat Savings\",\"offerType\":\"DR\",\"variantId\":131},"
                + "{\"programName\":\"Cool Savings\",\"title\":\"Cool Savings\",\"offerType\":\"DR\",\"variantId\":132,"
                + "\"enrolled\":false,\"details\":{\"action\":\"web\",\"url\":\"https://utility.example/cool\"}}]"));
        SettingsActivity settings = SettingsMenuTest.openSettings();
        JalvaTixActivity enrollment = findRebates(settings);
        RecyclerView models = enrollment.getCurrentDetailFragment().getView().findViewById(R.id.device_selection_recycler);
        ComfortSteps.layout(models, 2000);
        assertEquals(List.of("T6"), SignedIn.texts(models));
        assertTrue(models.findViewHolderForAdapterPosition(0).itemView.performClick());
        SignedIn.settle();
        // Moves the main looper clock three seconds ahead for work scheduled with a delay, then
        // settles again before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SignedIn.settle();
        // The body carries the location id, the eligible thermostat, service type DR and the
        // picked variant id as a string.
        assertTrue(cloud.requests.toString(), cloud.requests.contains(
                "POST /api/v3/Offers {\"locationId\":\"2001\",\"deviceId\":\"stat-2001-1\",\"serviceType\":\"DR\",\"variantId\":\"132\"}"));
        RecyclerView offers = enrollment.getCurrentDetailFragment().getView().findViewById(R.id.list_offers_list);
        ComfortSteps.layout(offers, 2000);
        assertTrue(SignedIn.texts(offers).toString(), SignedIn.texts(offers).contains("Cool Savings"));
        assertFalse(SignedIn.texts(offers).contains("Heat Savings"));
    }

    /** With no thermostat the cloud marks eligible, the enrollment ends at once and asks the cloud nothing. */
    @Test
    public void noEligibleThermostatEndsTheEnrollment() throws Exception {
        cloud.data.add("rebateStatus", JsonParser.parseString("[]"));
        JalvaTixActivity enrollment = findRebates(SettingsMenuTest.openSettings());
        // By the time Next's work has settled the enrollment is finishing, and no request reached
        // the cloud after the clear.
        assertTrue(enrollment.isFinishing());
        assertEquals(List.of(), cloud.requests);
    }
}
