package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.honeywell.acs.securitycard.presentation.view.SecurityDasDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import app.signalr3.SignalRLogic;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 68: the dashboard subscribes to the live feed (the hub's connection id goes to the cloud); a change the hub
 * pushes for the panel's partition turns the security tile to the new mode without a refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdatesTest extends SecurityScreens {

    /** The hub pushes the panel's partition in the state given, as the live feed's message of an entity change. */
    static void push(String setState, String alarmState, String time) throws Exception {
        ((HubProxy) SignalRLogic.INSTANCE.hubConnection.settingsProvider).receive("sendLiveFeedMessage",
                "{\"NotificationType\":\"Entity\",\"DeviceClass\":\"DeviceGateway\",\"DeviceType\":\"DAS\",\"DeviceID\":\"das-2001-1\","
                + "\"DeviceInformation\":{\"events\":[{\"operation\":{\"entityType\":\"Partition\",\"statusCode\":\"OK\"},"
                + "\"data\":{\"id\":\"1\",\"state\":{\"setState\":\"" + setState + "\",\"alarmState\":\"" + alarmState
                + "\",\"inExitDelay\":false,\"lastUpdatedTime\":\"" + time + "\"}}}]}}");
        SignedIn.settle();
    }

    @Test
    public void pushedModeShownOnTheTile() throws Exception {
        DashBoardActivity dashboard = SecurityScreens.dashboard();
        String connection = (String) SignalRLogic.INSTANCE.hubConnection.hubProvider;
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream()
                .anyMatch(r -> r.startsWith("POST /api/SignalRLiveFeedEvents") && r.contains(connection)));
        SecurityDasDeviceView tile = (SecurityDasDeviceView) dashboard.mainCardFragment.dashboardViews.get(2);
        assertEquals("Home", tile.statusOptionsPanel.selectedItem.getTag());

        SignedIn.cloud.requests.clear();
        push("ArmAway", "None", "2025-01-06T09:30:00");
        assertEquals("Away", tile.statusOptionsPanel.selectedItem.getTag());
        assertTrue(SignedIn.texts(tile).toString(), SignedIn.texts(tile).contains("Away Since 9:30 AM"));
        assertEquals(java.util.List.of(), SignedIn.cloud.requests);
    }
}
