package cloud;

import static org.junit.Assert.assertTrue;

import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import java.net.InetAddress;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 51 (with job 46's home network), in AP mode: after the interview the thermostat's session is closed and its
 * configuration done; the thermostat lists the networks it sees, the user picks the home network and gives its
 * password, and both reach the thermostat, which joins it; the phone follows, the user names the location and the
 * thermostat, the thermostat is found on the home network, and it is registered with the cloud for the location
 * under that name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThermostatRegistrationTest {

    @BeforeClass
    public static void cloud() throws Exception {
        ApModeTest.cloud();
        ApModeTest.joined = "";
    }

    @AfterClass
    public static void off() throws Exception {
        ApModeTest.off();
    }

    @Test
    public void registeredForTheLocation() throws Exception {
        registered();
    }

    /** The registration above; the flow, which goes on from there. */
    static DiyCommonFlowActivity registered() throws Exception {
        DiyCommonFlowActivity flow = InterviewTest.firstQuestion();
        SignedIn.clickText(flow.getWindow().getDecorView(), "None");
        ApModeTest.waitFor(9);
        InterviewTest.waitForScreen(flow, "Configuration summary", 10, 20);
        // the summary's Next closes the thermostat's session; its configuration is then done
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(11);
        assertTrue(new String(ApModeTest.hotspot.plain.get(9)).contains("{\"Open\":false,\"Sess\":\"MobileAppDIY\",\"Cmd\":\"Session\""));
        assertTrue(SignedIn.layOut(flow.getWindow().getDecorView()).contains("Configure complete."));
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(12);
        // ISU configuration done, then the networks the thermostat sees
        assertTrue(new String(ApModeTest.hotspot.plain.get(10)).equals("\u000E\u0002"));
        assertTrue(new String(ApModeTest.hotspot.plain.get(11)).equals("\n"));
        List<String> screen = SignedIn.layOut(flow.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains("HomeNet"));
        SignedIn.clickText(flow.getWindow().getDecorView(), "HomeNet");
        InstallChecksTest.clickText(flow, "Next");
        ((EditText) flow.findViewById(com.honeywell.android.lyric.R.id.wifi_password)).setText("secret123");
        InstallChecksTest.clickText(flow, "Next");
        ApModeTest.waitFor(13);
        // the credentials: 12, the name's length and name, the password's length and password, the security (WPA2 AES)
        assertTrue(new String(ApModeTest.hotspot.plain.get(12)).equals("\u000C\u0007HomeNet\u0009secret123\u0000\u0040\u0000\u0004"));
        // the thermostat takes them and leaves its hotspot; the phone goes back to it, then to the home network
        wifi(NetworkInfo.DetailedState.DISCONNECTED, null);
        ApModeTest.hotspot.answer = ApModeTest.hotspot.session(ApModeTest::thermostat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ApModeTest.waitFor(16);
        // a new session: the connection, the radio's state (on HomeNet now), its Wi-Fi configuration done
        assertTrue(new String(ApModeTest.hotspot.plain.get(14)).equals("\u000B"));
        assertTrue(new String(ApModeTest.hotspot.plain.get(15)).equals("\u000E\u0003"));
        ApModeTest.waitFor(17);
        wifi(NetworkInfo.DetailedState.CONNECTED, "HomeNet");
        SignedIn.clickText(flow.getWindow().getDecorView(), "Home");
        SignedIn.clickText(flow.getWindow().getDecorView(), "Bedroom");
        SignedIn.settle();
        // the thermostat announces itself on the home network (at the stand-in's address)
        ApModeTest.hotspot.answer = ApModeTest.hotspot.session(ApModeTest::thermostat);
        NsdManager nsd = RuntimeEnvironment.getApplication().getSystemService(NsdManager.class);
        NsdServiceInfo service = new NsdServiceInfo();
        service.setServiceName("Lyric-1A2B3C");
        service.setServiceType("_hon-diy-config._tcp.");
        for (NsdManager.DiscoveryListener listener : shadowOf(nsd).getDiscoveryListeners("_hon-diy-config._tcp.")) {
            listener.onServiceFound(service);
        }
        String[] address = ApModeTest.hotspot.address().split(":");
        service.setHost(InetAddress.getByName(address[0]));
        service.setPort(Integer.parseInt(address[1]));
        for (NsdManager.ResolveListener listener : shadowOf(nsd).getResolveListeners(service)) {
            listener.onServiceResolved(service);
        }
        ApModeTest.waitFor(19);
        // its device info asked, then it is told it is registered; after the wait for its own report, the cloud
        assertTrue(new String(ApModeTest.hotspot.plain.get(18)).equals("\r\u0001"));
        Predicate<String> registration = request -> request.startsWith("POST /api/v3/locations/2001/devices {")
                && request.contains("\"Name\":\"Bedroom\"") && request.contains("\"DeviceId\":\"00D02D1A2B3C\"");
        for (int i = 0; i < 12 && SignedIn.cloud.requests.stream().noneMatch(registration); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            SignedIn.settle();
        }
        assertTrue(SignedIn.cloud.requests.stream().anyMatch(registration));
        return flow;
    }

    /** The phone's Wi-Fi changes, as the system tells it. */
    static void wifi(NetworkInfo.DetailedState state, String ssid) throws InterruptedException {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
        if (ssid != null) {
            WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
            shadowOf(wifiInfo).setSSID(ssid);
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
            intent.putExtra(WifiManager.EXTRA_WIFI_INFO, wifiInfo);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        SignedIn.settle();
    }
}
