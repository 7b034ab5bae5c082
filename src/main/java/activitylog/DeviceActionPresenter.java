/*
 * Drives a device-action screen through a security settings request and its asynchronous outcome,
 * reporting completion, removal, timeout or error to a DeviceActionView. onSuccess and onData
 * react to the REST reply by arming a named DelayedTaskScheduler task or by registering a
 * transaction with TransactionRegistry. onPostData, onDataReceived and onStatusChanged handle the
 * later notification or its absence, and onDeviceUpdated and onFetchDeviceFailed settle a timeout
 * by refetching the device. The field action selects the branch in several callbacks, so it must
 * hold the action in progress when they arrive. Every view call is guarded against null, and reset
 * detaches the view and drops subscriptions so late callbacks do nothing.
 */
package activitylog;

import android.content.Context;

import androidx.appcompat.widget.x_2;

import security.actions.SecuritySettingsAction;
import app.chime.ChimeListItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.crash.report.DeviceHelper;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import events.EventBus;
import events.EventSubscriber;
import app.diy3.JsonUtils;
import logging.Logger2;
import app.model.TokenHolder;
import network.ErrorResponse;
import app.lyric.util.AppHelper;
import app.registration.RegistrationResult;
import app.response.TransactionResultModel;
import app.signalr4.NotificationListener;
import app.signalr4.NotificationType;
import callbacks.CoverTamperCallback;
import callbacks.DeviceActionView;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.signalr.thermostat.RegistrationStatusNotification;

public final class DeviceActionPresenter extends AppHelper implements EventSubscriber, RequestCallback, NotificationListener, CoverTamperCallback {
    public final HandlerUtilityCallback timeoutHandler = new HandlerUtilityCallback(1, this);
    /**
     * Nullable; reset clears it, and each callback copies it into a local and checks it before
     * use.
     */
    public DeviceActionView view;
    public Context context;
    /**
     * The settings action in progress; onDeviceUpdated and onFetchDeviceFailed make no view call
     * for actions they do not name.
     */
    public SecuritySettingsAction action;
    public String deviceId;
    /**
     * Set by onData from the server's transaction result and cancelled in reset.
     */
    public String transactionId;
    /**
     * Holds the pending "DELETE_DEVICE" and "LOGOUT_ALEXA" tasks that onSuccess arms and
     * onPostData cancels when the matching notification arrives.
     */
    public DelayedTaskScheduler timer;

    @Override
    public final void onError2(final String key, final LyricError error) {
        Logger2.log("ERROR");
        final DeviceActionView view = this.view;
        if (view != null) {
            view.showError(error);
        }
        EventBus.EventBus.unregister(ChimeListItem.class, this);
    }

    @Override
    public final void onDataReceived(final x_2 response, final String key) {
        Logger2.log("SignalR Processed");
        // Hands the response to DeviceHelper with the id of the DeviceStateManager that
        // DeviceRegistry holds under a key taken from the response, then reports completion.
        DeviceHelper.handleSignalRResponse(response, ((DeviceStateManager) DeviceRegistry.getInstance().getByKey((String) response.b)).deviceId);
        final DeviceActionView view = this.view;
        if (view != null) {
            view.onActionComplete();
        }
    }

    @Override
    public final void onStatusChanged(final String key) {
        final DeviceActionView view = this.view;
        if (view != null) {
            // For these three settings actions a timeout is not final. The device is refreshed and
            // the outcome is reported through onDeviceUpdated or onFetchDeviceFailed.
            if (this.action == SecuritySettingsAction.UPDATE_MODE_BEHAVIOUR || this.action == SecuritySettingsAction.OK_SECURITY_SETTINGS || this.action == SecuritySettingsAction.PUT_DETERRENCE_SETTINGS) {
                DeviceHelper.refreshDevice(this.deviceId, this);
            } else {
                view.onTimeout();
            }
        }
        // Logged whether or not a view is attached.
        Logger2.log("Timeout");
    }

    @Override
    public final void onDeviceUpdated(final DeviceStateManager deviceStateManager) {
        final DeviceActionView view = this.view;
        if (view != null) {
            final SecuritySettingsAction action = this.action;
            if (action == SecuritySettingsAction.DELETE_SECURITY_DEVICE) {
                Logger2.log("Device not deleted after 12 seconds");
                this.view.showError(new LyricError(PlatformErrorCode.PLATFORM_DEVICE_NOT_DELETED.getCode(), PlatformErrorCode.PLATFORM_DEVICE_NOT_DELETED.getCode()));
            } else if (action == SecuritySettingsAction.LOGOUT_ALEXA || this.action == SecuritySettingsAction.UPDATE_MODE_BEHAVIOUR || this.action == SecuritySettingsAction.OK_SECURITY_SETTINGS || this.action == SecuritySettingsAction.PUT_DETERRENCE_SETTINGS) {
                view.onActionComplete();
            }
        }
    }

    @Override
    public final void onData(final EmptyResponse response) {
        if (response instanceof TransactionResultModel) {
            final TransactionResultModel transactionResultModel = (TransactionResultModel) response;
            this.transactionId = transactionResultModel.transactionResult.mTransactionId;
            TransactionRegistry.INSTANCE.addNewTransaction(this.transactionId, this, 12000);
            JsonUtils.logAppended(new StringBuilder("SignalR TransactionId"), this.transactionId);
        }
    }

