/*
 * Final success screen of the setup flow. On view creation it sends any pending tracker event,
 * then opens one for the registered step and at once closes it with a SUCCESS end state, elapsed
 * seconds and the fly device type. It then reads the shared SetupState to pick the subtitle: the
 * device name when the device type supports new registration, otherwise the serial number. Cancel,
 * Previous and the back button are hidden and back presses are swallowed, so only the
 * always-enabled Next remains.
 */
package app.diy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics6.EventName;
import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;
import app.analytics7.WifiKey;
import app.device.setup.SetupState;
import app.integration.LocalyticsTracker;
import app.model.DeviceType2;
import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import java.util.HashMap;

public class ProvisionCompleteFragment extends DiyStepFragment {
    // Fields
    public boolean isNewRegistrationFlow;

    // Public Methods
    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final boolean getNextButtonEnabled() {
        return true;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true without calling super, so the base back handling never runs on this screen.
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflateView = inflater.inflate(R.layout.diy_fcna_provision_complete_fragment, container, false);
        DeviceSetupTracker tracker = DeviceSetupTracker.getInstance();
        if (!tracker.tags.isEmpty()) {
            tracker.tagEvent();
        }
        tracker.markTimestamp();
        EventName eventName = tracker.currentFlow = EventName.DIY_FLYCATCHER_REGISTERED;
        HashMap properties = tracker.tags;
        WifiKey notAvailable = WifiKey.NA;
        properties.put(WifiKey.DEVICE_TYPE, notAvailable.toString());
        tracker.tags.put(WifiKey.DURATION, String.valueOf(0));
        tracker.tags.put(WifiKey.END_STATE, notAvailable.toString());
        // getInstance hands back the same tracker used above, so this closes the event that was
        // just opened.
        DeviceSetupTracker endTracker = DeviceSetupTracker.getInstance();
        String endState = SetupStepValue.SUCCESS.toString();
        // The cast applies to the millisecond difference before dividing. For example, 45 300 ms
        // becomes 45 and 999 ms becomes 0.
        endTracker.setDuration((int) (System.currentTimeMillis() - endTracker.timestamp) / 1000);
        endTracker.setEndState(endState);
        endTracker.setDeviceType(SetupStepValue.DEVICE_TYPE_FLY.toString());
        endTracker.tagEvent();
        LocalyticsTracker.INSTANCE.trackEvent(eventName.toString());

        SetupState setupState = SetupState.INSTANCE;
        // Enum valueOf throws IllegalArgumentException if the child type string matches no
        // DeviceType2 constant.
        DeviceType2 deviceType = DeviceType2.valueOf(setupState.statType.getChilType());
        isNewRegistrationFlow = DeviceType2.isNewRegSupportedDevice(deviceType);
        Logger2.logDebug("DiyFCNAProvisioningCompleteFragment" + " isNewRegistrationFlow : " + isNewRegistrationFlow);

        // Both branches overwrite these empty defaults.
        String subHeaderText = "";
        String debugSubHeaderText = "";
        if (isNewRegistrationFlow) {
            subHeaderText = getString(R.string.thermostat_connected_to_network_registered, setupState.deviceName);
            // The copy built through Logger2's context is used only in the log line below; the
            // header uses the fragment's own string.
            debugSubHeaderText = Logger2.getContext().getString(R.string.thermostat_connected_to_network_registered, setupState.deviceName);
        } else {
            subHeaderText = getString(R.string.str_diy_fcna_configuration_completed_sub_title, setupState.serialNumber);
            debugSubHeaderText = Logger2.getContext().getString(R.string.str_diy_fcna_configuration_completed_sub_title, setupState.serialNumber);
        }
        // The title is fixed, and only the subtitle depends on the registration flow.
        setHeaderProperties(new HeaderProperties(getString(R.string.str_diy_fcna_configuration_completed_title), subHeaderText, false));
        Logger2.logInfo("[DIYREG-SetupComplete]", "Screen -> Success!, " + debugSubHeaderText);
        updateActivityUI();
        return inflateView;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    /**
     * Fragments are re-created by the framework through a public no-argument constructor.
     */
    public ProvisionCompleteFragment() {
    }
}
