/*
 * Runs the local-network discovery stage of setup. It starts a station-mode search, keeps only
 * matching thermostat models and turns each outcome into a DiscoveryEvent. Events are not handled
 * inline. They are handed, with an optional payload, to a DelayedTaskScheduler with a delay of 0.
 * A 90-second service-discovery timer is armed when the search starts and is cancelled once
 * results arrive. A ProvisioningStatusListener bound to this instance maps lower-level
 * provisioning failures onto the same events.
 */
package app.diy.flow;

import app.diy.fragment.DiscoveryFragment;
import app.registration2.DiyMessage;

import app.solratec.StateCallbackDispatcher;

import com.honeywell.granite.framework.diy.common.provisioning.domain.DiyCommonProvisioningLogic;
import com.honeywell.granite.framework.diy.domain.network.socket.domain.StationModeConnector;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.common.DeviceResponse;

import activitylog.DialogActionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logging.Logger2;

import diy.device.session.DeviceDescriptor;

public final class DeviceDiscoveryFlow extends DiyCommonProvisioningLogic {
    public StateCallbackDispatcher discoveryJob;
    /**
     * Holds this flow so that provisioning callbacks can be sent back as discovery events.
     */
    public final ProvisioningStatusListener listener = new ProvisioningStatusListener(this);

    public DeviceDiscoveryFlow(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new DiscoveryFragment();
    }

    /**
     * Sends no payload. The scheduler gets the event's string value and a delay of 0.
     */
    public final void postEvent(DiscoveryEvent discoveryEvent) {
        new DelayedTaskScheduler(new DialogActionCallback(this, 1, (Object) null)).schedule(0, discoveryEvent.toString());
    }

    public final void postEventWithData(DiscoveryEvent discoveryEvent, Object obj) {
        new DelayedTaskScheduler(new DialogActionCallback(this, 1, obj)).schedule(0, discoveryEvent.toString());
    }

    @Override
    public final void switchToStationMode() {
        // The 90-second service-discovery timer is armed before the search for TSTAT devices
        // starts with a value of 20000. onDiscoveryCompleted cancels the timer.
        Logger2.log("[DIYREG-Discovery]", String.format(Locale.getDefault(), "Starting a timer to wait for %d secs for service discovery ", new Object[]{90}));
        this.mProvisioningHandler.schedule(90000, DiyMessage.MSG_START_TIMER_SERVICE_DISCOVERY.toString());
        this.mStationModeLogic.discoverStat(20000, "TSTAT");
    }

    @Override
    public final String getMacId(DeviceResponse deviceResponse) {
        return null;
    }

    @Override
    public final void addTheNewDeviceToModel(DeviceResponse deviceResponse) {
    }

    public final void connectStation(DeviceDescriptor deviceDescriptor) {
        StationModeConnector stationModeConnector = this.mStationModeLogic;
        // Does nothing when no station-mode connector exists.
        if (stationModeConnector != null) {
            stationModeConnector.connectStat(deviceDescriptor.getAddress(), deviceDescriptor.getPort());
        }
    }

    @Override
    public final void onAuthRequired() {
        Logger2.log("[DIYREG-Discovery]", "Pin is required but not in memory");
        // A missing PIN is reported as a CONNECTED event, not as an error event.
        postEvent(DiscoveryEvent.CONNECTED);
    }

    @Override
    public final void onDeviceFound(DeviceDescriptor deviceDescriptor) {
        Logger2.log("[DIYREG-Discovery]", "New device found");
        postEventWithData(DiscoveryEvent.DEVICE_FOUND, deviceDescriptor);
    }

    @Override
    public final void onDiscoveryCompleted(List list) {
        // Results have arrived, so the pending service-discovery timer is cancelled first.
        this.mProvisioningHandler.cancel(DiyMessage.MSG_START_TIMER_SERVICE_DISCOVERY.toString());
        ArrayList arrayList = new ArrayList();
        // Used only for the log line. It starts at 1 for the single-device case and is overwritten
        // for zero or several matches.
        int i = 1;
        if (list != null) {
            // Only thermostat models handled by this flow are kept.
            for (DeviceDescriptor next : (List<DeviceDescriptor>) list) {
                String model = next.getModel();
                // For example, models THX321 or RCHT9610 are kept, while a null model or any other
                // prefix is dropped.
                if (model != null && (model.startsWith("THX") || model.startsWith("RCHT9"))) {
                    arrayList.add(next);
                }
            }
        }
        // Zero matches post DEVICE_NOT_FOUND. More than one match posts the whole filtered list.
        // Exactly one posts that single descriptor. A null list counts as zero.
        if (arrayList.isEmpty()) {
            i = 0;
            postEvent(DiscoveryEvent.DEVICE_NOT_FOUND);
        } else if (arrayList.size() > 1) {
            i = arrayList.size();
            postEventWithData(DiscoveryEvent.MULTIPLE_DEVICE_FOUND, arrayList);
        } else {
            postEventWithData(DiscoveryEvent.SINGLE_DEVICE_FOUND, arrayList.get(0));
        }
        Logger2.log("[DIYREG-Discovery]", "Discovery completed, device count: " + i);
    }

    @Override
    public final void onStart() {
        DiySetupState diySharedState = DiySetupState.mSharedInstance;
        // The shared Wi-Fi reachability logic is created only if none exists, and this happens
        // before the parent's onStart runs.
        if (diySharedState.mWifiNetworkLogic == null) {
            diySharedState.mWifiNetworkLogic = new WifiReachabilityManager();
        }
        super.onStart();
    }

    @Override
    public final void removeAllCallbacks() {
        super.removeAllCallbacks();
        // The parent's cleanup runs first, and then the job reference is dropped.
        this.discoveryJob = null;
    }
}
