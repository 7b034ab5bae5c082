/*
 * Drives the screens reached from the settings of the dashboard's third card, the camera card,
 * against a test cloud that is started once for the class and shared by every test. Each test
 * opens the settings anew, taps rows by their shown text, settles, and then checks the screen's
 * texts, the request log in SignedIn.cloud.requests, or the cloud's stored data. Changes go to the
 * stored data and stay there for later tests. The rename test sets a field on the camera object
 * held by ClipBinder and clears it again before asserting.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import app.camera.settings3.CameraSettingsConfigFragment;
import clip.ClipBinder;
import clip.ClipCollection;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import livestream.StreamTunnel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 63: the camera card's settings show the camera's settings from the cloud and send a change; its alert
 * settings show the panel's alert subscriptions from the cloud and send a motion alert switched off; face
 * recognition lists the location's known people from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * StreamTunnel.install() runs before the card opens, as it does wherever these tests open the
     * camera card.
     */
    static SettingsActivity openCameraSettings() throws Exception {
        StreamTunnel.install();
        return SignedIn.cardSettings(SignedIn.openCard(3));
    }

    @Test
    public void cameraSettingsFromTheCloudAndAChangeSent() throws Exception {
        SettingsActivity settings = openCameraSettings();
        View screen = settings.getWindow().getDecorView();
        assertTrue(SignedIn.layOut(screen).containsAll(List.of("Panel Camera", "Camera general settings nightvision")));

        SignedIn.clickText(screen, "Camera general settings nightvision");
        SignedIn.clickText(settings.getWindow().getDecorView(), "Camera general settings nightvision on.");
        SignedIn.settle();
        // Takes the newest logged request, so this holds only if the nightvision POST is the last
        // call made after settling.
        String sent = SignedIn.cloud.requests.get(SignedIn.cloud.requests.size() - 1);
        // The space after cameraKind=3 ends the path where the body begins, so this checks that
        // cameraKind=3 is the whole query.
        assertTrue(sent, sent.startsWith("POST /api/locations/") && sent.contains("/devices/cam-2001-1/config?cameraKind=3 "));
        // Reads the cloud's stored camera settings, so this proves the change was applied and not
        // just sent.
        assertEquals("on", SignedIn.cloud.data.getAsJsonArray("cameraSettings").get(0).getAsJsonObject().get("nightMode").getAsString());
    }

    @Test
    public void videoQualityChosenAndShown() throws Exception {
        SettingsActivity settings = openCameraSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Camera general settings video quality");
        SignedIn.settle();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Camera general settings videoquality low.");
        SignedIn.settle();
        // The chosen quality is checked on the list that the back press returns to, not on the
        // picker.
        settings.onBackPressed();
        SignedIn.settle();
        List<String> shown = SignedIn.layOut(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Camera sensitivity low"));
    }

    @Test
    public void cameraAlertSettingsFromTheCloudAndAChangeSent() throws Exception {
        SettingsActivity settings = openCameraSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Headers alert");
        SignedIn.settle();
        View screen = settings.getWindow().getDecorView();
        // The alert settings are asked for on the panel's device das-2001-1, not on the camera
        // cam-2001-1.
        assertTrue(SignedIn.cloud.requests.contains("GET /api/v3/locations/2001/devices/das-2001-1/DeviceAlertSetting"));
        assertTrue(SignedIn.texts(screen).containsAll(List.of("DAS camera motion event alerts", "DAS camera email notifications")));

        SignedIn.clickText(screen, "DAS camera motion event alerts");
        // Switching motion alerts off hides the email notifications row right away.
        assertFalse(SignedIn.texts(screen).contains("DAS camera email notifications"));
        // Nothing is sent until the screen is left, so the PUT is expected as the last request
        // after going back.
        settings.onBackPressed();
        SignedIn.settle();
        String sent = SignedIn.cloud.requests.get(SignedIn.cloud.requests.size() - 1);
        // The body must match character for character, key names included as the app writes them:
        // type 32 is marked disabled and both delivery modes are false.
        assertEquals("PUT /api/v3/locations/2001/devices/das-2001-1/NotificationConfigurations {\"notificationTypeSubscriptions\":[{\"notificationTypeId\":32,"
                + "\"isActive\":\"disabled\",\"deliveryModes\":{\"isEmailEnbled\":false,\"isPushEnabled\":false}}]}", sent);
    }

    @Test
    public void facesListed() throws Exception {
        SettingsActivity settings = openCameraSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Face recognition face detection");
        SignedIn.settle();

        assertTrue(SignedIn.cloud.requests.contains("GET /api/v1/locations/2001/persons"));
        List<String> shown = SignedIn.layOut(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Face recognition known people", "Jane", "John")));
    }

    @Test
    public void alertSettingsLeftUnchangedSendNothing() throws Exception {
        SettingsActivity settings = openCameraSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Headers alert");
        SignedIn.settle();
        // Counts the log first so that only the requests made by leaving the screen are searched.
        int sent = SignedIn.cloud.requests.size();
        settings.onBackPressed();
        SignedIn.settle();
        assertFalse(SignedIn.cloud.requests.subList(sent, SignedIn.cloud.requests.size()).toString().contains("NotificationConfigurations"));
    }

    @Test
    public void cameraRenamedUnderItsLocation() throws Exception {
        SettingsActivity settings = openCameraSettings();
        // A camera of its own reports its firmware (version_date); the panel's camera here has none.
        ClipCollection camera = (ClipCollection) ClipBinder.INSTANCE.getByKey("cam-2001-1");
        camera.mClipDirectory = "2.5_20240101";
        // No screen opens the camera's configuration yet: it is built as its settings list builds it.
        CameraSettingsConfigFragment config = new CameraSettingsConfigFragment();
        Bundle arguments = new Bundle();
        // This id is the one the expected PUT carries in both its path and its body.
        arguments.putString("Device_Id", "cam-2001-1");
        config.setArguments(arguments);
        settings.updateDetailPane(config);
        SignedIn.settle();
        ((EditText) settings.findViewById(R.id.device_name_edittext)).setText("Porch Camera");
        // Going back is what sends the new name.
        settings.onBackPressed();
        SignedIn.settle();
        // Cleared before the assertion, so the shared camera object gets its null back even when
        // the check fails.
        camera.mClipDirectory = null;
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/locations/2001/devices/cam-2001-1/hub {\"deviceID\":\"cam-2001-1\",\"UserDefinedName\":\"Porch Camera\"}"));
    }
}
