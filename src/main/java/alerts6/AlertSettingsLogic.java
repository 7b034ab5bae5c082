/*
 * Gathers a device's temperature and humidity alert state through three chained requests and hands
 * the result to the view. Each response arrives in onData, which tells them apart by type. The
 * notification list sets the two type ids. The subscription list turns matching ids into
 * DisplayState entries in settingsByType. The settings response then adds thresholds before
 * pushSettings sends everything as one AlertDialogData. Each step issues the next request with
 * this object as callback, so device must be set before the first response arrives; onSuccess and
 * onError handle PUT results and failed fetches.
 */
package alerts6;

import app.api.HomeApiFacade;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.lyric2.DisplayState;
import app.lyric2.LyricCallback;
import app.notification.response.NotificationsResponse;
import app.reflect.types.AlertDialogData;
import app.titan.DeviceCommandType;
import alerts.AlertRequestType;
import alerts.serialization.AlertsSubscriptionsResponse;
import alertsettings.AlertSettingsResponse;
import settings.AlertType;
import thermostat.ThermostatDevice;
import logging.Logger2;
import network.ErrorResponse;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationTypeSubscriptionsV2;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.settings.response.GetAlertSettingsResponse;
import com.honeywell.granite.restclient.titan.settings.response.ThresholdSubscriptions;
import com.solnetro.granite.restclient.titan.alerts.response.AlertsSubscription;

/**
 * Loads the temperature and humidity alert settings of a device and reports them to the view.
 */
public final class AlertSettingsLogic implements RequestCallback {

    /**
     * Receiver of results, readiness, warnings and errors; every call to it is skipped while it is
     * null.
     */
    public LyricCallback view;

    /**
     * Set when the subscription PUT and the control PUT succeed; onReady fires only once both are
     * true, whichever arrives second.
     */
    public boolean subscriptionPut = false;
    public boolean controlPut = false;
    /**
     * Notification type ids found in the notification list; the subscriptions step matches event
     * type ids against them, so they must be filled first.
     */
    public int humidityTypeId;
    public int temperatureTypeId;

    /**
     * DisplayState entries keyed by AlertType, filled by the subscriptions step and read back by
     * the settings step to add thresholds.
     */
    public final ItemMap settingsByType = new ItemMap();

    /**
     * Target device; onData reads its deviceId for the follow-up requests, and pushSettings
     * returns early while it is null.
     */
    public ThermostatDevice device;

    /**
     * Builds one DisplayState where enabled, visible and locked all equal value, and stores it
     * under settingsType; for false, pressed keeps whatever DisplayState starts with.
     */
    public final void addSetting(int id, boolean value, AlertType settingsType){
        DisplayState setting = new DisplayState();
        setting.index = id;
        setting.enabled = value;
        if(value){
            setting.pressed = true;
        }
        setting.visible = value;
        setting.locked = value;
        setting.target = settingsType;
        settingsByType.add(settingsType, setting);
    }

    public final void pushSettings() {
        if(device == null){
            Logger2.error("TitanAlertSettingsLogic","Current Device is null");
            return;
        }

        AlertDialogData alertDialogData = new AlertDialogData(device.deviceId,device.deviceType.getDeviceTypeValue(),settingsByType,1);

        if(view != null) view.onResult(alertDialogData);
    }

