/*
 * Tests the water valve shown as dashboard tile 5, against the cloud data SignedIn holds, where
 * the valve is the second device of the first titanDevices entry. The class shares one cloud
 * across its tests, so tests that change the valve's status or online flag put it back in a
 * finally block. Control commands are checked as whole request lines built from CLOSE, with Open
 * swapped in for the opposite state. Cards, alerts and settings are reached by following the next
 * started intent into an activity; activity results and notification taps are replayed by hand
 * through Robolectric shadows.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.services.domain.pushnotification.LyricFCMListenerService;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.time.Duration;
import java.util.List;

import app.camera.overlay.MessageDialogFragment;
import app.caspian.hero.CaspianFragment;
import app.caspian.leak.LeakProtectionFragment;
import app.caspian.settings.CaspianSettingsFragment;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.CaspianAlertsActivity;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.WaterLeakProtectionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 65: the leak-protection valve. Its tile shows the state that the cloud reports; its card closes it (the
 * command reaches the cloud, the card shows it closing), the next dashboard shows the state the valve reports then,
 * and its card opens it again. Tapping the state that is already chosen sends nothing. An offline valve, or one closed
 * on a leak, opens its alerts instead. The card's cog opens the valve's settings. Its leak protection screen comes back
 * after a configuration change.
 */
@RunWith(RobolectricTestRunner.class)
public class ValveTest {

    /**
     * The whole request line the card sends to close the valve, as method, path and compact JSON
     * body; "Close" occurs in it only once, in the value, so CLOSE.replace("Close", "Open") gives
     * exactly the open command.
     */
    static final String CLOSE = "PUT /devices/valve-2001-1/control "
            + "{\"operationId\":\"homes.o.changeValveState\",\"parameters\":[{\"id\":\"homes.p.valveState\",\"value\":\"Close\"}]}";

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** The valve as the cloud reports it. */
    static JsonObject valve() {
        // The object returned is live, so edits change the cloud's next answer; closedOnLeak
        // therefore deep-copies the status before changing it.
        return SignedIn.cloud.data.getAsJsonArray("titanDevices").get(0).getAsJsonObject().getAsJsonArray("devices")
                .get(1).getAsJsonObject();
    }

    static PrimaryCardActivity openCard(DashBoardActivity dashboard) throws Exception {
        // Index 5 is the valve's tile, as the name and state the tests read from that view
        // confirm; callers take the card's detail fragment or, for an offline or leaking valve,
        // the next started intent, which is the alerts screen.
        SignedIn.clickCard(dashboard, 5);
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        return card;
    }

