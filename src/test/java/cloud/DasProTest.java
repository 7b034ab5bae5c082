package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import app.camera.settings4.CommandControlFragment;
import app.camera.settings4.SecuritySettingsFragment;
import app.signalr3.SignalRLogic;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.acs.securitycard.presentation.SystemIssueListActivity;
import com.honeywell.acs.securitycard.presentation.view.SecurityDasDeviceView;
import com.honeywell.acs.securitycard.systemTest.SystemTestFlowActivity;
import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveLockDeviceView;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.time.Duration;
import java.util.List;

import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs that only a DAS Pro panel offers (issues 19 and 18): the stand-in's panel is reported as a DASPRO, and
 * the hidden setting without which the dashboard drops DAS Pro panels (PREF_SHOW_DAS_PRO_ENROLLMENT) is on.
 */
@RunWith(RobolectricTestRunner.class)
public class DasProTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    private static JsonObject panelDevice() {
        return SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices")
                .get(1).getAsJsonObject();
    }

    /** The panel's details before the test: the stand-in applies the commands a test sends, and they go back after it. */
    private JsonObject panelBefore;

    @Before
    public void dasPro() {
        panelBefore = SecurityScreens.panel().deepCopy();
        SharedPrefManager.getInstance().putInt2(1, "PREF_SHOW_DAS_PRO_ENROLLMENT");
        panelDevice().addProperty("deviceType", "DASPRO");
    }

    @After
    public void back() {
        SecurityScreens.closeAll();
        panelDevice().addProperty("deviceType", "DAS");
        panelDevice().add("deviceDetails", panelBefore);
        SharedPrefManager.getInstance().putInt2(0, "PREF_SHOW_DAS_PRO_ENROLLMENT");
    }

    /** Job 59: the panel's system issues (tamper, AC loss) are named on the tile and listed from the solution card. */
    @Test
    public void systemIssuesListed() throws Exception {
        JsonObject state = SecurityScreens.panel().getAsJsonObject("state");
        state.addProperty("isTampered", true);
        state.addProperty("isACLoss", true);
        try {
            DashBoardActivity dashboard = SecurityScreens.dashboard();
            SecurityDasDeviceView tile = (SecurityDasDeviceView) dashboard.mainCardFragment.dashboardViews.get(2);
            assertTrue(SignedIn.texts(tile).toString(), SignedIn.texts(tile).contains("System issues"));
            SecurityScreens.clickTile(dashboard);
            PrimaryCardActivity cardActivity = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
            SignedIn.settle();
            CommandControlFragment card = (CommandControlFragment) cardActivity.getCurrentDetailFragment();
            assertEquals("2 system issues", card.timestampText.getText().toString());
            assertTrue(card.timestampText.performClick());
            SystemIssueListActivity issues = SecurityScreens.follow(SignedIn.nextStarted(5000), SystemIssueListActivity.class);
            SignedIn.settle();
            assertEquals(List.of("AC loss", "Base station tamper"), SignedIn.texts(issues.issueList));
        } finally {
            state.addProperty("isTampered", false);
            state.addProperty("isACLoss", false);
        }
    }

    /** Job 60: a motion sensor's pet sensitivity, shown low as the panel stores it, set high and sent on leaving. */
    @Test
    public void motionSensitivitySent() throws Exception {
        SettingsActivity settings = SecuritySettingsTest.openSettings();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security settings sensors list item (2)");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Hallway Motion");
        SignedIn.settle();
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).toString(), SignedIn.layOut(settings
                .getCurrentDetailFragment().getView()).containsAll(List.of("Pet detection sensitivity mode", "Motion sensitivity low")));
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Pet detection sensitivity mode");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Motion sensitivity high");
        SignedIn.cloud.requests.clear();
        settings.onBackPressed();
        SignedIn.settle();
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors {\"id\":\"sensor-2\",\"name\":\"Hallway Motion\","
                + "\"responseType\":\"MotionMonitor\",\"sensitivity\":100,\"isActive\":true,\"IsGroupable\":false}"), SignedIn.cloud.requests);
        JsonObject motion = SecurityScreens.panel().getAsJsonArray("sensors").get(1).getAsJsonObject().getAsJsonObject("configurations");
        motion.addProperty("sensitivity", 100);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
            SignedIn.settle();
            // Once the panel reports it, the page closes to the list; opened again, it shows the new level.
            assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("Front Door", "Hallway Motion")));
            SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Hallway Motion");
            SignedIn.settle();
            assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).contains("Motion sensitivity high"));
        } finally {
            motion.remove("sensitivity");
        }
    }

    /** An offline motion sensor's sensitivity can't be changed: the row says so and opens nothing. */
    @Test
    public void offlineSensorsSensitivityNotOpened() throws Exception {
        JsonObject state = SecurityScreens.panel().getAsJsonArray("sensors").get(1).getAsJsonObject().getAsJsonObject("state");
        state.addProperty("isConnected", false);
        try {
            SettingsActivity settings = SecuritySettingsTest.openSettings();
            SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security settings sensors list item (2)");
            SignedIn.settle();
            SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Hallway Motion");
            SignedIn.settle();
            Object page = settings.getCurrentDetailFragment();
            SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Pet detection sensitivity mode");
            SignedIn.settle();
            assertEquals("Static sensor offline", ShadowToast.getTextOfLatestToast());
            assertEquals(page, settings.getCurrentDetailFragment());
        } finally {
            state.addProperty("isConnected", true);
        }
    }

    /** Job 60, modes: instant alarm in night mode, turned on, is sent as the night mode's behaviour, and shown once the panel has it. */
    @Test
    public void instantAlarmInNightModeTurnedOn() throws Exception {
        SecurityScreens.clickTile(SecurityScreens.dashboard());
        PrimaryCardActivity card = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        JsonObject night = SecurityScreens.panel().getAsJsonArray("partitions").get(0).getAsJsonObject().getAsJsonObject("configurations")
                .getAsJsonArray("setStateConfigs").get(2).getAsJsonObject();
        try {
            for (boolean on : new boolean[] {false, true}) {
                assertTrue(shadowOf(card).clickMenuItem(R.id.action_settings));
                SettingsActivity settings = SecurityScreens.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
                SignedIn.settle();
                CompoundButton instantAlarm = instantAlarm((SecuritySettingsFragment) settings.getCurrentDetailFragment());
                assertEquals(on, instantAlarm.isChecked());
                if (!on) {
                    SignedIn.cloud.requests.clear();
                    instantAlarm.performClick();
                    SignedIn.settle();
                    assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/partition/1/ModeBehaviors {\"modeTypes\":\"ArmStay\","
                            + "\"chimeVolume\":25,\"enableCamera\":false,\"enableAlarm\":true,\"enableInstantArm\":true,\"enableOsmv\":false}"),
                            SignedIn.cloud.requests);
                    // The panel's part: night mode now sounds the alarm at once.
                    night.addProperty("enableInstantArm", true);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
                    SignedIn.settle();
                    settings.finish();
                    SignedIn.settle();
                }
            }
        } finally {
            night.addProperty("enableInstantArm", false);
        }
    }

    /** Job 60, delays: a DAS Pro panel has its entry delay on a row of its own; a new entry delay keeps the exit delay. */
    @Test
    public void entryDelayChangedAlone() throws Exception {
        SettingsActivity settings = SecuritySettingsTest.openSettings();
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("Entry delay", "30 Sec", "Exit delay", "1 Min")));
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "30 Sec");
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Entry exit option 45");
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partition/1/EntryExitDelay {\"entryDelayInSeconds\":45,\"exitDelayInSeconds\":60}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        settings.onBackPressed();
        SignedIn.settle();
        List<String> rows = SignedIn.layOut(settings.getCurrentDetailFragment().getView());
        assertTrue(rows.toString(), rows.containsAll(List.of("45 Sec", "1 Min")));
    }

    /** Job 58: a DAS Pro panel's solution card offers panic; the user picks its kind, and the panic of that kind is sent. */
    @Test
    public void panicOfAKindSent() throws Exception {
        SecurityScreens.clickTile(SecurityScreens.dashboard());
        PrimaryCardActivity cardActivity = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        CommandControlFragment card = (CommandControlFragment) cardActivity.getCurrentDetailFragment();
        assertTrue(card.panicButtonLayout.performClick());
        SignedIn.settle();
        View options = card.panicDialog.getDialog().getWindow().getDecorView();
        assertTrue(SignedIn.texts(options).containsAll(List.of("Panic option fire", "Panic option police", "Panic option medical")));
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(options, "Panic option police");
        SignedIn.settle();
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Panic {\"type\":\"POLICE\"}"), SignedIn.cloud.requests);
        assertFalse(card.panicDialog.isAdded());
    }

    /** Job 60, base station: a DAS Pro panel's system operating test, started from security settings, puts the sensors in walk test. */
    @Test
    public void systemOperatingTestStarted() throws Exception {
        SettingsActivity settings = SecuritySettingsTest.openSettings();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "System operating test");
        SignedIn.settle();
        SystemTestFlowActivity flow = SecurityScreens.follow(SignedIn.nextStarted(5000), SystemTestFlowActivity.class);
        SignedIn.settle();
        SignedIn.clickText(flow.getWindow().getDecorView(), "New test");
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Start test");
        SignedIn.settle();
        assertEquals(List.of("POST /api/v4/locations/2001/devices/das-2001-1/partitions/1/Sensors/-1/WalkTestMode {\"isStart\":true,\"timeout\":30}"),
                SignedIn.cloud.requests);
        assertTrue(SignedIn.layOut(flow.getWindow().getDecorView()).contains("Test sensors."));
    }

    /** Job 49, base station: its signal strength test, from its configuration, asks the panel at its location. */
    @Test
    public void signalStrengthTestStarted() throws Exception {
        SettingsActivity settings = SecuritySettingsTest.openSettings();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Base station configuration");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security base station signal test");
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        assertTrue(settings.getCurrentDetailFragment().getView().findViewById(R.id.signal_test_button).performClick());
        SignedIn.settle();
        String start = "PUT /api/v3/locations/2001/devices/das-2001-1/signalTestMode ";
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.get(0).startsWith(start));
        // the panel's signal test mode is the one sent
        assertEquals(JsonParser.parseString(SignedIn.cloud.requests.get(0).substring(start.length())),
                SecurityScreens.panel().getAsJsonObject("state").get("signalTestMode"));
    }

    /** The switch of the settings row "Instant alarm in night mode". */
    private static CompoundButton instantAlarm(SecuritySettingsFragment fragment) {
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1080, 8000);
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            View row = fragment.recyclerView.getChildAt(i);
            if (SignedIn.texts(row).contains("Instant alarm in night mode")) {
                return row.findViewById(R.id.list_item_lyric_switch_view);
            }
        }
        throw new AssertionError("no instant alarm row");
    }

    /** Job 52: a DAS Pro panel's Z-Wave lock has its card; unlocked and locked there, each command goes to the panel and the card shows its answer. */
    @Test
    public void lockCardUnlockedAndLocked() throws Exception {
        DashBoardActivity dashboard = SecurityScreens.dashboard();
        ZwaveLockDeviceView lock = (ZwaveLockDeviceView) dashboard.mainCardFragment.dashboardViews.stream()
                .filter(view -> view instanceof ZwaveLockDeviceView).findFirst().get();
        assertEquals(List.of("Front Door Lock", "Locked"), SignedIn.texts(lock));
        String[][] steps = {{"1", "0", "Off", "Unlock", "Unlocked"}, {"0", "1", "On", "Lock", "Locked"}};
        for (String[] step : steps) {
            SignedIn.cloud.requests.clear();
            assertTrue(lock.optionPanel.items.get(Integer.parseInt(step[0])).performClick());
            SignedIn.settle();
            assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/locks/zw-lock-1/state {\"value\":\"" + step[1]
                    + "\",\"state\":\"" + step[2] + "\"}"), SignedIn.cloud.requests);
            // The panel's part: it tells the app by the command's transaction.
            lockPushed(step[3], "OK");
            assertEquals(List.of("Front Door Lock", step[4]), SignedIn.texts(lock));
        }
    }

    /** The panel refuses the command: the card says so and keeps showing the lock as the panel has it. */
    @Test
    public void lockCommandRefused() throws Exception {
        DashBoardActivity dashboard = SecurityScreens.dashboard();
        ZwaveLockDeviceView lock = (ZwaveLockDeviceView) dashboard.mainCardFragment.dashboardViews.stream()
                .filter(view -> view instanceof ZwaveLockDeviceView).findFirst().get();
        assertTrue(lock.optionPanel.items.get(1).performClick());
        SignedIn.settle();
        // The panel does not take the command: its lock keeps the state it had.
        lockState().addProperty("value", "Lock");
        lockPushed("Lock", "GatewayTimeout");
        DialogFragment failure = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("COMMAND_FAILURE_DIALOG_TAG");
        assertTrue(SignedIn.texts(failure.getDialog().getWindow().getDecorView()).contains("Error"));
        assertEquals(List.of("Front Door Lock", "Locked"), SignedIn.texts(lock));
    }

    private static JsonObject lockState() {
        return SecurityScreens.panel().getAsJsonObject("automationDevices").getAsJsonArray("locks").get(0).getAsJsonObject()
                .getAsJsonObject("state");
    }

    /** The transaction id the stand-in gave the last command. */
    private static String lastTransaction() {
        com.google.gson.JsonArray statuses = SignedIn.cloud.data.getAsJsonArray("transactionStatuses");
        return statuses.get(statuses.size() - 1).getAsJsonObject().get("transactionId").getAsString();
    }

    /** The hub pushes the outcome of the lock command's transaction. */
    private static void lockPushed(String value, String statusCode) throws Exception {
        ((HubProxy) SignalRLogic.INSTANCE.hubConnection.settingsProvider).receive("sendLiveFeedMessage",
                "{\"NotificationType\":\"Entity\",\"DeviceClass\":\"DeviceGateway\",\"DeviceType\":\"DASPRO\",\"DeviceID\":\"das-2001-1\","
                + "\"DeviceInformation\":{\"events\":[{\"operation\":{\"entityType\":\"Lock\",\"statusCode\":\"" + statusCode
                + "\",\"transactionId\":\"" + lastTransaction() + "\"},\"data\":{\"id\":\"zw-lock-1\",\"state\":{\"value\":\"" + value + "\"}}}]}}");
        SignedIn.settle();
    }
}
