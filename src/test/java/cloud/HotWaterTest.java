/*
 * Covers the hot water tile, its card and the schedule in one test on one dashboard, against the
 * cloud shared by the class. The tile's option panel switches the hot water off and then on again.
 * The card's mode sheet writes the system switch, and the schedule screen lists days and start
 * times. Requests are cleared before each write, so the whole list can be compared exactly. The
 * mode sheet is built from the intent the card started, and its result is handed back to the card
 * by hand before the card sends anything.
 */
package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.DhwModeFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.domestichotwater.presentation.schedule.DHWScheduleActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardMenuListActivity;
import com.honeywell.granite.comfortsolution.presentation.view.DHWDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import schedule4.ScheduleFragment;

/**
 * Job 34: the hot water tile switches the thermostat's hot water off and boosts it; its card sets the
 * mode (always on) and opens the hot water schedule the cloud keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class HotWaterTest {

    /**
     * Path for on and off writes; the body follows the trailing space.
     */
    private static final String STATE = "PUT /api/v3/locations/2001/devices/stat-2001-1/dhw/state ";

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void tileSwitchesOffAndBoostsCardSetsModeAndShowsSchedule() throws Exception {
        DashBoardActivity dashboard = ComfortSteps.dashboardAtHome();
        DHWDeviceView tile = ComfortSteps.card(dashboard, DHWDeviceView.class);
        String on = dashboard.getString(R.string.option_dhw_tag_switch_on);
        String off = dashboard.getString(R.string.option_dhw_tag_switch_off);
        // The tile starts switched on, which is the seeded state.
        assertEquals(on, tile.optionPanel.selectedItem.getTag());

        // cloud is the SignedIn instance, imported statically and shared by every test in the
        // class. Clearing it leaves just this action's requests.
        cloud.requests.clear();
        assertTrue(tile.optionPanel.findViewWithTag(off).performClick());
        SignedIn.settle();
        // Switching off sends only the state.
        assertEquals(List.of(STATE + "{\"dhwState\":\"Off\"}"), cloud.requests);
        assertEquals(off, tile.optionPanel.selectedItem.getTag());
        assertTrue(tile.optionPanel.findViewWithTag(on).performClick());
        SignedIn.settle();
        // Switching on also sends a boost time of 30. Index 1 because nothing was cleared after
        // the Off write, which is still at index 0.
        assertEquals(STATE + "{\"dhwState\":\"On\",\"boostTime\":30}", cloud.requests.get(1));
        assertEquals(on, tile.optionPanel.selectedItem.getTag());
        // The stored state reflects the last write. It is read from the first location's first
        // device, under dhwZone and dhw.
        assertEquals("On", cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(0)
                .getAsJsonObject().getAsJsonObject("dhwZone").getAsJsonObject("dhw").get("dhwState").getAsString());

        // The card: the mode sheet's "Always on" is sent as the hot water system switch.
        ComfortSteps.open(dashboard, tile);
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        DhwModeFragment mode = (DhwModeFragment) card.getCurrentDetailFragment();
        // The card opens on the mode the device is seeded with.
        assertTrue(SignedIn.texts(mode.getView()).contains("Follow schedule"));
        assertTrue(mode.getView().findViewById(R.id.dhw_mode_row).performClick());
        // The row starts the sheet for a result; the intent is kept so the result can be handed
        // back to the card.
        ShadowActivity.IntentForResult sheetIntent = shadowOf(card).getNextStartedActivityForResult();
        PrimaryCardMenuListActivity sheet = Robolectric.buildActivity(PrimaryCardMenuListActivity.class, sheetIntent.intent).setup().get();
        RecyclerView choices = sheet.findViewById(R.id.action_sheet_recycler_view);
        // The list is laid out first, because RecyclerView has no view holder for a position that
        // has not been laid out.
        ComfortSteps.layout(choices, 2000);
        assertEquals(List.of("Follow schedule", "Always on", "Always off"), SignedIn.texts(choices));
        cloud.requests.clear();
        // Position 1 is "Always on", the second entry in the list checked above.
        assertTrue(choices.findViewHolderForAdapterPosition(1).itemView.performClick());
        assertTrue(sheet.findViewById(R.id.save_action_sheet_btn).performClick());
        shadowOf(card).receiveResult(sheetIntent.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        SignedIn.settle();
        // "Always on" goes out as the system switch PermanentHeat, not as a dhwState write.
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/stat-2001-1/dhw/systemSwitch {\"systemSwitch\":\"PermanentHeat\"}"),
                cloud.requests);
        assertTrue(SignedIn.texts(mode.getView()).contains("Always on"));

        // The schedule: the days and start times the cloud keeps for this hot water.
        assertTrue(mode.getView().findViewById(R.id.dhw_mode_schedule).performClick());
        DHWScheduleActivity schedule = SignedIn.follow(SignedIn.nextStarted(5000), DHWScheduleActivity.class);
        SignedIn.settle();
        ScheduleFragment days = (ScheduleFragment) schedule.getCurrentDetailFragment();
        ComfortSteps.layout(schedule.getWindow().getDecorView(), 1920);
        // The day groups are shown by the schedule fragment's first child fragment. Its times list
        // is laid out on its own so that every row's text can be read.
        View grouped = days.getChildFragmentManager().getFragments().get(0).getView();
        ComfortSteps.layout(grouped.findViewById(R.id.timesSchedule), 3000);
        List<String> shown = SignedIn.texts(grouped);
        // The message is the shown list, so a failure prints what the screen actually had.
        assertTrue(shown.toString(), shown.containsAll(List.of("Monday", "06:00 AM", "Saturday", "08:00 AM")));
    }
}
