package cloud;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.ThermostatFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import org.robolectric.RuntimeEnvironment;

import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

/** Steps the comfort jobs' tests share: the signed-in dashboard at the first location, views laid out. */
final class ComfortSteps {

    private ComfortSteps() {
    }

    /** Signs in and shows the first location, "Home" (an earlier test may have left another one chosen). */
    static DashBoardActivity dashboardAtHome() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        if (!"Home".equals(dashboard.locationSpinner.getSelectedItem())) {
            dashboard.locationSpinner.setSelection(0);
            SignedIn.settle();
        }
        assertEquals("Home", dashboard.locationSpinner.getSelectedItem());
        return dashboard;
    }

    /** Gives the dashboard's first card of the class. */
    static <T> T card(DashBoardActivity dashboard, Class<T> type) {
        for (Object view : dashboard.mainCardFragment.dashboardViews) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the dashboard");
    }

    /** Measures and lays out a view 1080 wide, as the screen would. */
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /**
     * The user picks a spinner's item. As on a device, its listener hears a selection only when it changes
     * (Robolectric's spinner tells it of every setSelection, also of the screen's own, at once).
     */
    static void userPicks(Spinner spinner, int position) {
        AdapterView.OnItemSelectedListener app = spinner.getOnItemSelectedListener();
        int[] last = {spinner.getSelectedItemPosition()};
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int at, long id) {
                if (at != last[0]) {
                    last[0] = at;
                    app.onItemSelected(parent, view, at, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                app.onNothingSelected(parent);
            }
        });
        spinner.setPressed(true);
        spinner.setSelection(position);
        spinner.setPressed(false);
    }

    /**
     * Taps a card's row in the dashboard's list (a dashboard left from an earlier test may hold the card view
     * itself, so the row of this dashboard is tapped).
     */
    static void open(DashBoardActivity dashboard, Object card) {
        RecyclerView list = dashboard.mainCardFragment.recyclerView;
        layout(list, 5000);
        // The views' equals compares their devices, and the hot water card's device is its thermostat: found by identity.
        int row = 0;
        while (dashboard.mainCardFragment.dashboardViews.get(row) != card) {
            row++;
        }
        assertTrue(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.device).performClick());
    }

    /** Taps the dashboard's thermostat card (the first); gives its screen. */
    static ThermostatFragment thermostat(DashBoardActivity dashboard) throws Exception {
        // The dashboard may have asked for the notification permission first; that prompt is passed by.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        open(dashboard, card(dashboard, com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView.class));
        PrimaryCardActivity screen = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        return (ThermostatFragment) screen.getCurrentDetailFragment();
    }

    /** Opens the thermostat screen's feature menu and taps the feature's row; gives what the screen starts. */
    static Intent feature(ThermostatFragment screen, String feature) throws Exception {
        assertTrue(screen.getView().findViewById(R.id.thermostat_menu_button).performClick());
        ListView list = screen.getView().findViewById(R.id.thermostat_action_sheet_list);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(((OptionValue) list.getAdapter().getItem(i)).payload).equals(feature)) {
                assertTrue(list.performItemClick(list.getAdapter().getView(i, null, list), i, i));
            }
        }
        return SignedIn.nextStarted(3000);
    }
}
