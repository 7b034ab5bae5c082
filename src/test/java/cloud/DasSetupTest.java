package cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.diy.pairing.QrCodeScanFragment;
import app.geofence3.GeofenceRuleHolder;

import ble.BaseStation;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.honeywell.acs.graniteapp.StartApplication;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiPasswordFragment;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import diy.install.DasInstallFragment;
import diy.uuids.BleUuid;

import jalrirex.AlexaIntroFragment;
import jalrirex.AlexaSignInFragment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 45-46 and 69's way in, the base station's setup from add device: its location and name reach the install
 * step (the placement picture); Next finds the base station over Bluetooth (service D300), pairs, agrees the key,
 * reads its token, shows the QR code its camera reads back, lists the networks it sees; the one chosen, its
 * password and the provisioning address of the cloud's device-types answer reach it, and it joins the network.
 * Job 51: connected to the cloud, it is registered for the location, provisioned, and setup completes; its geofence
 * steps follow, to the Alexa offer.
 */
@RunWith(RobolectricTestRunner.class)
public class DasSetupTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The setup's address and network stay out of later tests (Wi-Fi change); so does the base station it registered. */
    @After
    public void forget() {
        DiySetupState.mSharedInstance.resetData();
        GeofenceRuleHolder.instance = null;
        SecurityScreens.closeAll();
        PartnerDoorbellTest.home().asList().removeIf(device -> device.getAsJsonObject().get("deviceID").getAsString().equals("B82CA0123456"));
    }

    /** The setup flow the last install() opened. */
    static DiyCommonFlowActivity flow;

    /** From the dashboard's add-device card to the install step, for Home's kitchen. */
    static DiyCommonFlowActivity install() throws Exception {
        flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "App DAS");
        InstallChecksTest.clickText(flow, "Get started");
        SignedIn.clickText(flow.getWindow().getDecorView(), "Home");
        SignedIn.settle();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Kitchen");
        SignedIn.settle();
        return flow;
    }

    /** The base station in setup mode; from the dashboard to the password of the network chosen. */
    static WifiPasswordFragment password() throws Exception {
        BaseStation station = BaseStationWifiTest.inRange(new byte[] {0x01, (byte) 0xB8, 0x2C, (byte) 0xA0, 0x12, 0x34}, true, 0xD300);
        station.readsSecret(BleUuid.UUID_DEVICE_PIN.getUUID(), "TOKEN-B82CA0123456".getBytes(StandardCharsets.UTF_8));
        station.readsSecret(BleUuid.UUID_QR_VERIFICATION_STATE.getUUID(), new byte[] {0x01});
        station.readsSecret(BleUuid.UUID_PHONE_PIN.getUUID(), new byte[0]);
        // its camera reads the QR code on the phone's screen: the token and the phone's PIN, which it gives back
        station.beforeRead.put(BleUuid.UUID_PHONE_PIN.getUUID(), () -> {
            try {
                String code = new String(station.decrypt(Base64.getDecoder().decode(scan())), StandardCharsets.UTF_8);
                assertTrue(code.startsWith("TOKEN-B82CA0123456"));
                station.readsSecret(BleUuid.UUID_PHONE_PIN.getUUID(), code.substring(18).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        station.takes(BleUuid.UUID_PROVISION_URL.getUUID());
        station.takes(BleUuids.UUID_SSID);
        station.takes(BleUuids.UUID_PASSWORD);
        station.takes(BleUuids.UUID_SECURITY_TYPE);
        station.takes(BleUuid.UUID_CONNECT_TO_CLOUD.getUUID());
        // its status: 03 (connected to the cloud) after connect-to-cloud (01), 06 (IoT hub) after start provisioning (02)
        station.readsSecret(BleUuid.UUID_CONNECT_TO_CLOUD_STATUS.getUUID(), new byte[0]);
        station.beforeRead.put(BleUuid.UUID_CONNECT_TO_CLOUD_STATUS.getUUID(), () -> {
            try {
                byte command = station.decrypt(station.written.get(BleUuid.UUID_CONNECT_TO_CLOUD.getUUID()))[0];
                station.readsSecret(BleUuid.UUID_CONNECT_TO_CLOUD_STATUS.getUUID(), new byte[] {(byte) (command == 1 ? 0x03 : 0x06)});
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Wi-Fi state 01: joined
        station.readsSecret(BleUuids.UUID_WIFI_STATE, new byte[] {0x01});
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);

        install();
        InstallChecksTest.clickText(flow, "Install not pulsating blue next");
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            SignedIn.settle();
        }
        assertTrue(InstallChecksTest.screen(flow).containsAll(java.util.List.of("HomeNet", "NewNet")));
        InstallChecksTest.clickText(flow, "HomeNet");
        return (WifiPasswordFragment) flow.getCurrentDetailFragment();
    }

    /** The QR code the phone shows, as a camera reads it. */
    static String scan() throws Exception {
        QrCodeScanFragment screen = (QrCodeScanFragment) flow.getCurrentDetailFragment();
        Bitmap code = ((BitmapDrawable) screen.qrCodeIcon.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    @Test
    public void nameLeadsToTheInstallStep() throws Exception {
        install();

        assertTrue(String.valueOf(flow.getCurrentDetailFragment()), flow.getCurrentDetailFragment() instanceof DasInstallFragment);
        View picture = flow.getCurrentDetailFragment().getView().findViewById(R.id.fragment_diy_image);
        assertNotNull(picture.getBackground());
    }

    @Test
    public void provisioningAddressAndNetworkReachTheBaseStation() throws Exception {
        EditText password = password().mEditWifiPassword;
        password.setText("secret123");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SignedIn.settle();

        BaseStation station = BaseStationWifiTest.station;
        assertEquals("https://provisioning.example.com/das", new String(station.decrypt(station.written.get(BleUuid.UUID_PROVISION_URL.getUUID())), StandardCharsets.UTF_8));
        assertEquals("HomeNet", new String(station.decrypt(station.written.get(BleUuids.UUID_SSID)), StandardCharsets.UTF_8));
        assertEquals("secret123", new String(station.decrypt(station.written.get(BleUuids.UUID_PASSWORD)), StandardCharsets.UTF_8));
        // joined: the app asks it to connect to the cloud, and the screen sets up the account
        assertArrayEquals(new byte[] {0x01}, station.decrypt(station.written.get(BleUuid.UUID_CONNECT_TO_CLOUD.getUUID())));
        assertTrue(InstallChecksTest.screen(flow).contains("Setting up account"));

        // connected (03): registered with the cloud for Home, by its id and MAC; its task done, it is asked to
        // provision (02), reaches the IoT hub (06), and the cloud lists it provisioned: setup complete
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            SignedIn.settle();
        }
        assertTrue(SignedIn.cloud.requests.contains("POST /api/v2/locations/2001/devices/ {\"deviceType\":\"DAS\",\"deviceClass\":\"DeviceGateway\","
                + "\"name\":\"Dashboard device security\",\"onboardDeviceName\":\"Kitchen\","
                + "\"registrationDeviceProperties\":{\"deviceId\":\"B82CA0123456\",\"Mac\":\"B82CA01234\"}}"));
        assertArrayEquals(new byte[] {0x02}, station.decrypt(station.written.get(BleUuid.UUID_CONNECT_TO_CLOUD.getUUID())));
        assertTrue(InstallChecksTest.screen(flow).contains("Setup complete"));

        // no sensors now; the geofence: its map (no Play services here) saved as it stands, the view-only check
        // of the fence closed (back), the three modes, the summary; then Alexa is offered
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        for (String step : new String[] {"DAS setup no", "Enable fence", "Get started", "Save", null, "Next", "Next", "Next", "Done"}) {
            if (step == null) {
                flow.onBackPressed();
            } else {
                InstallChecksTest.clickText(flow, step);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            SignedIn.settle();
        }
        assertTrue(String.valueOf(flow.getCurrentDetailFragment()), flow.getCurrentDetailFragment() instanceof AlexaIntroFragment);
        // job 53: Set up opens the Amazon sign-in for the new base station
        InstallChecksTest.clickText(flow, "Set up");
        assertTrue(String.valueOf(flow.getCurrentDetailFragment()), flow.getCurrentDetailFragment() instanceof AlexaSignInFragment);
        // its page is the session's Alexa address (the stand-in's) for the new base station
        AlexaSignInFragment signIn = (AlexaSignInFragment) flow.getCurrentDetailFragment();
        assertEquals(System.getProperty(StartApplication.CLOUD_URL_PROPERTY) + "home/redirectView?deviceID=" + signIn.deviceId + "&locationID=2001&userID=1001",
                shadowOf(signIn.webView).getLastLoadedUrl());
    }

    /** Job 51: past Setup complete, the sensor step looks for sensors on the new base station. */
    @Test
    public void theNewBaseStationLooksForSensors() throws Exception {
        EditText password = password().mEditWifiPassword;
        password.setText("secret123");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            SignedIn.settle();
        }
        InstallChecksTest.clickText(flow, "DAS setup yes");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SignedIn.settle();

        assertTrue(SignedIn.cloud.requests.contains("POST /api/v3/locations/2001/devices/B82CA0123456/Discovery?partitionID=1 {\"mode\":\"Sensor\",\"timeout\":600,\"id\":\"\"}"));
    }

    /** Jobs 55 and 60: past Setup complete, the new base station's tile, card and settings: its configuration shows its battery and camera. */
    @Test
    public void theNewBaseStationsConfigurationShown() throws Exception {
        EditText password = password().mEditWifiPassword;
        password.setText("secret123");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            SignedIn.settle();
        }
        SecurityScreens.clickTile(AddDeviceTest.dashboard);
        PrimaryCardActivity card = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        assertTrue(shadowOf(card).clickMenuItem(R.id.action_settings));
        SettingsActivity settings = SecurityScreens.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Base station configuration");
        SignedIn.settle();

        List<String> page = SignedIn.layOut(settings.getCurrentDetailFragment().getView());
        assertTrue(page.toString(), page.containsAll(List.of("Security base station battery settings", "100%", "Kitchen")));
    }

    /** Rule: the cloud's registration task fails: that is said, and the base station is not asked to provision. */
    @Test
    public void failedRegistrationIsSaid() throws Exception {
        EditText password = password().mEditWifiPassword;
        JsonObject task = SignedIn.cloud.data.getAsJsonArray("commTasks").get(0).getAsJsonObject();
        task.addProperty("state", "Failed");
        password.setText("secret123");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            SignedIn.settle();
        }
        task.addProperty("state", "Succeeded");

        assertTrue(SignedIn.cloud.requests.contains("GET /api/CommTasks/ct-51-3"));
        assertTrue(SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("DAS registration failed."));
        BaseStation station = BaseStationWifiTest.station;
        assertArrayEquals(new byte[] {0x01}, station.decrypt(station.written.get(BleUuid.UUID_CONNECT_TO_CLOUD.getUUID())));
    }

    /** Rule: Done with no password keeps the password step; nothing reaches the base station. */
    @Test
    public void noPasswordSendsNothing() throws Exception {
        WifiPasswordFragment password = password();
        password.mEditWifiPassword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();

        assertTrue(flow.getCurrentDetailFragment() instanceof WifiPasswordFragment);
        assertFalse(BaseStationWifiTest.station.written.containsKey(BleUuids.UUID_SSID));
    }
}
