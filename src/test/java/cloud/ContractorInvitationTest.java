/*
 * Drives a contractor's invitation through the app. The first message of the location's activity
 * history is replaced with an invitation whose id is 77. Then the Messages row of the settings is
 * opened and that message is clicked, which reaches the contractor screen. One test declines and
 * expects a Decline request for 77. The other picks the second of the account's locations and
 * expects that location's id in the Accept request. Both expect the screen to finish.
 */
package cloud;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.contractor.ContractorActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 20, a contractor's invitation: the settings' Messages list it; opened, it is declined or accepted. */
/** The phone's real text layout, which cuts a long title short. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ContractorInvitationTest {

    /**
     * Runs once for the class, so both tests share the same cloud data; openInvitation writes the
     * same message slot each time, which lets either test run first.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** Opens the invitation the cloud lists first in the location's messages. */
    static ContractorActivity openInvitation() throws Exception {
        // Uses set, not add, so the invitation is always adapter position 0, the row clicked
        // below; its id 77 is the one both Decline and Accept paths must carry.
        SignedIn.cloud.data.getAsJsonArray("activityHistory").get(0).getAsJsonObject().getAsJsonArray("notificationMessages").set(0, JsonParser.parseString(
                "{\"id\": 77, \"dateTime\": 1736154900, \"title\": \"Contractor invitation from Best Heating Co, who would like to monitor the thermostat, the security panel and the leak detectors of this home, be told of their alerts and call you when one of them needs a visit\","
                + " \"description\": \"Best Heating Co invites you\", \"group\": \"Contractor Invitation\", \"contractorName\": \"Best Heating Co\"}"));
        SettingsActivity settings = MessagesTest.openSettingsRow("Messages");
        // The list must be laid out first: without it findViewHolderForAdapterPosition returns
        // null for position 0.
        RecyclerView messages = MessagesTest.laidOut(settings.findViewById(R.id.app_act_log_list_view));
        SignedIn.settle();
        // performClick returns true only when a click listener is set, so this also proves the
        // row's container handles taps.
        assertTrue(messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_history_msg_container).performClick());
        return SignedIn.follow(SignedIn.nextStarted(2000), ContractorActivity.class);
    }

    @Test
    public void declined() throws Exception {
        ContractorActivity invitation = openInvitation();
        List<String> texts = SignedIn.texts(invitation.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Contractor invite: Best Heating Co"));
        // Cleared just before the click, so the check below sees only what the decline sent.
        SignedIn.cloud.requests.clear();
        assertTrue(invitation.findViewById(R.id.activity_contractor_decline_button).performClick());
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains("POST /api/ContractorInvitation/77/Decline"));
        assertTrue(invitation.isFinishing());
    }

    /** Accepted for the location picked (the account has two), the acceptance names that location. */
    @Test
    public void acceptedForALocation() throws Exception {
        ContractorActivity invitation = openInvitation();
        // Next leads to the location picker rather than accepting at once.
        assertTrue(invitation.findViewById(R.id.activity_contractor_next_button).performClick());
        SignedIn.settle();
        ListView locations = invitation.findViewById(R.id.fragment_contractor_select_location_list);
        // Laid out so getChildAt(1) exists; position 1 and id 1 pick the second location, the one
        // expected to have id 2002.
        SignedIn.layOut(locations);
        assertTrue(locations.performItemClick(locations.getChildAt(1), 1, 1));
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        assertTrue(invitation.findViewById(R.id.activity_contractor_accept_button).performClick());
        SignedIn.settle();
        // get(0) requires Accept to be the first request after the clear; only the prefix is
        // checked, so fields after locationId may vary.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.get(0).startsWith("POST /api/ContractorInvitation/77/Accept {\"locationId\":2002"));
        assertTrue(invitation.isFinishing());
    }
}
