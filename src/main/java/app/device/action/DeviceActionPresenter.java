/*
 * Turns the outcomes of device and security-setting actions into success, error, timeout or
 * delete-complete calls on the attached view. Those outcomes arrive from REST callbacks, SignalR
 * transactions, event-bus posts and device refreshes. A transaction id from onData is registered
 * with TransactionRegistry for 12000 ms, with this presenter as its callback. A successful device
 * delete or logout starts a keyed timer and subscribes to RegistrationResult; a matching success
 * notification in onPostData cancels that timer and completes the action. pendingAction decides
 * how timeouts and refresh results are read, and reset detaches the view, cancels the transaction
 * and drops both subscriptions.
 */
package app.device.action;

import androidx.appcompat.widget.x_2;

import app.model.TokenHolder;

import app.lyric.util.AppHelper;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.signalr.thermostat.RegistrationStatusNotification;

import security.actions.SecuritySettingsAction;

import activitylog.HandlerUtilityCallback;
import activitylog.TransactionRegistry;

import app.response.TransactionResultModel;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.signalr4.NotificationListener;
import app.signalr4.NotificationType;

import app.registration.RegistrationResult;

import app.chime.ChimeListItem;

import app.error.HasReadableName;
import app.error.PlatformErrorCode;

import app.device3.DeviceApiType;

import app.crash.report.DeviceHelper;

import callbacks.CoverTamperCallback;
import callbacks.DeviceActionView;

import events.EventBus;
import events.EventSubscriber;

import logging.Logger2;

import network.ErrorResponse;

import app.diy3.JsonUtils;

public final class DeviceActionPresenter extends AppHelper implements EventSubscriber, RequestCallback, NotificationListener, CoverTamperCallback
{
    public final HandlerUtilityCallback timeoutHandler = new HandlerUtilityCallback(4, this);
    /**
     * Compared case-insensitively with notification keys, and used for refreshes and for the
     * deleted-device event.
     */
    public String deviceId;
    /**
     * Decides how onStatusChanged, onDeviceUpdate and onFetchDeviceFailed read their outcome.
     */
    public SecuritySettingsAction pendingAction;
    /**
     * onSuccess and onPostData call it without a null check, so it must be set before either runs.
     */
    public DelayedTaskScheduler timer;
    /**
     * Kept from onData so reset can cancel the pending transaction.
     */
    public String transactionId;
    /**
     * Null after reset; the handlers check it before reporting, so callbacks that arrive later
     * report nothing to the screen.
     */
    public DeviceActionView view;

    /**
     * Shows the error if a view is attached and stops listening for ChimeListItem posts;
     * RegistrationResult stays subscribed until reset.
     */
    @Override
    public final void onError2(String message, LyricError error)
    {
        Logger2.log("ERROR");
        DeviceActionView actionView;
        actionView = this.view;
        if(actionView != null)
        {
            actionView.showError(error);
        }
        EventBus.EventBus.unregister(ChimeListItem.class, this);
    }

    /**
     * The device id comes from item.b and is looked up in the state registry without a null check,
     * so the device must be registered. The registry's id goes to the SignalR handler before
     * success is reported.
     */
    @Override
    public final void onDataReceived(x_2 item, String message)
    {
        String deviceId;
        DeviceStateManager item2;
        Logger2.log("SignalR Processed");
        deviceId = (String)item.b;
        item2 = (DeviceStateManager)DeviceRegistry.getInstance().getDevice(deviceId);
        DeviceHelper.handleSignalRResponse(item, item2.deviceId);
        DeviceActionView actionView = this.view;
        if(actionView != null)
        {
            actionView.onActionSuccess();
        }

    }

    /**
     * Always logged as a timeout. With a view attached, UPDATE_MODE_BEHAVIOUR,
     * OK_SECURITY_SETTINGS and PUT_DETERRENCE_SETTINGS refresh the device, passing this presenter
     * as the callback. Any other pending action, null included, gets onActionTimeout.
     */
    @Override
    public final void onStatusChanged(String message)
    {
        DeviceActionView actionView;
        SecuritySettingsAction settingsAction;
        actionView = this.view;
        if(actionView != null)
        {
            settingsAction = this.pendingAction;
            if(settingsAction != SecuritySettingsAction.UPDATE_MODE_BEHAVIOUR && settingsAction != SecuritySettingsAction.OK_SECURITY_SETTINGS && settingsAction != SecuritySettingsAction.PUT_DETERRENCE_SETTINGS)
            {
                actionView.onActionTimeout();
            }
            else
            {
                DeviceHelper.refreshDevice(this.deviceId, this);
            }
        }
        Logger2.log("Timeout");
    }

