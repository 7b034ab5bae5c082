/*
 * Receives the results of the alert-settings REST calls and turns them into device alert flags,
 * fragment summary text and DisplayState entries that it hands to a LyricCallback. onData branches
 * on the response type. A notification subscription fills the humidity and temperature flags in
 * each registered WldDevice's AlertConfig and refreshes the fragment summaries. An alert
 * subscriptions response sets push and email flags on the two DisplayState entries in
 * settingsHolder.third, then requests alert settings with this same callback, and that
 * AlertSettingsResponse applies the thresholds and delivers settingsHolder. onSuccess counts down
 * pendingRequests and pairs the CONTROL and subscription PUTs, while onError routes each failure
 * by its request type.
 */
package alerts3;

import androidx.fragment.app.Fragment;

import alerttype.AbnormalAlertType;
import alerts2.AlertApiType;
import alerts.AlertRequestType;
import app.alerts2.SensorType;
import alerts4.AlertSettingsFragment2;
import alertsettings.AlertSettingsResponse;
import app.api.HomeApiFacade;
import network.ErrorResponse;
import app.card.SortableCard;
import device.AlertConfig;
import wld.DeviceRegistry;
import wld.WldDevice;
import app.devicecard.ViewCallback;
import app.error.HasReadableName;
import logging.Logger2;
import app.diy3.JsonUtils;
import app.lyric2.DisplayState;
import app.lyric2.LyricCallback;
import app.notification.response.SubscriptionResponse;
import app.ui.progress.ProgressDialogs;
import alerts.serialization.AlertsSubscriptionsResponse;
import texts.NotificationTexts;
import app.titan.DeviceCommandType;
import toast.ToastHolder;
import app.reflect.types.AlertDialogData;
import app.lyric.util.AppHelper;
import waterleak.WaterLeakListener;
import app.thermostat2.WldRequestType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.DeviceLevelNotifications;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationSubscription;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationTypeSubscriptions;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.settings.response.GetAlertSettingsResponse;
import com.honeywell.granite.restclient.titan.settings.response.ThresholdSubscriptions;
import com.solnetro.granite.restclient.titan.alerts.response.AlertsSubscription;

public final class AlertSettingsCallback implements RequestCallback {
    public static final String TAG = WldAlertsPresenter.class.getSimpleName();
    // listener.onReady() fires once both the CONTROL and the subscription PUT have succeeded
    public boolean controlSaved = false;
    public ViewCallback fragmentView;
    public LyricCallback listener;
    /**
     * The caller sets this to the number of PUT_WLD_SETTINGS and PUT_NOTIFICATION_CONFIG requests
     * it issued, and each success of those types decrements it, e.g. 2 → 1 → 0, at which point
     * view.onComplete fires.
     */
    public int pendingRequests;
    /**
     * The third element is cast to an ItemMap keyed by AbnormalAlertType that holds the
     * temperature and humidity DisplayState entries. The subscription and settings branches of
     * onData read both entries directly, so they must be present before those responses arrive.
     */
    public AlertDialogData settingsHolder;
    public boolean subscriptionSaved = false;
    public WaterLeakListener view;
    public String accountId;

    /**
     * Adds a fresh DisplayState under alertType, using alertId as its index, marked enabled and
     * with push (visible) and email (locked) both off. onData uses it as the default when the
     * server returns no subscriptions.
     */
    public final void addSubscription(final int alertId, final AbnormalAlertType alertType) {
        final DisplayState state = new DisplayState();
        state.index = alertId;
        state.enabled = true;
        state.selected = true;
        state.expanded = true;
        state.pressed = true;
        state.visible = false;
        state.locked = false;
        state.target = alertType;
        ((ItemMap) this.settingsHolder.third).add(alertType, state);
    }

    /**
     * Copies upper to posX and lower to posY, and enables the entry, only when both bounds are
     * present. A null thresholds object or a missing bound disables the entry and leaves posX and
     * posY as they were. E.g. upper 30 and lower 10 give posX 30, posY 10, enabled true.
     */
    public final void applyThresholds(final DisplayState state, final ThresholdSubscriptions thresholds) {
        if (thresholds != null && thresholds.getLower() != null && thresholds.getUpper() != null) {
            state.posX = thresholds.getUpper();
            state.posY = thresholds.getLower();
            state.enabled = true;
        } else {
            state.enabled = false;
        }
    }

