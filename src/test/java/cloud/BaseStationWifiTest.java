package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.os.Looper;

import androidx.emoji2.text.WifiResetSession;
import androidx.fragment.app.DialogFragment;

import ble.BaseStation;

import com.honeywell.acs.securitycard.presentation.NordeNiaActivity;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import app.solratec.InstructionsFragment;
import app.solratec.ResetWifiPairingFragment;
import app.solratec.ResetWifiPasswordFragment;

import device.switchmap.BleSensorSession;

import diy.uuids.BleUuid;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 55, the base station's Wi-Fi change: security settings' Reset Wi-Fi row shows the network the panel is on;
 * its button opens the instructions, whose Reset starts the search: the base station is found over Bluetooth by
 * its id, connected, its certificate (issued by the products CA in res/raw) checked and the AES key agreed; the
 * networks it sees are listed, one is chosen and its password given; once its id is read it is given the
 * provisioning address of its type in the cloud's device types, then the network and its password.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStationWifiTest extends SecurityScreens {

    static BaseStation station;

    /** The base station in range with the id given, advertising the service given: its certificate, nonce, networks and id. */
    static BaseStation inRange(byte[] id, boolean issued, int service) throws Exception {
        // an earlier test's reset session holds the Bluetooth of an earlier application
        BleSensorSession.instance.provisioner = null;
        Field session = WifiResetSession.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        station = new BaseStation("B8:2C:A0:12:34:56", "DAS", id);
        station.advertised = service;
        // its certificate, issued by the products CA; or one that no products CA issued (a root's own)
        String certificate = issued ? station.certificate("acsproductsca") : Files.readString(Paths.get("src/main/res/raw/rootprod.crt"));
        station.reads(BleUuids.UUID_DEVICE_PUBLIC_CERTIFICATE, certificate.getBytes(StandardCharsets.UTF_8));
        station.reads(BleUuids.UUID_DEVICE_NONCE, new byte[28]);
        station.takes(BleUuids.UUID_PUBLIC_KEY);
        station.takes(BleUuids.UUID_PHONE_NONCE);
        // the scan command and its result (0x80: done), the networks it sees (signal, security type 4: WPA2, band,
        // the name up to a line feed), its id
        station.takes(BleUuids.UUID_APP_CMD);
        station.readsSecret(BleUuids.UUID_APP_CMD_RESULT, new byte[] {(byte) 0x80});
        station.readsSecret(BleUuids.UUID_NETWORKS, "<\u0004\u0001NewNet\n(\u0004\u0001HomeNet\n".getBytes(StandardCharsets.UTF_8));
        station.reads(BleUuid.UUID_DEVICE_ID.getUUID(), "B82CA0123456".getBytes(StandardCharsets.UTF_8));
        BlePairingTest.inRange(station);
        return station;
    }

    /** The base station in range with the id given; from security settings to the search for it over Bluetooth. */
    static NordeNiaActivity search(byte[] id, boolean issued) throws Exception {
        // the panel's id as the cloud gives it, which its advertisement ends with
        SecurityScreens.panel().getAsJsonObject("configurations").addProperty("mac", "B82CA01234");
        inRange(id, issued, 0xD3FF);
        // it takes the provisioning address, the network and its password
        station.takes(BleUuid.UUID_PROVISION_URL.getUUID());
        station.takes(BleUuids.UUID_SSID);
        station.takes(BleUuids.UUID_PASSWORD);
        station.takes(BleUuids.UUID_SECURITY_TYPE);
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
        assertTrue(reset.getCurrentDetailFragment() instanceof ResetWifiPairingFragment);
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
    public void aNetworkIsChosenAndReachesTheBaseStation() throws Exception {
        NordeNiaActivity reset = search(new byte[] {0x01, (byte) 0xB8, 0x2C, (byte) 0xA0, 0x12, 0x34}, true);
        // the phone's public key (an uncompressed P-256 point) and its 28-byte nonce reached the base station
        assertEquals(65, station.written.get(BleUuids.UUID_PUBLIC_KEY).length);
        assertEquals(28, station.written.get(BleUuids.UUID_PHONE_NONCE).length);
        // its networks, sent encrypted with the agreed key
        assertTrue(SignedIn.layOut(reset.getCurrentDetailFragment().getView()).containsAll(List.of("NewNet", "HomeNet")));
        SignedIn.clickText(reset.getCurrentDetailFragment().getView(), "NewNet");
        ResetWifiPasswordFragment password = (ResetWifiPasswordFragment) reset.getCurrentDetailFragment();
        password.passwordField.setText("new secret");
        password.resetButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SignedIn.settle();
        assertTrue(SignedIn.layOut(reset.getCurrentDetailFragment().getView()).contains("Reset Wi-Fi connecting Wi-Fi progress: NewNet"));
        assertEquals("https://provisioning.example.com/das", new String(station.decrypt(station.written.get(BleUuid.UUID_PROVISION_URL.getUUID())), StandardCharsets.UTF_8));
        assertEquals("NewNet", new String(station.decrypt(station.written.get(BleUuids.UUID_SSID)), StandardCharsets.UTF_8));
        assertEquals("new secret", new String(station.decrypt(station.written.get(BleUuids.UUID_PASSWORD)), StandardCharsets.UTF_8));
    }

    /** Rule: a certificate that no products CA issued is refused; no key, no networks. */
    @Test
    public void aCertificateNoProductsCaIssuedIsRefused() throws Exception {
        NordeNiaActivity reset = search(new byte[] {0x01, (byte) 0xB8, 0x2C, (byte) 0xA0, 0x12, 0x34}, false);
        assertTrue(station.written.containsKey(BleUuids.UUID_PHONE_NONCE));
        assertFalse(station.written.containsKey(BleUuids.UUID_APP_CMD));
        failed(reset);
    }

    /** Rule: a base station whose id is not the panel's is not connected. */
    @Test
    public void anotherBaseStationIsNotTaken() throws Exception {
        NordeNiaActivity reset = search(new byte[] {0x01, (byte) 0xB8, 0x2C, (byte) 0xA0, 0x12, 0x35}, true);
        assertTrue(station.written.isEmpty());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(station.address)).getBluetoothGatts().isEmpty());
        failed(reset);
    }
}
