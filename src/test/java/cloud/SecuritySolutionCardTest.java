/*
 * Drives the security solution card in a Robolectric dashboard backed by the fake cloud in
 * SignedIn.cloud. Each test opens the card from the dashboard tile through open, acts on its
 * views, and lets SignedIn.settle run pending work. It then checks the request strings the cloud
 * recorded and the texts the card shows. Seeded cloud JSON is changed before the dashboard is
 * built because the card reads it when opened, and the activity log tests put the seeded array
 * back in finally so later tests see the original log. Confirmation prompts are found in the
 * fragment manager by tag.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 57: the security tile opens the security solution card: its mode, the sensor issues and the activity
 * log from the cloud; a mode picked there goes to the cloud and the card shows the mode the panel reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySolutionCardTest extends SecurityScreens {

    /** Clicks the security tile; gives the solution card it opens. */
    private static CommandControlFragment open(DashBoardActivity dashboard) throws Exception {
        SecurityScreens.clickTile(dashboard);
        // follow takes the next activity started after the click, with 5000 passed as the wait
        // limit, and casts it to the card activity; settle then lets the card load before its
        // detail fragment is read.
        PrimaryCardActivity card = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        return (CommandControlFragment) card.getCurrentDetailFragment();
    }

    @Test
    public void modeIssuesActivityLogAndModeChange() throws Exception {
        // Sensor index 1 is the one shown as Hallway Motion; marking it in trouble before the
        // dashboard exists makes it the one listed issue.
        JsonObject motion = SecurityScreens.panel().getAsJsonArray("sensors").get(1).getAsJsonObject().getAsJsonObject("state");
        motion.addProperty("isTrouble", true);
        DashBoardActivity dashboard = SecurityScreens.dashboard();
        CommandControlFragment card = open(dashboard);

        assertEquals("Home", card.statusText.getText().toString());
        assertEquals(List.of("Hallway Motion - Sensor status priority trouble"), SignedIn.texts(card.issuesList));
        List<String> log = SignedIn.texts(card.eventHistoryRecycler);
        assertTrue(log.toString(), log.containsAll(List.of("Partition switch to away: Pat", "Sensor tampered: Front Door")));

        // Clearing the record first means the contains check below sees only what this click sent.
        SignedIn.cloud.requests.clear();
        assertTrue(card.rootView.findViewById(com.honeywell.android.lyric.R.id.option_sleep).performClick());
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Arm {\"armType\":\"ArmStay\"}"));
        // Moving the main looper clock on 13 seconds lets delayed work come due, and only then is
        // the card expected to show the panel's reported mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertEquals("Sleep", card.statusText.getText().toString());
    }

    /** Off asks first: Cancel keeps the mode and sends nothing; OK turns the base station off silently. */
    @Test
    public void offAsksBeforeTurningTheBaseStationOff() throws Exception {
        DashBoardActivity dashboard = SecurityScreens.dashboard();
        CommandControlFragment card = open(dashboard);
        // The same Off view is clicked twice: once to cancel and once to confirm.
        View off = card.rootView.findViewById(com.honeywell.android.lyric.R.id.option_off);

        SignedIn.cloud.requests.clear();
        assertTrue(off.performClick());
        SignedIn.settle();
        AlertDialog dialog = confirmation(card);
        assertTrue(SignedIn.texts(dialog.getWindow().getDecorView()).contains("Turn off base station."));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SignedIn.settle();
        // Only PUT commands are ruled out, because reads the card makes while settling may still
        // be recorded.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("PUT")));
        assertEquals("Home", card.statusText.getText().toString());

        assertTrue(off.performClick());
        SignedIn.settle();
        // Unlike the tile's Disarm, which sends enableSilentMode false, confirming Off here must
        // send true.
        confirmation(card).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Disarm {\"enableSilentMode\":true}"));
    }

    /**
     * The activity log asks for the next page when scrolled near its end, after the last entry shown, and adds that
     * page once; a page shorter than the page size is the last, and scrolling then asks for nothing.
     */
    @Test
    public void activityLogPagedOnScroll() throws Exception {
        JsonObject logs = SignedIn.cloud.data.getAsJsonArray("activityLogs").get(0).getAsJsonObject();
        com.google.gson.JsonArray seeded = logs.getAsJsonArray("activityLogData");
        com.google.gson.JsonArray many = new com.google.gson.JsonArray();
        // Counting down from 51 gives ids 51 to 1 in newest-first order, which is one entry more
        // than a 50-entry page.
        for (int i = 51; i >= 1; i--) { // 51 tampers of one day, newest first: a page of 50 and one older
            // The copy is deep so the seeded template entry stays unchanged for the restore in
            // finally.
            JsonObject entry = seeded.get(1).deepCopy().getAsJsonObject();
            entry.addProperty("id", i);
            entry.addProperty("index", i);
            entry.getAsJsonObject("message").addProperty("subDeviceName", "Door " + i);
            many.add(entry);
        }
        logs.add("activityLogData", many);
        try {
            CommandControlFragment card = open(SecurityScreens.dashboard());
            int firstPage = card.eventHistoryRecycler.getAdapter().getItemCount();
            SignedIn.cloud.requests.clear();
            // Scrolling to the last item, laying out so the list has real sizes, and then
            // scrolling 5 pixels fires the list's scroll handling near its end.
            card.eventHistoryRecycler.scrollToPosition(firstPage - 1);
            SignedIn.layOut(card.getView());
            card.eventHistoryRecycler.scrollBy(0, 5);
            SignedIn.settle();
            // The expected list is exact, so a second page request or any other call fails the
            // check.
            assertEquals(List.of("GET /api/locations/2001/ActivityLogs?deviceID=das-2001-1&lastRef=2&count=50"), SignedIn.cloud.requests);
            // The next page holds the single oldest entry, so the count grows by one.
            assertEquals(firstPage + 1, card.eventHistoryRecycler.getAdapter().getItemCount());

            SignedIn.cloud.requests.clear();
            SignedIn.layOut(card.getView());
            // The page just added was shorter than 50, so it was the last one, and scrolling again
            // must request nothing.
            card.eventHistoryRecycler.scrollBy(0, 5);
            SignedIn.settle();
            assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.isEmpty());
        } finally {
            logs.add("activityLogData", seeded);
        }
    }

    /** An entry the cloud sends without an eventTrigger still shows, and the log's other entries with it. */
    @Test
    public void activityLogEntryWithoutTrigger() throws Exception {
        JsonObject logs = SignedIn.cloud.data.getAsJsonArray("activityLogs").get(0).getAsJsonObject();
        com.google.gson.JsonArray seeded = logs.getAsJsonArray("activityLogData");
        com.google.gson.JsonArray entries = new com.google.gson.JsonArray();
        // This entry has no eventTrigger; its id 3 puts it ahead of the seeded entries once they
        // are appended after it.
        entries.add(com.google.gson.JsonParser.parseString("{\"id\":3,\"index\":3,\"eventType\":\"Partition\",\"eventSubType\":\"Disarm\","
                + "\"eventDateTime\":\"2025-01-06T07:50:00\",\"message\":{\"userName\":\"Pat\"}}"));
        entries.addAll(seeded);
        logs.add("activityLogData", entries);
        try {
            CommandControlFragment card = open(SecurityScreens.dashboard());
            List<String> log = SignedIn.texts(card.eventHistoryRecycler);
            // Both the new entry's text and a seeded entry's text must show, so the missing field
            // drops neither the entry nor the rest of the log.
            assertTrue(log.toString(), log.containsAll(List.of("Partition swith to home: Pat", "Partition switch to away: Pat")));
        } finally {
            logs.add("activityLogData", seeded);
        }
    }

    private static AlertDialog confirmation(CommandControlFragment card) {
        // The prompt is looked up through the card's activity; assertNotNull fails the test when
        // no prompt was shown.
        DialogFragment fragment = (DialogFragment) card.getActivity().getSupportFragmentManager().findFragmentByTag("CONFIRMATION_DIALOG");
        assertNotNull(fragment);
        return (AlertDialog) fragment.getDialog();
    }
}
