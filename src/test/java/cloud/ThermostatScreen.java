package cloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.OptionValue;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import app.geofence10.ActionSheetSelectionFragment;
import app.tasks2.ThermostatFragment;

import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The way to the first location's thermostat screen and its feature menu, as the user goes. */
public final class ThermostatScreen {

    public static PrimaryCardActivity screen;

    /** The seed's first thermostat, as the cloud holds it. */
    public static JsonObject device() {
        return SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(0)
                .getAsJsonObject();
    }

    public static JsonObject changeableValues() {
        return device().getAsJsonObject("thermostat").getAsJsonObject("changeableValues");
    }

    public static List<String> sent(int from) {
        return SignedIn.cloud.requests.subList(from, SignedIn.cloud.requests.size());
    }

    /** The requests since then that change something (the app's periodic reads left out). */
    public static List<String> writes(int from) {
        List<String> writes = new java.util.ArrayList<>();
        for (String line : sent(from)) {
            if (!line.startsWith("GET")) {
                writes.add(line);
            }
        }
        return writes;
    }

    /** Signs in and gives the dashboard showing the first location, "Home" (picked if another one shows). */
    public static DashBoardActivity home() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        if (!"Home".equals(dashboard.locationSpinner.getSelectedItem())) {
            dashboard.locationSpinner.setSelection(0);
            SignedIn.settle();
        }
        return dashboard;
    }

    /** Signs in, taps the first card of "Home" and gives its thermostat screen. */
    public static ThermostatFragment open() throws Exception {
        return open(home());
    }

    /** Taps the dashboard's first card and gives its thermostat screen. */
    public static ThermostatFragment open(DashBoardActivity dashboard) throws Exception {
        // The dashboard may have asked for the notification permission first; that prompt is passed by.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        // The first row of the dashboard's list (a dashboard left from an earlier test may hold the card view).
        dashboard.mainCardFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device).performClick();
        screen = SignedIn.follow(SignedIn.nextStarted(3000), PrimaryCardActivity.class);
        SignedIn.settle();
        return (ThermostatFragment) screen.getSupportFragmentManager().findFragmentById(R.id.activity_detail_container);
    }

    /** Opens the screen's menu and taps the feature's row; gives the screen it starts. */
    public static ShadowActivity.IntentForResult pick(ThermostatFragment fragment, String feature) throws Exception {
        fragment.getView().findViewById(R.id.thermostat_menu_button).performClick();
        ListView list = fragment.getView().findViewById(R.id.thermostat_action_sheet_list);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(((OptionValue) list.getAdapter().getItem(i)).payload).equals(feature)) {
                assertTrue(list.performItemClick(list.getAdapter().getView(i, null, list), i, i));
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // Under Maven the card screen has seen the static location store empty between tests (a new
        // process starts with it loaded) and opened setup; that start is passed by.
        while (next != null && next.intent.getComponent().getClassName().endsWith(".DiyCommonFlowActivity")) {
            next = shadowOf(screen).getNextStartedActivityForResult();
        }
        return next;
    }

    /** Hands a screen's result back to the thermostat screen, as Android does when it closes. */
    public static void answer(ShadowActivity.IntentForResult started, Activity finished) throws InterruptedException {
        shadowOf(screen).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        SignedIn.settle();
    }

    public static <T extends Activity> T follow(ShadowActivity.IntentForResult started, Class<T> expected) {
        return SignedIn.follow(started.intent, expected);
    }

    /** Taps the row of the action sheet that the screen shows (the hold options and the like). */
    public static void pickAction(String label) {
        pickAction(screen, label);
    }

    /** Taps the row of the action sheet that the activity shows. */
    public static void pickAction(BaseActivity activity, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        ActionSheetSelectionFragment sheet = (ActionSheetSelectionFragment) activity.getCurrentDetailFragment();
        ListView list = sheet.listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((OptionValue) list.getAdapter().getItem(i)).label.equals(label)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " not on the sheet");
    }
}
