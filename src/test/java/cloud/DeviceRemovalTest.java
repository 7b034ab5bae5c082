package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts3.ThermostatSettingsFragment;
import app.ui.list.DeviceViewHolder;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 55, device removal: from the thermostat's card, its settings, "Delete thermostat", the connected-service warning
 * (the seed's partner Acme Energy uses this thermostat) and the confirmation; the cloud deletes the device, the
 * settings close and the dashboard no longer shows its card.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRemovalTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    private static AlertDialog confirmation() throws InterruptedException {
        SignedIn.settle();
        // The connected services are asked; a partner (Acme Energy) lists this device, so its warning comes first.
        assertEquals(List.of("GET /api/solralia"), SignedIn.cloud.requests);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("Connected service delete: Living Room", "", "Connected service delete: Living Room", "OK"),
                SignedIn.texts(warning.getWindow().getDecorView()));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("Device edit delete: Living Room", "", "Device edit delete confirm: Living Room", "Cancel", "Delete"),
                SignedIn.texts(dialog.getWindow().getDecorView()));
        return dialog;
    }

    /** From the thermostat's card on the dashboard, its settings icon: the thermostat's settings. */
    static ThermostatSettingsFragment openThermostatSettings(DashBoardActivity dashboard) throws Exception {
        // Screens the dashboard itself opened (the permission prompt) are not the card's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        // The user is on Home (an earlier test may have left another location chosen).
        if (!"Home".equals(dashboard.locationSpinner.getSelectedItem())) {
            dashboard.locationSpinner.setSelection(0);
            SignedIn.settle();
        }
        int at = -1;
        for (int i = 0; i < dashboard.mainCardFragment.dashboardViews.size(); i++) {
            View card = (View) dashboard.mainCardFragment.dashboardViews.get(i);
            if (card instanceof ThermostatDeviceView && SignedIn.texts(card).contains("Living Room")) {
                at = i;
            }
        }
        RecyclerView list = dashboard.mainCardFragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // The card's tile in this dashboard's list (a card view may be shown by an earlier dashboard too).
        assertTrue(((DeviceViewHolder) list.findViewHolderForAdapterPosition(at)).deviceContainer.performClick());
        PrimaryCardActivity cardScreen = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        Menu menu = ((Toolbar) cardScreen.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_settings).getActionView().performClick());
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        // The settings menu's configuration row.
        settings.getCurrentDetailFragment().getView().findViewById(R.id.thermostat_settings_configuration).performClick();
        SignedIn.settle();
        ThermostatSettingsFragment thermostat = null;
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ThermostatSettingsFragment) {
                thermostat = (ThermostatSettingsFragment) fragment;
            }
        }
        return thermostat;
    }

    @Test
    public void deleteThermostatFromItsSettings() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        assertTrue(DashboardTest.cards(dashboard).contains("ThermostatDeviceView"));
        ThermostatSettingsFragment thermostat = openThermostatSettings(dashboard);
        SettingsActivity settings = (SettingsActivity) thermostat.getActivity();

        // Cancel on the confirmation deletes nothing.
        SignedIn.cloud.requests.clear();
        assertTrue(thermostat.deleteButton.performClick());
        confirmation().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SignedIn.settle();
        assertFalse(SignedIn.cloud.requests.toString().contains("DELETE"));
        assertFalse(settings.isFinishing());

        SignedIn.cloud.requests.clear();
        assertTrue(thermostat.deleteButton.performClick());
        confirmation().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(),
                SignedIn.cloud.requests.contains("DELETE /api/locations/2001/devices/stat-2001-1?deleteACLConsent=true"));
        assertFalse(SignedIn.cloud.data.getAsJsonArray("locations").toString().contains("stat-2001-1"));
        assertTrue(settings.isFinishing());
        assertFalse(DashboardTest.cards(dashboard).toString(), DashboardTest.cards(dashboard).contains("ThermostatDeviceView"));
        assertTrue(DashboardTest.cards(dashboard).contains("SecurityDasDeviceView"));
    }
}
