package cloud;

import static org.junit.Assert.assertEquals;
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

/** Job 63: the camera card's settings show the camera's settings from the cloud; a change is sent. */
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
}
