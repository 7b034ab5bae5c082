package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.List;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import livestream.StreamTunnel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 63: the camera card's settings show the camera's settings from the cloud and send a change; its alert
 * settings show the panel's alert subscriptions from the cloud and send a motion alert switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    static SettingsActivity openCameraSettings() throws Exception {
        StreamTunnel.install();
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SignedIn.clickCard(dashboard, 3);
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        assertTrue(shadowOf(card).clickMenuItem(R.id.action_settings));
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        return settings;
    }

    @Test
    public void cameraSettingsFromTheCloudAndAChangeSent() throws Exception {
        SettingsActivity settings = openCameraSettings();
        View screen = settings.getWindow().getDecorView();
        assertTrue(SignedIn.texts(screen).containsAll(List.of("Panel Camera", "Camera general settings nightvision")));

        SignedIn.clickText(screen, "Camera general settings nightvision");
        SignedIn.clickText(settings.getWindow().getDecorView(), "Camera general settings nightvision on.");
        SignedIn.settle();
        String sent = SignedIn.cloud.requests.get(SignedIn.cloud.requests.size() - 1);
        assertTrue(sent, sent.startsWith("POST /api/locations/") && sent.contains("/devices/cam-2001-1/config?cameraKind=3 "));
        assertEquals("on", SignedIn.cloud.data.getAsJsonArray("cameraSettings").get(0).getAsJsonObject().get("nightMode").getAsString());
    }

    @Test
    public void cameraAlertSettingsFromTheCloudAndAChangeSent() throws Exception {
        SettingsActivity settings = openCameraSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Headers alert");
        SignedIn.settle();
        View screen = settings.getWindow().getDecorView();
        assertTrue(SignedIn.cloud.requests.contains("GET /api/v3/locations/2001/devices/das-2001-1/DeviceAlertSetting"));
        assertTrue(SignedIn.texts(screen).containsAll(List.of("DAS camera motion event alerts", "DAS camera email notifications")));

        SignedIn.clickText(screen, "DAS camera motion event alerts");
        assertFalse(SignedIn.texts(screen).contains("DAS camera email notifications"));
        settings.onBackPressed();
        SignedIn.settle();
        String sent = SignedIn.cloud.requests.get(SignedIn.cloud.requests.size() - 1);
        assertEquals("PUT /api/v3/locations/2001/devices/das-2001-1/NotificationConfigurations {\"notificationTypeSubscriptions\":[{\"notificationTypeId\":32,"
                + "\"isActive\":\"disabled\",\"deliveryModes\":{\"isEmailEnbled\":false,\"isPushEnabled\":false}}]}", sent);
    }
}
