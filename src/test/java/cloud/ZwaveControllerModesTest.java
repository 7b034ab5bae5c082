package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.camera.settings4.SecuritySettingsFragment;
import app.zwave.diy.ZWaveLearnProgressFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import zwave3.ZWaveDevicesFragment;
import zwave3.ZWaveUtilityFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 52, the panel's Z-Wave controller tools in the utilities: learn mode, network refresh and controller role
 * shift, which show with the hidden setting PREF_SHOW_SKIP_ADVANCE_ZWAVE on (turned on here and put back after).
 */
@RunWith(RobolectricTestRunner.class)
public class ZwaveControllerModesTest extends SecurityScreens {

    @Before
    public void advanced() {
        SharedPrefManager.getInstance().putInt2(1, "PREF_SHOW_SKIP_ADVANCE_ZWAVE");
    }

    @After
    public void back() {
        SharedPrefManager.getInstance().putInt2(0, "PREF_SHOW_SKIP_ADVANCE_ZWAVE");
    }

    /** Security settings, Z wave devices, utilities. */
    private static ZWaveUtilityFragment utilities() throws Exception {
        ZWaveDevicesFragment devices = ZwaveUtilitiesTest.zwaveDevices((SecuritySettingsFragment) SecuritySettingsTest.openSettings().getCurrentDetailFragment());
        ZWaveSettingsFlowActivity flow = (ZWaveSettingsFlowActivity) devices.requireActivity();
        assertTrue(devices.zwaveUtilityLayout.performClick());
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        return (ZWaveUtilityFragment) flow.getCurrentDetailFragment();
    }

    /**
     * The panel takes the command (no push: the app asks for the transaction's status after 12 s); the screen then
     * shows the step's progress text.
     */
    private static void takenAndShown(ZWaveSettingsFlowActivity flow, int text) throws Exception {
        SignedIn.cloud.data.getAsJsonArray("transactionStatuses").add(JsonParser.parseString("{\"transactionId\":\"tx-discovery-2001-1\",\"statusCode\":\"Ok\"}"));
        try {
            ZwaveUtilitiesTest.afterPanelRead();
        } finally {
            SignedIn.cloud.data.getAsJsonArray("transactionStatuses").remove(0);
        }
        ZWaveLearnProgressFragment progress = (ZWaveLearnProgressFragment) flow.getCurrentDetailFragment();
        assertTrue(SignedIn.texts(progress.getView()).contains(flow.getString(text)));
    }

    /**
     * Learn mode, offered while the panel is a secondary controller: the panel is asked to learn, the screen follows
     * it until it has learnt the network.
     */
    @Test
    public void learnModeStarted() throws Exception {
        JsonObject panel = panel();
        JsonObject config = panel.getAsJsonObject("configurations").getAsJsonObject("primaryZWaveController")
                .getAsJsonObject("configurations");
        config.addProperty("type", "Secondary");
        try {
            ZWaveUtilityFragment utilities = utilities();
            ZWaveSettingsFlowActivity flow = (ZWaveSettingsFlowActivity) utilities.requireActivity();
            assertEquals(View.VISIBLE, utilities.learnModeLayout.getVisibility());
            assertTrue(utilities.learnModeLayout.performClick());
            SignedIn.settle();
            assertEquals(List.of("POST /api/v3/locations/2001/devices/das-2001-1/Discovery?partitionID=1 {\"mode\":\"ZWaveLearn\",\"timeout\":120,\"id\":\"\"}"),
                    SignedIn.cloud.requests);
            takenAndShown(flow, R.string.learn_mode_description_text);

            // The panel leaves learn mode, having joined the other controller's network: it now lists that controller.
            // The app reads the panel every 5 s; then it goes back to the devices.
            panel.getAsJsonObject("state").addProperty("discoveryMode", "Disable");
            panel.getAsJsonObject("automationDevices").add("zWaveControllers", JsonParser.parseString(
                    "[{\"id\":\"zw-controller-2\",\"name\":\"\",\"configurations\":{\"nodeId\":\"1\",\"type\":\"Primary\"},"
                            + "\"state\":{\"value\":0,\"isConnected\":true}}]"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            SignedIn.settle();
            assertTrue(flow.getCurrentDetailFragment() instanceof ZWaveDevicesFragment);
        } finally {
            config.addProperty("type", "Primary");
            panel.getAsJsonObject("state").remove("discoveryMode");
            panel.getAsJsonObject("automationDevices").remove("zWaveControllers");
        }
    }

    /** Learn mode is not offered to the network's primary controller (the seed's panel): a tap sends nothing. */
    @Test
    public void learnModeNotOfferedToThePrimary() throws Exception {
        ZWaveUtilityFragment utilities = utilities();
        assertFalse(utilities.learnModeLayout.isEnabled());
        utilities.learnModeLayout.performClick();
        SignedIn.settle();
        assertEquals(List.of(), SignedIn.cloud.requests);
    }

    /** Network refresh: the panel is asked to refresh its Z-Wave network. */
    @Test
    public void networkRefreshStarted() throws Exception {
        ZWaveUtilityFragment utilities = utilities();
        ZWaveSettingsFlowActivity flow = (ZWaveSettingsFlowActivity) utilities.requireActivity();
        assertTrue(utilities.refreshModeLayout.performClick());
        SignedIn.settle();
        assertEquals(List.of("POST /api/v3/locations/2001/devices/das-2001-1/Discovery?partitionID=1 {\"mode\":\"ZWaveRefresh\",\"timeout\":120,\"id\":\"\"}"),
                SignedIn.cloud.requests);
        takenAndShown(flow, R.string.zwave_refresh_network_mode_description_text);
    }

    /**
     * Controller role shift: the panel is asked to hand its controller role on; the screen follows it until the
     * panel lists the new primary controller, then goes back to the devices.
     */
    @Test
    public void roleShiftDone() throws Exception {
        ZWaveUtilityFragment utilities = utilities();
        ZWaveSettingsFlowActivity flow = (ZWaveSettingsFlowActivity) utilities.requireActivity();
        assertTrue(utilities.roleShiftLayout.performClick());
        SignedIn.settle();
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/AutomationDevices/controllers/roleShift"),
                SignedIn.cloud.requests);
        // the panel's controller has handed its primary role on
        assertEquals("Secondary", panel().getAsJsonObject("configurations").getAsJsonObject("primaryZWaveController")
                .getAsJsonObject("configurations").get("type").getAsString());
        assertTrue(flow.getCurrentDetailFragment() instanceof ZWaveLearnProgressFragment);

        JsonObject panel = panel();
        panel.getAsJsonObject("state").addProperty("discoveryMode", "Disable");
        panel.getAsJsonObject("automationDevices").add("zWaveControllers", JsonParser.parseString(
                "[{\"id\":\"zw-controller-2\",\"name\":\"\",\"configurations\":{\"nodeId\":\"1\",\"type\":\"Primary\"},"
                        + "\"state\":{\"value\":0,\"isConnected\":true}}]"));
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            SignedIn.settle();
            assertTrue(flow.getCurrentDetailFragment() instanceof ZWaveDevicesFragment);
        } finally {
            panel.getAsJsonObject("state").remove("discoveryMode");
            panel.getAsJsonObject("automationDevices").remove("zWaveControllers");
        }
    }
}