    @Override
    public final void onError(final HasReadableName hasReadableName, final ErrorResponse errorResponse) {
        // The message is logged for every failure, even when the request is not a
        // SecuritySettingsAction.
        Logger2.log(errorResponse.message);
        if (hasReadableName instanceof SecuritySettingsAction) {
            final SecuritySettingsAction action = (SecuritySettingsAction) hasReadableName;
            // RequestTypeSwitchMap turns the action's ordinal into a case label. Labels 1 to 12
            // build a LyricError from the response and show it, and any other label shows nothing.
            switch (RequestTypeSwitchMap.$SwitchMap$requests$SettingsRequestType[action.ordinal()]) {
                default: {
                    switch (RequestTypeSwitchMap.$SwitchMap$requests$SettingsRequestType[action.ordinal()]) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7: {
                            final LyricError lyricError = AppHelper.buildLyricError(errorResponse, false);
                            final DeviceActionView view = this.view;
                            if (view != null) {
                                view.showError(lyricError);
                            }
                            break;
                        }
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12: {
                            final LyricError lyricError = AppHelper.buildLyricError(errorResponse, false);
                            final DeviceActionView view = this.view;
                            if (view != null) {
                                view.showError(lyricError);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onPostData(final Object event) {
        if (event instanceof RegistrationResult) {
            final RegistrationResult registrationResult = (RegistrationResult) event;
            final NotificationType statusInfo = registrationResult.statusInfo;
            final NotificationType unRegistrationStatus = NotificationType.UnRegistrationStatus;
            final RegistrationStatusNotification notification = registrationResult.notification;
            final String key = registrationResult.key;
            // Only an unregistration notice for this device whose task state is "Success", in any
            // case, completes a delete. Any other state leaves the "DELETE_DEVICE" task running,
            // so the timeout path decides.
            if (statusInfo == unRegistrationStatus && key.equalsIgnoreCase(this.deviceId)) {
                if ("Success".equalsIgnoreCase(notification.mCommTaskState)) {
                    Logger2.log("Got SignalR success deleting device.");
                    // Cancelling the timer keeps onFetchDeviceFailed from reporting the removal a
                    // second time.
                    this.timer.cancel("DELETE_DEVICE");
                    // Posting a TokenHolder with the device id announces the removal on EventBus
                    // before the view is told.
                    EventBus.EventBus.post(new TokenHolder(this.deviceId));
                    final DeviceActionView view = this.view;
                    if (view != null) {
                        view.onDeviceRemoved();
                    }
                }
            } else if (registrationResult.statusInfo == NotificationType.Entity && key.equalsIgnoreCase(this.deviceId) && "Success".equalsIgnoreCase(notification.mCommTaskState)) {
                this.timer.cancel("LOGOUT_ALEXA");
                final DeviceActionView view = this.view;
                if (view != null) {
                    view.onActionComplete();
                }
            }
        } else if (event instanceof ChimeListItem) {
            final DeviceActionView view = this.view;
            if (view != null) {
                view.onActionComplete();
            }
        }
    }

    @Override
    public final void onSuccess(final HasReadableName hasReadableName) {
        if (this.view != null) {
            // Cases are SecuritySettingsAction ordinals
            final int ordinal = ((SecuritySettingsAction) hasReadableName).ordinal();
            switch (ordinal) {
                case 6:
                    break;
                case 7:
                    this.view.onDeviceRemoved();
                    return;
                default:
                    switch (ordinal) {
                        case 2:
                            Logger2.log("Starting 12 seconds timer");
                            // Delete waits up to 12000 ms for an UnRegistrationStatus
                            // notification. If none arrives, onFetchDeviceFailed treats the device as
                            // removed.
                            this.timer.schedule(12000, "DELETE_DEVICE");
                            // Subscribing here lets onPostData cancel the armed task by name when
                            // the unregistration notice arrives.
                            EventBus.EventBus.register(RegistrationResult.class, this);
                            return;
                        case 8:
                        case 3:
                            break;
                        case 9:
                            // The logout waits 6000 ms for an Entity notification before the
                            // "LOGOUT_ALEXA" task fires.
                            this.timer.schedule(6000, "LOGOUT_ALEXA");
                            EventBus.EventBus.register(RegistrationResult.class, this);
                            return;
                        default:
                            return;
                    }
                    break;
            }
            this.view.onActionComplete();
        }
    }

    @Override
    public final void reset() {
        this.view = null;
        TransactionRegistry.INSTANCE.cancelTransaction(this.transactionId);
        final EventBus eventBus = EventBus.EventBus;
        eventBus.unregister(RegistrationResult.class, this);
        eventBus.unregister(ChimeListItem.class, this);
    }

    @Override
    public final void onFetchDeviceFailed(final LyricError lyricError) {
        final DeviceActionView view = this.view;
        if (view != null) {
            final SecuritySettingsAction action = this.action;
            if (action == SecuritySettingsAction.DELETE_SECURITY_DEVICE) {
                Logger2.log("Device deleted after 12 seconds");
                EventBus.EventBus.post(new TokenHolder(this.deviceId));
                this.view.onDeviceRemoved();
            } else if (action == SecuritySettingsAction.UPDATE_MODE_BEHAVIOUR || this.action == SecuritySettingsAction.OK_SECURITY_SETTINGS || this.action == SecuritySettingsAction.PUT_DETERRENCE_SETTINGS) {
                view.showError(lyricError);
            }
        }
    }
}
