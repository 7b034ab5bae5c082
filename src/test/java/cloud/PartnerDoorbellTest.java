package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.partnersolutions.pelvovik.presentation.PelvoVikDashboardView;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import lannovex.PelvoVikDeviceSelectionFragment;
import pelvovik.login.PelvovikLoginFragment;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 54, a partner account linked: add device, the partner's doorbell, the location; the partner's sign-in page
 * (from the cloud) hands back its token, the app lists the partner account's doorbells and adds the one picked to
 * the location; once the cloud lists it, the flow ends and the dashboard shows its card.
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

    /** Add device, the doorbell, Home: the partner's sign-in page. */
    private static PelvovikLoginFragment signInPage(DiyCommonFlowActivity flow) throws Exception {
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, flow.getString(R.string.str_sky_bell_hd));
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
        JsonArray home = SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices");
        home.add(JsonParser.parseString("{\"deviceClass\":\"DoorBell\",\"deviceType\":\"PELVOVIK\",\"deviceID\":\"pv-2001-1\","
                + "\"userDefinedDeviceName\":\"Front Door\",\"isAlive\":true,\"isProvisioned\":true,\"partnerDeviceID\":\"pv-door-1\","
                + "\"state\":{\"isSuccess\":\"true\"}}"));
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            SignedIn.settle();
            assertTrue(flow.isFinishing());
            PelvoVikDashboardView card = (PelvoVikDashboardView) AddDeviceTest.dashboard.mainCardFragment.dashboardViews.stream()
                    .filter(v -> v instanceof PelvoVikDashboardView).findFirst().get();
            assertTrue(SignedIn.texts(card).contains("Front Door"));
        } finally {
            home.remove(home.size() - 1);
        }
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
