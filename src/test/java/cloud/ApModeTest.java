package cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.honeywell.granite.framework.diy.domain.network.socket.domain.DiySocketCommunicator;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import diy.connect.ui.ConnectToDeviceFragment;

import hotspot.DeviceHotspot;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Job 46 (AP mode): the thermostat set up over its own hotspot: the phone joins it from the Wi-Fi settings the
 * flow opens, the flow goes on to the thermostat's configuration, which opens its session with the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ApModeTest {

    static DeviceHotspot hotspot;

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        hotspot = new DeviceHotspot();
        System.setProperty(DiySocketCommunicator.DEVICE_ADDRESS_PROPERTY, hotspot.address());
    }

    @AfterClass
    public static void off() throws Exception {
        hotspot.stop();
    }

    /** Add device, the thermostat picked; Next opens the phone's Wi-Fi settings, where the user joins the network; back. */
    static DiyCommonFlowActivity joinFromSettings(String ssid) throws Exception {
        // an earlier test's Wi-Fi logic holds the receivers of an earlier application
        DiySetupState.mSharedInstance.mWifiNetworkLogic = null;
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);
        AddDeviceTest.pick(flow, "Thermostat Blackbeard");
        InstallChecksTest.clickText(flow, "Next");
        Intent settings = shadowOf(flow).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.WIFI_SETTINGS", settings.getAction());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
        shadowOf(flow).receiveResult(settings, Activity.RESULT_OK, null);
        SignedIn.settle();
        return flow;
    }

    @Test
    public void overTheThermostatsHotspot() throws Exception {
        DiyCommonFlowActivity flow = joinFromSettings("Lyric-1A2B3C");
        assertTrue(InstallChecksTest.screen(flow).contains("Configuration."));

        InstallChecksTest.clickText(flow, "Next");
        for (int i = 0; i < 50 && hotspot.messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // the session's key exchange begins
        assertArrayEquals(new byte[] {0x41, 0, 0, 5, 0x02, 0x00, (byte) 0xDE, (byte) 0xBA, 0x7E}, hotspot.messages.get(0));
    }

    @Test
    public void anotherNetworkIsNotTheThermostat() throws Exception {
        DiyCommonFlowActivity flow = joinFromSettings("HomeNet");
        assertTrue(flow.getCurrentDetailFragment() instanceof ConnectToDeviceFragment);
    }
}
