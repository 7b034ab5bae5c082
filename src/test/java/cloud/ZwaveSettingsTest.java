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
import org.robolectric.shadows.ShadowDialog;

import zwave3.ZwaveDeviceDetailsFragment;

/**
 * Job 52, settings: a Z-Wave switch is removed through its panel (exclusion) from the switch's settings; the panel's
 * part (entering exclusion mode, then reporting the device excluded) is played on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ZwaveSettingsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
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
        View card = null;
        for (Object view : dashboard.mainCardFragment.dashboardViews) {
            if (view instanceof ZwaveSwitchDeviceView && SignedIn.texts((View) view).contains(name)) {
                card = (View) view;
            }
        }
        RecyclerView list = dashboard.mainCardFragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        assertTrue(((View) card.getParent()).performClick());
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
}
