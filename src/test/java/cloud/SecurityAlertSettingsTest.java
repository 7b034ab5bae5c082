/*
 * Opens the settings of card 2, taps the alerts header and checks that the device's alert settings
 * were fetched and that both alert rows are laid out. It then switches the sensor alert off and
 * leaves with back, and expects a PUT of notification configurations that marks that type disabled
 * with email and push off.
 */
package cloud;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 67: the security card's settings open the panel's alert settings, shown from the cloud; the sensor alerts
 * switched off are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityAlertSettingsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void securityAlertSettings() throws Exception {
        SettingsActivity settings = SignedIn.cardSettings(SignedIn.openCard(2));
        SignedIn.clickText(settings.getWindow().getDecorView(), "Headers alert");
        SignedIn.settle();
        View screen = settings.getWindow().getDecorView();
        // The GET is looked for anywhere in the log, which is not cleared first.
        assertTrue(SignedIn.cloud.requests.contains("GET /api/v3/locations/2001/devices/das-2001-1/DeviceAlertSetting"));
        assertTrue(SignedIn.layOut(screen).containsAll(List.of("Alert security mode", "Alert security sensor")));

        SignedIn.clickText(screen, "Alert security sensor");
        // The PUT is checked only after back and settling, so the test covers whatever the screen
        // sends up to leaving it.
        settings.onBackPressed();
        SignedIn.settle();
        // The whole request log goes into the failure message, so a mismatch in the long expected
        // body can be seen.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains("PUT /api/v3/locations/2001/devices/das-2001-1/NotificationConfigurations "
                + "{\"notificationTypeSubscriptions\":[{\"notificationTypeId\":34,\"isActive\":\"disabled\",\"deliveryModes\":{\"isEmailEnbled\":false,\"isPushEnabled\":false}}]}"));
    }
}
