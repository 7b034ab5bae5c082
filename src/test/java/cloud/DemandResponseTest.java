package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.card.SortableCard;
import app.jalvatix.devices.DrSignUpFragment;
import app.jalvatix.devices.NoOffersFragment;
import app.jalvatix.devices.RebatesIntroFragment;
import app.jalvatix.devices.SubmitOffersFragment;
import app.tasks2.ThermostatFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import devicecache.DeviceRegistry;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;
import com.solnetro.granite.graniteui.diy.RebateAwarenessView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 42: a saving (demand-response) event the cloud reports is shown on the thermostat card with its end; on the
 * thermostat's screen a setpoint beyond the event's limit is refused with the event's popup, whose "cancel event"
 * sends the opt-out; then the setpoint goes through. A thermostat the cloud marks eligible gets the rebate banner,
 * which opens the DR enrollment.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandResponseTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The thermostat's card outlives a test in the device registry: later tests find it not eligible again. */
    @After
    public void forgetEligibility() {
        SortableCard stat = (SortableCard) DeviceRegistry.instance.getByKey("stat-2001-1");
        if (stat != null) {
            stat.drEligible = false;
            stat.deletable = false;
        }
        cloud.data.add("drOffers", new JsonArray());
        // The intro, once seen, and the banner, once an offer was opened from it, are not shown again.
        SharedPrefManager.getInstance().preferences.edit().remove("SharedPrefManager.aboutrebate.infopage")
                .remove("SharedPrefManager.rebatestatus.location.id").apply();
    }

    private static void step(ThermostatFragment screen) throws InterruptedException {
        screen.temperatureWidget.upButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SignedIn.settle();
    }

    @Test
    public void eventShownOnTheCardOptOutSent() throws Exception {
        JsonObject stat = cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(0)
                .getAsJsonObject();
        stat.add("drEvent", JsonParser.parseString("{\"eventID\":501,\"optOutable\":true,\"startTime\":\"2025-01-06T14:00:00\","
                + "\"endTime\":\"2025-01-06T20:00:00\",\"heatSetpointLimitMax\":68.0,\"activeSequenceNumber\":1,"
                + "\"intervals\":[{\"sequenceNumber\":1,\"dutyCycleEnabled\":false,\"phaseEndTime\":\"2025-01-06T20:00:00\"}]}"));
        DashBoardActivity dashboard = ComfortSteps.dashboardAtHome();
        ThermostatDeviceView card = ComfortSteps.card(dashboard, ThermostatDeviceView.class);
        String end = new SimpleDateFormat("hh:mm a").format(Date.from(Instant.parse("2025-01-06T20:00:00Z")));
        assertTrue(SignedIn.texts(card).toString(), SignedIn.texts(card).contains("DR adhoc: " + end));

        ThermostatFragment screen = ComfortSteps.thermostat(dashboard);
        int before = cloud.requests.size();
        step(screen);
        // 69 is above the event's heat limit (68, the setpoint itself): refused, the event's popup instead, and nothing sent.
        assertFalse(cloud.requests.subList(before, cloud.requests.size()).toString().contains("HeatSetpoint"));
        AlertDialog popup = (AlertDialog) screen.popupFragment.getDialog();
        assertEquals("Cancel event", popup.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Saving event", screen.popupFragment.getArguments().getString("title"));

        cloud.requests.clear();
        assertTrue(popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        SignedIn.settle();
        assertEquals(List.of("POST /api/v2/locations/2001/devices/stat-2001-1/optout/501"), cloud.requests);

        // Opted out: the setpoint goes to the thermostat.
        step(screen);
        assertTrue(cloud.requests.toString(), cloud.requests.toString().contains("/devices/stat-2001-1/thermostat/HeatSetpoint"));
    }

    /** The rebate banner's enrollment, to the offers asked for the thermostat's model. */
    private static JalvaTixActivity offersAskedFor() throws Exception {
        cloud.data.add("rebateStatus", JsonParser.parseString("[{\"deviceId\":\"stat-2001-1\",\"eligibleForRebate\":true}]"));
        JsonArray types = cloud.data.getAsJsonArray("supportedDeviceTypes").get(0).getAsJsonObject().getAsJsonArray("deviceTypes");
        JsonElement jasper = JsonParser.parseString(
                "{\"deviceFamilyId\":1,\"deviceFamilyName\":\"Thermostat\",\"deviceTypeId\":13,\"deviceType\":\"Jasper\",\"deviceTypeName\":\"Jasper\","
                + "\"launchDate\":\"2020-01-01 00:00:00 +0000\",\"deviceVariants\":[{\"variantId\":131,\"variantName\":\"T5\","
                + "\"deviceVariant\":\"Jasper_T5\",\"launchDate\":\"2020-01-01 00:00:00 +0000\"}]}");
        if (!types.contains(jasper)) {
            types.add(jasper);
        }
        DashBoardActivity dashboard = ComfortSteps.dashboardAtHome();
        ComfortSteps.open(dashboard, ComfortSteps.card(dashboard, RebateAwarenessView.class));
        JalvaTixActivity enrollment = SignedIn.follow(SignedIn.nextStarted(3000), JalvaTixActivity.class);
        SignedIn.settle();
        assertTrue(enrollment.getCurrentDetailFragment() instanceof RebatesIntroFragment);

        cloud.requests.clear();
        assertTrue(enrollment.findViewById(R.id.horizontal_button_next).performClick());
        SignedIn.settle();
        assertEquals(List.of("GET /api/v4/GetSupportedDeviceTypes?countryCode=US"), cloud.requests);
        RecyclerView models = enrollment.getCurrentDetailFragment().getView().findViewById(R.id.device_selection_recycler);
        ComfortSteps.layout(models, 2000);
        assertEquals(List.of("T5"), SignedIn.texts(models));

        cloud.requests.clear();
        assertTrue(models.findViewHolderForAdapterPosition(0).itemView.performClick());
        SignedIn.settle();
        // The offers are asked for after the step's short wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SignedIn.settle();
        assertTrue(cloud.requests.toString(), cloud.requests.contains(
                "POST /api/v3/Offers {\"locationId\":\"2001\",\"deviceId\":\"stat-2001-1\",\"serviceType\":\"DR\",\"variantId\":\"131\"}"));
        return enrollment;
    }

    /**
     * The rebate: the cloud marks the thermostat eligible, the dashboard's rebate banner opens the enrollment, which
     * offers the thermostat's model from the cloud's supported devices; the model picked is sent to ask for offers,
     * and with none from the cloud the enrollment says so.
     */
    @Test
    public void rebateBannerOpensTheEnrollmentForTheEligibleThermostat() throws Exception {
        JalvaTixActivity enrollment = offersAskedFor();
        assertTrue(enrollment.getCurrentDetailFragment() instanceof NoOffersFragment);
        assertTrue(SignedIn.texts(enrollment.getCurrentDetailFragment().getView())
                .contains("No rebate offers are available for your devices right now."));
    }

    /**
     * An in-app offer from the cloud is listed; its sign-up refuses an empty zip code and sends the enrollment with
     * what the user entered, then shows the offer as submitted.
     */
    @Test
    public void inAppOfferSignedUpAndSent() throws Exception {
        cloud.data.add("drOffers", JsonParser.parseString("[{\"serviceId\":\"S1\",\"serviceType\":\"DR\",\"title\":\"Cool Rewards\","
                + "\"shortDesc\":\"Earn $50\",\"enrolled\":false,\"enrollmentType\":\"InApp\",\"tenantApiKey\":\"K1\","
                + "\"programProductType\":\"DR\",\"termsAndCondsUrl\":\"https://example.com/tnc\",\"variantId\":131,\"details\":{\"url\":\"https://example.com/o\"},"
                + "\"questions\":[{\"query\":\"Own your home?\",\"ans\":[\"Yes\",\"No\"]}]}]"));
        JalvaTixActivity enrollment = offersAskedFor();
        RecyclerView offers = enrollment.getCurrentDetailFragment().getView().findViewById(R.id.list_offers_list);
        ComfortSteps.layout(offers, 2000);
        assertTrue(SignedIn.texts(offers).toString(), SignedIn.texts(offers).contains("Cool Rewards"));
        assertTrue(offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_offer_action_title).performClick());
        SignedIn.settle();
        DrSignUpFragment signUp = (DrSignUpFragment) enrollment.getCurrentDetailFragment();
        View form = signUp.getView();
        ((TextView) form.findViewById(R.id.dr_sign_up_first_name)).setText("Ann");
        ((TextView) form.findViewById(R.id.dr_sign_up_email)).setText("ann@example.com");
        ComfortSteps.userPicks(form.findViewById(R.id.dr_sign_up_choice_1), 1);

        // No zip code: refused, nothing sent.
        cloud.requests.clear();
        assertTrue(enrollment.findViewById(R.id.horizontal_button_next).performClick());
        SignedIn.settle();
        assertEquals(List.of(), cloud.requests);
        assertEquals("Field location zipcode", ((TextView) form.findViewById(R.id.dr_sign_up_zip)).getError().toString());

        ((TextView) form.findViewById(R.id.dr_sign_up_zip)).setText("55401");
        assertTrue(enrollment.findViewById(R.id.horizontal_button_next).performClick());
        SignedIn.settle();
        assertEquals(1, cloud.requests.size());
        assertTrue(cloud.requests.get(0), cloud.requests.get(0).startsWith("POST /api/v1/location/2001/rebate/enrollment "));
        JsonObject sent = JsonParser.parseString(cloud.requests.get(0).substring(cloud.requests.get(0).indexOf('{'))).getAsJsonObject();
        assertEquals("stat-2001-1", sent.get("deviceId").getAsString());
        assertEquals("InApp", sent.get("enrollmentType").getAsString());
        assertEquals("55401", sent.getAsJsonObject("address").get("zipCode").getAsString());
        assertEquals("Ann", sent.getAsJsonObject("user").get("firstName").getAsString());
        assertEquals("Yes", sent.getAsJsonArray("questions").get(0).getAsJsonObject().get("ans").getAsString());
        assertTrue(enrollment.getCurrentDetailFragment() instanceof SubmitOffersFragment);
        assertTrue(cloud.data.getAsJsonArray("drOffers").get(0).getAsJsonObject().get("enrolled").getAsBoolean());
    }
}
