package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.os.Looper;

import androidx.emoji2.text.v_2;
import androidx.fragment.app.DialogFragment;

import ble.BaseStation;

import com.honeywell.acs.securitycard.presentation.NordeNiaActivity;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import app.solratec.InstructionsFragment;
import app.solratec.NordeNiaPairingFragment;

import device.switchmap.BleSensorSession;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 55, the base station's Wi-Fi change: security settings' Reset Wi-Fi row shows the network the panel is on;
 * its button opens the instructions, whose Reset starts the search: the base station is found over Bluetooth by
 * its id, connected, its certificate and nonce read, the phone's key and nonce written. The key exchange stops
 * there: the app checks the certificate against the product CAs it loads from res/raw, which the tree lacks, and
 * the instructions tell that the reset failed; no network is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStationWifiTest extends SecurityScreens {

    static BaseStation station;

    /** The base station in range with the id given; from security settings to the search for it over Bluetooth. */
    static NordeNiaActivity search(byte[] id) throws Exception {
        // an earlier test's reset session holds the Bluetooth of an earlier application
        BleSensorSession.instance.provisioner = null;
        Field session = v_2.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        // the panel's id as the cloud gives it, which its advertisement ends with
        SecurityScreens.panel().getAsJsonObject("configurations").addProperty("mac", "B82CA01234");
        station = new BaseStation("B8:2C:A0:12:34:56", "DAS", id);
        station.reads(BleUuids.UUID_DEVICE_PUBLIC_CERTIFICATE, "its certificate".getBytes(StandardCharsets.UTF_8));
        station.reads(BleUuids.UUID_DEVICE_NONCE, new byte[28]);
        station.takes(BleUuids.UUID_PUBLIC_KEY);
        station.takes(BleUuids.UUID_PHONE_NONCE);
        BlePairingTest.inRange(station);
        AddDeviceTest.grantSetupPermissions();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);

        SettingsActivity settings = SecuritySettingsTest.openSettings();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Reset Wi-Fi instruction");
        SignedIn.settle();
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).contains("HomeNet"));
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Reset wifi");
        NordeNiaActivity reset = SecurityScreens.follow(SignedIn.nextStarted(3000), NordeNiaActivity.class);
        assertTrue(reset.getCurrentDetailFragment() instanceof InstructionsFragment);

        SignedIn.clickText(reset.getCurrentDetailFragment().getView(), "Reset wifi");
        assertTrue(reset.getCurrentDetailFragment() instanceof NordeNiaPairingFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SignedIn.settle();
        return reset;
    }

    /** The instructions again, with the dialog that tells the reset failed. */
    static void failed(NordeNiaActivity reset) {
        assertTrue(reset.getCurrentDetailFragment() instanceof InstructionsFragment);
        DialogFragment failed = (DialogFragment) reset.getSupportFragmentManager().findFragmentByTag("ERROR");
        assertTrue(SignedIn.texts(failed.getDialog().getWindow().getDecorView()).containsAll(List.of("Reset Wi-Fi failed", "Reset Wi-Fi error.")));
    }

    @Test
    public void theBaseStationIsFoundAndPairedThenTheCertificateStopsIt() throws Exception {
        NordeNiaActivity reset = search(new byte[] {0x01, (byte) 0xB8, 0x2C, (byte) 0xA0, 0x12, 0x34});
        // the phone's public key (an uncompressed P-256 point) and its 28-byte nonce reached the base station
        assertEquals(65, station.written.get(BleUuids.UUID_PUBLIC_KEY).length);
        assertEquals(28, station.written.get(BleUuids.UUID_PHONE_NONCE).length);
        failed(reset);
    }

    /** Rule: a base station whose id is not the panel's is not connected. */
    @Test
    public void anotherBaseStationIsNotTaken() throws Exception {
        NordeNiaActivity reset = search(new byte[] {0x01, (byte) 0xB8, 0x2C, (byte) 0xA0, 0x12, 0x35});
        assertTrue(station.written.isEmpty());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(station.address)).getBluetoothGatts().isEmpty());
        failed(reset);
    }
}
