/*
 * Opens Connected services from the settings menu against the shared test cloud and checks the
 * partner list built from the cloud's solraLia data, and one partner's details. A second test
 * empties that data's partners array, checks the empty message, and puts the seeded array back in
 * a finally block.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.solralia.ConnectedServicesPartnersFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 22: the connected services (partners) from the cloud; one opened. */
@RunWith(RobolectricTestRunner.class)
public class ConnectedServicesTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void partnersListedAndOpened() throws Exception {
        SettingsActivity settings = SettingsMenuTest.openSettings();
        // Clearing the log just before the tap makes the screen's own call the first logged
        // request.
        SignedIn.cloud.requests.clear();
        SettingsMenuTest.clickRow(settings, "Connected services");
        ConnectedServicesPartnersFragment partners = (ConnectedServicesPartnersFragment) settings.getCurrentDetailFragment();
        assertEquals("GET /api/solralia", SignedIn.cloud.requests.get(0));
        RecyclerView list = partners.partnersList;
        // A spec of 0 is UNSPECIFIED in both directions; the layout that follows creates the rows
        // so their texts can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Each partner gives its name and then an empty text, so two partners give four entries.
        assertEquals(List.of("Acme Energy", "", "Voice Assistant", ""), SignedIn.texts(list));
        assertTrue(list.getChildAt(0).performClick());
        SignedIn.settle();
        assertEquals("PartnerDetailsFragment", settings.getCurrentDetailFragment().getClass().getSimpleName());
        // The detail screen shows the partner and then its device with that device's location in
        // brackets.
        assertEquals(List.of("Acme Energy", "Living Room (Home)"), SignedIn.texts(settings.getCurrentDetailFragment().getView()));
    }

    /** No partner connected: the screen says so instead of a list. */
    @Test
    public void noPartners() throws Exception {
        JsonElement seeded = SignedIn.cloud.data.getAsJsonObject("solraLia").get("partners");
        // Replaced for this test only; the finally block restores the seeded array even when an
        // assertion fails.
        SignedIn.cloud.data.getAsJsonObject("solraLia").add("partners", new JsonArray());
        try {
            SettingsActivity settings = SettingsMenuTest.openSettings();
            SettingsMenuTest.clickRow(settings, "Connected services");
            ConnectedServicesPartnersFragment partners = (ConnectedServicesPartnersFragment) settings.getCurrentDetailFragment();
            assertEquals(View.VISIBLE, partners.emptyMessageView.getVisibility());
            assertEquals(View.GONE, partners.partnersList.getVisibility());
        } finally {
            SignedIn.cloud.data.getAsJsonObject("solraLia").add("partners", seeded);
        }
    }
}
