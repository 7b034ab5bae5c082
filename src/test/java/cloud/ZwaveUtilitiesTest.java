package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings4.SecuritySettingsFragment;
import app.editor.ZWaveNamingFragment;
import app.camera.overlay.MessageDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;
import com.honeywell.android.lyric.R;
import zwave3.ZWaveDevicesFragment;
import zwave3.ZWaveUtilityFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 52, the panel's Z-Wave devices from the security settings: a new device included through the panel and
 * named (a name the panel's devices already have is refused). The panel's part (inclusion mode, the
 * device joining) is played on the stand-in's data. The settings list the Z-Wave devices where the location is in
 * North America, and the panel is a standalone controller, the case where its utilities offer inclusion.
 */
@RunWith(RobolectricTestRunner.class)
public class ZwaveUtilitiesTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        SecurityScreens.panel().getAsJsonObject("configurations").remove("primaryZWaveController");
    }

    @After
    public void close() {
        SecurityScreens.closeAll();
    }

    static void afterPanelRead() throws InterruptedException {
        // No push comes: the app reads the panel again after 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        SignedIn.settle();
    }

    /** Security settings, "Z wave devices": the panel's Z-Wave devices. */
    static ZWaveDevicesFragment zwaveDevices(SecuritySettingsFragment settings) throws Exception {
        SignedIn.clickText(settings.getView(), "Z wave devices");
        ZWaveSettingsFlowActivity flow = SecurityScreens.follow(SignedIn.nextStarted(3000), ZWaveSettingsFlowActivity.class);
        SignedIn.settle();
        return (ZWaveDevicesFragment) flow.getCurrentDetailFragment();
    }

    @Test
    public void includeAndNameADevice() throws Exception {
        SecuritySettingsFragment settings = (SecuritySettingsFragment) SecuritySettingsTest.openSettings().getCurrentDetailFragment();
        ZWaveDevicesFragment devices = zwaveDevices(settings);
        ZWaveSettingsFlowActivity flow = (ZWaveSettingsFlowActivity) devices.requireActivity();

        assertTrue(devices.zwaveUtilityLayout.performClick());
        SignedIn.settle();
        ZWaveUtilityFragment utilities = (ZWaveUtilityFragment) flow.getCurrentDetailFragment();
        SignedIn.cloud.requests.clear();
        assertTrue(utilities.inclusionLayout.performClick());
        SignedIn.settle();
        assertEquals("POST /api/v3/locations/2001/devices/das-2001-1/Discovery?partitionID=1 {\"mode\":\"ZWaveInclusive\",\"timeout\":60,\"id\":\"\"}",
                SignedIn.cloud.requests.get(0));

        // The panel enters inclusion mode; then the user presses the new device's button and the panel reports it joined.
        JsonObject panel = SecurityScreens.panel();
        panel.getAsJsonObject("state").addProperty("discoveryMode", "ZWaveInclusive");
        afterPanelRead();
        assertTrue(SignedIn.texts(flow.getWindow().getDecorView()).contains("Device provisioning"));
        panel.getAsJsonObject("state").remove("discoveryMode");
        panel.getAsJsonObject("automationDevices").add("discoveredAutomationDevices", JsonParser.parseString(
                "[{\"id\":\"zw-switch-2\",\"nodeId\":\"6\",\"name\":\"Switch\",\"configurations\":{\"type\":\"Switch\"},"
                        + "\"state\":{\"currentInclusionState\":\"DeviceIncluded\"}}]"));
        afterPanelRead();

        // Naming: the panel's switch already has the first name offered; another is sent for the new device.
        ZWaveNamingFragment naming = (ZWaveNamingFragment) flow.getCurrentDetailFragment();
        RecyclerView names = naming.suggestionList;
        ComfortSteps.layout(names, 3000);
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(names, "Porch Light");
        SignedIn.settle();
        assertEquals("Invalid device duplicate name error", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), SignedIn.cloud.requests);
        SignedIn.clickText(names, "Kitchen Light");
        SignedIn.settle();
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/subdevices/zw-switch-2 {\"name\":\"Kitchen Light\"}"),
                SignedIn.cloud.requests);

        // The panel lists the device under its name; no push comes, so the app reads the panel after 12 s and the flow ends.
        JsonObject automation = panel.getAsJsonObject("automationDevices");
        automation.remove("discoveredAutomationDevices");
        automation.getAsJsonArray("switches").add(JsonParser.parseString("{\"id\":\"zw-switch-2\",\"name\":\"Kitchen Light\","
                + "\"configurations\":{\"switchType\":\"Toggle\",\"switchSubType\":\"Default\",\"nodeId\":\"6\"},"
                + "\"state\":{\"value\":0,\"isConnected\":true,\"inReplaceMode\":false}}"));
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
            SignedIn.settle();
            assertTrue(flow.isFinishing());
            ZWaveDevicesFragment list = zwaveDevices(settings);
            ComfortSteps.layout(list.recyclerView, 3000);
            assertTrue(SignedIn.texts(list.getView()).contains("Kitchen Light"));
        } finally {
            automation.getAsJsonArray("switches").remove(2);
        }
    }

    /** "All on" asks the panel to turn its Z-Wave devices on. */
    @Test
    public void allOnSent() throws Exception {
        ZWaveDevicesFragment devices = zwaveDevices((SecuritySettingsFragment) SecuritySettingsTest.openSettings().getCurrentDetailFragment());
        SignedIn.cloud.requests.clear();
        assertTrue(devices.allOnButton.performClick());
        SignedIn.settle();
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/AutomationDevices/On"), SignedIn.cloud.requests);
    }

    /**
     * The utilities' factory reset: Cancel in its confirmation sends nothing; OK asks the panel to reset its Z-Wave
     * network, and once the panel lists no Z-Wave device the screen says the reset succeeded.
     */
    @Test
    public void factoryReset() throws Exception {
        ZWaveDevicesFragment devices = zwaveDevices((SecuritySettingsFragment) SecuritySettingsTest.openSettings().getCurrentDetailFragment());
        ZWaveSettingsFlowActivity flow = (ZWaveSettingsFlowActivity) devices.requireActivity();
        assertTrue(devices.zwaveUtilityLayout.performClick());
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        assertTrue(flow.findViewById(R.id.controller_reset_layout).performClick());
        SignedIn.settle();
        ((MessageDialogFragment) flow.getSupportFragmentManager().findFragmentByTag("ERROR")).dialogListener.doNegativeClick();
        SignedIn.settle();
        assertEquals(List.of(), SignedIn.cloud.requests);
        assertTrue(flow.findViewById(R.id.controller_reset_layout).performClick());
        SignedIn.settle();
        ((MessageDialogFragment) flow.getSupportFragmentManager().findFragmentByTag("ERROR")).dialogListener.doPositiveClick();
        SignedIn.settle();
        assertEquals(List.of("POST /api/v3/locations/2001/devices/das-2001-1/AutomationDevices/Reset"), SignedIn.cloud.requests);

        // The panel resets: it lists no Z-Wave device. No push comes; the app reads the panel after 15 s.
        JsonObject automation = SecurityScreens.panel().getAsJsonObject("automationDevices");
        JsonObject before = automation.deepCopy();
        automation.add("switches", new JsonArray());
        automation.add("locks", new JsonArray());
        try {
            afterPanelRead();
            MessageDialogFragment done = (MessageDialogFragment) flow.getSupportFragmentManager().findFragmentByTag("ERROR");
            assertTrue(SignedIn.texts(done.getDialog().getWindow().getDecorView()).contains(flow.getString(R.string.zwave_device_factory_reset_success_title)));
        } finally {
            automation.add("switches", before.get("switches"));
            automation.add("locks", before.get("locks"));
        }
    }

    /**
     * Fix all, offered while a Z-Wave device is offline: confirmed, it puts the panel in fix mode; the panel takes the
     * command and, once it has left that mode, the screen says the devices were fixed.
     */
    @Test
    public void fixAll() throws Exception {
        JsonObject porch = SecurityScreens.panel().getAsJsonObject("automationDevices").getAsJsonArray("switches").get(0).getAsJsonObject();
        porch.getAsJsonObject("state").addProperty("isConnected", false);
        try {
            ZWaveDevicesFragment devices = zwaveDevices((SecuritySettingsFragment) SecuritySettingsTest.openSettings().getCurrentDetailFragment());
            ZWaveSettingsFlowActivity flow = (ZWaveSettingsFlowActivity) devices.requireActivity();
            SignedIn.cloud.requests.clear();
            assertTrue(devices.fixAllButton.performClick());
            SignedIn.settle();
            ((MessageDialogFragment) flow.getSupportFragmentManager().findFragmentByTag("CONFIRMATION")).dialogListener.doPositiveClick();
            SignedIn.settle();
            assertEquals(List.of("POST /api/v3/locations/2001/devices/das-2001-1/Discovery?partitionID=1 {\"mode\":\"ZWaveFixAll\",\"timeout\":120,\"id\":\"\"}"),
                    SignedIn.cloud.requests);

            // The panel takes the command (no push: the app asks for the transaction's status after 12 s), fixes the
            // device and leaves fix mode; the app reads the panel every 5 s.
            SignedIn.cloud.data.getAsJsonArray("transactionStatuses").add(JsonParser.parseString("{\"transactionId\":\"tx-discovery-2001-1\",\"statusCode\":\"Ok\"}"));
            afterPanelRead();
            porch.getAsJsonObject("state").addProperty("isConnected", true);
            SecurityScreens.panel().getAsJsonObject("state").addProperty("discoveryMode", "Disable");
            afterPanelRead();
            MessageDialogFragment done = (MessageDialogFragment) flow.getSupportFragmentManager().findFragmentByTag("FIX_ALL_SUCCESS");
            assertTrue(SignedIn.texts(done.getDialog().getWindow().getDecorView()).contains(flow.getString(R.string.fix_all_desc)));
        } finally {
            porch.getAsJsonObject("state").addProperty("isConnected", true);
            SecurityScreens.panel().getAsJsonObject("state").remove("discoveryMode");
            SignedIn.cloud.data.getAsJsonArray("transactionStatuses").remove(0);
        }
    }
}
