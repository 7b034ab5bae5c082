/*
 * Opens the settings menu's Messages row and checks the activity history the cloud returns for the
 * location. openSettingsRow signs in, opens settings from the dashboard and clicks the first row
 * whose texts include the given text; laidOut lays a list out so its rows have views to read. One
 * test checks the request and the first two messages with their dates; the other adds a DR event
 * message with an unknown sub type, then removes it again.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.LocationManager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 67: the settings menu's Messages shows the location's activity history from the cloud, with each message's date. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** From the dashboard's settings button, the settings row that shows the text; gives the settings screen. */
    static SettingsActivity openSettingsRow(String text) throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.fragment_settings_list);
        list.measure(0, 0);
        // A 5000-pixel height lets the RecyclerView bind every settings row, since
        // findViewHolderForAdapterPosition gives null for rows that were not laid out.
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (SignedIn.texts(row).contains(text)) {
                assertTrue(row.performClick());
                SignedIn.settle();
                return settings;
            }
        }
        // Reached only when no row's texts contain the given text.
        throw new AssertionError("no settings row " + text);
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        // Same size as the settings list, so the message rows read below have bound view holders.
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void messagesFromTheCloud() throws Exception {
        SettingsActivity settings = openSettingsRow("Messages");

        // The first page: location 2001, starting at 0, 20 messages.
        assertTrue(SignedIn.cloud.requests.contains("GET /api/v3/NotificationMessages?LocationID=2001&NotificationId=0&Start=0&Count=20"));
        RecyclerView messages = laidOut(settings.findViewById(R.id.app_act_log_list_view));
        List<String> first = SignedIn.texts(messages.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(first.toString(), first.containsAll(List.of("Motion on Panel Camera", "Panel Camera recorded a clip")));
        // The cloud's dateTime, 1736154900, in seconds.
        assertTrue(first.toString(), first.contains(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(1736154900000L))));
        assertTrue(SignedIn.texts(messages.findViewHolderForAdapterPosition(1).itemView).contains("Front Door opened"));
    }

    /** A DR event message whose alertSubType the app does not know still leaves the list showing the messages. */
    @Test
    public void messagesWithAnUnknownDrEventSubType() throws Exception {
        // The new message goes into the notificationMessages of the cloud's first activityHistory
        // entry, the list the Messages screen reads.
        JsonArray seeded = SignedIn.cloud.data.getAsJsonArray("activityHistory").get(0).getAsJsonObject().getAsJsonArray("notificationMessages");
        seeded.add(JsonParser.parseString("{\"id\": 5000, \"dateTime\": 1736140000, \"title\": \"Energy event\", \"description\": \"Your utility changed the event\","
                + " \"group\": \"DrEvent\", \"properties\": {\"alertSubType\": \"Rescheduled\", \"startTime\": \"2025-01-06T18:00:00Z\"}}"));
        // The messages an earlier test's still open screen loaded stay in the app's shared list until that screen goes.
        LocationManager2.INSTANCE.pendingSync.clear();
        try {
            // Opened after the seeding and the clearing, so the screen asks for and loads the list
            // with the DR event in it.
            RecyclerView messages = laidOut(openSettingsRow("Messages").findViewById(R.id.app_act_log_list_view));
            assertTrue(SignedIn.texts(messages.findViewHolderForAdapterPosition(0).itemView).contains("Motion on Panel Camera"));
            assertTrue(SignedIn.texts(messages.findViewHolderForAdapterPosition(1).itemView).contains("Front Door opened"));
            // The DR event is expected as the third row, after the two seeded messages.
            List<String> dr = SignedIn.texts(messages.findViewHolderForAdapterPosition(2).itemView);
            assertTrue(dr.toString(), dr.contains("Energy event"));
        } finally {
            // Removes the last element, the one added above, so later tests in this class get the
            // seeded list; it runs even when an assertion fails.
            seeded.remove(seeded.size() - 1);
        }
    }
}
