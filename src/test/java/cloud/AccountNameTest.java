/*
 * Robolectric tests of the account name editor, reached after sign-in through the settings rows My
 * account, account info and name by openNameEditor, which each test calls fresh. One test edits
 * and saves the name; the other leaves with an unsaved change and confirms leaving. Both read the
 * shared cloud's request log and stored session user to check what was sent and kept.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import app.settings2.AccountNameFragment;
import app.settings2.AccountSubMenuFragment;
import androidx.fragment.app.DialogFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: edit the account's name from My account, account details; the names are sent and shown next time. */
@RunWith(RobolectricTestRunner.class)
public class AccountNameTest {

    /**
     * The shared cloud is started once for the class; tests read its request log and its session
     * user.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** Signs in and opens My account, account info, name. */
    private static SettingsActivity openNameEditor() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        // SettingsRows.open finds the row by its localized My account label.
        SettingsActivity settings = SettingsRows.open(dashboard, dashboard.getString(R.string.settings_item_my_account));
        // Each tap is followed by a main-looper idle so the next fragment is attached before its
        // row is looked up.
        assertTrue(settings.findViewById(R.id.my_account_info_item).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.findViewById(R.id.account_sub_menu_name_item).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void savedNameIsSentAndShown() throws Exception {
        SettingsActivity settings = openNameEditor();
        assertTrue(settings.getCurrentDetailFragment() instanceof AccountNameFragment);
        TextView first = settings.findViewById(R.id.fragment_current_user_first_edit_text);
        TextView last = settings.findViewById(R.id.fragment_current_user_last_edit_text);
        // The editor starts with the session user's stored first and last names.
        assertEquals("Jane", first.getText().toString());
        assertEquals("Doe", last.getText().toString());

        // The stored name again, in other case and with spaces, is no change: Save stays off.
        first.setText(" jane ");
        // Save is enabled only by a real change: compared trimmed and ignoring case, " jane "
        // equals the stored name.
        assertFalse(settings.findViewById(R.id.view_save_name).isEnabled());

        first.setText("Janet");
        assertTrue(settings.findViewById(R.id.view_save_name).isEnabled());
        // Cleared so requests.get(0) below is the save's own request.
        SignedIn.cloud.requests.clear();
        assertTrue(settings.findViewById(R.id.view_save_name).performClick());
        SignedIn.settle();

        String sent = SignedIn.cloud.requests.get(0);
        // The save is a PUT to the user endpoint for location 2001 carrying both names, the
        // unchanged last name included.
        assertTrue(sent, sent.startsWith("PUT /api/User?locationid=2001 "));
        assertTrue(sent, sent.contains("\"firstName\":\"Janet\"") && sent.contains("\"lastName\":\"Doe\""));
        // After saving, the editor closes back to the account submenu and the cloud's session
        // holds the new first name.
        assertTrue(settings.getCurrentDetailFragment() instanceof AccountSubMenuFragment);
        assertEquals("Janet", SignedIn.cloud.data.getAsJsonObject("session").getAsJsonObject("user").get("firstname").getAsString());

        // Reopening the editor reads the name back, so it shows the saved value.
        assertTrue(settings.findViewById(R.id.account_sub_menu_name_item).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Janet", ((TextView) settings.findViewById(R.id.fragment_current_user_first_edit_text)).getText().toString());
    }

    @Test
    public void editLeftWithYesSendsNothing() throws Exception {
        SettingsActivity settings = openNameEditor();
        // Appending a character to the stored name guarantees the field differs and leaving
        // prompts.
        String stored = SignedIn.cloud.data.getAsJsonObject("session").getAsJsonObject("user").get("firstname").getAsString();
        ((TextView) settings.findViewById(R.id.fragment_current_user_first_edit_text)).setText(stored + "x");
        SignedIn.cloud.requests.clear();

        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back with an unsaved change shows a dialog fragment under this tag; its positive button
        // confirms leaving without saving.
        DialogFragment asked = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("displayErrorDialog");
        assertTrue(((AlertDialog) asked.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();

        assertTrue(settings.getCurrentDetailFragment() instanceof AccountSubMenuFragment);
        // No PUT was sent, and the stored first name is unchanged.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("PUT /api/User")));
        assertEquals(stored, SignedIn.cloud.data.getAsJsonObject("session").getAsJsonObject("user").get("firstname").getAsString());
    }
}
