/*
 * Two tests sign in and go from the dashboard to Settings, then My account, account details and
 * the delete item, which opens DeleteAccountFragment. One test presses delete and expects the
 * sign-in screen to start with the isDeleted extra, and a DELETE for user 1001 as the first
 * request recorded after the press. The other expects the fragment to show the actions title and
 * the bulleted device step, with the delete button hidden. The same click path is repeated in both
 * tests, and the looper is idled after each click so the screen it opens is in place before the
 * next view is looked up.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.settings2.DeleteAccountFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: delete the account from My account, account details; the request is sent and sign-in opens. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void deleteAccountReturnsToSignIn() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SettingsActivity settings = SettingsRows.open(dashboard, settingsTitle(dashboard, R.string.settings_item_my_account));
        assertTrue(settings.findViewById(R.id.my_account_info_item).performClick());
        // Without idling, the account details would not be in place yet and the delete item would
        // not be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.findViewById(R.id.account_sub_menu_delete_item).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        DeleteAccountFragment fragment = (DeleteAccountFragment) settings.getCurrentDetailFragment();

        // The dashboard's own prompts (app hibernation) are not this job's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Clearing here drops the sign-in and dashboard requests, so index 0 is the first request
        // the delete button caused.
        SignedIn.cloud.requests.clear();
        assertTrue(fragment.getView().findViewById(R.id.delete_account_button).performClick());
        // Waits for the next started screen, with 10000 as the limit passed to the helper.
        Intent login = SignedIn.nextStarted(10000);

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default is false, so a missing extra fails this just as false does.
        assertTrue(login.getBooleanExtra("isDeleted", false));
        // The full request list is the failure message. startsWith leaves room for anything
        // recorded after the path.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.get(0).startsWith("DELETE /api/user/1001"));
    }

    /** The only user of a location with devices is told the steps to take first; no delete is offered. */
    @Test
    public void onlyUserOfALocationWithDevicesIsToldTheStepsFirst() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SettingsActivity settings = SettingsRows.open(dashboard, settingsTitle(dashboard, R.string.settings_item_my_account));
        assertTrue(settings.findViewById(R.id.my_account_info_item).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.findViewById(R.id.account_sub_menu_delete_item).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        DeleteAccountFragment fragment = (DeleteAccountFragment) settings.getCurrentDetailFragment();

        // Compares with the fragment's own string resources, so the check follows whatever text
        // those resources hold.
        assertEquals(fragment.getString(R.string.delete_account_actions_title), fragment.mainTitleText.getText().toString());
        // The expected text is the bullet string, one space, then the delete-device action string.
        assertEquals(fragment.getString(R.string.bullet) + " " + fragment.getString(R.string.delete_account_delete_device_action),
                fragment.actionText.getText().toString());
        // isShown is false when the button or any of its parents is not visible.
        assertFalse(fragment.getView().findViewById(R.id.delete_account_button).isShown());
    }

    /**
     * Resolves a string resource with the dashboard's resources, because the settings row is found
     * by its shown title.
     */
    private static String settingsTitle(DashBoardActivity activity, int id) {
        return activity.getString(id);
    }
}
