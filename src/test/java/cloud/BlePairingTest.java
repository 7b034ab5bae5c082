package cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import ble.SetupDevice;

import app.diy.flow2.PairingSuccessFragment;
import app.diy.setup4.SetupState;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.BleDiscoveryFragment;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Job 45: the thermostat in setup mode is found by the search (its setup service, its model in the maker's data),
 * chosen, connected; on Next the session with it is set up: system check, then the key exchange (its certificate,
 * issued by the thermostat CA in res/raw, checked; keys and nonces exchanged; its signature checked), then the
 * app's first encrypted message.
 */
@RunWith(RobolectricTestRunner.class)
public class BlePairingTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The device in range: in the scanner's results; a connection to it reaches its GATT server. */
    static SetupDevice inRange(SetupDevice device) {
        // an earlier test's provisioner holds the Bluetooth of an earlier application
        SetupState.INSTANCE.networkLogic = null;
        BluetoothManager manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = manager.getAdapter();
        adapter.enable();
        BluetoothDevice remote = adapter.getRemoteDevice(device.address);
        shadowOf(remote).setName(device.name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(device.advertisement(remote));
        shadowOf(remote).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt server = shadowOf(gatt);
            server.addDiscoverableService(device.service);
            server.allowCharacteristicNotification(device.read);
            server.setGattCallback(device.answering(server.getGattCallback()));
            shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, remote);
            new Handler(Looper.getMainLooper()).post(() -> server.notifyConnection(device.address));
        });
        return device;
    }

    static SetupDevice storm() {
        return inRange(new SetupDevice("00:D0:2D:00:00:01", "Storm 7000", new byte[] {0x01, 0x21, 0x00, 0x00, 0x00, 0x01}));
    }

    /** From the dashboard, through the checks, to the search for the thermostat. */
    static DiyCommonFlowActivity search() throws Exception {
        DiyCommonFlowActivity flow = InstallChecksTest.installStormAtHome();
        InstallChecksTest.clickText(flow, "Get started");
        InstallChecksTest.clickText(flow, "Storm yes");
        InstallChecksTest.clickText(flow, "Storm yes");
        assertTrue(flow.getCurrentDetailFragment() instanceof BleDiscoveryFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SignedIn.settle();
        return flow;
    }

    @Test
    public void foundChosenConnected() throws Exception {
        SetupDevice device = storm();
        // its certificate issued by the thermostat QA CA (the app runs in the QA environment)
        device.answer = message -> message[4] == 0x16 ? SetupDevice.frame(0x01, (byte) 0xB6) : device.handshake(message, "jasperthermostatqaca");
        DiyCommonFlowActivity flow = search();
        assertTrue(flow.getCurrentDetailFragment() instanceof PairingSuccessFragment);
        assertTrue(InstallChecksTest.screen(flow).contains("Storm Bluetooth pairing success."));
        assertEquals("01", DiySetupState.mSharedInstance.mDeviceID);

        InstallChecksTest.clickText(flow, "Next");
        // the system check, answered "ready"; then the first message of the session's key exchange
        assertArrayEquals(SetupDevice.frame(0x01, (byte) 0x16), device.messages.get(0));
        assertArrayEquals(SetupDevice.frame(0x41, (byte) 0x02, (byte) 0x00, (byte) 0xDE, (byte) 0xBA, (byte) 0x7E), device.messages.get(1));
        // its certificate checked against the thermostat CAs: the phone's key (64 bytes) and nonce (16) answer it;
        // the thermostat's signed digest checks, and the app's next message (its connection request) goes encrypted
        assertEquals(84, device.messages.get(2).length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0x81, device.messages.get(3)[0] & 0xFF);
    }

    @Test
    public void aThermostatOfAnotherModelIsNotTaken() throws Exception {
        SetupDevice premium = inRange(new SetupDevice("00:D0:2D:00:00:02", "Storm 7000", new byte[] {0x01, 0x11, 0x00, 0x00, 0x00, 0x02}));
        DiyCommonFlowActivity flow = search();
        assertTrue(flow.getCurrentDetailFragment() instanceof BleDiscoveryFragment);
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(premium.address)).getBluetoothGatts().isEmpty());
        assertTrue(InstallChecksTest.screen(flow).contains("Bluetooth discovery Storm looking infinite"));
    }
}
