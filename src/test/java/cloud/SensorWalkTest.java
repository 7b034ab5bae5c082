package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.camera.settings4.SecuritySettingsFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.acs.securitycard.presentation.DiyFenraLixPresentorActivity;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 49: a door sensor's walk test, from its settings' signal strength row: the panel is asked to start the test,
 * and the screen shows the sensor closed, then open once the door is opened; Done asks the panel to stop it.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorWalkTest extends SecurityScreens {

    /** Security settings, its sensors, the named sensor's settings, its signal strength row. */
    static SettingsActivity testSensor(String name) throws Exception {
        SettingsActivity settings = SecuritySettingsTest.openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        List<List<String>> rows = SecuritySettingsTest.rows(fragment);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get(0).equals("Security settings sensors list item (2)")) {
                assertTrue(fragment.recyclerView.getChildAt(i).performClick());
            }
        }
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), name);
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security sensor signal strength");
        SignedIn.settle();
        return settings;
    }

    @Test
    public void doorOpenedShown() throws Exception {
        testSensor("Front Door");
        DiyFenraLixPresentorActivity test = SecurityScreens.follow(SignedIn.nextStarted(5000), DiyFenraLixPresentorActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains("POST /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors/sensor-1/WalkTestMode {\"isStart\":true,\"timeout\":30}"));
        // the panel puts the sensor in its walk test (test 2); the start's transaction ends unanswered and the panel is read
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertTrue(SignedIn.layOut(test.getWindow().getDecorView()).contains("Sensor walk test close"));
        // the door opened: the panel reports the sensor faulted, read on the test's next poll
        JsonObject state = SecurityScreens.panel().getAsJsonArray("sensors").get(0).getAsJsonObject().getAsJsonObject("state");
        state.addProperty("isFault", true);
        state.addProperty("isVerified", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        SignedIn.settle();
        assertTrue(SignedIn.layOut(test.getWindow().getDecorView()).contains("Sensor walk test open"));
        InstallChecksTest.clickText(test, "Done");
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "POST /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors/sensor-1/WalkTestMode {\"isStart\":false,\"timeout\":0}"));
    }

    /**
     * The motion sensor's row starts the walk test of that sensor (its settings hand it over as the one to test);
     * job 20: its help shows the dealer, the location's contractor in the cloud.
     */
    @Test
    public void motionSensorWalkTested() throws Exception {
        testSensor("Hallway Motion");
        DiyFenraLixPresentorActivity test = SecurityScreens.follow(SignedIn.nextStarted(5000), DiyFenraLixPresentorActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "POST /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors/sensor-2/WalkTestMode {\"isStart\":true,\"timeout\":30}"));
        JsonObject location = SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject();
        location.add("contractor", JsonParser.parseString(
                "{\"info\": {\"companyName\": \"Best Heating Co\", \"email\": \"pro@best.example\", \"telephone\": \"555-0100\", \"website\": \"best.example\"}}"));
        // its help: the stop's transaction ends unanswered and the panel is read, then the help page opens
        assertTrue(test.findViewById(R.id.horizontal_link_text).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        location.remove("contractor");
        List<String> texts = SignedIn.layOut(test.getWindow().getDecorView());
        assertTrue(SignedIn.cloud.requests + " " + texts, texts.containsAll(List.of("Best Heating Co", "555-0100", "pro@best.example", "best.example")));
    }

    @Test
    public void anOfflineSensorIsNotTested() throws Exception {
        JsonObject state = SecurityScreens.panel().getAsJsonArray("sensors").get(0).getAsJsonObject().getAsJsonObject("state");
        state.addProperty("isConnected", false);
        testSensor("Front Door");
        assertEquals(SignedIn.cloud.requests.toString(), "Static sensor offline", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        state.addProperty("isConnected", true);
    }
}
