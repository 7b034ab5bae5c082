/*
 * Walks a location's users through the settings menu against the cloud SignedIn starts: the list
 * shows the users the cloud has, an invite is sent from the invite screen, and a user is deleted
 * from a list row. Every send and every delete shows a warning dialog first, which confirm
 * presses; the e-mail address is checked only after that warning. Each step is checked in both the
 * recorded requests and the cloud's stored data.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.settings2.InviteUsersFragment;
import app.settings2.ManageUsersFragment;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the location's users from the cloud; one invited by e-mail (a bad address refused); one removed. */
@RunWith(RobolectricTestRunner.class)
public class ManageUsersTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** Presses the positive button of the dialog shown under this tag. */
    static void confirm(SettingsActivity settings, String tag) throws Exception {
        // A tag with no dialog gives null here, so the test fails with an exception rather than an
        // assertion message.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
    }

    @Test
    public void listInviteRemove() throws Exception {
        SettingsActivity settings = SettingsMenuTest.openSettings();
        SettingsMenuTest.clickRow(settings, "Users");
        ManageUsersFragment users = (ManageUsersFragment) settings.getCurrentDetailFragment();
        RecyclerView list = users.getView().findViewById(R.id.fragment_settings_list);
        // The list holds the other user the cloud has for this location, followed by its delete
        // row.
        assertEquals(List.of("sam@example.com", "Delete user"), SignedIn.texts(list));

        assertTrue(users.getView().findViewById(R.id.view_invite_user).performClick());
        SignedIn.settle();
        InviteUsersFragment invite = (InviteUsersFragment) settings.getCurrentDetailFragment();
        SignedIn.cloud.requests.clear();
        // An address without a dot after the at sign; after the warning is confirmed it shows the
        // invalid-address error and sends nothing.
        invite.mEmailEditText.setText("lee@example");
        assertTrue(invite.mSendButton.performClick());
        SignedIn.settle();
        // The location has a security panel: the warning first, then the address is checked.
        confirm(settings, "SHOW_MANAGE_USER_CONFIRMATION_DIALOG");
        assertEquals(View.VISIBLE, invite.mErrorText.getVisibility());
        assertEquals(settings.getString(R.string.fragment_invite_user_email_invalid_error), invite.mErrorText.getText().toString());
        // Requests were cleared when the invite screen opened, so this shows the refused address
        // reached the cloud in no form.
        assertTrue(SignedIn.cloud.requests.isEmpty());

        invite.mEmailEditText.setText("lee@example.com");
        assertTrue(invite.mSendButton.performClick());
        SignedIn.settle();
        confirm(settings, "SHOW_MANAGE_USER_CONFIRMATION_DIALOG");
        String post = SignedIn.cloud.requests.get(0);
        // Only the start of the body is matched, so fields the app adds after the address do not
        // break the check.
        assertTrue(post, post.startsWith("POST /locations/2001/manageusers {\"email\":{\"address\":\"lee@example.com\"}"));
        // After a successful invite the invite screen is removed, which is why the users screen is
        // fetched again below.
        assertFalse(invite.isAdded());
        assertTrue(SignedIn.cloud.data.getAsJsonArray("locationUsers").toString().contains("lee@example.com"));

        users = (ManageUsersFragment) settings.getCurrentDetailFragment();
        list = users.getView().findViewById(R.id.fragment_settings_list);
        // Without measure and layout the RecyclerView has no child views, and getChildAt(0) would
        // be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        SignedIn.cloud.requests.clear();
        assertTrue(list.getChildAt(0).findViewById(R.id.list_item_delete_user_button_view).performClick());
        SignedIn.settle();
        confirm(settings, "SHOW_MANAGE_USER_CONFIRMATION_DIALOG");
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.get(0).startsWith("DELETE /locations/2001/manageusers/1002?email=sam@example.com"));
        // After lee was added and sam removed, the first location's users array has two entries.
        assertEquals(2, SignedIn.cloud.data.getAsJsonArray("locationUsers").get(0).getAsJsonObject().getAsJsonArray("users").size());
        assertFalse(SignedIn.texts(list).contains("sam@example.com"));
    }
}
