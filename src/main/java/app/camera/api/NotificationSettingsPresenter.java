/*
 * Handles notification-subscription REST results for camera alert screens. onData turns each
 * device-level subscription into an AlertRequest of per-type settings, stores it on that device's
 * clip collection, then dismisses the progress dialog for a live CameraAlertSettingsFragment view.
 * onError always posts a built LyricError on the event bus; for notification-config or
 * alert-history failures it also dismisses the dialog and closes the matching fragment. onSuccess
 * closes a NotificationConfigFragment after a config update. The view field is set from outside
 * and cleared by reset.
 */
package app.camera.api;

import android.content.Context;

import app.alerts.AlertRequest;
import app.alerts.AlertSettings;
import app.alerts.AlertType;
import alerts2.AlertApiType;
import app.view.DeviceAttachment;
import camera.alerts.CameraAlertSettingsFragment;
import camera.alerts.NotificationConfigFragment;
import app.error.HasReadableName;
import events.EventBus;
import logging.Logger2;
import app.lyric.util.AppHelper;
import network.ErrorResponse;
import app.notification.response.SubscriptionResponse;
import app.ui.progress.ProgressDialogs;
import clip.ClipBinder;
import clip.ClipCollection;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationSubscription;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationTypeSubscriptions;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

public final class NotificationSettingsPresenter extends AppHelper implements RequestCallback {
    public DeviceAttachment view;

    /**
     * Falls back to the deleted-location string when the collection is null; otherwise returns the
     * name of the collection's category.
     */
    public static String getLocationName(Context context, ClipCollection clipCollection) {
        return clipCollection != null ? clipCollection.category.name : context.getString(R.string.deleted_location);
    }

    @Override
    public void reset() {
        // With the view detached, later callbacks skip all dialog and fragment handling.
        view = null;
    }

    @Override
    public void onData(EmptyResponse response) {
        Logger2.debug("c", "onData");
        // Only SubscriptionResponse is handled; other responses are just logged.
        if (response instanceof SubscriptionResponse) {
            NotificationSubscription notificationSubscription = ((SubscriptionResponse) response).subscription;
            for (int i = 0; i < notificationSubscription.deviceLevelNotifications.length; i++) {
                String deviceId = notificationSubscription.deviceLevelNotifications[i].deviceId;
                ClipCollection collection = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
                // Devices with no collection in ClipBinder are skipped, and their subscriptions
                // are dropped.
                if (collection != null) {
                    AlertRequest alert = new AlertRequest(collection.deviceId);
                    for (int j = 0; j < notificationSubscription.deviceLevelNotifications[i].notificationTypeSubscriptions.length; j++) {
                        NotificationTypeSubscriptions deviceSubscription = notificationSubscription.deviceLevelNotifications[i].notificationTypeSubscriptions[j];
                        // Each type subscription maps to one AlertSettings: flagOne holds active,
                        // flagTwo push delivery and flagThree email delivery. It is stored in the
                        // helper under the type derived from notificationTypeId.
                        AlertSettings settings = new AlertSettings();
                        settings.flagOne = deviceSubscription.isActive;
                        settings.flagTwo = deviceSubscription.deliveryModes.isPushEnabled;
                        settings.flagThree = deviceSubscription.deliveryModes.isEmailEnbled;
                        settings.alertType = AlertType.getAlertTypeFromValue(deviceSubscription.notificationTypeId);
                        alert.helper.add(settings.alertType, settings);
                    }
                    // The new request replaces any earlier one on the collection rather than
                    // merging with it.
                    collection.alertRequest = alert;
                }
            }
            // The dialog is dismissed only for a CameraAlertSettingsFragment whose activity is
            // still alive.
            if (view != null && (view instanceof CameraAlertSettingsFragment) && !((CameraAlertSettingsFragment) view).isActivityDestroyed()) {
                ProgressDialogs.dismiss();
            }
        }
    }

    @Override
    public void onError(HasReadableName request, ErrorResponse response) {
        Logger2.debug("c", "onError");
        // The error is posted before the request kind is checked, so every failure reaches bus
        // subscribers, including requests that are not AlertApiType.
        LyricError error = buildLyricError(response, false);
        EventBus.INSTANCE.post(error);

        if (request instanceof AlertApiType) {
            switch ((AlertApiType) request) {
                case GET_NOTIFICATION_CONFIG:
                case PUT_NOTIFICATION_CONFIG: {
                    if (view != null && (view instanceof CameraAlertSettingsFragment)) {
                        // A destroyed activity returns before the dialog is dismissed or the
                        // fragment closed.
                        if (((CameraAlertSettingsFragment) view).isActivityDestroyed())
                            return;

                        ProgressDialogs.dismiss();
                        ((CameraAlertSettingsFragment) view).close();
                    }
                    break;
                }
                // Alert-history failures close a NotificationConfigFragment, while config failures
                // close a CameraAlertSettingsFragment.
                case GET_ALERTS_HISTORY: {
                    if (view != null && (view instanceof NotificationConfigFragment)) {
                        if (((NotificationConfigFragment) view).isActivityDestroyed())
                            return;

                        ProgressDialogs.dismiss();
                        ((NotificationConfigFragment) view).close();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess(HasReadableName request) {
        Logger2.debug("c", "onSuccess");
        // Only a successful config update leads to closing; other successes are just logged.
        if (AlertApiType.PUT_NOTIFICATION_CONFIG.equals(request)) {
            if (view != null && (view instanceof NotificationConfigFragment)) {
                if (((NotificationConfigFragment) view).isActivityDestroyed())
                    return;

                ProgressDialogs.dismiss();
                ((NotificationConfigFragment) view).close();
            }
        }
    }

    public NotificationSettingsPresenter() {
        super(0);
    }
}
