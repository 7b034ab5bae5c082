package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.services.domain.pushnotification.LyricFCMListenerService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: a push handed to the app's messaging service shows its notification; a silent one reloads the locations. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void pushShowsItsNotificationAndTapOpensTheDashboard() throws Exception {
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        LyricFCMListenerService service = Robolectric.buildService(LyricFCMListenerService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("cloud@push").addData("notificationId", "77")
                .addData("body", "Water leak detected").addData("title", "Home").addData("locationId", "2001").build());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(77);
        assertNotNull("no notification", shown);
        assertEquals("Water leak detected", shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DashBoardActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.hasExtra("PushNotification"));
    }

    @Test
    public void silentLocationPushReloadsTheLocations() throws Exception {
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        LyricFCMListenerService service = Robolectric.buildService(LyricFCMListenerService.class).create().get();
        SignedIn.cloud.requests.clear();

        service.onMessageReceived(new RemoteMessage.Builder("cloud@push").addData("locationId", "2001")
                .addData("category", "GeofenceChanged").addData("body", "Geofence changed").build());
        SignedIn.settle();

        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains("GET /api/v4/locations"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
