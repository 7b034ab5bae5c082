/*
 * Runs on/off and dimmer commands for one Z-Wave switch and follows their progress through a
 * swappable state object. attach subscribes to device-state and Z-Wave update events and installs
 * a StateCallbackDispatcher, and reset unsubscribes and clears the ids. Each set call swaps in a
 * transition state, builds a ZWaveSwitchController command that reports to transitionHandler, and
 * sends a status change request through GraniteRestFacade. attach must come first because the set
 * calls read device and switchId.
 */
package app.zwave5;

import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.ZWaveSwitchStatusChangeRequest;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy3.JsonUtils;
import events.EventBus;
import events.EventSubscriber;
import logging.Logger2;
import app.solratec.StateCallbackDispatcher;
import app.sync.LyricException;
import app.sync.ZwaveDeviceUpdateEvent;
import app.zwave.ZWaveSwitchController;
import app.zwave8.ZwaveSwitch;
import command.CommandRequestType;
import app.model.DeviceType2;
import app.crash.report.DeviceHelper;
import lyric.callback.LyricCallback;
import lyric.callback.ZwaveSwitchStateListener;
import toggle.OnOffState;

public final class ZwaveSwitchController implements EventSubscriber {
    public static final String TAG = "ZWAVE" + ZwaveSwitchController.class.getName();
    /**
     * Listener shared by every command. It forwards command outcomes to the current state.
     */
    public final SwitchTransitionState transitionHandler;
    public ZWaveSwitchController command;
    public String deviceId;
    public String switchId;
    public DeviceStateManager device;
    public LyricCallback state;
    public ZwaveSwitchStateListener listener;
    public DeviceHelper service;

    public ZwaveSwitchController() {
        transitionHandler = new SwitchTransitionState(this);
    }

    /**
     * Unsubscribes and clears the ids, device and listener. A fresh dispatcher keeps state
     * non-null, while command and service keep their old values.
     */
    public final void reset() {
        final EventBus eventBus = EventBus.EventBus;
        eventBus.unregister(DeviceStateManager.class, this);
        eventBus.unregister(ZwaveDeviceUpdateEvent.class, this);
        device = null;
        deviceId = null;
        switchId = null;
        listener = null;
        state = new StateCallbackDispatcher(10, this);
    }

    public final void attach(String deviceId, String switchId, ZwaveSwitchStateListener listener) {
        this.deviceId = deviceId;
        this.switchId = switchId;
        this.listener = listener;
        final EventBus eventBus = EventBus.EventBus;
        eventBus.register(DeviceStateManager.class, this);
        eventBus.register(ZwaveDeviceUpdateEvent.class, this);
        // The registry entry for deviceId must be a DeviceStateManager, or the cast throws.
        device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        state = new StateCallbackDispatcher(10, this);
        service = DeviceHelper.INSTANCE;
    }