    @Test
    public void closedFromItsCard() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        // Before anything is sent, the tile must show the valve's name and the state the cloud
        // reports.
        assertTrue(SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(5)).containsAll(List.of("Main Water Valve", "Open")));
        PrimaryCardActivity card = openCard(dashboard);
        CaspianFragment valve = (CaspianFragment) card.getCurrentDetailFragment();
        assertTrue(SignedIn.texts(valve.getView()).contains("Caspian valve status: Open"));

        // Tapping the state already chosen must leave no /control request anywhere in the log.
        valve.valueStatusSwitch.findViewWithTag("Open").performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.stream().noneMatch(line -> line.contains("/control")));

        // The card shows the transitional Closing state as soon as the command is sent, before the
        // cloud reports anything new.
        valve.valueStatusSwitch.findViewWithTag("Close").performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains(CLOSE));
        assertTrue(SignedIn.texts(valve.getView()).contains("Caspian valve status: Closing"));

        try {
            // The refresh the command set off reads the devices anew.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            SignedIn.settle();
            // The tile reading Close shows the cloud's data changed after the command, which is
            // why the finally sets valveStatus back to Open for the other tests.
            assertTrue(SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(5)).containsAll(List.of("Main Water Valve", "Close")));
            // A fresh card is opened so its fragment reads the new state; Open now differs from
            // the one shown and sends the open command.
            valve = (CaspianFragment) openCard(dashboard).getCurrentDetailFragment();
            assertTrue(SignedIn.texts(valve.getView()).contains("Caspian valve status: Close"));
            valve.valueStatusSwitch.findViewWithTag("Open").performClick();
            SignedIn.settle();
            assertTrue(SignedIn.cloud.requests.contains(CLOSE.replace("Close", "Open")));
        } finally {
            valve().getAsJsonObject("status").getAsJsonObject("homes.p.actuatorValve").addProperty("valveStatus", "Open");
        }
    }

    /** The card's settings cog: the valve's settings and their rows. */
    @Test
    public void cogOpensItsSettings() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        // The rows are read from the laid-out decor view; the list goes into the failure message
        // so a missing row shows what was there instead.
        SettingsActivity settings = SignedIn.cardSettings(openCard(dashboard));
        assertTrue(settings.getCurrentDetailFragment() instanceof CaspianSettingsFragment);
        List<String> rows = SignedIn.layOut(settings.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.containsAll(List.of("Maintenance cycle", "Caspian reset wi fi", "Value configuration")));
    }

    /** The card's leak protection screen comes back after a configuration change. */
    @Test
    public void leakProtectionKeptThroughAConfigurationChange() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        CaspianFragment valve = (CaspianFragment) openCard(dashboard).getCurrentDetailFragment();
        assertTrue(valve.getView().findViewById(com.honeywell.android.lyric.R.id.text_view_leak_protection).performClick());
        // The intent the link started is built into the test's own controller rather than
        // followed, so recreate() can be called on it; recreate destroys and rebuilds the
        // activity, and equal laid-out text before and after shows its fragment and contents came
        // back.
        ActivityController<WaterLeakProtectionActivity> protection =
                Robolectric.buildActivity(WaterLeakProtectionActivity.class, SignedIn.nextStarted(5000)).setup();
        SignedIn.settle();
        List<String> before = SignedIn.layOut(protection.get().getWindow().getDecorView());
        protection.recreate();
        SignedIn.settle();
        List<String> after = SignedIn.layOut(protection.get().getWindow().getDecorView());
        assertTrue(protection.get().getCurrentDetailFragment() instanceof LeakProtectionFragment);
        assertEquals(before, after);
    }

    /** An offline valve: its tile says so, its card opens its alerts (the offline troubleshooting) and hides the switch. */
    @Test
    public void offlineValveOpensItsAlerts() throws Exception {
        // Set before sign-in so the dashboard's first read already sees the valve offline; the
        // finally puts online back to true.
        valve().addProperty("homes.p.online", false);
        try {
            DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
            SignedIn.settle();
            assertTrue(SignedIn.texts((View) dashboard.mainCardFragment.dashboardViews.get(5)).contains("Alert type offline"));
            PrimaryCardActivity card = openCard(dashboard);
            // Opening the card itself starts the alerts for this device, passing its id as the
            // DEVICE_ID extra; the card stays behind with its switch invisible rather than gone.
            Intent next = SignedIn.nextStarted(5000);
            assertEquals("valve-2001-1", next.getStringExtra("DEVICE_ID"));
            CaspianAlertsActivity alerts = SignedIn.follow(next, CaspianAlertsActivity.class);
            SignedIn.settle();
            assertTrue(SignedIn.layOut(alerts.getWindow().getDecorView()).containsAll(List.of("Dashboard device offline", "Trouble shoot offline")));
            assertEquals(View.INVISIBLE, ((CaspianFragment) card.getCurrentDetailFragment()).valueStatusSwitch.getVisibility());
        } finally {
            valve().addProperty("homes.p.online", true);
        }
    }

    /** The valve reports it closed on a leak that the source device found; gives its status as it was, to put back. */
    static JsonObject closedOnLeak(String source, String sourceType) {
        // The copy is taken first because the following lines edit the live status in place;
        // callers restore it with valve().add("status", ...) in a finally.
        JsonObject status = valve().getAsJsonObject("status").deepCopy();
        JsonObject leak = valve().getAsJsonObject("status");
        leak.getAsJsonObject("homes.p.actuatorValve").addProperty("valveStatus", "Close");
        // One leak entry built by string concatenation, so source and sourceType go in unescaped
        // and must not contain quotes; it records the close command succeeding five seconds after
        // the leak was triggered.
        leak.add("homes.p.waterLeaksHistory", JsonParser.parseString("[{\"leakId\":\"leak-1\",\"sourceDeviceId\":\"" + source + "\","
                + "\"leakSourceType\":\"" + sourceType + "\",\"triggeredTime\":\"2026-12-14T07:00:00.000+00:00\","
                + "\"actions\":[{\"action\":\"CloseValveCommandSucceededEvent\",\"timeStamp\":\"2026-12-14T07:00:05.000+00:00\"}]}]"));
        return status;
    }

    /** A leak the valve closed on: its card opens its alerts, which show the leak and when it was found. */
    @Test
    public void leakOpensItsAlerts() throws Exception {
        JsonObject status = closedOnLeak("valve-2001-1", "Caspian");
        // With leakStatus Leak the alerts show the detected-leak message; openedAgainFromItsAlerts
        // leaves it unset and gets the leak protection message instead.
        valve().getAsJsonObject("status").getAsJsonObject("homes.p.actuatorValve").addProperty("leakStatus", "Leak");
        try {
            DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
            SignedIn.settle();
            openCard(dashboard);
            CaspianAlertsActivity alerts = SignedIn.follow(SignedIn.nextStarted(5000), CaspianAlertsActivity.class);
            SignedIn.settle();
            assertTrue(SignedIn.layOut(alerts.getWindow().getDecorView())
                    .containsAll(List.of("Caspian alert leak detected", "Main Water Valve detected a water leak.")));
        } finally {
            valve().add("status", status);
        }
    }

    /** A push about the valve is shown, and its tap opens the valve's card. */
    @Test
    public void valvePushOpensItsCard() throws Exception {
        // The dashboard is built as a controller so the notification's intent can later reach it
        // through newIntent, as a tap would reach the running activity.
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class, SignedIn.signIn()).setup();
        SignedIn.settle();
        // The push goes straight to the listener service; its notificationId 79 is the id the
        // notification is then looked up by.
        Robolectric.buildService(LyricFCMListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("cloud@push")
                .addData("notificationId", "79").addData("body", "Water leak detected").addData("title", "Home")
                .addData("locationId", "2001").addData("deviceId", "valve-2001-1").addData("deviceClass", "homes.dc.sensor").build());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Drains every activity start queued so far, so the nextStarted below sees only what the
        // notification's intent sets off.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        // The notification's content PendingIntent is unwrapped to the intent it saved and handed
        // to the running dashboard, which must then start the valve's card.
        dashboard.newIntent(shadowOf(shadowOf(manager).getNotification(79).contentIntent).getSavedIntent());
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(3000), PrimaryCardActivity.class);
        SignedIn.settle();
        assertEquals("valve-2001-1", ((CaspianFragment) card.getCurrentDetailFragment()).device.deviceId);
    }

    /**
     * A leak the Home water leak detector found, the valve closed on it: its alerts ask before they open it, hand the
     * card the choice, and the card sends the command and shows the valve opening.
     */
    @Test
    public void openedAgainFromItsAlerts() throws Exception {
        JsonObject status = closedOnLeak("wld-2001-1", "WLD");
        try {
            DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
            SignedIn.settle();
            PrimaryCardActivity card = openCard(dashboard);
            Intent opened = SignedIn.nextStarted(5000);
            CaspianAlertsActivity alerts = SignedIn.follow(opened, CaspianAlertsActivity.class);
            SignedIn.settle();
            View screen = alerts.getWindow().getDecorView();
            assertTrue(SignedIn.layOut(screen).containsAll(List.of("Caspian alert leak protection",
                    "Main Water Valve closed the water valve after a leak at Basement.")));
            // The count taken before the tap shows that showing the confirmation sends nothing by
            // itself.
            int sent = SignedIn.cloud.requests.size();
            SignedIn.clickText(screen, "Alert open value");
            AlertDialog confirm = (AlertDialog) ((MessageDialogFragment) alerts.getSupportFragmentManager().findFragmentByTag("OPEN_VALVE")).getDialog();
            assertEquals("Caspian alert leak protection open valve", shadowOf(confirm).getMessage().toString());
            assertEquals(sent, SignedIn.cloud.requests.size());
            assertTrue(confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(alerts.isFinishing());
            // The alerts finish with a result instead of sending the command; that result is
            // handed to the card by hand, with the intent that started the alerts, so the card's
            // own result handling sends it.
            shadowOf(card).receiveResult(opened, shadowOf(alerts).getResultCode(), shadowOf(alerts).getResultIntent());
            SignedIn.settle();
            // Only requests after the count are searched, so an open command sent before this
            // test's tap cannot satisfy the check.
            assertTrue(SignedIn.cloud.requests.subList(sent, SignedIn.cloud.requests.size()).contains(CLOSE.replace("Close", "Open")));
            assertTrue(SignedIn.texts(card.getCurrentDetailFragment().getView()).contains("Caspian valve status: Opening"));
        } finally {
            valve().add("status", status);
        }
    }
}
