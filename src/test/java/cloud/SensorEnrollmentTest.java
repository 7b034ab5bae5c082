package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.diy.sensor.SensorDiscoveryFragment;
import app.ui.progress.ProgressDialogs;

import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 48 (its start): security sensors added at the location's one panel: the panel is put in discovery for
 * sensors, and once it reports the mode the screen asks to activate the sensors.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorEnrollmentTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void thePanelLooksForSensors() throws Exception {
        SecurityScreens.partitionState().addProperty("setState", "Disarm");
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "App DAS sensors");
        assertTrue(flow.getCurrentDetailFragment() instanceof SensorDiscoveryFragment);
        assertTrue(SignedIn.cloud.requests.contains(
                "POST /api/v3/locations/2001/devices/das-2001-1/Discovery?partitionID=1 {\"mode\":\"Sensor\",\"timeout\":600,\"id\":\"\"}"));
        // the start's transaction ends unanswered: the panel's state is read, it is in discovery
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertFalse(ProgressDialogs.dialog.isShowing());
        assertTrue(InstallChecksTest.screen(flow).contains("Activate all accessories now"));
    }

    @Test
    public void notWhileThePanelIsArmedAway() throws Exception {
        SecurityScreens.partitionState().addProperty("setState", "ArmAway");
        long asked = SignedIn.cloud.requests.stream().filter(request -> request.contains("/Discovery")).count();
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "App DAS sensors");
        assertEquals(flow.getString(com.honeywell.android.lyric.R.string.sensor_add_disabled), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, SignedIn.cloud.requests.stream().filter(request -> request.contains("/Discovery")).count());
    }
}
