package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import app.alerts3.ThermostatSettingsFragment;
import app.alerts3.ThermostatSettingsFragment2;
import app.tasks2.ThermostatFragment;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import device.settings.DeviceConfig;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 40: the thermostat's settings menu from its screen's cog, its configuration row: the configuration the cloud
 * gives shows; a new name is sent when the user leaves, an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermostatSettingsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The screen's cog: the thermostat's settings menu. */
    static SettingsActivity menu(ThermostatFragment screen) throws Exception {
        assertTrue(shadowOf(screen.getActivity()).clickMenuItem(R.id.action_settings));
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(3000), SettingsActivity.class);
        SignedIn.settle();
        assertTrue(settings.getCurrentDetailFragment() instanceof ThermostatSettingsFragment2);
        return settings;
    }

    /** The menu's row; gives the screen it opens. */
    static Fragment row(SettingsActivity settings, int row) throws Exception {
        assertTrue(settings.getCurrentDetailFragment().getView().findViewById(row).performClick());
        SignedIn.settle();
        return settings.getCurrentDetailFragment();
    }

    private static SettingsActivity settings(ThermostatFragment screen) throws Exception {
        SettingsActivity settings = menu(screen);
        row(settings, R.id.thermostat_settings_configuration);
        return settings;
    }

    @Test
    public void configurationShownNameChangedAndSent() throws Exception {
        ThermostatFragment screen = ComfortSteps.thermostat(ComfortSteps.dashboardAtHome());
        // The thermostat outlives an earlier test in the device registry, with the configuration that test fetched.
        ((ThermostatDevice) DeviceRegistry.instance.getByKey("stat-2001-1")).biometricAuth = null;
        cloud.requests.clear();
        SettingsActivity settings = settings(screen);
        assertEquals(List.of("GET /api/locations/2001/devices/stat-2001-1/ThermostatConfiguration"), cloud.requests);
        ThermostatSettingsFragment fragment = (ThermostatSettingsFragment) settings.getCurrentDetailFragment();
        ComfortSteps.layout(fragment.configList, 3000);
        assertTrue(SignedIn.texts(fragment.configList).containsAll(List.of("Device edit heating system", "Forced air",
                "Device edit heating stages", "2", "Device edit cooling stages", "1")));

        // An empty name is refused with its message; nothing is sent.
        fragment.nameEditText.setText("   ");
        cloud.requests.clear();
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals(settings.getString(R.string.fragment_device_edit_empty_name), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), cloud.requests);

        settings = settings(screen);
        fragment = (ThermostatSettingsFragment) settings.getCurrentDetailFragment();
        fragment.nameEditText.setText("Hall");
        cloud.requests.clear();
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals(List.of("PUT /api/locations/2001/devices/stat-2001-1 {\"deviceID\":\"stat-2001-1\",\"name\":\"Hall\"}"),
                cloud.requests);
        assertEquals("Hall", cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(0)
                .getAsJsonObject().get("userDefinedDeviceName").getAsString());
        // Renamed: the configuration screen closes to the settings menu.
        assertTrue(settings.getCurrentDetailFragment() instanceof ThermostatSettingsFragment2);
    }

    @Test
    public void cachedConfigurationShownWhileAnotherThermostatIsCurrent() throws Exception {
        ThermostatFragment screen = ComfortSteps.thermostat(ComfortSteps.dashboardAtHome());
        ((ThermostatDevice) DeviceRegistry.instance.getByKey("stat-2001-1")).biometricAuth = null;
        // The first visit fetches the configuration and keeps it on the thermostat.
        settings(screen).finish();
        // Another thermostat's settings were shown since, and another device is the current one.
        DeviceConfig.instance.description = "Radiant";
        DeviceConfig.instance.maxValue = 3;
        DeviceRegistry.instance.receiver = null;
        cloud.requests.clear();
        SettingsActivity settings = settings(screen);
        assertEquals(List.of(), cloud.requests);
        ThermostatSettingsFragment fragment = (ThermostatSettingsFragment) settings.getCurrentDetailFragment();
        ComfortSteps.layout(fragment.configList, 3000);
        List<String> texts = SignedIn.texts(fragment.configList);
        assertTrue(texts.containsAll(List.of("Forced air", "2")));
        assertFalse(texts.contains("Radiant"));
    }
}