    @Override
    public final void onData(EmptyResponse response) {

        if(response instanceof NotificationsResponse){
            // A notification type matching neither alert leaves both ids untouched.
            NotificationTypeSubscriptionsV2[] allNotifications = ((NotificationsResponse)response).notifications.notificationTypeSubscriptions;
            for (NotificationTypeSubscriptionsV2 oneNotification : allNotifications) {
                if (AlertType.HUMIDITY_CHANGE.getAlertValue().equals(oneNotification.notificationType))
                    humidityTypeId = oneNotification.notificationTypeId;
                else if(AlertType.TEMPERATURE_CHANGE.getAlertValue().equals(oneNotification.notificationType))
                    temperatureTypeId = oneNotification.notificationTypeId;
            }

            HomeApiFacade homeApiFacade = new HomeApiFacade();
            // Next step: fetch the subscriptions, whose response comes back into onData.
            homeApiFacade.getAlertsSubscription(device.deviceId, this);
        }

        else if (response instanceof AlertsSubscriptionsResponse)
        {
            AlertsSubscription[] alertsSubscriptions = ((AlertsSubscriptionsResponse)response).getAlertsSubscriptions();

            if(alertsSubscriptions != null && alertsSubscriptions.length != 0) {
                for (AlertsSubscription alertSubscription : alertsSubscriptions) {
                    // Temperature is tested first, so if both ids are equal the subscription is
                    // recorded as temperature; the push flag becomes the enabled state.
                    if(alertSubscription.getEventTypeId() == temperatureTypeId)
                        addSetting(temperatureTypeId, alertSubscription.getNotification().getPush(), AlertType.TEMPERATURE_CHANGE);
                    else if(alertSubscription.getEventTypeId() == humidityTypeId)
                        addSetting(humidityTypeId, alertSubscription.getNotification().getPush(), AlertType.HUMIDITY_CHANGE);
                    else
                        Logger2.warn("TitanAlertSettingsLogic","invalid event ID " + alertSubscription.getEventTypeId());
                }
                HomeApiFacade homeApiFacade = new HomeApiFacade();
                // Thresholds are fetched only when at least one subscription exists; the empty
                // branch pushes at once without them.
                homeApiFacade.getAlertSettings(device.deviceId, this);
            }
            else {
                Logger2.warn("TitanAlertSettingsLogic","no alert Subscription found");
                // Without subscriptions, report both alerts as disabled.
                addSetting(temperatureTypeId, false, AlertType.TEMPERATURE_CHANGE);
                addSetting(humidityTypeId, false, AlertType.HUMIDITY_CHANGE);
                pushSettings();
            }
        }
        else if(response instanceof AlertSettingsResponse)
        {
            GetAlertSettingsResponse alertSettingsResponse = ((AlertSettingsResponse)response).settings;
            // A type may be missing if the subscriptions step did not add it.
            DisplayState humAlertSettings = (DisplayState) settingsByType.get(AlertType.HUMIDITY_CHANGE);
            ThresholdSubscriptions humidityThresholdSubscription = alertSettingsResponse.getHumidityThresholds();
            if (humidityThresholdSubscription != null && humAlertSettings != null) {
                // posX receives the upper threshold and posY the lower one.
                humAlertSettings.posX = humidityThresholdSubscription.getUpper();
                humAlertSettings.posY = humidityThresholdSubscription.getLower();
            }
            DisplayState tempAlertSettings = (DisplayState) settingsByType.get(AlertType.TEMPERATURE_CHANGE);
            ThresholdSubscriptions tempThresholdSubscription = alertSettingsResponse.getTemperatureThresholds();
            if (tempThresholdSubscription != null && tempAlertSettings != null) {
                tempAlertSettings.posX = tempThresholdSubscription.getUpper();
                tempAlertSettings.posY = tempThresholdSubscription.getLower();
            }
            // Runs even when neither threshold was applied, so the view still gets the
            // subscription state.
            pushSettings();
        }
        else
        {
            Logger2.error("TitanAlertSettingsLogic","onData else block");
        }
    }

    /**
     * Ignores every other request type, and any result while view is null, leaving both flags
     * unchanged in that case.
     */
    @Override
    public final void onSuccess(HasReadableName requestType) {

        if(requestType == DeviceCommandType.CONTROL && view != null){
            controlPut = true;
            Logger2.info("Alert PUT CONTROL success");
            if(subscriptionPut)
                view.onReady();
        }
        else if(requestType == AlertRequestType.PUT_ALERT_SUBSCRIPTION && view != null){
            subscriptionPut = true;
            Logger2.info("Alert PUT Subscription success");
            if (controlPut)
                view.onReady();
        }
    }
    /**
     * Builds the error first, then reports GET failures as warnings and PUT failures as errors;
     * any other data type is dropped.
     */
    @Override
    public final void onError(HasReadableName dataType, ErrorResponse errorResponse)
    {
        LyricError lyricError = AppHelper.buildLyricError(errorResponse, false);

        if(view == null)
            return;

        if (dataType == AlertRequestType.GET_ALERT_SETTINGS || dataType == AlertRequestType.GET_ALERT_SUBSCRIPTION) {
            view.onWarning(lyricError);
        }
        else if (dataType == DeviceCommandType.CONTROL || dataType == AlertRequestType.PUT_ALERT_SUBSCRIPTION) {
            view.onError(lyricError);
        }
    }
}
