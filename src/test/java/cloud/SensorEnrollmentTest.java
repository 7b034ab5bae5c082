package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.diy.sensor.KeyFobAssignedFragment;
import app.diy.sensor.SensorDiscoveryFragment;
import app.diy.sensor.SensorPlacementFragment3;
import app.diy.sensor.SensorPlacementFragment4;
import app.ui.progress.ProgressDialogs;

import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 48 (in part): security sensors added at the location's one panel: the panel is put in discovery for
 * sensors, and once it reports the mode the screen asks to activate the sensors and lists those not yet set up;
 * one is set up and named, and the name goes to the panel; a key fob pressed is assigned.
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
        // the panel's sensors not yet set up are listed by type with their names
        List<String> screen = SignedIn.layOut(flow.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.containsAll(List.of("SENSOR DOOR CONTACT (1)", "Front Door\nMAC IDSN-DOOR-0001", "SENSOR DOOR MOTION (1)")));
        // the door contact set up: its placement, a door, and one of the names offered for a door
        SignedIn.clickText(flow.getWindow().getDecorView(), "Set up");
        SignedIn.settle();
        InstallChecksTest.clickText(flow, "Next");
        // job 49's LED test: the panel is asked to light the sensor's LED; once it reports the LED test on, the wait ends
        assertTrue(SignedIn.cloud.requests.contains("POST /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors/SN-DOOR-0001/LedTestMode {\"isStart\":true,\"timeout\":30}"));
        assertTrue(ProgressDialogs.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertFalse(ProgressDialogs.dialog.isShowing());
        // Next while the LED test runs stops it first; the step goes on once the panel has answered
        InstallChecksTest.clickText(flow, "Next");
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "POST /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors/SN-DOOR-0001/LedTestMode {\"isStart\":false,\"timeout\":0}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        InstallChecksTest.clickText(flow, "Door");
        assertTrue(InstallChecksTest.screen(flow).containsAll(List.of("Front Door", "Back Door", "Garage Door")));
        // a name another sensor has (this one's own) is refused on the phone, and nothing is sent
        InstallChecksTest.clickText(flow, "Front Door");
        assertEquals(flow.getString(com.honeywell.android.lyric.R.string.sensor_name_not_unique), ShadowToast.getTextOfLatestToast());
        assertFalse(SignedIn.cloud.requests.stream().anyMatch(request -> request.contains("/Sensors {")));
        InstallChecksTest.clickText(flow, "Back Door");
        // the name goes to the panel, which takes it; the sensor reports itself
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains("POST /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors"
                + " {\"serialNo\":\"SN-DOOR-0001\",\"name\":\"Back Door\",\"responseType\":\"EntryExit\",\"groupId\":\"\",\"isGroupable\":false}"));
        SecurityScreens.panel().getAsJsonArray("sensors").get(0).getAsJsonObject().getAsJsonObject("state").addProperty("isFault", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertTrue(InstallChecksTest.screen(flow).toString(), InstallChecksTest.screen(flow).containsAll(List.of("Sensor add success", "Contact sensor add completed: Back Door")));
    }

    /** Leaving the LED test: its stop goes to the location and the sensor that its start named. */
    @Test
    public void ledTestStoppedWhereStarted() throws Exception {
        SecurityScreens.partitionState().addProperty("setState", "Disarm");
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "App DAS sensors");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Set up");
        SignedIn.settle();
        InstallChecksTest.clickText(flow, "Next");
        JsonObject door = SecurityScreens.panel().getAsJsonArray("sensors").get(0).getAsJsonObject().getAsJsonObject("state");
        assertTrue(door.toString(), door.getAsJsonArray("activeTests").contains(new JsonPrimitive(0)));
        SignedIn.cloud.requests.clear();
        flow.onBackPressed();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "POST /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors/SN-DOOR-0001/LedTestMode {\"isStart\":false,\"timeout\":0}"));
        // the panel's door is out of its LED test
        assertFalse(door.toString(), door.getAsJsonArray("activeTests").contains(new JsonPrimitive(0)));
        // the page left as its onDestroy leaves it, so the next tests' panel reads reach no page of this one
        ((SensorPlacementFragment4) flow.getCurrentDetailFragment()).placementLogic.listener = null;
    }

    /** Back from the LED test to the placement step: its animation (a GIF: native graphics) shows again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backFromTheLedTestThePlacementShows() throws Exception {
        SecurityScreens.partitionState().addProperty("setState", "Disarm");
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "App DAS sensors");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Set up");
        SignedIn.settle();
        InstallChecksTest.clickText(flow, "Next");
        // the LED test page, once the panel reports the LED test on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertTrue(flow.getCurrentDetailFragment() instanceof SensorPlacementFragment4);
        flow.onBackPressed();
        // the LED test's stop answered, the flow is back at the placement step, its animation decoded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        SensorPlacementFragment3 placement = (SensorPlacementFragment3) flow.getCurrentDetailFragment();
        assertTrue(InstallChecksTest.screen(flow).toString(), InstallChecksTest.screen(flow).containsAll(List.of("Sensor overview", "Sensor get started")));
        assertNotNull(placement.gifImageView.animatedDrawable);
    }

    @Test
    public void aKeyFobPressedIsAssigned() throws Exception {
        SecurityScreens.partitionState().addProperty("setState", "Disarm");
        verified(true);
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "App DAS sensors");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        // the sensors are set up; the key fob pressed is the one row left to set up
        List<String> screen = SignedIn.layOut(flow.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.containsAll(List.of("SENSOR KEYFOB (1)", "Keyfob\nMAC IDkeyfob-1", "Set up")));
        SignedIn.clickText(flow.getWindow().getDecorView(), "Set up");
        SignedIn.settle();
        assertTrue(flow.getCurrentDetailFragment() instanceof KeyFobAssignedFragment);
        ImageView assigned = flow.getCurrentDetailFragment().getView().findViewById(com.honeywell.android.lyric.R.id.keyfob_assigned_img);
        assertEquals(com.honeywell.android.lyric.R.drawable.ic_keyfob_pro_assigned, shadowOf(assigned.getDrawable()).getCreatedFromResId());
        // Next goes back to the list for the next accessory
        InstallChecksTest.clickText(flow, "Next");
        assertTrue(flow.getCurrentDetailFragment() instanceof SensorDiscoveryFragment);
        verified(false);
    }

    /** The panel's sensors set up (or not), and its key fob not yet (or already) enrolled. */
    private static void verified(boolean sensors) {
        for (var sensor : SecurityScreens.panel().getAsJsonArray("sensors")) {
            sensor.getAsJsonObject().getAsJsonObject("state").addProperty("isVerified", sensors);
        }
        SecurityScreens.panel().getAsJsonArray("keyFobs").get(0).getAsJsonObject().getAsJsonObject("state").addProperty("isEnrolled", !sensors);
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
