/*
 * Tests of what the app does after sign-in, driven by the fake cloud's app metadata and status
 * data. Each test edits the cloud's JSON before signing in, then scans the activities the app
 * starts. started() picks out the upgrade intent by its action and points it at the dialog
 * activity so Robolectric can build it. One test signs in again from the login screen to show that
 * a Recommended prompt is not fetched twice in a day; another follows the release notes to the
 * store; the last shows an outage opening the status screen.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.framework.appstatus.presentation.AppStatusActivity;
import com.solnetro.granite.graniteui.presentation.activity.appupgrade.AppUpgradeDialogActivity;
import com.solnetro.granite.graniteui.presentation.activity.appupgrade.AppUpgradeLearnMoreActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: after sign-in the app sends its version; when the cloud has a newer one, the upgrade prompt shows. The
 * status page reports an outage: the status screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {

    /**
     * The cloud is shared by every test in the class, and edits to its data stay in place for
     * later tests.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void recommendedUpdateIsOfferedOnceADay() throws Exception {
        // The metadata object is edited in place, so the cloud serves these values at the sign-in
        // that follows.
        JsonObject answer = SignedIn.cloud.data.getAsJsonObject("appMetaData");
        answer.addProperty("isUpdateAvailable", true);
        answer.addProperty("updateType", "Recommended");
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        Intent prompt = started();

        // The version report is found by its path; if none was sent, the empty string fails both
        // checks below and shows up empty in the message.
        String sent = SignedIn.cloud.requests.stream().filter(r -> r.startsWith("POST /api/MobileChangeValues")).findFirst().orElse("");
        // The OS release must appear as a quoted JSON string in the report body.
        assertTrue(sent, sent.contains("\"" + android.os.Build.VERSION.RELEASE + "\""));
        assertTrue(sent, sent.contains("\"AppVersion\":\"1.0.0\""));
        AppUpgradeDialogActivity dialog = Robolectric.buildActivity(AppUpgradeDialogActivity.class, prompt).setup().get();
        // A Recommended update is not mandatory, so the Not now button stays visible.
        assertFalse(dialog.isMandatoryUpdate);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_not_now_btn).getVisibility());
        // The message text itself is the failure message, so a mismatch shows what was displayed.
        assertTrue(dialog.messageText.getText().toString(), dialog.messageText.getText().toString().contains("2025-01-06"));

        // The same day, the next start (signed in again with the stored session) asks no more.
        SignedIn.cloud.requests.clear();
        // The log was just cleared, so only the calls of this second start, which uses the stored
        // session, are checked.
        SignedIn.online();
        Robolectric.buildActivity(LoginActivity.class).setup();
        SignedIn.follow(SignedIn.nextStarted(20000), DashBoardActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.toString().contains("POST /api/MobileChangeValues"));
        // The version is still reported on every start, but the metadata fetch is skipped the same
        // day.
        assertFalse(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.toString().contains("GET /api/AppMetaData"));
    }

    @Test
    public void updateNowFromTheReleaseNotesOpensTheStore() throws Exception {
        JsonObject answer = SignedIn.cloud.data.getAsJsonObject("appMetaData");
        answer.addProperty("isUpdateAvailable", true);
        // Mandatory: the prompt shows whatever an earlier test stored for today.
        answer.addProperty("updateType", "Mandatory");
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        AppUpgradeDialogActivity dialog = Robolectric.buildActivity(AppUpgradeDialogActivity.class, started()).setup().get();
        // Learn more leads to the release notes activity, followed below.
        assertTrue(dialog.findViewById(R.id.update_learn_more_btn).performClick());
        AppUpgradeLearnMoreActivity notes = SignedIn.follow(SignedIn.nextStarted(5000), AppUpgradeLearnMoreActivity.class);
        SignedIn.settle();

        assertTrue(notes.findViewById(R.id.learn_more_update_now_btn).performClick());
        Intent store = SignedIn.nextStarted(3000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data must name this app's own package.
        assertEquals("market://details?id=" + notes.getPackageName(), store.getDataString());
        // The notes screen closes once it has handed off to the store.
        assertTrue(notes.isFinishing());
    }

    @Test
    public void outageReportedByTheStatusPageShowsTheStatusScreen() throws Exception {
        JsonObject status = SignedIn.cloud.data.getAsJsonObject("appStatus");
        status.addProperty("status", "major_outage");
        // A single English message; its title and text are expected on the status screen.
        status.add("messages", JsonParser.parseString("[{\"locale\":\"en\",\"title\":\"Service outage\",\"message\":\"Devices cannot be reached.\"}]"));
        SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();

        // The status page is fetched under /v1/status/ during sign-in.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().anyMatch(r -> r.startsWith("GET /v1/status/")));
        Intent next = SignedIn.nextStarted(3000);
        // Other started intents, such as an upgrade prompt, are skipped until the status activity;
        // if none comes, next is null and follow is given null.
        while (next != null && !AppStatusActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = SignedIn.nextStarted(3000);
        }
        AppStatusActivity screen = SignedIn.follow(next, AppStatusActivity.class);
        assertEquals("Service outage", screen.statusText.getText().toString());
        assertEquals("Devices cannot be reached.", screen.descriptionText.getText().toString());
    }

    /** The upgrade prompt among the screens the app starts after sign-in. */
    private static Intent started() throws Exception {
        // The first lookup gets a larger bound (10000) than each later one (3000).
        for (Intent next = SignedIn.nextStarted(10000); next != null; next = SignedIn.nextStarted(3000)) {
            if ("com.honeywell.granite.services.domain.LAUNCH_UPGRADE_ACTION".equals(next.getAction())) {
                // The intent carries only an action, so it is pointed at the dialog class in its
                // own package before the activity is built.
                next.setClassName(next.getPackage(), AppUpgradeDialogActivity.class.getName());
                return next;
            }
        }
        // Reached when the started intents run out without the upgrade action.
        throw new AssertionError("no upgrade prompt");
    }
}
