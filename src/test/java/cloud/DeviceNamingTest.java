package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import app.alerts3.ThermostatSettingsFragment;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 50, naming the device: in the thermostat's settings the user types a new name and goes back; the cloud
 * renames the device and its card shows the name. An empty name is refused with a message and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceNamingTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void renameThermostat() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        ThermostatSettingsFragment thermostat = DeviceRemovalTest.openThermostatSettings(dashboard);
        FragmentActivity settings = thermostat.getActivity();
        assertEquals("Living Room", thermostat.nameEditText.getText().toString());

        SignedIn.cloud.requests.clear();
        thermostat.nameEditText.setText("  ");
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals("Device edit empty name", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), SignedIn.cloud.requests);

        thermostat = DeviceRemovalTest.openThermostatSettings(dashboard);
        settings = thermostat.getActivity();
        SignedIn.cloud.requests.clear();
        thermostat.nameEditText.setText("Family Room");
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals(List.of("PUT /api/locations/2001/devices/stat-2001-1 {\"deviceID\":\"stat-2001-1\",\"name\":\"Family Room\"}"),
                SignedIn.cloud.requests);
        assertEquals("Family Room", SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject()
                .getAsJsonArray("devices").get(0).getAsJsonObject().get("userDefinedDeviceName").getAsString());
        // The renamed settings close: the screen is back on the settings list.
        assertFalse(thermostat.isAdded());
        assertFalse(SignedIn.texts(settings.getWindow().getDecorView()).contains("Delete thermostat"));
    }
}