    /**
     * A device that still exists during a pending delete is reported as
     * PLATFORM_DEVICE_NOT_DELETED, with that code in both error fields. For the logout action and
     * the three settings actions, the fetched device counts as success; other actions are ignored.
     */
    @Override
    public final void onDeviceUpdate(DeviceStateManager deviceStateManager)
    {
        DeviceActionView actionView;
        SecuritySettingsAction settingsAction;
        actionView = this.view;
        if(actionView != null)
        {
            settingsAction = this.pendingAction;
            if(settingsAction == SecuritySettingsAction.DELETE_SECURITY_DEVICE)
            {
                Logger2.log("Device not deleted after 12 seconds");
                LyricError error = new LyricError(PlatformErrorCode.PLATFORM_DEVICE_NOT_DELETED.getCode(), PlatformErrorCode.PLATFORM_DEVICE_NOT_DELETED.getCode());
                this.view.showError(error);
            }
            else if(settingsAction == SecuritySettingsAction.LOGOUT_ALEXA ||
                    settingsAction == SecuritySettingsAction.UPDATE_MODE_BEHAVIOUR ||
                    settingsAction == SecuritySettingsAction.OK_SECURITY_SETTINGS ||
                    settingsAction == SecuritySettingsAction.PUT_DETERRENCE_SETTINGS)
            {
                actionView.onActionSuccess();
            }
        }
    }

    /**
     * Responses other than TransactionResultModel are ignored. The id is stored before
     * registration so reset can cancel it; 12000 ms is 12 s.
     */
    @Override
    public final void onData(EmptyResponse response)
    {
        if(response instanceof TransactionResultModel)
        {
            TransactionResultModel resultModel = (TransactionResultModel) response;
            this.transactionId = resultModel.transactionResult.mTransactionId;
            TransactionRegistry registry = TransactionRegistry.INSTANCE;
            String newTransactionId = this.transactionId;
            registry.addNewTransaction(newTransactionId, this, 12000);
            StringBuilder logBuilder = new StringBuilder("SignalR TransactionId");
            String loggedTransactionId = this.transactionId;
            JsonUtils.logWithBuilder(logBuilder, loggedTransactionId);
        }
    }

    /**
     * errorResponse.message is read first, so errorResponse must be non-null. The two switches
     * cover disjoint action sets, so at most one error is shown. Actions outside both sets, such
     * as DELETE_SECURITY_DEVICE, are only logged.
     */
    @Override
    public final void onError(HasReadableName error, ErrorResponse errorResponse)
    {
        Logger2.log(errorResponse.message);
        if(error instanceof SecuritySettingsAction)
        {
            SecuritySettingsAction action2;
            action2 = (SecuritySettingsAction) error;
            switch(action2)
            {
                case LOGOUT_ALEXA:
                case PUT_GEOFENCE_ENABLE:
                case DELETE_KEY_FOB:
                case DELETE_SENSOR:
                case OK_SECURITY_SETTINGS:
                case PUT_DETERRENCE_SETTINGS:
                    LyricError deleteError = AppHelper.buildLyricError(errorResponse, false);
                    if(this.view != null)
                    {
                        this.view.showError(deleteError);
                    }
                    break;
            }
            switch(action2)
            {
                case UPDATE_MODE_BEHAVIOUR:
                case UPDATE_KEY_FOB:
                case UPDATE_SENSOR_SETTINGS:
                case UPDATE_EXIT_DELAY:
                    LyricError updateError = AppHelper.buildLyricError(errorResponse, false);
                    if(this.view != null)
                    {
                        this.view.showError(updateError);
                    }
            }
        }
        else if(error instanceof DeviceApiType)
        {
            DeviceApiType type2;
            type2 = (DeviceApiType) error;
            // Only delete and rename failures reach the view; other device API types are only
            // logged.
            switch(type2)
            {
                case DELETE_DEVICE:
                case UPDATE_DEVICE_NAME:
                    LyricError deleteError = AppHelper.buildLyricError(errorResponse, false);
                    if(this.view != null)
                    {
                        this.view.showError(deleteError);
                    }
            }
        }
    }

