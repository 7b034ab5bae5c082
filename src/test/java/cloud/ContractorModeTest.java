/*
 * Checks the hidden way into contractor mode. Holding the sign-in logo for three seconds opens the
 * pro-app offer. Its skip item finishes it, and its result is handed back to the sign-in activity,
 * which then holds a dialog tagged SHOW_CONTRACTOR_MODE. Confirming turns the contractor-mode
 * preference on, and the settings then offer contractor monitoring and contact contractor.
 * Monitoring shows and deletes the location's contractor; contact contractor searches by the
 * location's zip code. Cancelling leaves the preference off and the monitoring row absent. The
 * After method resets the preference and removes the tip key, so every test starts from the same
 * state.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.login.LoginFragment;
import contractor2.ContractorMonitoringFragment;
import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.MigrationSolnetroProAppActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20, contractor mode: the sign-in logo held for 3 s offers the pro app; skipped, the app offers contractor mode;
 * confirmed, the settings list the contractor rows: the monitoring screen shows the location's contractor and removes it,
 * and contact contractor lists those near the location.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractorModeTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @After
    public void leaveContractorMode() {
        // The preference lives in a shared instance, so without this reset a confirmed test would
        // leave the next one already in contractor mode.
        SharedPrefManager.getInstance().setContractorMode(false);
        SharedPrefManager.getInstance().preferences.edit().remove("SharedPrefManager.contractor.migration.optional.tip").commit();
    }

    /** Holds the sign-in logo, skips the pro app's offer and gives the sign-in screen with the dialog it then shows. */
    static LoginActivity holdLogoAndSkip() throws Exception {
        SignedIn.online();
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View logo = launcher.findViewById(R.id.fragment_login_logo);
        // The event time is the current uptime, so the press counts from now when the looper's
        // clock is advanced.
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, never ACTION_UP, so the logo stays pressed; true means the
        // logo consumed the event.
        assertTrue(logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // Advances the main looper by the full three seconds, running the callbacks the long hold
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent offer = SignedIn.nextStarted(1000);
        MigrationSolnetroProAppActivity migration = SignedIn.follow(offer, MigrationSolnetroProAppActivity.class);
        Toolbar toolbar = migration.findViewById(R.id.toolbar);
        // The skip item is an action view in the toolbar menu, so its view is clicked rather than
        // the menu item.
        assertTrue(toolbar.getMenu().findItem(R.id.fragment_diy_skip).getActionView().performClick());
        assertTrue(migration.isFinishing());
        // The two activities are built separately here, so the migration's result code is passed
        // back by hand with the same intent; idling then runs the launcher's handling, after which
        // the tests look up the dialog.
        shadowOf(launcher).receiveResult(offer, shadowOf(migration).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Test
    public void contractorModeShowsTheMonitoringContractor() throws Exception {
        // The contractor is attached to the first location, the one whose id 2001 appears in the
        // delete path below.
        SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().add("contractor", JsonParser.parseString(
                "{\"info\": {\"companyName\": \"Best Heating Co\", \"email\": \"pro@best.example\", \"telephone\": \"555-0100\", \"website\": \"best.example\"}}"));
        LoginActivity launcher = holdLogoAndSkip();
        DialogFragment dialog = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("SHOW_CONTRACTOR_MODE");
        assertTrue(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPrefManager.getInstance().isContractorMode());

        SettingsActivity settings = SettingsMenuTest.openSettings();
        SettingsMenuTest.clickRow(settings, "Contractor monitoring");
        List<String> texts = SignedIn.texts(settings.getCurrentDetailFragment().getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Best Heating Co", "pro@best.example", "555-0100", "best.example")));

        // The contractor removed from the location, once confirmed; the screen closes.
        SignedIn.cloud.requests.clear();
        // The delete button only asks for confirmation; idling adds the DELETE_CONTRACTOR dialog
        // so the lookup below finds it.
        assertTrue(settings.getCurrentDetailFragment().getView().findViewById(R.id.fragment_contractor_monitoring_delete_button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment delete = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("DELETE_CONTRACTOR");
        assertTrue(((AlertDialog) delete.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
        // assertEquals on the whole list: confirming must send exactly this one DELETE and nothing
        // else.
        assertEquals(List.of("DELETE /api/locations/2001/Contractor/Monitoring"), SignedIn.cloud.requests);
        // The cloud's own data must lose the contractor, not just the screen.
        assertFalse(SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().has("contractor"));
        // After the delete, the detail fragment must no longer be the monitoring screen.
        assertFalse(settings.getCurrentDetailFragment() instanceof ContractorMonitoringFragment);

        SettingsMenuTest.clickRow(settings, "Contact contractor");
        // The search uses the location's zip code 62701, starting at page 0 with 10 records.
        assertTrue(SignedIn.cloud.requests.contains("GET /api/Contractor?zipcode=62701&pageIndex=0&numberOfRecords=10"));
        texts = SignedIn.layOut(settings.getCurrentDetailFragment().getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Contractor select contractor near 62701", "Prairie Air")));
        // The negative check means a contractor the screen should not list, Sound Heating, fails
        // the test if it appears.
        assertFalse(texts.contains("Sound Heating"));
    }

    /** Cancelled, the dialog leaves contractor mode off and the settings without its rows. */
    @Test
    public void cancelKeepsContractorModeOff() throws Exception {
        LoginActivity launcher = holdLogoAndSkip();
        DialogFragment dialog = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("SHOW_CONTRACTOR_MODE");
        // The negative button is the cancel path, the counterpart of the positive click in the
        // other test.
        assertTrue(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPrefManager.getInstance().isContractorMode());
        SettingsActivity settings = SettingsMenuTest.openSettings();
        // Only the settings list is read, so the row's absence is checked where it would appear.
        assertFalse(SignedIn.texts(settings.findViewById(R.id.fragment_settings_list)).contains("Contractor monitoring"));
    }
}