    /**
     * Sends a dimmer request. The brightness goes as text and also sets the on/off flag, with 0
     * meaning Off and any other value On. For example, 40 sends "40" with On and 0 sends "0" with
     * Off. The target is DimmerOperation for every value.
     */
    public final void setBrightness(int brightness) {
        final String message = JsonUtils.concat("updateSwitchBrightnessStatus() - brightness ", brightness);
        Logger2.info(TAG, message);
        // The state changes first, so outcomes reported during or after the request reach a
        // transition state.
        state = new SwitchTransitionState(this);
        final ZwaveSwitch zwaveSwitch = device.findSwitch(switchId);
        final SwitchTransitionState transitionHandler = this.transitionHandler;
        {
            final ZWaveSwitchController controller = new ZWaveSwitchController();
            final GraniteRestFacade client = new GraniteRestFacade();
            final String desc = JsonUtils.concat("updateSwitchBrightnessStatus::desired dimmer brightness = ", brightness);
            Logger2.debug(ZWaveSwitchController.TAG, desc);
            // If initialize throws, the failure goes through the command's notifyFailure, the
            // command is still stored, and no request is sent.
            try {
                controller.initialize(zwaveSwitch, transitionHandler);
            } catch (LyricException ae) {
                controller.notifyFailure(ae.error);
                command = controller;
                return;
            }
            // These are set only after initialize succeeds and before the request goes out.
            controller.mRequestedStatus = brightness;
            controller.mTarget = CommandRequestType.DimmerOperation;
            final OnOffState onOffState;
            if (brightness == 0) {
                onOffState = OnOffState.Off;
            } else {
                onOffState = OnOffState.On;
            }
            final ZWaveSwitchStatusChangeRequest changeRequest = new ZWaveSwitchStatusChangeRequest(String.valueOf(brightness), onOffState);
            // Addresses the request to the location of the command's device and the switch's panel
            // and device id. The command itself is passed as the response callback.
            client.turnOnOffDevice(controller.mDevice.category.locationId, zwaveSwitch.dasPanelId, zwaveSwitch.deviceId, changeRequest, controller);
            // Stored only after sending. The transition listener's reset then acts on this
            // command.
            command = controller;
        }
    }

    /**
     * Unlike setBrightness, the value here also picks the target. 0 gives SwitchOff with Off, and
     * any other value gives SwitchOn with On. For example, status 1 sends "1" with On.
     */
    public final void setSwitchStatus(int status) {
        final String message = JsonUtils.concat("updateSwitchStatus() - status ", status);
        Logger2.info(TAG, message);
        state = new SwitchTransitionState(this);
        final ZwaveSwitch zwaveSwitch = device.findSwitch(switchId);
        final SwitchTransitionState transitionHandler = this.transitionHandler;
        {
            final ZWaveSwitchController controller = new ZWaveSwitchController();
            final GraniteRestFacade client = new GraniteRestFacade();
            Logger2.debug(ZWaveSwitchController.TAG, JsonUtils.concat("updateSwitchStatus::desired switch status", status));
            final OnOffState onOffState;
            try {
                // A failed initialize is reported through notifyFailure, the command is kept, and
                // nothing is sent.
                controller.initialize(zwaveSwitch, transitionHandler);
            } catch (LyricException ae) {
                controller.notifyFailure(ae.error);
                command = controller;
                return;
            }
            controller.mRequestedStatus = status;
            if (status == 0) {
                controller.mTarget = CommandRequestType.SwitchOff;
            } else {
                controller.mTarget = CommandRequestType.SwitchOn;
            }
            if (status == 0) {
                onOffState = OnOffState.Off;
            } else {
                onOffState = OnOffState.On;
            }
            final ZWaveSwitchStatusChangeRequest changeRequest = new ZWaveSwitchStatusChangeRequest(String.valueOf(status), onOffState);
            // Same addressing as the dimmer request, with the command as the callback.
            client.turnOnOffDevice(controller.mDevice.category.locationId, zwaveSwitch.dasPanelId, zwaveSwitch.deviceId, changeRequest, controller);
            command = controller;
        }
    }

    @Override
    public final void onPostData(Object data) {
        Logger2.debug(TAG, "onPostData()");
        if (data instanceof DeviceStateManager) {
            final DeviceStateManager deviceState = (DeviceStateManager) data;
            // Device-state posts are forwarded only for this controller's device, matched ignoring
            // case.
            if (deviceState.deviceId.equalsIgnoreCase(deviceId)) {
                state.onResult(data);
            }
        } else if (data instanceof ZwaveDeviceUpdateEvent) {
            final ZwaveDeviceUpdateEvent update = (ZwaveDeviceUpdateEvent) data;
            // Only switch updates whose id matches switchId ignoring case call the state's stop.
            if (update.deviceType == DeviceType2.ZSwitch && switchId.equalsIgnoreCase(update.deviceId)) {
                state.stop();
            }
        }
    }
}
