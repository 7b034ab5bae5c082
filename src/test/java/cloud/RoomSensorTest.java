package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import ble.SetupDevice;

import app.diy.flow2.PairingSuccessFragment;
import app.welsalin.SensorAddedFragment;

import com.google.gson.JsonObject;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.AddFenraLixActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorActivity;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.BleDiscoveryFragment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 48, a room sensor added to a Storm thermostat, as far as it goes: its sensors' add action, the accessory's help,
 * the search for the thermostat by its MAC (the end of its maker's data), the session with it set up, all after it
 * encrypted: the sensor search has the thermostat enrol a sensor, its room is picked and named, the sensor joined
 * to it; the placing tips, then "sensor added", whose Next ends the flow.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSensorTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    static JsonObject homeThermostat() {
        return cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(0).getAsJsonObject();
    }

    @After
    public void jasperAgain() {
        homeThermostat().addProperty("deviceType", "Jasper");
    }

    /** The thermostat made a Storm; its sensors' add action, the accessory's help, on to the search for it. */
    static AddFenraLixActivity search(SetupDevice device) throws Exception {
        homeThermostat().addProperty("deviceType", "Storm");
        BlePairingTest.inRange(device);
        AddDeviceTest.grantSetupPermissions();
        SensorActivity sensors = SignedIn.follow(ComfortSteps.feature(ComfortSteps.thermostat(ComfortSteps.dashboardAtHome()), "SENSOR"),
                SensorActivity.class);
        SignedIn.settle();
        assertTrue(shadowOf(sensors).getOptionsMenu().findItem(R.id.add_sensor).getActionView().performClick());
        AddFenraLixActivity add = SignedIn.follow(SignedIn.nextStarted(3000), AddFenraLixActivity.class);
        SignedIn.settle();
        assertTrue(InstallChecksTest.screen(add).contains("Pull the battery tab on the sensor and keep it close to the thermostat, then tap Next."));
        InstallChecksTest.clickText(add, "Next");
        InstallChecksTest.clickText(add, "Configuration next");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SignedIn.settle();
        return add;
    }

    /** The thermostat in setup mode: model type 0x21 (retro), connectable, the MAC given at the end of its maker's data. */
    static SetupDevice storm(int last) {
        return new SetupDevice("00:D0:2D:00:00:" + Integer.toHexString(last), "Storm 7000",
                new byte[] {0x01, 0x21, 0x00, 0x00, 0x00, 0x00, (byte) 0xD0, 0x2D, 0x00, 0x00, (byte) last});
    }

    /** What the app said in the session, deciphered. */
    static final List<String> said = new ArrayList<>();

    /**
     * The thermostat's plain replies in the session: to the connection request, no PIN needed; to device info, its
     * id; to the radio module's status, the network it is on; then the configuration's commands.
     */
    static byte[] thermostat(byte[] message) {
        said.add(new String(message, StandardCharsets.UTF_8));
        switch (message[0]) {
            case 0x01:
                return new byte[] {(byte) 0xA1, 0x00};
            case 0x03:
                return text(0xA3, "DeviceID:00D02D000048;vRM:1.0");
            case 0x0B:
                return text(0xAB, "HomeNet");
            case '{':
                // the thermostat's configuration, as JSON: configured; a sensor enrolled (status 3); enrol mode left;
                // its one room; a sensor of no room yet; the sensor joined to the room
                String m = new String(message, StandardCharsets.UTF_8);
                String r = m.contains("EnrolDevice") ? "{\"Cmd\":\"EnrolDevice\",\"AccType\":1,\"EnrolStatus\":3}"
                        : m.contains("CancelEnrolMode") ? "{\"Cmd\":\"CancelEnrolMode\"}"
                        : m.contains("RoomInfo") ? "{\"Cmd\":\"RoomInfo\",\"ID\":0,\"name\":\"Living Room\"}"
                        : m.contains("AssocAcc") ? "{\"Cmd\":\"AssocAcc\",\"Result\":0}"
                        : m.contains("AccInfo") ? "{\"Cmd\":\"AccInfo\",\"AccType\":1,\"AccInstance\":1,\"AssocRoomID\":99}"
                        : "{\"Cmd\":\"Resp\",\"ID\":1,\"Value\":\"1\",\"Val\":1}";
                return ("{\"Cfg\":[" + r + ",{\"Cmd\":\"Complete\"}]}\u0000").getBytes(StandardCharsets.UTF_8);
            default:
                return null;
        }
    }

    /** A reply of the type given that carries a text, its length first. */
    static byte[] text(int type, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] reply = new byte[bytes.length + 2];
        reply[0] = (byte) type;
        reply[1] = (byte) bytes.length;
        System.arraycopy(bytes, 0, reply, 2, bytes.length);
        return reply;
    }

    @Test
    public void sensorAddedInTheBedroom() throws Exception {
        SetupDevice device = storm(0x48);
        device.answer = message -> message[0] == 0x01 && message[4] == 0x16 ? SetupDevice.frame(0x01, (byte) 0xB6)
                : (message[0] & 0x80) != 0 ? device.session(message, RoomSensorTest::thermostat) : device.handshake(message, "jasperthermostatqaca");
        AddFenraLixActivity add = search(device);
        assertTrue(add.getCurrentDetailFragment() instanceof PairingSuccessFragment);
        assertEquals("00D02D000048", DiySetupState.mSharedInstance.mDeviceID);
        said.clear();
        InstallChecksTest.clickText(add, "Next");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SignedIn.settle();
        // after the system check, M1 and M3, all goes encrypted: the connection request, device info, the radio
        // module's status, the thermostat's configured flag; the sensor search has it enrol a sensor, then
        // reads its rooms and accessories
        assertEquals(List.of("\u0001\u0001", "\u0003", "\u000B", "{\"Cfg\":[{\"ID\":0,\"Cmd\":\"GetNext\",\"Range\":true}]}",
                "{\"Cfg\":[{\"Cmd\":\"EnrolDevice\",\"Range\":false}]}", "{\"Cfg\":[{\"Cmd\":\"CancelEnrolMode\",\"Range\":false}]}",
                "{\"Cfg\":[{\"Cmd\":\"RoomInfo\",\"Range\":false}]}", "{\"Cfg\":[{\"Cmd\":\"AccInfo\",\"Range\":false}]}"), said);
        assertTrue(InstallChecksTest.screen(add).containsAll(List.of("Select room", "Living Room", "Bedroom")));

        said.clear();
        InstallChecksTest.clickText(add, "Bedroom");
        EditText name = add.findViewById(R.id.txtRoomName);
        assertEquals("Bedroom", name.getText().toString());
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SignedIn.settle();
        // the sensor joined to the room (a new one: the thermostat's rooms lack it)
        assertEquals(List.of("{\"Cfg\":[{\"Name\":\"Bedroom\",\"RID\":99,\"Cmd\":\"AssocAcc\",\"Range\":false}]}"), said);
        assertTrue(InstallChecksTest.screen(add).contains("Find connected sensor"));
        InstallChecksTest.clickText(add, "Next");
        assertTrue(InstallChecksTest.screen(add).containsAll(List.of("Place sensor", "Bedroom")));
        InstallChecksTest.clickText(add, "Next");
        assertTrue(add.getCurrentDetailFragment() instanceof SensorAddedFragment);
        InstallChecksTest.clickText(add, "Next");
        assertTrue(add.isFinishing());
    }

    /** A thermostat in setup mode whose MAC is not this thermostat's is not taken. */
    @Test
    public void anotherThermostatIsNotTaken() throws Exception {
        SetupDevice other = storm(0x49);
        AddFenraLixActivity add = search(other);
        assertTrue(add.getCurrentDetailFragment() instanceof BleDiscoveryFragment);
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(other.address)).getBluetoothGatts().isEmpty());
    }
}
