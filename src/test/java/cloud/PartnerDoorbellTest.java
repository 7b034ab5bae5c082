package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.partnersolutions.pelvovik.PelvovikMainActivity;
import com.honeywell.granite.partnersolutions.pelvovik.presentation.PelvoVikDashboardView;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;
import lannovex.PelvoVikDeviceSelectionFragment;
import pelvovik.login.PelvovikAuthFragment;
import pelvovik.login.PelvovikLoginFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 54, a partner account linked: add device, the partner's doorbell, the location; the partner's sign-in page
 * (from the cloud) hands back its token, the app lists the partner account's doorbells and adds the one picked to
 * the location; once the cloud lists it, the flow ends and the dashboard shows its card. When the partner no longer
 * accepts the link, the doorbell's card offers to sign in again (linked anew) or to delete it (unlinked).
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerDoorbellTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        // The partner's doorbell is offered in the app's country.
        SignedIn.cloud.data.getAsJsonArray("supportedDeviceTypes").get(0).getAsJsonObject().getAsJsonArray("deviceTypes")
                .add(JsonParser.parseString("{\"deviceFamilyId\":4,\"deviceFamilyName\":\"DoorBell\",\"deviceTypeId\":41,"
                        + "\"deviceType\":\"PELVOVIK\",\"deviceTypeName\":\"Pelvovik\",\"launchDate\":\"2020-01-01 00:00:00 +0000\"}"));
    }

    /** Home's doorbell, as the cloud lists it after the partner stopped accepting the link. */
    private static final String LAPSED = "{\"deviceClass\":\"DoorBell\",\"deviceType\":\"PELVOVIK\",\"deviceID\":\"pv-2001-1\","
            + "\"userDefinedDeviceName\":\"Front Door\",\"isAlive\":true,\"isProvisioned\":true,\"partnerDeviceID\":\"pv-door-1\","
            + "\"state\":{\"isSuccess\":\"false\",\"error\":{\"code\":\"UnAuthorized\",\"message\":\"Sign in again\"}}}";

    /** The devices the cloud lists at Home. */
    static JsonArray home() {
        return SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices");
    }

    @After
    public void noDoorbell() {
        JsonArray home = home();
        for (int i = home.size() - 1; i >= 0; i--) {
            if (home.get(i).toString().contains("pv-door-1")) {
                home.remove(i);
            }
        }
    }

    private static DashBoardActivity dashboard;

    /** The dashboard with the lapsed doorbell's card; a tap on it: the doorbell's sign-in or delete choice. */
    private static PelvovikMainActivity lapsedDoorbell() throws Exception {
        home().add(JsonParser.parseString(LAPSED));
        dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        int at = DashboardTest.cards(dashboard).indexOf("PelvoVikDashboardView");
        assertTrue(SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(at))
                .containsAll(List.of("Front Door", dashboard.getString(R.string.Pelvovik_Dashboard_Auth_Error_Title))));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        SignedIn.clickCard(dashboard, at);
        SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        PelvovikMainActivity choice = SignedIn.follow(SignedIn.nextStarted(5000), PelvovikMainActivity.class);
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        return choice;
    }

    /** Sign in again: the partner's page for Home, its token, and the app asks the cloud to refresh Home's doorbells. */
    @Test
    public void linkedAgainAfterItLapsed() throws Exception {
        PelvovikMainActivity choice = lapsedDoorbell();
        SignedIn.clickText(choice.dialogFragment.getDialog().getWindow().getDecorView(), choice.getString(R.string.Pelvovik_DIY_Title_Login));
        SignedIn.settle();
        PelvovikAuthFragment page = (PelvovikAuthFragment) choice.getSupportFragmentManager().findFragmentById(R.id.activity_detail_container);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/api/v1/locations/2001/partnerurl?deviceType=PELVOVIK"));
        AlexaLinkingTest.redirect(page.webView, "https://partner.example/Token?code=partner-code");
        assertEquals(List.of("PUT /api/v1/locations/2001/pelvovikDevices"), SignedIn.cloud.requests);
        assertTrue(choice.isFinishing());
    }

    /** Delete: no connected service uses it; once confirmed, the cloud drops it and the next refresh its card. */
    @Test
    public void unlinkedFromTheLocation() throws Exception {
        PelvovikMainActivity choice = lapsedDoorbell();
        SignedIn.clickText(choice.dialogFragment.getDialog().getWindow().getDecorView(), choice.getString(R.string.dialog_delete_button));
        SignedIn.settle();
        assertEquals(List.of("GET /api/solralia"), SignedIn.cloud.requests);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(SignedIn.texts(confirm).contains(choice.getString(R.string.delete_pelvovik_message, "Front Door")));
        SignedIn.clickText(confirm, choice.getString(R.string.err_dialog_ok));
        SignedIn.settle();
        assertEquals("DELETE /api/locations/2001/devices/pv-2001-1?deleteACLConsent=false", SignedIn.cloud.requests.get(1));
        assertTrue(choice.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        SignedIn.settle();
        assertFalse(DashboardTest.cards(dashboard).contains("PelvoVikDashboardView"));
    }

    /** Add device, the doorbell, Home: the partner's sign-in page. */
    private static PelvovikLoginFragment signInPage(DiyCommonFlowActivity flow) throws Exception {
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, flow.getString(R.string.str_sky_bell_hd));
        InstallChecksTest.clickText(flow, "Yes");
        SignedIn.clickText(flow.getWindow().getDecorView(), "Home");
        SignedIn.settle();
        PelvovikLoginFragment page = (PelvovikLoginFragment) flow.getCurrentDetailFragment();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/api/v1/locations/2001/partnerurl?deviceType=PELVOVIK"));
        return page;
    }

    @Test
    public void doorbellLinked() throws Exception {
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        PelvovikLoginFragment page = signInPage(flow);
        SignedIn.cloud.requests.clear();
        AlexaLinkingTest.redirect(page.webView, "https://partner.example/Token?code=partner-code");
        assertEquals(List.of("GET /api/v1/skybellDevices"), SignedIn.cloud.requests);

        PelvoVikDeviceSelectionFragment doorbells = (PelvoVikDeviceSelectionFragment) flow.getCurrentDetailFragment();
        SignedIn.cloud.requests.clear();
        doorbells.deviceList.measure(0, 0);
        doorbells.deviceList.layout(0, 0, 1080, 3000);
        SignedIn.clickText(doorbells.deviceList, "Front Door");
        SignedIn.settle();
        assertEquals(List.of("POST /api/v1/locations/2001/devicelist/ [{\"deviceType\":\"PELVOVIK\",\"deviceClass\":\"DoorBell\","
                + "\"name\":\"Front Door\",\"onboardDeviceName\":\"Front Door\",\"registrationDeviceProperties\":{\"deviceId\":\"pv-door-1\"}}]"),
                SignedIn.cloud.requests);
        assertFalse(flow.isFinishing());

        // The cloud now lists the doorbell at Home; the dashboard's next refresh reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        SignedIn.settle();
        assertTrue(flow.isFinishing());
        PelvoVikDashboardView card = (PelvoVikDashboardView) AddDeviceTest.dashboard.mainCardFragment.dashboardViews.stream()
                .filter(v -> v instanceof PelvoVikDashboardView).findFirst().get();
        assertTrue(SignedIn.texts(card).contains("Front Door"));
    }

    /** The partner's page reports an error: the app offers a retry and sends nothing. */
    @Test
    public void partnerPageErrorOffersARetry() throws Exception {
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        PelvovikLoginFragment page = signInPage(flow);
        SignedIn.cloud.requests.clear();
        AlexaLinkingTest.redirect(page.webView, "https://partner.example/Error?reason=denied");
        assertTrue(SignedIn.texts(page.infoDialog.getDialog().getWindow().getDecorView()).contains(flow.getString(R.string.Pelvovik_DIY_Alert_Error_Title)));
        assertEquals(List.of(), SignedIn.cloud.requests);
        assertTrue(flow.getCurrentDetailFragment() instanceof PelvovikLoginFragment);
    }
}
