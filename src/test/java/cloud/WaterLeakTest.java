/*
 * Tests the leak detector's dashboard tile, its card with the readings graphs, its alert settings
 * and its e-mail contacts, all against the cloud that is started once per class. openCard opens
 * the dashboard card at index 4, and the settings helpers build on it: openAlertSettings opens the
 * card's settings and their alert header, and openEmailContacts goes one screen further. Tests
 * that alter the cloud's data restore it in finally blocks, because every test in the class shares
 * that data. Spinners on the alert screen are found by walking the view tree, and control builds
 * the exact request expected for a threshold change.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import waterleak.WaterLeakGraphFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 64: the water leak detector's tile shows its latest reading (the detector's details come from the device
 * service once the location's devices are listed) and opens its card, with its readings graph from the cloud; with
 * two readings or fewer the card says there is not enough data instead of drawing a graph. Its settings show the
 * alert thresholds from the cloud and send a change; a low limit chosen above the high one moves the high above it.
 * Its e-mail contacts are listed, one added and one removed; a mistyped address is refused; back works when their
 * list failed to load. The card and the contacts come back after a configuration change.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterLeakTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Index 4 is the leak detector's position on the dashboard, the same tile that
     * tileShowsTheLatestReading reads.
     */
    static PrimaryCardActivity openCard() throws Exception {
        return SignedIn.openCard(4);
    }

    @Test
    public void cardWithReadings() throws Exception {
        PrimaryCardActivity card = openCard();
        // The card asks the data endpoint for the detector's readings history; only the prefix up
        // to From= is matched.
        assertTrue(SignedIn.cloud.requests.stream().anyMatch(line -> line.startsWith("GET /data/wld-2001-1?From=")));
        List<String> shown = SignedIn.texts(card.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Basement", "59°", "69°", "40%", "52%", "4-day trend")));
    }

    @Test
    public void twoReadingsAreNotEnoughForAGraph() throws Exception {
        // The first sensor history loses its first two readings before the card opens; a full copy
        // is kept for restoring.
        JsonArray readings = SignedIn.cloud.data.getAsJsonArray("sensorHistory").get(0).getAsJsonObject().getAsJsonArray("readings");
        JsonArray all = readings.deepCopy();
        readings.remove(0);
        readings.remove(0);
        PrimaryCardActivity card;
        try {
            card = openCard();
        } finally {
            // Restoring is exact only when two readings remained: with a, b, c, d at first, c, d
            // plus a, b, c, d minus the first two gives a, b, c, d again.
            readings.addAll(all);
            readings.remove(0);
            readings.remove(0);
        }
        // The detail fragment holds two graph child fragments, and each must show the
        // not-enough-data view with its chart gone.
        List<Fragment> graphs = card.getCurrentDetailFragment().getChildFragmentManager().getFragments();
        assertEquals(2, graphs.size());
        for (Fragment graph : graphs) {
            assertEquals(View.VISIBLE, ((WaterLeakGraphFragment) graph).notEnoughDataView.getVisibility());
            assertEquals(View.GONE, ((WaterLeakGraphFragment) graph).chart.getVisibility());
        }
        // Without a drawn graph, the trend caption is absent as well.
        assertFalse(SignedIn.texts(card.getWindow().getDecorView()).contains("4-day trend"));
    }

    @Test
    public void tileShowsTheLatestReading() throws Exception {
        // A fresh sign-in leads to the dashboard; the tile's reading comes from the device info
        // request that lists the supported types.
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.stream().anyMatch(line -> line.startsWith("GET /locations/2001/devices/info?supportedtypes=")));
        List<String> tile = SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(4));
        assertTrue(tile.toString(), tile.containsAll(List.of("Basement", "47%", "19°")));
    }

    /**
     * Checks the battery row on the way, then leaves the settings activity on the alert thresholds
     * screen for the caller.
     */
    static SettingsActivity openAlertSettings() throws Exception {
        SettingsActivity settings = SignedIn.cardSettings(openCard());
        assertTrue(SignedIn.layOut(settings.getWindow().getDecorView()).containsAll(List.of("Battery status", "85%")));
        SignedIn.clickText(settings.getWindow().getDecorView(), "Headers alert");
        SignedIn.settle();
        return settings;
    }

    /** Chooses the option in the n-th range spinner on screen (temperature below, above, humidity below, above). */
    static void choose(View view, int n, String option) throws InterruptedException {
        // Lays the view out first, collects spinners in depth-first order, and selects every item
        // equal to option, so the last match wins and no match changes nothing.
        List<Spinner> spinners = new ArrayList<>();
        SignedIn.layOut(view);
        collect(view, spinners);
        // n counts spinners in that depth-first order, so 2 and 3 are the humidity low and high
        // limits.
        Spinner spinner = spinners.get(n);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (option.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        SignedIn.settle();
    }

    /**
     * Parent before children, so the list follows the order of the view tree.
     */
    private static void collect(View view, List<Spinner> spinners) {
        if (view instanceof Spinner) {
            spinners.add((Spinner) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), spinners);
        }
    }

    /**
     * Builds the exact control request for a threshold change: humidity limits as given,
     * temperature limits fixed at 30.0 and 5.0, both alerts active. Float concatenation prints a
     * decimal point, so control(80f, 20f) gives upperThreshold 80.0 and lowerThreshold 20.0.
     */
    static String control(float humidityHigh, float humidityLow) {
        return "PUT /devices/wld-2001-1/control {\"operationId\":\"homes.o.changealertsettings\",\"parameters\":["
                + "{\"id\":\"homes.p.humiditysettings\",\"value\":{\"isAlertActive\":true,\"upperThreshold\":" + humidityHigh + ",\"lowerThreshold\":" + humidityLow + "}},"
                + "{\"id\":\"homes.p.temperaturesettings\",\"value\":{\"isAlertActive\":true,\"upperThreshold\":30.0,\"lowerThreshold\":5.0}}]}";
    }

    @Test
    public void alertThresholdSent() throws Exception {
        SettingsActivity settings = openAlertSettings();
        View screen = settings.getWindow().getDecorView();
        // Shown as low then high: 41°F and 86°F are the 5.0 and 30.0 Celsius in control, and 20%
        // /70% is the humidity range.
        assertTrue(SignedIn.layOut(screen).containsAll(List.of("41°F /86°F", "20% /70%")));
        // Spinner 3 is the humidity high limit, raised here from 70% to 80%.
        choose(screen, 3, "80%");
        // The requests are checked only after back, when the settings have been left.
        settings.onBackPressed();
        SignedIn.settle();
        // Subscriptions for event types 41 and 42 are sent too, with push on and e-mail off.
        assertTrue(SignedIn.cloud.requests.contains("PUT /devices/wld-2001-1/subscribe [{\"eventTypeId\":41,\"notification\":{\"email\":false,\"push\":true}},"
                + "{\"eventTypeId\":42,\"notification\":{\"email\":false,\"push\":true}}]"));
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(control(80f, 20f)));
    }

    @Test
    public void aLowLimitAboveTheHighMovesTheHighAboveIt() throws Exception {
        SettingsActivity settings = openAlertSettings();
        View screen = settings.getWindow().getDecorView();
        // Spinner 2 is the humidity low limit; 75% lies above the current high of 70%, so the high
        // moves to 80%, as both the text and the request with 80.0 and 75.0 show.
        choose(screen, 2, "75%");
        assertTrue(SignedIn.layOut(screen).contains("75% /80%"));
        settings.onBackPressed();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(control(80f, 75f)));
    }

    /**
     * Returns the settings' decor view, which then shows the contacts screen.
     */
    static View openEmailContacts() throws Exception {
        SettingsActivity settings = openAlertSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "View notification setting email contact info");
        SignedIn.settle();
        return settings.getWindow().getDecorView();
    }

    @Test
    public void emailContactsAddedAndRemoved() throws Exception {
        View screen = openEmailContacts();
        assertTrue(SignedIn.layOut(screen).containsAll(List.of("neighbour@example.com", "plumber@example.com")));
        EditText email = screen.findViewById(R.id.fragment_notification_contacts_email_others);
        email.setText("ann@example.com");
        // The keyboard's done action submits the address; the POST is followed by a GET that
        // reloads the list, and the field is cleared.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        List<String> requests = SignedIn.cloud.requests;
        assertEquals("GET /api/users/1001/locations/2001/InviteEmailNotificationUser", requests.get(requests.size() - 1));
        assertEquals("POST /api/users/locations/2001/InviteEmailNotificationUser {\"inviteeEmail\":\"ann@example.com\"}", requests.get(requests.size() - 2));
        assertEquals("", email.getText().toString());

        // The plumber's row swiped away.
        RecyclerView list = screen.findViewById(R.id.fragment_notification_contacts_email_list);
        // Child 1 is the second row, the plumber's.
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Drags from near the right edge to the left in ten steps of a tenth of the row width at
        // the row's vertical middle; with a row 400 wide, x goes 390, 350, … down to -10.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (int k = 1; k <= 10; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - k * row.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
        // Five rounds of half a second of main-looper time, settling after each, let the swipe's
        // animation and the delete request finish.
        for (int k = 0; k < 5; k++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            SignedIn.settle();
        }
        assertTrue(requests.contains("DELETE /api/users/2001/locations/502/InviteEmailNotificationUser"));
        List<String> shown = SignedIn.layOut(screen);
        assertTrue(shown.toString(), shown.contains("neighbour@example.com") && !shown.contains("plumber@example.com"));
    }

    @Test
    public void aMistypedEmailIsRefused() throws Exception {
        View screen = openEmailContacts();
        // Counting first proves that an address with no dot in its domain sends no request.
        int sent = SignedIn.cloud.requests.size();
        EditText email = screen.findViewById(R.id.fragment_notification_contacts_email_others);
        email.setText("ann@example");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_invite_user_email_invalid_error).getVisibility());
        assertTrue(SignedIn.layOut(screen).contains("Invite user email invalid error"));
        assertEquals(sent, SignedIn.cloud.requests.size());
    }

    /** The contacts' list fails to load on a first visit; back leads to the alert settings again. */
    @Test
    public void backFromContactsWhoseListFailedToLoad() throws Exception {
        // As in a new process: no list loaded yet.
        wld.DeviceRegistry.instance.emailInvites = null;
        // The first invite's location id becomes none so that the list for location 2001 fails to
        // load; the finally puts 2001 back.
        com.google.gson.JsonObject invites = SignedIn.cloud.data.getAsJsonArray("emailInvites").get(0).getAsJsonObject();
        invites.addProperty("locationId", "none");
        try {
            SettingsActivity settings = openAlertSettings();
            SignedIn.clickText(settings.getWindow().getDecorView(), "View notification setting email contact info");
            SignedIn.settle();
            assertTrue(SignedIn.cloud.requests.contains("GET /api/users/1001/locations/2001/InviteEmailNotificationUser"));
            // Back from the failed contacts screen must land on the alert thresholds, recognized
            // by the temperature range.
            settings.onBackPressed();
            SignedIn.settle();
            assertTrue(SignedIn.layOut(settings.getWindow().getDecorView()).contains("41°F /86°F"));
        } finally {
            invites.addProperty("locationId", "2001");
        }
    }

    @Test
    public void emailContactsKeptThroughAConfigurationChange() throws Exception {
        // The card's settings menu item starts SettingsActivity; building it from the started
        // intent with a controller is what lets the test recreate it.
        assertTrue(shadowOf(openCard()).clickMenuItem(R.id.action_settings));
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, SignedIn.nextStarted(5000)).setup();
        SignedIn.settle();
        SignedIn.clickText(settings.get().getWindow().getDecorView(), "Headers alert");
        SignedIn.settle();
        SignedIn.clickText(settings.get().getWindow().getDecorView(), "View notification setting email contact info");
        SignedIn.settle();
        // A configuration change (the night mode or the language switched): the screens come back from their saved state.
        settings.recreate();
        SignedIn.settle();
        // The re-created settings open their menu again on top of the restored screens.
        settings.get().onBackPressed();
        SignedIn.settle();
        View screen = settings.get().getWindow().getDecorView();
        // Both contacts are shown again from the restored state, without a new visit.
        assertTrue(SignedIn.layOut(screen).containsAll(List.of("neighbour@example.com", "plumber@example.com")));
        settings.get().onBackPressed();
        SignedIn.settle();
        assertTrue(SignedIn.layOut(settings.get().getWindow().getDecorView()).contains("41°F /86°F"));
    }

    @Test
    public void cardKeptThroughAConfigurationChange() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        SignedIn.clickCard(dashboard, 4);
        // The controller keeps the card built from the tile's intent, so recreate can run the
        // save-and-restore cycle.
        ActivityController<PrimaryCardActivity> card = Robolectric.buildActivity(PrimaryCardActivity.class, SignedIn.nextStarted(5000)).setup();
        SignedIn.settle();
        card.recreate();
        SignedIn.settle();
        List<String> shown = SignedIn.texts(card.get().getWindow().getDecorView());
        // The texts of a freshly opened card must all still be present after recreating.
        assertTrue(shown.toString(), shown.containsAll(List.of("Basement", "59°", "69°", "40%", "52%", "4-day trend")));
    }
}
