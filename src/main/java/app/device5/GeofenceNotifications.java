package app.device5;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import notification.Preconditions;

import app.lyric.util.AppHelper;

import app.model.LocationModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.services.model.geofence.GeofenceEvent;
import com.honeywell.granite.services.model.geofence.GeofenceTrigger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.features.FeatureFlags;

import logging.Logger2;

import app.context.AppContext;

/**
 * Class to hold static method to send geofence notifications such as geofence trigger and send failure messages.
 */
public final class GeofenceNotifications {

    /* tag to manage geofence notifications */
    public static final String TAG_GEO_EVENT = "GeofenceEventTAG";
    private static final String TAG = "b";

    /* ids of the geofence notifications */
    public static final int ID_GEO_ADD_ERROR = 1;
    /**
     * Trigger notices use 2 * geofence id under the same tag, so geofence "1" gives id 2 and
     * replaces this notice.
     */
    public static final int ID_GEO_WATCH_DOG_TRIGGERED = 2;
    /**
     * Shares TAG_GEO_EVENT with the watchdog and trigger notices. ID_GEO_ADD_ERROR is posted
     * untagged, and Android keys notifications by tag and id together.
     */
    public static final int ID_REGISTERING_GEOFENCE_ERROR = 3;

    /**
     * Not a public constructor
     */
    private GeofenceNotifications() {

    }

    /**
     * Method to show notification when dynamic registration of the geofence fails
     *
     * @param context The context
     * @param message Error message to be displayed as part of notification status
     */
    public static void showGeofenceRegistrationFailedNotification(final Context context, final String message) {
        Logger2.log(TAG, "showGeofenceRegistrationFailedNotification()");
        // The feature flag gates this overload, the trigger and send-fail notices and
        // clearGeofenceNotifications; the String-only overload and the watchdog notice post
        // regardless.
        if (!FeatureFlags.isNotificationEnabled()) {
            return;
        }

        final String title = context.getResources().getString(R.string.notification_title_geofence_registration_failure);

        // Set the status notification and then post the notification
        final Notification notificationStatus = Preconditions.buildNotification(
                context,
                title,
                message,
                getStartAppPendingIntent(context));
        // Untagged id 1; the other overload uses TAG_GEO_EVENT and id 3, so both failure notices
        // can be shown together.
        Preconditions.showNotification(context, null, ID_GEO_ADD_ERROR, notificationStatus);
    }


    /**
     * Method to show notification when dynamic registration of the geofence fails
     *
     * @param message Error message to be displayed as part of notification status
     */
    public static void showGeofenceRegistrationFailedNotification(final String message) {
        Logger2.log(TAG, "showGeofenceRegistrationFailedNotification()");
        // Uses the application context from AppContext, so it can be called without a caller's
        // context.
        final AppContext appContext = AppContext.instance;

        final Context context = appContext.getContext();
        final String title = context.getResources().getString(R.string.notification_title_geofence_registration_failure);

        // Set the status notification and then post the notification
        final Notification notificationStatus = Preconditions.buildNotification(
                context,
                title,
                message,
                getStartAppPendingIntent(context));
        Preconditions.showNotification(context, TAG_GEO_EVENT, ID_REGISTERING_GEOFENCE_ERROR, notificationStatus);
    }

    /**
     * Method to clear a geofence notification
     *
     * @param notificationId Notification id reference to remove specific notification
     * @param context        The context
     */
    public static void clearGeofenceNotifications(final Context context, final int notificationId) {
        Logger2.log(TAG, "clearGeofenceNotifications() id : " + notificationId);
        if (!FeatureFlags.isNotificationEnabled()) {
            return;
        }
        // Cancel the Notification message
        Preconditions.cancelNotification(notificationId, context);
    }

    /**
     * Same as clearGeofenceNotifications but without the feature-flag check, so it cancels even
     * while notifications are disabled.
     */
    public static void clearNotifications(final Context context, final int notificationId) {
        Logger2.log(TAG, "clearGeofenceNotifications() id : " + notificationId);
        // Cancel the Notification message
        Preconditions.cancelNotification(notificationId, context);
    }

    /**
     * Create the intent to launch the main activity if needed
     */
    private static Intent getStartAppIntent() {
        Logger2.log(TAG, "getStartAppIntent()");
        final Intent startIntent = new Intent();
        final String activity = "com.honeywell.acs.platformui.login.LoginActivity";
        final String packageName = "com.honeywell.acs.platformui.login";
        // Explicit component, so the package and class names must match the installed activity.
        // NEW_TASK is needed to start from a non-activity context; SINGLE_TOP reuses the activity
        // when it is already on top.
        startIntent.setComponent(new ComponentName(packageName, activity));

        // Set all of the Android Activity Manager flags we want
        startIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return startIntent;
    }

