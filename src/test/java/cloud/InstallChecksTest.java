/*
 * Drives the add-device flow under Robolectric through the thermostat's pre-install checks,
 * asserting which detail fragment and which texts show at each step. clickText lays out the
 * window's decor view, finds a visible text by a depth-first search, climbs to a clickable
 * ancestor and clicks it, then lets queued work run through SignedIn.settle. installStormAtHome
 * builds on AddDeviceTest to reach the flow with Bluetooth permissions granted and Home chosen.
 * bluetoothTurnsOn enables the adapter and broadcasts the on state, which moves the flow past its
 * Bluetooth-off screen. Both tests rely on the cloud started once for the class and on the shared
 * DiySetupState instance.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.diy.airplanehelp.AirplaneHelpFragment;
import app.diy.storm2.StormInstallFragment;
import app.diy.storm2.StormPlacementFragment;
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.BluetoothConnectedFragment;
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.BluetoothModeHelpFragment;
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.BluetoothOffFragment;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.BleDiscoveryFragment;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 44: a thermostat's checks before the install, each on its screen, with their help pages: Bluetooth on (its
 * help page), the install help, the thermostat on the wall (else the quick start guide), its light blinking (else
 * how to start Bluetooth on it); then the search for the device begins.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallChecksTest {

    @BeforeClass
    public static void cloud() throws Exception {
        // Started once for the class, before any test opens the dashboard that each test's flow
        // begins from.
        SignedIn.startCloud();
    }

    /** Lays the screen out and clicks the view that shows the text, or the nearest clickable view around it. */
    static void clickText(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 5000 pixel layout is forced so the search always runs on measured,
        // laid-out views; the tall height keeps lower content inside the laid-out area.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        View view = find(root, text);
        // The failure message lists every text on screen, so a missing label shows what was there
        // instead.
        assertNotNull(text + " not in " + SignedIn.texts(root), view);
        // If no ancestor is clickable, the climb reaches the decor view, whose parent is not a
        // View, and the cast throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        // Settling lets the navigation the click starts finish before the caller checks the
        // current fragment.
        SignedIn.settle();
    }

    private static View find(View view, String text) {
        // The match is exact and case-sensitive; a view that is not VISIBLE is never matched, and
        // a hidden group's children are never searched.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order, so the first match in depth-first order wins
                // over any later duplicate.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> screen(Activity activity) {
        return SignedIn.texts(activity.getWindow().getDecorView());
    }

    /** From the dashboard: the thermostat picked, for the location Home; gives the flow at its next step. */
    static DiyCommonFlowActivity installStormAtHome() throws Exception {
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        // Granted on the application's shadow before the device is picked, so the Bluetooth steps
        // right after picking run with both permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        AddDeviceTest.pick(flow, "Add device Storm 7000 retro");
        clickText(flow, "Home");
        // Clicking Home records its location in the shared setup state; its id is 2001.
        assertEquals("2001", DiySetupState.mSharedInstance.mLocation.locationId);
        return flow;
    }

    static void bluetoothTurnsOn() throws InterruptedException {
        BluetoothAdapter.getDefaultAdapter().enable();
        // Enabling alone only changes the adapter; the STATE_ON broadcast reaches receivers
        // registered for state changes, which the off screen needs in order to move on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        SignedIn.settle();
    }

    @Test
    public void checksAndTheirHelpPages() throws Exception {
        DiyCommonFlowActivity flow = installStormAtHome();
        // The adapter is not enabled in this test, so the flow starts at the Bluetooth-off check.
        assertTrue(flow.getCurrentDetailFragment() instanceof BluetoothOffFragment);
        clickText(flow, "Bluetooth mode step one how to turn on.");
        assertTrue(flow.getCurrentDetailFragment() instanceof BluetoothModeHelpFragment);
        assertTrue(screen(flow).contains("Bluetooth help step one"));
        flow.onBackPressed();
        SignedIn.settle();
        assertTrue(flow.getCurrentDetailFragment() instanceof BluetoothOffFragment);

        bluetoothTurnsOn();
        assertTrue(flow.getCurrentDetailFragment() instanceof BluetoothConnectedFragment);
        assertTrue(screen(flow).contains("Bluetooth mode on"));
        // The connected screen moves on by itself after a delay; four seconds of main-looper time
        // covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SignedIn.settle();
        assertTrue(flow.getCurrentDetailFragment() instanceof AirplaneHelpFragment);
        assertTrue(screen(flow).containsAll(List.of("Storm install help 1", "Storm install help 4")));

        clickText(flow, "Get started");
        assertTrue(screen(flow).contains("Is thermostat on the wall"));
        // No, not on the wall, leads to the install screen with the quick start guide text.
        clickText(flow, "Storm no");
        assertTrue(flow.getCurrentDetailFragment() instanceof StormInstallFragment);
        assertTrue(screen(flow).contains("Storm return qsg."));
        // Back returns to the wall question, so the yes branch can be taken next.
        flow.onBackPressed();
        SignedIn.settle();
        clickText(flow, "Storm yes");
        assertTrue(flow.getCurrentDetailFragment() instanceof StormPlacementFragment);
        assertTrue(screen(flow).contains("Storm blinking check."));
        // No, not blinking, shows how to start Bluetooth on the thermostat.
        clickText(flow, "Storm no");
        assertTrue(screen(flow).contains("Storm start bluetooth."));
        flow.onBackPressed();
        SignedIn.settle();
        clickText(flow, "Storm yes");
        // Yes to both checks starts the device search.
        assertTrue(flow.getCurrentDetailFragment() instanceof BleDiscoveryFragment);
    }

    @Test
    public void bluetoothAlreadyOnSkipsTheCheck() throws Exception {
        // With the adapter on before the flow opens, the off and connected screens are skipped and
        // the flow lands straight on the install help.
        BluetoothAdapter.getDefaultAdapter().enable();
        DiyCommonFlowActivity flow = installStormAtHome();
        assertTrue(flow.getCurrentDetailFragment() instanceof AirplaneHelpFragment);
    }
}