    @Override
    public final void onData(final EmptyResponse data) {
        // Walks every device-level block but updates only devices found in DeviceRegistry.
        // Notification type IDs other than humidity and temperature are ignored.
        if (data instanceof SubscriptionResponse) {
            final SubscriptionResponse res = (SubscriptionResponse) data;
            final NotificationSubscription subs = res.subscription;
            for (int j = 0; j < subs.deviceLevelNotifications.length; ++j) {
                final DeviceLevelNotifications notifications = subs.deviceLevelNotifications[j];
                final WldDevice wld = (WldDevice) DeviceRegistry.instance.getDevice(notifications.deviceId);
                if (wld != null) {
                    for (int i = 0; i < notifications.notificationTypeSubscriptions.length; ++i) {
                        final NotificationTypeSubscriptions subscription = notifications.notificationTypeSubscriptions[i];
                        if (subscription.notificationTypeId.intValue() == SensorType.HUMIDITY.getAlertValue()) {
                            final boolean havePush = subscription.deliveryModes.isPushEnabled;
                            final boolean haveEmail = subscription.deliveryModes.isEmailEnbled;
                            final boolean enabled = subscription.isActive;
                            // The AlertConfig is created only on the first matching subscription,
                            // so a config that already exists keeps its other fields.
                            if (wld.alerts == null) {
                                wld.alerts = new AlertConfig(wld.deviceId);
                            }
                            final AlertConfig alerts = (AlertConfig) wld.alerts;
                            alerts.humidityActive = enabled;
                            alerts.humidityEmail = haveEmail;
                            alerts.humidityPush = havePush;
                        } else if (subscription.notificationTypeId.intValue() == SensorType.TEMPERATURE.getAlertValue()) {
                            final boolean havePush = subscription.deliveryModes.isPushEnabled;
                            final boolean haveEmail = subscription.deliveryModes.isEmailEnbled;
                            final boolean enabled = subscription.isActive;
                            if (wld.alerts == null) {
                                wld.alerts = new AlertConfig(wld.deviceId);
                            }
                            final AlertConfig alerts = (AlertConfig) wld.alerts;
                            alerts.temperatureActive = enabled;
                            alerts.temperatureEmail = haveEmail;
                            alerts.temperaturePush = havePush;
                        }
                    }
                }
            }
            // The UI is refreshed only when a fragment is attached. The summaries are built for
            // the fragment's own device after the flags above have been written.
            if (this.fragmentView != null) {
                final AlertSettingsFragment2 fragment = (AlertSettingsFragment2) this.fragmentView;
                ProgressDialogs.dismiss();
                final String humiditySummary = NotificationTexts.getSubscriptionSummary(fragment.deviceId, SensorType.HUMIDITY.getAlertValue());
                final String temperatureSummary = NotificationTexts.getSubscriptionSummary(fragment.deviceId, SensorType.TEMPERATURE.getAlertValue());
                fragment.temperatureText.setText(temperatureSummary);
                fragment.humidityText.setText(humiditySummary);
            }
        } else if (data instanceof AlertsSubscriptionsResponse) {
            final AlertsSubscriptionsResponse res2 = (AlertsSubscriptionsResponse) data;
            // Each entry's index holds the event type ID that the loop below matches against.
            final DisplayState temperatureState = (DisplayState) ((ItemMap) this.settingsHolder.third).get(AbnormalAlertType.ABNORMAL_TEMPERATURE);
            final DisplayState humidityState = (DisplayState) ((ItemMap) this.settingsHolder.third).get(AbnormalAlertType.ABNORMAL_HUMIDITY);
            final AlertsSubscription[] subscriptions = res2.getAlertsSubscriptions();
            // With no subscriptions, both entries are rebuilt with push and email off and the
            // holder is delivered at once, with no threshold fetch.
            if (subscriptions == null || subscriptions.length == 0) {
                Logger2.warn(AlertSettingsCallback.TAG, "no alert Subscription found");
                this.addSubscription(temperatureState.index, AbnormalAlertType.ABNORMAL_TEMPERATURE);
                this.addSubscription(humidityState.index, AbnormalAlertType.ABNORMAL_HUMIDITY);
                if (this.listener != null) {
                    this.listener.onResult(this.settingsHolder);
                }
            }
            else {
                // Matches each subscription to an entry by its event type ID. Unmatched IDs are
                // only logged.
                for (final AlertsSubscription subscription2 : subscriptions) {
                    if (subscription2.getEventTypeId() == temperatureState.index.intValue()) {
                        temperatureState.visible = subscription2.getNotification().getPush();
                        temperatureState.locked = subscription2.getNotification().getEmail();
                    } else if (subscription2.getEventTypeId() == humidityState.index.intValue()) {
                        humidityState.visible = subscription2.getNotification().getPush();
                        humidityState.locked = subscription2.getNotification().getEmail();
                    } else {
                        Logger2.warn(AlertSettingsCallback.TAG, "invalid event ID " + subscription2.getEventTypeId());
                    }
                }
                final String accoutId = this.accountId;
                // The threshold fetch reuses this callback, so its AlertSettingsResponse lands in
                // the next branch, and onResult runs there only after the push and email flags are
                // in place.
                new HomeApiFacade().getAlertSettings(accoutId, this);
            }
        }
        else if (data instanceof AlertSettingsResponse) {
            final AlertSettingsResponse res3 = (AlertSettingsResponse) data;
            final DisplayState temperatureState = (DisplayState) ((ItemMap) this.settingsHolder.third).get(AbnormalAlertType.ABNORMAL_TEMPERATURE);
            final DisplayState humidityState = (DisplayState) ((ItemMap) this.settingsHolder.third).get(AbnormalAlertType.ABNORMAL_HUMIDITY);
            final GetAlertSettingsResponse settings = res3.settings;
            // Thresholds are applied on top of the flags set earlier, so the holder passed to
            // onResult carries both.
            this.applyThresholds(temperatureState, settings.getTemperatureThresholds());
            this.applyThresholds(humidityState, settings.getHumidityThresholds());
            if (this.listener != null) {
                this.listener.onResult(this.settingsHolder);
            }
        }
    }

