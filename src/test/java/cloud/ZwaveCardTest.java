/*
 * Robolectric tests for the dashboard's Z-Wave switch and dimmer cards, run against the shared
 * cloud. A card is found by its name text among the main card fragment's views. An action, either
 * a click on an option panel item or a seek bar drag, is checked as the PUT requests the cloud
 * recorded. The main looper is then moved past the panel time-out, so the app reads the panel
 * again and the card texts can be compared with what cloud.data then holds.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveSwitchDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 52, the cards: the Z-Wave switch and dimmer cards of the dashboard send their command to the panel and,
 * when the panel is read again, show the state it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ZwaveCardTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Returns the first switch card whose texts contain the name, and fails the test if no card
     * has it.
     */
    private static ZwaveSwitchDeviceView card(DashBoardActivity dashboard, String name) {
        for (Object view : dashboard.mainCardFragment.dashboardViews) {
            if (view instanceof ZwaveSwitchDeviceView && SignedIn.texts((View) view).contains(name)) {
                return (ZwaveSwitchDeviceView) view;
            }
        }
        throw new AssertionError("no card " + name);
    }

    private static JsonObject switchState(int index) {
        // The path is first location, device 1, switches array; index 0 is the porch switch and
        // index 1 the dimmer. The object is the cloud's live data, so edits to it change what the
        // next panel read returns.
        return SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(1)
                .getAsJsonObject().getAsJsonObject("deviceDetails").getAsJsonObject("automationDevices")
                .getAsJsonArray("switches").get(index).getAsJsonObject().getAsJsonObject("state");
    }

    /** The panel has not answered by push: after 12 s the app reads it again. */
    private static void panelAnswerTimesOut() throws InterruptedException {
        // Thirteen seconds clears the 12 s wait with a second to spare; settle then lets the
        // reread of the panel finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
    }

    /** A drag of the bar to a level, released. */
    private static void drag(SeekBar bar, int level) {
        // Calling the listener's start and stop around setProgress plays a touch, so the card acts
        // on release as it would for a user.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(level);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void switchOnAndDimmerLevel() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        ZwaveSwitchDeviceView porch = card(dashboard, "Porch Light");
        ZwaveSwitchDeviceView dimmer = card(dashboard, "Dining Dimmer");
        // A card's texts are its name, its state label and two empty texts.
        assertEquals(List.of("Porch Light", "Switch off", "", ""), SignedIn.texts(porch));
        assertEquals(List.of("Dining Dimmer", "60%", "", ""), SignedIn.texts(dimmer));

        SignedIn.cloud.requests.clear();
        // Item 0 turns the switch on, as the PUT with value 1 and state On below shows.
        assertTrue(porch.optionPanel.items.get(0).performClick());
        drag(dimmer.dimmerBar, 30);
        SignedIn.settle();
        // Compared as a set because the two PUTs may reach the cloud in either order.
        assertEquals(Set.of(
                "PUT /api/v3/locations/2001/devices/das-2001-1/switches/zw-switch-1/state {\"value\":\"1\",\"state\":\"On\"}",
                "PUT /api/v3/locations/2001/devices/das-2001-1/switches/zw-dimmer-1/state {\"value\":\"30\",\"state\":\"On\"}"),
                new HashSet<>(SignedIn.cloud.requests));

        panelAnswerTimesOut();
        assertEquals(List.of("Porch Light", "Switch on", "", ""), SignedIn.texts(porch));
        assertEquals(List.of("Dining Dimmer", "30%", "", ""), SignedIn.texts(dimmer));
        assertEquals(30, dimmer.dimmerBar.getProgress());
    }

    @Test
    public void levelUnchangedSendsNothingAndStateNotTakenShowsFailure() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        ZwaveSwitchDeviceView porch = card(dashboard, "Porch Light");
        ZwaveSwitchDeviceView dimmer = card(dashboard, "Dining Dimmer");

        SignedIn.cloud.requests.clear();
        // Dragging to the level the cloud already holds is the unchanged case, which sends no
        // request.
        drag(dimmer.dimmerBar, Integer.parseInt(switchState(1).get("value").getAsString()));
        SignedIn.settle();
        assertEquals(List.of(), SignedIn.cloud.requests);

        // The clicked item flips the switch: 0 (on) when the value is "0", 1 otherwise; shown is
        // the label the card keeps, since the state stays the same.
        String before = switchState(0).get("value").getAsString();
        String shown = before.equals("0") ? "Switch off" : "Switch on";
        assertTrue(porch.optionPanel.items.get(before.equals("0") ? 0 : 1).performClick());
        SignedIn.settle();
        // The panel does not take the command: its switch keeps the state it had.
        switchState(0).addProperty("value", before);
        panelAnswerTimesOut();
        // The unchanged state read after the time-out is what brings the failure toast.
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Porch Light", shown, "", ""), SignedIn.texts(porch));
    }
}
