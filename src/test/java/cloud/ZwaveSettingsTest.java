package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.DeviceViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;
import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveSwitchDeviceView;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zwave3.ZwaveDeviceDetailsFragment;

/**
 * Job 52, settings: from a Z-Wave device's settings, a switch is removed through its panel (exclusion) and a dimmer
 * replaced; the panel's part (entering the mode, then reporting the device excluded or joined) is played on the
 * stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ZwaveSettingsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        // The panel is a standalone Z-Wave controller, the case where its settings offer delete and replace.
        panelDetails().getAsJsonObject("configurations").remove("primaryZWaveController");
    }

    private static JsonObject panelDetails() {
        return SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(1)
                .getAsJsonObject().getAsJsonObject("deviceDetails");
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static AlertDialog dialog(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, SignedIn.texts(dialog.getWindow().getDecorView()).get(0));
        return dialog;
    }

    /** From the dashboard, the switch's card, its settings icon: the switch's Z-Wave settings. */
    static ZwaveDeviceDetailsFragment openSettings(String name) throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        // The user is on Home (an earlier test may have left another location chosen).
        if (!"Home".equals(dashboard.locationSpinner.getSelectedItem())) {
            dashboard.locationSpinner.setSelection(0);
            SignedIn.settle();
        }
        View card = null;
        for (Object view : dashboard.mainCardFragment.dashboardViews) {
            if (view instanceof ZwaveSwitchDeviceView && SignedIn.texts((View) view).contains(name)) {
                card = (View) view;
            }
        }
        // Screens the dashboard itself opened (the permission prompt) are not the card's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        RecyclerView list = dashboard.mainCardFragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // The card's tile in this dashboard's list (a card view may be shown by an earlier dashboard too).
        int at = dashboard.mainCardFragment.dashboardViews.indexOf(card);
        assertTrue(((DeviceViewHolder) list.findViewHolderForAdapterPosition(at)).deviceContainer.performClick());
        PrimaryCardActivity cardScreen = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        Menu menu = ((Toolbar) cardScreen.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_settings).getActionView().performClick());
        ZWaveSettingsFlowActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), ZWaveSettingsFlowActivity.class);
        SignedIn.settle();
        return shown(settings, ZwaveDeviceDetailsFragment.class);
    }

    @Test
    public void removeSwitchThroughPanel() throws Exception {
        ZwaveDeviceDetailsFragment details = openSettings("Porch Light");
        assertTrue(SignedIn.texts(details.getView()).contains("Porch Light"));
        FragmentActivity settings = details.getActivity();

        // Cancel on the confirmation sends nothing.
        SignedIn.cloud.requests.clear();
        assertTrue(details.deleteButton.performClick());
        dialog("Z-Wave delete: Porch Light").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SignedIn.settle();
        assertEquals(List.of(), SignedIn.cloud.requests);

        assertTrue(details.deleteButton.performClick());
        dialog("Z-Wave delete: Porch Light").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertEquals("POST /api/v3/locations/2001/devices/das-2001-1/Discovery?partitionID=1 {\"mode\":\"ZWaveExclusive\",\"timeout\":60,\"id\":\"\"}",
                SignedIn.cloud.requests.get(0));

        // The panel enters exclusion mode; with no push, the app reads the panel after 15 s.
        JsonObject panel = panelDetails();
        panel.getAsJsonObject("state").addProperty("discoveryMode", "ZWaveExclusive");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        SignedIn.settle();
        assertTrue(SignedIn.texts(settings.getWindow().getDecorView()).contains("Device exclusion"));

        // The user presses the switch's button: the panel reports it excluded and no longer holds it.
        panel.getAsJsonObject("state").remove("discoveryMode");
        panel.getAsJsonObject("automationDevices").getAsJsonArray("switches").remove(0);
        panel.getAsJsonObject("automationDevices").add("discoveredAutomationDevices", JsonParser.parseString(
                "[{\"id\":\"zw-switch-1\",\"nodeId\":\"3\",\"name\":\"Porch Light\",\"configurations\":{},"
                        + "\"state\":{\"currentInclusionState\":\"DeviceExcluded\"}}]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        SignedIn.settle();
        AlertDialog done = dialog("Z-Wave device delete success");
        assertTrue(SignedIn.texts(done.getWindow().getDecorView()).contains("Z-Wave device delete success: Porch Light"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void replaceDimmerThroughPanel() throws Exception {
        ZwaveDeviceDetailsFragment details = openSettings("Dining Dimmer");
        FragmentActivity settings = details.getActivity();
        SignedIn.cloud.requests.clear();
        assertTrue(details.replaceButton.performClick());
        dialog("Z-Wave replace: Dining Dimmer").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertEquals("POST /api/v3/locations/2001/devices/das-2001-1/Discovery?partitionID=1 {\"mode\":\"ZWaveReplace\",\"timeout\":60,\"id\":\"zw-dimmer-1\"}",
                SignedIn.cloud.requests.get(0));

        // The panel enters replace mode; with no push, the app reads the panel after 15 s.
        JsonObject panel = panelDetails();
        panel.getAsJsonObject("state").addProperty("discoveryMode", "ZWaveReplace");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        SignedIn.settle();
        assertTrue(SignedIn.texts(settings.getWindow().getDecorView()).contains("Device replace"));

        // The new device joins in the old one's place (its node).
        panel.getAsJsonObject("state").remove("discoveryMode");
        panel.getAsJsonObject("automationDevices").add("discoveredAutomationDevices", JsonParser.parseString(
                "[{\"id\":\"zw-dimmer-1\",\"nodeId\":\"4\",\"name\":\"Dining Dimmer\",\"configurations\":{},"
                        + "\"state\":{\"currentInclusionState\":\"DeviceIncluded\"}}]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        SignedIn.settle();
        AlertDialog done = dialog("Device replace success");
        assertTrue(SignedIn.texts(done.getWindow().getDecorView()).contains("Device replace success: Dining Dimmer"));
    }
}
