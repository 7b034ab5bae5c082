package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.camera.settings4.CommandControlFragment;
import com.google.gson.JsonObject;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 57: the security tile opens the security solution card: its mode, the sensor issues and the activity
 * log from the cloud; a mode picked there goes to the cloud and the card shows the mode the panel reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySolutionCardTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    static JsonObject panel() {
        return SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices")
                .get(1).getAsJsonObject().getAsJsonObject("deviceDetails");
    }

    /** Scrolls the dashboard to the security tile and clicks it; gives the solution card it opens. */
    static CommandControlFragment open(DashBoardActivity dashboard) throws Exception {
        dashboard.mainCardFragment.recyclerView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((View) ((View) dashboard.mainCardFragment.dashboardViews.get(2)).getParent()).performClick());
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        return (CommandControlFragment) card.getCurrentDetailFragment();
    }

    @Test
    public void modeIssuesActivityLogAndModeChange() throws Exception {
        JsonObject motion = panel().getAsJsonArray("sensors").get(1).getAsJsonObject().getAsJsonObject("state");
        motion.addProperty("isTrouble", true);
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        CommandControlFragment card = open(dashboard);

        assertEquals("Home", card.statusText.getText().toString());
        assertEquals(List.of("Hallway Motion - Sensor status priority trouble"), SignedIn.texts(card.issuesList));
        List<String> log = SignedIn.texts(card.eventHistoryRecycler);
        assertTrue(log.toString(), log.containsAll(List.of("Partition switch to away: Pat", "Sensor tampered: Front Door")));

        SignedIn.cloud.requests.clear();
        assertTrue(card.rootView.findViewById(com.honeywell.android.lyric.R.id.option_sleep).performClick());
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Arm {\"armType\":\"ArmStay\"}"));
        panel().getAsJsonArray("partitions").get(0).getAsJsonObject().getAsJsonObject("state").addProperty("setState", "ArmStay");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertEquals("Sleep", card.statusText.getText().toString());
    }

    /** Off asks first: Cancel keeps the mode and sends nothing; OK turns the base station off silently. */
    @Test
    public void offAsksBeforeTurningTheBaseStationOff() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        CommandControlFragment card = open(dashboard);
        View off = card.rootView.findViewById(com.honeywell.android.lyric.R.id.option_off);

        SignedIn.cloud.requests.clear();
        assertTrue(off.performClick());
        SignedIn.settle();
        AlertDialog dialog = confirmation(card);
        assertTrue(SignedIn.texts(dialog.getWindow().getDecorView()).contains("Turn off base station."));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("PUT")));
        assertEquals("Home", card.statusText.getText().toString());

        assertTrue(off.performClick());
        SignedIn.settle();
        confirmation(card).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Disarm {\"enableSilentMode\":true}"));
    }

    private static AlertDialog confirmation(CommandControlFragment card) {
        DialogFragment fragment = (DialogFragment) card.getActivity().getSupportFragmentManager().findFragmentByTag("CONFIRMATION_DIALOG");
        assertNotNull(fragment);
        return (AlertDialog) fragment.getDialog();
    }
}
