/*
 * Holds the state of the detail screen for one Z-Wave switch: its device and node ids, the UI
 * callback, and a current state object that incoming events are forwarded to. onPostData routes a
 * DeviceStateManager event for this deviceId to currentState.onResult and a ZSwitch PendingRequest
 * for this nodeId to currentState.stop. The ZWaveTransitionCallback built in the constructor
 * points back at this domain and replaces currentState after each command result. When the step
 * ends, onComplete clears the fields, unsubscribes from the event bus and resets activeHandler.
 */
package app.zwave3;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import callback.LyricCallback;
import callback.QuiescentCallback;
import app.devicestate2.DeviceStateManager;
import app.solratec.StateCallbackDispatcher;
import events.EventBus;
import events.EventSubscriber;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import app.sync.PendingRequest;
import zwave3.ZwaveDeviceDetailsFragment;
import app.lyric.util.AppHelper;
import app.model.DeviceType2;
import api.ZwaveApiClient;

/**
 * Domain for a ZWave switch device
 */
public final class ZWaveSwitchDomain
        extends DiyStepLogic
        implements EventSubscriber {
    public static final String TAG =
            "ZWAVE : ".concat(ZWaveSwitchDomain.class.getName());

    /**
     * Created once with this domain as owner; it reads uiCallback, device, nodeId and deviceType
     * and writes currentState.
     */
    public final ZWaveTransitionCallback transitionCallback;

    public String deviceId;
    public String nodeId;
    public QuiescentCallback uiCallback;
    public DeviceStateManager device;
    public AppHelper activeHandler;
    public DeviceHelper stateLock;
    /**
     * Receives the filtered events from onPostData; resetState and the transition callback replace
     * it with a new StateCallbackDispatcher(9, this) rather than nulling it, so it is never
     * cleared here.
     */
    public LyricCallback currentState;
    public DeviceType2 deviceType;
    /** The Z-Wave client the details screen sends this device's calls through. */
    public ZwaveApiClient apiClient;


    public ZWaveSwitchDomain(DiySection aClientSection) {
        super(aClientSection);
        this.transitionCallback = new ZWaveTransitionCallback(this);
        this.stateLock = DeviceHelper.sentinelFx;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new ZwaveDeviceDetailsFragment();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Clears the fields and bus subscriptions before the handler is reset.
        this.resetState();
        if (this.activeHandler != null) {
            this.activeHandler.reset();
        }
    }

    /**
     * clear all object references and any dependents
     */
    public void resetState() {
        EventBus lReg = EventBus.INSTANCE;
        // Removes the subscriptions for the two event types onPostData handles.
        lReg.unregister(DeviceStateManager.class, this);
        lReg.unregister(PendingRequest.class, this);
        this.device = null;
        this.deviceId = null;
        this.nodeId = null;
        this.uiCallback = null;
        this.currentState = new StateCallbackDispatcher(9, this);

    }

    @Override
    public void onPostData(final Object aData) {
        Logger2.debug(TAG, "onPostData()");
        if (aData instanceof DeviceStateManager) {
            // The device id is compared ignoring case; updates for other devices are ignored.
            if (((DeviceStateManager) aData).deviceId.equalsIgnoreCase(
                    this.deviceId)) {
                this.currentState.onResult(aData);
            }
        } else if (aData instanceof PendingRequest) {
            final PendingRequest lEvent = (PendingRequest) aData;
            if (lEvent.deviceType == DeviceType2.ZSwitch) {
                final String lNodeId = lEvent.requestId;

                // Matches the request id to this switch's node id ignoring case; a match only
                // calls stop on the current state.
                boolean lNodeIdMatched = this.nodeId.equalsIgnoreCase(lNodeId);

                if (lNodeIdMatched) {
                    this.currentState.stop();
                }
            }
        }
    }

}
