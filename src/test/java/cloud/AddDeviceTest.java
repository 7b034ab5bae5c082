/*
 * Robolectric tests and shared steps for the add-device flow. openAddDevice signs in, lays out the
 * dashboard's card list, taps the add view on its last card and follows the started
 * DiyCommonFlowActivity. devices lays out the device list so its rows exist, pick taps a row by
 * its text, and chooseCountry goes through the footer link and the country list's child fragment.
 * The tests check the listed device names, the country code in the supported-device-types request,
 * and whether a pick reaches the connect step (permissions granted) or the location consent screen
 * (not granted).
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.devicesetup.AddNewDeviceFragment;
import app.ui.list.CountryHolder;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.framework.permissioncompliance.presentation.PermissionComplianceActivity;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import diy.connect.ui.ConnectToDeviceFragment;
import login.ui.WelcomeFragment;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 43: the dashboard's add-device card opens the device list for the app's country; the footer's change-country
 * link picks another country and the list follows it; picking a device type starts that type's flow.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * chooseCountry changes the stored country code, so each test ends by restoring US, the
     * country the first device list expects.
     */
    @After
    public void backToUs() {
        SharedPrefManager.getInstance().setCountryCode("US");
    }

    /** From the launcher to the dashboard, then its add-device card: the flow's first step. */
    /** The dashboard the last openAddDevice started from. */
    static DashBoardActivity dashboard;

    /**
     * Settles after sign-in so the card list is filled before the last card is looked up, and
     * settles again once the flow activity has started.
     */
    static DiyCommonFlowActivity openAddDevice() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        AddDeviceTest.dashboard = dashboard;
        SignedIn.settle();
        RecyclerView list = dashboard.mainCardFragment.recyclerView;
        // Scrolling to the last position, then measuring and laying out at 1080 × 20000 pixels,
        // makes the list create its views so the last entry of dashboardViews has a view to click.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        List<?> cards = dashboard.mainCardFragment.dashboardViews;
        assertTrue(((View) cards.get(cards.size() - 1)).findViewById(R.id.dashboard_add_view).performClick());
        DiyCommonFlowActivity flow = SignedIn.follow(SignedIn.nextStarted(5000), DiyCommonFlowActivity.class);
        SignedIn.settle();
        return flow;
    }

    /** The device list's rows, laid out. */
    static RecyclerView devices(DiyCommonFlowActivity flow) {
        // The flow's current fragment must be the device list; it is laid out 5000 pixels tall so
        // the holders for its rows are created before they are read.
        RecyclerView devices = ((AddNewDeviceFragment) flow.getCurrentDetailFragment()).recyclerView;
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 5000);
        return devices;
    }

    /** Taps the device list's row that shows the name. */
    static void pick(DiyCommonFlowActivity flow, String name) throws InterruptedException {
        RecyclerView devices = devices(flow);
        // findViewHolderForAdapterPosition finds only rows that are laid out, which devices has
        // done; the first row whose texts contain the name is tapped and the search stops.
        for (int i = 0; i < devices.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = devices.findViewHolderForAdapterPosition(i);
            if (SignedIn.texts(row.itemView).contains(name)) {
                assertTrue(row.itemView.performClick());
                SignedIn.settle();
                return;
            }
        }
        // A missing name fails with every text the list shows.
        throw new AssertionError(name + " not in " + SignedIn.texts(devices));
    }

    /** The footer's change-country link, a tap on the country, and back (or Next) to the device list. */
    static void chooseCountry(DiyCommonFlowActivity flow, String country, boolean next) throws InterruptedException {
        assertTrue(flow.findViewById(R.id.footer_link).performClick());
        SignedIn.settle();
        // The country list lives in a child fragment of the current fragment, found by its tag.
        WelcomeFragment welcome = (WelcomeFragment) flow.getCurrentDetailFragment().getChildFragmentManager()
                .findFragmentByTag("DiyCountrySelectionFragment");
        RecyclerView countries = welcome.countryList;
        countries.measure(0, 0);
        countries.layout(0, 0, 1080, 5000);
        // Every row whose text equals the country is tapped; with no match the choice stays as it
        // was.
        for (int i = 0; i < countries.getAdapter().getItemCount(); i++) {
            CountryHolder row = (CountryHolder) countries.findViewHolderForAdapterPosition(i);
            if (row.countryText.getText().toString().equals(country)) {
                assertTrue(row.countryText.performClick());
            }
        }
        // next true taps the country screen's Next, false leaves with back; either way the tests
        // expect the device list to be reloaded for the chosen country.
        if (next) {
            assertTrue(welcome.nextButton.performClick());
        } else {
            flow.onBackPressed();
        }
        SignedIn.settle();
    }

    static void grantSetupPermissions() {
        // Location and Bluetooth scan and connect permissions granted up front let a device pick
        // continue into its steps without the consent screen that
        // withoutLocationPermissionTheConsentScreenComesFirst expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Picks the thermostat and goes through its install step: its display shows the temperature (Yes), then Next
     * after the press-and-hold animation (a GIF: native graphics), to its connect step.
     */
    static void pickThermostat(DiyCommonFlowActivity flow) throws InterruptedException {
        // The row label contains the type name that the setup state holds afterwards.
        pick(flow, "Thermostat Blackbeard");
        InstallChecksTest.clickText(flow, "Yes");
        InstallChecksTest.clickText(flow, "Next");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countryAndDeviceTypeStartTheFlow() throws Exception {
        DiyCommonFlowActivity flow = openAddDevice();
        // The US list shows seven types in this order, and the request for them names country US.
        assertEquals(List.of("Thermostat Blackbeard", "Leak detector", "Add device Storm 7000 retro", "App DAS", "Storm sensor", "App DAS sensors", "App Z-Wave"), SignedIn.texts(devices(flow)));
        assertTrue(SignedIn.cloud.requests.toString().contains("GET /api/v4/GetSupportedDeviceTypes?countryCode=US"));

        // Cleared so the next check finds the request made for Canada.
        SignedIn.cloud.requests.clear();
        chooseCountry(flow, "Canada", false);
        assertTrue(SignedIn.cloud.requests.toString().contains("GET /api/v4/GetSupportedDeviceTypes?countryCode=CA"));
        // Canada's list is three of the US types, and the footer names the country shown.
        assertEquals(List.of("Leak detector", "App DAS sensors", "App Z-Wave"), SignedIn.texts(devices(flow)));
        assertTrue(SignedIn.texts(flow.findViewById(R.id.footer)).contains("Add device showing devices for Canada"));

        // Returning to the United States with Next rather than back also updates the footer.
        chooseCountry(flow, "United States", true);
        assertTrue(SignedIn.texts(flow.findViewById(R.id.footer)).contains("Add device showing devices for United States"));

        grantSetupPermissions();
        pickThermostat(flow);
        assertTrue(flow.getCurrentDetailFragment() instanceof ConnectToDeviceFragment);
        // The picked thermostat's type is kept in the shared setup state.
        assertEquals("Blackbeard", DiySetupState.mSharedInstance.mDeviceType);
        assertTrue(SignedIn.texts(flow.getWindow().getDecorView()).contains("Connect device"));
    }

    @Test
    public void withoutLocationPermissionTheConsentScreenComesFirst() throws Exception {
        DiyCommonFlowActivity flow = openAddDevice();
        // Cleared so the final check proves that picking a device and refusing consent sends
        // nothing.
        SignedIn.cloud.requests.clear();
        pick(flow, "Leak detector");
        // Without the permissions granted, picking a device opens the consent screen; Don't allow
        // closes it.
        PermissionComplianceActivity consent = SignedIn.follow(SignedIn.nextStarted(5000), PermissionComplianceActivity.class);
        assertTrue(consent.findViewById(R.id.button_dont_allow).performClick());
        SignedIn.settle();

        // The refusal toast is the device consent text with the device name filled in, and the
        // device list is shown again.
        assertEquals(String.format(flow.getString(R.string.location_consent_device_diy_desc), "Leak detector"),
                ShadowToast.getTextOfLatestToast());
        assertTrue(flow.getCurrentDetailFragment() instanceof AddNewDeviceFragment);
        assertEquals(List.of(), SignedIn.cloud.requests);
    }

    /** The location consent for a device names that device, not the generic location text. */
    @Test
    public void theConsentScreenNamesTheDevice() throws Exception {
        DiyCommonFlowActivity flow = openAddDevice();
        pick(flow, "Leak detector");
        PermissionComplianceActivity consent = SignedIn.follow(SignedIn.nextStarted(5000), PermissionComplianceActivity.class);

        // String.format fills the device name into the same string resource the refusal toast
        // uses.
        assertEquals(String.format(flow.getString(R.string.location_consent_device_diy_desc), "Leak detector"),
                ((TextView) consent.findViewById(R.id.desc_view)).getText().toString());
    }
}