    /**
     * Both status checks run in turn on the same result. Each needs a case-insensitive key match
     * with deviceId and a task state equal to "Success" in any case. The literal is the receiver,
     * so a null state just fails, but a null key or notification would throw.
     */
    @Override
    public final void onPostData(Object data)
    {
        if(data instanceof RegistrationResult)
        {
            RegistrationResult result = (RegistrationResult)data;
            NotificationType statusInfo = result.statusInfo;
            NotificationType unregistrationType = NotificationType.UnRegistrationStatus;
            if(statusInfo == unregistrationType)
            {
                String key = result.key;
                String currentDeviceId = this.deviceId;
                if(key.equalsIgnoreCase(currentDeviceId))
                {
                    String success = "Success";
                    RegistrationStatusNotification notif = result.notification;
                    String commTaskState = notif.mCommTaskState;
                    if(success.equalsIgnoreCase(commTaskState))
                    {
                        Logger2.log("Got SignalR success deleting device.");
                        DelayedTaskScheduler deleteTimer = this.timer;
                        String deleteTimerKey = "DELETE_DEVICE";
                        // Cancelling first keeps the 12 s delete timer from firing once the delete
                        // is confirmed.
                        deleteTimer.cancel(deleteTimerKey);
                        EventBus eventBus = EventBus.EventBus;
                        String deletedDeviceId = this.deviceId;
                        TokenHolder deletedEvent = new TokenHolder( deletedDeviceId);
                        // The deleted-device event is posted even with no view attached; only the
                        // view callback depends on one.
                        eventBus.post(deletedEvent);
                        DeviceActionView deleteView = this.view;
                        if(deleteView != null)
                        {
                            deleteView.onDeleteComplete();
                        }
                    }
                }
            }
            NotificationType entityStatus = result.statusInfo;
            NotificationType entityType = NotificationType.Entity;
            if(entityStatus == entityType)
            {
                String entityKey = result.key;
                String entityDeviceId = this.deviceId;
                if(entityKey.equalsIgnoreCase(entityDeviceId))
                {
                    String entitySuccess = "Success";
                    RegistrationStatusNotification notif = result.notification;
                    String entityTaskState = notif.mCommTaskState;
                    if(entitySuccess.equalsIgnoreCase(entityTaskState))
                    {
                        // An Entity success ends the logout action: its 6 s timer is cancelled
                        // before success is reported.
                        DelayedTaskScheduler logoutTimer = this.timer;
                        String logoutTimerKey = "LOGOUT_ALEXA";
                        logoutTimer.cancel(logoutTimerKey);
                        DeviceActionView logoutView = this.view;
                        if(logoutView != null)
                        {
                            logoutView.onActionSuccess();
                        }
                    }
                }
            }
        }
        else if(data instanceof ChimeListItem)
        {
            DeviceActionView chimeView = this.view;
            if(chimeView != null)
            {
                chimeView.onActionSuccess();
            }
        }
    }

    /**
     * Without a view nothing happens, so no timer starts and nothing subscribes. Delete and logout
     * start a keyed timer and wait for a RegistrationResult, while rename, key-fob delete, key-fob
     * update and geofence enable report at once. Other actions are ignored.
     */
    @Override
    public final void onSuccess(HasReadableName error)
    {
        DeviceActionView actionView;
        actionView = this.view;
        if(actionView != null)
        {
            if(error instanceof DeviceApiType)
            {
                DeviceApiType type2;
                type2 = (DeviceApiType) error;
                switch(type2)
                {
                    case DELETE_DEVICE:
                        Logger2.log("Starting 12 seconds timer");
                        this.timer.schedule(12000, "DELETE_DEVICE");
                        EventBus.EventBus.register(RegistrationResult.class, this);
                        break;
                    case UPDATE_DEVICE_NAME:
                        this.view.onActionSuccess();
                        break;
                }
            }
            else if(error instanceof SecuritySettingsAction)
            {
                SecuritySettingsAction action2;
                action2 = (SecuritySettingsAction) error;
                switch(action2)
                {
                    case DELETE_KEY_FOB:
                        this.view.onDeleteComplete();
                        break;
                    case LOGOUT_ALEXA:
                        // Logout waits 6000 ms under its own key, half the 12000 ms given to a
                        // device delete.
                        this.timer.schedule(6000, "LOGOUT_ALEXA");
                        EventBus.EventBus.register(RegistrationResult.class, this);
                        break;
                    case PUT_GEOFENCE_ENABLE:
                    case UPDATE_KEY_FOB:
                        this.view.onActionSuccess();
                        break;
                }
            }
        }
    }

    /**
     * The view is detached first, so later callbacks report nothing. Then the stored transaction
     * is cancelled and both event types are unsubscribed.
     */
    @Override
    public final void reset()
    {
        this.view = null;
        TransactionRegistry registry = TransactionRegistry.INSTANCE;
        String pendingTransactionId = this.transactionId;
        registry.cancelTransaction(pendingTransactionId);
        EventBus eventBus = EventBus.EventBus;
        eventBus.unregister(RegistrationResult.class, this);
        eventBus = EventBus.EventBus;
        eventBus.unregister(ChimeListItem.class, this);
    }

    /**
     * While a delete is pending, a failed fetch means the device is gone, so the deleted-device
     * event is posted and the delete completes. For the three settings actions the fetch error is
     * shown; other actions are ignored.
     */
    @Override
    public final void onFetchDeviceFailed(LyricError lyricError)
    {
        DeviceActionView actionView;
        SecuritySettingsAction action2;
        actionView = this.view;
        if(actionView != null)
        {
            action2 = this.pendingAction;
            if(action2 == SecuritySettingsAction.DELETE_SECURITY_DEVICE)
            {
                Logger2.log("Device deleted after 12 seconds");
                // The same event onPostData posts when a delete notification succeeds, built from
                // the deviceId field.
                EventBus.EventBus.post(new TokenHolder(deviceId));
                this.view.onDeleteComplete();
            }
            else if(action2 == SecuritySettingsAction.UPDATE_MODE_BEHAVIOUR ||
                    action2 == SecuritySettingsAction.OK_SECURITY_SETTINGS ||
                    action2 == SecuritySettingsAction.PUT_DETERRENCE_SETTINGS)
            {
                actionView.showError(lyricError);
            }
        }
    }
}