    /**
     * Builds one LyricError and sends it out: to the view and fragment when they are set, to
     * listener.onWarning for GET failures, and to listener.onError for CONTROL or subscription PUT
     * failures. Other request types reach only the view and fragment.
     */
    @Override
    public final void onError(final HasReadableName type, final ErrorResponse error) {
        final LyricError err = AppHelper.buildLyricError(error, false);
        JsonUtils.logError(new StringBuilder("onError() Api : ").append(err.mMessage).append(" : "), err.mCode, AlertSettingsCallback.TAG);
        if (this.view != null) {
            this.view.onFailed(err);
        }
        if (this.fragmentView != null) {
            final Fragment fragment = (AlertSettingsFragment2) this.fragmentView;
            ProgressDialogs.dismiss();
            final ToastHolder toastHolder = ToastUtils.holder;
            ToastUtils.showToast(fragment.getActivity().getString(R.string.unable_to_load_notification_preferences));
        }
        if (type == AlertRequestType.GET_ALERT_SETTINGS || type == AlertRequestType.GET_ALERT_SUBSCRIPTION) {
            this.listener.onWarning(err);
        }
        if (type == DeviceCommandType.CONTROL || type == AlertRequestType.PUT_ALERT_SUBSCRIPTION) {
            this.listener.onError(err);
        }
    }

    @Override
    public final void onSuccess(final HasReadableName type) {
        // Only these two request types count toward pendingRequests.
        if (WldRequestType.PUT_WLD_SETTINGS.equals(type) || AlertApiType.PUT_NOTIFICATION_CONFIG.equals(type)) {
            --this.pendingRequests;
        }
        // Checked on every success, so if pendingRequests is left at 0, the first success of any
        // type triggers onComplete.
        if (this.pendingRequests == 0 && this.view != null) {
            this.view.onComplete();
        }
        // CONTROL and the subscription PUT may finish in either order, and whichever arrives
        // second sees the other flag set and calls onReady. Both branches require a listener, so
        // without one neither flag is ever set.
        if (type == DeviceCommandType.CONTROL && this.listener != null) {
            this.controlSaved = true;
            Logger2.info("Alert PUT CONTROL success");
            if (this.subscriptionSaved) {
                this.listener.onReady();
            }
        } else if (type == AlertRequestType.PUT_ALERT_SUBSCRIPTION && this.listener != null) {
            this.subscriptionSaved = true;
            Logger2.info("Alert PUT Subscription success");
            if (this.controlSaved) {
                this.listener.onReady();
            }
        }
    }
}
