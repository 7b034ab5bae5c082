package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 58: when the panel reports an entry delay or an alarm, the security tile opens the alarm screen; the
 * entry delay counts down and sends a panic; the alarm is dismissed only after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityAlarmTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        // The panel camera gives no stream here: the card's live view stays out of the alarm screen's way.
        SignedIn.cloud.data.remove("cameraStreams");
    }

    @After
    public void panelQuietAndScreensClosed() {
        report("Disarm", "None", false);
        SecurityScreens.closeAll();
    }

    /** The panel reports its partition's mode, alarm and entry delay, as of now. */
    private static void report(String mode, String alarm, boolean entryDelay) {
        JsonObject state = SecurityScreens.partitionState();
        state.addProperty("setState", mode);
        state.addProperty("alarmState", alarm);
        state.addProperty("inEntryDelay", entryDelay);
        state.addProperty("lastUpdatedTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
    }

    /** From the dashboard: the tile of a panel in alarm or entry delay opens the alarm screen. */
    private static GalviTecHandlerActivity openAlarmScreen() throws Exception {
        SecurityScreens.clickTile(SecurityScreens.dashboard());
        SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        GalviTecHandlerActivity alarm = SecurityScreens.follow(SignedIn.nextStarted(5000), GalviTecHandlerActivity.class);
        SignedIn.settle();
        return alarm;
    }

    @Test
    public void entryDelayCountsDownAndSendsPanic() throws Exception {
        report("ArmAway", "None", true);
        GalviTecHandlerActivity screen = openAlarmScreen();
        assertEquals(View.VISIBLE, screen.entryDelayLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.switchToHomeButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int left = Integer.parseInt(screen.exitDelayText.getText().toString());
        assertTrue(String.valueOf(left), left > 0 && left < 30);

        SignedIn.cloud.requests.clear();
        assertTrue(screen.bottomButton.performClick());
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Panic {\"type\":\"Police\"}"));
    }

    /** After the panic, the alarm the hub then pushes turns the entry-delay view into the alarm view. */
    @Test
    public void pushedAlarmAfterPanicShowsTheAlarmView() throws Exception {
        report("ArmAway", "None", true);
        GalviTecHandlerActivity screen = openAlarmScreen();
        assertTrue(screen.bottomButton.performClick());
        SignedIn.settle();
        assertEquals(View.VISIBLE, screen.entryDelayLayout.getVisibility());

        LiveUpdatesTest.push("ArmAway", "Panic", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        assertEquals(View.GONE, screen.entryDelayLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.dismissAlarmButton.getVisibility());
    }

    @Test
    public void alarmIsDismissedAfterConfirmation() throws Exception {
        report("ArmAway", "Intruder", false);
        GalviTecHandlerActivity screen = openAlarmScreen();
        assertEquals(View.VISIBLE, screen.dismissAlarmButton.getVisibility());

        SignedIn.cloud.requests.clear();
        confirmDismiss(screen).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("PUT")));
        confirmDismiss(screen).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Dismiss"));

        // The stand-in ends the alarm; the panel then reports itself disarmed.
        SecurityScreens.partitionState().addProperty("setState", "Disarm");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertTrue(screen.isFinishing());
    }

    private static AlertDialog confirmDismiss(GalviTecHandlerActivity screen) throws Exception {
        assertTrue(screen.dismissAlarmButton.performClick());
        SignedIn.settle();
        DialogFragment confirmation = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DISMISS_ALARM");
        assertNotNull(confirmation);
        return (AlertDialog) confirmation.getDialog();
    }
}
