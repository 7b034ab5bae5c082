package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.framework.permissioncompliance.presentation.PermissionComplianceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the dashboard asks for the notification permission through the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPromptTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void allowedPromptRequestsThePermissionAndReturns() throws Exception {
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class, SignedIn.signIn()).setup();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        ActivityController<PermissionComplianceActivity> prompt = prompt();
        assertEquals(prompt.get().getString(R.string.notification_consent_title),
                ((android.widget.TextView) prompt.get().findViewById(R.id.title_view)).getText().toString());

        assertTrue(prompt.get().findViewById(R.id.button_allow).performClick());
        assertTrue(prompt.get().isFinishing());
        assertTrue(shadowOf(dashboard.get()).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.POST_NOTIFICATIONS));

        // Granted, the dashboard comes back and asks no more.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prompt.pause().stop().destroy();
        dashboard.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next = SignedIn.nextStarted(2000); next != null; next = SignedIn.nextStarted(1000)) {
            assertFalse(next.getIntExtra("FEATURE_KEY", 0) == 4);
        }
    }

    @Test
    public void declinedPromptRequestsNothing() throws Exception {
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class, SignedIn.signIn()).setup();
        ActivityController<PermissionComplianceActivity> prompt = prompt();
        assertTrue(prompt.get().findViewById(R.id.button_dont_allow).performClick());
        assertTrue(prompt.get().isFinishing());
        assertNull(shadowOf(dashboard.get()).getLastRequestedPermission());
        assertEquals(prompt.get().getString(R.string.notification_consent_desc), ShadowToast.getTextOfLatestToast());
    }

    /** The permission screen that the dashboard starts for notifications. */
    private static ActivityController<PermissionComplianceActivity> prompt() throws Exception {
        for (Intent next = SignedIn.nextStarted(10000); next != null; next = SignedIn.nextStarted(2000)) {
            if (next.getComponent().getClassName().equals(PermissionComplianceActivity.class.getName())
                    && next.getIntExtra("FEATURE_KEY", 0) == 4) {
                return Robolectric.buildActivity(PermissionComplianceActivity.class, next).setup();
            }
        }
        throw new AssertionError("no notification permission prompt");
    }
}
