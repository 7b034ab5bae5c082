/*
 * Runs lock commands for one lock on one device and tracks their progress through a swappable
 * state object. attach stores the ids and listener, subscribes to device-state and Z-Wave update
 * events, looks up the device and installs an ActionDispatcher. reset undoes all of that.
 * setLockStatus swaps in a transition state and sends a command that reports to transitionHandler,
 * and posted events reach whichever state is current. attach must run before setLockStatus, which
 * reads device and lockId.
 */
package app.zwave5;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy3.JsonUtils;
import app.editor.ActionDispatcher;
import events.EventBus;
import events.EventSubscriber;
import logging.Logger2;
import app.sync.ZwaveDeviceUpdateEvent;
import app.zwave.ZwaveLockCommand;
import app.zwave.lock.ZwaveLockDevice;
import app.model.DeviceType2;
import app.crash.report.DeviceHelper;
import lyric.callback.LyricCallback;
import lyric.callback.LyricStateListener;

public final class ZwaveLockController implements EventSubscriber {
    public static final String TAG = "ZWAVE" + ZwaveLockController.class.getName();
    /**
     * A single listener, created once and reused for every command. Its callbacks act on the
     * controller's current state, not on themselves.
     */
    public final LockTransitionState transitionHandler;
    public ZwaveLockCommand command;
    public String deviceId;
    public String lockId;
    public DeviceStateManager device;
    public LyricCallback state;
    public LyricStateListener listener;
    public DeviceHelper service;

    public ZwaveLockController() {
        transitionHandler = new LockTransitionState(this);
    }

    /**
     * Unsubscribes from both event types and clears the ids, device and listener. state gets a
     * fresh ActionDispatcher, so it never becomes null. command and service are left as they were.
     */
    public final void reset() {
        final EventBus eventBus = EventBus.EventBus;
        eventBus.unregister(DeviceStateManager.class, this);
        eventBus.unregister(ZwaveDeviceUpdateEvent.class, this);
        device = null;
        deviceId = null;
        lockId = null;
        listener = null;
        state = new ActionDispatcher(3, this);
    }

    public final void attach(String deviceId, String lockId, LyricStateListener listener) {
        this.deviceId = deviceId;
        this.lockId = lockId;
        this.listener = listener;
        final EventBus eventBus = EventBus.EventBus;
        eventBus.register(DeviceStateManager.class, this);
        eventBus.register(ZwaveDeviceUpdateEvent.class, this);
        // Looks the device up by the id just stored. The cast requires the registry entry to be a
        // DeviceStateManager.
        device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        state = new ActionDispatcher(3, this);
        service = DeviceHelper.INSTANCE;
    }

    public final void setLockStatus(int status) {
        final String message = JsonUtils.concat("updateLockStatus() - status ", status);
        Logger2.info(TAG, message);
        // The state changes before the command is sent, so callbacks and events during the request
        // find a transition state. The previous command is replaced by the one updateLockStatus
        // returns.
        state = new LockTransitionState(this);
        final ZwaveLockDevice zwaveLockDevice = device.findLock(lockId);
        command = DeviceHelper.updateLockStatus(zwaveLockDevice, status, transitionHandler);
    }

    @Override
    public final void onPostData(Object data) {
        Logger2.debug(TAG, "onPostData()");
        if (data instanceof DeviceStateManager) {
            final DeviceStateManager deviceState = (DeviceStateManager) data;
            // Only device-state posts for this controller's device, matched ignoring case, reach
            // the state.
            if (deviceState.deviceId.equalsIgnoreCase(deviceId)) {
                state.onResult(data);
            }
        } else if (data instanceof ZwaveDeviceUpdateEvent) {
            final ZwaveDeviceUpdateEvent update = (ZwaveDeviceUpdateEvent) data;
            // Only lock updates whose id matches lockId ignoring case are handled. They call the
            // state's stop, which a transition state only logs.
            if (update.deviceType == DeviceType2.ZLock && lockId.equalsIgnoreCase(update.deviceId)) {
                state.stop();
            }
        }
    }
}