    /**
     * Create the pending intent to launch the main activity if needed
     *
     * @param context The context
     */
    private static PendingIntent getStartAppPendingIntent(final Context context) {
        Logger2.log(TAG, "getStartAppPendingIntent()");

        // Request code 0 and an identical intent make every call match the same PendingIntent,
        // which FLAG_UPDATE_CURRENT updates in place; it can be sent any number of times.
        final PendingIntent startAppPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        getStartAppIntent(),
                        AppHelper.pendingIntentFlags(
                                PendingIntent.FLAG_UPDATE_CURRENT));
        return startAppPendingIntent;

    }

    /**
     * Method to show notification for a geofence trigger
     *
     * @param context       The context
     * @param geofenceID    Geofence ID for which the notification is triggered
     * @param trn           The geofence trigger
     * @param locationModel The location the geofence belongs to
     */
    public static void showGeofenceTriggerNotification(Context context, final String geofenceID, final GeofenceTrigger trn, LocationModel locationModel) {
        Logger2.log(TAG, "showGeofenceTriggerNotification()");
        if (!FeatureFlags.isNotificationEnabled()) {
            return;
        }
        final String title = context.getResources().getString(R.string.notification_geofence_title);

        String message;
        if (locationModel != null && locationModel.geofence != null) {


            // Local time with milliseconds and a numeric zone offset such as "+0100", in the
            // device default locale.
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            String currentDateandTime = s.format(new Date(System.currentTimeMillis()));
            // Fills the location_state_pos placeholders in this order: name, time, trigger,
            // latitude, longitude, radius.
            message = context.getString(R.string.location_state_pos,
                    locationModel.name,
                    currentDateandTime,
                    trn,
                    locationModel.geofence.values.mLatitude,
                    locationModel.geofence.values.mLongitude,
                    locationModel.geofence.values.mRadius);
        } else {
            // Without a location geofence, only the trigger's string form is appended.
            message = context.getString(R.string.geofence_trigger_received) + trn;
        }


        final Notification notification = Preconditions.buildNotification(
                context,
                title,
                message,
                getStartAppPendingIntent(context));
        // geofenceID must be decimal or parseInt throws NumberFormatException. Doubling gives even
        // ids; ids above 1073741823 overflow int.
        Preconditions.showNotification(context, TAG_GEO_EVENT, 2 * Integer.parseInt(geofenceID), notification);
    }

    /**
     * Method to show notification when the geofence watch dog fires
     *
     * @param context The context
     */
    public static void showGeofenceWatchDogNotification(Context context) {
        Logger2.log(TAG, "showGeofenceWatchDogNotification()");

        // Not gated by the notification feature flag.
        final String title = context.getResources().getString(R.string.notification_lyric_title);
        final String message = context.getResources().getString(R.string.notification_error_45m_failure);

        final Notification notification = Preconditions.buildNotification(
                context,
                title,
                message,
                getStartAppPendingIntent(context));
        Preconditions.showNotification(context, TAG_GEO_EVENT, ID_GEO_WATCH_DOG_TRIGGERED, notification);
    }

    /**
     * Method to show notification when sending a geofence event fails
     *
     * @param context       The context
     * @param geofenceEvent The geofence event that failed to be sent
     */
    public static void showGeofenceSendFailNotification(final Context context, final GeofenceEvent geofenceEvent) {
        Logger2.log(TAG, "showGeofenceSendFailNotification()");
        if (!FeatureFlags.isNotificationEnabled()) {
            return;
        }

        final String title = context.getResources().getString(R.string.notification_lyric_title);
        // Combines the event type's name with the network-failure text into one message.
        final String message = (geofenceEvent.getType().name() == null) ? context.getResources().getString(R.string.notification_error_generic_message)
                : context.getResources().getString(R.string.notification_error_message, geofenceEvent.getType().name(),
                context.getResources().getString(R.string.notification_error_network_failure));

        final Notification notification = Preconditions.buildNotification(
                context,
                title,
                message,
                getStartAppPendingIntent(context));
        // Untagged, with the raw id, unlike trigger notices; geofence "1" takes the same slot as
        // ID_GEO_ADD_ERROR. A non-numeric id throws NumberFormatException.
        Preconditions.showNotification(context, null, Integer.parseInt(geofenceEvent.getGeofenceId()), notification);
    }
}
